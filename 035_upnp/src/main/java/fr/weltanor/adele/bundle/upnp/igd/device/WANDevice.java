/*
 * Describes a UPnP device with a single common interface config service and one PNG icon, which
 * also builds a WANConnectionDevice beneath itself when constructed. The constructor sets the
 * inherited icons and services arrays, then creates the child with this object as its parent and
 * passes it to addChild. setupDeviceProperties writes the description strings and the parent and
 * child UDN links into the inherited dictionary.
 */
package fr.weltanor.adele.bundle.upnp.igd.device;

import fr.weltanor.adele.bundle.upnp.igd.impl.WANCommonInterfaceConfigModelImpl;
import fr.weltanor.adele.bundle.upnp.igd.model.WANCommonInterfaceConfigModel;
import fr.weltanor.adele.bundle.upnp.igd.service.WANCommonInterfaceConfig;
import fr.weltanor.adele.util.upnp.AbstractUPnPDevice;
import fr.weltanor.adele.util.upnp.DeviceIcon;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPIcon;
import org.osgi.service.upnp.UPnPService;

public class WANDevice extends AbstractUPnPDevice {
	
	
	
	/**
	 * The constructor of device
	 */
	public WANDevice(BundleContext bundleContext, AbstractUPnPDevice parent) {
		super(bundleContext, parent);
		
		this.DEVICE_ID="uuid:adele-wan-device";	 
		
		
				
		// The model is created here and passed only to the single service below.
		WANCommonInterfaceConfigModel myWANCommonInterfaceConfigModel = new WANCommonInterfaceConfigModelImpl();
		List iconsList=new LinkedList();
		iconsList.add(new DeviceIcon("image/png", 48, 48, 0, 16, "/icon/igd.png",
										WANDevice.class.getClassLoader()));
							
		this.icons = (UPnPIcon[]) iconsList.toArray(new UPnPIcon[] {});			
						
		List servicesList=new LinkedList();
		servicesList.add(new WANCommonInterfaceConfig(this, 
				"urn:upnp-org:serviceId:WANCommonInterfaceConfig:1",
                "urn:schemas-upnp-org:service:WANCommonInterfaceConfig:1", 
                "1",
                myWANCommonInterfaceConfigModel));
		
		// Services are set before the child is built, so the child constructor receives a parent
		// whose services array is already filled.
		this.services = (UPnPService[]) servicesList.toArray(new UPnPService[] {});
		
		// Passing this as parent gives the child a PARENT_UDN equal to this device's UDN when the
		// child's properties are set up; the child is then handed to addChild.
		WANConnectionDevice device=new WANConnectionDevice(bundleContext,this);
		this.addChild(device);
	}
	
	
	protected void setupDeviceProperties() {
		
		
	    this.dictionary.put(UPnPDevice.TYPE, "urn:schemas-upnp-org:device:" + "WANDevice" + ":" + "1");
	    this.dictionary.put(UPnPDevice.FRIENDLY_NAME, "Generated " + "WAN Device" + " UPnP Device");
	    this.dictionary.put(UPnPDevice.MANUFACTURER, "Alex Martin");
	    this.dictionary.put(UPnPDevice.MANUFACTURER_URL, "http://devices.example/~amartin");
	    this.dictionary.put(UPnPDevice.MODEL_DESCRIPTION, "Generated " + "WAN Device" + " UPnP Device");
	    this.dictionary.put(UPnPDevice.MODEL_NAME, "WAN Device");
	    this.dictionary.put(UPnPDevice.MODEL_NUMBER, "123");
	    this.dictionary.put(UPnPDevice.MODEL_URL, "http://devices.example/~amartin/dev/osgi/upnpgendevice/readme.html");
	    this.dictionary.put(UPnPDevice.SERIAL_NUMBER, "123456789");
	    this.dictionary.put(UPnPDevice.UDN, this.getUDN());
	    this.dictionary.put(UPnPDevice.UDN, this.dictionary.get(UPnPDevice.UDN));
	    this.dictionary.put(UPnPDevice.UPC, "upc:adele-wan-device");			
	    
	    this.dictionary.put(UPnPDevice.PRESENTATION_URL, "http://devices.example/~amartin/dev/osgi/upnpgendevice/readme.html");
	
	
	    // Optional parent/children links between embedded devices
	    if (this.parent!=null) this.dictionary.put(UPnPDevice.PARENT_UDN, this.parent.getUDN());
	   
	    // For a WANDevice whose children hold just the WANConnectionDevice added by the
	    // constructor, this builds a one-element array containing that child's UDN. With a null or
	    // empty children collection the CHILDREN_UDN key is left out.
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
