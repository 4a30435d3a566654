/*
 * Shell command that blocks the calling thread for a given whole number of seconds.
 */
package fr.weltanor.adele.bundle.scriptcmd;

import java.io.PrintStream;
import java.util.StringTokenizer;

import org.osgi.framework.BundleContext;
import org.apache.felix.shell.Command;

/**
 * wait <seconds>
 */

public class WaitCmdImpl implements Command 
{    
    public WaitCmdImpl(BundleContext context) 
    {
    }
	
    public String getName() 
    {
	return "wait";
    }
	
    public String getUsage() 
    {
	return getName() + " <seconds>";
    }
    
    public String getShortDescription() 
    {
	return "" + getName();
    }
    
    private void printUsage(PrintStream out) 
    {
	out.println(getUsage());
    }
    
    public void execute(String commandline, PrintStream out, PrintStream err) 
    {
	StringTokenizer st = new StringTokenizer(commandline, " ");
	// A single token means only the command name was given, so usage is printed instead of
	// waiting.
	if (st.countTokens() == 1)
	{
	    printUsage(out);
	    return;
	}
	
	// skip the shell command name
	st.nextToken();
	
	if (!st.hasMoreTokens())
	{
	    printUsage(out);
	    return;
	}
	
	String    waitingTimeStr  = st.nextToken().trim();
	// A non-numeric argument makes parseInt throw NumberFormatException out of execute.
	int       waitingTime     = Integer.parseInt(waitingTimeStr);
	    
	try {
	    // Sleeps the number of seconds times 1000 milliseconds, so "wait 3" sleeps 3000 ms; an
	    // interrupt ends the wait early without any message.
	    Thread.sleep(waitingTime * 1000);
	} catch (InterruptedException e) {
	}

    }
}
