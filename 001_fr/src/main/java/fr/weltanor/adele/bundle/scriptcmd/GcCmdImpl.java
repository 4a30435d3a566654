/*
 * Shell command that requests a garbage collection and reports how free memory and wall time
 * changed around it.
 */
package fr.weltanor.adele.bundle.scriptcmd;

import java.io.PrintStream;

import org.osgi.framework.BundleContext;
import org.apache.felix.shell.Command;

/**
 * gc
 */

public class GcCmdImpl implements Command 
{    
    public GcCmdImpl(BundleContext context) 
    {
    }
	
    public String getName() 
    {
	return "gc";
    }
	
    public String getUsage() 
    {
	return getName();
    }
    
    public String getShortDescription() 
    {
	return "invoke garbage collection";
    }
        
    private void printUsage(PrintStream out) 
    {
	out.println(getUsage());
    }
    
    public void execute(String commandLine, PrintStream out, PrintStream err) 
    {
	// Free memory and time are sampled just before and after System.gc(), and the difference in
	// free bytes is printed as collected; for example, 10000000 then 14000000 free gives "4000000
	// bytes collected".
	long begin = System.currentTimeMillis();
	long memBegin = Runtime.getRuntime().freeMemory();
	System.gc();
	long end = System.currentTimeMillis();
	long memEnd = Runtime.getRuntime().freeMemory();
	out.println((memEnd - memBegin) + " bytes collected in " + (end - begin) + " ms");
    }
}
