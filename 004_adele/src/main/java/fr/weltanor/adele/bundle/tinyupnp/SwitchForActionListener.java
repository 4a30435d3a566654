package fr.weltanor.adele.bundle.tinyupnp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class SwitchForActionListener implements ActionListener {

  // Reference to BundleContext given by Tiny at bundle start
  BundleContext bundleContext;

  // Reference to UPnPDevice service of the device to manage
  ServiceReference serviceReference;

  // Reference to UPnPDevice plugin
  UPnPDevicePlugin plugin;

  /**
   * Set component to display on the plugin panel
   * @param event The action event
   */
  public void actionPerformed(ActionEvent event) {
      System.out.print(event);
      // Logs the object classes, service id and owning bundle before switching; getBundle returns
      // null once the service is unregistered, so this line throws if the device has left.
      String[] objectclasses = (String[])serviceReference.getProperty("objectClass");
      for (int o=0; o<objectclasses.length; o++) {
          System.out.print(objectclasses[o]);
          if (o < objectclasses.length-1)
              System.out.print(',');
      }
      System.out.println("(service #"+serviceReference.getProperty("service.id")+" bundle #"+serviceReference.getBundle().getBundleId()+")");
      // Builds a fresh device component on each click instead of reusing one.
      plugin.switchFor(plugin.deviceGUIFactory.getDeviceComponent(serviceReference));
  }

  /**
   * Constructor
   * @param bundleContext The bundle context
   * @param serviceReference The selected service
   * @param plugin The upnp plugin
   */
  SwitchForActionListener(BundleContext bundleContext, ServiceReference serviceReference, UPnPDevicePlugin plugin) {
    this.bundleContext = bundleContext;
    this.serviceReference = serviceReference;
    this.plugin = plugin;
  }
}
