package fr.weltanor.adele.escoffier.script.command;

import java.io.PrintStream;

import org.apache.felix.ipojo.InstanceManager;
import org.apache.felix.shell.Command;

/**
 * Shell command that accepts any line and does nothing, so scripts can carry comments. Its name
 * and usage come from the m_commentStr property.
 */
public class CommentCmdImpl implements Command {

	public String m_commentStr;

	
	/**
	 * Expected constructor for the factory
	 * @param _manager
	 */
	public CommentCmdImpl(InstanceManager _manager) {
		_setComponentManager(_manager);
	}

	public String getName() {
		return _getm_commentStr();
	}

	public String getUsage() {
		return _getm_commentStr() + " [<any comment>]";
	}

	public String getShortDescription() {
		return "useful to comment scripts";
	}

	/**
	 * The whole line is ignored and nothing is printed.
	 */
	public void execute(String commandline, PrintStream out, PrintStream err) {
	}
	
	
	private org.apache.felix.ipojo.InstanceManager _cm;

	private void _setComponentManager(org.apache.felix.ipojo.InstanceManager manager) {
	    this._cm = manager;
	}

	/**
	 * The instance manager may supply a different value than the field holds; the field is
	 * resynced when null or changed, and the manager's value is returned.
	 */
	private String _getm_commentStr() {
	    String localVariable = m_commentStr;
	    String propertyValue = (String) this._cm.getterCallback("m_commentStr", localVariable);	    
	    if (localVariable == null || ! localVariable.equals(propertyValue)) {
	        _setm_commentStr(propertyValue);
	    }
	    return propertyValue;
	}

	private void _setm_commentStr(String m_commentStr) {
		this.m_commentStr = m_commentStr;
	    this._cm.setterCallback("m_commentStr", m_commentStr);
	}	
	
}
