/*
 * Publishes a servlet and a static resource directory on an OSGi HTTP service when one is
 * available, and withdraws them when that service goes away. On start the activator listens for
 * HttpService events, then tries an immediate setup with any HttpService already registered. setup
 * binds the reference and service object, then registers resources and the servlet with one shared
 * HttpContext. serviceChanged binds a newly appearing HttpService while none is held, and tears
 * down when the bound one unregisters. The reference and service fields are the shared state,
 * guarded by the instance monitor.
 */
package fr.weltanor.adele.bundle.helloservlet.impl;

import java.io.IOException;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.service.http.HttpContext;
import org.osgi.service.http.HttpService;
import org.osgi.service.http.NamespaceException;

public class Activator implements BundleActivator, ServiceListener {
    private static final String WEBROOT = "/webroot";
    private static final String WEBROOT_ALIAS = "/hello";
    private static final String SERVLET_ALIAS = "/hello/hello";
    private BundleContext bundleContext;
    private HttpService httpService;
    /**
     * A null value means no HttpService is bound, which is what lets setup and REGISTERED events
     * bind one.
     */
    private ServiceReference httpReference;

    public void start(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
        httpReference = null;
        httpService = null;
        // The listener is added before the current service is queried, so a service registered in
        // between still arrives as an event, and holding the monitor makes that event wait until
        // this setup finishes.
        synchronized (this) {
            try {
                String filter = "(objectClass=" + HttpService.class.getName() + ")";
                this.bundleContext.addServiceListener(this, filter);
            } catch (InvalidSyntaxException ex) {
                ex.printStackTrace();
            }
            // getServiceReference gives null when no HttpService exists yet, and setup then does
            // nothing until the listener sees one.
            setup(bundleContext.getServiceReference(HttpService.class.getName()));
        }
    }

    private synchronized void setup(ServiceReference anHTTPReference) {
        // An already bound reference is kept and a different argument is ignored, so only one
        // HttpService is used at a time.
        if (httpReference == null) {
            httpReference = anHTTPReference;
        }
        if (httpReference != null) {
            if (httpService == null) {
                httpService = (HttpService) bundleContext.getService(httpReference);
            }

            try {
                HelloServlet hps = new HelloServlet(bundleContext);
                try {
                    // A null MIME type leaves the content type to the HTTP service, and
                    // handleSecurity returning true lets every request through.
                    HttpContext httpContext = new HttpContext() {
                        @Override
                        public String getMimeType(String name) {
                            return null;
                        }

                        @Override
                        public boolean handleSecurity(HttpServletRequest request, HttpServletResponse response) throws IOException {
                            return true;
                        }

                        @Override
                        public URL getResource(String name) {
                            // The absolute name, for example /webroot/index.html, is resolved by
                            // Class.getResource from the root of this class's loader.
                            URL u = this.getClass().getResource(name);
                            System.out.println(this.getClass().getName());
                            return u;
                        }
                    };
                    // A request for /hello/x is served from resource /webroot/x.
                    httpService.registerResources(WEBROOT_ALIAS, WEBROOT, httpContext);
                    // Under the HTTP service's longest-alias matching, /hello/hello reaches the
                    // servlet while other /hello paths serve files.
                    httpService.registerServlet(SERVLET_ALIAS, hps, null, httpContext);
                } catch (NamespaceException nse) {
                    /**
                     * Normally NamespaceException occurs if the namespace is
                     * already taken! So this is not a big deal!
                     */
                    nse.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stop(BundleContext context) {
        unregisterServlet();
        // Clearing both fields lets a later start bind afresh.
        httpReference = null;
        httpService = null;
    }

    private void unregisterServlet() {
        if (httpService != null) {
            try {
                httpService.unregister(SERVLET_ALIAS);
                httpService.unregister(WEBROOT_ALIAS);
            } catch (IllegalArgumentException ex) {
                /**
                 * Normally this only occurs if the alias is not registered
                 */
            }
        }
    }

    public synchronized void serviceChanged(ServiceEvent event) {
        ServiceReference ref = null;
        switch (event.getType()) {
            case ServiceEvent.REGISTERED:
                ref = event.getServiceReference();
                // Later HttpService registrations are ignored while one is bound.
                if (httpReference == null) {
                    httpReference = ref;
                    setup(httpReference);
                }
                break;
            case ServiceEvent.UNREGISTERING:
                ref = event.getServiceReference();
                // Only the bound service's departure triggers teardown, and the cleared fields let
                // a later REGISTERED event bind again.
                if (ref.equals(httpReference)) {
                    unregisterServlet();
                    httpReference = null;
                    httpService = null;
                }
                break;
            default:
                break;
                
        }
    }
}
