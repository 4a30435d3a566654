/*
 * Walks an array of property keys in order for ServiceReferenceDelegate.keys(). A null array
 * counts as empty, and nextElement past the end returns null instead of throwing.
 */
package fr.weltanor.adele.bundle.util.impl;

import java.util.Enumeration;

class ServiceReferenceDelegateKeysEnumeration implements Enumeration {

    private String[] keys;
    private int index = 0;

    ServiceReferenceDelegateKeysEnumeration(String[] keys){
        this.keys = keys;
    }

    public boolean hasMoreElements() {
        if ((keys != null) && (index < keys.length)) {
            return true;
        }
        return false;
    }

    public Object nextElement() {
        if (hasMoreElements()) {
            return keys[index++];
        }
        return null;
    }

}
