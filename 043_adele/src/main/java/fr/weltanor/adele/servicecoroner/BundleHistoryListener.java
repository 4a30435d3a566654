package fr.weltanor.adele.servicecoroner;

/**
 * This listener is used to notify that an event has been added to the bundle history.
 */
public interface BundleHistoryListener {
	/**
	 * Called after each recorded change. The event carries no data, so listeners must query the
	 * map themselves.
	 */
	public void eventAdded(BundleHistoryEvent event);
}
