/* Part of the stand-in for the bundle repository service (org.bramevo.osgi.service.bundlerepository), outside code this machine lacks. */
package org.bramevo.osgi.service.bundlerepository.impl;

import org.bramevo.osgi.service.bundlerepository.BundleRepositoryService;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Registers the bundle repository service over the folder named by the framework property
 * bundlerepository.dir.
 */
public class Activator implements BundleActivator {
    public void start(BundleContext context) {
        context.registerService(BundleRepositoryService.class.getName(), new BundleRepositoryServiceImpl(context), null);
    }

    public void stop(BundleContext context) {
    }
}
