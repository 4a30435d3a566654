package fr.weltanor.adele.servicecoroner.gui.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class Util {

	/**
	 * SimpleDateFormat is not thread safe; this shared instance is only fit for use from one
	 * thread, such as the Swing event thread.
	 */
	private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd@HH:mm:ss:SSS");
	
	/**
	 * Returns the date formatted with the default format.
	 * @param date the time in milliseconds since January 1, 1970, 00:00:00 GMT
	 * @return the date formatted in the default format.
	 */
	public static String formatStandardDate(long date) {
		// Formats in the default time zone, e.g. "2010-03-04@13:05:09:042".
		return format.format(new Date(date));
	}
	
}
