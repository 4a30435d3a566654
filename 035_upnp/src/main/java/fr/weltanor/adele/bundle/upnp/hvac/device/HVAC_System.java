/*
 * Builds the root HVAC system UPnP device. The constructor creates five service models and wraps
 * each in its matching service object bound to this device. It also sets one PNG icon and attaches
 * a zone thermostat as a child device. setupDeviceProperties then fills the inherited dictionary
 * with the device type, descriptive strings and UDN, plus the parent's UDN when a parent exists
 * and the children's UDNs when there are any.
 */
package fr.weltanor.adele.bundle.upnp.hvac.device;

import fr.weltanor.adele.bundle.upnp.hvac.impl.FanSpeedModelImpl;
import fr.weltanor.adele.bundle.upnp.hvac.impl.HVAC_FanOperatingModeModelImpl;
import fr.weltanor.adele.bundle.upnp.hvac.impl.HVAC_SetpointScheduleModelImpl;
import fr.weltanor.adele.bundle.upnp.hvac.impl.HVAC_UserOperatingModeModelImpl;
import fr.weltanor.adele.bundle.upnp.hvac.impl.TemperatureSensorModelImpl;
import fr.weltanor.adele.bundle.upnp.hvac.model.FanSpeedModel;
import fr.weltanor.adele.bundle.upnp.hvac.model.HVAC_FanOperatingModeModel;
import fr.weltanor.adele.bundle.upnp.hvac.model.HVAC_SetpointScheduleModel;
import fr.weltanor.adele.bundle.upnp.hvac.model.HVAC_UserOperatingModeModel;
import fr.weltanor.adele.bundle.upnp.hvac.model.TemperatureSensorModel;
import fr.weltanor.adele.bundle.upnp.hvac.service.FanSpeed;
import fr.weltanor.adele.bundle.upnp.hvac.service.HVAC_FanOperatingMode;
import fr.weltanor.adele.bundle.upnp.hvac.service.HVAC_SetpointSchedule;
import fr.weltanor.adele.bundle.upnp.hvac.service.HVAC_UserOperatingMode;
import fr.weltanor.adele.bundle.upnp.hvac.service.TemperatureSensor;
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
 * Generated HVAC System UPnP Device
 * =================================
 *
 * Device Type : urn:schemas-upnp-org:device:HVACSystem:1
 */
public class HVAC_System extends AbstractUPnPDevice {
	public HVAC_System(BundleContext bundleContext, AbstractUPnPDevice parent) {
		super(bundleContext, parent);
		// The zone thermostat sets a different DEVICE_ID string, so the system and its child do
		// not carry the same value.
		DEVICE_ID = "uuid:adele-hvac-system";

		// service models
		HVAC_UserOperatingModeModel mySystemUserModeModel = new HVAC_UserOperatingModeModelImpl();
		HVAC_FanOperatingModeModel mySystemFanModeModel = new HVAC_FanOperatingModeModelImpl();
		FanSpeedModel mySystemFanSpeedModel = new FanSpeedModelImpl();
		TemperatureSensorModel myOutsideTemperatureModel= new TemperatureSensorModelImpl();
		HVAC_SetpointScheduleModel mySystemSetpointScheduleModel = new HVAC_SetpointScheduleModelImpl();

		List iconsList = new LinkedList();
		// The class's loader is used to find the icon resource inside this bundle.
		iconsList.add(new DeviceIcon("image/png", 48, 48, 0, 16, "/icon/device.png", HVAC_System.class.getClassLoader()));
		// Passing a typed empty array makes toArray return a UPnPIcon[], so the cast succeeds. The
		// no-argument toArray returns Object[], and that cast would throw ClassCastException.
		icons= (UPnPIcon[])iconsList.toArray(new UPnPIcon[0]);

		List servicesList = new LinkedList();
		// Each service receives this device, a distinct name, its UPnP service type, the string
		// "1" and one of the models created above. No two services here are given the same model.
		servicesList.add(new HVAC_UserOperatingMode(this, "SystemUserMode","urn:schemas-upnp-org:service:HVAC_UserOperatingMode:1", "1", mySystemUserModeModel));
		servicesList.add(new HVAC_FanOperatingMode(this, "SystemFanMode","urn:schemas-upnp-org:service:HVAC_FanOperatingMode:1", "1", mySystemFanModeModel));
		servicesList.add(new FanSpeed(this, "SystemFanSpeed","urn:schemas-upnp-org:service:FanSpeed:1", "1", mySystemFanSpeedModel));
		servicesList.add(new TemperatureSensor(this, "OutsideTemperature","urn:schemas-upnp-org:service:TemperatureSensor:1", "1", myOutsideTemperatureModel));
		servicesList.add(new HVAC_SetpointSchedule(this, "SystemSetpointSchedule","urn:schemas-upnp-org:service:HVAC_SetpointSchedule:1", "1", mySystemSetpointScheduleModel));
	    // The five list entries become a five-element UPnPService[] in insertion order; the typed
	    // array is again what lets the cast succeed.
	    services= (UPnPService[])servicesList.toArray(new UPnPService[0]);

		// root device have some child devices
		addChild(new HVAC_ZoneThermostat(bundleContext, this));
	}

	protected void setupDeviceProperties() {
		dictionary.put(UPnPDevice.TYPE, "urn:schemas-upnp-org:device:HVACSystem:1");
		dictionary.put(UPnPDevice.FRIENDLY_NAME, "Generated HVAC System UPnP Device");
		dictionary.put(UPnPDevice.MANUFACTURER, "Example Manufacturer");
		dictionary.put(UPnPDevice.MANUFACTURER_URL, "http://www.vendor.example");
		dictionary.put(UPnPDevice.MODEL_DESCRIPTION, "Generated HVAC System UPnP Device");
		dictionary.put(UPnPDevice.MODEL_NAME, "HVAC System");
		dictionary.put(UPnPDevice.MODEL_NUMBER, "123");
		dictionary.put(UPnPDevice.MODEL_URL, "http://www.vendor.example/dev/osgi/upnpgendevice/readme.html");
		dictionary.put(UPnPDevice.SERIAL_NUMBER, "123456789");
		dictionary.put(UPnPDevice.UDN, getUDN());
		dictionary.put(org.osgi.service.upnp.UPnPDevice.UDN, dictionary.get(UPnPDevice.UDN));
		dictionary.put(UPnPDevice.UPC, "upc:adele-hvac-system");
		dictionary.put(UPnPDevice.PRESENTATION_URL, "");

		// Add parent if any
		if(parent != null ) {
			dictionary.put(UPnPDevice.PARENT_UDN, parent.getUDN());
		}

		// CHILDREN_UDN is written only for a non-null, non-empty collection, so a device without
		// children has no such key at all.
		if (children!=null && children.size()!=0) {
			// The array is sized from children and filled in iteration order. With one child, for
			// example, it has length 1 and holds that child's UDN.
			String[] childrenUDN = new String[children.size()];
			Iterator iter= children.iterator();
			int i=0;
			while(iter.hasNext()){
				childrenUDN[i]=((AbstractUPnPDevice)iter.next()).getUDN();
				i++;
			}
			dictionary.put(UPnPDevice.CHILDREN_UDN, childrenUDN);
		}
	}
}
