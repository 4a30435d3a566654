/*
 * Stand-in for com.sun.tools.hat.internal.model.JavaHeapObject of the JDK's old heap dump reader
 * (jhat, gone since Java 9): an object of a heap dump, with the objects that refer to it.
 */
package com.sun.tools.hat.internal.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public abstract class JavaHeapObject {
    private final long id;
    private List<JavaHeapObject> referers;

    JavaHeapObject(long id) {
        this.id = id;
    }

    long getId() {
        return id;
    }

    public String getIdString() {
        return "0x" + Long.toHexString(id);
    }

    public abstract JavaClass getClazz();

    /** The objects whose fields or elements refer to this one (known once the snapshot is resolved). */
    public Enumeration getReferers() {
        return Collections.enumeration(referers == null ? Collections.<JavaHeapObject>emptyList() : referers);
    }

    /** Ids of the objects this one refers to. */
    abstract long[] referencedIds(Snapshot snapshot);

    void addReferer(JavaHeapObject referer) {
        if (referers == null) {
            referers = new ArrayList<JavaHeapObject>(2);
        }
        // the references of one object are added together, so a repeated one is the last
        if (referers.isEmpty() || referers.get(referers.size() - 1) != referer) {
            referers.add(referer);
        }
    }
}
