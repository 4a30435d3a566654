/*
 * Presents the webcam as an OSGi UPnP device. The constructor stores its identity and image
 * source. start builds the service, icons and description dictionary and registers this object
 * under UPnPDevice, and stop unregisters it. services, icons and dictionary stay null until start
 * runs, so the UPnPDevice getters need start first. getImage pulls a frame from the ImageGrabber
 * and turns it into JPEG bytes through ImageUtil, or returns null.
 */
package fr.weltanor.adele.bundle.webcam.upnp;

import fr.weltanor.adele.service.webcam.ImageGrabber;
import fr.weltanor.adele.util.image.ImageUtil;
import fr.weltanor.adele.util.upnp.DeviceIcon;

import org.apache.felix.upnp.extra.util.UPnPEventNotifier;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPIcon;
import org.osgi.service.upnp.UPnPService;

/**
* An OSGi WebCamDevice Bundle.
*/
public class WebCamDevice implements UPnPDevice, BundleActivator {

	private BundleContext context;	
	private UPnPService[] services;
	private UPnPIcon[] icons;
    private Dictionary dictionary;
    private Dictionary extraProperties;
	private UPnPEventNotifier[] notifiers;
    private ServiceRegistration serviceRegistration;
    private String mySerialNumber;
    private String myUDN;
	private ImageGrabber imageGrabber;

    public WebCamDevice(String udn,
                        String serialNumber,
                        Dictionary extraProperties,
                        ImageGrabber ig) {
    	this.imageGrabber = ig;

    	myUDN = udn;
    	mySerialNumber = serialNumber;
    	this.extraProperties = extraProperties;
    }
    
    public void start(BundleContext context) throws Exception {
        this.context = context;
 
        // Setup services
        List servicesList = new ArrayList();
        // The device has exactly one service, which keeps a reference back to this object to reach
        // getImage.
        servicesList.add(new ImageGrabberService(this));
	    services = (UPnPService[]) servicesList.toArray(new UPnPService[0]);

        // Icon images are loaded through this class's class loader, so the /icon resources must be
        // packaged in this bundle.
        icons = new UPnPIcon[] {
        		new DeviceIcon("image/png", 60, 60, 0, 16, "/icon/webcam60.png", getClass().getClassLoader()),
        		new DeviceIcon("image/png", 120, 120, 0, 16, "/icon/webcam120.png", getClass().getClassLoader())
        };
        
        // Setup the device properties and UPnP device properties
        setupDeviceProperties();
                
        // The registration properties are the same dictionary getDescriptions returns, which is
        // why setupDeviceProperties must run before this call.
        serviceRegistration = context.registerService(
        		UPnPDevice.class.getName(), 
        		this, 
        		dictionary);
    }

    public void stop(final BundleContext bundleContext)
            throws Exception {
    	// This needs a registration made by start; if start never got this far,
    	// serviceRegistration is null here.
    	serviceRegistration.unregister();
    }

    
    /* -------------------------------------------------------------------------------------------------------------
     * Utils 
     * -------------------------------------------------------------------------------------------------------------
     */
           
    private void setupDeviceProperties() {
    	   // A non-null extraProperties is filled in place, so the caller's dictionary gains all
    	   // the device keys below.
    	   if (extraProperties==null) {
		       dictionary = new Properties();
    	   }
    	   else
    		   dictionary = extraProperties; 
    	   
		   // Exporting this device to the UPnP network
		   dictionary.put("UPnP.export", "");

		   // Enabling the ubiquitous service layer
		   dictionary.put("DEVICE_CATEGORY", "UPnP");
	
		   // Enabling this device as an UPnP device
		   dictionary.put("UPnP", new String[] {"UPnP"});
	
	       // Static UPnP properties
	
	       // The following are used as corresponding element in UPnP device
	       // description:
	       dictionary.put(UPnPDevice.FRIENDLY_NAME, "UPnP WebCam");
	       dictionary.put(UPnPDevice.MANUFACTURER, "Example Labs");
	       dictionary.put(UPnPDevice.MANUFACTURER_URL,"http://www.devicemaker.example/");
	       dictionary.put(UPnPDevice.MODEL_DESCRIPTION,"A webcam UPnP device to grab images");
	       dictionary.put(UPnPDevice.MODEL_NAME, "UPnP WebCam");
	       dictionary.put(UPnPDevice.MODEL_NUMBER, "1.0");
	       dictionary.put(UPnPDevice.MODEL_URL,"http://www.devicemaker.example/upnpwebcam/");
	       dictionary.put(UPnPDevice.PRESENTATION_URL,"http://www.devicemaker.example/upnpwebcam/presentation.html");
	       // Taken from the constructor; Activator passes "webcam".
	       dictionary.put(UPnPDevice.SERIAL_NUMBER, mySerialNumber);
	       // The device type URN that UPnP control points see; it is separate from the service
	       // type in ImageGrabberService.
	       dictionary.put(UPnPDevice.TYPE, "urn:adele-imag-fr:device:webcam:1");
	       // UPC (Universal Product Code)
	       dictionary.put(UPnPDevice.UPC, myUDN);
	       // UDN (Universal Device Name)
	       dictionary.put(UPnPDevice.UDN,myUDN);
	       
	       // important: the service properties must reflect the same UDN
	       dictionary.put(UPnPDevice.UDN,dictionary.get(UPnPDevice.UDN));
    }
    
    
	/* -------------------------------------------------------------------------------------------------------------
	 * UPnPDevice Interface
	 * -------------------------------------------------------------------------------------------------------------
	 */
	    
	public UPnPService getService(String serviceId) {
		// This is a linear scan over the single service, and serviceId must be non-null because
		// equals is called on it.
		for (int s = 0; s < services.length; s++) {
			if (serviceId.equals(services[s].getId())) {
				return services[s];
			}
		}
		// Returned for any id other than the ImageGrabber service id.
		return null;
	}

	public UPnPService[] getServices() {
		return services;
	}

	/**
	 * The locale is ignored; every caller gets the same internal array.
	 */
	public UPnPIcon[] getIcons(String locale) {
		return icons;
	}

	/**
	 * The locale is ignored; the dictionary returned is the live object also used as registration
	 * properties.
	 */
	public Dictionary getDescriptions(String locale) {
		return dictionary;
	}

	public byte[] getImage() {
		// The frame comes from the source given to the constructor; Activator passes its started
		// FrameGrabber.
		Image image = imageGrabber.getImage();
		if (image != null) {
			try {
				// Encodes at the frame's own width and height as JPEG with compression quality
				// 0.5.
				return ImageUtil.dumpImage(image);	
			} catch (Exception e) {
				// Any encoding failure becomes null, and GetImageAction then returns an empty byte
				// array.
				return null;
			}

		} else {
			return null;
		}
	}

}
