/*
 * Shell command that prints every JVM system property, then a fixed set of seven OSGi framework
 * properties read from the bundle context, one key=value per line under two headed sections. The
 * bundle context given to the constructor is the only state, and it is used only for the second
 * section.
 */
package fr.weltanor.adele.bundle.scriptcmd;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.Map;

import org.osgi.framework.BundleContext;
import org.apache.felix.shell.Command;

/**
 * properties
 *
 * List the system and bundle properties
 */
public class PropertiesCmdImpl implements Command {    
    /** bundle context */
    private BundleContext bundleContext;

    public PropertiesCmdImpl(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
    }
	
    public String getName() {
        return "properties";
    }
	
    public String getUsage() {
        return getName();
    }
    
    public String getShortDescription() {
        return "list the bundle and system properties";
    }
    
    private void printUsage(PrintStream out) {
        out.println(getUsage());
    }
    
    public void execute(String commandline, PrintStream out, PrintStream err) {
        out.println("\nSystem properties:");
        out.println   ("--------------------------------------");
        // System properties are walked through their entry set in the table's own iteration order,
        // which is not sorted, and each key and value is printed through its string form.
        Iterator iter = System.getProperties().entrySet().iterator();
        Map.Entry entry = null;
        while (iter.hasNext()) {
            entry = (Map.Entry) iter.next();
            out.print(entry.getKey());
            out.print('=');
            out.println(entry.getValue());
        }

        out.println("\nBundle properties:");
        out.println   ("--------------------------------------");
        // Each framework property name is printed literally and then looked up with getProperty; a
        // property the framework does not define yields null, which println writes as the text
        // "null".
        out.print("org.osgi.framework.executionenvironment");
        out.print('=');
        out.println(bundleContext.getProperty("org.osgi.framework.executionenvironment"));
        out.print("org.osgi.framework.language");
        out.print('=');
        out.println(bundleContext.getProperty("org.osgi.framework.language"));
        out.print("org.osgi.framework.os.name");
        out.print('=');
        out.println(bundleContext.getProperty("org.osgi.framework.os.name"));
        out.print("org.osgi.framework.os.version");
        out.print('=');
        out.println(bundleContext.getProperty("org.osgi.framework.os.version"));
        out.print("org.osgi.framework.processor");
        out.print('=');
        out.println(bundleContext.getProperty("org.osgi.framework.processor"));
        out.print("org.osgi.framework.vendor");
        out.print('=');
        out.println(bundleContext.getProperty("org.osgi.framework.vendor"));
        out.print("org.osgi.framework.version");
        out.print('=');
        out.println(bundleContext.getProperty("org.osgi.framework.version"));
    }
}
