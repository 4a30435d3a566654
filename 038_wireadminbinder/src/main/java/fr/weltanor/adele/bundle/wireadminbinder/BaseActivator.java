/*
 * Bundle activator that reads wire metadata from a bundle resource named in the manifest, obtains
 * the WireAdmin service, and builds and registers a WireAdminBinder from them. start must finish
 * before stop, which undoes it in reverse: listener, registration, wires, then the WireAdmin
 * reference. A service listener stops this bundle when the WireAdmin it holds goes away.
 */
package fr.weltanor.adele.bundle.wireadminbinder;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Dictionary;
import java.util.Enumeration;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.wireadmin.WireAdmin;

public class BaseActivator implements BundleActivator, ServiceListener {


    private BundleContext bundleContext;
    private ServiceReference wireAdminServiceReference;
    private WireAdmin wireAdmin;
    private boolean traceFlag=false;
    
    protected WireAdminBinderService wireAdminBinderService;
    private ServiceRegistration wireAdminBinderServiceRegistration;

	/* (non-Javadoc)
     * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
     */
    public void start(BundleContext bundleContext) throws Exception {
	this.bundleContext = bundleContext;

	// Tracing is on only when the framework property is exactly "true"; the same flag is passed to
	// the metadata parser.
	String trace = (String) bundleContext
		.getProperty("fr.weltanor.adele.bundle.wireadminbinder.trace");

	if (trace != null && trace.equals("true"))
	    traceFlag = true;

    // read the metadata
   
	
	String metadataLocation = "";
	Dictionary dict = bundleContext.getBundle().getHeaders();
	Enumeration enumeration = dict.keys();

	while (enumeration.hasMoreElements()) {
	    Object nextKey = (Object) enumeration.nextElement();
	    Object nextElem = (Object) dict.get(nextKey);
	    // Header names are compared with equals, so the manifest key must match this case exactly.
	    if (nextKey.equals("WireAdminBinder-Metadata")) {
		metadataLocation = nextElem.toString();
	    }
	}
	
	if (metadataLocation == null) {
	    throw new FileNotFoundException(
		    "WireAdminBinder-Metadata entry not found in the manifest");
	}

	// Class.getResourceAsStream reads a name without a leading slash relative to this class's
	// package, so "meta/wab.xml" is turned into "/meta/wab.xml" to load it from the bundle root.
	if (!metadataLocation.startsWith("/")) {
	    metadataLocation = "/" + metadataLocation;
	}
	
	InputStream metadataInputStream = this.getClass().getResourceAsStream(metadataLocation);
	
	if (metadataInputStream == null)  {
	    throw new FileNotFoundException("MetaData file not found at:" + metadataLocation);
	}
	
	KXmlMetadataHandler handler = new KXmlMetadataHandler();
	
	handler.setTrace(traceFlag);
	
	WireAdminBinderMetadata wireAdminBinderMetadata =
	    handler.getWireAdminBinderMetadata(metadataInputStream);
	
	metadataInputStream.close();
	
	trace(wireAdminBinderMetadata.toString());

	// get the OSGi WireAdmin service
	wireAdminServiceReference = bundleContext.getServiceReference(
		WireAdmin.class.getName());
	
	

	// getServiceReference returns null when no WireAdmin is registered, which fails start with a
	// BundleException.
	if (wireAdminServiceReference == null)  {
	    throw new BundleException("No WireAdmin service available");
	}
	wireAdmin = (WireAdmin)bundleContext.getService(wireAdminServiceReference);

	if (wireAdmin == null)  {
	    throw new BundleException("No WireAdmin service available");
	}

	// The listener has no filter, so it sees every service event; serviceChanged picks out the
	// WireAdmin one.
	bundleContext.addServiceListener(this);
	
	this.wireAdminBinderService = new WireAdminBinder(
		bundleContext, 
		wireAdmin, 
		wireAdminBinderMetadata);
	wireAdminBinderServiceRegistration = bundleContext.registerService(
		WireAdminBinderService.class.getName(), wireAdminBinderService, null);
    
	
    }

/* (non-Javadoc)
 * @see org.osgi.framework.ServiceListener#serviceChanged(org.osgi.framework.ServiceEvent)
 */
public void serviceChanged(ServiceEvent e) {
	
	ServiceReference serviceReference  = e.getServiceReference();
	
	// When the WireAdmin this bundle holds is unregistering, the bundle stops itself, which makes
	// the framework call stop.
	if (e.getType() == ServiceEvent.UNREGISTERING) {
	    if (serviceReference.equals(wireAdminServiceReference)) {
		try {
		    bundleContext.getBundle().stop();
		} catch (BundleException be) { be.printStackTrace();}
	    }
	}
	
}

/* (non-Javadoc)
 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
 */
public void stop(BundleContext bundleContext) 
{
    // Unregistering before stopping the binder keeps it out of the service registry while its
    // wires are removed.
    bundleContext.removeServiceListener(this);
    wireAdminBinderServiceRegistration.unregister();
    
    ((WireAdminBinder)wireAdminBinderService).stop();
    wireAdminBinderService = null;
    
    if (wireAdminServiceReference != null)  {
	bundleContext.ungetService(wireAdminServiceReference); 
    }
    
    wireAdmin = null;
}

void trace(String tracemsg)  {
    // Messages go to standard error only when tracing was enabled in start.
    if (traceFlag) {
	System.err.println(tracemsg);
    }
}

}
