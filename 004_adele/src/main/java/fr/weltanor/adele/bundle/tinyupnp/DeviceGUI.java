/*
 * Contract for device GUIs that GUIFactory creates with a no-argument constructor, then
 * initializes.
 */
package fr.weltanor.adele.bundle.tinyupnp;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public interface DeviceGUI {

  public void initialize(BundleContext bundleContext, ServiceReference serviceReference, UPnPDevicePlugin plugin);

}
