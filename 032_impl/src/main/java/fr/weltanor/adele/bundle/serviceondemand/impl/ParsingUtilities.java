package fr.weltanor.adele.bundle.serviceondemand.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ParsingUtilities {
    /**
     * @param value :
     *            is a string with comma delimitor (,)
     * @return a string array, each entry contains a string without comma and
     *              surrounding whitespace, or null if there is no entry.
     * <br />
     */
    public static String[] parseCommaDelimitedString(String value) {
        if (value == null)
            value = "";

        // StringTokenizer skips empty tokens, so "a,,b" gives two entries and "" or "," gives
        // none, hence null. Trimming happens after splitting, so "a, ,b" gives three entries with
        // an empty middle one.
        StringTokenizer tok = new StringTokenizer(value, ","); //$NON-NLS-1$
        int count = tok.countTokens();
        if (count == 0)
            return null;
        String[] tokens = new String[count];
        for (int i = 0; tok.hasMoreElements(); i++)
            tokens[i] = tok.nextToken().trim();

        return tokens;
    }

    /**
     * Parse a string where property values are seperated by a semi-colon (;) delimitor. A value without a key
     * is stored under the default key. Each value may be assigned to a key by "key=value"
     * <br />
     * For instance, the string "objectClass=service.classname; a=1; b=2; c=1; c=3" is parsed into a Map where:
     * <ul>
     * <li>"objectClass"-> ["service.classname"]</li>
     * <li>"a" -> ["1"]" </li>
     * <li>"b" -> ["2"]" </li>
     * <li>"c" -> ["1","3"]</li>
     * </ul>
     * @param str : the string to be parsed
     * @param defaultkey : the key used for values given without a key
     * @return a map from each key to the list of its values, or null if str is null
     * @exception IllegalArgumentException
     * <br />
     */
    public static Map parseCommaSepKeyValueString(String str, String defaultkey) throws IllegalArgumentException {
        if (str == null)
            return null;
        Map map = new HashMap();
        StringTokenizer strtok = new StringTokenizer(str, ";"); //$NON-NLS-1$

        for (; strtok.hasMoreTokens();) {
            // Empty segments between semicolons are skipped by the tokenizer.
            String keyvalue = strtok.nextToken().trim();
            if (keyvalue != null) {
                // Only the first '=' splits the entry, so "f=(x=1)" gives key "f" and value
                // "(x=1)". "=v" gives the empty key.
                int e = keyvalue.indexOf("="); //$NON-NLS-1$
                String key;
                String value;
                if (e == -1) {
                    key = defaultkey;
                    value = keyvalue;
                } else {
                    key = keyvalue.substring(0, e).trim();
                    // The key is trimmed but the value is not, so "a= 1" stores " 1".
                    value = keyvalue.substring(e + 1);
                }
                // Repeated keys collect their values in order of appearance. The map is a HashMap,
                // so the order of keys is not kept.
                List list = (List) map.get(key);
                if (list == null) {
                    list = new ArrayList();
                    map.put(key, list);
                }
                list.add(value);
            }
        }
        return map;
    }
}
