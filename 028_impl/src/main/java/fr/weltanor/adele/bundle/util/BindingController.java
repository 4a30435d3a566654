/*
 * Keeps a caller-supplied map, from service reference to service object, in step with the services
 * that match an LDAP filter. fillServices registers the listener and then binds the services
 * already present. serviceChanged binds a service on registration or modification, and releases it
 * on unregistering or when a modified service stops matching. Each change to the map is made while
 * holding the map's own lock.
 */
package fr.weltanor.adele.bundle.util;

import java.util.Map;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;

/**
 * Keeps a map filled with every service matching a filter, keyed by its reference.
 */
public class BindingController implements ServiceListener {

    private BundleContext context;

    private String filterStr;

    private Filter filter;

    private Map services;

    public BindingController(BundleContext context, String filter, Map services) throws InvalidSyntaxException {
        this.context = context;
        this.filterStr = filter;
        this.filter = context.createFilter(filter);
        this.services = services;
    }

    /**
     * Puts the services present now in the map, then follows their arrivals and departures.
     */
    public void fillServices() throws InvalidSyntaxException {
        // The listener is added before the lookup, so a service registered in between is not
        // missed. bind skips a reference already in the map, so a service seen by both paths is
        // got only once.
        context.addServiceListener(this, filterStr);
        ServiceReference[] refs = context.getServiceReferences(null, filterStr);
        for (int i = 0; refs != null && i < refs.length; i++) {
            bind(refs[i]);
        }
    }

    public void serviceChanged(ServiceEvent event) {
        ServiceReference ref = event.getServiceReference();
        // A modification whose new properties no longer match the filter also removes the service.
        if (event.getType() == ServiceEvent.UNREGISTERING || !filter.match(ref)) {
            synchronized (services) {
                if (services.remove(ref) != null) {
                    // Released only if the reference was in the map, matching the single
                    // getService call in bind.
                    context.ungetService(ref);
                }
            }
        } else {
            bind(ref);
        }
    }

    private void bind(ServiceReference ref) {
        synchronized (services) {
            if (!services.containsKey(ref)) {
                Object service = context.getService(ref);
                if (service != null) {
                    services.put(ref, service);
                }
            }
        }
    }
}
