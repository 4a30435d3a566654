/*
 * Describes a UPnP device for an OSGi gateway. The constructor sets the device id and creates one
 * bundle-administration model over the inherited bundleContext. It then publishes one PNG icon and
 * one BundleAdmin service bound to that model. setupDeviceProperties fills the inherited
 * dictionary with type, naming, model and identification entries, then links the device to its
 * parent and children by UDN.
 */
package fr.weltanor.adele.bundle.upnp.ogd.device;

import fr.weltanor.adele.bundle.upnp.ogd.impl.BundleAdminModelImpl;
import fr.weltanor.adele.bundle.upnp.ogd.model.BundleAdminModel;
import fr.weltanor.adele.bundle.upnp.ogd.service.BundleAdmin;
import fr.weltanor.adele.util.upnp.AbstractUPnPDevice;
import fr.weltanor.adele.util.upnp.DeviceIcon;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPIcon;
import org.osgi.service.upnp.UPnPService;

public class OSGiGatewayDevice extends AbstractUPnPDevice {

    /** Full constructor
     * @param context the local bundle context
     * @param parent the parent UPnP device if it is a sub embedded UPnP device
     */public OSGiGatewayDevice(BundleContext context, AbstractUPnPDevice parent) {
        super(context, parent);
        // This runs after super(...) returns, so the id is not yet set while the superclass
        // constructor runs.
        DEVICE_ID = "uuid:osgi-gateway";

        // The model registers itself as a bundle and service listener when it is built, so its
        // last-event values are tracked from this point on.
        BundleAdminModel myBundleAdminModel = new BundleAdminModelImpl(bundleContext);

        // create the icons
        List iconsList = new LinkedList();
        iconsList.add(new DeviceIcon("image/png", 48, 48, 0, 16, "/icon/ogd.png", OSGiGatewayDevice.class.getClassLoader()));
        // A zero-length typed array makes toArray return an exactly sized UPnPIcon[], here with
        // one element.
        icons = (UPnPIcon[]) iconsList.toArray(new UPnPIcon[0]);

        // create the services
        List servicesList = new LinkedList();
        // The service gets this device and the model that carries out its actions.
        servicesList.add(new BundleAdmin(this,"urn:osgi-org:serviceId:BundleAdmin:1","urn:osgi-org:service:BundleAdmin:1","1",myBundleAdminModel));
        services = (UPnPService[]) servicesList.toArray(new UPnPService[0]);
    }

    protected void setupDeviceProperties() {
        dictionary.put(UPnPDevice.TYPE, "urn:osgi-org:device:OSGiGatewayDevice:1");
        dictionary.put(UPnPDevice.FRIENDLY_NAME, "OSGi Gateway UPnP Device");
        dictionary.put(UPnPDevice.MANUFACTURER, "Alex Martin");
        dictionary.put(UPnPDevice.MANUFACTURER_URL, "http://devices.example");

        dictionary.put(UPnPDevice.MODEL_DESCRIPTION, "a simple OSGi Gateway UPnP Device");
        dictionary.put(UPnPDevice.MODEL_NAME, "UPNPOGD");
        dictionary.put(UPnPDevice.MODEL_NUMBER, "123");
        dictionary.put(UPnPDevice.MODEL_URL, "http://devices.example/dev/osgi/upnpogd/readme.html");

        dictionary.put(UPnPDevice.SERIAL_NUMBER, "123456789");
        dictionary.put(UPnPDevice.UDN, getUDN());
        dictionary.put(UPnPDevice.UDN, dictionary.get(UPnPDevice.UDN));
        dictionary.put(UPnPDevice.UPC, "upc:osgi-gateway");

        dictionary.put(UPnPDevice.PRESENTATION_URL, "http://devices.example/dev/osgi/upnpogd/readme.html");

        // Only an embedded device gets PARENT_UDN; a top-level device leaves the key out.
        if(parent!=null) dictionary.put(UPnPDevice.PARENT_UDN,parent.getUDN());
        // A null or empty child list adds no CHILDREN_UDN entry. Otherwise the array holds each
        // child's UDN in iteration order.
        if(children!=null && children.size()!=0) {
			String[] childrenUDN = new String[children.size()];
			Iterator iter = children.iterator();
			int i=0;
			while(iter.hasNext()) childrenUDN[i++] = ((AbstractUPnPDevice)iter.next()).getUDN();
            dictionary.put(UPnPDevice.CHILDREN_UDN,childrenUDN);
		}
    }
}
