/*
 * Registers one TestObject instance with the first XmlRpcService found, under three handler names:
 * 'test' directly, 'test_dyn' through the reflective DynHandler, and 'test_dyn_auth' through
 * AuthenticatedDynHandler. All three names wrap the same instance, so a value set with setField
 * under one name is returned by getField under another. stop removes the three names only when
 * start found a service.
 */
package fr.weltanor.adele.bundle.xmlrpctest.impl;

import com.softsell.open.osgi.xmlrpc.XmlRpcService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/**
 * This is a test for the XmlRpc Service.
 * This test registers an object with different types of handlers (static, dynamic, dynamic with authentication).
 * It assumes an XmlRpc service is registered.
 */
public class Activator implements BundleActivator {

	private com.softsell.open.osgi.xmlrpc.XmlRpcService ser;
	private BundleContext context;
	
	public void start(BundleContext context) throws BundleException {
		this.context = context;

		// Stays null when no service of that class is registered, which sends start to the
		// not-found branch; the null filter matches every such service.
		ServiceReference[] tempRefs = null;
		try {
			tempRefs = context.getServiceReferences(XmlRpcService.class.getName(), null);
		} catch (InvalidSyntaxException e) {
		}

		if (tempRefs != null) {
			System.out.println("Found a XmlRpcService");
			// When several services are registered, only the first reference is used.
			ser = (XmlRpcService) context.getService(tempRefs[0]);

			System.out.println("Register a static handler on 'test'");

			Object handler = new TestObject();
			ser.addHandler("test", handler);

			System.out.println("Register a dynamic handler on 'test_dyn'");
			
			Object handlerdyn = new DynHandler(handler);
			ser.addHandler("test_dyn", handlerdyn);			
			
			System.out.println("Register a dynamic handler with authentication on 'test_dyn_auth'");
			
			Object handlerdynauth = new AuthenticatedDynHandler(handler);
			ser.addHandler("test_dyn_auth", handlerdynauth);
			
		} else {
			System.out.println("XmlRpcService not found");
		}
		
	}

	public void stop(BundleContext context) throws BundleException {
		if (ser != null) {
			ser.removeHandler("test");
			ser.removeHandler("test_dyn");
			ser.removeHandler("test_dyn_auth");
		}
	}

}
