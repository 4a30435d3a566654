/*
 * Shell command named metatype that looks a PID up in every MetaTypeProvider held in m_services
 * and prints, for each provider, either the definition found or a not-found line. The constructor
 * hands m_services to a BindingController filtered on the MetaTypeProvider object class and calls
 * fillServices; execute then only reads the map's values.
 */
package fr.weltanor.adele.bundle.metatype.impl;

import fr.weltanor.adele.bundle.util.BindingController;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.service.metatype.MetaTypeProvider;
import org.osgi.service.metatype.ObjectClassDefinition;
import org.apache.felix.shell.Command;

public class MetaTypeCmdImpl implements Command {

    private static final String HELP_OPTION = "help";

    private static final String INFO_OPTION = "info";

    private BundleContext m_bundleContext;

    /**
     * Shared with the BindingController; execute casts each value to MetaTypeProvider and ignores
     * the keys.
     */
    Map m_services;

    /**
     * The binding controller used for all dependencies
     */
    private BindingController m_bindingController;

    private boolean debug = false;

    public MetaTypeCmdImpl(BundleContext ctx) {
        super();
        this.m_bundleContext = ctx;
        this.m_services = new HashMap();

        try {
            m_bindingController = new BindingController(m_bundleContext, "(objectClass=" + MetaTypeProvider.class.getName()
                    + ")", m_services);
        } catch (InvalidSyntaxException e) {
            e.printStackTrace();
        }

        try {
            m_bindingController.fillServices();
        } catch (InvalidSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * @see org.apache.felix.shell.Command#getName()
     */
    public String getName() {
        return "metatype";
    }

    /**
     * @see org.apache.felix.shell.Command#getUsage()
     */
    public String getUsage() {
        return getName() + " " + "[" + HELP_OPTION + "|" + INFO_OPTION + "]";
    }

    /**
     * @see org.apache.felix.shell.Command#getShortDescription()
     */
    public String getShortDescription() {
        return "display info of a objectclass";
    }

    private void printUsage(PrintStream out) {
        out.println(HELP_OPTION + "                  - Show this help message.");
        out.println(INFO_OPTION + " <pid> [<locale>] - Display info.");
    }

    /**
     * For metatype info my.pid fr, the tokens yield pid my.pid and locale fr; for metatype info,
     * or metatype alone, only the usage is printed. The option word is read but never compared, so
     * any word in that position leads to the lookup.
     */
    public void execute(String commandline, PrintStream out, PrintStream err) {
        // Parse the command line using a tokenizer.

        StringTokenizer st = new StringTokenizer(commandline, " ");

        // Ignore the command name.
        st.nextToken();

        if (!st.hasMoreTokens()) {
            printUsage(out);
            return;
        }

        // Skip the option.
        st.nextToken().trim();

        if (!st.hasMoreTokens()) {
            printUsage(out);
            return;
        }

        String pid = st.nextToken().trim();
        String locale = null;
        if (st.hasMoreTokens()) {
            locale = st.nextToken().trim();
        }
        
        Iterator iter = m_services.values().iterator();
        while (iter.hasNext()) {
            Object obj = iter.next();
            MetaTypeProvider provider = (MetaTypeProvider) obj;
            // Each provider is queried independently, so a PID present in several providers prints
            // a found line for each; with no providers in the map, nothing is printed.
            ObjectClassDefinition ocd = provider.getObjectClassDefinition(pid, locale);
            if (ocd == null) {
                out.println("not found in " + provider);
            }
            else out.println("found in " + provider + ":" + ocd);
        }
    }

    /**
     * Prints to standard error, prefixed with the class name, only when debug is true.
     */
    protected final void trace(String msg) {
        if (debug) {
            System.err.println(getClass().getName() + ":" + msg);
        }
    }

   

}
