/*
 * Implements the slp shell command, registering itself as a Command in start and unregistering in
 * stop. execute reads the operation word after the command name. It either registers or
 * deregisters a service URL with the Advertiser service, or lists the URLs of a service type found
 * through the Locator service, with an optional filter. Both services are looked up on each call,
 * and a missing one becomes a ServiceLocationException whose message goes to err.
 */
package fr.weltanor.adele.bundle.slp;

import com.solers.slp.Advertiser;
import com.solers.slp.Locator;
import com.solers.slp.ServiceLocationAttribute;
import com.solers.slp.ServiceLocationEnumeration;
import com.solers.slp.ServiceLocationException;
import com.solers.slp.ServiceType;
import com.solers.slp.ServiceURL;

import java.io.PrintStream;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.felix.shell.Command;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/**
 * The shell command slp, over the SLP Locator and Advertiser services.
 */
public class SlpCommand implements Command {

   private BundleContext context;
   private ServiceRegistration registration;

   public void start(BundleContext context) {
      this.context = context;
      registration = context.registerService(Command.class.getName(), this, null);
   }

   public void stop(BundleContext context) {
      registration.unregister();
   }

   public String getName() {
      return "slp";
   }

   public String getUsage() {
      return "slp register <url> [(attr=value,...),...] | slp deregister <url> | slp find <type> [filter]";
   }

   public String getShortDescription() {
      return "register, deregister and find services with SLP";
   }

   public void execute(String line, PrintStream out, PrintStream err) {
      StringTokenizer st = new StringTokenizer(line);
      // Skips the command name itself.
      st.nextToken();
      try {
         String op = st.nextToken();
         if (op.equals("register")) {
            // Uses the default lifetime; whatever follows the URL on the line is parsed by
            // attributes.
            ServiceURL url = new ServiceURL(st.nextToken(), ServiceURL.LIFETIME_DEFAULT);
            ((Advertiser) service(Advertiser.class)).register(url, attributes(rest(st)));
            out.println("registered " + url);
         } else if (op.equals("deregister")) {
            ServiceURL url = new ServiceURL(st.nextToken(), ServiceURL.LIFETIME_DEFAULT);
            ((Advertiser) service(Advertiser.class)).deregister(url);
            out.println("deregistered " + url);
         } else if (op.equals("find")) {
            ServiceType type = new ServiceType(st.nextToken());
            // The rest of the line, if any, is passed as the filter, and no scopes are given.
            ServiceLocationEnumeration urls = ((Locator) service(Locator.class)).findServices(type, null, rest(st));
            while (urls.hasMoreElements()) {
               out.println(urls.nextElement());
            }
         } else {
            err.println(getUsage());
         }
      } catch (NoSuchElementException e) {
         // A missing operation or argument word makes nextToken throw, which ends here with the
         // usage text.
         err.println(getUsage());
      } catch (ServiceLocationException e) {
         err.println("slp: " + e.getMessage());
      }
   }

   private Object service(Class clazz) throws ServiceLocationException {
      // When several services are registered, getServiceReference picks one of them.
      ServiceReference ref = context.getServiceReference(clazz.getName());
      if (ref == null) {
         throw new ServiceLocationException("no " + clazz.getName() + " service", ServiceLocationException.INVALID_REGISTRATION);
      }
      return context.getService(ref);
   }

   private static String rest(StringTokenizer st) {
      // nextToken with an empty delimiter set returns everything left on the line, which is then
      // trimmed. The result is null when only blanks remain.
      return st.hasMoreTokens() ? st.nextToken("").trim() : null;
   }

   /** Parses an SLP attribute list: (id=v1,v2),(id2=v),keyword */
   private static Vector attributes(String list) {
      Vector attributes = new Vector();
      if (list == null) return attributes;
      int i = 0;
      while (i < list.length()) {
         // A parenthesised item ends at ')', and a bare keyword ends at the next comma or the end
         // of the list.
         boolean inParens = list.charAt(i) == '(';
         int end = list.indexOf(inParens ? ')' : ',', i);
         if (end < 0) end = list.length();
         String attr = list.substring(inParens ? i + 1 : i, end).trim();
         // Moves past the closing character. For (id=1,x),kw, the item id=1,x gives values Integer
         // 1 and String x. The comma after ')' gives an empty item, and kw becomes a keyword.
         i = end + 1;
         // Empty items, such as the one left by the comma after a ')', are skipped.
         if (attr.length() == 0 || attr.equals(",")) continue;
         int eq = attr.indexOf('=');
         Vector values = new Vector();
         if (eq >= 0) {
            StringTokenizer vt = new StringTokenizer(attr.substring(eq + 1), ",");
            while (vt.hasMoreTokens()) values.add(value(vt.nextToken().trim()));
         }
         // An item without '=' becomes a keyword attribute with an empty value list.
         attributes.add(new ServiceLocationAttribute(eq >= 0 ? attr.substring(0, eq).trim() : attr, values));
      }
      return attributes;
   }

   /** An SLP value is typed: an integer as Integer, true or false as Boolean, any other as String. */
   private static Object value(String v) {
      // Only the exact lowercase words become Boolean, so TRUE stays a String.
      if (v.equals("true") || v.equals("false")) return Boolean.valueOf(v);
      try {
         // Integer.valueOf accepts a leading sign, so 42 and -5 both become Integer values.
         return Integer.valueOf(v);
      } catch (NumberFormatException e) {
         return v;
      }
   }
}
