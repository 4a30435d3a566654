package fr.weltanor.adele.bundle.tinyupnp;

import java.awt.BorderLayout;
import java.awt.List;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.service.upnp.UPnPDevice;

public class DeviceTextListPanel extends Panel  {

  // Reference to BundleContext given by Tiny at bundle start
  BundleContext bundleContext;

  // Reference to UPnPDevice plugin
  UPnPDevicePlugin plugin;

  /**
   * Listener to catch arriving and departure of UPnP device
   */
  ServiceListener serviceListener;

  // The list of device service
  private List deviceList = null;

  // Mapping between the list index and the device service reference
  private java.util.List deviceTable = null;

  /**
   * Constructor
   * @param bundleContext The bundle context
   * @param plugin The UPnPPlugin
   */
  public DeviceTextListPanel(final BundleContext bundleContext, final UPnPDevicePlugin plugin) {
    this.bundleContext = bundleContext;
    this.plugin = plugin;
    initialize();
  }

  /**
   * Initialize the panel to create a list of devices based on their name
   * Adds a listener to catch arriving and departure of devices
   */
  void initialize() {

    setLayout(new BorderLayout());

    deviceTable = new ArrayList();
    deviceList = new List();
    ScrollPane scroll = new ScrollPane();
    scroll.add(deviceList);
    add(scroll, BorderLayout.CENTER);
    fillDeviceList();

    // Selection is cleared at once so the same device can be picked again and fire a new event.
    deviceList.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent itemEvent) {
        int index = deviceList.getSelectedIndex();
        // The bounds check guards against the list and deviceTable drifting apart during a refill.
        if (index > -1 && index < deviceTable.size()) {
          deviceList.deselect(index);
          plugin.switchFor(plugin.deviceGUIFactory.getDeviceComponent((ServiceReference) deviceTable.get(index)));
        }
      }
    });

    // Reacts to every service event in the framework, rebuilding the whole list each time.
    serviceListener = new ServiceListener() {
      public void serviceChanged(ServiceEvent serviceEvent) {
        fillDeviceList();
      }
    };

    // Register ServiceListener
    bundleContext.addServiceListener(serviceListener);
  }

  /**
   * Get service references of UPnP associated with the device name
   * Building the list of device name
   */
  private void fillDeviceList() {
    deviceList.removeAll();
    // Both are cleared together so list index i keeps matching deviceTable index i.
    deviceTable.clear();
    String name = "";
    StringBuffer sb = null;
    ServiceReference serviceReferences[] = null;
    try {
      serviceReferences = bundleContext.getServiceReferences(UPnPDevice.class.getName(), null);
    } catch (InvalidSyntaxException e1) {
      // ignored: no filter is given
    }
    if (serviceReferences != null) {
      // for each serviceReference fill the list
      for (int i = 0; i < serviceReferences.length; i++) {
        ServiceReference serviceReference = serviceReferences[i];
        if (serviceReference != null) {
          sb = new StringBuffer();
          name = (String) serviceReference.getProperty(UPnPDevice.FRIENDLY_NAME);
          // Devices without a friendly name are skipped in both structures, keeping indices
          // aligned. Example: "Lamp (42) (uuid:x)".
          if (name != null) {
            sb.append(name);
            sb.append(" (").append(serviceReference.getProperty(Constants.SERVICE_ID)).append(')');
            sb.append(" (").append(serviceReference.getProperty(UPnPDevice.UDN)).append(')');
            deviceList.add(sb.toString());
            deviceTable.add(serviceReference);
          }
        }
      }
    }
  }

  public void finalize() {
    // Unregister service event
    if (serviceListener != null) {
      bundleContext.removeServiceListener(serviceListener);
      serviceListener = null;
    }
  }

}
