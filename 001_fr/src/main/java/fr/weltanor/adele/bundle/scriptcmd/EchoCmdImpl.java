/*
 * Shell command that prints the text following its name.
 */
package fr.weltanor.adele.bundle.scriptcmd;

import java.io.PrintStream;

import org.osgi.framework.BundleContext;
import org.apache.felix.shell.Command;

/**
 * echo <string>
 */

public class EchoCmdImpl implements Command 
{    
    public EchoCmdImpl(BundleContext context) 
    {
    }
	
    public String getName() 
    {
	return "echo";
    }
	
    public String getUsage() 
    {
	return getName() + " <msg>";
    }
    
    public String getShortDescription() 
    {
	return getName();
    }
    
    private void printUsage(PrintStream out) 
    {
	out.println(getUsage());
    }
    
    public void execute(String commandline, PrintStream out, PrintStream err) 
    {
	int len = getName().length();
	commandline = commandline.trim();
	
	// After trimming, the first four characters (the name) are dropped and the rest is printed as
	// is, so "echo hello" prints " hello" with its leading space; a bare "echo" prints only the
	// newline.
	if (len < commandline.length()) {
	    out.print(commandline.substring(len));
	}

	out.println();
	out.flush();
    }
}
