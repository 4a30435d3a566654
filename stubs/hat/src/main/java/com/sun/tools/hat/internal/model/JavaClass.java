/*
 * Stand-in for com.sun.tools.hat.internal.model.JavaClass of the JDK's old heap dump reader
 * (jhat, gone since Java 9): a class of a heap dump, its instance field layout and its instances.
 */
package com.sun.tools.hat.internal.model;

import java.util.ArrayList;
import java.util.List;

public class JavaClass extends JavaHeapObject {
    private final String name;
    private final long superId;
    private final byte[] fieldTypes;
    private final long[] staticRefs;
    private JavaClass superclass;
    private JavaClass classClass;
    final List<JavaHeapObject> instances = new ArrayList<JavaHeapObject>();

    /**
     * @param fieldTypes HPROF basic types of the instance fields this class declares, in dump order
     * @param staticRefs ids held by its static fields
     */
    public JavaClass(long id, String name, long superId, byte[] fieldTypes, long[] staticRefs) {
        super(id);
        this.name = name;
        this.superId = superId;
        this.fieldTypes = fieldTypes;
        this.staticRefs = staticRefs;
    }

    public String getName() {
        return name;
    }

    public JavaClass getClazz() {
        return classClass;
    }

    void resolve(Snapshot snapshot) {
        JavaHeapObject sup = snapshot.findThing(superId);
        superclass = sup instanceof JavaClass ? (JavaClass) sup : null;
        classClass = snapshot.findClass("java.lang.Class");
    }

    JavaClass getSuperclass() {
        return superclass;
    }

    byte[] getFieldTypes() {
        return fieldTypes;
    }

    long[] referencedIds(Snapshot snapshot) {
        return staticRefs;
    }
}
