/*
 * Prints three key=value listings to out. The first is every JVM system property, the second a
 * fixed set of OSGi framework properties read through the bundle context, and the third every
 * entry of the shell context's variable map. The command takes no arguments, and the command line
 * is ignored.
 */
package fr.weltanor.adele.escoffier.script.command;

import fr.weltanor.adele.escoffier.shell.ShellContext;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.Map;

import org.apache.felix.shell.Command;
import org.osgi.framework.BundleContext;

public class PropertiesCmdImpl implements Command {

	private BundleContext bundleContext;
	/**
	 * execute reads this only for the last section, after the system and framework sections have
	 * already been printed.
	 */
	private ShellContext shellContext;
	
    /**
     * Expected constructor for the factory 
     * @param bundleContext
     */
    public PropertiesCmdImpl(BundleContext bundleContext) {
    	this.bundleContext = bundleContext;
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
     * The output order is fixed: system, then framework, then shell properties, each after a
     * header and a dashed rule.
     */
    public void execute(String commandline, PrintStream out, PrintStream err) {

        out.println("\nSystem properties:");
        out.println("--------------------------------------");
        // Iterates the system Properties table, a Hashtable, so entries come in hash order, not
        // sorted and not in insertion order.
        Iterator  iter = System.getProperties().entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            out.print(entry.getKey());
            out.print('=');
            out.println(entry.getValue());
        }

        out.println("\nBundle properties:");
        out.println("--------------------------------------");
        
        // Each block below reuses constant for one property name and prints it the same way, so
        // adding a property means copying a four-line block.
        String constant = "org.osgi.framework.executionenvironment";
        out.print(constant);
        out.print('=');        
        // getProperty returns null for a property the framework does not define, and println then
        // prints the word null, so an unset property still shows as key=null.
        out.println(bundleContext.getProperty(constant));
        
        constant = "org.osgi.framework.language";
        out.print(constant);
        out.print('=');        
        out.println(bundleContext.getProperty(constant));
        
        constant = "org.osgi.framework.os.name";
        out.print(constant);
        out.print('=');        
        out.println(bundleContext.getProperty(constant));
        
        constant = "org.osgi.framework.os.version";
        out.print(constant);
        out.print('=');        
        out.println(bundleContext.getProperty(constant));
        
        constant = "org.osgi.framework.processor";
        out.print(constant);
        out.print('=');        
        out.println(bundleContext.getProperty(constant));
        
        constant = "org.osgi.framework.vendor";
        out.print(constant);
        out.print('=');        
        out.println(bundleContext.getProperty(constant));
        
        constant = "org.osgi.framework.version";
        out.print(constant);
        out.print('=');        
        out.println(bundleContext.getProperty(constant));
        
        constant = "org.osgi.supports.framework.extension";
        out.print(constant);
        out.print('=');        
        out.println(bundleContext.getProperty(constant));
        
        constant = "org.osgi.supports.bootclasspath.extension";
        out.print(constant);
        out.print('=');        
        out.println(bundleContext.getProperty(constant));
        
        constant = "org.osgi.supports.framework.fragment";
        out.print(constant);
        out.print('=');        
        out.println(bundleContext.getProperty(constant));
        
        constant = "org.osgi.supports.framework.requirebundle";
        out.print(constant);
        out.print('=');        
        out.println(bundleContext.getProperty(constant));
        
        constant = "org.osgi.framework.bootdelegation";
        out.print(constant);
        out.print('=');        
        out.println(bundleContext.getProperty(constant));
        
        constant = "org.osgi.framework.system.packages";
        out.print(constant);
        out.print('=');        
        out.println(bundleContext.getProperty(constant));
        
		// Each section header starts with a newline, which leaves a blank line between sections.
		out.println("\nShell properties:");
        out.println("--------------------------------------");
        // Printed in the map's own iteration order, with keys and values in their toString form.
        Map val = shellContext.getMap();
        Iterator it = val.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            out.print(entry.getKey());
            out.print('=');
            out.println(entry.getValue());
        }
    }
}
