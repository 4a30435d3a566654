package fr.weltanor.adele.bundle.tinyupnp;

import fr.weltanor.adele.bundle.tinyupnp.generic.GenericDeviceGUI;
import fr.weltanor.adele.bundle.tinyupnp.generic.GenericServiceGUI;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

public class GUIFactory {

  // Map associating icon file with device type
  Map iconDeviceMap = null;

  // Map associating GUI with device type
  Map classDeviceGUIMap = null;

  // Map associating GUI with service type
  Map classServiceGUIMap = null;

  // Default icon if no icon found
  String DEFAULT_ICON = "/icon/default.png";

  // Reference to BundleContext given by Tiny at bundle start
  BundleContext bundleContext;

  // Reference to UPnPDevice plugin
  UPnPDevicePlugin plugin;

  /**
   * Constructor - load maps given in map directory
   * @param bundleContext The bundle context
   * @param plugin The UPnP plugin
   */
  public GUIFactory(final BundleContext bundleContext, final UPnPDevicePlugin plugin) {
    this.bundleContext = bundleContext;
    this.plugin = plugin;

    loadIconDeviceMap();
    loadDeviceGUIMap();
    loadServiceGUIMap();
  }

  /**
   * Load the map associating icon with device type
   */
  private void loadIconDeviceMap() {
    iconDeviceMap = new HashMap();
    ClassLoader cl = getClass().getClassLoader();
    // A missing resource gives a null stream, and the reader then fails on the first read.
    InputStream inputStream = cl.getResourceAsStream("/map/iconmap.txt");
    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));

    try {
      String line;
      while ((line = in.readLine()) != null) {
        if (line.startsWith("#")) continue;
        StringTokenizer st = new StringTokenizer (line, ";");
        // Each line needs at least two ';' fields; a line with fewer throws and is not caught by
        // the IOException handler.
        iconDeviceMap.put(st.nextElement(), st.nextElement());
      }
      in.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Create the (empty) map associating a device type with a GUI class
   */
  private void loadDeviceGUIMap() {
    // Always empty, so getDeviceComponent always falls back to GenericDeviceGUI.
    classDeviceGUIMap = new HashMap();
  }

  /**
   * Load the map associating a service type with a GUI class
   */
  private void loadServiceGUIMap() {
    classServiceGUIMap = new HashMap();
    ClassLoader cl = getClass().getClassLoader();
    InputStream inputStream = cl.getResourceAsStream("/map/servicemap.txt");
    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));

    try {
      String className;
      // One line per class name; a bad line is reported and skipped without stopping the load.
      while ((className = in.readLine()) != null) {
        try {
          if (className.startsWith("#")) continue;
          Class clazz = cl.loadClass(className);
          Method method = clazz.getMethod("getType", null);
          if (method == null) {
            System.err.println("No method getType() in "+className);
            continue;
          }
          // getType is invoked as a static method; a later class with the same type replaces an
          // earlier one.
          String serviceType = (String) method.invoke(clazz, null);
          classServiceGUIMap.put(serviceType, clazz);
        } catch (Exception e) {
          System.err.println(className+":"+e);
        }
      }
      in.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Get the name of icon file associated with a device type
   * @param deviceType The device type
   * @return String - the name of the icon
   */
  public String getDeviceIconName(String deviceType) {
    String iconName = ((String) iconDeviceMap.get(deviceType));
    // Unknown or null device types fall back to DEFAULT_ICON.
    return iconName == null ? DEFAULT_ICON : iconName;
  }

  /**
   * Create a component to manage device
   * @param serviceReference The device reference
   * @return GenericDeviceComponent
   */
  public java.awt.Component getDeviceComponent(ServiceReference serviceReference) {
    Class clazz = (Class) classDeviceGUIMap.get(serviceReference.getProperty(UPnPDevice.TYPE));
    if (clazz == null) clazz = GenericDeviceGUI.class;

    DeviceGUI generic = null;
    try {
      // Reflective construction; on failure null is returned, and callers pass that on to
      // switchFor.
      generic = (DeviceGUI) clazz.newInstance();
    } catch (InstantiationException e) {
      e.printStackTrace();
      return null;
    } catch (IllegalAccessException e) {
      e.printStackTrace();
      return null;
    }

    generic.initialize(bundleContext, serviceReference, plugin);

    // The chosen class must be both a DeviceGUI and an AWT Component or this cast throws.
    return (java.awt.Component) generic;
  }

  /**
   * Create a component to manage a service of a device
   * @param serviceReference The device reference
   * @param device The device
   * @param service The service
   * @return GenericServiceComponent
   */
  public java.awt.Component getServiceComponent(ServiceReference serviceReference, UPnPDevice device, UPnPService service) {
    Class clazz = (Class) classServiceGUIMap.get(service.getType());
    // Service types absent from the map use GenericServiceGUI.
    if (clazz == null) clazz = GenericServiceGUI.class;

    ServiceGUI generic = null;
    try {
      generic = (ServiceGUI) clazz.newInstance();
    } catch (InstantiationException e) {
      e.printStackTrace();
      return null;
    } catch (IllegalAccessException e) {
      e.printStackTrace();
      return null;
    }

    generic.initialize(bundleContext, serviceReference, device, service, plugin);

    // Same rule as device components: the class must also be a Component.
    return (java.awt.Component) generic;
  }

}
