package fr.weltanor.adele.bundle.hellofactory.impl;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;

/**
 * The framework calls getService and ungetService per requesting bundle; subclasses decide in
 * getInstanceFromPool whether instances are new or shared.
 */
public abstract  class  HelloFactoryImpl
        implements ServiceFactory {

    private int                       requesterCpt;
    
    protected String  language;
    
    //----------------------------------------------------------------------
	// Constructors
	//----------------------------------------------------------------------
    
    public HelloFactoryImpl(String language) {
        this.language = language;
        requesterCpt = 0;
    }
    //----------------------------------------------------------------------
    // instances pool implementation
    //----------------------------------------------------------------------
    
    /**
     * get an instance of <code>HelloInstanceImpl</code> for the requesting bundle.
     * @param bundle user bundle instance
     * @param serviceRegistration <code> ServiceRegistration</code> instance of the requested service
     * @return an instance of <code>HelloInstanceImpl</code> that is associated to the user
     */
    protected abstract HelloInstanceImpl getInstanceFromPool(Bundle bundle, ServiceRegistration serviceRegistration);

    //----------------------------------------------------------------------
    // ServiceFactory interface
    //----------------------------------------------------------------------
    
    /**
     * get a reference to a service object - service objects are used as proxies between OSGi service users/requesters and the service provider ...
     */
    public Object getService(Bundle bundle, ServiceRegistration serviceRegistration) {
        // Counts outstanding gets across all bundles; ungetService decrements it, so it drops back
        // to zero once every requester has released.
        requesterCpt++;
      	HelloInstanceImpl instance =  getInstanceFromPool( bundle, serviceRegistration );
        trace("getService: bundle #" + bundle.getBundleId() + ", instance #" + instance.getInstanceId() + ", requesterCpt=" + requesterCpt);
      	return instance;
    }
    
    /**
     * release a reference to a service object
     */
    public void ungetService(Bundle bundle, ServiceRegistration serviceRegistration, Object instance) {
        requesterCpt--;
    	// The cast assumes the object passed back is the one this factory returned, which is
    	// always a HelloInstanceImpl.
    	trace("ungetService: bundle #" + bundle.getBundleId() + ", instance #" + ((HelloInstanceImpl) instance).getInstanceId() + ", requesterCpt=" + requesterCpt);
        return;
    }
    
    void trace(String msg) {
        System.out.println (msg);
    }
}
