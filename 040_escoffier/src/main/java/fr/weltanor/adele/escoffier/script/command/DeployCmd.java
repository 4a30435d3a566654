/*
 * Installs a bundle from the given location, then starts it unless --install is given. Before
 * installing, the location is passed through SubstituteUtility together with the shell variable
 * map. Progress goes to out and failures to err, and a failed install returns before any start is
 * tried.
 */
package fr.weltanor.adele.escoffier.script.command;

import fr.weltanor.adele.escoffier.script.util.SubstituteUtility;
import fr.weltanor.adele.escoffier.shell.ShellContext;

import java.io.PrintStream;

import org.apache.felix.shell.Command;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

/*
 * This command deploys and starts a bundle. It adds
 * the possibility to pass the substitution of properties.
 */
public class DeployCmd implements Command {

    private BundleContext context;
    private ShellContext shell;

    public DeployCmd(BundleContext bc){
		this.context = bc;
    }

	public void execute(String line, PrintStream out, PrintStream err) {
		int len = "deploy ".length();
		line = line.trim();
		// Drops the seven characters of "deploy ", so "deploy --install file:a.jar" becomes
		// "--install file:a.jar"; the trimmed line must be at least seven characters long.
		line = line.substring(len);
		boolean installOnly = false;
		if(line.startsWith("--install")){
			installOnly = true;
			// Removes the flag and the space after it, ten characters in all, which leaves
			// "file:a.jar".
			line = line.substring("--install ".length());
		}
	
		String loc = SubstituteUtility.substitute(line, shell.getMap());
		
		out.println("Installing " +loc + "...");
	    Bundle bundle = null;
	    try {
	        bundle = context.installBundle(loc);
	        out.println(loc + " is installed as " + bundle.getBundleId()); 
	    } catch (BundleException e) {
	    	err.println("Failed to install " + loc + " : " + e.getMessage());
	    	return;
	    }
	    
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
