package fr.weltanor.adele.service.poitracker;

/**
 * Management interface of the POI tracker's position consumer.
 */
public interface ConfigMBean {

	/**
	 * Enable or disable the traces of the consumer.
	 */
	public void setTrace(boolean trace);

	/**
	 * Read trace mode.
	 */
	public boolean getTrace();

	/**
	 * Restore the initial values.
	 */
	public void reset();

}
