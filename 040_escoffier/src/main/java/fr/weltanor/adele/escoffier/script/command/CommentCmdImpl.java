/*
 * A shell command whose name is taken from the m_commentStr field and whose execute does nothing,
 * so script lines that start with that name are accepted and ignored.
 */
package fr.weltanor.adele.escoffier.script.command;

import java.io.PrintStream;

import org.apache.felix.shell.Command;

public class CommentCmdImpl implements Command {

	public String m_commentStr;

	
	/**
	 * Expected constructor for the factory
	 */
	public CommentCmdImpl() {
	}

	public String getName() {
		return m_commentStr;
	}

	public String getUsage() {
		return m_commentStr + " [<any comment>]";
	}

	public String getShortDescription() {
		return "useful to comment scripts";
	}

	public void execute(String commandline, PrintStream out, PrintStream err) {
	}

}
