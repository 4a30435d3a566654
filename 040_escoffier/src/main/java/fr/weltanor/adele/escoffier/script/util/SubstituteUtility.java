package fr.weltanor.adele.escoffier.script.util;

import java.util.Map;

/**
 * Replaces the ${name} references of a text with the values of a map.
 */
public class SubstituteUtility {

	/**
	 * Each ${name} whose name is a key of the map becomes its value; an unknown name stays as it is.
	 */
	public static String substitute(String text, Map values) {
		StringBuffer sb = new StringBuffer();
		int from = 0;
		int start;
		// Scanning continues after each closing brace, so an inserted value is never scanned
		// again: x=1 turns "a ${x} b" into "a 1 b".
		while ((start = text.indexOf("${", from)) != -1) {
			int end = text.indexOf('}', start + 2);
			if (end == -1) {
				// A "${" without a closing brace ends the scan; the rest is copied as it is.
				break;
			}
			Object value = values.get(text.substring(start + 2, end));
			sb.append(text.substring(from, start));
			sb.append(value != null ? value.toString() : text.substring(start, end + 1));
			from = end + 1;
		}
		sb.append(text.substring(from));
		return sb.toString();
	}
}
