/* Stand-in for the service binder's Lifecycle (org.bramevo.gravity.servicebinder), outside code this machine lacks. */
package org.bramevo.gravity.servicebinder;

/**
 * A component implementing this is told when the binder activates it (its mandatory required
 * services are bound, before its provided services are registered) and deactivates it.
 */
public interface Lifecycle {
    void activate();

    void deactivate();
}
