package fr.weltanor.adele.escoffier.script.command;

import java.io.PrintStream;
import java.util.StringTokenizer;

import org.apache.felix.shell.Command;

/**
 * Shell command that pauses for a given number of seconds.
 */
public class WaitCmdImpl implements Command {

	
    public WaitCmdImpl() {
    }

    /**
     * This method returns the name of the command.
     */
    public String getName() {
        return "wait";
    }

    /**
     * This method returns the usage syntax of the command.
     **/
    public String getUsage() {
        return "wait <seconds>";
    }

    /**
     * This method returns a short description of the command.
     **/
    public String getShortDescription()
    {
        return "wait";
    }

    private void printUsage(PrintStream out) {
    	out.println(getUsage());
    }
    
    /**
     * This method will be called when the command is executed and it should
     * contain the command's main logic.
     * 
     * @param commandline the command line as typed by the user.
     * @param out the output stream to use for writing results.
     * @param err the error stream to use for writing error messages.
     **/
    public void execute( String commandline, PrintStream out, PrintStream err)
    {
        // Tokens are split on single spaces only, so a tab stays inside a token.
        StringTokenizer st = new StringTokenizer(commandline, " ");
        // The first token is the command name, so we can ignore it.
        if ( st.countTokens() == 1)
        {
            printUsage(out);
            return;
        }
        // Only the first token after the name is read, and any further tokens are ignored.
        st.nextToken();
        if (!st.hasMoreTokens())
        {
        	printUsage(out);
        	return;
        }
        
        String waitingTimeStr = st.nextToken().trim();
        
        // Non-numeric input throws NumberFormatException to the caller.
        int waitingTime = Integer.parseInt(waitingTimeStr);
        
        try {
			// The product is computed in int, so 2147484 seconds or more wraps around, and a
			// negative result makes sleep throw IllegalArgumentException. An interrupt ends the
			// wait early and is swallowed.
			Thread.sleep(waitingTime*1000);
		} catch (InterruptedException e) {
		}
    }
}
