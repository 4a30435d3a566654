package fr.weltanor.adele.util.upnp;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPIcon;
import org.osgi.service.upnp.UPnPService;

/**
 * Base of the UPnP devices: a subclass sets DEVICE_ID, icons and services in its constructor,
 * adds its embedded devices with addChild, and fills the registration properties in
 * setupDeviceProperties. start registers the device, its services' eventing and its children,
 * each child as a UPnPDevice of its own.
 */
public abstract class AbstractUPnPDevice implements UPnPDevice {

	protected BundleContext bundleContext;

	protected AbstractUPnPDevice parent;

	protected List<AbstractUPnPDevice> children = new ArrayList<AbstractUPnPDevice>();

	protected UPnPService[] services = new UPnPService[0];

	protected UPnPIcon[] icons = new UPnPIcon[0];

	protected Dictionary dictionary;

	protected String DEVICE_ID;

	private ServiceRegistration registration;

	public AbstractUPnPDevice(BundleContext bundleContext, AbstractUPnPDevice parent) {
		this.bundleContext = bundleContext;
		this.parent = parent;
	}

	public String getUDN() {
		return DEVICE_ID;
	}

	public void addChild(AbstractUPnPDevice child) {
		children.add(child);
	}

	/** Puts the device's own UPnP properties in the dictionary; called by start. */
	protected abstract void setupDeviceProperties();

	public void start(BundleContext bundleContext) throws Exception {
		// Rebuilt on each start, so getDescriptions returns null until the first start.
		dictionary = new Hashtable();
		dictionary.put(org.osgi.service.device.Constants.DEVICE_CATEGORY, new String[] {UPnPDevice.DEVICE_CATEGORY});
		// Only the key's presence matters: it asks the UPnP base driver to export this device.
		dictionary.put(UPnPDevice.UPNP_EXPORT, "");
		setupDeviceProperties();
		// The device is registered before its services and children start, and stop undoes these
		// steps in reverse.
		registration = bundleContext.registerService(UPnPDevice.class.getName(), this, dictionary);
		for (int i = 0; i < services.length; i++) {
			((AbstractUPnPService) services[i]).start(bundleContext);
		}
		for (AbstractUPnPDevice child : children) {
			child.start(bundleContext);
		}
	}

	public void stop(BundleContext bundleContext) throws Exception {
		// Children stop first, last one first, then the services, then the device's own
		// registration.
		for (int i = children.size() - 1; i >= 0; i--) {
			children.get(i).stop(bundleContext);
		}
		for (int i = services.length - 1; i >= 0; i--) {
			((AbstractUPnPService) services[i]).stop(bundleContext);
		}
		// Stopping twice, or before any start, finds nothing to unregister.
		if (registration != null) {
			registration.unregister();
			registration = null;
		}
	}

	public UPnPService getService(String serviceId) {
		for (int i = 0; i < services.length; i++) {
			// A service with a null id throws here; with duplicate ids the first one wins.
			if (services[i].getId().equals(serviceId)) {
				return services[i];
			}
		}
		return null;
	}

	public UPnPService[] getServices() {
		return services;
	}

	public UPnPIcon[] getIcons(String locale) {
		return icons;
	}

	public Dictionary getDescriptions(String locale) {
		return dictionary;
	}
}
