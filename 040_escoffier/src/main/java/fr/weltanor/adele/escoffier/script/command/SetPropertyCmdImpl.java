/*
 * Shell command that sets a JVM system property from a "key=value" argument, and prints its usage
 * to the error stream when the argument is missing or has no key before the '='.
 */
package fr.weltanor.adele.escoffier.script.command;

import java.io.PrintStream;

import org.apache.felix.shell.Command;
import org.osgi.framework.BundleContext;

public class SetPropertyCmdImpl implements Command {


	public SetPropertyCmdImpl(BundleContext context) {
	}
	
	/* (non-Javadoc)
	 * @see org.apache.felix.shell.Command#getName()
	 */
	public String getName() {
		return "setproperty";
	}
	/* (non-Javadoc)
	 * @see org.apache.felix.shell.Command#getUsage()
	 */
	public String getUsage() {
		return "setproperty <key>=<value>";
	}
	/* (non-Javadoc)
	 * @see org.apache.felix.shell.Command#getShortDescription()
	 */
	public String getShortDescription() {
		return "set a system property";
	}
	
	
	
	private void printUsage(PrintStream out) {
		out.println(getUsage());
	}
	
	/* (non-Javadoc)
	 * @see org.apache.felix.shell.Command#execute(java.lang.String, java.io.PrintStream, java.io.PrintStream)
	 */
	public void execute(String commandline, PrintStream out, PrintStream err) {
	
		int len = getName().length();
		commandline = commandline.trim();

		// Moves len past the whitespace after the command name so that it points at the first
		// character of the key.
		for (; len < commandline.length(); len++) {
			char c = commandline.charAt(len);

			if (!Character.isWhitespace(c)) {
				break;
			}
			
		}

		if (len < commandline.length()) {
			int indexEqual = commandline.indexOf("=", len);
			
			// Requires at least one character before the first '='. For "setproperty a.b=c", len
			// is 12 and indexEqual is 15, which gives key "a.b" and value "c". Neither part is
			// trimmed, and "a=b=c" gives value "b=c".
			if(indexEqual>len) {
				String key = commandline.substring(len, indexEqual);
				String value;
				// A trailing '=' gives the empty string as the value.
				if(indexEqual < commandline.length()-1) {
					value = commandline.substring(indexEqual+1);
				} else {
					value = "";
				}
				
				System.setProperty(key, value);
				return;
			}
		}
		
		printUsage(err);
	}

}
