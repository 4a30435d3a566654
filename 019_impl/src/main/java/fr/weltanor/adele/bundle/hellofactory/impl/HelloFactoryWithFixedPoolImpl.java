/*
 * Service factory that shares at most two instances among all requesting bundles. Each bundle is
 * mapped to a slot by its id modulo the pool size, and a slot's instance is created on first use
 * and reused by every later bundle landing there.
 */
package fr.weltanor.adele.bundle.hellofactory.impl;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceRegistration;

public class HelloFactoryWithFixedPoolImpl
        extends HelloFactoryImpl {

    private static final int INSTANCE_POOL_SIZE = 2;
    private int instanceCpt;
	private HelloInstanceImpl[] helloInstanceImpls = new HelloInstanceImpl[INSTANCE_POOL_SIZE];

    //----------------------------------------------------------------------
	// Constructors
	//----------------------------------------------------------------------
    
    public HelloFactoryWithFixedPoolImpl(String language) {
        super(language);
        instanceCpt = 0;
    }
    //----------------------------------------------------------------------
    // instances pool implementation
    //----------------------------------------------------------------------
    
    protected HelloInstanceImpl getInstanceFromPool(Bundle bundle, ServiceRegistration serviceRegistration) {
        // Example: bundle ids 3 and 5 both give slot 1, while bundle id 4 gives slot 0.
        int instanceId = (int)(bundle.getBundleId() % INSTANCE_POOL_SIZE);
        HelloInstanceImpl instance = helloInstanceImpls[instanceId];
        if (instance == null) {
            // Built with no bundle, so sayHello traces it as unknown; the slot index serves as the
            // instance id.
            instance = new HelloInstanceImpl(instanceId, language, null);
            helloInstanceImpls[instanceId] = instance;
        }
        return instance;
    }
}
