/* Stand-in for the service binder's GenericActivator (org.bramevo.gravity.servicebinder), outside code this machine lacks. */
package org.bramevo.gravity.servicebinder;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

/**
 * The activator that a component bundle extends: it reads the bundle's component metadata (the
 * resource named by the Metadata-Location header, metadata.xml by default), loads each component
 * class through the subclass's bundle and manages its instance through the given context.
 */
public class GenericActivator implements BundleActivator {
    public static final String METADATA_LOCATION = "Metadata-Location";

    private final List managers = new ArrayList(); // of InstanceManager

    public void start(BundleContext context) throws Exception {
        String location = (String) context.getBundle().getHeaders().get(METADATA_LOCATION);
        if (location == null) {
            location = "metadata.xml";
        }
        ClassLoader loader = getClass().getClassLoader();
        URL url = loader.getResource(location);
        if (url == null) {
            throw new BundleException("No component metadata " + location + " in the bundle");
        }
        List components = ComponentMetadata.parse(url);
        for (int i = 0; i < components.size(); i++) {
            InstanceManager manager = new InstanceManager((ComponentMetadata) components.get(i), context, loader);
            managers.add(manager);
            manager.start();
        }
    }

    public void stop(BundleContext context) throws Exception {
        for (int i = managers.size() - 1; i >= 0; i--) {
            ((InstanceManager) managers.get(i)).stop();
        }
        managers.clear();
    }
}
