package fr.weltanor.adele.bundle.tinyupnp.webcam;

import fr.weltanor.adele.bundle.tinyupnp.ServiceGUI;
import fr.weltanor.adele.bundle.tinyupnp.UPnPDevicePlugin;
import fr.weltanor.adele.util.upnp.UPnPEventListenerUtil;

import org.apache.felix.upnp.extra.util.UPnPSubscriber;

import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.imageio.ImageIO;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.upnp.UPnPAction;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPEventListener;
import org.osgi.service.upnp.UPnPService;

public class ImageGrabberServiceGUI extends Panel implements ServiceGUI,UPnPEventListener, ActionListener {
  BundleContext bundleContext;
  ServiceReference serviceReference;
	UPnPDevice upnpDevice;
	UPnPService upnpService;
	UPnPDevicePlugin plugin;
  
  Label volumeLabel;

  /**
   * UPnPSubscriber for UPnP evented variable
   */
  UPnPSubscriber upnpSubscriber;
  String unsubscribeKey;
  
	/**
	 * Initialize the GUI object with 
   * the bundle context, 
   * the UPnPService service reference,
   * the UPnPService
   * the UPnPDevice in shadow device
	 * the UPnPDevicePlugin 
	 */
	public void initialize(
    BundleContext  bundleContext,
    ServiceReference serviceReference,
    UPnPDevice upnpDevice,
	  UPnPService upnpService,
	  UPnPDevicePlugin plugin)
  {
    this.bundleContext = bundleContext;
    this.serviceReference = serviceReference;
		this.upnpDevice = upnpDevice;
		this.upnpService = upnpService;
		this.plugin = plugin;
    
    // Launch the GUI
    try 
    {
      start(bundleContext); 
    } 
    catch( Exception e )
    {
      e.printStackTrace(System.err);
    }
  }


	/**
	 * get the type of supported services
	 */
	 public static String getType()
   {
     return "urn:adele-imag-fr:service:ImageGrabber:1";
   }
   
    /**
     * Runs once at start with an empty parameter table; a null result shows the unknown state, but
     * a result without a byte[] "Image" leaves the panel as is.
     */
    private void setComponents() {
        UPnPAction upnpAction = upnpService.getAction("GetImage");

        Dictionary params = null;
        Dictionary result = null;

        params = new Hashtable();
        try {
            result = upnpAction.invoke(params);
        }
        catch (Exception ex) {
            ex.printStackTrace(System.err);
        }

        if (result != null) {
            Object value = result.get("Image");
            // Only raw byte arrays are accepted; any other type in "Image" is ignored.
            if (value != null && (value instanceof byte[])) {
                setImage((byte[])value);
            }
        }
        else {
            setUnknown();
        }
    }

    private void refresh() {
        UPnPAction upnpAction = upnpService.getAction("GetImage");

        Dictionary params = null;
        Dictionary result = null;

        try {
            // Passes a null parameter table, unlike setComponents, which passes an empty
            // Hashtable.
            result = upnpAction.invoke(params);
        }
        catch (Exception ex) {
            ex.printStackTrace(System.err);
        }
        // On a failed or empty call the last shown image is kept.
        if (result == null) {
            return;
        }
        Object value = result.get("Image");
        if (value != null && (value instanceof byte[])) {
            setImage((byte[])value);
        }
    }

    /**
     * Kept between paints so repaint can redraw the latest frame; stays null until a decode
     * succeeds.
     */
    BufferedImage backgroundImage = null;

    private void setImage(byte[] image) {
        try {
            // ImageIO.read returns null for bytes it cannot decode, which clears the stored image
            // and leaves only the gray background.
            backgroundImage = ImageIO.read(new ByteArrayInputStream(image));
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        // Repaints even when decoding failed, so the panel reflects the current backgroundImage.
        repaint();
    }

    private void drawPanelImage(Graphics g) {
        if (backgroundImage != null) {
            g.drawImage(backgroundImage, 0, 0, null);
        }
    }

    private Button refreshButton;

    public void actionPerformed(ActionEvent actionEvent) {
        // The panel listens only to its own refresh button; other sources are ignored.
        if (actionEvent.getSource().equals(refreshButton)) {
            refresh();
        }
    }

  private void setUnknown() {
    // TODO set the image to unknown
  }

  
  // Update all components from events
  private void updateComponents(Dictionary events) {
        // Events lacking a byte[] "Image" fall through to setUnknown, which currently leaves the
        // display unchanged.
        if (events != null) {
            Object value = events.get("Image");
            if (value != null && (value instanceof byte[])) {
                setImage((byte[])value);
                return;
            }
        }
    setUnknown();
  }

  /**
   * implement UPnPEventListener
   */
  public void notifyUPnPEvent(String deviceId, String serviceId, java.util.Dictionary events)
  {
    // Update GUI
    updateComponents(events);
    
    // Show on stdout
    UPnPEventListenerUtil.traceEvent(System.out, deviceId, serviceId, events);
  }

  /**
   * Generate the GUI for UPnPService
   */
  public void start(BundleContext bundleContext)
     throws Exception
  {
      setLayout(new FlowLayout(FlowLayout.CENTER));

      refreshButton = new Button("Refresh");
      // Created and registered before setComponents so the button is present even if the first
      // fetch fails.
      refreshButton.setFont(new Font("SansSerif", Font.PLAIN, 8));
      refreshButton.addActionListener(this);
      add(refreshButton);

    // Set Button components 
    setComponents();

    
    // Subscribe
    upnpSubscriber = new UPnPSubscriber(bundleContext, this);
    unsubscribeKey = upnpSubscriber.subscribeServiceIdOf(
       (String)serviceReference.getProperty("UPnP.device.UDN"), 
       upnpService.getId());
  }

  /**
   * Stop the GUI and the upnpService
   */
  public void stop(BundleContext bundleContext)
     throws Exception
  {
    finalize();
  }
  
  public void finalize() {
    // Unsubscribe
    if (upnpSubscriber != null) {
      upnpSubscriber.unsubscribe(unsubscribeKey);
      upnpSubscriber = null;
    }
  }
  
  /**
   * clearRect fills with the component background color, not the color set just above.
   */
  private void clearPanel(Graphics g) {
    g.setColor(Color.GRAY);
    g.clearRect(0, 0, this.getWidth(), this.getHeight());
  }

    /**
     * Clears first so a smaller new image does not leave parts of the previous one showing.
     */
    public void paint(Graphics g) {
        clearPanel(g);
        drawPanelImage(g);
    }
}
