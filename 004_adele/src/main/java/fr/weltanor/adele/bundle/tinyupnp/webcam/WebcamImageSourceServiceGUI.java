/*
 * Shows snapshots from a UPnP image-source service: a Capture Image button at the top of a
 * BorderLayout and a Swing label in the centre holding the picture. start builds both and
 * subscribes to the service's events, which are only traced to standard output. Each click on the
 * button in actionPerformed invokes GetImage, turns the returned "Image" string back into bytes,
 * decodes them with ImageIO, and sets the result as the label's icon. stop and finalize end the
 * subscription.
 */
package fr.weltanor.adele.bundle.tinyupnp.webcam;

import fr.weltanor.adele.bundle.tinyupnp.ServiceGUI;
import fr.weltanor.adele.bundle.tinyupnp.UPnPDevicePlugin;
import fr.weltanor.adele.util.upnp.UPnPEventListenerUtil;

import org.apache.felix.upnp.extra.util.UPnPSubscriber;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Dictionary;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.upnp.UPnPAction;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPEventListener;
import org.osgi.service.upnp.UPnPService;

public class WebcamImageSourceServiceGUI extends Panel implements ServiceGUI, UPnPEventListener, ActionListener
{
  BundleContext bundleContext;
  ServiceReference serviceReference;
	UPnPDevice upnpDevice;
	UPnPService upnpService;
	UPnPDevicePlugin plugin;
  
  boolean currentStatus = false;
  Label statusLabel;
  
  boolean currentTarget = false;
  Button targetButton;

  /**
   * UPnPSubscriber for UPnP evented variable
   */
  UPnPSubscriber upnpSubscriber;
  /**
   * Key from subscribeServiceIdOf in start, passed to unsubscribe in finalize.
   */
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
      // Exceptions from start are only printed, so the panel may lack its components or its event
      // subscription.
      start(bundleContext); 
    } 
    catch( Exception e )
    {
      e.printStackTrace();
    }
  }


	/**
	 * get the type of supported services
	 */
	 public static String getType()
   {
     return "urn:schemas-upnp-org:service:ImageSource:1";
   }

 
 /**
   * implement ActionListeners
   */
  public void actionPerformed(ActionEvent actionEvent) 
  {
   // Only clicks on the capture button fetch an image; other events are printed to standard error.
   if( actionEvent.getSource().equals(targetButton))
   {  UPnPAction upnpAction = upnpService.getAction("GetImage");
      Dictionary result = null;
      
      // Call the UPnP action and get the result
      try 
      {
        // GetImage is invoked with no argument table. An exception thrown anywhere inside this
        // block is printed by the outer catch, and the current icon stays.
        result = upnpAction.invoke(null);
        
        if (result != null)
        {
            // Get a return value
            String resultStatus = (String)result.get("Image");
            // The image arrives as a string. ISO-8859-1 turns each character from 0 to 255 into
            // the byte of the same value, e.g. U+00FF becomes 0xFF.
            if (resultStatus != null)
            { 
              // translate the Return value
              byte[] resultImage = resultStatus.getBytes("ISO-8859-1");
	       
	       // Construct the BufferedImage
	       BufferedImage reconstructedImage = null;

	       // A decode exception is printed and leaves reconstructedImage null. ImageIO.read also
	       // returns null when no reader recognises the bytes.
	       ByteArrayInputStream imageInStream = new ByteArrayInputStream(resultImage);
	       // decodes the JPEG
	       try	{
	              reconstructedImage = ImageIO.read(imageInStream);
		      imageInStream.close();
	         }catch (Exception e) {
			System.out.println(e);	
		    }

	      // draw the image
	      ImageIcon snapImageIcon = new ImageIcon(reconstructedImage);
	      // Replacing the icon makes the label show the new snapshot in place of the previous one.
	      snapLabel.setIcon(snapImageIcon);
          }
            

        }


      } 
      catch( Exception ex )
      { System.out.println(ex);
      }

      
   }
   else
   {
      System.err.println(actionEvent.toString());
    }
  }
  /**
   * Created in start right after the button. actionPerformed writes each decoded snapshot into it.
   */
  private JLabel snapLabel = null;

  /**
   * implement UPnPEventListener
   */
  public void notifyUPnPEvent(String deviceId, String serviceId, java.util.Dictionary events)
  {
    // Show on stdout
    UPnPEventListenerUtil.traceEvent(System.out, deviceId, serviceId, events);
  }

  /**
   * Generate the GUI for UPnPService
   */
  public void start(BundleContext bundleContext)
     throws Exception
  {
      setLayout(new BorderLayout());

      targetButton = new Button("       Capture Image       ");
      targetButton.setFont(new Font("SansSerif", Font.PLAIN, 7));
      targetButton.addActionListener(this);
      add(targetButton, BorderLayout.NORTH); 
		
      snapLabel = new JLabel(); 
      snapLabel.setVisible(true); 
      add(snapLabel, BorderLayout.CENTER); 

      
    // Subscribe
    upnpSubscriber = new UPnPSubscriber(bundleContext, this);
    // Subscribes by the device UDN from the service reference and the service id. The returned key
    // is kept for finalize.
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
  
  /**
   * Overrides Object.finalize, so it may also run at garbage collection. Setting upnpSubscriber to
   * null makes a repeat call a no-op.
   */
  public void finalize() {
    // Unsubscribe
    if (upnpSubscriber != null) {
      upnpSubscriber.unsubscribe(unsubscribeKey);
      upnpSubscriber = null;
    }
  }
}
