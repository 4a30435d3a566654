/*
 * Bundle entry point that creates one chat command object on start and passes both the start and
 * stop calls to it with the same context.
 */
package fr.weltanor.adele.bundle.mchat;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	MChatCommand mchatCommand;
	
	public final void start(BundleContext bc) throws Exception {
        mchatCommand=new MChatCommand();
        mchatCommand.start(bc);
    }

	public final void stop(BundleContext bc) throws Exception {
        // Assumes start ran first; the field is set only there.
        mchatCommand.stop(bc);
    }
	
    private boolean debug = true;

    /**
     * Writes to standard error, prefixed by the class name, only while debug is true.
     */
    public void println(String msg) {
         if (debug) {
            System.err.println(getClass().getName() + ":" + msg);
        }
    }
}
