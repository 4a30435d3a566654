/*
 * Builds the LAN device embedded in the gateway. It carries a LANHostConfigManagement service
 * backed by its own model and one icon, and it adds no embedded devices of its own.
 * setupDeviceProperties writes its description entries, with PARENT_UDN taken from the parent,
 * which is the InternetGatewayDevice when that class creates it.
 */
package fr.weltanor.adele.bundle.upnp.igd.device;

import fr.weltanor.adele.bundle.upnp.igd.impl.LANHostConfigManagementModelImpl;
import fr.weltanor.adele.bundle.upnp.igd.model.LANHostConfigManagementModel;
import fr.weltanor.adele.bundle.upnp.igd.service.LANHostConfigManagement;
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
 * urn:schemas-upnp-org:device:LANDevice:1 
 */
public class LANDevice extends AbstractUPnPDevice {
		
/**
 * Creates a new LANDevice
 * @param context the <code>BundleContext</code>
 */
    public LANDevice(BundleContext context, AbstractUPnPDevice parent) {
        super(context,parent);
        // Compute the ID
        DEVICE_ID="uuid:adele-lan-device";

        // The model is created per instance and shared only with the LANHostConfigManagement
        // service below.
        LANHostConfigManagementModel myLANHostConfigManagementModel = new LANHostConfigManagementModelImpl();

        // UPnP Icons
        List iconsList=new LinkedList();
        	
        // The class supplies the class loader, and it loads the same icon path that
        // InternetGatewayDevice uses.
        iconsList.add(new DeviceIcon("image/png", 48, 48, 0, 16, "/icon/igd.png", LANDevice.class.getClassLoader()));
        // Copies the one-icon list into a typed array of length 1.
        icons = (UPnPIcon[]) iconsList.toArray(new UPnPIcon[0]);

        // UPnP Services
        List servicesList=new LinkedList();
			servicesList.add(new LANHostConfigManagement(this,"urn:upnp-org:serviceId:LANHostConfigManagement:1","urn:schemas-upnp-org:service:LANHostConfigManagement:1","1",myLANHostConfigManagementModel));
        // With one service added, the array holds only the LANHostConfigManagement service.
        services = (UPnPService[]) servicesList.toArray(new UPnPService[0]);

    }

    protected void setupDeviceProperties() {		
		dictionary.put(UPnPDevice.TYPE, "urn:schemas-upnp-org:device:LANDevice:1");
    	
		dictionary.put(UPnPDevice.FRIENDLY_NAME, "Generated LAN Device UPnP Device");
		dictionary.put(UPnPDevice.MANUFACTURER, "Jane Example");
		dictionary.put(UPnPDevice.MANUFACTURER_URL, "http://devices.example/~maker");
		dictionary.put(UPnPDevice.MODEL_DESCRIPTION, "Generated LAN Device UPnP Device");
    	dictionary.put(UPnPDevice.MODEL_NAME, "LAN Device");
        dictionary.put(UPnPDevice.MODEL_NUMBER, "123");
        dictionary.put(UPnPDevice.MODEL_URL, "http://devices.example/~maker/dev/osgi/upnpgendevice/readme.html");
        dictionary.put(UPnPDevice.SERIAL_NUMBER, "123456789");
        dictionary.put(UPnPDevice.UDN, getUDN());
        // ID mirrors the UDN stored on the line above.
        dictionary.put(UPnPDevice.ID, dictionary.get(UPnPDevice.UDN));
        dictionary.put(UPnPDevice.UPC, "upc:adele-lan-device");
        dictionary.put(UPnPDevice.PRESENTATION_URL, "http://devices.example/~maker/dev/osgi/upnpgendevice/readme.html");

        // When InternetGatewayDevice creates this device, parent is that gateway, so PARENT_UDN
        // links the two. With a null parent the entry is skipped.
        if(parent!=null) {
        	dictionary.put(UPnPDevice.PARENT_UDN, parent.getUDN());
        }
        
        // Publish the UDNs of the embedded devices
        if(children!=null && children.size()!=0) {
			// This constructor never calls addChild, so CHILDREN_UDN appears only if children
			// holds devices when this runs. Each element is one child's UDN, in iteration order.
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
