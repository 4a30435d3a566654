package fr.weltanor.adele.bundle.tinyupnp.timer;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A panel showing the time, ticking every second while it is displayed. The parameter "format"
 * (a SimpleDateFormat pattern, default HH:mm:ss) sets how it is shown.
 */
public class Clock extends Panel {

	SimpleDateFormat dateFormat;

	Label timeLabel;

	Thread ticker;

	public Clock() {
	}

	public void init() {
		// getParameter here always returns null, so the pattern is HH:mm:ss unless a subclass
		// overrides it.
		String format = getParameter("format");
		dateFormat = new SimpleDateFormat(format == null ? "HH:mm:ss" : format);
		setLayout(new BorderLayout());
		timeLabel = new Label(dateFormat.format(new Date()));
		add(timeLabel, BorderLayout.CENTER);
	}

	public String getParameter(String name) {
		return null;
	}

	/**
	 * The ticker starts when the panel gets its peer and stops in removeNotify.
	 */
	public void addNotify() {
		super.addNotify();
		ticker = new Thread("clock") {
			public void run() {
				// The loop ends once removeNotify clears or replaces the field, even if the
				// interrupt arrives while the thread is not sleeping.
				while (ticker == this) {
					timeLabel.setText(dateFormat.format(new Date()));
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		// A daemon thread so the clock never keeps the JVM alive.
		ticker.setDaemon(true);
		ticker.start();
	}

	public void removeNotify() {
		Thread t = ticker;
		ticker = null;
		if (t != null) {
			t.interrupt();
		}
		super.removeNotify();
	}
}
