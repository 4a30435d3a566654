package fr.weltanor.adele.bundle.tinyupnp;

import fr.weltanor.adele.util.image.ImageUtility;

import insa.tiny.component.button.ImageButton;

import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Panel;
import java.io.IOException;
import java.io.InputStream;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPIcon;

public class DeviceIconListPanel extends Panel {

  // Reference to BundleContext given by Tiny at bundle start
  BundleContext bundleContext;

  // Reference to UPnPDevice plugin
  UPnPDevicePlugin plugin;

  /**
   * Listener to catch arriving and departure of UPnP device
   */
  ServiceListener serviceListener;

  /**
   * Constructor
   * @param bundleContext The bundle context
   * @param plugin The UPnPPlugin
   */
  public DeviceIconListPanel(final BundleContext bundleContext, final UPnPDevicePlugin plugin) {
    this.bundleContext = bundleContext;
    this.plugin = plugin;
    initialize();
  }

  /**
   * Initialize the panel to create a list of devices based on their icon
   * Adds a listener to catch arriving and departure of devices
   */
  void initialize() {
    setLayout(new FlowLayout(FlowLayout.CENTER));
    // The panel is filled before the listener exists, so a device arriving between the two steps
    // is only shown on the next service event.
    fillDevicePanel();

    // Any service event in the framework, not only UPnP devices, triggers a full rebuild of the
    // panel.
    serviceListener = new ServiceListener() {
      public void serviceChanged(ServiceEvent serviceEvent) {
        fillDevicePanel();
      }
    };

    // Register ServiceListener
    bundleContext.addServiceListener(serviceListener);
  }

  /**
   * Get service references of UPnP associated with the device panel
   */
  private void fillDevicePanel() {
    // Rebuilds from scratch on every call, so buttons and their listeners are never reused.
    removeAll();

    ServiceReference serviceReferences[] = null;
    try {
      serviceReferences = bundleContext.getServiceReferences(UPnPDevice.class.getName(), null);
    } catch (InvalidSyntaxException e1) {
      // ignored: no filter is given
    }
    // getServiceReferences returns null, not an empty array, when no device is registered.
    if (serviceReferences != null) {
      // for each serviceReference fill the panel
      for (int i = 0; i < serviceReferences.length; i++) {
        ServiceReference serviceReference = serviceReferences[i];
        if (serviceReference != null) {
          ImageButton imageButton = getImageButton(serviceReference);
          imageButton.addActionListener(new SwitchForActionListener(bundleContext, serviceReference, plugin));
          add(imageButton);
        }
      }
    }
    // Laid out again, so buttons added while the panel is shown get their size.
    validate();
    repaint();
  }

  /**
   * Get the first icon associated with a device reference and return a image button
   * @param serviceReference The reference of the device service
   * @return ImageButton The first icon associated with a device reference as an image button
   */
  private ImageButton getImageButton(ServiceReference serviceReference) {
    // The service is got and released within this method, so the icon stream is read while the
    // device is held.
    UPnPDevice upnpDevice = (UPnPDevice) bundleContext.getService(serviceReference);
    Image image = null;
    if (upnpDevice != null) {
      UPnPIcon icons[] = upnpDevice.getIcons(null);
      if (icons != null) {
        int len = icons.length;
        for (int i = 0; i < len; i++) {
          InputStream is = null;
          try {
            is = icons[i].getInputStream();
            image = ImageUtility.getImage(is);
          } catch (IOException e) {
            // try the next icon
          } finally {
            try {
              if (is != null) is.close();
            } catch (IOException e) {
              // nothing to do!
            }
          }
          // Stops at the first icon that decodes; later icons are read only if earlier ones failed
          // or gave null.
          if (image != null) break;

        }
      }
      // Released only when getService returned a device, matching the get above.
      bundleContext.ungetService(serviceReference);
    }

    if (image != null) {
      return new ImageButton(image);
    } else {
      // Without a readable icon, the bundle resource for the device type is used, or the default
      // icon path.
      String deviceType = (String) serviceReference.getProperty(UPnPDevice.TYPE);
      return new ImageButton(bundleContext.getBundle().getResource(plugin.deviceGUIFactory.getDeviceIconName(deviceType)));
    }
  }

  /**
   * Removal depends on the garbage collector calling finalize; until then the listener keeps this
   * panel reachable.
   */
  public void finalize() {
    // Unregister service event
    if (serviceListener != null) {
      bundleContext.removeServiceListener(serviceListener);
      serviceListener = null;
    }
  }

}
