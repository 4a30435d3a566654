/* Part of the stand-in for the service binder (org.bramevo.gravity.servicebinder), outside code this machine lacks. */
package org.bramevo.gravity.servicebinder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;

/**
 * One required service of a component: the services bound to it, kept up to date as they come and
 * go. A static requirement changes its bindings only while the component is inactive; a dynamic one
 * binds and unbinds under the active component.
 */
class Dependency implements ServiceListener {
    private final InstanceManager manager;
    private final ComponentMetadata.Requirement requirement;
    private final Map bound = new LinkedHashMap(); // ServiceReference -> service object

    Dependency(InstanceManager manager, ComponentMetadata.Requirement requirement) {
        this.manager = manager;
        this.requirement = requirement;
    }

    void open() throws InvalidSyntaxException {
        String filter = "(objectClass=" + requirement.service + ")";
        if (requirement.filter != null) {
            filter = "(&" + filter + requirement.filter + ")";
        }
        manager.context.addServiceListener(this, filter);
        ServiceReference[] refs = manager.context.getServiceReferences(requirement.service, requirement.filter);
        for (int i = 0; refs != null && i < refs.length && (requirement.multiple || bound.isEmpty()); i++) {
            bind(refs[i]);
        }
    }

    void close() {
        manager.context.removeServiceListener(this);
        for (Iterator i = new ArrayList(bound.keySet()).iterator(); i.hasNext();) {
            unbind((ServiceReference) i.next());
        }
    }

    boolean isSatisfied() {
        return !requirement.mandatory || !bound.isEmpty();
    }

    public void serviceChanged(ServiceEvent event) {
        synchronized (manager) {
            if (manager.instance == null) {
                return;
            }
            ServiceReference ref = event.getServiceReference();
            if (event.getType() == ServiceEvent.REGISTERED && (requirement.multiple || bound.isEmpty())) {
                if (!requirement.dynamic) {
                    manager.invalidate();
                }
                bind(ref);
                manager.check();
            } else if (event.getType() == ServiceEvent.UNREGISTERING && bound.containsKey(ref)) {
                ServiceReference replacement = requirement.multiple ? null : replacement(ref);
                if (!requirement.dynamic || (requirement.mandatory && bound.size() == 1 && replacement == null)) {
                    manager.invalidate();
                }
                unbind(ref);
                if (replacement != null) {
                    bind(replacement);
                }
                manager.check();
            }
        }
    }

    /** Another service that matches, to bind in place of one that goes. */
    private ServiceReference replacement(ServiceReference leaving) {
        try {
            ServiceReference[] refs = manager.context.getServiceReferences(requirement.service, requirement.filter);
            for (int i = 0; refs != null && i < refs.length; i++) {
                if (!refs[i].equals(leaving) && !bound.containsKey(refs[i])) {
                    return refs[i];
                }
            }
        } catch (InvalidSyntaxException e) {
            // the filter was parsed when the listener was added
        }
        return null;
    }

    private void bind(ServiceReference ref) {
        Object service = manager.context.getService(ref);
        if (service == null) {
            return;
        }
        if (bound.containsValue(service)) {
            // the same service, seen through another reference
            manager.context.ungetService(ref);
            return;
        }
        bound.put(ref, service);
        invoke(requirement.bind, service);
    }

    private void unbind(ServiceReference ref) {
        Object service = bound.remove(ref);
        invoke(requirement.unbind, service);
        manager.context.ungetService(ref);
    }

    private void invoke(String name, Object service) {
        if (name == null || name.length() == 0) {
            return;
        }
        Method[] methods = manager.instance.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Class[] params = methods[i].getParameterTypes();
            if (methods[i].getName().equals(name) && params.length == 1 && params[0].isInstance(service)) {
                try {
                    methods[i].invoke(manager.instance, new Object[] {service});
                } catch (Exception e) {
                    throw new RuntimeException(name + " failed on " + manager.instance, e);
                }
                return;
            }
        }
        throw new IllegalStateException("No method " + name + " for " + service + " in " + manager.instance.getClass().getName());
    }
}
