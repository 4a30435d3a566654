/*
 * Adapts an OutputStream to Script.addText. Each write decodes its bytes with the platform default
 * charset and hands the string over at once, with no buffering. A multi-byte character split
 * across two writes is decoded in separate pieces.
 */
package fr.weltanor.adele.escoffier.script.plugin;

import java.io.OutputStream;

class ScriptStream extends OutputStream {
	
	private Script m_script;


	public ScriptStream(Script script) {
		m_script = script;
	}


	/* (non-Javadoc)
	 * @see java.io.OutputStream#write(byte[])
	 */
	public void write(byte[] b) {
		String tmp = new String(b);
		m_script.addText(tmp);
	}


	/* (non-Javadoc)
	 * @see java.io.OutputStream#write(byte[], int, int)
	 */
	public void write(byte[] b, int off, int len) {
		
		String tmp = new String(b, off, len);
		m_script.addText(tmp);

	}


	/* (non-Javadoc)
	 * @see java.io.OutputStream#write(int)
	 */
	public void write(int b) {
		// Keeps only the low 8 bits of the int, as write(int) requires.
		byte ba[] = {(byte)b};
		m_script.addText(new String(ba));

	}
}
