package fr.weltanor.adele.bundle.tinyupnp;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

public class DeviceFrame extends JFrame {

  /**
   * The title of the device frame.
   */
  private String title;

  /**
   * Reference to BundleContext given by Tiny at bundle startup
   */
  private BundleContext bundleContext;

  /**
   * Constructor of the UPnP frame to manage UPnP Device
   * @param bundleContext The context of the bundle
   * @param title The title of the frame
   * @param stopBundleOnClose If true, stop the bundle when closes the frame
   */
  public DeviceFrame(final BundleContext bundleContext, final String title, boolean stopBundleOnClose) {
    // The title reaches the frame through super and is also kept in a field.
    super(title);
    this.bundleContext = bundleContext;
    this.title = title;

    // Build Frame
    getContentPane().setLayout(new BorderLayout());
    UPnPDevicePlugin plugin = new UPnPDevicePlugin(bundleContext);
    // Each frame builds its own plugin instance, separate from the one registered by the
    // activator.
    getContentPane().add(plugin.getGUI(), BorderLayout.CENTER);

    // Closing the window stops the whole bundle; a failed stop is only printed and the frame stays
    // as the close action leaves it.
    if (stopBundleOnClose) {
      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try {
            bundleContext.getBundle().stop();
          } catch (BundleException ex) {
            ex.printStackTrace();
          }
        }
      });
    }

    setSize(640, 480);
    if (!isVisible())
      setVisible(true);
  }

  public void start() {
  }

  /**
   * Hides and then releases native window resources; the frame cannot be shown again after
   * dispose.
   */
  public void stop() {
    setVisible(false);
    dispose();
  }

}
