/*
 * Implements the Felix shell command "wa", which lists, creates, updates and deletes wires through
 * the OSGi WireAdmin service and lists Producer and Consumer services. The constructor binds to a
 * WireAdmin service and registers a listener for WireAdmin events. serviceChanged then keeps
 * m_waRef and m_wireAdmin pointing at a registered service. execute splits the command line, picks
 * a sub-command by its second token, and writes results to out and errors to err. Every wire
 * sub-command first requires a bound WireAdmin, and create and update turn name=value;...
 * arguments into Properties through parseProperties.
 */
package fr.weltanor.adele.bundle.wireadmincmd.impl;

import fr.weltanor.adele.bundle.util.impl.DictionaryDelegate;
import fr.weltanor.adele.bundle.util.impl.Util;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.service.wireadmin.Consumer;
import org.osgi.service.wireadmin.Producer;
import org.osgi.service.wireadmin.Wire;
import org.osgi.service.wireadmin.WireAdmin;
import org.apache.felix.shell.Command;

public class WireAdminCmdImpl implements Command, ServiceListener {

    /**
     * Service object obtained from m_waRef. While it is null, the wires, create, delete, deleteall
     * and update sub-commands report that no wire admin is set.
     */
    private WireAdmin m_wireAdmin;
    /**
     * Reference behind m_wireAdmin. serviceChanged compares UNREGISTERING events against it by
     * identity to decide whether to release the service.
     */
    private ServiceReference m_waRef = null;
    private BundleContext m_bundleContext;

    /**
     * Stream for the listener's registration messages, separate from the per-command streams
     * passed to execute.
     */
    private PrintStream m_out = System.out;

    public WireAdminCmdImpl(BundleContext bundleContext) {

        m_bundleContext = bundleContext;

        // Binding runs first and picks the highest-ranked WireAdmin, if any. The listener filter
        // then limits serviceChanged to WireAdmin events. Exceptions are printed rather than
        // rethrown, so the command object is still built without a WireAdmin.
        try {
            // get the WireAdmin service
            setWireAdmin(null);
            // register to service events of the WireAdmin service
            bundleContext.addServiceListener(this, "(objectClass=" + WireAdmin.class.getName() + ")");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The shell dispatches on this name, and execute skips it as the first token of the line it
     * receives.
     */
    public String getName() {
        return "wa";
    }

    public String getUsage() {
        return "wa help";
    }

    public String getShortDescription() {
        return "Interact with the WireAdmin Service";
    }

    public void execute(String s, PrintStream out, PrintStream err) {
        try {
            //invoke the command wa
            StringTokenizer st = new StringTokenizer(s, " ");
            // skip wa
            st.nextToken();

            if (st.hasMoreTokens()) {

                List tokenList = new ArrayList();
                // get the option
                String option = st.nextToken();

                //get the rest of the token
                while (st.hasMoreTokens()) {
                    tokenList.add(st.nextToken());
                }

                // Tokens are split on spaces, so a filter or property list must contain none. args
                // stays null rather than empty when nothing follows the option, which is why each
                // branch tests args == null.
                String[] args = null;
                //get the argument into an array
                if (tokenList.size() > 0) {
                    args = new String[tokenList.size()];
                    args = (String[]) tokenList.toArray(args);
                }

                if (option.equals("consumers")) {

                    // Only args[0] is used as the filter.
                    Util.listServices(out, m_bundleContext, Consumer.class.getName(), (args == null) ? null : args[0]);
                    return;
                }

                if (option.equals("producers")) {

                    Util.listServices(out, m_bundleContext, Producer.class.getName(), (args == null) ? null : args[0]);
                    return;
                }

                if (option.equals("wires")) {

                    if (m_wireAdmin == null) {
                        err.println("Current wire admin is not set");
                        return;
                    }

                    // get all wires
                    Wire[] wires = null;

                    //no filter find all the wires
                    wires = m_wireAdmin.getWires(null);

                    // Exactly one argument selects either a state keyword (valid, unvalid,
                    // connected, disconnected) or, for any other word, an LDAP filter on wire
                    // properties. With zero, two or more arguments every wire is listed. E.g. "wa
                    // wires (wireadmin.pid=*)" filters, while "wa wires valid x" lists all.
                    Filter filter = null;
                    boolean validFlag = false;
                    boolean unvalidFlag = false;
                    boolean connectedFlag = false;
                    boolean disconnectedFlag = false;

                    if ((args != null) && (args.length == 1)) {
                        if (args[0].equals("valid")) {
                            validFlag = true;
                        } else if (args[0].equals("unvalid")) {
                            unvalidFlag = true;
                        } else if (args[0].equals("connected")) {
                            connectedFlag = true;
                        } else if (args[0].equals("disconnected")) {
                            disconnectedFlag = true;
                        } else {
                            try {
                                filter = m_bundleContext.createFilter(args[0]);
                            } catch (InvalidSyntaxException e) {
                                err.println("Filter invalid syntax");
                                return;
                            }
                        }
                    }

                    int matchedWires = 0;
                    // Wires were fetched unfiltered, and matching happens here so the filter runs
                    // against DictionaryDelegate, which presents Class[] properties as String[].
                    if ((wires != null) && (wires.length != 0)) {
                        for (int i = 0; i < wires.length; i++) {
                            Wire wire = wires[i];
                            Dictionary properties = wire.getProperties();

                            // match the properties of the Wire with the filter
                            if (((filter == null) || filter.match(new DictionaryDelegate(properties)))
                                    && (!validFlag || wire.isValid())
                                    && (!unvalidFlag || !wire.isValid())
                                    && (!connectedFlag || wire.isConnected())
                                    && (!disconnectedFlag || !wire.isConnected())) {
                                // matchedWires both counts matches and numbers them from 0 in the
                                // output; e.g. the second match prints as Wire #1.
                                out.print("Wire #" + (matchedWires++) + ": ");
                                out.print(wire.isValid() ? "valid, " : "not valid, ");
                                out.println(wire.isConnected() ? "connected" : "disconnected");
                                out.print(Util.listDictionary(properties, "\t").toString());
                            }
                        }
                    }

                    if (matchedWires == 0) {
                        out.println("No wire with this filter or this option");
                    }

                    return;
                }

                if (option.equals("create")) {

                    if (m_wireAdmin == null) {
                        err.println("Current wire admin is not set");
                        return;
                    }

                    // args[0] is the producer pid and args[1] the consumer pid, in createWire's
                    // argument order.
                    if ((args == null) || (args.length < 2) || (args[0] == null) || (args[1] == null)) {
                        err.println("Producer or Consumer pid is missing");
                        return;
                    }

                    Dictionary properties = null;

                    // parse the properties
                    if (args.length >= 3) {
                        properties = parseProperties(args, 2, err);

                        if (properties == null) {
                            return;
                        }
                    }

                    Wire wire = m_wireAdmin.createWire(args[0], args[1], properties);

                    // On success the wire's full property set prints, including the entries
                    // WireAdmin adds itself, such as its pid.
                    if (wire != null) {
                        out.println("wire created:");
                        out.print(Util.listDictionary(wire.getProperties(), "\t").toString());
                    } else {
                        out.println("wire not created");
                    }

                    return;
                }

                if (option.equals("delete")) {
                    if (m_wireAdmin == null) {
                        err.println("Current wire admin is not set");
                        return;
                    }

                    if (args == null) {
                        err.println("Wire pid is missing");
                        return;
                    }

                    //get the pid
                    String filter = "(wireadmin.pid=" + args[0] + ")";

                    // args[0] goes into the filter as typed, so LDAP wildcards apply: "wa delete
                    // *" builds (wireadmin.pid=*) and matches every wire. Extra arguments are
                    // ignored.
                    Wire[] wires = m_wireAdmin.getWires(filter);

                    // getWires returns null rather than an empty array when nothing matches, hence
                    // the null check before counting.
                    if (wires != null) {
                        for (int i = 0; i < wires.length; i++) {
                            m_wireAdmin.deleteWire(wires[i]);
                        }
                        out.println(wires.length + " wire(s) deleted");
                    } else {
                        out.println("No wire found");
                    }
                    return;
                }

                if (option.equals("deleteall")) {
                    if (m_wireAdmin == null) {
                        err.println("Current wire admin is not set");
                        return;
                    }

                    // The count printed is the number of wires found before deletion.
                    Wire[] wires = m_wireAdmin.getWires(null);

                    if (wires != null) {
                        for (int i = 0; i < wires.length; i++) {
                            m_wireAdmin.deleteWire(wires[i]);
                        }
                        out.println(wires.length + " wire(s) deleted");
                    } else {
                        out.println("No wire found");
                    }
                    return;
                }

                if (option.equals("update")) {
                    if (m_wireAdmin == null) {
                        err.println("Current wire admin is not set");
                        return;
                    }

                    if ((args == null) || (args.length < 1)) {
                        err.println("Wire pid and properties are missing");
                        return;
                    }

                    // A pid must be followed by at least one property argument; e.g. "wa update 3
                    // a=1;b=2" gives args {"3","a=1;b=2"}.
                    if (args.length < 2) {
                        err.println("Properties are missing");
                        return;
                    }

                    //get the pid
                    String filter = "(wireadmin.pid=" + args[0] + ")";

                    // Properties are parsed only after at least one wire matched, so a malformed
                    // property on an unknown pid still reports No wire found.
                    Wire[] wires = m_wireAdmin.getWires(filter);

                    if (wires != null) {
                        //parse the properties
                        Dictionary properties = parseProperties(args, 1, err);

                        if (properties == null) {
                            return;
                        }

                        // update the wires
                        for (int i = 0; i < wires.length; i++) {
                            m_wireAdmin.updateWire(wires[i], properties);
                        }
                        out.println(wires.length + " wire(s) updated");
                    } else {
                        out.println("No wire found");
                    }
                    return;
                }


                // Any unrecognised word reaches this line, including help itself, so "wa help"
                // prints this line before the usage text.
                err.println("Unknown sub-command");
                printHelp(out, err);
                return;
            }

            printHelp(out, err);

        } catch (Exception e) {
            // Any Exception is printed to err instead of reaching the shell. Errors such as
            // NoClassDefFoundError from a class literal are not caught here.
            e.printStackTrace(err);
        }
    }

    /**
     * Parse the properties of the command and put them into a Properties object
     *
     * @param args      : command arguments
     * @param firstarg  : the index of the first property argument
     * @param err       : stderror
     * @return the parsed Properties or null if an error occurred during the parsing
     */
    private static Dictionary parseProperties(String[] args, int firstarg, PrintStream err) {

        Dictionary properties = new Properties();

        // Each argument may hold several pairs separated by ';', and later pairs overwrite earlier
        // ones. E.g. {"a=1;b=2","a=3"} from index 0 yields a=3 and b=2.
        for (int i = firstarg; i < args.length; i++) {
            StringTokenizer stprop = new StringTokenizer(args[i], ";");
            while (stprop.hasMoreTokens()) {
                String namevalue = stprop.nextToken();
                // Only the first '=' splits, so "k=x=y" gives key k and value x=y. Empty segments
                // such as the one in "a=1;;b=2" are skipped by StringTokenizer.
                int index = namevalue.indexOf("=");
                if (index != -1) {
                    String key = namevalue.substring(0, index);
                    String value = namevalue.substring(index + 1);

                    // the pid properties are reserved to the wire admin
                    if (key.equals("wireadmin.consumer.pid") ||
                        key.equals("wireadmin.producer.pid") ||
                        key.equals("wireadmin.pid")) {

                        // One reserved or malformed pair rejects the whole set, so the caller
                        // creates or updates nothing.
                        err.println("The value of " + key + " cannot be set as a property");
                        return null;
                    }

                    properties.put(key, value);

                } else {
                    err.println(namevalue + " is a invalid property");
                    return null;
                }
            }

        }

        return properties;
    }

    private void printNotImplemented(PrintStream out, PrintStream err) {
        err.println("this option is not implemented");
    }

    private void printHelp(PrintStream out, PrintStream err) {
        err.println("wa help\tdisplay this help");
        err.println("wa consumers [filter]\tlist Consumers");
        err.println("wa producers [filter]\tlist Producers");
        err.println("wa wires [filter]\tlist Wires");
        err.println("wa wires valid\tlist valid Wires");
        err.println("wa wires unvalid\tlist unvalid Wires");
        err.println("wa wires connected\tlist connected Wires");
        err.println("wa wires disconnected\tlist disconnected Wires");
        err.println("wa create pidproducer pidconsumer [name=value;...]\tcreate a new Wire with a set of optional properties");
        err.println("wa update pidwire [name=value;...]\t update the properties of a Wire");
        err.println("wa delete pidwire\tdelete a Wire in the wire admin service");
        err.println("wa deleteall\tdelete all Wires in the wire admin service");
    }

    /**
     * With a reference this binds to that service; with null it asks the framework for the
     * highest-ranked WireAdmin. When no reference is found, m_waRef becomes null but m_wireAdmin
     * keeps its previous value.
     */
    private void setWireAdmin(ServiceReference waRef) {
        if (waRef != null) {
            m_waRef = waRef;
        } else {
            // get the first wire admin available
            m_waRef = m_bundleContext.getServiceReference(WireAdmin.class.getName());
        }
        if (m_waRef != null) {
            m_wireAdmin = (WireAdmin) m_bundleContext.getService(m_waRef);
        }
    }


    /**
     * Receive notification that a service has had a lifecycle change.
     *
     * @param e The <code>ServiceEvent</code> object.
     */
    public void serviceChanged(ServiceEvent e) {
        // if a wireadmin has been unregistered,
        // then release the current wireadmin
        if (e.getType() == ServiceEvent.UNREGISTERING) {
            // Printed for every WireAdmin unregistration, even one that is not the bound service.
            m_out.println("WireAdmin unregistered!");
            // Only consider this event if this is the currently being used.
            if (e.getServiceReference() == m_waRef) {
                // The service is released and both fields are cleared before rebinding. If no
                // other WireAdmin is registered, the wire sub-commands then report that none is
                // set.
                m_bundleContext.ungetService(m_waRef);
                m_waRef = null;
                m_wireAdmin = null;
                // Query for available WireAdmin instances.
                setWireAdmin(null);
            }
        }
        // if a wireadmin has been registered,
        // then get a reference to it and use it
        if (e.getType() == ServiceEvent.REGISTERED) {
            // Each newly registered WireAdmin replaces the current binding, so the most recently
            // registered one is used rather than the highest ranked.
            m_out.println("WireAdmin registered!");
            setWireAdmin(e.getServiceReference());
        }
    }

}
