/* Stand-in for the bundle repository's BundleRecord (org.bramevo.osgi.service.bundlerepository), outside code this machine lacks. */
package org.bramevo.osgi.service.bundlerepository;

import java.util.Iterator;
import java.util.Map;

/**
 * One bundle of the repository: its manifest headers, whose names match without case.
 */
public class BundleRecord {
    private final Map attributes;

    public BundleRecord(Map attributes) {
        this.attributes = attributes;
    }

    public Object getAttribute(String name) {
        for (Iterator i = attributes.keySet().iterator(); i.hasNext();) {
            Object key = i.next();
            if (key.toString().equalsIgnoreCase(name)) {
                return attributes.get(key);
            }
        }
        return null;
    }
}
