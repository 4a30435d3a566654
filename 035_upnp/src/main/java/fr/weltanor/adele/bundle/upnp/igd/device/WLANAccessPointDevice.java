/*
 * Describes a UPnP device offering WLAN configuration, RADIUS client and link authentication
 * services, each backed by its own model object, plus one PNG icon. The constructor fills the
 * inherited icons and services arrays. setupDeviceProperties writes fixed description strings, the
 * device's UDN and, when set, the parent and children UDNs into the inherited dictionary. Unlike
 * WANDevice, it creates no child devices itself.
 */
package fr.weltanor.adele.bundle.upnp.igd.device;

import fr.weltanor.adele.bundle.upnp.igd.impl.LinkAuthenticationModelImpl;
import fr.weltanor.adele.bundle.upnp.igd.impl.RadiusClientModelImpl;
import fr.weltanor.adele.bundle.upnp.igd.impl.WLANConfigurationModelImpl;
import fr.weltanor.adele.bundle.upnp.igd.model.LinkAuthenticationModel;
import fr.weltanor.adele.bundle.upnp.igd.model.RadiusClientModel;
import fr.weltanor.adele.bundle.upnp.igd.model.WLANConfigurationModel;
import fr.weltanor.adele.bundle.upnp.igd.service.LinkAuthentication;
import fr.weltanor.adele.bundle.upnp.igd.service.RadiusClient;
import fr.weltanor.adele.bundle.upnp.igd.service.WLANConfiguration;
import fr.weltanor.adele.util.upnp.AbstractUPnPDevice;
import fr.weltanor.adele.util.upnp.DeviceIcon;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPIcon;
import org.osgi.service.upnp.UPnPService;

public class WLANAccessPointDevice extends AbstractUPnPDevice {
	
	
	
	/**
	 * The constructor of device
	 */
	public WLANAccessPointDevice(BundleContext bundleContext, AbstractUPnPDevice parent) {
		// The parent may be null; setupDeviceProperties writes PARENT_UDN only when it is not.
		super(bundleContext, parent);
		
		this.DEVICE_ID="uuid:adele-wlan-access-point-device";	 
		
		
				
		// There are three model objects, one per service below. None is kept in a field of this
		// class, so code here reaches them only through the services.
		WLANConfigurationModel myWLANConfigurationModel = new WLANConfigurationModelImpl();
		RadiusClientModel myRadiusClientModel = new RadiusClientModelImpl();
		LinkAuthenticationModel myLinkAuthenticationModel = new LinkAuthenticationModelImpl();
		List iconsList=new LinkedList();
		iconsList.add(new DeviceIcon("image/png", 48, 48, 0, 16, "/icon/igd.png",
										WLANAccessPointDevice.class.getClassLoader()));
							
		this.icons = (UPnPIcon[]) iconsList.toArray(new UPnPIcon[] {});			
						
		// Services are added in the order WLAN configuration, RADIUS client, link authentication;
		// the array built below keeps that order and has length 3.
		List servicesList=new LinkedList();
		servicesList.add(new WLANConfiguration(this, 
				"urn:upnp-org:serviceId:WLANConfiguration:1",
                "urn:schemas-upnp-org:service:WLANConfiguration:1", 
                "1",
                myWLANConfigurationModel));
		
		servicesList.add(new RadiusClient(this, 
				"urn:upnp-org:serviceId:RadiusClient:1",
                "urn:schemas-upnp-org:service:RadiusClient:1", 
                "1",
                myRadiusClientModel));
		
		servicesList.add(new LinkAuthentication(this, 
				"urn:upnp-org:serviceId:LinkAuthentication:1",
                "urn:schemas-upnp-org:service:LinkAuthentication:1", 
                "1",
                myLinkAuthenticationModel));
		
		
		
		// toArray into an empty typed array returns a fresh UPnPService array, so the cast holds.
		this.services = (UPnPService[]) servicesList.toArray(new UPnPService[] {});
	}
	
	
	/**
	 * Fills the description dictionary; the TYPE value concatenates to
	 * "urn:schemas-upnp-org:device:WLANAccessPointDevice:1".
	 */
	protected void setupDeviceProperties() {
		
		
	    this.dictionary.put(UPnPDevice.TYPE, "urn:schemas-upnp-org:device:" + "WLANAccessPointDevice" + ":" + "1");
	    this.dictionary.put(UPnPDevice.FRIENDLY_NAME, "Generated " + "WLAN Access Point Device" + " UPnP Device");
	    this.dictionary.put(UPnPDevice.MANUFACTURER, "Alex Martin");
	    this.dictionary.put(UPnPDevice.MANUFACTURER_URL, "http://devices.example/~amartin");
	    this.dictionary.put(UPnPDevice.MODEL_DESCRIPTION, "Generated " + "WLAN Access Point Device" + " UPnP Device");
	    this.dictionary.put(UPnPDevice.MODEL_NAME, "WLAN Access Point Device");
	    this.dictionary.put(UPnPDevice.MODEL_NUMBER, "123");
	    this.dictionary.put(UPnPDevice.MODEL_URL, "http://devices.example/~amartin/dev/osgi/upnpgendevice/readme.html");
	    this.dictionary.put(UPnPDevice.SERIAL_NUMBER, "123456789");
	    this.dictionary.put(UPnPDevice.UDN, this.getUDN());
	    this.dictionary.put(UPnPDevice.UDN, this.dictionary.get(UPnPDevice.UDN));
	    this.dictionary.put(UPnPDevice.UPC, "upc:adele-wlan-access-point-device");			
	    
	    this.dictionary.put(UPnPDevice.PRESENTATION_URL, "http://devices.example/~amartin/dev/osgi/upnpgendevice/readme.html");
	
	
	    // Optional parent/children links between embedded devices
	    if (this.parent!=null) this.dictionary.put(UPnPDevice.PARENT_UDN, this.parent.getUDN());
	   
	    // Children UDNs are collected in iterator order into an array sized from children.size().
	    // A null or empty children collection leaves CHILDREN_UDN unset rather than writing an
	    // empty array.
	    if (this.children!=null && this.children.size()!=0) {          
	    	String[] childrenUDN=new String[this.children.size()];       
	    	Iterator iter=this.children.iterator();
	    	int i=0;
	    	while (iter.hasNext()) {
	    		AbstractUPnPDevice child=(AbstractUPnPDevice) iter.next();
	    		childrenUDN[i]=child.getUDN();
	    		i++;
	    	}
	    	this.dictionary.put(UPnPDevice.CHILDREN_UDN,childrenUDN);
	    }
		
	}
	
	
    
}
