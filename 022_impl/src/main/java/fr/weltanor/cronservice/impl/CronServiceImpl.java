package fr.weltanor.cronservice.impl;

import fr.weltanor.cronservice.CronService;
import fr.weltanor.cronservice.TimerObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import org.bramevo.gravity.servicebinder.Lifecycle;

/**
 * The cron service: while active, a timer compares each second with the expressions of the added
 * timers and calls those that match.
 */
public class CronServiceImpl implements CronService, Lifecycle {

	/** The Calendar fields of an expression, in their order. */
	private static final int[] FIELDS = { Calendar.MINUTE, Calendar.SECOND, Calendar.HOUR_OF_DAY,
			Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.DAY_OF_WEEK, Calendar.WEEK_OF_YEAR, Calendar.YEAR };

	private final List entries = new ArrayList(); // of Entry

	private Timer timer;

	private static class Entry {
		TimerObject timerObject;
		Serializable info;
		/**
		 * -1 stands for '*', so a literal -1 in an expression also matches any value.
		 */
		int[] values = new int[FIELDS.length]; // -1 for any

		boolean matches(Calendar time) {
			for (int i = 0; i < FIELDS.length; i++) {
				// Calendar.MONTH counts from 0, so March (2) is compared as 3 to match the 1-to-12
				// months of the expression.
				int value = time.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
				if (values[i] != -1 && values[i] != value) {
					return false;
				}
			}
			return true;
		}
	}

	public synchronized void add(TimerObject timerObject, Serializable info, String expression) {
		Entry entry = new Entry();
		entry.timerObject = timerObject;
		entry.info = info;
		// '|' is just a separator, so only the total of eight fields is checked, not where the bar
		// stands.
		StringTokenizer tokens = new StringTokenizer(expression.replace('|', ' '));
		if (tokens.countTokens() != FIELDS.length) {
			throw new IllegalArgumentException("Bad cron expression: " + expression);
		}
		for (int i = 0; i < FIELDS.length; i++) {
			String token = tokens.nextToken();
			// A token that is neither '*' nor a number throws here, before the entry is added.
			entry.values[i] = token.equals("*") ? -1 : Integer.parseInt(token);
		}
		entries.add(entry);
	}

	public synchronized void remove(TimerObject timerObject, Serializable info) {
		for (Iterator i = entries.iterator(); i.hasNext();) {
			Entry entry = (Entry) i.next();
			// The object is compared by identity and the info by equals.
			if (entry.timerObject == timerObject && entry.info.equals(info)) {
				i.remove();
			}
		}
	}

	/**
	 * Calls the timers whose expressions match that time.
	 */
	void fire(Calendar time) {
		// Due entries are collected under the lock and called outside it, so doReact may add or
		// remove timers.
		List due = new ArrayList();
		synchronized (this) {
			for (Iterator i = entries.iterator(); i.hasNext();) {
				Entry entry = (Entry) i.next();
				if (entry.matches(time)) {
					due.add(entry);
				}
			}
		}
		for (Iterator i = due.iterator(); i.hasNext();) {
			Entry entry = (Entry) i.next();
			try {
				entry.timerObject.doReact(entry.info);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	public void activate() {
		// A daemon timer, so it never keeps the JVM alive.
		timer = new Timer(true);
		// runs at the start of each second; the scheduled time, not the actual one, is matched
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				Calendar time = Calendar.getInstance();
				time.setTimeInMillis(scheduledExecutionTime());
				fire(time);
			}
		}, 1000 - System.currentTimeMillis() % 1000, 1000);
	}

	public void deactivate() {
		timer.cancel();
	}
}
