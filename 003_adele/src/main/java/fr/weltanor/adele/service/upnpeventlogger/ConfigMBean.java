package fr.weltanor.adele.service.upnpeventlogger;

/**
 * MBean for controlling the display of UPnP Event.
 * 
 */
public interface ConfigMBean {

	/**
	 * Set the filter String to filter UPnP events.
	 */
	public void setFilter(String filter);
	
	/**
	 * Returns the filter {@link String}.
	 * @return The current filter String.
	 */
	public String getFilter();
	
	/**
	 * Activate all event
	 */
	public void reset();

}
