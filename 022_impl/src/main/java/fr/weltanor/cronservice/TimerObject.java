package fr.weltanor.cronservice;

import java.io.Serializable;

/**
 * Called by the cron service each time one of its timers fires.
 */
public interface TimerObject {
	/**
	 * @param info the info given when the timer was added
	 */
	public void doReact(Serializable info);
}
