/*
 * Static helpers that print matching OSGi services with their properties and render a Dictionary
 * as key=value lines.
 */
package fr.weltanor.adele.bundle.wireadminbinder;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.Dictionary;
import java.util.Enumeration;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class Util {

	static public void listServices(
		PrintStream out,
		BundleContext bundleContext,
		String interfaceName,
		String filter) throws Exception {

		ServiceReference[] srefs = null;
		// getServiceReferences returns null, not an empty array, when nothing matches; a malformed
		// filter throws InvalidSyntaxException.
		srefs = bundleContext.getServiceReferences(interfaceName,filter);

		if (srefs != null) {
		    for (int i=0; i<srefs.length; i++) {
				ServiceReference sr = srefs[i];
				out.print("Bundle#" + sr.getBundle().getBundleId());
				out.print(",Service#" + sr.getProperty("service.id"));
				out.println(":");
				String[] keys = sr.getPropertyKeys();
				for (int j=0; j<keys.length; j++) {
				    out.print("\t"+keys[j]+"=");
				    Object value = sr.getProperty(keys[j]);
				    // Array values are joined with commas, so String[]{"a","b"} prints a,b; a
				    // comma is written only while another element remains.
				    if (value.getClass().isArray()) {
					    int length = Array.getLength(value);
						for (int k=0; k<length;) {
							out.print(Array.get(value, k++));
							if (k<length) {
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
		    srefs = null;
		} else {
			// A null interface name means any interface, so the message says Service instead.
			out.
				println("No " + 
					(interfaceName == null? "Service" : interfaceName) + 
					" with the filter:" + filter);
		}
	}
	
	/**
	 * lists the Dictionary's names and values separated by a line break.
	 */
	static public StringBuffer listDictionary(Dictionary dictionary, String prefix) {
	
		StringBuffer sb = new StringBuffer();
		
		Enumeration enumeration = dictionary.keys();
		while (enumeration.hasMoreElements()) {
		// The prefix, when not null, starts each line: prefix "  " and {a=1} give "  a=1\n". Keys
		// are cast to String.
		if (prefix != null)
		    sb.append(prefix);
		String name = (String) enumeration.nextElement();
		// Values of any type are printed through String.valueOf.
		String value = String.valueOf(dictionary.get(name));
		sb.append(name).append('=')
			.append(value)
			.append('\n');        
		}
		
		return sb;
	}
}
