/*
 * Two-way conversion contract: parse encodes a text command, given whole or as tokens, into bytes,
 * and format decodes bytes, or a slice of them, into text; every method may throw ParseException.
 */
package fr.weltanor.adele.service.commcmd;

import java.text.ParseException;
import java.util.StringTokenizer;

public interface IOWrapper {

	public byte[] parse(String command) throws ParseException;
	
	public byte[] parse(StringTokenizer command) throws ParseException;

	public String format(byte[] data) throws ParseException;
	
	public String format(byte[] data, int offset, int length) throws ParseException;
	
	
}
