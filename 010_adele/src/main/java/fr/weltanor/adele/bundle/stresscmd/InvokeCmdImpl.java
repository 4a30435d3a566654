/*
 * Felix shell command that calls a service method once on every service matching a filter and
 * prints each result, without timing.
 */
package fr.weltanor.adele.bundle.stresscmd;

import java.io.PrintStream;
import java.util.StringTokenizer;

import org.osgi.framework.BundleContext;
import org.apache.felix.shell.Command;

public class InvokeCmdImpl extends CommonCmdImpl implements Command {

	public InvokeCmdImpl(BundleContext context) {
		super(context);
	}

	public String getName() {
		return "invoke";
	}

	public String getUsage() {
		return "invoke <serviceFilter> <methodName> <argv0> ...";
	}

	public String getShortDescription() {
		return "invoke a method of a service";
	}

	private void printUsage(PrintStream out) {
		out.println(getUsage());
	}

	public void execute(String commandLine, PrintStream out, PrintStream err) {
        StringTokenizer st = new StringTokenizer(commandLine, " ");
        
        // The first token is the command itself.
        st.nextToken();

        // At least a filter and a method name must follow the command word. Tokens are split on
        // single spaces, so the filter itself cannot contain spaces.
        if (st.countTokens() < 2) {
            printUsage(err);
            return;
        }

        int numberOfLoop = 1;
        boolean csvFlag = false;
        boolean printResultFlag = true;
        boolean timerFlag = false;
        
        String[] argv = null;
        String _serviceFilter = st.nextToken();
		String _methodName = st.nextToken();
		// Any extra tokens become argv. With none, argv stays null, which makes ReflectUtil look
		// for a public no-argument method.
		if (st.countTokens() != 0) {
			argv = new String[st.countTokens()];
			int index = 0;
			while (st.hasMoreTokens()) {
				argv[index++] = (String)st.nextToken();
			}
		}

		invokeMethodOnService(out, err, _serviceFilter,  _methodName,  argv,  numberOfLoop,  csvFlag,  printResultFlag,  timerFlag, null, null);
	}

}
