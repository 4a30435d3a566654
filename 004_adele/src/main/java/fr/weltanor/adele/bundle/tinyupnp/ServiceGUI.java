/*
 * Contract for service GUIs: GUIFactory creates one with its no-argument constructor, then calls
 * initialize with the device reference, device, service and plugin before adding it as a
 * component.
 */
package fr.weltanor.adele.bundle.tinyupnp;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

public interface ServiceGUI extends  BundleActivator {

  public void initialize(BundleContext bundleContext, ServiceReference serviceReference, UPnPDevice upnpDevice, UPnPService upnpService, UPnPDevicePlugin plugin);

}
