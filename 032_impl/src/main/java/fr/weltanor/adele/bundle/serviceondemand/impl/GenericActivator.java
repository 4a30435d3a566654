/*
 * Stands in as a bundle's real activator and delegates to another one. start reads the
 * X-Bundle-Activator manifest header, loads that class with this class's loader and creates it
 * with its no-argument constructor. It then starts that activator with a
 * ServiceOnDemandBundleContextImpl wrapped around the framework context. stop passes the same
 * wrapped context to the delegate, so it relies on start having set xactivator and xcontext.
 */
package fr.weltanor.adele.bundle.serviceondemand.impl;

import java.util.Dictionary;
import java.util.Enumeration;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

/**
 * This activator loads the activator named by the X-Bundle-Activator manifest
 * header and starts it with a service-on-demand bundle context.
 *
 */
public class GenericActivator implements BundleActivator {
    protected BundleContext context = null;
    protected BundleContext xcontext = null;
    protected BundleActivator xactivator = null;
   
    public final static String XBUNDLEACTIVATOR = "X-Bundle-Activator";
    /**
     * Set only when the framework property serviceondemand.showtrace is exactly "true".
     */
    private boolean showtrace = false;

    /**
     *
     * The method get the Bundle Activator class wrapped and launch it.
     * 
     * @see BundleActivator#start(BundleContext)
     * 
     */
    public void start(BundleContext context) throws Exception {
        String result = context.getProperty("serviceondemand.showtrace");
        if ((result != null) && result.equals("true"))
            showtrace = true;
        // Must be stored before the first trace call, because trace reads the bundle id through
        // this context.
        this.context = context;
        trace(getClass().getName() + " started");
           
        String xactivatorstr = null;

        Dictionary dict = context.getBundle().getHeaders();
        Enumeration enumeration = dict.keys();
        while (enumeration.hasMoreElements()) {
            Object nextKey = enumeration.nextElement();
            Object nextElem = dict.get(nextKey);
            // The key match is exact and case-sensitive, so a header spelled differently is not
            // found and start throws BundleException.
            if (nextKey.equals(XBUNDLEACTIVATOR))
                xactivatorstr = nextElem.toString();
        }

        if (xactivatorstr != null) {
            xcontext = new ServiceOnDemandBundleContextImpl(context);
            // ClassNotFoundException, instantiation errors, or a ClassCastException when the class
            // is not a BundleActivator propagate out of start.
            Class xactivatorClass = getClass().getClassLoader().loadClass(xactivatorstr);
            xactivator = (BundleActivator) xactivatorClass.newInstance();
            xactivator.start(xcontext);
        } else
            throw new BundleException("No " + XBUNDLEACTIVATOR + " entry in the manifest");
    }

    /**
     * This method launch the stop method of Bundle Activator warpped.
     * 
     * @see BundleActivator#stop(BundleContext)
     */
    public void stop(BundleContext context) throws Exception {
        // The delegate is still null if start failed before creating it, and then stop does
        // nothing.
        if (xactivator != null)
            xactivator.stop(xcontext);
    }

    private void trace(String msg) {
        if (showtrace)
            System.err.println("Bundle " + context.getBundle().getBundleId() + ":" + msg);
    }
}
