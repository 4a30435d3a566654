/*
 * Creates the mDNS event logger when the bundle starts and registers it under the jmDNS service
 * and service-type listener interfaces. It then gives the logger its own registration and
 * registers a Config wrapper around it as the ConfigMBean service. Stopping the bundle unregisters
 * both services.
 */
package fr.weltanor.adele.bundle.mdnseventlogger;

import fr.weltanor.adele.service.mdnseventlogger.Config;
import fr.weltanor.adele.service.mdnseventlogger.ConfigMBean;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.ServiceRegistration;

/**
 * OSGi bundle activator - registers services.
 */
public class Activator implements BundleActivator {

    MDnsEventLogger mDnsEventLogger;

    ServiceRegistration serviceRegistration_mDnsEventLogger;

    ConfigMBean configMBean;

    ServiceRegistration serviceRegistration_configMBean;

    private boolean debug = true;

    public final void start(BundleContext bundleContext) throws BundleException {

        mDnsEventLogger = new MDnsEventLogger(bundleContext);

        serviceRegistration_mDnsEventLogger =
            bundleContext.registerService(new String[] { javax.jmdns.ServiceListener.class.getName(),
                javax.jmdns.ServiceTypeListener.class.getName() }, mDnsEventLogger, null);

        // This must happen before the Config service is registered, because setMDnsType writes
        // properties through this registration.
        mDnsEventLogger.setServiceRegistration(serviceRegistration_mDnsEventLogger);

        // Config forwards every call to the logger, so configuration changes edit the listener
        // registration's properties.
        serviceRegistration_configMBean = bundleContext.registerService(ConfigMBean.class.getName(),
            new Config(mDnsEventLogger), null);

        // At this point, the "configuration" service is available
    }

    public final void stop(BundleContext context) throws BundleException {
        // Services are unregistered in the reverse order of registration, so the configuration
        // service goes before the registration it edits.
        serviceRegistration_configMBean.unregister();
        serviceRegistration_mDnsEventLogger.unregister();
    }

    // Utilities

    public void println(String msg) {
        // Debug output goes to standard error, prefixed with the class name.
        if (debug == true) {
            System.err.println(this.getClass().getName() + ":" + msg);
        }
    }

}
