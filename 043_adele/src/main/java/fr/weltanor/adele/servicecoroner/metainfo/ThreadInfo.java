package fr.weltanor.adele.servicecoroner.metainfo;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Snapshot of a thread's class, name and runnable along with their class loader hashes. The thread
 * and runnable are held only weakly so they can still be collected.
 */
public class ThreadInfo {
    // /////////
    // FIELDS//
    // /////////

    // field of class thread to put in accessible mode to get its runnable
    private static Field target;

    // WeakReference to this thread to not prevent its garbage collection
    private WeakReference<Thread> threadRef;

    // WeakReference to the runnable of this thread to not prevent its
    // garbage collection
    private WeakReference<Runnable> runnableRef;

    // table which gather the thread informations (see the enum Metadata)
    private HashMap<Metadata, Object> metadata;

    // /////////
    // ENUMS//
    // ////////

    public enum Metadata {
        THREAD_CLASS_LOADER_HASH, 
        RUNNABLE_CLASS_LOADER_HASH, THREAD_CLASS, RUNNABLE_CLASS, THREAD_NAME
    }

    // //////////
    // STATICS//
    // //////////

    static {
        // Thread's private "target" field is looked up once and opened for reflection, and is then
        // shared by all instances.
        Field fields[] = Thread.class.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getName().equals("target")) {
                fields[i].setAccessible(true);
                target = fields[i];
                break;
            }
        }
    }

    // ///////////////
    // CONSTRUCTEUR//
    // //////////////

    public ThreadInfo(Thread thread) {
        metadata = new HashMap<Metadata, Object>(4);

        // Add class to metadata
        metadata.put(Metadata.THREAD_CLASS, thread.getClass().getName());
        metadata.put(Metadata.THREAD_NAME, thread.getName());
        // Subclasses of Thread are tracked along with their classloader
        if (!thread.getClass().getName().equals("java.lang.Thread")) {

            // Only Thread subclasses keep a thread reference and a thread loader hash. For a plain
            // java.lang.Thread, isThreadExtension is false.
            threadRef = new WeakReference<Thread>(thread);

            // Add classloader hashcode to metadata
            metadata.put(Metadata.THREAD_CLASS_LOADER_HASH, thread.getClass().getClassLoader().hashCode());
        }
        // Via the previously accessible field private field "target" of class
        // thread we retrieve the runnable of this thread
        try {
            // Null when the thread was built without a Runnable, and in that case no runnable data
            // is stored.
            Runnable runnable = (Runnable) target.get(thread);
            if (runnable != null) {
                runnableRef = new WeakReference<Runnable>(runnable);
                // Add class to metadata
                metadata.put(Metadata.RUNNABLE_CLASS, runnable.getClass().getName());

                // Add classloader hashcode to metadata
                ClassLoader runnableLoader = runnable.getClass().getClassLoader();
                if (runnableLoader != null) {
                    metadata.put(Metadata.RUNNABLE_CLASS_LOADER_HASH, runnableLoader.hashCode());
                }

            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // ///////////////////
    // PUBLIC FUNCTIONS//
    // ///////////////////

    public boolean isThreadExtension() {
        return threadRef != null;
    }

    public boolean hasRunnableObj() {
        return runnableRef != null;
    }

    /**
     * Only meaningful when isThreadExtension is true, because threadRef is set only for
     * subclasses.
     */
    public boolean isRunning() {
        Thread t = threadRef.get();
        return (t != null && t.isAlive());
    }

    /**
     * Class and name keys map to Strings, hash keys to Integers, and keys never stored give null.
     */
    public Object getData(Metadata key) {
        return metadata.get(key);
    }
}
