/*
 * Stand-in for ServiceLocationManager of the com.solers.slp service location library (RFC 2614 API), which no registry
 * serves: one in-process directory of the services advertised in the scopes of
 * net.slp.useScopes (default DEFAULT), with their attributes and lifetimes; lookups match the type
 * and an LDAP attribute filter. Nothing goes on the network. Only the members that 033 calls.
 */
package com.solers.slp;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.osgi.framework.Filter;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.InvalidSyntaxException;

public class ServiceLocationManager {

    private static final Map entries = new LinkedHashMap(); // ServiceURL -> Entry
    private static Vector scopes = new Vector();

    static class Entry {
        Vector attributes;
        Vector scopes;
        long expires;
    }

    public static synchronized void init(Properties properties) {
        scopes = new Vector();
        String[] names = properties.getProperty("net.slp.useScopes", "DEFAULT").split(",");
        for (int i = 0; i < names.length; i++) scopes.add(names[i].trim());
    }

    /**
     * The locale is ignored here, so every locator and advertiser shares one directory, whereas in
     * the RFC 2614 API the locale sets the language of the requests and registrations they make.
     */
    public static Locator getLocator(Locale locale) {
        return new Locator() {
            public ServiceLocationEnumeration findServices(ServiceType type, Vector in, String searchFilter) throws ServiceLocationException {
                return find(type, in, searchFilter);
            }
        };
    }

    public static Advertiser getAdvertiser(Locale locale) {
        return new Advertiser() {
            public void register(ServiceURL url, Vector attributes) throws ServiceLocationException {
                synchronized (ServiceLocationManager.class) {
                    Entry e = new Entry();
                    e.attributes = attributes == null ? new Vector() : attributes;
                    e.scopes = scopes;
                    e.expires = System.currentTimeMillis() + 1000L * url.getLifetime();
                    entries.remove(url);
                    entries.put(url, e);
                }
            }

            public void deregister(ServiceURL url) throws ServiceLocationException {
                synchronized (ServiceLocationManager.class) {
                    if (entries.remove(url) == null) {
                        throw new ServiceLocationException("not registered: " + url, ServiceLocationException.INVALID_REGISTRATION);
                    }
                }
            }
        };
    }

    static synchronized ServiceLocationEnumeration find(ServiceType type, Vector in, String searchFilter) throws ServiceLocationException {
        Filter filter = null;
        if (searchFilter != null && searchFilter.length() > 0) {
            try {
                filter = FrameworkUtil.createFilter(searchFilter);
            } catch (InvalidSyntaxException e) {
                throw new ServiceLocationException("bad filter " + searchFilter + ": " + e.getMessage(), ServiceLocationException.PARSE_ERROR);
            }
        }
        final Vector found = new Vector();
        long now = System.currentTimeMillis();
        for (Iterator i = entries.entrySet().iterator(); i.hasNext();) {
            Map.Entry me = (Map.Entry) i.next();
            ServiceURL url = (ServiceURL) me.getKey();
            Entry e = (Entry) me.getValue();
            if (e.expires < now) {
                i.remove();
            } else if (type.includes(url.getServiceType()) && (in == null || in.isEmpty() || !disjoint(in, e.scopes))
                    && (filter == null || filter.match(dictionary(e.attributes)))) {
                found.add(url);
            }
        }
        return new ServiceLocationEnumeration() {
            Enumeration e = found.elements();
            public boolean hasMoreElements() { return e.hasMoreElements(); }
            public Object nextElement() { return e.nextElement(); }
        };
    }

    private static boolean disjoint(Vector a, Vector b) {
        for (int i = 0; i < a.size(); i++) if (b.contains(a.get(i))) return false;
        return true;
    }

    private static Dictionary dictionary(Vector attributes) {
        Hashtable d = new Hashtable();
        for (int i = 0; i < attributes.size(); i++) {
            ServiceLocationAttribute a = (ServiceLocationAttribute) attributes.get(i);
            Vector v = a.getValues();
            d.put(a.getId(), v == null || v.isEmpty() ? Boolean.TRUE : v.size() == 1 ? v.get(0) : v);
        }
        return d;
    }
}
