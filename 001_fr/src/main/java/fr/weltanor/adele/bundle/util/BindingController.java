/*
 * Callback pair through which a tracker hands over, then withdraws, one matching service object.
 */
package fr.weltanor.adele.bundle.util;

public interface BindingController {
    void bindService(Object _service);
    /**
     * BindingTracker always passes null here, so implementations cannot tell which service left.
     */
    void unbindService(Object _service);
}
