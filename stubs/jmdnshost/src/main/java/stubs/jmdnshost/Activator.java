/*
 * Stand-in for an mDNS host service, which this machine lacks: it runs one javax.jmdns.JmDNS on
 * the loopback address and hands it the whiteboard listeners that bundles register, each
 * javax.jmdns.ServiceTypeListener as a type listener and each javax.jmdns.ServiceListener as a
 * service listener for the type in its "mdns.type" property, following changes of that property.
 * Like a host, it asks for the full information of each service found, so that the listeners
 * also get serviceResolved.
 */
package stubs.jmdnshost;

import java.net.InetAddress;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;
import javax.jmdns.ServiceTypeListener;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

public class Activator implements BundleActivator {

    private JmDNS jmdns;

    private ServiceTracker tracker;

    private final ServiceListener resolver = new ServiceListener() {
        public void serviceAdded(ServiceEvent event) {
            jmdns.requestServiceInfo(event.getType(), event.getName());
        }

        public void serviceRemoved(ServiceEvent event) {
        }

        public void serviceResolved(ServiceEvent event) {
        }
    };

    public void start(BundleContext bc) throws Exception {
        jmdns = JmDNS.create(InetAddress.getByName("127.0.0.1"));
        tracker = new ServiceTracker(bc, bc.createFilter("(|(objectClass=" + ServiceListener.class.getName()
                + ")(objectClass=" + ServiceTypeListener.class.getName() + "))"), null) {

            public Object addingService(ServiceReference ref) {
                Listener l = new Listener(context.getService(ref));
                if (l.listener instanceof ServiceTypeListener) {
                    try {
                        jmdns.addServiceTypeListener((ServiceTypeListener) l.listener);
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                }
                l.follow((String) ref.getProperty("mdns.type"));
                return l;
            }

            public void modifiedService(ServiceReference ref, Object l) {
                ((Listener) l).follow((String) ref.getProperty("mdns.type"));
            }

            public void removedService(ServiceReference ref, Object l) {
                ((Listener) l).follow(null);
                if (((Listener) l).listener instanceof ServiceTypeListener) {
                    jmdns.removeServiceTypeListener((ServiceTypeListener) ((Listener) l).listener);
                }
                context.ungetService(ref);
            }
        };
        tracker.open();
    }

    public void stop(BundleContext bc) throws Exception {
        tracker.close();
        jmdns.close();
    }

    /** One listener service and the type it is added for as a service listener. */
    class Listener {
        final Object listener;

        String type;

        Listener(Object listener) {
            this.listener = listener;
        }

        void follow(String newType) {
            if (!(listener instanceof ServiceListener) || (newType == null ? type == null : newType.equals(type))) {
                return;
            }
            if (type != null) {
                jmdns.removeServiceListener(type, (ServiceListener) listener);
                jmdns.removeServiceListener(type, resolver);
            }
            type = newType;
            if (type != null) {
                jmdns.addServiceListener(type, (ServiceListener) listener);
                jmdns.addServiceListener(type, resolver);
            }
        }
    }
}
