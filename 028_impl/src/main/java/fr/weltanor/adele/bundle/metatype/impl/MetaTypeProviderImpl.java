/*
 * Serves object class definitions from a list given at construction, matching by PID with a linear
 * scan and ignoring the locale argument; getLocales returns null.
 */
package fr.weltanor.adele.bundle.metatype.impl;

import java.util.Iterator;
import java.util.List;

import org.osgi.service.metatype.MetaTypeProvider;
import org.osgi.service.metatype.ObjectClassDefinition;

public class MetaTypeProviderImpl implements MetaTypeProvider {

    /**
     * Held by reference as given; each element must be an ObjectClassDefinition, or the cast in
     * the scan fails.
     */
    List m_objectclasses;

    public MetaTypeProviderImpl(List objectclasses) {
        super();
        this.m_objectclasses = objectclasses;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.service.metatype.MetaTypeProvider#getLocales()
     */
    public String[] getLocales() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.service.metatype.MetaTypeProvider#getObjectClassDefinition(java.lang.String,
     *      java.lang.String)
     */
    public ObjectClassDefinition getObjectClassDefinition(String pid, String locale) {
        // TODO handle locale
        Iterator iter = m_objectclasses.iterator();
        while (iter.hasNext()) {
            ObjectClassDefinition ocd = (ObjectClassDefinition) iter.next();

            // The first element whose ID equals the PID wins; a null PID never matches, so the
            // method then returns null.
            if (ocd.getID().equals(pid)) {
                return ocd;
            }
        }

        return null;
    }
}
