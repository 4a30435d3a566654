/*
 * Presents an OSGi ServiceReference's properties as a Dictionary so Util.listServices can pass it
 * to Filter.match. Keys come from getPropertyKeys through ServiceReferenceDelegateKeysEnumeration,
 * and lookups come from getProperty. put and remove leave the reference untouched.
 */
package fr.weltanor.adele.bundle.util.impl;

import java.util.Dictionary;
import java.util.Enumeration;

import org.osgi.framework.ServiceReference;

public class ServiceReferenceDelegate extends Dictionary {

    private ServiceReference serviceReference = null;

    public ServiceReferenceDelegate(ServiceReference serviceReference) {
        this.serviceReference = serviceReference;
    }

    public int size() {
        return 0;
    }

    public boolean isEmpty() {
        return false;
    }

    public Enumeration elements() {
        return null;
    }

    public Enumeration keys() {
        return new ServiceReferenceDelegateKeysEnumeration(serviceReference.getPropertyKeys()) ;
    }

    public Object get(Object key) {

        // Keys must be Strings, because any other type makes this cast throw ClassCastException.
        // Class[] values are then rewritten as in DictionaryDelegate, so filters compare class
        // names as text.
        Object property = serviceReference.getProperty((String) key);

        // format the Class[] to String[]
        if (property instanceof Class[]) {
            Class[] clazzes = (Class[]) property;
            String[] strs = new String[clazzes.length];
            for (int i = 0; i < clazzes.length; i++) {
                strs[i] = clazzes[i].toString();
            }
            return strs;
        }

        return property;
    }

    public Object remove(Object key) {
        return null;
    }

    public Object put(Object key, Object value) {
        return null;
    }


}
