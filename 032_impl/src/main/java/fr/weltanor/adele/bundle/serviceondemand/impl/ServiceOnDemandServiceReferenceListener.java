/*
 * Prints to standard output the framework events that concern one on-demand service reference,
 * each line prefixed with "event: ". Bundle events are kept only when they involve that
 * reference's bundle, and service events only when they involve its real registration reference;
 * all others return at once. A MODIFIED service event also prints every property key and value of
 * the registration.
 */
package fr.weltanor.adele.bundle.serviceondemand.impl;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;

class ServiceOnDemandServiceReferenceListener implements ServiceListener, BundleListener {

    private ServiceOnDemandServiceReferenceImpl serviceOnDemandServiceReference;

    ServiceOnDemandServiceReferenceListener(ServiceOnDemandServiceReferenceImpl serviceOnDemandServiceReference) {
        this.serviceOnDemandServiceReference = serviceOnDemandServiceReference;
    }

    public void bundleChanged(BundleEvent event) {
        Bundle bundle = event.getBundle();
        // Requires getBundle to be non-null when events arrive; otherwise the equals call throws
        // NullPointerException.
        if (!serviceOnDemandServiceReference.getBundle().equals(bundle)) {
            return;
        }
        switch (event.getType()) {
        case (BundleEvent.INSTALLED):
            trace("the bundle [" + bundle.getLocation() + "] has been installed");
            break;

        case (BundleEvent.STARTED):
            trace("the bundle [" + bundle.getLocation() + "] has been started");
            break;

        case (BundleEvent.STOPPED):
            trace("the bundle [" + bundle.getLocation() + "] has been stopped");
            break;

        case (BundleEvent.UPDATED):
            trace("the bundle [" + bundle.getLocation() + "] has been updated");
            break;

        case (BundleEvent.UNINSTALLED):
            trace("the bundle [" + bundle.getLocation() + "] has been uninstalled");
            break;

        default:
            break;
        }

    }

    public void serviceChanged(ServiceEvent event) {
        ServiceReference ref = event.getServiceReference();
        // getServiceReference stays null until setServiceReference runs, so this listener must not
        // receive service events before then, or the equals call throws NullPointerException.
        if (!serviceOnDemandServiceReference.getServiceReference().equals(ref)) {
            return;
        }

        switch (event.getType()) {
        case (ServiceEvent.REGISTERED):
            trace("the service " + ref + " has been registered by " + ref.getBundle().getLocation());
            break;

        case (ServiceEvent.MODIFIED): {
            trace("the properties of service " + ref + " have been modified:");
            // Properties are read from the event's reference, not the shadow dictionary; keys a
            // and b print "event: a=..." then "event: b=..." after the header line.
            String[] keys = ref.getPropertyKeys();
            for (int i = 0; i < keys.length; i++) {
                trace(keys[i] + "=" + ref.getProperty(keys[i]));
            }
            break;
        }

        case (ServiceEvent.UNREGISTERING):
            trace("the service " + ref + " is being unregistered");
            break;

        default:
            break;
        }
    }

    void trace(String msg) {
        System.out.println("event: " + msg);
    }
}
