/*
 * Describes a dimmable light as a UPnP device whose only service here is SwitchPower, so it can be
 * switched on and off but exposes no level. The constructor sets the device id, creates its own
 * switch-power model and service, and registers one icon. setupDeviceProperties then writes the
 * device type, fixed description values and the UDNs of this device, its parent and any children
 * into the base dictionary.
 */
package fr.weltanor.adele.bundle.upnp.lightingcontrols.device;

import fr.weltanor.adele.bundle.upnp.tv.model.SwitchPowerModel;
import fr.weltanor.adele.bundle.upnp.tv.impl.SwitchPowerModelImpl;
import fr.weltanor.adele.bundle.upnp.lightingcontrols.service.SwitchPower;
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
 * A dimmable light; of its services, this project has SwitchPower.
 */
public class DimmableLight extends AbstractUPnPDevice {

    public DimmableLight(BundleContext context, AbstractUPnPDevice parent) {
        super(context, parent);
        DEVICE_ID = "uuid:adele-dimmable-light";

        // Each instance gets its own model, so switching one dimmable light does not change
        // another's state through this object.
        SwitchPowerModel mySwitchPowerModel = new SwitchPowerModelImpl();

        List iconsList = new LinkedList();
        iconsList.add(new DeviceIcon("image/png", 48, 48, 0, 16, "/icon/device.png", DimmableLight.class.getClassLoader()));
        // The typed empty array lets the raw list's toArray return a real UPnPIcon[], which is
        // what makes the cast hold.
        icons = (UPnPIcon[]) iconsList.toArray(new UPnPIcon[0]);

        List servicesList = new LinkedList();
        // The service id and type strings are the same as BinaryLight's. The device TYPE, id and
        // names set in this class are what tell the two kinds of light apart.
        servicesList.add(new SwitchPower(this, "urn:upnp-org:serviceId:SwitchPower:1", "urn:schemas-upnp-org:service:SwitchPower:1", "1", mySwitchPowerModel));
        services = (UPnPService[]) servicesList.toArray(new UPnPService[0]);
    }

    protected void setupDeviceProperties() {
        dictionary.put(UPnPDevice.TYPE, "urn:schemas-upnp-org:device:DimmableLight:1");
        dictionary.put(UPnPDevice.FRIENDLY_NAME, "Generated Dimmable Light UPnP Device");
        dictionary.put(UPnPDevice.MANUFACTURER, "Alex Martin");
        dictionary.put(UPnPDevice.MANUFACTURER_URL, "http://devices.example");
        dictionary.put(UPnPDevice.MODEL_DESCRIPTION, "Generated Dimmable Light UPnP Device");
        dictionary.put(UPnPDevice.MODEL_NAME, "Dimmable Light");
        dictionary.put(UPnPDevice.MODEL_NUMBER, "123");
        dictionary.put(UPnPDevice.MODEL_URL, "http://devices.example/dev/osgi/upnpgendevice/readme.html");
        dictionary.put(UPnPDevice.SERIAL_NUMBER, "123456789");
        dictionary.put(UPnPDevice.UDN, getUDN());
        dictionary.put(UPnPDevice.UPC, "upc:adele-dimmable-light");
        dictionary.put(UPnPDevice.PRESENTATION_URL, "http://devices.example/dev/osgi/upnpgendevice/readme.html");

        // PARENT_UDN is written only for a light created with a parent.
        if(parent!=null) dictionary.put(UPnPDevice.PARENT_UDN,parent.getUDN());
        // Every child must be an AbstractUPnPDevice, or the cast below throws ClassCastException.
        // Each UDN lands at its position in iteration order, and i ends equal to children.size().
        // An empty list adds no key at all.
        if(children!=null && children.size()!=0) {
            String[] childrenUDN = new String[children.size()];
            Iterator iter = children.iterator();
            int i=0;
            while(iter.hasNext()) childrenUDN[i++] = ((AbstractUPnPDevice)iter.next()).getUDN();
            dictionary.put(UPnPDevice.CHILDREN_UDN,childrenUDN);
        }
    }
}
