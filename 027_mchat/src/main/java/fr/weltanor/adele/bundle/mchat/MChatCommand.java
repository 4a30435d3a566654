/*
 * Shell command "mchat" that lets a user drive one multicast chat session. On bundle start it
 * opens a session on the default group and port and registers itself as a Felix shell Command
 * service. Each call to execute parses the typed line and either prints state, replaces the
 * session, sends text, changes the charset or closes the session. The multicastDiscussion field is
 * the shared state: null means inactive, and each option that needs a session checks it first. On
 * bundle stop the service is unregistered before the session's socket is closed.
 */
package fr.weltanor.adele.bundle.mchat;

import java.io.IOException;
import java.io.PrintStream;
import java.util.StringTokenizer;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.apache.felix.shell.Command;

public class MChatCommand implements Command , BundleActivator {
    private final static String ADDRESS_OPTION = "address";

    private final static String SEND_OPTION = "send";

    private final static String CLOSE_OPTION = "close";

    private final static String CHARSET_OPTION = "charset";

    private BundleContext bundleContext;

    private MulticastDiscussion multicastDiscussion;

    private ServiceRegistration serviceRegistration;

    public String getName() {
        return "mchat";
    }

    public String getUsage() {
        final StringBuffer sb = new StringBuffer();
        sb.append(getName() + " [help|address|send]");
        return sb.toString();
    }

    public String getShortDescription() {
        return "send and receive chat messages on class D address";
    }

    /**
     * A non-null message is placed directly before the usage text with no separator.
     */
    private void printUsage(final PrintStream out, final String message) {
        final StringBuffer sb = new StringBuffer();
        if (message != null) {
            sb.append(message);
        }
        sb.append(getName() + " [" + "help|" + ADDRESS_OPTION + "|" + CHARSET_OPTION + "|" + SEND_OPTION + "|"
                + CLOSE_OPTION + "]\n");
        sb.append(getName() + " " + ADDRESS_OPTION + "\t- print the current multicast address").append('\n');
        sb.append(getName() + " " + ADDRESS_OPTION + " <classDaddress> <port>\t- set the multicast address").append(
                '\n');
        sb.append(getName() + " " + CHARSET_OPTION + " <charset>\t- set a charset").append('\n');
        sb.append(getName() + " " + CHARSET_OPTION + "\t- print the current charset").append('\n');
        sb.append(getName() + " " + SEND_OPTION + " <message>\t- send the message").append('\n');
        sb.append(getName() + " " + CLOSE_OPTION + "\t- close the socket").append('\n');
        out.println(sb.toString());
    }

    /**
     * Received messages are printed to the out stream of the latest command call, so this redirect
     * comes before parsing.
     */
    public void execute(final String commandline, final PrintStream out, final PrintStream err) {
        if (multicastDiscussion != null) {
            multicastDiscussion.setOut(out);
        }
        final StringTokenizer st = new StringTokenizer(commandline, " ");
        // The first token is the command name itself, so it is skipped.
        st.nextToken();
        if (!st.hasMoreTokens()) {
            printUsage(out, null);
            return;
        }
        final String option = st.nextToken().trim();
        if (option.equals("help")) {
            printUsage(out, null);
            return;
        } else if (option.equals(ADDRESS_OPTION)) {
            if (st.countTokens() == 0) {
                if (multicastDiscussion == null) {
                    out.println("chater is inactive. set the address and the port");
                } else {
                    out.println(multicastDiscussion.getAddressStr() + ":" + multicastDiscussion.getPort());
                }
            } else if (st.countTokens() == 2) {
                // The old session is stopped before a new one is built; if stopping fails, the
                // field is cleared and no new session is created.
                try {
                    if (multicastDiscussion != null) {
                        multicastDiscussion.stop();
                    }
                } catch (final IOException e) {
                    err.println(e);
                    multicastDiscussion = null;
                    return;
                }
                multicastDiscussion = null;
                try {
                    // The new session always uses a TTL of 2 and the default charset, so a charset
                    // set earlier is not kept. A port such as "12x" throws NumberFormatException,
                    // which is printed while the field stays null.
                    multicastDiscussion = new MulticastDiscussion(st.nextToken().trim(), Integer.parseInt(st
                            .nextToken().trim()), 2, MulticastDiscussion.DEFAULT_CHARSET, out);
                } catch (final NumberFormatException e) {
                    err.println(e);
                    multicastDiscussion = null;
                    return;
                } catch (final IOException e) {
                    err.println(e);
                    multicastDiscussion = null;
                    return;
                }
                try {
                    // Opening the socket happens here, and a failure leaves the command inactive.
                    multicastDiscussion.start();
                } catch (final IOException e) {
                    err.println(e);
                    multicastDiscussion = null;
                    return;
                }
            } else {
                printUsage(out, "address and port missing");
                return;
            }
        } else if (option.equals(SEND_OPTION)) {
            if (multicastDiscussion == null) {
                out.println("chater is inactive. set the address and the port");
            } else {
                // This takes the text after the first "send" in the raw line, leading space
                // included. For example, "mchat send hi  there" sends " hi  there". Using the raw
                // line keeps spacing that the tokenizer would collapse.
                final int start = commandline.indexOf(SEND_OPTION) + SEND_OPTION.length();
                try {
                    multicastDiscussion.sendMessage(commandline.substring(start));
                } catch (final IOException e) {
                    err.println(e);
                }
            }
        } else if (option.equals(CLOSE_OPTION)) {
            // Closing with no session does nothing, and the field ends up null whether or not stop
            // succeeds.
            try {
                if (multicastDiscussion != null) {
                    multicastDiscussion.stop();
                }
            } catch (final IOException e) {
                err.println(e);
                multicastDiscussion = null;
                return;
            }
            multicastDiscussion = null;
        } else if (option.equals(CHARSET_OPTION)) {
            if (multicastDiscussion == null) {
                out.println("chater is inactive. set the address and the port");
            } else if (st.countTokens() == 0) {
                out.println(multicastDiscussion.getCharSet());
            } else if (st.countTokens() == 1) {
                // The name is not checked here. An unknown charset only shows up as an exception
                // when a message is later sent or received.
                multicastDiscussion.setCharSet(st.nextToken().trim());
            } else {
                // With two or more tokens, the usage is printed to err rather than out.
                printUsage(err, "charset missing");
            }
        } else {
            err.println("Unknown option");
        }
    }

    /**
     * The session is opened before registration, so if the socket cannot be opened the exception
     * reaches the framework and the command is never registered.
     */
    public void start(final BundleContext bc) throws Exception {
        bundleContext = bc;
        multicastDiscussion = new MulticastDiscussion(MulticastDiscussion.DEFAULT_ADDRESS,
                MulticastDiscussion.DEFAULT_PORT, 2, MulticastDiscussion.DEFAULT_CHARSET, System.out);
        multicastDiscussion.start();
        serviceRegistration = bc.registerService(Command.class.getName(), this, null);

    }

    public void stop(final BundleContext bc) throws Exception {
        // Unregistering first stops new shell calls from reaching a session that is being closed.
        serviceRegistration.unregister();
        if (multicastDiscussion != null) {
            multicastDiscussion.stop();
        }
    }

}
