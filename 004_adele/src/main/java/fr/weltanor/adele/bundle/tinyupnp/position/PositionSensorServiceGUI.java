/*
 * Shows a position sensor's latitude, longitude, altitude, speed and track in a five-row AWT panel
 * fed by UPnP events. initialize stores the OSGi and UPnP handles and then calls start, which
 * builds and blanks the labels and, as its last step, subscribes this panel to the service's
 * events through UPnPSubscriber. Each event dictionary reaches notifyUPnPEvent, which rewrites
 * only the labels whose entries are present, non-NaN Floats, and then traces the event to standard
 * output. stop and finalize share one unsubscribe path, keyed by the string returned when
 * subscribing.
 */
package fr.weltanor.adele.bundle.tinyupnp.position;

import fr.weltanor.adele.bundle.tinyupnp.ServiceGUI;
import fr.weltanor.adele.bundle.tinyupnp.UPnPDevicePlugin;
import fr.weltanor.adele.util.position.PositionUtil;
import fr.weltanor.adele.util.upnp.UPnPEventListenerUtil;

import org.apache.felix.upnp.extra.util.UPnPSubscriber;

import java.awt.Label;
import java.awt.Panel;
import java.util.Dictionary;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPEventListener;
import org.osgi.service.upnp.UPnPService;

public class PositionSensorServiceGUI extends Panel implements ServiceGUI, UPnPEventListener {

	BundleContext bundleContext;

	ServiceReference serviceReference;

	UPnPDevice upnpDevice;

	UPnPService upnpService;

	UPnPDevicePlugin plugin;
	
	Label latitudeLabel;
	Label longitudeLabel;
	Label altitudeLabel;
	Label speedLabel;
	Label trackLabel;
	
	UPnPSubscriber upnpSubscriber;

	String unsubscribeKey;

	/**
	 * Sixteen spaces, used both as each label's initial text and as the blanked latitude text.
	 */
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
		return "urn:adele-imag-fr:service:PositionSensor:1";
	}

	/**
	 * Looks up the position action and blanks the latitude label.
	 */
	private void setLabels() {
		upnpService.getAction("GetCurrentPosition");

		latitudeLabel.setText(EMPTY);
	}

	/**
	 * Each of the five entries is handled on its own, so a missing, non-Float or NaN value leaves
	 * that label's previous text in place. Latitude and longitude are passed through
	 * PositionUtil's radian conversion before degree formatting. Altitude and speed are truncated
	 * with intValue, so 123.7 shows as "Alt: 123 m".
	 */
	private void updateTimerLabel(Dictionary events) {

		if (events != null) {

			Object value;

			if ((value = events.get("CurrentLatitude")) != null && value instanceof Float) {

				float lat = ((Float) value).floatValue();
				if (!Float.isNaN(lat)) {
					StringBuffer label = new StringBuffer(24);
					label.append("Lat: ");
					String degLabel = PositionUtil.convertWG84toLattitudeDDDMMSSH(PositionUtil.convertRadtoWG84(lat));
					label.append(degLabel);
					latitudeLabel.setText(label.toString());
				}
			}
			
			if ((value = events.get("CurrentLongitude")) != null && value instanceof Float) {

				float lon = ((Float) value).floatValue();
				if (!Float.isNaN(lon)) {
					StringBuffer label = new StringBuffer(24);
					label.append("Lon: ");
					String degLabel = PositionUtil.convertWG84toLongitudeDDDMMSSH(PositionUtil.convertRadtoWG84(lon));
					label.append(degLabel);
					longitudeLabel.setText(label.toString());
				}
			}
			
			if ((value = events.get("CurrentAltitude")) != null && value instanceof Float) {

				float alt = ((Float) value).floatValue();
				if (!Float.isNaN(alt)) {
					StringBuffer label = new StringBuffer(24);
					label.append("Alt: ");
					label.append(((Float) value).intValue());
					label.append(" m");
					altitudeLabel.setText(label.toString());
				}
			}
			
			if ((value = events.get("CurrentSpeed")) != null && value instanceof Float) {

				float spe = ((Float) value).floatValue();
				if (!Float.isNaN(spe)) {
					StringBuffer label = new StringBuffer(24);
					label.append("Spe: ");
					label.append(((Float) value).intValue());
					label.append(" m/s");
					speedLabel.setText(label.toString());
				}
			}
			
			if ((value = events.get("CurrentTrack")) != null && value instanceof Float) {

				float tra = ((Float) value).floatValue();
				if (!Float.isNaN(tra)) {
					StringBuffer label = new StringBuffer(24);
					label.append("Tra: ");
					String trackLabelText = PositionUtil.convertRadtoHeading(tra);
					label.append(trackLabelText);
					label.append(" ");
					// Converts radians to whole degrees by truncation: 1.0 gives 57.29, shown as
					// 57 after the heading text and a space.
					label.append(new Float((tra * 180) / Math.PI).intValue());
					label.append("\u00b0");
					trackLabel.setText(label.toString());
				}
			}
		}

	}

	/**
	 * Handles UPnP events.
	 */
	public void notifyUPnPEvent(String deviceId, String serviceId, Dictionary events) {
		// The labels are written before tracing, so an exception from the trace does not undo the
		// display update.
		updateTimerLabel(events);
		// print out current events notified
		UPnPEventListenerUtil.traceEvent(System.out, deviceId, serviceId, events);
	}

	public void start(BundleContext bundleContext) throws Exception {
		setLayout(new java.awt.GridBagLayout());

		java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();
		c.fill = java.awt.GridBagConstraints.VERTICAL;

		// This GridLayout replaces the GridBagLayout set above, so the five labels stack as equal
		// rows and the constraints passed to add do not affect placement.
		setLayout(new java.awt.GridLayout(5, 1));

		latitudeLabel = new Label(EMPTY);
		latitudeLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
		c.gridx = 0; c.gridy = 0;
		add(latitudeLabel, c);

		longitudeLabel = new Label(EMPTY);
		longitudeLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
		c.gridx = 0; c.gridy = 1;
		add(longitudeLabel, c);

		altitudeLabel = new Label(EMPTY);
		altitudeLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
		c.gridx = 0; c.gridy = 2;
		add(altitudeLabel, c);
		
		speedLabel = new Label(EMPTY);
		speedLabel.setFont(new java.awt.Font("SansSerif", 0, 14));
		c.gridx = 0; c.gridy = 3;
		add(speedLabel, c);
		
		trackLabel = new Label(EMPTY);
		trackLabel.setFont(new java.awt.Font("SansSerif", 0, 14));
		c.gridx = 0; c.gridy = 4;
		add(trackLabel, c);

		setLabels();

		// Subscription comes after every label exists, because each incoming event calls
		// updateTimerLabel, which writes to all five.
		upnpSubscriber = new UPnPSubscriber(bundleContext, this);
		// The device UDN is read from the service reference's properties, and the returned key is
		// kept for finalize.
		unsubscribeKey = upnpSubscriber.subscribeServiceIdOf((String) serviceReference
				.getProperty("UPnP.device.UDN"), upnpService.getId());
	}

	public void stop(BundleContext bundleContext) throws Exception {
		finalize();
	}

	/**
	 * Clearing the subscriber after unsubscribing turns a second call, from stop or from garbage
	 * collection, into a no-op.
	 */
	public void finalize() {
		if (upnpSubscriber != null) {
			upnpSubscriber.unsubscribe(unsubscribeKey);
			upnpSubscriber = null;
		}
	}

}
