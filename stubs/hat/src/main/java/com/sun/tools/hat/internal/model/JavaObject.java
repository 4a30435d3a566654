/*
 * Stand-in for com.sun.tools.hat.internal.model.JavaObject and JavaObjectArray of the JDK's old
 * heap dump reader (jhat, gone since Java 9): an instance or an array of references in a heap dump.
 */
package com.sun.tools.hat.internal.model;

import java.util.Arrays;

public class JavaObject extends JavaHeapObject {
    private final long classId;
    private JavaClass clazz;
    /** field values of an instance, as dumped; dropped once its references are known */
    private byte[] fieldValues;
    /** elements of an array */
    private final long[] elements;

    public JavaObject(long id, long classId, byte[] fieldValues, long[] elements) {
        super(id);
        this.classId = classId;
        this.fieldValues = fieldValues;
        this.elements = elements;
    }

    public JavaClass getClazz() {
        return clazz;
    }

    void resolve(Snapshot snapshot) {
        JavaHeapObject c = snapshot.findThing(classId);
        if (c instanceof JavaClass) {
            clazz = (JavaClass) c;
            clazz.instances.add(this);
        }
    }

    /** Reads the object ids out of the field values: this class's fields first, then its superclasses'. */
    long[] referencedIds(Snapshot snapshot) {
        if (elements != null) {
            return elements;
        }
        long[] ids = new long[8];
        int count = 0;
        int pos = 0;
        for (JavaClass c = clazz; c != null && fieldValues != null; c = c.getSuperclass()) {
            for (byte type : c.getFieldTypes()) {
                if (type == Snapshot.T_OBJECT) {
                    long id = snapshot.readId(fieldValues, pos);
                    if (id != 0) {
                        if (count == ids.length) {
                            ids = Arrays.copyOf(ids, count * 2);
                        }
                        ids[count++] = id;
                    }
                }
                pos += snapshot.sizeOf(type);
            }
        }
        fieldValues = null;
        return Arrays.copyOf(ids, count);
    }
}
