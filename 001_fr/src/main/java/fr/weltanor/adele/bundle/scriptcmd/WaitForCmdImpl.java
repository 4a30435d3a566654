/*
 * Shell command that blocks until a framework condition holds or a timeout passes, then reports
 * the outcome. execute tokenizes the line as name, kind, an optional "-timeout N", then one
 * argument. For "service" and "class" it builds a ServiceWaitFor or ClassWaitFor bound to the
 * current thread and checks once. If needed, it then registers the listener and sleeps until the
 * listener interrupts the thread or the timeout expires. The other listed kinds only print a
 * message on err.
 */
package fr.weltanor.adele.bundle.scriptcmd;

import java.io.PrintStream;
import java.util.StringTokenizer;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.apache.felix.shell.Command;

public class WaitForCmdImpl implements Command 
{
    private final static String TIMEOUT_OPT = "-timeout";
    
    private BundleContext m_context;

    public WaitForCmdImpl(BundleContext context) 
    {
	m_context = context;
    }
	
    public String getName() 
    {
	return "waitfor";
    }
	
    public String getUsage() 
    {
	StringBuffer sb = new StringBuffer();
	sb.append(getName())
	    .append(" [help|bundle|package|class|service|socket|url]");
	return sb.toString();
    }
    
    public String getShortDescription() 
    {
	return "wait for events in the framework";
    }
    
    private void printUsage(PrintStream out, String message) 
    {
	StringBuffer sb = new StringBuffer();
	if (message != null) {
	    sb.append(message);
	}
	sb.append(getName())
	    .append(" help [bundle|package|class|service|socket|url]")
	    .append('\n');
	sb.append(getName())
	    .append(" bundle [-timeout <second>] <url> <state>")
	    .append('\n');
	sb.append(getName())
	    .append(" package [-timeout <second>] <packagename>[;<version>]")
	    .append('\n');
	sb.append(getName())
	    .append(" class [-timeout <second>] <classname>")
	    .append('\n');
	sb.append(getName())
	    .append(" service [-timeout <second>] <ldap-filter>")
	    .append('\n');
	sb.append(getName())
	    .append(" socket [-timeout <second>] <host>:<port> <polling-time>")
	    .append('\n');
	sb.append(getName())
	    .append(" url [-timeout <second>] <url> <polling-time>")
	    .append('\n');
	out.println(sb.toString());
    }
    
    public void execute(String commandline, PrintStream out, PrintStream err) 
    {
	StringTokenizer st = new StringTokenizer(commandline, " ");
	if (st.countTokens() == 1)
	{
	    printUsage(out, null);
	    return;
	}
	
	// skip the shell command name
	st.nextToken();
	
	if (!st.hasMoreTokens())
	{
	    printUsage(out, null);
	    return;
	}
	
	String option = st.nextToken().trim();
	if (option.equals("help")) {
	    printUsage(out, null);
	    return;
	}

	if (!st.hasMoreTokens())
	{
	    printUsage(out, "option taken at least an argument");
	    return;
	}

	String token = st.nextToken().trim();

	// Without -timeout the limit is Integer.MAX_VALUE seconds; with it, the seconds come from the
	// next token and the condition argument from the one after, so "waitfor class -timeout 5 a.B"
	// gives a timeout of 5 and the token "a.B".
	int timeout;
	{
	    if (token.equals(TIMEOUT_OPT)) {
		if (!st.hasMoreTokens())
		{
		    printUsage(out, "number of seconds is missing");
		    return;
		}
		timeout = Integer.parseInt(st.nextToken().trim());
		if (!st.hasMoreTokens())
		{
		    printUsage(out, null);
		    return;
		}
		token   = st.nextToken().trim();
	    } else {
		timeout = Integer.MAX_VALUE;
	    }
	}


	if (option.equals("service")) {
	    String filterstr = token;

	    ServiceWaitFor waitfor = null;

	    try {
		waitfor = new ServiceWaitFor(m_context, Thread.currentThread(),
					     filterstr);
	    } catch (InvalidSyntaxException e) {
		err.println(filterstr + " is not a valid LDAP filter");
		return;
	    }
	    
	    boolean check = false;
	    {
		check = waitfor.check();
	    }

	    long start = System.currentTimeMillis();
	    // A timeout of zero or less skips waiting, so only the immediate check is reported.
	    if (!check && timeout > 0) {
		// The listener is registered before the second check so that a service registered between
		// the first check and registration still counts; if the second check passes, no sleep
		// happens.
		waitfor.register();
		try {
		    if (!waitfor.check()) {
			// Multiplying by 1000L keeps the product in long range, so the default
			// Integer.MAX_VALUE gives 2147483647000 ms rather than an int result.
			Thread.sleep(timeout * 1000L);
		    }
		} catch (InterruptedException e) {
		} finally {
            // Unregistering in finally removes the listener whether the sleep ended by timeout or
            // by interrupt, so later events no longer interrupt this thread.
            waitfor.unregister();
		}
		check = waitfor.check();
	    }

	    long end = System.currentTimeMillis();
	    // Elapsed time is reported in whole seconds by integer division, so 2500 ms is reported as
	    // 2.
	    if (waitfor.check()) {
		out.println("a service matching " + filterstr + " " + "is available"
			    + " after a " + (end - start) / 1000 + " seconds wait");
	    } else {
		out.println("no service matching " + filterstr + " " + "are available"
			    + " after a " + (end - start) / 1000 + " seconds wait");
	    }
	} else if (option.equals("class")) {
	    String classname = token;

	    ClassWaitFor waitfor = null;

	    waitfor = new ClassWaitFor(m_context, Thread.currentThread(),
					     classname);
	    
	    boolean check = false;
	    {
		check = waitfor.check();
	    }

	    long start = System.currentTimeMillis();
	    // The class case follows the same wait protocol as the service case, with bundle events
	    // triggering the class load retry.
	    if (!check && timeout > 0) {
		waitfor.register();
		try {
		    if (!waitfor.check()) {
			Thread.sleep(timeout * 1000L);
		    }
		} catch (InterruptedException e) {
		} finally {
            waitfor.unregister();
		}
		check = waitfor.check();
	    }

	    long end = System.currentTimeMillis();
	    out.println("the class " + classname + " is "
			+ (waitfor.check() ? "" : "not ")
			+ "available"
			+ " after a " + (end - start) / 1000 + " seconds wait");
	    
	} else if (option.equals("package")) {
	    err.println("Not implemented yet");
	} else if (option.equals("bundle")) {
	    err.println("Not implemented yet");
	} else if (option.equals("socket")) {
	    err.println("Not implemented yet");
	} else if (option.equals("url")) {
	    err.println("Not implemented yet");
	} else {
	    err.println("Unknown option");
	}
    }
}
