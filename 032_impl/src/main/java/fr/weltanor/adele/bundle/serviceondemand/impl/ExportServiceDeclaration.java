/*
 * Wraps a Properties table holding one exported service's declared properties, built from the
 * key-to-list map produced by the semicolon parser. The constructor converts each list into either
 * a plain String or a String[] and rejects declarations that have no objectClass. Every Dictionary
 * method afterwards simply delegates to that table.
 */
package fr.weltanor.adele.bundle.serviceondemand.impl;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ExportServiceDeclaration extends Dictionary {
    private Dictionary dictionary = new Properties();

    /*
     * Default constructor of class ExportServiceDeclaration. The argument of
     * this constructor is the export-service value of OBR parsed with the {@link
     * ParsingUtilities#parseCommaSepKeyValueString(String, String) } method.
     */
    public ExportServiceDeclaration(Map map) {
        for (Iterator itermap = map.keySet().iterator(); itermap.hasNext();) {
            String key = (String) itermap.next();
            List list = (List) map.get(key);
            int size = list.size();
            // A single value is stored bare, but objectClass is always stored as an array because
            // callers cast it to String[]; for example "objectClass=a; b=1; c=1; c=3" gives
            // objectClass={"a"}, b="1", c={"1","3"}.
            if (size == 1 && !key.equals("objectClass")) {
                dictionary.put(key, list.get(0));
            } else {
                // The array is put into the table before it is filled, which works because the
                // table holds this same array object.
                String strarray[] = new String[size];
                dictionary.put(key, strarray);
                int a = 0;
                for (Iterator iterlist = list.iterator(); iterlist.hasNext();) {
                    strarray[a++] = (String) iterlist.next();
                }
            }
        }
        // Checked after the loop, so an empty map also fails here.
        if (dictionary.get("objectClass") == null) {
            throw new IllegalArgumentException("objectClass is missing");
        }
    }

    /**
     * @see Dictionary#size()
     */
    public int size() {
        return dictionary.size();
    }

    /**
     * @see Dictionary#isEmpty()
     */
    public boolean isEmpty() {
        return dictionary.isEmpty();
    }

    /**
     * @see Dictionary#elements()
     */
    public Enumeration elements() {
        return dictionary.elements();
    }

    /**
     * @see Dictionary#keys()
     */
    public Enumeration keys() {
        return dictionary.keys();
    }

    /**
     * @see Dictionary#get(Object)
     */
    public Object get(Object key) {
        return dictionary.get(key);
    }

    /**
     * @see Dictionary#remove(Object)
     */
    public Object remove(Object obj) {
        return dictionary.remove(obj);
    }

    /**
     * @see Dictionary#put(Object, Object)
     */
    public Object put(Object key, Object obj) {
        return dictionary.put(key, obj);
    }

}
