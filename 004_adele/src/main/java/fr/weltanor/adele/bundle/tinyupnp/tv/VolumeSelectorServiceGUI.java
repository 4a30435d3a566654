/*
 * Lets the user lower, reset or raise a UPnP volume level in decibels and shows the level the
 * service reports. start lays out minus, zero and plus buttons in a centred row, reads the
 * starting level with GetVolumeDB and then subscribes to the service's events. actionPerformed
 * handles clicks by invoking DecrementVolumeDB, SetVolumeDB with 0 or IncrementVolumeDB. The shown
 * value changes only through the startup reply and through VolumeDB events. stop and finalize
 * share one unsubscribe path keyed by the string saved at subscription.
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

public class VolumeSelectorServiceGUI extends Panel implements ServiceGUI, UPnPEventListener, ActionListener {

	BundleContext bundleContext;
	
	ServiceReference serviceReference;
	
	UPnPDevice upnpDevice;
	
	UPnPService upnpService;
	
    UPnPDevicePlugin plugin;
    
    // buttons to interact with this UPnP service
    private Button minusButton;
    private Button zeroButton;
    private Button plusButton;
        
    Label volumeLabel;

	UPnPSubscriber upnpSubscriber;

    String unsubscribeKey;
    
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
		return "urn:schemas-adele-imag-fr:service:VolumeSelector:1";
	}

	/**
	 * Reads the current volume from the service and shows it.
	 */
	private void setComponents() {
		// Invoke the action and get the resulting dictionary
		UPnPAction upnpAction = upnpService.getAction("GetVolumeDB");
		Dictionary params = null; 
		Dictionary result = null;
		params = new Hashtable();
		// A failed invocation is printed and leaves result null, so the label falls back to "?".
		try {
			result = upnpAction.invoke(params);
		} catch (Exception ex) {
			ex.printStackTrace(System.err);
		}
		if (result != null) {
			Object resultStatus = result.get("RetVolumeDBValue");
			// RetVolumeDBValue must be an Integer to be shown; a missing entry or a value of any
			// other type, such as a Float, shows "?".
			if (resultStatus != null && resultStatus instanceof Integer) {
				setVolumeDB(((Integer) resultStatus).intValue());
				return;
			}
		}
		setUnknown();
	}
	
	public void actionPerformed(ActionEvent actionEvent) {
		// The source is compared with each button in turn, and clicks from any other component
		// invoke nothing. Zero sends an explicit value, while minus and plus send empty argument
		// tables, which leaves the step size to the service.
		if (actionEvent.getSource().equals(zeroButton)) {
			// Invoke the action and get the resulting dictionary
			UPnPAction upnpAction = upnpService.getAction("SetVolumeDB");
			Dictionary params = null; 
			Dictionary result = null;
			params = new Hashtable();
			// The reset target is 0 dB, passed as an Integer under the argument name
			// newVolumeDBValue.
			params.put("newVolumeDBValue", new Integer(0));
			try {
				result = upnpAction.invoke(params);
			} catch (Exception ex) {
				ex.printStackTrace(System.err);
			}
		} else if (actionEvent.getSource().equals(minusButton)) {
			UPnPAction upnpAction = upnpService.getAction("DecrementVolumeDB");
			Dictionary params = null; 
			Dictionary result = null;
			params = new Hashtable();
			try {
				result = upnpAction.invoke(params);
			} catch (Exception ex) {
				ex.printStackTrace(System.err);
			}
		} else if (actionEvent.getSource().equals(plusButton)) {
			UPnPAction upnpAction = upnpService.getAction("IncrementVolumeDB");
			Dictionary params = null; 
			Dictionary result = null;
			params = new Hashtable();
			try {
				result = upnpAction.invoke(params);
			} catch (Exception ex) {
				ex.printStackTrace(System.err);
			}
		}
	}
	
	private void setUnknown() {
		volumeLabel.setText("?");
	}
	
	private void setVolumeDB(int volumeLevel) {
		volumeLabel.setText(Integer.toString(volumeLevel));		
	}
	
	@SuppressWarnings("unchecked")
	private void updateComponents(Dictionary events) {
		// Any event without an Integer VolumeDB entry, including a null dictionary, shows "?"
		// instead of keeping the previous level.
		if (events != null) {
			Object value = events.get("VolumeDB");
			if (value != null && value instanceof Integer) {
				setVolumeDB(((Integer) value).intValue());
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
		// The label is updated before the event is traced to standard output.
		updateComponents(events);
		// print out current events notified
		UPnPEventListenerUtil.traceEvent(System.out, deviceId, serviceId, events);
	}

	
	public void start(BundleContext bundleContext) throws Exception {
		// FlowLayout keeps the three buttons in one centred row at their preferred sizes.
		setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER));
        volumeLabel = new Label("?");
        volumeLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
        
		minusButton = new Button("-");
        minusButton.setFont(new java.awt.Font("SansSerif", 0, 12));
        minusButton.addActionListener(this);
        add(minusButton);
        zeroButton = new Button("0");
        zeroButton.setFont(new java.awt.Font("SansSerif", 0, 12));
        zeroButton.addActionListener(this);
        add(zeroButton);
        plusButton = new Button("+");
        plusButton.setFont(new java.awt.Font("SansSerif", 0, 12));
        plusButton.addActionListener(this);
        add(plusButton);
        
        setComponents();
        // Subscribing after the GetVolumeDB read means events update a label that already holds
        // the startup level or "?".
        upnpSubscriber = new UPnPSubscriber(bundleContext, this);
        unsubscribeKey = upnpSubscriber.subscribeServiceIdOf((String) serviceReference.getProperty("UPnP.device.UDN"), upnpService.getId());
    }
	
	public void stop(BundleContext bundleContext) throws Exception {
		finalize();
	}
	
	/**
	 * Clearing the subscriber after unsubscribing makes later stop or finalize calls do nothing.
	 */
	public void finalize() {
        if (upnpSubscriber != null) {
            upnpSubscriber.unsubscribe(unsubscribeKey);
            upnpSubscriber = null;
        }
	}

}
