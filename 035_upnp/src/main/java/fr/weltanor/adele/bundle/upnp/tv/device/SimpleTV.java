/*
 * Builds a UPnP device with three services: power switch, channel selector and volume selector.
 * Each service is backed by its own in-memory model. The constructor creates the models, wraps
 * each one in its service with this device as owner, and stores the icon and service arrays in
 * inherited fields. It keeps no reference to the models, so they are reachable only through their
 * services. setupDeviceProperties fills the inherited dictionary with description entries, adding
 * parent and child UDNs only when they exist.
 */
package fr.weltanor.adele.bundle.upnp.tv.device;

import fr.weltanor.adele.bundle.upnp.tv.impl.ChannelSelectorModelImpl;
import fr.weltanor.adele.bundle.upnp.tv.impl.SwitchPowerModelImpl;
import fr.weltanor.adele.bundle.upnp.tv.impl.VolumeSelectorModelImpl;
import fr.weltanor.adele.bundle.upnp.tv.model.ChannelSelectorModel;
import fr.weltanor.adele.bundle.upnp.tv.model.SwitchPowerModel;
import fr.weltanor.adele.bundle.upnp.tv.model.VolumeSelectorModel;
import fr.weltanor.adele.bundle.upnp.tv.service.ChannelSelector;
import fr.weltanor.adele.bundle.upnp.tv.service.SwitchPower;
import fr.weltanor.adele.bundle.upnp.tv.service.VolumeSelector;
import fr.weltanor.adele.util.upnp.AbstractUPnPDevice;
import fr.weltanor.adele.util.upnp.DeviceIcon;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPIcon;
import org.osgi.service.upnp.UPnPService;

public class SimpleTV extends AbstractUPnPDevice {

	/**
	 * The base constructor runs first. Each service then receives this device while the device is
	 * still being constructed.
	 */
	public SimpleTV(BundleContext _bc, AbstractUPnPDevice _parent) {
		super(_bc, _parent);

		DEVICE_ID = "uuid:adele-simple-tv";

        // init the concrete models of each service
        SwitchPowerModel mySwitchPowerModel = new SwitchPowerModelImpl();
		ChannelSelectorModel myChannelSelectorModel = new ChannelSelectorModelImpl();
		VolumeSelectorModel myVolumeSelectorModel = new VolumeSelectorModelImpl();

		// init the icons array
		List<DeviceIcon> iconsList = new LinkedList<DeviceIcon>();
		// The icon path is resolved through this class's class loader, so tv.png must be packaged
		// with this class.
		iconsList.add( new DeviceIcon("image/png",  48, 48, 0, 16, "/icon/tv.png",
		SimpleTV.class.getClassLoader()));

        // toArray with an empty array returns a new array sized to the list, here holding the
        // single icon.
        icons = (UPnPIcon[]) iconsList.toArray(new UPnPIcon[0]);

        // init the services list
        List<UPnPService> servicesList = new LinkedList<UPnPService>();

		// Each service takes this device, a service id, a service type, version "1" and its model.
		// SwitchPower uses the standard upnp-org namespace, while the two selectors share a
		// project-specific one.
		servicesList.add(new SwitchPower(this, "urn:upnp-org:serviceId:SwitchPower:1",
		"urn:schemas-upnp-org:service:SwitchPower:1", "1", mySwitchPowerModel));
 		servicesList.add(new ChannelSelector(this, "urn:adele-imag-fr:serviceId:ChannelSelector:1",
 		"urn:schemas-adele-imag-fr:service:ChannelSelector:1", "1", myChannelSelectorModel));
 		servicesList.add(new VolumeSelector(this, "urn:adele-imag-fr:serviceId:VolumeSelector:1",
 		"urn:schemas-adele-imag-fr:service:VolumeSelector:1", "1", myVolumeSelectorModel));

		// The array keeps insertion order: SwitchPower, ChannelSelector, VolumeSelector.
		services = (UPnPService[]) servicesList.toArray(new UPnPService[0]);
	}

    /**
     * Puts fixed description strings into the inherited dictionary, then the entries that depend
     * on the device tree. The UDN is always added. The parent UDN is added only with a parent. The
     * children UDN array is added only with at least one child.
     */
    protected void setupDeviceProperties() {
		dictionary.put("UPnP.device.type", "urn:schemas-adele-imag-fr:device:SimpleTV:1");
		dictionary.put("UPnP.device.friendlyName", "Generated Simple TV UPnP Device");
		dictionary.put("UPnP.device.manufacturer", "Alex Sample");
		dictionary.put("UPnP.device.manufacturerURL", "http://www.tvdevice.example/~asample");
		dictionary.put("UPnP.device.modelDescription", "Generated Simple TV UPnP Device");
		dictionary.put("UPnP.device.modelName", "Simple TV");
		dictionary.put("UPnP.device.modelNumber", "123");
		dictionary.put("UPnP.device.modelURL", "http://www.tvdevice.example/~asample/dev/osgi/upnptvdevice/readme.html");
		dictionary.put("UPnP.device.serialNumber", "123456789");

        dictionary.put("UPnP.device.UDN",getUDN());
        dictionary.put("UPnP.device.UDN", dictionary.get("UPnP.device.UDN"));
        dictionary.put("UPnP.device.UPC", "upc:adele-simple-tv");

        dictionary.put("UPnP.presentationURL",
                       "http://www.tvdevice.example/~asample/dev/osgi/upnptvdevice/readme.html");

		// A root device has no parent, so the parentUDN key is left out instead of being given an
		// empty value.
		if (parent!=null) {
			dictionary.put("UPnP.device.parentUDN", parent.getUDN());
		}

		/* generate list of children UDN if exist*/
		if ((children != null) && (children.size() != 0)) {
			// The array is sized to the current child count. With two children, the loop fills
			// indexes 0 and 1 with their UDNs in iterator order.
			String[] childrenUDN = new String[children.size()];

			Iterator iter = children.iterator();
			int i = 0;

			while(iter.hasNext()){
				// Every child must be an AbstractUPnPDevice, or this cast throws
				// ClassCastException.
				childrenUDN[i] = ((AbstractUPnPDevice)iter.next()).getUDN();
				i++;
			}

			// Stored as a String array, one UDN per child, not as a joined string.
			dictionary.put("UPnP.device.childrenUDN", childrenUDN);
		}
	}
}
