// Stand-in for a client bundle of org.bramevo.osgi.service.remote.RemoteService (the project holds
// none): publishes a Calculator on every RemoteService, as path "calc" for 015's SOAP transport,
// and prints what each registration returns (the IOR for 016's CORBA transport, which CorbaCall
// calls).
package remoteclient;

import java.util.Hashtable;

import org.bramevo.osgi.service.remote.RemoteService;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

public class Activator implements BundleActivator {
    private ServiceTracker tracker;

    public void start(BundleContext context) {
        tracker = new ServiceTracker(context, RemoteService.class.getName(), null) {
            public Object addingService(ServiceReference ref) {
                RemoteService remote = (RemoteService) super.addingService(ref);
                Hashtable props = new Hashtable();
                props.put("soaphttp.path", "calc");
                props.put("corba.idlinterfaces", new String[] {"IDL:Calculator:1.0"});
                try {
                    Object registration = remote.registerHandler(new Calculator(), props);
                    System.out.println("\ncalculator published through " + ref.getBundle().getSymbolicName() + ": " + registration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return remote;
            }
        };
        tracker.open();
    }

    public void stop(BundleContext context) {
        tracker.close();
    }

    public static class Calculator {
        public int add(int a, int b) {
            return a + b;
        }
    }
}
