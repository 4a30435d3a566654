package fr.weltanor.adele.servicecoroner.metainfo;

import java.lang.ref.WeakReference;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceReference;

/**
 * Contains all data relative to a service's instance
 * ({@link ServiceReference}/servant object)
 * 
 */
public class ServiceInfo extends TimestampedEvent {
    // instances properties
    /** Name of the class of the object being tracked */
    public final static String CLASS_NAME = "CLASS";
    /** Hashcode of the object being tracked */
    public final static String HASH_CODE = "HASHCODE";
    /** Hashcode of the classloader of the tracked object's class */
    public final static String CLASS_LOADER_HASH = "CLASSLOADERHASH";

    /**
     * Stored in place of a hash when the servant's class has a null class loader, meaning the
     * bootstrap loader.
     */
    public final static String NULL_CLASS_LOADER = "NULL CLASSLOADER";
    /** list of interfaces implemented by the servant object */
    private String[] implementedInterfaces;
    /** WeakRef to the object as exported by the bundle */
    private WeakReference<Object> weakServantObj;
    /**
     * WeakRef to the serviceReference to which the servant object is
     * associated.
     */
    private WeakReference<ServiceReference> weakServiceRef;

    public ServiceInfo(ServiceReference serviceRef, Object servant) {

        // Interface names are captured eagerly so they stay available after the servant is
        // collected.
        extractInterfaces(servant);
        weakServantObj = new WeakReference<Object>(servant);
        weakServiceRef = new WeakReference<ServiceReference>(serviceRef);

        // hashcode
        put(HASH_CODE, servant.hashCode() + "");
        put(CLASS_NAME, servant.getClass().getName());
        ClassLoader loader = servant.getClass().getClassLoader();
        if (loader == null) {
            put(CLASS_LOADER_HASH, NULL_CLASS_LOADER);
        } else {
            put(CLASS_LOADER_HASH, "" + loader.hashCode());
        }
    }

    /**
     * Lists only interfaces declared directly by the servant's class. Those from superclasses or
     * super-interfaces are not included.
     */
    private void extractInterfaces(Object servant) {
        Class<?> clazz;
        Class<?>[] interfaces;
        clazz = servant.getClass();
        interfaces = clazz.getInterfaces();
        implementedInterfaces = new String[interfaces.length];
        for (int i = 0; i < interfaces.length; i++) {
            implementedInterfaces[i] = interfaces[i].getName();
        }
    }

    public String[] getImplementedInterfaces() {
        return implementedInterfaces;
    }

    public boolean isServantAlive() {
        return weakServantObj.get() != null;
    }

    /**
     * Returns null once the reference has been collected. Otherwise it passes on
     * ref.getUsingBundles, which OSGi also gives as null when no bundle uses the service.
     */
    public Bundle[] getUsingBundles() {
        ServiceReference ref = weakServiceRef.get();
        if (ref == null)
            return null;
        else
            return ref.getUsingBundles();
    }
    
    /**
     * Package-private so that ServiceReferenceInfo can compare references by identity.
     */
    ServiceReference getServiceRef(){
        return weakServiceRef.get();
    }
    
    Object getServant(){
        return weakServantObj.get();
    }

}
