/*
 * Wraps another Dictionary so a Wire's properties can be handed to an OSGi Filter. Every call
 * except size and get goes straight to the wrapped dictionary. get rewrites Class[] values as
 * String[] before returning them.
 */
package fr.weltanor.adele.bundle.util.impl;

import java.util.Dictionary;
import java.util.Enumeration;

public class DictionaryDelegate extends Dictionary {

    private Dictionary dictionary = null;

    public DictionaryDelegate( Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    public int size() {

        return 0;
    }

    public boolean isEmpty() {
        return dictionary.isEmpty();
    }

    public Enumeration elements() {
        return dictionary.elements();
    }

    public Enumeration keys() {
        return dictionary.keys();
    }

    public Object get( Object key) {

        Object property = dictionary.get(key);

        // format the Class[] to String[]
        if (property instanceof Class[]) {
            Class[] clazzes = (Class[]) property;
            // E.g. a value {Runnable.class, String.class} comes back as {"interface
            // java.lang.Runnable", "class java.lang.String"}. The wrapped dictionary keeps the
            // original Class[].
            String[] strs = new String[clazzes.length];
            for (int i = 0; i < clazzes.length; i++) {
                strs[i] = clazzes[i].toString();
            }
            return strs;
        }

        return property;
    }

    public Object remove( Object key) {
        return dictionary.remove(key);
    }

    public Object put( Object key, Object value) {
        return dictionary.put(key, value);
    }


}
