/*
 * Prints a line to standard output for bundle and service events that concern the target of one
 * service-on-demand reference. Each callback compares the event's bundle or service reference with
 * the one currently held by that reference and ignores the event when they differ. The listener
 * must be registered with a context, and the held bundle and service reference must be non-null
 * before events arrive, because equals is called on them.
 */
package fr.weltanor.adele.bundle.serviceondemand.impl;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;

/*
 * This listener traces the events of the bundle and of the service behind a
 * service-on-demand reference.
 */
class ServiceListenerImpl implements ServiceListener, BundleListener {

    private ServiceOnDemandServiceReferenceImpl serviceOnDemandServiceReference;

    /**
     * Constructor of class ServiceListenerImpl.
     * <br />
     */
    ServiceListenerImpl(ServiceOnDemandServiceReferenceImpl serviceOnDemandServiceReference) {
        this.serviceOnDemandServiceReference = serviceOnDemandServiceReference;
    }

    /**
     * Process the bundle event. Display the current state of bundle.
     * 
     * @see BundleListener#bundleChanged(BundleEvent)
     *      <br />
     */
    public void bundleChanged(BundleEvent event) {
        Bundle b = event.getBundle();
        // Uses equals on the held bundle, so every other bundle's events are dropped before the
        // switch.
        if (!serviceOnDemandServiceReference.getBundle().equals(b))
            return;
        // Other event types, such as RESOLVED or STARTING, reach the default branch and print
        // nothing.
        switch (event.getType()) {
        case BundleEvent.INSTALLED:
            trace("the bundle [" + b.getLocation() + "] has been installed");
            break;
        case BundleEvent.STARTED:
            trace("the bundle [" + b.getLocation() + "] has been started");
            break;
        case BundleEvent.STOPPED:
            trace("the bundle [" + b.getLocation() + "] has been stopped");
            break;
        case BundleEvent.UPDATED:
            trace("the bundle [" + b.getLocation() + "] has been updated");
            break;
        case BundleEvent.UNINSTALLED:
            trace("the bundle [" + b.getLocation() + "] has been uninstalled");
            break;
        default:
            break;
        }
    }

    /**
     * Process the service event. Display the change of the service.
     * 
     * @see ServiceListener#serviceChanged(ServiceEvent)
     *      <br />
     */
    public void serviceChanged(ServiceEvent event) {
        ServiceReference ref = event.getServiceReference();
        // Same filtering as for bundles, here against the service reference bound by getService.
        if (!serviceOnDemandServiceReference.getServiceReference().equals(ref))
            return;
        switch (event.getType()) {
        case ServiceEvent.REGISTERED:
            trace("the service " + ref + " has been registered by " + ref.getBundle().getLocation());
            break;
        case ServiceEvent.MODIFIED:
            trace("the properties of service " + ref + " have been modified:");
            // Prints one header line and then one line per property, so a service with three
            // property keys produces four lines in total.
            String[] keys = ref.getPropertyKeys();
            for (int i = 0; i < keys.length; i++)
                trace(keys[i] + "=" + ref.getProperty(keys[i]));
            break;
        case ServiceEvent.UNREGISTERING:
            trace("the service " + ref + " is being unregistered");

            break;
        default:
            break;
        }
    }

    /**
     * Unlike the other trace helpers, this one ignores the showtrace property: it always prints,
     * and it writes to System.out rather than System.err.
     */
    void trace(String msg) {
        System.out.println("event: " + msg);
    }
}
