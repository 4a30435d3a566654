/*
 * Wakes a waiting thread when a service matching an LDAP filter appears. The constructor compiles
 * the filter, and register adds a service listener with no filter. serviceChanged interrupts the
 * thread given to the constructor when a matching service is registered or modified. check asks
 * the registry whether a match already exists, and unregister removes the listener.
 */
package fr.weltanor.adele.escoffier.script.command;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;

class ServiceWaitFor implements ServiceListener {

    private BundleContext m_context;

    private Thread m_thread;

    private String m_filterstring;

    private Filter m_filter;

    public ServiceWaitFor(BundleContext context, Thread thread, String filterstr)
            throws InvalidSyntaxException {
        m_context = context;
        m_thread = thread;
        m_filterstring = filterstr;
        // Compiling the filter here makes a malformed filter fail at construction with
        // InvalidSyntaxException, before any listener is added.
        m_filter = m_context.createFilter(m_filterstring);
    }

    public void unregister() {
        m_context.removeServiceListener(this);
    }

    public void register() {
        m_context.addServiceListener(this);
    }

    /**
     * Checks whether a service matching the filter is registered.
     */
    public boolean check() {
        try {
            // A null class name searches services of every interface. The framework returns null
            // rather than an empty array when nothing matches, so both cases are tested.
            ServiceReference srs[] = m_context.getServiceReferences(null,
                    m_filterstring);
            if (srs == null || srs.length == 0) {
                return false;
            }
        } catch (InvalidSyntaxException err) {
            err.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Interrupts the waiting thread when a matching service is registered or modified.
     */
    public void serviceChanged(ServiceEvent event) {
        ServiceReference sr = event.getServiceReference();
        switch (event.getType()) {
            case ServiceEvent.REGISTERED:
            case ServiceEvent.MODIFIED: {
                // double check that the event is consistent
                if (m_filter.match(sr)) {
                    m_thread.interrupt();
                }
                break;
            }
            default:
                break;
        }
    }
}
