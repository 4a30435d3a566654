package fr.weltanor.adele.bundle.hellombean.impl;

import fr.weltanor.adele.bundle.hello.HelloService;
import fr.weltanor.adele.service.hellombean.ConfigMBean;

import org.bramevo.gravity.servicebinder.ServiceBinderContext;
import org.osgi.framework.BundleContext;

/**
 * This class implements the <code>HelloService</code> service and the
 * <code>HelloServiceMBean</code> management accessors.
 * 
 * This service is configurable and is a <code>ServiceFactory</code>.
 */

public class HelloServiceImpl extends HelloServiceMBeanImpl implements
		HelloService, ConfigMBean {
	/**
	 * The constructor of the superclass loads the saved state, or else the initial state, before
	 * this service can answer.
	 */
	public HelloServiceImpl(ServiceBinderContext sbcontext) {
		super(sbcontext);
	}

	/**
	 * Used without the service binder (011's activator), over the bundle's own context.
	 */
	public HelloServiceImpl(final BundleContext bundleContext) {
		super(new ServiceBinderContext() {
			public BundleContext getBundleContext() {
				return bundleContext;
			}
		});
	}

	/**
	 * The <code>sayHello</code> method of the <code>HelloService</code>
	 * interface. It returns a <code>String</code> depending on the language.
	 */

	public String sayHello(String name) {
		// The language codes are compared exactly and case-sensitively, so any other value,
		// including "en", gets the English greeting; a null language would throw here.
		if (getLanguage().equals("fr")) {
			return "\nSalut " + name + " !!\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else if (getLanguage().equals("it")) { //$NON-NLS-1$
			return "\nCiao " + name + " !!\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else if (getLanguage().equals("es")) { //$NON-NLS-1$
			return "\nHola " + name + " !!\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else if (getLanguage().equals("en-us")) { //$NON-NLS-1$
			return "\nHi " + name + " !!\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else if (getLanguage().equals("de")) { //$NON-NLS-1$
			return "\nHallo " + name + " !!\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else {
			return "\nHello " + name + " !!\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	/**
	 * Prints only while the trace flag is set.
	 */
	private void trace(String msg) {
		if (isTrace()) {
			System.out.println(msg);
		}
	}
}
