/*
 * Checked exception that carries only a message, thrown by MetadataParser.
 */
package fr.weltanor.adele.bundle.wireadminbinder;

public class ParseException extends Exception {

    public ParseException(String msg) {
	super(msg);
    }
}
