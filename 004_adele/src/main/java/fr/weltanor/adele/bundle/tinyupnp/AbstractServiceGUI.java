/*
 * Base for GUIs of a single service of a device: the constructor stores the plugin, the device's
 * service reference, the device and the service, and subclasses supply the BundleActivator start
 * and stop.
 */
package fr.weltanor.adele.bundle.tinyupnp;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.ServiceReference;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

public abstract class AbstractServiceGUI implements BundleActivator {

  protected final UPnPDevicePlugin plugin;
  protected final ServiceReference serviceReference;
  /**
   * Unlike the other fields this one is not final, so a subclass can replace the device.
   */
  protected UPnPDevice upnpDevice;
  protected final UPnPService upnpService;

  public AbstractServiceGUI(final UPnPDevicePlugin plugin,
                            final ServiceReference serviceReference,
                            final UPnPDevice upnpDevice,
                            final UPnPService upnpService) {
    this.plugin = plugin;
    this.serviceReference = serviceReference;
    this.upnpDevice = upnpDevice;
    this.upnpService = upnpService;
  }

}
