/*
 * Helpers that print OSGi service data for shell commands. listServices fetches the registered
 * services of one interface and keeps those whose properties match an optional LDAP filter. For
 * each kept service it prints the bundle id, the service id and the properties, with array values
 * comma-joined. listDictionary renders any Dictionary into a StringBuffer of name=value lines.
 */
package fr.weltanor.adele.bundle.util.impl;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.Dictionary;
import java.util.Enumeration;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;
import org.osgi.framework.ServiceReference;

public class Util {

    public static void listServices(PrintStream out, BundleContext bundleContext, String interfaceName, String filterStr) throws Exception {
        ServiceReference[] srefs = null;


        Filter filter = null;
        // A syntax error in filterStr makes createFilter throw InvalidSyntaxException, which
        // leaves this method before any service is looked up.
        if (filterStr != null) {
            filter = bundleContext.createFilter(filterStr);
        }

        // The framework query carries no filter; matching happens below against
        // ServiceReferenceDelegate, whose get turns Class[] properties into String[]. A null
        // interfaceName asks for services of every interface.
        srefs = bundleContext.getServiceReferences(interfaceName, null);

        int matchedServRef = 0;
        if (srefs != null) {
            for (int i = 0; i < srefs.length; i++) {
                ServiceReference sr = srefs[i];

                // filter the result
                if (filter == null || filter.match(new ServiceReferenceDelegate(sr))) {
                    matchedServRef++;

                    out.print("Bundle#" + sr.getBundle().getBundleId());
                    out.print(",Service#" + sr.getProperty(org.osgi.framework.Constants.SERVICE_ID));
                    out.println(":");
                    String[] keys = sr.getPropertyKeys();
                    for (int j = 0; j < keys.length; j++) {
                        out.print("\t" + keys[j] + "=");
                        Object value = sr.getProperty(keys[j]);

                        //print the array value of the property
                        if (value.getClass().isArray()) {
                            int length = Array.getLength(value);
                            int k = 0;
                            while(k < length) {
                                out.print(Array.get(value, k++));
                                if (k < length) {
                                    out.print(',');
                                }
                            }
                            out.println();
                        } else {
                            out.println(value);
                        }
                    }
                    sr = null;
                }
            }
        }

        // Printed whenever nothing matched, including when no service of the interface is
        // registered at all. With no filter string, filter prints as null.
        if (srefs == null || (matchedServRef == 0)) {
            srefs = null;
            out.println("No " + (interfaceName == null ? "Service" : interfaceName) + " with the filter:" + filter);
        }
    }

    /**
     * Builds one "name=value" line per key, each preceded by prefix when non-null. Keys must be
     * Strings; values of any type are printed through String.valueOf.
     */
    public static StringBuffer listDictionary(Dictionary dictionary, String prefix) {

        StringBuffer sb = new StringBuffer();

        Enumeration enumeration = dictionary.keys();
        while (enumeration.hasMoreElements()) {

            if (prefix != null) {
                sb.append(prefix);
            }

            String name = (String)enumeration.nextElement();
            String value = String.valueOf(dictionary.get(name));

            sb.append(name).append('=').append(value).append('\n');
        }

        return sb;
    }
}
