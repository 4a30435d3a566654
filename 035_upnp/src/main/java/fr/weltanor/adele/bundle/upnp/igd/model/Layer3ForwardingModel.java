package fr.weltanor.adele.bundle.upnp.igd.model;

import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Contract for choosing the default connection service. The action getter fills a holder, while
 * the state-variable accessor returns the last value set directly. The result is a String, so it
 * may be null when nothing has been set.
 */
public interface Layer3ForwardingModel {
	/**
	 * Sets the pathname of the default connection service for the device.
	 *
	 * @param newDefaultConnectionService a string, defining the path to the identity of the default connection
	 */
	void setDefaultConnectionService(String newDefaultConnectionService);

	/**
	 * Gets the pathname of the default connection service for the device.
	 *
	 * @param newDefaultConnectionService the path to the connection service
	 */
	void getDefaultConnectionService(StringHolder newDefaultConnectionService);

	/**
	 * This event variable model the variable DefaultConnectionService.
	 * @return the last value that have been set of the variable DefaultConnectionService
	 */
	String getDefaultConnectionServiceStateVariableValue();
}
