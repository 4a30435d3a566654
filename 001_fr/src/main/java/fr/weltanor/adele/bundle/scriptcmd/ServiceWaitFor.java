/*
 * Service listener that wakes a waiting thread when a service matching an LDAP filter appears. The
 * filter string is compiled once in the constructor, which throws InvalidSyntaxException on bad
 * syntax, and the compiled filter is reused for events. check queries the registry directly with
 * the same string. Callers register, sleep and unregister after waking.
 */
package fr.weltanor.adele.bundle.scriptcmd;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;

class ServiceWaitFor implements ServiceListener
{
    private BundleContext m_context;
    private Thread m_thread;
    private String m_filterstr;
    private Filter m_filter;

    public ServiceWaitFor(BundleContext context, Thread thread, String filterstr) throws InvalidSyntaxException
    {
        m_context = context;
        m_thread = thread;
        m_filterstr = filterstr;
        m_filter = m_context.createFilter(m_filterstr);
    }
    
    public void unregister()
    {
        m_context.removeServiceListener(this);
    }
    
    public void register()
    {
        m_context.addServiceListener(this);
    }

    public boolean check()
    {
        try {
            ServiceReference[] srs = m_context.getServiceReferences(null, m_filterstr);
            // getServiceReferences returns null when nothing matches, so null and an empty array
            // both mean no service.
            if (srs == null || srs.length == 0) {
                return false;
            }
        } catch (InvalidSyntaxException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    
    public void serviceChanged(ServiceEvent event)
    {
        ServiceReference sr = event.getServiceReference();
        switch (event.getType())
        {
        // Only registrations and property modifications can make a service newly match, so
        // unregistering and other event types are ignored.
        case ServiceEvent.REGISTERED:
        case ServiceEvent.MODIFIED:
            if (m_filter.match(sr))
                m_thread.interrupt();
            break;

        default:
            break;
    }
    }

    
}
