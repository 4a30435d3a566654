package fr.weltanor.adele.bundle.ksoapservice.impl;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.http.HttpService;
import org.osgi.util.tracker.ServiceTracker;
import org.bramevo.osgi.service.remote.RemoteService;

/**
 * Registers the RemoteService factory, then tracks HttpService so the SOAP servlet is attached to
 * the first HttpService seen.
 */
public class Activator implements BundleActivator {
    private BundleContext context = null; //Bundle Contexte

    private ServiceRegistration svcReg = null; //enregistrement du service avec ServiceFactory

    SoapServiceFactory soapserv=null;

    private ServiceTracker httpTracker = null;
    HttpService httpServ = null;

    public void start(BundleContext context)
            throws Exception {
        this.context = context;
        // The factory must exist before registration and before the tracker opens, since
        // addingService calls soapserv.config.
        soapserv = new SoapServiceFactory();
       
        // enregistre le service RemoteService avec ServiceFactory
        svcReg = this.context.registerService(RemoteService.class.getName(), soapserv, null);
        // Suit le service HttpService pour y enregistrer le servlet
        initializeService();
    }

    public void stop(BundleContext context)
            throws Exception {
        if (svcReg != null)
        {
            svcReg.unregister();
        }
    }

    protected void initializeService()
    {
        // Create a service tracker for HttpService to initialize our servlet
        // with the HttpService once it becomes available.
        httpTracker = new ServiceTracker(context, HttpService.class.getName(), null) {
                public Object addingService(ServiceReference ref) {
                    HttpService tmp = (HttpService) super.addingService(ref);
                    // Only the first HttpService is kept. Later ones are tracked but never
                    // configured, so the servlet is registered once.
                    if (httpServ == null)
                    {
                        httpServ = tmp;
                        // Le servlet n'est enregistré qu'une seule fois.
                        soapserv.config(httpServ);
                    }
                    return tmp;
                }

                public void removedService(ServiceReference ref, Object svcObj) {
                    // Identity check: removing any other tracked HttpService leaves the servlet in
                    // place.
                    if (httpServ == svcObj) {
                        // Le servlet n'est dé registré qu'une seule fois.
                        soapserv.unconfig();
                        httpServ = null;
                    }
                    // released after the servlet is unregistered from it
                    super.removedService(ref, svcObj);
                }
            };
        // open() can call addingService right away for an HttpService that is already registered.
        httpTracker.open();
    }

}
