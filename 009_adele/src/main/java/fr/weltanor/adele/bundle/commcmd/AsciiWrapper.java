/*
 * Converts between text and bytes in US-ASCII for the command wrapper interface. parse encodes a
 * command and fails on any character outside ASCII. format decodes a byte range back into text.
 */
package fr.weltanor.adele.bundle.commcmd;

import fr.weltanor.adele.service.commcmd.IOWrapper;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * Formats received bytes as ASCII text and parses a text command into the bytes to send.
 */
public class AsciiWrapper implements IOWrapper {

	private static final String ASCII = "US-ASCII";

	public byte[] parse(String command) throws ParseException {
		if (command == null) throw new ParseException("no command", 0);
		CharBuffer chars = CharBuffer.wrap(command);
		try {
			ByteBuffer bytes = Charset.forName(ASCII).newEncoder().encode(chars);
			// The encoder's backing array can be longer than its content, so only the bytes up to
			// limit are copied.
			return Arrays.copyOf(bytes.array(), bytes.limit());
		} catch (CharacterCodingException e) {
			// The error offset is the position the encoder had reached in the command when it
			// stopped.
			throw new ParseException(e.toString(), chars.position());
		}
	}

	/**
	 * Parses the tokens left in the tokenizer, joined by single spaces.
	 */
	public byte[] parse(StringTokenizer command) throws ParseException {
		StringBuffer sb = new StringBuffer();
		while (command.hasMoreTokens()) {
			// Tokens are rejoined with single spaces, so runs of blanks in the original line
			// collapse to one.
			if (sb.length() > 0) sb.append(' ');
			sb.append(command.nextToken());
		}
		return parse(sb.toString());
	}

	public String format(byte[] data) throws ParseException {
		return format(data, 0, data.length);
	}

	public String format(byte[] data, int offset, int length) throws ParseException {
		try {
			// Bytes above 127 are not rejected here; the decoder replaces them with the
			// replacement character.
			return new String(data, offset, length, ASCII);
		} catch (UnsupportedEncodingException e) {
			throw new ParseException(e.getMessage(), offset);
		}
	}
}
