package fr.weltanor.cronservice;

import java.io.Serializable;

/**
 * Fires timers at the times their expressions match. An expression holds two fields, minute and
 * second, then '|' and six calendar fields: hour of day, day of month, month (1 to 12), day of week
 * (1 is Sunday), week of year and year. Each field is a number or '*' for any value; so
 * "* 10 | * * * * * *" fires at second 10 of every minute.
 */
public interface CronService {
	/**
	 * Adds a timer that calls <code>timerObject.doReact(info)</code> each time the expression
	 * matches.
	 */
	public void add(TimerObject timerObject, Serializable info, String expression);

	/**
	 * Removes the timers of that object added with an equal info.
	 */
	public void remove(TimerObject timerObject, Serializable info);
}
