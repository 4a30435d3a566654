/* Stand-in for the service binder's ServiceBinderContext (org.bramevo.gravity.servicebinder), outside code this machine lacks. */
package org.bramevo.gravity.servicebinder;

import org.osgi.framework.BundleContext;

/**
 * Handed to a component's constructor when it takes one: the bundle context the binder works
 * through.
 */
public interface ServiceBinderContext {
    BundleContext getBundleContext();
}
