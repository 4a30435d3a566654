/*
 * Lays out one UPnP service as a grid of rows, each a label with a state variable's name beside a
 * text field holding its default value, leaving out variables whose names start with A_ARG_TYPE.
 */
package fr.weltanor.adele.bundle.tinyupnp.generic;

import fr.weltanor.adele.bundle.tinyupnp.ServiceGUI;
import fr.weltanor.adele.bundle.tinyupnp.UPnPDevicePlugin;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.HashMap;
import java.util.Map;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;
import org.osgi.service.upnp.UPnPStateVariable;

public class GenericServiceGUI extends Panel implements ServiceGUI {

	BundleContext bundleContext;

	ServiceReference serviceReference;

	UPnPDevice upnpDevice;

	UPnPService upnpService;

	UPnPDevicePlugin plugin;

	Map textfields = new HashMap();

	public void initialize(BundleContext bundleContext,
			ServiceReference serviceReference, UPnPDevice upnpDevice,
			UPnPService upnpService, UPnPDevicePlugin plugin) {

		this.bundleContext = bundleContext;
		this.serviceReference = serviceReference;
		this.upnpDevice = upnpDevice;
		this.upnpService = upnpService;
		this.plugin = plugin;

		UPnPStateVariable[] statevariables = upnpService.getStateVariables();

		if ((statevariables != null) && (statevariables.length != 0)) {

			// The first pass counts the shown variables so the grid gets one row each: with 5
			// variables of which 2 start with A_ARG_TYPE, nbsv is 3 and the grid is 3 rows by 2
			// columns.
			int nbsv = 0;

			for (int i = 0; i < statevariables.length; i++) {
				if (!statevariables[i].getName().startsWith("A_ARG_TYPE")) {
					nbsv++;
				}
			}

			// If every variable is filtered out, no layout is set and the panel stays empty.
			if (nbsv > 0) {
				setLayout(new GridLayout(nbsv, 2));

				for (int i = 0; i < statevariables.length; i++) {

					String name = statevariables[i].getName();

					if (!name.startsWith("A_ARG_TYPE")) {

						// a Label for the name
						add(new Label(name));

						// a TextField for the value
						Object value = statevariables[i].getDefaultValue();

						// A null default value shows as an empty field.
						TextField tf = new TextField((value != null) ? value
								.toString() : "");
						add(tf);
						// Keyed by variable name, so a repeated name replaces the earlier field in
						// the map while both stay on screen.
						textfields.put(name, tf);
					}
				}
			}
		}
	}

	public void start(BundleContext bundleContext) throws Exception {
	
	}

	public void stop(BundleContext bundleContext) throws Exception {			
	}
}
