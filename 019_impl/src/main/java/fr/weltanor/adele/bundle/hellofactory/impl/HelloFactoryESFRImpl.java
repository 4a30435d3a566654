/*
 * Service factory that builds a fresh instance on every request instead of pooling, choosing the
 * greeting language from the requesting bundle's id rather than from the constructor's language.
 */
package fr.weltanor.adele.bundle.hellofactory.impl;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceRegistration;

public class HelloFactoryESFRImpl
        extends HelloFactoryImpl {
    int instanceId = 0;
    //----------------------------------------------------------------------
	// Constructors
	//----------------------------------------------------------------------
    
    public HelloFactoryESFRImpl(String language) {
        super(language);
    }
    //----------------------------------------------------------------------
    // instances pool implementation
    //----------------------------------------------------------------------
    
    protected HelloInstanceImpl getInstanceFromPool(Bundle bundle, ServiceRegistration serviceRegistration) {
        // Ids start at 1 and count per factory object.
        instanceId++;
        // Even ids get Spanish and odd ids get French: bundle 4 gets Hola, bundle 7 gets Salut.
        if (bundle.getBundleId() % 2 == 0)
            return new HelloInstanceESImpl(instanceId, bundle);
        else
            return new HelloInstanceFRImpl(instanceId, bundle);
    }
}
