package fr.weltanor.adele.bundle.upnpeventlogger;

import fr.weltanor.adele.service.upnpeventlogger.Config;
import fr.weltanor.adele.service.upnpeventlogger.ConfigMBean;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.upnp.UPnPEventListener;

/**
 * The activator class registers the {@link UPnPEventLogger} as a UPnPEventListener
 * service, which logs the UPnP events received via this service, and registers
 * a {@link ConfigMBean} to control it.
 * 
 */
public class Activator implements BundleActivator {
	UPnPEventLogger upnpEventLogger;

	ServiceRegistration serviceRegistration_upnpEventLogger;

	ConfigMBean configMBean;

	ServiceRegistration serviceRegistration_configMBean;

	/**
	 * Registers the event logger and its configuration service.
	 */
	public final void start(BundleContext context) throws BundleException {
		this.upnpEventLogger = new UPnPEventLogger(context);

		// Registered without properties, so the listener starts with no UPNP_FILTER set.
		this.serviceRegistration_upnpEventLogger = context.registerService(
				UPnPEventListener.class.getName(),
				this.upnpEventLogger,
				null);
		// setFilter updates this registration's properties, so the logger must receive it before
		// the config service can reach it.
		this.upnpEventLogger.setServiceRegistration(serviceRegistration_upnpEventLogger);
		this.serviceRegistration_configMBean = context.registerService(
				ConfigMBean.class.getName(),
				new Config(this.upnpEventLogger),
				null);
	}

	public final void stop(BundleContext context) throws BundleException {
		// The config service goes first, so no filter change reaches the listener registration
		// once it is unregistered.
		this.serviceRegistration_configMBean.unregister();
		this.serviceRegistration_upnpEventLogger.unregister();
	}

	private boolean debug = true;

	public void println(String msg) {
		if (debug) {
			System.err.println(this.getClass().getName() + ":" + msg);
		}
	}
}
