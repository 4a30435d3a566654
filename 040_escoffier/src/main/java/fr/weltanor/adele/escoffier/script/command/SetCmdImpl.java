/*
 * Shell command that stores a named text value in the shell context, splitting what follows "set"
 * at its first space into a variable name and a value.
 */
package fr.weltanor.adele.escoffier.script.command;

import fr.weltanor.adele.escoffier.shell.ShellContext;

import java.io.PrintStream;

import org.apache.felix.shell.Command;

public class SetCmdImpl implements Command {
	private ShellContext m_shellContext;

    public SetCmdImpl() {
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
	
	public void execute(String commandLine, PrintStream out, PrintStream err) {
		
		int len = "set".length();
		commandLine = commandLine.trim();
		
		// A bare "set" with nothing after it stores nothing and only flushes the output stream.
		if(len < commandLine.length()) {
			String assign = commandLine.substring(len);
			assign = assign.trim();
			int spaceIndex = assign.indexOf(' ');
			
			// For "set x hello world", varName is "x" and value keeps its inner spaces as "hello
			// world".
			String varName = assign.substring(0, spaceIndex).trim();
			String value = assign.substring(spaceIndex).trim();
			
			m_shellContext.setVar(varName,value);
			
			out.println("[assignation : "+varName+" = "+value+"]");
		}
		
		out.flush();
	}
}
