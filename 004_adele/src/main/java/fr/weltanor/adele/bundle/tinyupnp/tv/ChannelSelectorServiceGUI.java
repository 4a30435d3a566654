/*
 * Shows a TV channel number and offers nine buttons that ask a UPnP service to switch channels.
 * start builds a 3x3 grid of buttons labelled 0 to 8, reads the current channel with the
 * GetChannel action and then subscribes to the service's events. Clicks go to actionPerformed,
 * which invokes SetChannel with the clicked button's index. Channel events update channelLabel
 * through updateComponents. Whenever a reply or an event lacks an Integer value, the label shows
 * "?".
 */
package fr.weltanor.adele.bundle.tinyupnp.tv;

import fr.weltanor.adele.bundle.tinyupnp.ServiceGUI;
import fr.weltanor.adele.bundle.tinyupnp.UPnPDevicePlugin;
import fr.weltanor.adele.util.upnp.UPnPEventListenerUtil;

import org.apache.felix.upnp.extra.util.UPnPSubscriber;

import java.awt.Button;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.upnp.UPnPAction;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPEventListener;
import org.osgi.service.upnp.UPnPService;

public class ChannelSelectorServiceGUI extends Panel implements ServiceGUI, UPnPEventListener, ActionListener {

	BundleContext bundleContext;
	
	ServiceReference serviceReference;
	
	UPnPDevice upnpDevice;
	
	UPnPService upnpService;
	
    UPnPDevicePlugin plugin;
    
    Label channelLabel;

	UPnPSubscriber upnpSubscriber;

    String unsubscribeKey;
    
    /**
     * A button's array index is the channel it requests, so the button labelled "4" at index 4
     * sends newChannelValue 4.
     */
    private Button[] channelButtons; 
    
	public void initialize(BundleContext bundleContext, ServiceReference serviceReference, UPnPDevice upnpDevice, UPnPService upnpService, UPnPDevicePlugin plugin) {
		
		this.bundleContext = bundleContext;
		this.serviceReference = serviceReference;
        this.upnpDevice = upnpDevice;
        this.upnpService = upnpService;
        this.plugin = plugin;
                
		try {
			start(bundleContext);
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}

	public static String getType() {
		return "urn:schemas-adele-imag-fr:service:ChannelSelector:1";
	}

	/**
	 * Reads the current channel from the service and shows it.
	 */
	private void setComponents() {
		// Invoke the action and get the resulting dictionary
		UPnPAction upnpAction = upnpService.getAction("GetChannel");
		Dictionary params = null; 
		Dictionary result = null;
		params = new Hashtable();
		// An invocation error is printed and leaves result null, which falls through to
		// setUnknown.
		try {
			result = upnpAction.invoke(params);
		} catch (Exception ex) {
			ex.printStackTrace(System.err);
		}
		if (result != null) {
			Object resultStatus = result.get("RetChannelValue");
			// Only an Integer RetChannelValue is displayed; a missing entry or any other type
			// shows "?".
			if (resultStatus != null && resultStatus instanceof Integer) {
				setChannel(((Integer) resultStatus).intValue());
				return;
			}
		}
		setUnknown();
	}
	
	public void actionPerformed(ActionEvent actionEvent) {
		// The event source is compared with each button in order, and the loop stops at the first
		// match. A source that is none of the buttons sends nothing.
		for (int i = 0; i < channelButtons.length; i++) {
			if (actionEvent.getSource().equals(channelButtons[i])) {
				// Invoke the action and get the resulting dictionary
				UPnPAction upnpAction = upnpService.getAction("SetChannel");
				Dictionary params = null; 
				Dictionary result = null;
				params = new Hashtable();
				params.put("newChannelValue", new Integer(i));
				try {
					result = upnpAction.invoke(params);
				} catch (Exception ex) {
					ex.printStackTrace(System.err);
				}
				break;
			}
		}
	}
	
	private void setUnknown() {
		channelLabel.setText("?");
	}
	
	private void setChannel(int channelNumber) {
		channelLabel.setText(Integer.toString(channelNumber));		
	}
	
	@SuppressWarnings("unchecked")
	private void updateComponents(Dictionary events) {
		// A null dictionary or a missing or non-Integer Channel entry resets the label to "?", so
		// an event carrying only other variables also clears the shown channel.
		if (events != null) {
			Object value = events.get("Channel");
			if (value != null && value instanceof Integer) {
				setChannel(((Integer) value).intValue());
				return;
			}
		}
		setUnknown();
	}
	
	/**
	 * Handles UPnP events.
	 */
	@SuppressWarnings("unchecked")
	public void notifyUPnPEvent(String deviceId, String serviceId, Dictionary events) {
		updateComponents(events);
		// print out current events notified
		UPnPEventListenerUtil.traceEvent(System.out, deviceId, serviceId, events);
	}

	
	public void start(BundleContext bundleContext) throws Exception {
        // Three rows of three cells hold exactly the nine buttons created below.
        setLayout(new java.awt.GridLayout(3, 3));
        channelLabel = new Label("Unknown");
        channelLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
        channelButtons = new Button[9]; 
        for (int i = 0; i < channelButtons.length; i++) {
			channelButtons[i] = new Button(Integer.toString(i));
	        channelButtons[i].setFont(new java.awt.Font("SansSerif", 0, 12));
	        channelButtons[i].addActionListener(this);
	        add(channelButtons[i]);
        }
        setComponents();
        // Subscribing after the GetChannel read means events update a label that already holds the
        // startup value or "?".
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
