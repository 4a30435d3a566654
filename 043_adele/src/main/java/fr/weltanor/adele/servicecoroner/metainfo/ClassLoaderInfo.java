/*
 * Snapshots a class loader as string properties (hash, class name, bundle id) on the
 * TimestampedEvent base and keeps only a weak reference to the loader itself. Each instance also
 * registers itself in a static table by loader hash, so a later instance for a loader with the
 * same hash replaces the earlier one.
 */
package fr.weltanor.adele.servicecoroner.metainfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ClassLoaderInfo extends TimestampedEvent {

    private static HashMap<Integer, ClassLoaderInfo> instancesMap = new HashMap<Integer, ClassLoaderInfo>();
    private WeakReference<ClassLoader> loaderRef;

    public static final String HASH_CODE = "HASH";
    public static final String CLASS_NAME = "CLASS_NAME";
    public static final String BUNDLE_ID = "BUNDLE_ID";

    public ClassLoaderInfo(ClassLoader cloader, long bundleId) {
        loaderRef = new WeakReference<ClassLoader>(cloader);
        put(HASH_CODE, "" + cloader.hashCode());
        put(CLASS_NAME, "" + cloader.getClass().getName());
        put(BUNDLE_ID, "" + bundleId);
        instancesMap.put(cloader.hashCode(), this);
    }

    public static ClassLoaderInfo findByLoaderHash(int loaderHash) {
        return instancesMap.get(loaderHash);
    }

    public ClassLoader getClassLoaderObject() {
        return loaderRef.get();
    }
    
    /**
     * False once the loader has been garbage collected; the recorded properties stay readable.
     */
    public boolean isAlive(){
        return (loaderRef.get()!=null);
    }
}
