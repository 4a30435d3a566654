/*
 * Prints the text after "echo ", with shell variables substituted through SubstituteUtility, and
 * then a newline.
 */
package fr.weltanor.adele.escoffier.script.command;

import fr.weltanor.adele.escoffier.script.util.SubstituteUtility;
import fr.weltanor.adele.escoffier.shell.ShellContext;

import java.io.PrintStream;

import org.apache.felix.shell.Command;

public class EchoCmdImpl implements Command {

	ShellContext shellContext;
	
	
	/**
	 * Expected constructor for the factory
	 */
	public EchoCmdImpl() {
	}

	public String getName() {
		return "echo";
	}

	public String getUsage() {
		return "echo <msg>";
	}

	public String getShortDescription() {
		return "echo";
	}

	public void execute(String commandline, PrintStream out, PrintStream err) {
		int len = "echo ".length();
		commandline = commandline.trim();
		// A bare "echo" trims to four characters, which is not more than five, so only the newline
		// is printed; "echo hi" has seven characters and prints "hi".
		if(len< commandline.length()){
			String mes = commandline.substring(len);
			mes = SubstituteUtility.substitute(mes, shellContext.getMap());
			out.print(mes);
		}
		out.println();
		out.flush();
	}
	
}
