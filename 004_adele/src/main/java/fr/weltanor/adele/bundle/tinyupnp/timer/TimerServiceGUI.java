/*
 * Displays the Time value reported by a UPnP timer service in a single label that is updated from
 * event notifications. initialize stores the handles and calls start. start creates and blanks the
 * label, sets up a Timer with an empty parameter map and subscribes for events last.
 * notifyUPnPEvent passes each event dictionary to updateTimerLabel and then traces it, while stop
 * and finalize unsubscribe once, using the key saved at subscription.
 */
package fr.weltanor.adele.bundle.tinyupnp.timer;

import fr.weltanor.adele.bundle.tinyupnp.ServiceGUI;
import fr.weltanor.adele.bundle.tinyupnp.UPnPDevicePlugin;
import fr.weltanor.adele.util.upnp.UPnPEventListenerUtil;

import org.apache.felix.upnp.extra.util.UPnPSubscriber;

import java.awt.Label;
import java.awt.Panel;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Map;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPEventListener;
import org.osgi.service.upnp.UPnPService;

public class TimerServiceGUI extends Panel implements ServiceGUI, UPnPEventListener {

	BundleContext bundleContext;
	
	ServiceReference serviceReference;
	
	UPnPDevice upnpDevice;
	
	UPnPService upnpService;
	
    UPnPDevicePlugin plugin;
    
    Label timerLabel;
    
	Timer timerPanel;

	UPnPSubscriber upnpSubscriber;

    String unsubscribeKey;

	private static final String EMPTY = "                ";

	public void initialize(BundleContext bundleContext, ServiceReference serviceReference, UPnPDevice upnpDevice, UPnPService upnpService, UPnPDevicePlugin plugin) {
		
		this.bundleContext = bundleContext;
		this.serviceReference = serviceReference;
        this.upnpDevice = upnpDevice;
        this.upnpService = upnpService;
        this.plugin = plugin;
        
		try {
			start(bundleContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getType() {
		return "urn:schemas-upnp-org:service:timer:1";
	}

	/**
	 * Looks up the service action and blanks the timer label.
	 */
	private void setTimerLabel() {
		upnpService.getAction("GetCurrentTemperature");
		
		timerLabel.setText(EMPTY);
	}

	
	@SuppressWarnings("unchecked")
	private void updateTimerLabel(Dictionary events) {

		// A null dictionary leaves the label unchanged. A non-null one must carry a Time entry,
		// since its toString is called directly, for example an Integer 42 shows as "42".
		if (events != null) {
			Object value = events.get("Time");
			timerLabel.setText(value.toString());
		}
		
	}
	
	/**
	 * Handles UPnP events.
	 */
	@SuppressWarnings("unchecked")
	public void notifyUPnPEvent(String deviceId, String serviceId, Dictionary events) {
		updateTimerLabel(events);
		// print out current events notified
		UPnPEventListenerUtil.traceEvent(System.out, deviceId, serviceId, events);
	}

	
	public void start(BundleContext bundleContext) throws Exception {
		setLayout(new java.awt.GridBagLayout());
		
		java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();
		c.fill =  java.awt.GridBagConstraints.VERTICAL;
        
        timerLabel = new Label(EMPTY);
        timerLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
        c.gridx = 0; c.gridy = 0;
        add(timerLabel, c);
        setTimerLabel();
        
		timerPanel = new Timer();
		// The Timer gets an empty but non-null map before init, so any getParameter call returns
		// null for a missing name instead of relying on the no-map case.
		Map<String, String> parameters = new HashMap<String, String>();
		timerPanel.setParameters(parameters);
		timerPanel.init();
		
		c.gridx = 0; c.gridy = 1;
		c.fill = java.awt.GridBagConstraints.BOTH;

		// Subscribing only after the label exists means an event can never reach updateTimerLabel
		// before timerLabel is set.
		upnpSubscriber = new UPnPSubscriber(bundleContext, this);
        unsubscribeKey = upnpSubscriber.subscribeServiceIdOf((String) serviceReference.getProperty("UPnP.device.UDN"), upnpService.getId());
    }
	
	public void stop(BundleContext bundleContext) throws Exception {
		finalize();
	}
	
	/**
	 * Nulling the subscriber makes repeated stop or finalize calls unsubscribe only once.
	 */
	public void finalize() {
        if (upnpSubscriber != null) {
            upnpSubscriber.unsubscribe(unsubscribeKey);
            upnpSubscriber = null;
        }
	}

	
}
