package fr.weltanor.adele.bundle.wireadminbinder;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
* Represents a set of services related by a filter, and defines how to create wires.
* This object identifies a current set of services, individual wires are created from it 
* and maintaned in the framework.
*
*/
public class WireSetMetadata implements Serializable
{
	/**
	 * Both filters are inserted inside "(&...)" by WireSet, so each must be a single parenthesised
	 * LDAP expression.
	 */
	private String producersFilter;
	private String consumersFilter;
	/**
	 * Expected to hold one of the REMOVE_POLICY_* values. WireSet calls equals on it, so it must
	 * be set before wires are removed.
	 */
	private String removepolicy;
	private String id;
	private String description;
	/**
	 * Stays null until the first addProperty, so callers must handle a null list.
	 */
	private List properties;
	
	/** Wires are kept alive when producers or consumers disappear. */
	public static final String REMOVE_POLICY_KEEPALIVE = "keepAlive";
	/** Wire will be removed when a producer of the wire disappears. */
    public static final String REMOVE_POLICY_WHILEPRODUCER = "whileProducer";
    /** Wire will be removed when a consumer of the wire disappears. */
    public static final String REMOVE_POLICY_WHILECONSUMER = "whileConsumer";
    /** Wire will be removed when consumer or producer disappear. */
    public static final String REMOVE_POLICY_IFDISCONNECTED = "ifDisconnected";

    /**
	 * @return Returns the consumers filter.
	 */
	public String getConsumersFilter() {
		return consumersFilter;
	}
	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @return Returns the id.
	 */
	public String getId() {
		return id;
	}
	/**
	 * @return one of WireSetMetadata.REMOVE_POLICY_*
	 */
	public String getRemovepolicy() {
		return removepolicy;
	}
	/**
	 * @return Returns the producers filter.
	 */
	public String getProducersFilter() {
		return producersFilter;
	}
	/**
	 * @return Returns the properties.
	 */
	public List getProperties() {
		return properties;
	}
	/**
	 * @param string
	 */
	public void setConsumersFilter(String string) {
		consumersFilter = string;
	}
	/**
	 * @param string
	 */
	public void setDescription(String string) {
		description = string;
	}
	/**
	 * @param string
	 */
	public void setId(String string) {
		id = string;
	}
	/**
	 * @param string
	 */
	public void setRemovepolicy(String string) {
		removepolicy = string;
	}
	/**
	 * @param string
	 */
	public void setProducersFilter(String string) {
		producersFilter = string;
	}
	
	public void addProperty(PropertyMetadata prop) {
		// Created lazily. A LinkedList keeps properties in insertion order and allows duplicate
		// names.
		if (properties == null) {
			properties = new LinkedList();
		}
		properties.add(prop);
	}

	/**
	 * description and properties are printed only when set. The remove policy is never printed.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer ();
		sb.append ('[');
		sb.append ("id=").append(id);
		sb.append(";producersFilter=").append(producersFilter);
		sb.append(";consumersFilter=").append(consumersFilter);
		if (description != null)
			sb.append (";description=").append (description);
		if (properties != null)
			sb.append (";properties=").append (properties);
		sb.append (']');
		return sb.toString();
	}

}
