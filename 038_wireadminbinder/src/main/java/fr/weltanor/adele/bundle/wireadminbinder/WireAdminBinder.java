/*
 * Builds one WireApp for each WireAppMetadata entry, keeps them in order, and answers managed-wire
 * queries by filtering first on app id, then on wire set id. The constructor either builds every
 * app or stops those it built and rethrows; stop stops each app in turn.
 */
package fr.weltanor.adele.bundle.wireadminbinder;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.service.wireadmin.Wire;
import org.osgi.service.wireadmin.WireAdmin;

public class WireAdminBinder implements WireAdminBinderService {
    
    private BundleContext bundleContext;

    private WireAdmin wireAdmin;
    
    private WireAdminBinderMetadata wireAdminBinderMetadata;
    private List wireApps;    
    
    public WireAdminBinder(BundleContext bundleContext, 
	    	 		   WireAdmin wireAdmin,
			 		   WireAdminBinderMetadata wireAdminBinderMetadata)
    	throws SecurityException, 
	    		IllegalArgumentException,
		    	ClassNotFoundException,
		    	NoSuchMethodException,
		    	InstantiationException, 
		    	IllegalAccessException, 
		    	InvocationTargetException,
		    	BundleException,
		    	InvalidSyntaxException {

	        this.bundleContext = bundleContext; 
	        this.wireAdmin = wireAdmin;
	        this.wireAdminBinderMetadata = wireAdminBinderMetadata;
			    	
	        this.wireApps = new ArrayList();
	        
	        // build a wire application for each metadata entry

	        WireAppMetadata wireAppMetadata;
	        Collection wireAppMetadatas = wireAdminBinderMetadata.getWireApps();
	        // getWireApps is null until a wire app has been added, in which case no apps are
	        // built.
	        if (wireAppMetadatas != null)  {
	        	Iterator applicationIter = wireAppMetadatas.iterator();
	        	boolean built = false;
	        	try {
	 	       	while (applicationIter.hasNext()) {
	        		wireAppMetadata = (WireAppMetadata)applicationIter.next();
	        		// An exception while building any WireApp propagates out of this constructor.
	        		// WireApps already built are then stopped.
	        		WireApp wireApp = new WireApp(
	        				bundleContext, 
	        				wireAdmin, 
	        				wireAppMetadata);
	        		wireApps.add(wireApp);
	        	}
	        	built = true;
	        	} finally {
	        		// built stays false only if a WireApp constructor threw; stop then releases
	        		// the apps already added before the exception leaves.
	        		if (!built) {
	        			stop();
	        		}
	        	}
	        }
	        
	        // Printed to standard error unconditionally; no trace flag applies here.
	        trace(this.wireApps.toString());
    }

    public void stop() {
    	
        // Stops the apps in list order; it does not clear the list.
        Iterator iter = wireApps.iterator();
        while (iter.hasNext()) {
        	WireApp wireapp = (WireApp)iter.next();
       		wireapp.stop();
        }
        
        wireAdmin = null;
        bundleContext = null;
    }    
    
    void trace(String tracemsg) {
    	System.err.println(tracemsg);
    }

    public WireAdminBinderMetadata getWireAdminBinderMetadata() {
    	return wireAdminBinderMetadata;
    }
    
    public Wire[] getManagedWires() {
    	return getManagedWires(null, null);
    }
    
    public Wire[] getManagedWires(String wireAppId) {
    	return getManagedWires(wireAppId, null);
    }
    
    /**
     * A null id stands for every wire app, or every wire set.
     */
    public Wire[] getManagedWires(String wireAppId, String WireSetId) {
    	// A null filter matches all: getManagedWires("a", null) gathers every wire set of app "a",
    	// and getManagedWires(null, "s") gathers set "s" from every app.
    	List managedWires = new ArrayList();
        Iterator iter = wireApps.iterator();
        while (iter.hasNext()) {
        	WireApp wireapp = (WireApp)iter.next();
        	if (wireAppId == null || wireAppId.equals(wireapp.getId())) {
        		wireapp.addManagedWires(managedWires, WireSetId);
        	}
        }
    	// Copied into a new array sized to the list, so callers cannot alter the internal list
    	// through it.
    	return (Wire[])managedWires.toArray(new Wire[managedWires.size()]);
    }
    	
}
