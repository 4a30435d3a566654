/*
 * Receives jmDNS service and service-type events and writes each one as a single line naming the
 * event kind and the service info or type. A line goes to the tracked LogService at INFO level, or
 * to standard output when no log service is held. The logger also acts as its own ConfigMBean: the
 * configured mDNS type is published as the "mdns.type" property of its listener registration,
 * which the Activator supplies through setServiceRegistration. The nested Controller tracker sets
 * and clears the shared logService field.
 */
package fr.weltanor.adele.bundle.mdnseventlogger;

import fr.weltanor.adele.service.mdnseventlogger.ConfigMBean;

import java.util.Dictionary;
import java.util.Properties;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;
import javax.jmdns.ServiceTypeListener;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.log.LogService;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Logs the mDNS service and service type events reported by jmDNS, to the OSGi log service
 * when one is available, otherwise to standard output.
 */
public class MDnsEventLogger implements ServiceListener, ServiceTypeListener,
    ConfigMBean {

    BundleContext bundleContext;

    ServiceTracker serviceTracker;

    /**
     * Null while no LogService is held, and every event line then falls back to standard output.
     */
    LogService logService;

    /**
     * Null means no type is configured and the registration carries no "mdns.type" property.
     */
    String mDnsType = null;

    ServiceRegistration serviceRegistration;

    public MDnsEventLogger(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
        serviceTracker = new Controller(this, bundleContext);
    }

    /**
     * Requires setServiceRegistration to have run first. For example, passing "_http._tcp.local."
     * sets the registration properties to {mdns.type=_http._tcp.local.}.
     */
    public void setMDnsType(String mDnsType) {
        if (mDnsType == null) {
            serviceRegistration.setProperties(null);
        } else {
            Dictionary properties = new Properties();
            properties.put("mdns.type", mDnsType);
            serviceRegistration.setProperties(properties);
        }
        // The field changes only after setProperties returns, so the getter keeps the old value if
        // the update throws.
        this.mDnsType = mDnsType;
    }

    public String getMDnsType() {
        return mDnsType;
    }

    /**
     * Reset clears both the stored type and the published property.
     */
    public void reset() {
        setMDnsType(null);
    }

    public void setServiceRegistration(ServiceRegistration serviceRegistration) {
        this.serviceRegistration = serviceRegistration;
    }

    // javax.jmdns.ServiceListener interface implementation

    public void serviceAdded(ServiceEvent serviceEvent) {
        StringBuffer msg = new StringBuffer();
        // Service events are described by their ServiceInfo, while the type events below use only
        // the type name.
        msg.append("mDNS serviceAdded: ").append(serviceEvent.getInfo());
        if (logService != null)
            logService.log(LogService.LOG_INFO, msg.toString());
        else
            System.out.println(msg.toString());
    }

    public void serviceRemoved(ServiceEvent serviceEvent) {
        StringBuffer msg = new StringBuffer();
        msg.append("mDNS serviceRemoved: ").append(serviceEvent.getInfo());
        if (logService != null)
            logService.log(LogService.LOG_INFO, msg.toString());
        else
            System.out.println(msg.toString());
    }

    public void serviceResolved(ServiceEvent serviceEvent) {
        StringBuffer msg = new StringBuffer();
        msg.append("mDNS serviceResolved: ").append(serviceEvent.getInfo());
        if (logService != null)
            logService.log(LogService.LOG_INFO, msg.toString());
        else
            System.out.println(msg.toString());
    }

    // javax.jmdns.ServiceTypeListener implementation

    public void serviceTypeAdded(ServiceEvent serviceEvent) {
        StringBuffer msg = new StringBuffer();
        msg.append("mDNS serviceTypeAdded: ").append(serviceEvent.getType());
        if (logService != null)
            logService.log(LogService.LOG_INFO, msg.toString());
        else
            System.out.println(msg.toString());
    }

    public void subTypeForServiceTypeAdded(ServiceEvent serviceEvent) {
        StringBuffer msg = new StringBuffer();
        msg.append("mDNS subTypeForServiceTypeAdded: ").append(serviceEvent.getType());
        if (logService != null)
            logService.log(LogService.LOG_INFO, msg.toString());
        else
            System.out.println(msg.toString());
    }

    // Controller: tracks the first available LogService
    static class Controller extends ServiceTracker {

        /**
         * The logger whose logService field this tracker writes.
         */
        private final MDnsEventLogger owner;

        Controller(MDnsEventLogger owner, BundleContext context) {
            // A null customizer makes the tracker call the overridden addingService and
            // removedService.
            super(context, LogService.class.getName(), null);
            this.owner = owner;
        }

        /**
         * Only the first LogService is kept. Returning null for any later one tells ServiceTracker
         * not to track it.
         */
        public Object addingService(ServiceReference ref) {
            if (owner.logService == null) {
                owner.logService = (LogService) super.addingService(ref);
                return owner.logService;
            }
            return null;
        }

        public void removedService(ServiceReference ref, Object log) {
            // After the held service leaves, events go to standard output until another LogService
            // is added.
            if (owner.logService.equals(log)) {
                owner.logService = null;
            }
        }
    }

}
