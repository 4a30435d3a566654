/*
 * Walks a String array of keys in order, treating a null array as empty.
 */
package fr.weltanor.adele.bundle.wireadminbinder;

import java.util.Enumeration;

class ServiceReferenceDelegateKeysEnumeration implements Enumeration {

	private String[] keys;
	private int index = 0;
	
	
	ServiceReferenceDelegateKeysEnumeration(String[] keys) {
		this.keys = keys;
	}
	/* (non-Javadoc)
	 * @see java.util.Enumeration#hasMoreElements()
	 */
	public boolean hasMoreElements() {
		if (keys != null) {
			if (index < keys.length) {
				return true;
			}
		} 
		return false;
	}
	/* (non-Javadoc)
	 * @see java.util.Enumeration#nextElement()
	 */
	public Object nextElement() {
		
		if (hasMoreElements()) {
			// Past the end it returns null instead of throwing NoSuchElementException.
			return keys[index++];
		}
		return null;
		
	}

}
