/*
 * Builds the root gateway device. It creates a Layer3Forwarding service backed by a fresh model,
 * one icon, and two embedded devices, a WANDevice and a LANDevice, each given this device as
 * parent. setupDeviceProperties then fills the description dictionary, linking upward through the
 * parent's UDN and downward through the children's UDNs.
 */
package fr.weltanor.adele.bundle.upnp.igd.device;

import fr.weltanor.adele.bundle.upnp.igd.impl.Layer3ForwardingModelImpl;
import fr.weltanor.adele.bundle.upnp.igd.model.Layer3ForwardingModel;
import fr.weltanor.adele.bundle.upnp.igd.service.Layer3Forwarding;
import fr.weltanor.adele.util.upnp.AbstractUPnPDevice;
import fr.weltanor.adele.util.upnp.DeviceIcon;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPIcon;
import org.osgi.service.upnp.UPnPService;

/**
 * urn:schemas-upnp-org:device:InternetGatewayDevice:1 
 */
public class InternetGatewayDevice extends AbstractUPnPDevice {
		
/**
 * Creates a new InternetGatewayDevice
 * @param context the <code>BundleContext</code>
 */
    public InternetGatewayDevice(BundleContext context, AbstractUPnPDevice parent) {
        super(context,parent);
        // Compute the ID
        DEVICE_ID="uuid:adele-internet-gateway-device";

        // A new model is made for each device instance, and the Layer3Forwarding service below is
        // its only user in this class.
        Layer3ForwardingModel myLayer3ForwardingModel = new Layer3ForwardingModelImpl();

        // UPnP Icons
        List iconsList=new LinkedList();
        	
        // The class's loader is the one used to find the icon resource.
        iconsList.add(new DeviceIcon("image/png", 48, 48, 0, 16, "/icon/igd.png", InternetGatewayDevice.class.getClassLoader()));
        // Copies the list into a typed array; with one icon added, the array has one element.
        icons = (UPnPIcon[]) iconsList.toArray(new UPnPIcon[0]);

        // UPnP Services
        List servicesList=new LinkedList();
			servicesList.add(new Layer3Forwarding(this,"urn:upnp-org:serviceId:Layer3Forwarding:1","urn:schemas-upnp-org:service:Layer3Forwarding:1","1",myLayer3ForwardingModel));
        // With one service added, the array holds only the Layer3Forwarding service.
        services = (UPnPService[]) servicesList.toArray(new UPnPService[0]);
	    
        // Embedded Devices
	    addChild(new WANDevice(bundleContext,this));
		// Both children get this device as parent, so in LANDevice the PARENT_UDN entry becomes
		// this device's UDN.
		addChild(new LANDevice(bundleContext,this));		
				    
    }

    protected void setupDeviceProperties() {		
		dictionary.put(UPnPDevice.TYPE, "urn:schemas-upnp-org:device:InternetGatewayDevice:1");
    	
		dictionary.put(UPnPDevice.FRIENDLY_NAME, "Generated Internet Gateway Device UPnP Device");
		dictionary.put(UPnPDevice.MANUFACTURER, "Jane Example");
		dictionary.put(UPnPDevice.MANUFACTURER_URL, "http://devices.example/~maker");
		dictionary.put(UPnPDevice.MODEL_DESCRIPTION, "Generated Internet Gateway Device UPnP Device");
    	dictionary.put(UPnPDevice.MODEL_NAME, "Internet Gateway Device");
        dictionary.put(UPnPDevice.MODEL_NUMBER, "123");
        dictionary.put(UPnPDevice.MODEL_URL, "http://devices.example/~maker/dev/osgi/upnpgendevice/readme.html");
        dictionary.put(UPnPDevice.SERIAL_NUMBER, "123456789");
        dictionary.put(UPnPDevice.UDN, getUDN());
        // ID is set to the UDN just stored, so the two keys always hold the same value.
        dictionary.put(UPnPDevice.ID, dictionary.get(UPnPDevice.UDN));
        dictionary.put(UPnPDevice.UPC, "upc:adele-internet-gateway-device");
        dictionary.put(UPnPDevice.PRESENTATION_URL, "http://devices.example/~maker/dev/osgi/upnpgendevice/readme.html");

        // The entry is written only when a parent was given; with a null parent, PARENT_UDN is
        // left out.
        if(parent!=null) {
        	dictionary.put(UPnPDevice.PARENT_UDN, parent.getUDN());
        }
        
        // Publish the UDNs of the embedded devices
        if(children!=null && children.size()!=0) {
			// With the two addChild calls in the constructor, the array has length 2, filled in
			// the iteration order of children, with i tracking the next slot.
			String[] childrenUDN=new String[children.size()];
			Iterator iter=children.iterator();
			int i=0;
			while (iter.hasNext()) {
				childrenUDN[i]=((AbstractUPnPDevice)iter.next()).getUDN();
				i++;
			}
        	dictionary.put(UPnPDevice.CHILDREN_UDN, childrenUDN); 
        }

    }
}
