/*
 * Builds the HVAC zone thermostat UPnP device, which the HVAC system device creates as its child.
 * The constructor creates ten new model instances, wraps each in a service object bound to this
 * device, and sets one PNG icon. Unlike the system device, it adds no children.
 * setupDeviceProperties fills the inherited dictionary with the thermostat's type, descriptive
 * strings and UDN. It adds the parent's UDN when a parent is set and the children's UDNs only when
 * some exist.
 */
package fr.weltanor.adele.bundle.upnp.hvac.device;

import fr.weltanor.adele.bundle.upnp.hvac.impl.ControlValveModelImpl;
import fr.weltanor.adele.bundle.upnp.hvac.impl.DeviceSecurityModelImpl;
import fr.weltanor.adele.bundle.upnp.hvac.impl.FanSpeedModelImpl;
import fr.weltanor.adele.bundle.upnp.hvac.impl.HVAC_FanOperatingModeModelImpl;
import fr.weltanor.adele.bundle.upnp.hvac.impl.HVAC_SetpointScheduleModelImpl;
import fr.weltanor.adele.bundle.upnp.hvac.impl.HVAC_UserOperatingModeModelImpl;
import fr.weltanor.adele.bundle.upnp.hvac.impl.TemperatureSensorModelImpl;
import fr.weltanor.adele.bundle.upnp.hvac.impl.TemperatureSetpointModelImpl;
import fr.weltanor.adele.bundle.upnp.hvac.model.ControlValveModel;
import fr.weltanor.adele.bundle.upnp.hvac.model.DeviceSecurityModel;
import fr.weltanor.adele.bundle.upnp.hvac.model.FanSpeedModel;
import fr.weltanor.adele.bundle.upnp.hvac.model.HVAC_FanOperatingModeModel;
import fr.weltanor.adele.bundle.upnp.hvac.model.HVAC_SetpointScheduleModel;
import fr.weltanor.adele.bundle.upnp.hvac.model.HVAC_UserOperatingModeModel;
import fr.weltanor.adele.bundle.upnp.hvac.model.TemperatureSensorModel;
import fr.weltanor.adele.bundle.upnp.hvac.model.TemperatureSetpointModel;
import fr.weltanor.adele.bundle.upnp.hvac.service.ControlValve;
import fr.weltanor.adele.bundle.upnp.hvac.service.DeviceSecurity;
import fr.weltanor.adele.bundle.upnp.hvac.service.FanSpeed;
import fr.weltanor.adele.bundle.upnp.hvac.service.HVAC_FanOperatingMode;
import fr.weltanor.adele.bundle.upnp.hvac.service.HVAC_SetpointSchedule;
import fr.weltanor.adele.bundle.upnp.hvac.service.HVAC_UserOperatingMode;
import fr.weltanor.adele.bundle.upnp.hvac.service.TemperatureSensor;
import fr.weltanor.adele.bundle.upnp.hvac.service.TemperatureSetpoint;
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
 * Generated HVAC ZoneThermostat UPnP Device
 * =========================================
 *
 * Device Type : urn:schemas-upnp-org:device:HVACZoneThermostat:1
 */
public class HVAC_ZoneThermostat extends AbstractUPnPDevice {
	public HVAC_ZoneThermostat(BundleContext bundleContext, AbstractUPnPDevice parent) {
		super(bundleContext, parent);
		// This DEVICE_ID string differs from the HVAC system's, so the parent and the child do not
		// set the same value.
		DEVICE_ID = "uuid:adele-hvac-thermostat";

		// service models
		DeviceSecurityModel myDeviceSecurityModel = new DeviceSecurityModelImpl();
		HVAC_FanOperatingModeModel myZoneFanModeModel = new HVAC_FanOperatingModeModelImpl();
		HVAC_UserOperatingModeModel myZoneUserModeModel = new HVAC_UserOperatingModeModelImpl();
		FanSpeedModel myZoneFanSpeedModel = new FanSpeedModelImpl();
		TemperatureSensorModel myZoneTemperatureModel= new TemperatureSensorModelImpl();
		HVAC_SetpointScheduleModel myZoneScheduleModel = new HVAC_SetpointScheduleModelImpl();
		// Heating and cooling each get their own setpoint model and their own valve model. The two
		// services of the same type therefore never share a model object.
		TemperatureSetpointModel myHeatingSetpointModel = new TemperatureSetpointModelImpl();
		TemperatureSetpointModel myCoolingSetpointModel = new TemperatureSetpointModelImpl();
		ControlValveModel myHeatingValveModel = new ControlValveModelImpl();
		ControlValveModel myCoolingValveModel = new ControlValveModelImpl();

		List iconsList = new LinkedList();
		// The class's loader resolves the icon path from this bundle's resources.
		iconsList.add(new DeviceIcon("image/png", 48, 48, 0, 16, "/icon/thermostat.png", HVAC_ZoneThermostat.class.getClassLoader()));
		// The typed empty array makes toArray return a UPnPIcon[], which the cast requires; a
		// plain toArray would return Object[] and fail the cast.
		icons= (UPnPIcon[])iconsList.toArray(new UPnPIcon[0]);

		List servicesList = new LinkedList();
		// The ten services are added in this order. Each is passed this device, a name, its UPnP
		// service type, the string "1" and its own model.
		servicesList.add(new DeviceSecurity(this, "DeviceSecurity", "urn:schemas-upnp-org:service:DeviceSecurity:1", "1", myDeviceSecurityModel));
		servicesList.add(new HVAC_FanOperatingMode(this, "ZoneFanMode", "urn:schemas-upnp-org:service:HVAC_FanOperatingMode:1", "1", myZoneFanModeModel));
		servicesList.add(new HVAC_UserOperatingMode(this, "ZoneUserMode", "urn:schemas-upnp-org:service:HVAC_UserOperatingMode:1", "1", myZoneUserModeModel));
		servicesList.add(new FanSpeed(this, "ZoneFanSpeed", "urn:schemas-upnp-org:service:FanSpeed:1", "1", myZoneFanSpeedModel));
		servicesList.add(new TemperatureSensor(this, "ZoneTemperature", "urn:schemas-upnp-org:service:TemperatureSensor:1", "1", myZoneTemperatureModel));
		servicesList.add(new HVAC_SetpointSchedule(this, "ZoneSchedule", "urn:schemas-upnp-org:service:HVAC_SetpointSchedule:1", "1", myZoneScheduleModel));
		// Two services have the TemperatureSetpoint type and two below have the ControlValve type.
		// Only their names and their models tell them apart: HeatingSetpoint versus
		// CoolingSetpoint, and HeatingValve versus CoolingValve.
		servicesList.add(new TemperatureSetpoint(this, "HeatingSetpoint", "urn:schemas-upnp-org:service:TemperatureSetpoint:1", "1", myHeatingSetpointModel));
		servicesList.add(new TemperatureSetpoint(this, "CoolingSetpoint", "urn:schemas-upnp-org:service:TemperatureSetpoint:1", "1", myCoolingSetpointModel));
		servicesList.add(new ControlValve(this, "HeatingValve", "urn:schemas-upnp-org:service:ControlValve:1", "1", myHeatingValveModel));
		servicesList.add(new ControlValve(this, "CoolingValve", "urn:schemas-upnp-org:service:ControlValve:1", "1", myCoolingValveModel));
	    // Ten list entries become a ten-element UPnPService[] in insertion order.
	    services= (UPnPService[])servicesList.toArray(new UPnPService[0]);
	}

	protected void setupDeviceProperties() {
		dictionary.put(UPnPDevice.TYPE, "urn:schemas-upnp-org:device:HVACZoneThermostat:1");
		dictionary.put(UPnPDevice.FRIENDLY_NAME, "Generated HVAC ZoneThermostat UPnP Device");
		dictionary.put(UPnPDevice.MANUFACTURER, "Example Manufacturer");
		dictionary.put(UPnPDevice.MANUFACTURER_URL, "http://www.vendor.example");
		dictionary.put(UPnPDevice.MODEL_DESCRIPTION, "Generated HVAC ZoneThermostat UPnP Device");
		dictionary.put(UPnPDevice.MODEL_NAME, "HVAC ZoneThermostat");
		dictionary.put(UPnPDevice.MODEL_NUMBER, "123");
		dictionary.put(UPnPDevice.MODEL_URL, "http://www.vendor.example/dev/osgi/upnpgendevice/readme.html");
		dictionary.put(UPnPDevice.SERIAL_NUMBER, "123456789");
		dictionary.put(UPnPDevice.UDN, getUDN());
		dictionary.put(org.osgi.service.upnp.UPnPDevice.UDN, dictionary.get(UPnPDevice.UDN));
		dictionary.put(UPnPDevice.UPC, "upc:adele-hvac-thermostat");
		dictionary.put(UPnPDevice.PRESENTATION_URL, "");

		// Add parent if any
		if(parent != null ) {
			dictionary.put(UPnPDevice.PARENT_UDN, parent.getUDN());
		}

		// Nothing in this class adds a child. The key is written only when children is non-null
		// and non-empty.
		if (children!=null && children.size()!=0) {
			String[] childrenUDN = new String[children.size()];
			Iterator iter= children.iterator();
			int i=0;
			// Index i advances in step with the iterator, so every slot from 0 to size minus 1
			// gets a child UDN. For example, two children fill slots 0 and 1.
			while(iter.hasNext()){
				childrenUDN[i]=((AbstractUPnPDevice)iter.next()).getUDN();
				i++;
			}
			dictionary.put(UPnPDevice.CHILDREN_UDN, childrenUDN);
		}
	}
}
