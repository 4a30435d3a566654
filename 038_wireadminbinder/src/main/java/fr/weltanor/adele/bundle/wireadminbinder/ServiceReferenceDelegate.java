package fr.weltanor.adele.bundle.wireadminbinder;

import java.util.Dictionary;
import java.util.Enumeration;

import org.osgi.framework.ServiceReference;

/**
 * A delegate that implement a simple dictionary as a wrapper to access
 * an OSGi ServiceReference properties;
 * 
 *
 */
public class ServiceReferenceDelegate extends Dictionary {
	
	private ServiceReference serviceReference =  null;

	public ServiceReferenceDelegate(ServiceReference serviceReference) {
		this.serviceReference = serviceReference;	
	}

	/* (non-Javadoc)
	 * @see java.util.Dictionary#size()
	 */
	public int size() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see java.util.Dictionary#isEmpty()
	 */
	public boolean isEmpty() {
		return false;
	}

	/* (non-Javadoc)
	 * @see java.util.Dictionary#elements()
	 */
	public Enumeration elements() {
		return null;
	}

	/* (non-Javadoc)
	 * @see java.util.Dictionary#keys()
	 */
	public Enumeration keys() {
		// The keys are the reference's property keys, read again on every call.
		return new ServiceReferenceDelegateKeysEnumeration(
				serviceReference.getPropertyKeys());
	}

	/* (non-Javadoc)
	 * @see java.util.Dictionary#get(java.lang.Object)
	 */
	public Object get(Object key) {
		
		// Keys are cast to String, so a key of any other type throws ClassCastException.
		Object property = serviceReference.getProperty((String)key);
		
		// Class[] properties are returned as their toString forms. For example, WireAdmin.class
		// becomes "interface org.osgi.service.wireadmin.WireAdmin", so callers see a String[].
		if (property instanceof Class[]) {
			Class[] clazzes = (Class[])property;
			String[] strs = new String[clazzes.length];
			for (int i=0; i<clazzes.length; i++) {
				strs[i] = clazzes[i].toString();
			}
			return strs;
		} else {
			return property;
		}
    }

	/* (non-Javadoc)
	 * @see java.util.Dictionary#remove(java.lang.Object)
	 */
	public Object remove(Object arg0) {
		// The wrapped reference's properties cannot be changed through this view; remove and put
		// leave them as they are.
		return null;
	}

	/* (non-Javadoc)
	 * @see java.util.Dictionary#put(java.lang.Object, java.lang.Object)
	 */
	public Object put(Object arg0, Object arg1) {
		return null;
	}
	
}
