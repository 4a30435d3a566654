/*
 * Publishes one configurable greeting service from a single shared instance. start registers it as
 * a HelloService, then registers two management views that wrap that same instance: a
 * DynamicConfig as a DynamicMBean and a Config as a ConfigMBean. A change made through either view
 * therefore alters what sayHello returns.
 */
package fr.weltanor.adele.bundle.hellombean.impl;

import fr.weltanor.adele.bundle.hello.HelloService;
import fr.weltanor.adele.service.hellombean.Config;
import fr.weltanor.adele.service.hellombean.ConfigMBean;
import fr.weltanor.adele.service.hellombean.DynamicConfig;

import javax.management.DynamicMBean;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    public void start(BundleContext bundleContext) throws Exception {
        HelloServiceImpl helloServiceImpl=new HelloServiceImpl(bundleContext);

        bundleContext.registerService(
                HelloService.class.getName(),
                helloServiceImpl,
                null);


        // DynamicMBean
        DynamicConfig dynamicConfig=new DynamicConfig(helloServiceImpl);
        bundleContext.registerService(
                DynamicMBean.class.getName(),
                dynamicConfig,
                null);

        // MBean Config
        Config config=new Config(helloServiceImpl);
        bundleContext.registerService(
                ConfigMBean.class.getName(),
                config,
                null);
    }

    /**
     * No cleanup here; the framework unregisters the services this bundle registered once it
     * stops.
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

}
