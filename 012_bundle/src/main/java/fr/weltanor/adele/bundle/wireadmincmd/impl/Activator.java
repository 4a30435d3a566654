package fr.weltanor.adele.bundle.wireadmincmd.impl;

import org.apache.felix.shell.Command;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Registers the "wa" shell command.
 */
public class Activator implements BundleActivator {

    private WireAdminCmdImpl wireAdminCmd;

    public void start(BundleContext context) throws Exception {
        // Kept so stop can remove it as a service listener.
        wireAdminCmd = new WireAdminCmdImpl(context);
        // No registration is kept, since nothing unregisters it explicitly.
        context.registerService(Command.class.getName(), wireAdminCmd, null);
    }

    public void stop(BundleContext context) throws Exception {
        // the framework unregisters the command; the listener on WireAdmin goes with it
        context.removeServiceListener(wireAdminCmd);
    }
}
