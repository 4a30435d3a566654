/*
 * Refuses to turn any command into bytes: both parse overloads throw ParseException at offset 0,
 * and the format methods IOWrapper requires are inherited from AsciiWrapper.
 */
package fr.weltanor.adele.bundle.commcmd.nmea0183;

import fr.weltanor.adele.bundle.commcmd.AsciiWrapper;
import fr.weltanor.adele.service.commcmd.IOWrapper;

import java.text.ParseException;
import java.util.StringTokenizer;

public class Nmea0183Wrapper extends AsciiWrapper implements IOWrapper {

	public byte[] parse(String command) throws ParseException {
		throw new ParseException(
				"NMEA0183 have not commands", 0);
	}

	public byte[] parse(StringTokenizer command) throws ParseException {
		throw new ParseException(
				"NMEA0183 have not commands", 0);
	}

}
