package fr.weltanor.adele.escoffier.script.command;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.List;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Dictionary view used for filter matching; only get() resolves values, and the other members
 * return fixed results.
 */
public class PropertiesDictionary extends Dictionary {

	/**
	 * The bundle execution context.
	 */
	private BundleContext bundleContext;

	/**
	 * Used for getting properties. The basic policy is that the scope is the scope of the bundle context
	 * @param bundleContext
	 */
	public PropertiesDictionary(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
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
		return null;
	}
	
	private static String BUNDLESDOT = "bundles.";
	
	/**
	 * get a property, may be a property of the platform or has a dedicated form for bundles
	 */
	public Object get(Object keyObject) {
		// A non-String key throws ClassCastException.
		String key = (String) keyObject;

		Object value = System.getProperty(key);
		if (value != null)
			return value;

		value = bundleContext.getProperty(key);
		if (value != null)
			return value;

		if (key.startsWith(BUNDLESDOT)) {
			String subkey = key.substring(BUNDLESDOT.length());
			// the id case returns all bundle ids
			if (subkey.equals("id")){
				Bundle[] bundles = bundleContext.getBundles();
				long[] bundleIds = new long[bundles.length];
				for (int b = 0; b < bundles.length; b++) 
					bundleIds[b] = bundles[b].getBundleId();
				return bundleIds;
			}
			
			//Walk the bundle list
			Bundle []bundles = bundleContext.getBundles();
			List list = new ArrayList();
			for (int b=0; b< bundles.length; b++) {
				Dictionary headers = bundles[b].getHeaders();
				Object header = headers.get(subkey);
				if (header!=null) list.add(header);
			}
			
			if (list.isEmpty()) return null;
			
			return list.toArray(new Object [list.size()]);
			
		}

		// In an other case, forget it
		return null;
	}
	
	public Object remove(Object key) {
		return null;
	}

	public Object put(Object key, Object value) {
		return null;
	}

}
