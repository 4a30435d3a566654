package fr.weltanor.adele.escoffier.script.command;

import fr.weltanor.adele.escoffier.script.util.SubstituteUtility;
import fr.weltanor.adele.escoffier.shell.ShellContext;

import java.io.PrintStream;

import org.apache.felix.ipojo.InstanceManager;
import org.apache.felix.shell.Command;

public class EchoCmdImpl implements Command {

    
	
	private org.apache.felix.ipojo.InstanceManager _cm;

	private void _setComponentManager(org.apache.felix.ipojo.InstanceManager manager) {
	    this._cm = manager;
	}

	private ShellContext _getshellContext() {
	    ShellContext localVariable = shellContext;
	    ShellContext propertyValue = (ShellContext) this._cm.getterCallback("shellContext", localVariable);	    
	    if (localVariable == null || ! localVariable.equals(propertyValue)) {
	        _setshellContext(propertyValue);
	    }
	    return propertyValue;
	}

	private void _setshellContext(ShellContext shellContext) {
		this.shellContext = shellContext;
	    this._cm.setterCallback("shellContext", shellContext);
	}
	
	ShellContext shellContext;
	
	
	/**
	 * Expected constructor for the factory
	 * @param _manager
	 */
	public EchoCmdImpl(InstanceManager _manager) {
		_setComponentManager(_manager);
	}

	public String getName() {
		return "echo";
	}

	public String getUsage() {
		return "echo <msg>";
	}

	public String getShortDescription() {
		return "echo";
	}

	/**
	 * Text after "echo " is printed with shell variables substituted, followed by a newline.
	 */
	public void execute(String commandline, PrintStream out, PrintStream err) {
		int len = "echo ".length();
		commandline = commandline.trim();
		// Strict comparison: a bare "echo" (4 characters) or "echo " trimmed skips slicing and
		// prints only an empty line, while "echo x" (6 > 5) prints "x".
		if(len< commandline.length()){
			String mes = commandline.substring(len);
			mes = SubstituteUtility.substitute(mes, _getshellContext().getMap());
			out.print(mes);
		}
		out.println();
		// Flushed so the line appears before the next script command runs.
		out.flush();
	}
	
}
