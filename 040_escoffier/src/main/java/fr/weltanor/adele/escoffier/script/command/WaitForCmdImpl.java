/*
 * Shell command that blocks the calling thread until a service matching an LDAP filter, or a named
 * class, becomes available or a timeout runs out. execute splits the line on spaces into the
 * command name, an option word, an optional "-timeout <seconds>" pair and one argument. It then
 * builds a ServiceWaitFor or ClassWaitFor helper from the bundle context and the current thread.
 * Each helper is checked once and registered only while the thread sleeps. It is unregistered in a
 * finally block and checked again before the result is printed to out.
 */
package fr.weltanor.adele.escoffier.script.command;

import java.io.PrintStream;
import java.util.StringTokenizer;

import org.apache.felix.shell.Command;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;

/**
 * Shell command that waits for events in the framework, such as a service
 * or a class becoming available.
 */
public class WaitForCmdImpl implements Command {
    private static final String TIMEOUT_OPT = "-timeout";
    private BundleContext m_context;

    public WaitForCmdImpl(BundleContext context) {
    	this.m_context = context;
    }

    /**
     * This method returns the name of the command.
     */
    public String getName() {
        return "waitfor";
    }

    /**
     * This method returns the usage syntax of the command.
     **/
    public String getUsage() {
    	StringBuffer sb = new StringBuffer();
    	// Short syntax shown in the shell's command list; the full form of each option is printed
    	// by printUsage.
    	sb.append("waitfor [help|bundle|package|class|service|socket|url]");
        return sb.toString() ;
    }
    /**
     * This method returns a short description of the command.
     **/
    public String getShortDescription()
    {
        return "wait for events in the framework";
    }
    
    /**
     * Prints the detailed usage of every option, preceded by the given message if any.
     * 
     * @param out the output stream to write the usage to.
     * @param message an optional message, may be null.
     **/
    private void printUsage(PrintStream out, String message) {
    	StringBuffer sb = new StringBuffer();
    	// The message is appended with no separator, so the caller's text runs straight into the
    	// first usage line.
    	if(message != null) {
    		sb.append(message);
    	}
    	sb.append("waitfor help [bundle|package|class|service|socket|url]").append('\n');
    	sb.append("waitfor bundle [-timeout <second>] <url> <state>").append('\n');
        sb.append("waitfor package [-timeout <second>] <packagename>[;<version>]").append('\n');
        sb.append("waitfor class [-timeout <second>] <classname>").append('\n');
        sb.append("waitfor service [-timeout <second>] <ldap-filter>").append('\n');
        sb.append("waitfor socket [-timeout <second>] <host>:<port> <polling-time>").append('\n');
        sb.append("waitfor url [-timeout <second>] <url> <polling-time>").append('\n');
    	out.println(sb.toString());
    }
    
    
    public void execute( String commandline, PrintStream out, PrintStream err)
    {
        StringTokenizer st = new StringTokenizer(commandline, " ");
        // The first token is the command name, so we can ignore it.
        if ( st.countTokens() == 1)
        {
            printUsage(out,null);
            return;
        }
        st.nextToken();
        if (!st.hasMoreTokens())
        {
            printUsage(out,null);
            return;
        }
        String option = st.nextToken().trim();
        
        // help ignores anything after it, so "waitfor help service" prints the same full usage.
        if(option.equals("help")) {
        	printUsage(out,null);
            return;
        } 
        	
        // Every other option, whether known or not, needs at least one more token before it is
        // examined.
        if (!st.hasMoreTokens())
        {
            printUsage(out,"option taken at least an argument");
            return;
        }
               
        
        // Tokens are split on spaces only, so an LDAP filter that contains spaces is cut and only
        // its first piece becomes the argument. Anything after the argument is ignored.
        String token = st.nextToken().trim();
        
        int timeout;
        // The timeout pair must come directly after the option word. Integer.parseInt throws
        // NumberFormatException out of execute when the value is not a number.
        if(token.equals(TIMEOUT_OPT)) {
        	if (!st.hasMoreTokens())
            {
                printUsage(out,"number of seconds is missing");
                return;
            }
        	timeout = Integer.parseInt(st.nextToken().trim());
        	if (!st.hasMoreTokens())
            {
                printUsage(out,null);
                return;
            }
        	token = st.nextToken().trim();	        	
        } else {
        	// Without -timeout the wait is Integer.MAX_VALUE seconds. Multiplied by 1000L that is
        	// about 2.1e12 milliseconds, roughly 68 years.
        	timeout = Integer.MAX_VALUE;
        }
        
        
        if(option.equals("service")) {
        	String filterstr = token;
        	ServiceWaitFor waitfor;
			try {
				waitfor = new ServiceWaitFor(m_context, Thread.currentThread(), filterstr);
			} catch (InvalidSyntaxException e1) {
				err.println(filterstr+" is not a valid LDAP filter");
				return;
			}
        	
			boolean check = false;
        	
        	check = waitfor.check();
        	
        	long start = System.currentTimeMillis();
        	
        	// Registering and sleeping are skipped when the target is already present or the
        	// timeout is zero or negative.
        	if(!check && timeout > 0) {
        		waitfor.register();
        		try {
        			// The 1000L literal makes the multiplication long, so large second counts do
        			// not overflow int. An interrupt ends the sleep early and still reaches
        			// unregister and the second check.
        			Thread.sleep(timeout*1000L);
        		} catch (InterruptedException e1) {
        		} finally {
        			waitfor.unregister();
        		}
        		check = waitfor.check();
        	}
        	
        	// Elapsed time is counted from after the first check and truncated to whole seconds,
        	// so a 2500 ms wait prints 2.
        	long end = System.currentTimeMillis();
        	
        	// The printed result comes from a fresh call to check, not from the check variable.
        	if(waitfor.check()) {
        		out.println("a service matching "+filterstr+" is available after a "+(end-start)/1000+" seconds wait");
        	} else {
        		out.println("no service matching "+filterstr+" are available after a "+(end-start)/1000+" seconds wait");
        	}
        	
       	
			
        } else if(option.equals("class")) {
        	
        	String classname = token;
        	
        	// The class wait follows the same check, register, sleep, unregister and recheck
        	// sequence as the service wait.
        	ClassWaitFor waitfor = new ClassWaitFor(m_context, Thread.currentThread(), classname);
			
        	boolean check = false;
        	
        	check = waitfor.check();
        	
        	long start = System.currentTimeMillis();
        	
        	if(!check && timeout > 0) {
        		waitfor.register();
        		try {
        			Thread.sleep(timeout*1000L);
        		} catch (InterruptedException e1) {
        		} finally {
        			waitfor.unregister();
        		}
        		check = waitfor.check();
        	}
        	
        	long end = System.currentTimeMillis();
        	
        	out.println("the class "
        			+classname+
        			" is "+((waitfor.check())?"":"not ")+"available after a "
        			+(end-start)/1000+" seconds wait");
        	
       	
        } else if(option.equals("package")) {
        	err.println("Not implemented yet");
        } else if(option.equals("bundle")) {
        	err.println("Not implemented yet");
        } else if(option.equals("socket")) {
        	err.println("Not implemented yet");
        } else if(option.equals("url")) {
        	err.println("Not implemented yet");
        } else {
        	// An unknown option reaches this line only when an argument follows it; without one,
        	// the usage message above is printed instead.
        	err.println("Unknown option");
        }
        
        
    }
    
}
