/*
 * Runs System.gc and reports how much free heap changed and how long the call took in wall-clock
 * time.
 */
package fr.weltanor.adele.escoffier.script.command;

import java.io.PrintStream;

import org.apache.felix.shell.Command;

public class GcCmdImpl implements Command {

	/**
	 * Expected constructor for the factory
	 */
	public GcCmdImpl() {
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

	public void execute(String commandLine, PrintStream out, PrintStream err) {
		long begin = System.currentTimeMillis();
		long memBegin = Runtime.getRuntime().freeMemory();
		System.gc();
		long end = System.currentTimeMillis();
		long memEnd = Runtime.getRuntime().freeMemory();
		// This is free memory after minus free memory before, so if free memory falls during the
		// call the printed byte count is negative.
		out.println(""+ (memEnd - memBegin) + " bytes collected in "
					+ (end - begin) + " ms");		
	}
	
}
