/*
 * Builds an AWT panel for one UPnP device found as an OSGi service: a title strip with the
 * device's friendly name and first readable icon, and below it one component per UPnP service.
 * initialize must run first, since it fetches the device from the bundle context and asks the
 * plugin's GUI factory for each service component. Those components are kept in guis so that stop
 * can pass the stop call on to each of them.
 */
package fr.weltanor.adele.bundle.tinyupnp.generic;

import fr.weltanor.adele.bundle.tinyupnp.DeviceGUI;
import fr.weltanor.adele.bundle.tinyupnp.ServiceGUI;
import fr.weltanor.adele.bundle.tinyupnp.UPnPDevicePlugin;
import fr.weltanor.adele.util.image.ImageComponent;
import fr.weltanor.adele.util.image.ImageUtility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPIcon;
import org.osgi.service.upnp.UPnPService;

public class GenericDeviceGUI extends Panel implements DeviceGUI {

	BundleContext bundleContext;

	ServiceReference serviceReference;

	UPnPDevicePlugin plugin;

	UPnPDevice upnpDevice;

	protected Vector guis = new Vector();

	Panel createDeviceTitlePanel(ServiceReference serviceReference,
			UPnPDevice upnpDevice) {
		Panel panel = new Panel();
		panel.setLayout(new BorderLayout());

		panel.setFont(new Font("SansSerif", Font.PLAIN, 9));

		// the Friendly Name
		panel.add(
				new Label((String) serviceReference
						.getProperty("UPnP.device.friendlyName")),
				BorderLayout.EAST);

		// the Icon: the first one that can be read
		Image image = null;
		// Icons are tried in order and the first one that decodes is kept; an IOException or a
		// null image moves on to the next icon, and a null or empty array leaves the title without
		// an icon.
		UPnPIcon[] icons = upnpDevice.getIcons(null);
		if (icons != null) {
			int i = 0;
			int len = icons.length;

			while ((i < len && (image == null))) {
				InputStream is = null;
				try {
					is = icons[i].getInputStream();
					image = ImageUtility.getImage(is);
				} catch (IOException ioe) {
					// do nothing
				} finally {
					// The stream is closed whether or not decoding worked, and a failure to close
					// is ignored.
					try {
						if (is != null) {
							is.close();
						}
					} catch (IOException ioe2) {
						// do nothing
					}
				}
				i++;
			}
		}
		if (image != null) {
			ImageComponent imageComponent = new ImageComponent(image);
			panel.add(imageComponent, BorderLayout.CENTER);
		}
		return panel;
	}

	/**
	 * Create the service guis of the underlying device
	 */

	public void initialize(BundleContext bundleContext,
			ServiceReference serviceReference, UPnPDevicePlugin plugin) {

		this.bundleContext = bundleContext;
		this.serviceReference = serviceReference;
		this.plugin = plugin;

		setLayout(new BorderLayout());

		// Every later step uses this device object, so the reference must still point to a
		// registered service.
		upnpDevice = (UPnPDevice) bundleContext.getService(serviceReference);

		Panel deviceTitlePanel = createDeviceTitlePanel(serviceReference,
				upnpDevice);
		add(deviceTitlePanel, BorderLayout.NORTH);

		Panel servicesPanel = new Panel();
		servicesPanel.setLayout(new FlowLayout());

		UPnPService[] upnpServices = upnpDevice.getServices();

		// A device with no services gets an empty services panel.
		if ((upnpServices != null) && (upnpServices.length != 0)) {

			for (int i = 0; i < upnpServices.length; i++) {

				Component serviceGUI = plugin.getDeviceGUIFactory()
						.getServiceComponent(serviceReference, upnpDevice,
								upnpServices[i]);

				servicesPanel.add(serviceGUI);
				// stop later casts each entry to ServiceGUI, so the factory must return components
				// that implement it.
				guis.add(serviceGUI);				
			}	
			
		}

		add(servicesPanel, BorderLayout.CENTER);
	}

	/**
	 * Nothing to do on start, because the components are built in initialize.
	 */
	public void start(BundleContext bundleContext) throws Exception {
		
	}

	public void stop(BundleContext bundleContext) throws Exception {
		for (Iterator it = guis.iterator(); it.hasNext();) {
			ServiceGUI serviceGUI = (ServiceGUI) it.next();
			serviceGUI.stop(bundleContext);
		}
	}
}
