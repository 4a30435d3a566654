/*
 * Base for device GUIs: the constructor fixes the plugin and the device's service reference, while
 * subclasses supply the BundleActivator start and stop.
 */
package fr.weltanor.adele.bundle.tinyupnp;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.ServiceReference;
import org.osgi.service.upnp.UPnPDevice;

public abstract class AbstractDeviceGUI implements BundleActivator {

  protected final UPnPDevicePlugin plugin;
  protected final ServiceReference serviceReference;
  /**
   * The constructor never sets this, so it stays null until a subclass assigns it.
   */
  protected UPnPDevice upnpDevice;

  public AbstractDeviceGUI(final UPnPDevicePlugin plugin, final ServiceReference serviceReference) {
    this.serviceReference = serviceReference;
    this.plugin = plugin;
  }

}
