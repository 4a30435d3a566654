package fr.weltanor.adele.escoffier.script.command;

import fr.weltanor.adele.escoffier.shell.ShellContext;

import java.io.PrintStream;

import org.apache.felix.ipojo.InstanceManager;
import org.apache.felix.shell.Command;

public class SetCmdImpl implements Command {
	private InstanceManager _cm;
	private ShellContext m_shellContext;

	private void _setComponentManager(InstanceManager manager) {
		_cm = manager;
	}

	// field reads and writes go through the iPOJO instance manager
	private ShellContext _getm_shellContext() {
		ShellContext m_shellContext = this.m_shellContext;
		ShellContext context = (ShellContext) _cm.getterCallback("m_shellContext", m_shellContext);
		if (m_shellContext == null || !m_shellContext.equals(context)) {
			_setm_shellContext(context);
		}
		return context;
	}

	private void _setm_shellContext(ShellContext m_shellContext) {
		this.m_shellContext = m_shellContext;
		_cm.setterCallback("m_shellContext", m_shellContext);
	}
	
    public SetCmdImpl(InstanceManager _manager) {
    	_setComponentManager(_manager);
    }

	public String getName() {
		return "set";
	}
    
	public String getUsage() {
		return "set <variable_name> <value>";
	}
	
	public String getShortDescription() {
		return "set the variable to the given value in the Shell Context";
	}
	
	/**
	 * The command name is assumed to open the line, so only the text after its length is parsed as
	 * "<name> <value>".
	 */
	public void execute(String commandLine, PrintStream out, PrintStream err) {
		
		int len = "set".length();
		commandLine = commandLine.trim();
		
		// A bare "set" stores nothing and only flushes the output.
		if(len < commandLine.length()) {
			String assign = commandLine.substring(len);
			assign = assign.trim();
			// The name ends at the first space and the trimmed rest is the value, so "set a b c"
			// stores "b c" under "a".
			int spaceIndex = assign.indexOf(' ');
			
			String varName = assign.substring(0, spaceIndex).trim();
			String value = assign.substring(spaceIndex).trim();
			
			// setVar keeps an existing system or framework property unchanged, but the message
			// below is printed either way.
			_getm_shellContext().setVar(varName,value);
			
			out.println("[assignation : "+varName+" = "+value+"]");
		}
		
		out.flush();
	}
}
