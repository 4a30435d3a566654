package fr.weltanor.adele.bundle.interception.impl;

import java.lang.reflect.Constructor;
import java.util.Dictionary;
import java.util.Enumeration;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The {@link BundleActivator} implementation for Bundle Interception.
 */
public class Activator implements BundleActivator {
	/** The bundle context given by the framework to this bundle. */
	protected BundleContext context = null;

	/** The wrapping bundle context handed to the intercepted activator. */
	protected BundleContext xcontext = null;

	/** The BundleActivator for the intercepted Bundle. */
	protected BundleActivator xactivator = null;

	/**
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		// Kept so the context is available after start; stop does not read it.
		this.context = context;

        String xactivatorstr = null;
        String xbundlecontextstr = null;
        // Scans every manifest header so that both custom headers are found; keys are compared
        // exactly, including case.
        Dictionary dict = context.getBundle().getHeaders();
        for (Enumeration enum1 = dict.keys(); enum1.hasMoreElements();) {
            Object nextKey = enum1.nextElement();
            Object nextElem = dict.get(nextKey);
            if (nextKey.equals("X-Bundle-Activator")) {
                xactivatorstr = nextElem.toString();
            } else if (nextKey.equals("X-Bundle-Context")) {
                xbundlecontextstr = nextElem.toString();
            }
        }

        // Instantiate intercepted bundle context
        if (xactivatorstr != null && xbundlecontextstr != null) {
            Class xbundlecontextclass;
            // Both classes are loaded through this bundle's own class loader, so they must be
            // visible from this bundle.
            xbundlecontextclass = this.getClass().getClassLoader().loadClass(xbundlecontextstr);
            // The context class needs a public constructor taking a single BundleContext. It is
            // given the real context to wrap.
            Constructor ctor = xbundlecontextclass.getConstructor(new Class[] { BundleContext.class });
            xcontext = (BundleContext) ctor.newInstance(new Object[] { context });

            // Instantiate intercepted bundle activator
            Class xactivatorClass = this.getClass().getClassLoader().loadClass(xactivatorstr);
            // The activator class needs a public no-argument constructor.
            xactivator = (BundleActivator) xactivatorClass.newInstance();

            // Start the intercepted bundle
            xactivator.start(xcontext);
        }
    }

	/**
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Without the headers no activator was created, so stop has nothing to forward. The
		// intercepted activator is stopped with the same wrapping context it was started with.
		if (xactivator != null) {
			xactivator.stop(xcontext);
		}
	}
}
