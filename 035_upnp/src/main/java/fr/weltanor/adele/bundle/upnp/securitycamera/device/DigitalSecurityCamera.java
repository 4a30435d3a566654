/*
 * Describes a digital security camera as a UPnP device whose single service is DeviceSecurity,
 * backed by a DeviceSecurityModel created for this instance. The constructor sets the device id,
 * loads one icon and builds the service list. setupDeviceProperties writes the camera's type,
 * fixed description values and the UDNs linking it to its parent and children into the base
 * dictionary.
 */
package fr.weltanor.adele.bundle.upnp.securitycamera.device;

import fr.weltanor.adele.bundle.upnp.hvac.model.DeviceSecurityModel;
import fr.weltanor.adele.bundle.upnp.hvac.impl.DeviceSecurityModelImpl;
import fr.weltanor.adele.bundle.upnp.security.service.DeviceSecurity;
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
 * A security camera; of its services, this project has DeviceSecurity.
 */
public class DigitalSecurityCamera extends AbstractUPnPDevice {

    public DigitalSecurityCamera(BundleContext context, AbstractUPnPDevice parent) {
        super(context, parent);
        DEVICE_ID = "uuid:adele-digital-security-camera";

        // A new model is created for each camera, so the security state of one instance is not
        // seen by another through this object.
        DeviceSecurityModel myDeviceSecurityModel = new DeviceSecurityModelImpl();

        List iconsList = new LinkedList();
        // The icon path is resolved through this class's class loader, so the PNG must be
        // reachable from it.
        iconsList.add(new DeviceIcon("image/png", 48, 48, 0, 16, "/icon/device.png", DigitalSecurityCamera.class.getClassLoader()));
        icons = (UPnPIcon[]) iconsList.toArray(new UPnPIcon[0]);

        List servicesList = new LinkedList();
        // The service gets this device as its owner, along with the DeviceSecurity service id and
        // type and version "1".
        servicesList.add(new DeviceSecurity(this, "urn:upnp-org:serviceId:DeviceSecurity:1", "urn:schemas-upnp-org:service:DeviceSecurity:1", "1", myDeviceSecurityModel));
        // The typed empty array makes the raw list return a UPnPService[], so the cast holds.
        services = (UPnPService[]) servicesList.toArray(new UPnPService[0]);
    }

    protected void setupDeviceProperties() {
        dictionary.put(UPnPDevice.TYPE, "urn:schemas-upnp-org:device:DigitalSecurityCamera:1");
        dictionary.put(UPnPDevice.FRIENDLY_NAME, "Generated Digital Security Camera UPnP Device");
        dictionary.put(UPnPDevice.MANUFACTURER, "Alex Martin");
        dictionary.put(UPnPDevice.MANUFACTURER_URL, "http://devices.example");
        dictionary.put(UPnPDevice.MODEL_DESCRIPTION, "Generated Digital Security Camera UPnP Device");
        dictionary.put(UPnPDevice.MODEL_NAME, "Digital Security Camera");
        dictionary.put(UPnPDevice.MODEL_NUMBER, "123");
        dictionary.put(UPnPDevice.MODEL_URL, "http://devices.example/dev/osgi/upnpgendevice/readme.html");
        dictionary.put(UPnPDevice.SERIAL_NUMBER, "123456789");
        dictionary.put(UPnPDevice.UDN, getUDN());
        dictionary.put(UPnPDevice.UPC, "upc:adele-digital-security-camera");
        dictionary.put(UPnPDevice.PRESENTATION_URL, "http://devices.example/dev/osgi/upnpgendevice/readme.html");

        // A camera created without a parent gets no PARENT_UDN entry.
        if(parent!=null) dictionary.put(UPnPDevice.PARENT_UDN,parent.getUDN());
        // A null or empty children list adds no CHILDREN_UDN key. Otherwise the array has exactly
        // children.size() entries, filled in iteration order, and each child must be an
        // AbstractUPnPDevice for the cast to succeed.
        if(children!=null && children.size()!=0) {
            String[] childrenUDN = new String[children.size()];
            Iterator iter = children.iterator();
            int i=0;
            while(iter.hasNext()) childrenUDN[i++] = ((AbstractUPnPDevice)iter.next()).getUDN();
            dictionary.put(UPnPDevice.CHILDREN_UDN,childrenUDN);
        }
    }
}
