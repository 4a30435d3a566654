/*
 * Publishes two HelloService factories when the bundle starts and withdraws them when it stops.
 * Both are registered under the HelloService interface name with the same description and language
 * properties, so a lookup by that name alone can return either one. The registrations are kept in
 * reg so that stop can unregister them, newest first.
 */
package fr.weltanor.adele.bundle.hellofactory.impl;

import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.ServiceRegistration;

import fr.weltanor.adele.bundle.hello.HelloService;

public class Activator implements BundleActivator
{
    private ServiceRegistration       reg[]            = new ServiceRegistration[2];
    
    /**
     * Passed to both factories and published as the language property.
     */
    private String LANGUAGE  = "fr";
    
    public void start (BundleContext context) throws BundleException {
        
        Dictionary props = new Hashtable();
        props.put("description", "a simple example of OSGi service factory that uses an instances pool");
        props.put("language", LANGUAGE);
        
        reg[0] = context.registerService (HelloService.class.getName(), new HelloFactoryWithFixedPoolImpl(LANGUAGE), props);
        reg[1] = context.registerService (HelloService.class.getName(), new HelloFactoryESFRImpl(LANGUAGE), props);
    }

    
    public void stop (BundleContext context) throws BundleException {
        // Each slot is unregistered only if its registration was stored.
        if (reg[1] != null) reg[1].unregister();
        if (reg[0] != null) reg[0].unregister();
    }
}
