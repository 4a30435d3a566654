/*
 * Provides the "poi" shell command, registered as a Felix shell Command service and backed by the
 * PoiMeter it shares with the position consumer. execute splits the line on spaces, takes the
 * second token as the option, and calls the matching PoiMeter method to reload, list, focus or
 * switch the distance mode. A missing argument prints usage to the error stream. stop unregisters
 * the registration saved by start, so start must run first.
 */
package fr.weltanor.adele.bundle.poitracker;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Dictionary;
import java.util.StringTokenizer;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.apache.felix.shell.Command;

/**
 * A S-H-expect like interface
 *
 */
public class PoiCmdImpl implements Command, BundleActivator {
    private static final String HELP_OPTION = "help";
    private static final String LOAD_OPTION = "load";
    private static final String LIST_OPTION = "list";
    private static final String TRACK_OPTION = "track";
    private static final String ORTHO_OPTION = "ortho";

    private ServiceRegistration serviceRegistration;
    private PoiMeter poiMeter;
    private boolean debug = false;
    
    public PoiCmdImpl(PoiMeter poiMeter){
        this.poiMeter = poiMeter;
    }

    /**
     * @param bundleContext
     * @see org.osgi.framework.BundleActivator#start(BundleContext)
     */
    public void start(BundleContext bundleContext) throws Exception {
        // The command is registered with no service properties.
        Dictionary properties = null;
        serviceRegistration = bundleContext.registerService(Command.class.getName(), this, properties);
    }

    /**
     * @param bundleContext
     * @throws Exception
     * @see org.osgi.framework.BundleActivator#stop(BundleContext)
     */
    public void stop(BundleContext bundleContext) throws Exception {
        serviceRegistration.unregister();
    }


    /**
     * get the name of the command
     *
     * @return the name of the command
     */

    public String getName() {
        return "poi";
    }

    /**
     * get the usage of the command
     * @return the usage of the command
     */
    public String getUsage() {
        return "poi [help]";
    }

    /**
     * get the short description
     * @return the short description
     */
    public String getShortDescription() {
        return "track selected points of interest";
    }

    // utilitaire

    private void printUsage(PrintStream out) {
        out.println("help\t- Show this help message.");
    	out.println("load <url>\t- load a new list of POIs.");
        out.println("list\t- list the POIs.");
        out.println("track <name>\t- track a POI.");
        out.println("ortho [on|off]\t- set the orthodromy.");
    }

    /**
     * execute a command. This command is the S-H like command
     *
     * @param command the command to execute
     * @param out the output stream
     * @param err the error stream
     */
    public void execute(String command, PrintStream out, PrintStream err) {
        StringTokenizer st = new StringTokenizer(command, " ");
        // poi
        if (st.countTokens() == 1) {
            printUsage(out);
            return;
        }

        // skip the command name
        st.nextToken();
        String option = st.nextToken();

        if (option == null) {
            printUsage(err);
        }else if (option.equals(HELP_OPTION)) {
            printUsage(out);
        }else if (option.equals(LOAD_OPTION)) {
            // A missing argument becomes null here so it is reported as usage on err instead of a
            // tokenizer exception.
            String urlStr = st.hasMoreTokens() ? st.nextToken() : null;
            if (urlStr == null) {
                printUsage(err);
                return;
            }
            try {
                // Replaces the whole POI array; the focus index is kept and then refers to the
                // same position in the new list.
                poiMeter.loadPOIsList(urlStr) ;
            } catch (IOException e) {
                e.printStackTrace(err) ;
            }
        }else if (option.equals(LIST_OPTION)) {
            try {
                poiMeter.displayFormatedPOIs(out) ;
            } catch (IOException e) {
                e.printStackTrace(err) ;
            }
        }else if (option.equals(TRACK_OPTION)) {
            String itemStr = st.hasMoreTokens() ? st.nextToken() : null;
            if (itemStr == null) {
                printUsage(err);
                return;
            }
            // The argument is the numeric index printed by list, not a name; e.g. "poi track 2"
            // focuses the POI listed as "2-". Non-numeric text throws NumberFormatException
            // uncaught here.
            int poiItem = Integer.parseInt(itemStr);
            // A value of -1 restores the mode where every update looks for the nearest POI.
            poiMeter.setFocusOnPoi(poiItem);
        }else if (option.equals(ORTHO_OPTION)) {
            String ortho = st.hasMoreTokens() ? st.nextToken() : null;
            if (ortho == null) {
                printUsage(err);
                return;
            }
            // Only the exact words "on" and "off" are accepted; anything else prints usage to err.
            if( ortho.equals("on")) {
                poiMeter.setOrthoMode(true) ;
            } else if (ortho.equals("off")) {
                poiMeter.setOrthoMode(false) ;
            } else {
                printUsage(err) ;
                return ;
            }
        }
    }

// Utilitaires

    protected final void trace(String msg) {
        // Messages are written only when debug is true, and it starts false.
        if (debug) {
            System.err.println(getClass().getName() + ":" + msg);
        }
    }

}
