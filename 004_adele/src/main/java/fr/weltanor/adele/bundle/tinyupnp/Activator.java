package fr.weltanor.adele.bundle.tinyupnp;

import insa.tiny.gui.Plugin;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

  private BundleContext bundleContext = null;

  private DeviceFrame deviceFrame = null;

  /**
   * This method is part of BundleActivator interface. It's called when the bundle is started
   * @param context The execution context of the bundle being started.
   */
  public void start(BundleContext context) {

    bundleContext = context;

    // Register an UPnP plugin
    boolean standalone = true;

    // The plugin is registered with no properties and the registration is not kept, so stop() does
    // not unregister it explicitly.
    bundleContext.registerService(Plugin.class.getName(), new UPnPDevicePlugin(bundleContext), null);

    if (standalone) {
      deviceFrame = new DeviceFrame(bundleContext, "UPnP Control Point", true);
    }
  }

  /**
   * Called when the bundle is stopped. No more bundle funtionality can be used
   * from this point in time.
   * @param context The execution context of the bundle.
   */
  public void stop(BundleContext context) {
    if (deviceFrame != null) {
      deviceFrame.stop();
    }
  }

}
