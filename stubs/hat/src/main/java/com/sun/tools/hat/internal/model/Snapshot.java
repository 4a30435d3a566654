/*
 * Stand-in for com.sun.tools.hat.internal.model.Snapshot of the JDK's old heap dump reader (jhat,
 * gone since Java 9): the classes and objects read from an HPROF heap dump, and who refers to whom.
 */
package com.sun.tools.hat.internal.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Snapshot {
    /** HPROF basic type of a reference */
    public static final byte T_OBJECT = 2;

    private final int idSize;
    private final HashMap<Long, JavaHeapObject> things = new HashMap<Long, JavaHeapObject>();
    private final HashMap<String, List<JavaClass>> classesByName = new HashMap<String, List<JavaClass>>();

    public Snapshot(int idSize) {
        this.idSize = idSize;
    }

    public void addClass(JavaClass clazz) {
        things.put(clazz.getId(), clazz);
        List<JavaClass> named = classesByName.get(clazz.getName());
        if (named == null) {
            named = new ArrayList<JavaClass>(1);
            classesByName.put(clazz.getName(), named);
        }
        named.add(clazz);
    }

    public void addObject(JavaObject obj) {
        things.put(obj.getId(), obj);
    }

    public JavaHeapObject findThing(long id) {
        return things.get(id);
    }

    /** The first class of that name (a name can be loaded by several class loaders). */
    public JavaClass findClass(String name) {
        List<JavaClass> named = classesByName.get(name);
        return named == null ? null : named.get(0);
    }

    /** The instances of every class of that name, or null when no class has it. */
    public List<JavaHeapObject> findInstances(String className) {
        List<JavaClass> named = classesByName.get(className);
        if (named == null) {
            return null;
        }
        List<JavaHeapObject> result = new ArrayList<JavaHeapObject>();
        for (JavaClass c : named) {
            result.addAll(c.instances);
        }
        return result;
    }

    /**
     * Links each object to its class and, when calculateRefs is set, each object to those that
     * refer to it.
     */
    public void resolve(boolean calculateRefs) {
        for (JavaHeapObject thing : things.values()) {
            if (thing instanceof JavaClass) {
                ((JavaClass) thing).resolve(this);
            }
        }
        for (JavaHeapObject thing : things.values()) {
            if (thing instanceof JavaObject) {
                ((JavaObject) thing).resolve(this);
            }
        }
        if (calculateRefs) {
            for (JavaHeapObject thing : things.values()) {
                for (long id : thing.referencedIds(this)) {
                    JavaHeapObject target = things.get(id);
                    if (target != null) {
                        target.addReferer(thing);
                    }
                }
            }
        }
    }

    long readId(byte[] data, int pos) {
        long id = 0;
        for (int i = 0; i < idSize; i++) {
            id = (id << 8) | (data[pos + i] & 0xff);
        }
        return id;
    }

    /** Size in the dump of a value of an HPROF basic type. */
    public int sizeOf(byte type) {
        switch (type) {
            case T_OBJECT: return idSize;
            case 4: case 8: return 1;   // boolean, byte
            case 5: case 9: return 2;   // char, short
            case 6: case 10: return 4;  // float, int
            case 7: case 11: return 8;  // double, long
            default: throw new IllegalArgumentException("Unknown HPROF basic type " + type);
        }
    }
}
