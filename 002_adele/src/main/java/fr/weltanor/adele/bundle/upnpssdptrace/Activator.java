package fr.weltanor.adele.bundle.upnpssdptrace;

import fr.weltanor.adele.service.upnpssdp.ConfigMBean;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.ServiceRegistration;

/**
 * The bundle activator for the upnpssdptrace bundle.
 */
public class Activator implements BundleActivator{

	MulticastSniffer sniffer;

	ServiceRegistration serviceRegistration;

    private boolean debug=true;

	/**
	 * Starts the multicast sniffer, registers it as a ConfigMBean service and implements the
	 * <code>BundleActivator.start()</code> method.
	 *
	 * @param context the bundle context for the bundle.
     */
	public final void start(BundleContext context) throws BundleException {
		try {

			InetAddress inetAddress =  InetAddress.getByName("239.255.255.250");
			int port = 1900;
			int ttl = 3;

			sniffer = new MulticastSniffer(inetAddress,port,ttl);
			// The sniffer starts before it is registered, so a registered ConfigMBean always has
			// an open socket and a running reader thread.
			sniffer.start();
			//Register the sniffer as a ConfigMBean service
			serviceRegistration = context.registerService( ConfigMBean.class.getName(), sniffer, null);

		} catch (UnknownHostException e) {
			throw new BundleException(null,e);
		} catch (IOException e) {
			throw new BundleException(null,e);
		}
	}

	/**
	 * Unregisters the service, stops the multicast sniffer and implements the
	 * <code>BundleActivator.stop()</code> method.
	 *
	 * @param context the bundle context for the bundle.
     */
	public final void stop(BundleContext context) throws BundleException {
		try {
			// Unregister first so no caller reaches the sniffer through the service while its
			// socket is being closed.
			serviceRegistration.unregister();
			sniffer.stop();
		} catch (IOException e) {
			throw new BundleException(null,e);
		}
	}

	 /**
     * Print a debug message.
     */
    public void println(String msg)
    {
        if (debug) {
            System.err.println(this.getClass().getName()+":"+msg);
        }
    }

}
