package fr.weltanor.adele.escoffier.script.command;

import fr.weltanor.adele.escoffier.shell.ShellContext;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.Map;

import org.apache.felix.ipojo.InstanceManager;
import org.apache.felix.shell.Command;
import org.osgi.framework.BundleContext;

/**
 * Prints three sections: JVM system properties, a fixed set of OSGi framework properties, and the
 * shell variables.
 */
public class PropertiesCmdImpl implements Command {
	
	
	
	
	private org.apache.felix.ipojo.InstanceManager _cm;

	private void _setComponentManager(org.apache.felix.ipojo.InstanceManager manager) {
	    this._cm = manager;
	}

	/**
	 * The bundle context comes from the instance manager on every read; the field is a cache kept
	 * in step with it.
	 */
	private BundleContext _getbundleContext() {
	    BundleContext localVariable = bundleContext;
	    BundleContext propertyValue = (BundleContext) this._cm.getterCallback("bundleContext", localVariable);	    
	    if (localVariable == null || ! localVariable.equals(propertyValue)) {
	        _setbundleContext(propertyValue);
	    }
	    return propertyValue;
	}

	private void _setbundleContext(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
	    this._cm.setterCallback("bundleContext", bundleContext);
	}

	/**
	 * The shell context is only ever set through the instance manager, which supplies it on read.
	 */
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
	
	
	
	private BundleContext bundleContext;
	private ShellContext shellContext;
	
    /**
     * Expected constructor for the factory 
     * @param _manager
     * @param bundleContext
     */
    public PropertiesCmdImpl(InstanceManager _manager, BundleContext bundleContext) {
    	_setComponentManager(_manager);
    	// Only the bundle context is given at construction; the shell context arrives from the
    	// instance manager.
    	_setbundleContext(bundleContext);
    }

    public String getName() {
        return "properties";
    }

    public String getUsage() {
        return "properties";
    }

    public String getShortDescription() {
        return "list the bundle and system properties";
    }

    /**
     * Output is plain "key=value" lines under a header per section.
     */
    public void execute(String commandline, PrintStream out, PrintStream err) {

        out.println("\nSystem properties:");
        out.println("--------------------------------------");
        // Iteration follows the Properties hashtable, so the order is unspecified and varies
        // between runs.
        Iterator  iter = System.getProperties().entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            out.print(entry.getKey());
            out.print('=');
            out.println(entry.getValue());
        }

        out.println("\nBundle properties:");
        out.println("--------------------------------------");
        
        // BundleContext offers no way to enumerate framework properties, so each key is asked for
        // by name. An unset key prints as "null", since getProperty returns null and println
        // prints it that way.
        String constant = "org.osgi.framework.executionenvironment";
        out.print(constant);
        out.print('=');        
        out.println(_getbundleContext().getProperty(constant));
        
        constant = "org.osgi.framework.language";
        out.print(constant);
        out.print('=');        
        out.println(_getbundleContext().getProperty(constant));
        
        constant = "org.osgi.framework.os.name";
        out.print(constant);
        out.print('=');        
        out.println(_getbundleContext().getProperty(constant));
        
        constant = "org.osgi.framework.os.version";
        out.print(constant);
        out.print('=');        
        out.println(_getbundleContext().getProperty(constant));
        
        constant = "org.osgi.framework.processor";
        out.print(constant);
        out.print('=');        
        out.println(_getbundleContext().getProperty(constant));
        
        constant = "org.osgi.framework.vendor";
        out.print(constant);
        out.print('=');        
        out.println(_getbundleContext().getProperty(constant));
        
        constant = "org.osgi.framework.version";
        out.print(constant);
        out.print('=');        
        out.println(_getbundleContext().getProperty(constant));
        
        constant = "org.osgi.supports.framework.extension";
        out.print(constant);
        out.print('=');        
        out.println(_getbundleContext().getProperty(constant));
        
        constant = "org.osgi.supports.bootclasspath.extension";
        out.print(constant);
        out.print('=');        
        out.println(_getbundleContext().getProperty(constant));
        
        constant = "org.osgi.supports.framework.fragment";
        out.print(constant);
        out.print('=');        
        out.println(_getbundleContext().getProperty(constant));
        
        constant = "org.osgi.supports.framework.requirebundle";
        out.print(constant);
        out.print('=');        
        out.println(_getbundleContext().getProperty(constant));
        
        constant = "org.osgi.framework.bootdelegation";
        out.print(constant);
        out.print('=');        
        out.println(_getbundleContext().getProperty(constant));
        
        constant = "org.osgi.framework.system.packages";
        out.print(constant);
        out.print('=');        
        out.println(_getbundleContext().getProperty(constant));
        
		// Shell variables are printed in the iteration order of the map returned by the shell
		// context.
		out.println("\nShell properties:");
        out.println("--------------------------------------");
        Map val = _getshellContext().getMap();
        Iterator it = val.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            out.print(entry.getKey());
            out.print('=');
            out.println(entry.getValue());
        }
    }
}
