/*
 * Registers three shell commands under the Command interface at start, each built with the bundle
 * context. At stop it unregisters each one through the registrations kept in the same order.
 */
package fr.weltanor.adele.bundle.stresscmd;

import org.apache.felix.shell.Command;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Registers the invoke, stress and setvar shell commands.
 */
public class Activator implements BundleActivator {

	private ServiceRegistration[] registrations;

	public void start(BundleContext context) {
		Command[] commands = { new InvokeCmdImpl(context), new StressCmdImpl(context), new SetVarCmdImpl(context) };
		registrations = new ServiceRegistration[commands.length];
		for (int i = 0; i < commands.length; i++) {
			registrations[i] = context.registerService(Command.class.getName(), commands[i], null);
		}
	}

	public void stop(BundleContext context) {
		// Relies on start having run, since that is where registrations is filled.
		for (int i = 0; i < registrations.length; i++) {
			registrations[i].unregister();
		}
	}
}
