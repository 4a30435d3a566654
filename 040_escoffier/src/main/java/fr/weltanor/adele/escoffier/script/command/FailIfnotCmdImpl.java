package fr.weltanor.adele.escoffier.script.command;

import java.io.PrintStream;
import java.util.Dictionary;
import java.util.StringTokenizer;

import org.apache.felix.shell.Command;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;
import org.osgi.framework.InvalidSyntaxException;

/**
 * Command that evaluates an LDAP filter against system, framework and bundle-header properties and
 * reports FAIL on err when it does not match.
 */
public class FailIfnotCmdImpl implements Command {

    /**
     * The bundle execution context.
     */
	private BundleContext bundleContext;

	private final boolean failFlag = false;

    /**
     * Expected constructor for the factory
     * @param context
     */
    public FailIfnotCmdImpl(BundleContext context) {
		this.bundleContext = context;
    }

    public String getName() {
        return "failifnot";
    }

    /**
     * Return the usage of this command
     */
    public String getUsage() {
    	StringBuffer sb = new StringBuffer();
    	sb.append("failifnot [help|filter]");
    	return sb.toString();
    }

    public String getShortDescription() {
        return "fail if the filter expression on the properties is false";
    }

    protected void printUsage(PrintStream out, String message) {
    	StringBuffer sb = new StringBuffer();
    	if (message!=null){
    		sb.append(message);
    	}
    	sb.append("failifnot help [bundle|filter]").append('\n');
    	sb.append("failifnot filter <ldapfilter on properties>").append('\n');
    	out.println(sb.toString());
    }

    /**
     * This is the <code>failifnot</code> command function
     * executes the command filter expression, eventually with options
     */
    public final void execute(String commandline, PrintStream out, PrintStream err) {

    	// Tokens split on spaces, so the filter itself must contain no spaces; only the first
    	// token after "filter" is used and any further tokens are ignored.
    	StringTokenizer st = new StringTokenizer(commandline, " ");
    	
    	// A single token means only the command name was given.
    	if (st.countTokens()==1){
    		printUsage(out, null);	// no args
    		return;
    	}
		// skip command token
		st.nextToken();
		
		if (!st.hasMoreTokens()){
			printUsage(out, null);	// no args again
			return;
		} 
		// get the first token after <commandname>
		String option = st.nextToken().trim();
		if (option.equals("help")){
			printUsage(out, null);	// help item
			return;
		}

		// checks if at least one argument
		if (!st.hasMoreTokens()){
			printUsage(out, "option taken at least an argument");
			return;
		}
		
		// keep first argument after the option
		String token = st.nextToken().trim();

		// check the option first part to identify
		if (option.equals("filter")){
			//  parse the expression
			String filterstr = token;
			Filter filter = null;
			try {
				filter = bundleContext.createFilter(filterstr);
			} catch (InvalidSyntaxException e) {
				err.println(e.getMessage());
				return;
			}		

			// Keys are resolved on demand by the dictionary: system property, then framework
			// property, then "bundles." headers.
			Dictionary dictionary = new PropertiesDictionary(bundleContext);
			// A mismatch is only printed on err; the command still returns normally.
			if(!filter.matchCase(dictionary)) {
				err.println("FAIL since " +filterstr + " false");
			}

		} else {
			// unknown argument
			err.println("Unknown option");
		}
		return;
    }

}
