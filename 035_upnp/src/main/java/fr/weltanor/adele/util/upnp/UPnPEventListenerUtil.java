package fr.weltanor.adele.util.upnp;

import java.io.PrintStream;
import java.util.Dictionary;
import java.util.Enumeration;

/**
 * Prints UPnP events.
 */
public class UPnPEventListenerUtil {

	/** One line per evented variable: device, service, variable name and new value. */
	public static void traceEvent(PrintStream out, String deviceId, String serviceId, Dictionary events) {
		// Keys come in the dictionary's own order; an empty dictionary prints nothing.
		for (Enumeration e = events.keys(); e.hasMoreElements();) {
			Object name = e.nextElement();
			out.println("UPnP event " + deviceId + " " + serviceId + " " + name + "=" + events.get(name));
		}
	}
}
