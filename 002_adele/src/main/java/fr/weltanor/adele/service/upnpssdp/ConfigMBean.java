package fr.weltanor.adele.service.upnpssdp;

import java.net.InetAddress;

/**
 * Management interface of the SSDP multicast listener.
 */
public interface ConfigMBean {

	/**
	 * Set multicast address
	 */
	void setAddress(InetAddress inetAddress);

	/**
	 * Get multicast address
	 */
	InetAddress getAddress();

	/**
	 * Set multicast port
	 */
	void setPort(int i);

	/**
	 * Get multicast port
	 */
	int getPort();

	/**
	 * Set multicast ttl
	 */
	void setTtl(int i);

	/**
	 *
	 * Get multicast ttl
	 */
	int getTtl();

	/**
	 *
	 * Enable or disable traces on the listener.
	 */
	void setTrace(boolean b);

	/**
	 *
	 * Read trace mode.
	 */
	boolean getTrace();

	/**
	 * Reinitialize system variables to default values.
	 */
	void reset();

}
