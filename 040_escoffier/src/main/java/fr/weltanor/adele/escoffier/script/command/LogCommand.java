package fr.weltanor.adele.escoffier.script.command;

import java.io.PrintStream;
import java.util.Enumeration;

import org.apache.felix.ipojo.InstanceManager;
import org.apache.felix.shell.Command;
import org.osgi.service.log.LogEntry;
import org.osgi.service.log.LogReaderService;

public class LogCommand implements Command {

	
	private org.apache.felix.ipojo.InstanceManager _cm;

	private void _setComponentManager(org.apache.felix.ipojo.InstanceManager manager) {
	    this._cm = manager;
	}

	/**
	 * The log reader comes from the instance manager on every read; the field is a cache kept in
	 * step with it.
	 */
	private LogReaderService _getlr() {
	    LogReaderService localVariable = lr;
	    LogReaderService propertyValue = (LogReaderService) this._cm.getterCallback("lr", localVariable);	    
	    if (localVariable == null || ! localVariable.equals(propertyValue)) {
	        _setlr(propertyValue);
	    }
	    return propertyValue;
	}

	private void _setlr(LogReaderService lr) {
		this.lr = lr;
	    this._cm.setterCallback("lr", lr);
	}
	
	private LogReaderService lr;
	
	/**
	 * Expected constructor for the factory
	 * @param _manager
	 */
	public LogCommand(InstanceManager _manager) {
		_setComponentManager(_manager);
	}
	
	/**
	 * Prints every entry the log reader currently holds as "[level] message", where level is the
	 * numeric OSGi log level, for example 1 for an error.
	 */
	public void execute(String commandline, PrintStream out, PrintStream err) {
		Enumeration e = _getlr().getLog();
		while(e.hasMoreElements()){
			LogEntry le = (LogEntry) e.nextElement();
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
