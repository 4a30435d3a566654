/*
 * A bundle activator that, on start, creates thirteen UPnP devices, each with a null parent, and
 * then starts each one with the bundle context. On stop, it stops the same devices in exactly the
 * reverse of the start order. Package-private fields carry the devices from start to stop, so stop
 * depends on start having assigned every one. Only the HVAC system is created here from the HVAC
 * package; its zone thermostat is built inside the HVAC system's constructor.
 */
package fr.weltanor.adele.bundle.upnp.activator.impl;

import fr.weltanor.adele.bundle.upnp.hvac.device.HVAC_System;
import fr.weltanor.adele.bundle.upnp.igd.device.InternetGatewayDevice;
import fr.weltanor.adele.bundle.upnp.igd.device.WLANAccessPointDevice;
import fr.weltanor.adele.bundle.upnp.lightingcontrols.device.BinaryLight;
import fr.weltanor.adele.bundle.upnp.lightingcontrols.device.DimmableLight;
import fr.weltanor.adele.bundle.upnp.media.device.MediaRenderer;
import fr.weltanor.adele.bundle.upnp.media.device.MediaServer;
import fr.weltanor.adele.bundle.upnp.ogd.device.OSGiGatewayDevice;
import fr.weltanor.adele.bundle.upnp.printer.device.Printer;
import fr.weltanor.adele.bundle.upnp.remoteui.device.RemoteUIClientDevice;
import fr.weltanor.adele.bundle.upnp.remoteui.device.RemoteUIServerDevice;
import fr.weltanor.adele.bundle.upnp.securitycamera.device.DigitalSecurityCamera;
import fr.weltanor.adele.bundle.upnp.tv.device.SimpleTV;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	/**
	 * Each field holds one device from start until stop, and nothing else in this class reassigns
	 * it.
	 */
	DimmableLight dimmableLightDevice;

	BinaryLight binaryLightDevice;

	HVAC_System hvacSystemDevice;

	InternetGatewayDevice internetGatewayDevice;

	WLANAccessPointDevice wlanAccessPointDevice;

	MediaRenderer mediaRenderer;

	MediaServer mediaServer;

	Printer printer;

	RemoteUIClientDevice remoteUIClientDevice;

	RemoteUIServerDevice remoteUIServerDevice;

	DigitalSecurityCamera digitalSecurityCamera;

	SimpleTV simpleTV;

	OSGiGatewayDevice osgiGatewayDevice;

	/*
	 * (non-Javadoc)
	 *
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext bundleContext) throws Exception {
		// Every device is built with a null parent, so none has a parent device. All thirteen are
		// constructed before any is started, so an exception thrown by a constructor leaves every
		// device unstarted.
		this.binaryLightDevice = new BinaryLight(bundleContext, null);
		this.dimmableLightDevice = new DimmableLight(bundleContext, null);

		this.hvacSystemDevice = new HVAC_System(bundleContext, null);

		this.internetGatewayDevice = new InternetGatewayDevice(bundleContext, null);
		this.wlanAccessPointDevice = new WLANAccessPointDevice(bundleContext, null);

		this.mediaRenderer = new MediaRenderer(bundleContext, null);
		this.mediaServer = new MediaServer(bundleContext, null);

		this.printer = new Printer(bundleContext, null);

		this.remoteUIClientDevice = new RemoteUIClientDevice(bundleContext, null);
		this.remoteUIServerDevice = new RemoteUIServerDevice(bundleContext, null);

		this.digitalSecurityCamera = new DigitalSecurityCamera(bundleContext, null);
		this.simpleTV = new SimpleTV(bundleContext, null);

		this.osgiGatewayDevice = new OSGiGatewayDevice(bundleContext, null);

		// Devices start in this order: the lights, HVAC, gateway and access point, media, printer,
		// remote UI, camera and TV, then the OSGi gateway. Stop reverses this order exactly.
		this.binaryLightDevice.start(bundleContext);
		this.dimmableLightDevice.start(bundleContext);

		this.hvacSystemDevice.start(bundleContext);

		this.internetGatewayDevice.start(bundleContext);
		this.wlanAccessPointDevice.start(bundleContext);

		this.mediaRenderer.start(bundleContext);
		this.mediaServer.start(bundleContext);

		this.printer.start(bundleContext);

		this.remoteUIClientDevice.start(bundleContext);
		this.remoteUIServerDevice.start(bundleContext);

		this.digitalSecurityCamera.start(bundleContext);
		this.simpleTV.start(bundleContext);

		this.osgiGatewayDevice.start(bundleContext);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext bundleContext) throws Exception {
		// Devices stop in the reverse of the start order, from the OSGi gateway first to the
		// binary light last. Every field is dereferenced here, so this relies on start having
		// assigned all thirteen.
		this.osgiGatewayDevice.stop(bundleContext);

		this.simpleTV.stop(bundleContext);
		this.digitalSecurityCamera.stop(bundleContext);

		this.remoteUIServerDevice.stop(bundleContext);
		this.remoteUIClientDevice.stop(bundleContext);

		this.printer.stop(bundleContext);

		this.mediaServer.stop(bundleContext);
		this.mediaRenderer.stop(bundleContext);

		this.wlanAccessPointDevice.stop(bundleContext);
		this.internetGatewayDevice.stop(bundleContext);

		this.hvacSystemDevice.stop(bundleContext);

		this.dimmableLightDevice.stop(bundleContext);
		this.binaryLightDevice.stop(bundleContext);
	}
}
