package fr.weltanor.adele.escoffier.script.command;

import java.io.PrintStream;

import org.apache.felix.ipojo.InstanceManager;
import org.apache.felix.shell.Command;

public class GcCmdImpl implements Command {

	
	
	private org.apache.felix.ipojo.InstanceManager _cm;

	private void _setComponentManager(org.apache.felix.ipojo.InstanceManager manager) {
	    this._cm = manager;
	}
	
	
	
	/**
	 * Expected constructor for the factory
	 * @param _manager
	 */
	public GcCmdImpl(InstanceManager _manager) {
		_setComponentManager(_manager);
	}

	public String getName() {
		return "gc";
	}

	public String getUsage() {
		return "gc";
	}

	public String getShortDescription() {
		return "invoke garbage collection";
	}

	/**
	 * The figure is the change in free heap around System.gc(). It can be zero or negative because
	 * the call is only a request and other threads keep allocating.
	 */
	public void execute(String commandLine, PrintStream out, PrintStream err) {
		long begin = System.currentTimeMillis();
		long memBegin = Runtime.getRuntime().freeMemory();
		System.gc();
		long end = System.currentTimeMillis();
		long memEnd = Runtime.getRuntime().freeMemory();
		out.println(""+ (memEnd - memBegin) + " bytes collected in "
					+ (end - begin) + " ms");		
	}
	
}
