/*
 * Prints every entry from the log reader service as its level in brackets followed by its message,
 * in the order the enumeration returns them.
 */
package fr.weltanor.adele.escoffier.script.command;

import java.io.PrintStream;
import java.util.Enumeration;

import org.apache.felix.shell.Command;
import org.osgi.service.log.LogEntry;
import org.osgi.service.log.LogReaderService;

public class LogCommand implements Command {

	private LogReaderService lr;
	
	/**
	 * Expected constructor for the factory
	 */
	public LogCommand() {
	}
	
	public void execute(String commandline, PrintStream out, PrintStream err) {
		Enumeration e = lr.getLog();
		while(e.hasMoreElements()){
			LogEntry le = (LogEntry) e.nextElement();
			// getLevel returns an int, so levels appear as numbers such as [1], not as names.
			out.println("[" + le.getLevel() + "] " + le.getMessage());
		}
	}

	public String getName() {
		return "log";
	}

	public String getShortDescription() {
		return "get last log messages";
	}

	public String getUsage() {
		return "log";
	}
	
}
