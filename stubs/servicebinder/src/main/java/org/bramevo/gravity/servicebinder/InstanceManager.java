/* Part of the stand-in for the service binder (org.bramevo.gravity.servicebinder), outside code this machine lacks. */
package org.bramevo.gravity.servicebinder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Holds one component instance: binds what it requires, activates it and registers what it
 * provides once every mandatory requirement is bound, and undoes this when one is no more.
 */
class InstanceManager {
    private final ComponentMetadata meta;
    private final ClassLoader loader;
    final BundleContext context;
    Object instance;
    private final List dependencies = new ArrayList(); // of Dependency
    private ServiceRegistration registration;
    private boolean valid;

    InstanceManager(ComponentMetadata meta, BundleContext context, ClassLoader loader) {
        this.meta = meta;
        this.context = context;
        this.loader = loader;
    }

    synchronized void start() throws Exception {
        Class clazz = loader.loadClass(meta.className);
        Constructor constructor = null;
        try {
            constructor = clazz.getConstructor(new Class[] {ServiceBinderContext.class});
        } catch (NoSuchMethodException e) {
            instance = clazz.newInstance();
        }
        if (constructor != null) {
            instance = constructor.newInstance(new Object[] {new ServiceBinderContext() {
                public BundleContext getBundleContext() {
                    return context;
                }
            }});
        }
        for (int i = 0; i < meta.requires.size(); i++) {
            dependencies.add(new Dependency(this, (ComponentMetadata.Requirement) meta.requires.get(i)));
        }
        for (int i = 0; i < dependencies.size(); i++) {
            ((Dependency) dependencies.get(i)).open();
        }
        check();
    }

    synchronized void stop() {
        invalidate();
        for (int i = dependencies.size() - 1; i >= 0; i--) {
            ((Dependency) dependencies.get(i)).close();
        }
        instance = null;
    }

    /** Activates the component when every mandatory requirement is bound, deactivates it when one is not. */
    synchronized void check() {
        boolean satisfied = true;
        for (int i = 0; i < dependencies.size(); i++) {
            satisfied &= ((Dependency) dependencies.get(i)).isSatisfied();
        }
        if (!satisfied) {
            invalidate();
        } else if (!valid) {
            valid = true;
            if (instance instanceof Lifecycle) {
                ((Lifecycle) instance).activate();
            }
            if (!meta.provides.isEmpty()) {
                registration = context.registerService((String[]) meta.provides.toArray(new String[0]), instance, meta.properties);
            }
        }
    }

    /** Unregisters what the component provides and deactivates it. */
    synchronized void invalidate() {
        if (!valid) {
            return;
        }
        valid = false;
        if (registration != null) {
            registration.unregister();
            registration = null;
        }
        if (instance instanceof Lifecycle) {
            ((Lifecycle) instance).deactivate();
        }
    }
}
