/*
 * Describes a UPnP device that bundles six WAN link and connection services, each backed by its
 * own freshly built model object, together with one PNG icon. The constructor fills the inherited
 * icons and services arrays. setupDeviceProperties then writes fixed description strings, the
 * device's own UDN and, when present, the UDNs of its parent and children into the inherited
 * dictionary. In the shown code, WANDevice builds one instance of this class with itself as
 * parent, so in that tree PARENT_UDN holds the WANDevice's UDN.
 */
package fr.weltanor.adele.bundle.upnp.igd.device;

import fr.weltanor.adele.bundle.upnp.igd.impl.WANCableLinkConfigModelImpl;
import fr.weltanor.adele.bundle.upnp.igd.impl.WANDSLLinkConfigModelImpl;
import fr.weltanor.adele.bundle.upnp.igd.impl.WANEthernetLinkConfigModelImpl;
import fr.weltanor.adele.bundle.upnp.igd.impl.WANIPConnectionModelImpl;
import fr.weltanor.adele.bundle.upnp.igd.impl.WANPOTSLinkConfigModelImpl;
import fr.weltanor.adele.bundle.upnp.igd.impl.WANPPPConnectionModelImpl;
import fr.weltanor.adele.bundle.upnp.igd.model.WANCableLinkConfigModel;
import fr.weltanor.adele.bundle.upnp.igd.model.WANDSLLinkConfigModel;
import fr.weltanor.adele.bundle.upnp.igd.model.WANEthernetLinkConfigModel;
import fr.weltanor.adele.bundle.upnp.igd.model.WANIPConnectionModel;
import fr.weltanor.adele.bundle.upnp.igd.model.WANPOTSLinkConfigModel;
import fr.weltanor.adele.bundle.upnp.igd.model.WANPPPConnectionModel;
import fr.weltanor.adele.bundle.upnp.igd.service.WANCableLinkConfig;
import fr.weltanor.adele.bundle.upnp.igd.service.WANDSLLinkConfig;
import fr.weltanor.adele.bundle.upnp.igd.service.WANEthernetLinkConfig;
import fr.weltanor.adele.bundle.upnp.igd.service.WANIPConnection;
import fr.weltanor.adele.bundle.upnp.igd.service.WANPOTSLinkConfig;
import fr.weltanor.adele.bundle.upnp.igd.service.WANPPPConnection;
import fr.weltanor.adele.util.upnp.AbstractUPnPDevice;
import fr.weltanor.adele.util.upnp.DeviceIcon;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPIcon;
import org.osgi.service.upnp.UPnPService;

public class WANConnectionDevice extends AbstractUPnPDevice {
	
	
	
	/**
	 * The constructor of device
	 */
	public WANConnectionDevice(BundleContext bundleContext, AbstractUPnPDevice parent) {
		// Java requires the superclass constructor to run first. The parent passed here is read
		// later in setupDeviceProperties to fill PARENT_UDN; it may be null, and then that key is
		// not written.
		super(bundleContext, parent);
		
		this.DEVICE_ID="uuid:adele-wan-connection-device";	 
		
		
				
		// There is one model object per service, and each is handed only to the service built from
		// it below, so two devices of this class never share state through these models.
		WANPOTSLinkConfigModel myWANPOTSLinkConfigModel = new WANPOTSLinkConfigModelImpl();
		WANDSLLinkConfigModel myWANDSLLinkConfigModel = new WANDSLLinkConfigModelImpl();
		WANCableLinkConfigModel myWANCableLinkConfigModel = new WANCableLinkConfigModelImpl();
		WANEthernetLinkConfigModel myWANEthernetLinkConfigModel = new WANEthernetLinkConfigModelImpl();
		WANPPPConnectionModel myWANPPPConnectionModel = new WANPPPConnectionModelImpl();
		WANIPConnectionModel myWANIPConnectionModel = new WANIPConnectionModelImpl();
		List iconsList=new LinkedList();
		iconsList.add(new DeviceIcon("image/png", 48, 48, 0, 16, "/icon/igd.png",
										WANConnectionDevice.class.getClassLoader()));
							
		// Calling toArray with an empty UPnPIcon array makes the list allocate a new array of that
		// runtime type, sized to the list, so the cast cannot fail; here the array has length 1.
		this.icons = (UPnPIcon[]) iconsList.toArray(new UPnPIcon[] {});			
						
		// Services are added in a fixed order: POTS, DSL, cable and Ethernet link config, then PPP
		// and IP connection. The resulting array keeps that order. Each service receives this
		// device, a service id, a service type, the version string "1" and its model.
		List servicesList=new LinkedList();
		servicesList.add(new WANPOTSLinkConfig(this, 
				"urn:upnp-org:serviceId:WANPOTSLinkConfig:1",
                "urn:schemas-upnp-org:service:WANPOTSLinkConfig:1", 
                "1",
                myWANPOTSLinkConfigModel));
		
		servicesList.add(new WANDSLLinkConfig(this, 
				"urn:upnp-org:serviceId:WANDSLLinkConfig:1",
                "urn:schemas-upnp-org:service:WANDSLLinkConfig:1", 
                "1",
                myWANDSLLinkConfigModel));
		
		servicesList.add(new WANCableLinkConfig(this, 
				"urn:upnp-org:serviceId:WANCableLinkConfig:1",
                "urn:schemas-upnp-org:service:WANCableLinkConfig:1", 
                "1",
                myWANCableLinkConfigModel));
		
		servicesList.add(new WANEthernetLinkConfig(this, 
				"urn:upnp-org:serviceId:WANEthernetLinkConfig:1",
                "urn:schemas-upnp-org:service:WANEthernetLinkConfig:1", 
                "1",
                myWANEthernetLinkConfigModel));
		
		servicesList.add(new WANPPPConnection(this, 
				"urn:upnp-org:serviceId:WANPPPConnection:1",
                "urn:schemas-upnp-org:service:WANPPPConnection:1", 
                "1",
                myWANPPPConnectionModel));
		
		servicesList.add(new WANIPConnection(this, 
				"urn:upnp-org:serviceId:WANIPConnection:1",
                "urn:schemas-upnp-org:service:WANIPConnection:1", 
                "1",
                myWANIPConnectionModel));
		
		
		
		// This uses the same toArray idiom as for the icons and gives a UPnPService array of
		// length 6.
		this.services = (UPnPService[]) servicesList.toArray(new UPnPService[] {});
	}
	
	
	/**
	 * Writes the device description into the inherited dictionary; the TYPE value concatenates to
	 * "urn:schemas-upnp-org:device:WANConnectionDevice:1". It reads this.parent and this.children
	 * as they stand at call time.
	 */
	protected void setupDeviceProperties() {
		
		
	    this.dictionary.put(UPnPDevice.TYPE, "urn:schemas-upnp-org:device:" + "WANConnectionDevice" + ":" + "1");
	    this.dictionary.put(UPnPDevice.FRIENDLY_NAME, "Generated " + "WAN Connection Device" + " UPnP Device");
	    this.dictionary.put(UPnPDevice.MANUFACTURER, "Alex Martin");
	    this.dictionary.put(UPnPDevice.MANUFACTURER_URL, "http://devices.example/~amartin");
	    this.dictionary.put(UPnPDevice.MODEL_DESCRIPTION, "Generated " + "WAN Connection Device" + " UPnP Device");
	    this.dictionary.put(UPnPDevice.MODEL_NAME, "WAN Connection Device");
	    this.dictionary.put(UPnPDevice.MODEL_NUMBER, "123");
	    this.dictionary.put(UPnPDevice.MODEL_URL, "http://devices.example/~amartin/dev/osgi/upnpgendevice/readme.html");
	    this.dictionary.put(UPnPDevice.SERIAL_NUMBER, "123456789");
	    this.dictionary.put(UPnPDevice.UDN, this.getUDN());
	    this.dictionary.put(UPnPDevice.UDN, this.dictionary.get(UPnPDevice.UDN));
	    this.dictionary.put(UPnPDevice.UPC, "upc:adele-wan-connection-device");			
	    
	    this.dictionary.put(UPnPDevice.PRESENTATION_URL, "http://devices.example/~amartin/dev/osgi/upnpgendevice/readme.html");
	
	
	    // Optional parent/children links between embedded devices
	    if (this.parent!=null) this.dictionary.put(UPnPDevice.PARENT_UDN, this.parent.getUDN());
	   
	    // The null-or-empty test skips CHILDREN_UDN entirely, so the key is absent rather than
	    // mapped to an empty array.
	    if (this.children!=null && this.children.size()!=0) {          
	    	// The array is sized from children.size() and filled in iterator order. Each element
	    	// is cast to AbstractUPnPDevice, so a child of any other type would throw
	    	// ClassCastException.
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
