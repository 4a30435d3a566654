package fr.weltanor.adele.escoffier.script.command;

import fr.weltanor.adele.escoffier.script.util.SubstituteUtility;
import fr.weltanor.adele.escoffier.shell.ShellContext;

import java.io.PrintStream;

import org.apache.felix.ipojo.InstanceManager;
import org.apache.felix.shell.Command;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

/*
 * This command deploys and starts a bundle. It adds
 * the possibility to pass the substitution of properties.
 */
public class DeployCmd implements Command {
	
	private org.apache.felix.ipojo.InstanceManager _cm;

	private void _setComponentManager(org.apache.felix.ipojo.InstanceManager manager) {
	    this._cm = manager;
	}

	/**
	 * The context comes from the instance manager on every read; the field is only a cache kept in
	 * step with it.
	 */
	private BundleContext _getcontext() {
	    BundleContext localVariable = context;
	    BundleContext propertyValue = (BundleContext) this._cm.getterCallback("context", localVariable);	    
	    if (localVariable == null || ! localVariable.equals(propertyValue)) {
	        _setcontext(propertyValue);
	    }
	    return propertyValue;
	}

	private void _setcontext(BundleContext context) {
		this.context = context;
	    this._cm.setterCallback("context", context);
	}

	private ShellContext _getshell() {
	    ShellContext localVariable = shell;
	    ShellContext propertyValue = (ShellContext) this._cm.getterCallback("shell", localVariable);	    
	    if (localVariable == null || ! localVariable.equals(propertyValue)) {
	        _setshell(propertyValue);
	    }
	    return propertyValue;
	}

	private void _setshell(ShellContext shell) {
		this.shell = shell;
	    this._cm.setterCallback("shell", shell);
	}
    
    private BundleContext context;
    private ShellContext shell;

    public DeployCmd(InstanceManager _manager, BundleContext bc){
 		_setComponentManager(_manager);
		_setcontext(bc);
    }

	public void execute(String line, PrintStream out, PrintStream err) {
		// The line must start with the seven characters "deploy "; they are cut by length without
		// checking the word, so "deploy a.jar" leaves "a.jar". A shorter trimmed line throws
		// StringIndexOutOfBoundsException.
		int len = "deploy ".length();
		line = line.trim();
		line = line.substring(len);
		boolean installOnly = false;
		if(line.startsWith("--install")){
			installOnly = true;
			// "--install " is ten characters, so the flag must be followed by a space and then the
			// location.
			line = line.substring("--install ".length());
		}
	
		// Shell variables in the location are replaced before installing.
		String loc = SubstituteUtility.substitute(line, _getshell().getMap());
		
		out.println("Installing " +loc + "...");
	    Bundle bundle = null;
	    try {
	        bundle = _getcontext().installBundle(loc);
	        out.println(loc + " is installed as " + bundle.getBundleId()); 
	    } catch (BundleException e) {
	    	err.println("Failed to install " + loc + " : " + e.getMessage());
	    	// A failed install stops here, so a start is never attempted.
	    	return;
	    }
	    
	    // With --install the bundle is left installed but not started.
	    if(!installOnly){
        	out.println("Starting "+ loc + "...");
       		try{
       			bundle.start();
       		} catch (BundleException e){
       			err.println("Failed to start bundle " + bundle.getBundleId() 
       						+ " : " + e.getMessage());
       			return;
       		}
       	}
        
	}

	public String getName() {
		return "deploy";
	}

	public String getShortDescription() {
		return "Deploy a bundle, support properties";
	}

	public String getUsage() {		
		return "deploy [--install] <location>";
	}
	
}
