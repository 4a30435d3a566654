/*
 * Shell command that calls a service method a given number of times on each matching service and
 * reports the minimum and total call times, optionally as CSV rows.
 */
package fr.weltanor.adele.bundle.stresscmd;

import java.io.PrintStream;
import java.util.StringTokenizer;

import org.osgi.framework.BundleContext;
import org.apache.felix.shell.Command;

public class StressCmdImpl extends CommonCmdImpl implements Command {

    public StressCmdImpl(BundleContext context){
        super(context);
    }

    public String getName()
    {
        return "stress";
    }

    public String getUsage()
    {
        return "stress [-csv] <numberOfLoop> <serviceFilter> <methodName> <argv0> ...";
    }

    public String getShortDescription()
    {
        return "stress a service by invoking many times a method";
    }

    private void printUsage(PrintStream out)
    {
        out.println(getUsage());
    }

    public void execute(String commandLine, PrintStream out, PrintStream err)
    {
        StringTokenizer st = new StringTokenizer(commandLine, " ");
        
        // The first token is the command itself.
        st.nextToken();

        // The count, filter and method name make three tokens. When -csv takes the first slot, a
        // second check below makes sure the method name is still present.
        if (st.countTokens() < 3) {
            printUsage(err);
            return;
        }
        String token = st.nextToken();
        boolean csvFlag = false;
        if (token.equals("-csv")) {
        	csvFlag = true;
        	token = st.nextToken();
        }
        String _numberOfLoop = token;
		// A non-numeric count throws NumberFormatException out of execute. A count of zero or less
		// makes no calls.
		int numberOfLoop = Integer.parseInt(_numberOfLoop);
        String _serviceFilter = st.nextToken();
        
        boolean printResultFlag = false;
		// Results are not printed, only timings, and -csv switches the timing output to the
		// semicolon-separated form.
		boolean timerFlag = true;
		
        
        if (st.countTokens() < 1) {
            printUsage(err);
            return;
        }
        String[] argv = null;
        String _methodName = st.nextToken();
        if (st.countTokens() != 0) {
			argv = new String[st.countTokens()];
			int index = 0;
			while (st.hasMoreTokens()) {
				argv[index++] = (String)st.nextToken();
			}
		}

		invokeMethodOnService(out, err, _serviceFilter,  _methodName,  argv,  numberOfLoop,  csvFlag,  printResultFlag,  timerFlag, null,  null);
    }

}
