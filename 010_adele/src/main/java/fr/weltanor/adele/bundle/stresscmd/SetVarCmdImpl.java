/*
 * Shell command that invokes a method once on each matching service without printing results. It
 * collects the non-null results as text and stores them in a shell variable through the
 * ShellContext service.
 */
package fr.weltanor.adele.bundle.stresscmd;

import java.io.PrintStream;
import java.util.StringTokenizer;

import fr.weltanor.adele.escoffier.shell.ShellContext;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.apache.felix.shell.Command;

public class SetVarCmdImpl extends CommonCmdImpl implements Command {

	public SetVarCmdImpl(BundleContext context) {
		super(context);
	}

	public String getName() {
		return "setvar";
	}

	public String getUsage() {
		return "setvar <varname> <serviceFilter> <methodName> <argv0> ...";
	}

	public String getShortDescription() {
		return "affect the result of the invoked method(s) to the variable";
	}

	private void printUsage(PrintStream out) {
		out.println(getUsage());
	}

	public void execute(String commandLine, PrintStream out, PrintStream err) {

        StringTokenizer st = new StringTokenizer(commandLine, " ");
        
        // The first token is the command itself.
        st.nextToken();

        // The variable name, filter and method name must all follow the command word.
        if (st.countTokens() < 3) {
            printUsage(err);
            return;
        }

        // The second token is the variable name.
        String varname = st.nextToken();
        
        String _serviceFilter = st.nextToken();
		String _methodName = st.nextToken();
		
		int numberOfLoop = 1;
		boolean csvFlag = false;
		boolean printResultFlag = false;
		boolean timerFlag = false;
		// Each non-null result is followed by this space. For example, results 3 and 7 from two
		// services build "3 7 ", which trim turns into "3 7".
		String separator = " ";
		
		//recuperer tous les resultats dans un buffer
		StringBuffer stringBuffer = new StringBuffer();
		
        String[] argv = null;
	
		if (st.countTokens() != 0) {
			argv = new String[st.countTokens()];
			int index = 0;
			while (st.hasMoreTokens()) {
				argv[index++] = (String)st.nextToken();
			}
		}

		invokeMethodOnService(out, err, _serviceFilter,  _methodName,  argv,  numberOfLoop,  csvFlag,  printResultFlag,  timerFlag, stringBuffer, separator);

		// The variable is set only if a ShellContext service is registered; otherwise the
		// collected results are discarded. If invocation stopped on an error, the variable still
		// receives whatever was gathered before it.
		ServiceReference ref = bundleContext.getServiceReference(ShellContext.class.getName());
		if (ref != null) {
			((ShellContext) bundleContext.getService(ref)).setVar(varname, stringBuffer.toString().trim());
			bundleContext.ungetService(ref);
		}
	}

}
