/*
 * Stand-in for com.sun.tools.hat.internal.oql.OQLEngine of the JDK's old heap dump reader (jhat,
 * gone since Java 9), whose queries were scripts: this one runs only "select p from <class> p",
 * the instances of a class, and its helpers wrapIterator and unwrapJavaObject.
 */
package com.sun.tools.hat.internal.oql;

import com.sun.tools.hat.internal.model.JavaHeapObject;
import com.sun.tools.hat.internal.model.Snapshot;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OQLEngine {
    private static final Pattern SELECT = Pattern.compile("select\\s+(\\w+)\\s+from\\s+([\\w.$\\[\\];]+)\\s+(\\w+)");

    private final Snapshot snapshot;

    public OQLEngine(Snapshot snapshot) {
        this.snapshot = snapshot;
    }

    /** Hands each instance of the class to the visitor, in the snapshot's order, until it returns true. */
    public synchronized void executeQuery(String query, ObjectVisitor visitor) {
        Matcher m = SELECT.matcher(query.trim());
        if (!m.matches() || !m.group(1).equals(m.group(3))) {
            throw new IllegalArgumentException("Only \"select p from <class> p\" is supported: " + query);
        }
        List<JavaHeapObject> instances = snapshot.findInstances(m.group(2));
        if (instances == null) {
            throw new IllegalArgumentException(m.group(2) + " is not found");
        }
        for (JavaHeapObject obj : instances) {
            if (visitor.visit(obj)) {
                break;
            }
        }
    }

    /**
     * wrapIterator: an Enumeration over an iterator, enumeration or array, any other value as it
     * is; unwrapJavaObject: the heap object (results are handed out unwrapped).
     */
    public Object call(String func, Object[] args) throws NoSuchMethodException {
        Object arg = args[0];
        if ("wrapIterator".equals(func)) {
            if (arg instanceof Iterator) {
                final Iterator<?> it = (Iterator<?>) arg;
                return new Enumeration<Object>() {
                    public boolean hasMoreElements() { return it.hasNext(); }
                    public Object nextElement() { return it.next(); }
                };
            }
            if (arg instanceof Object[]) {
                return Collections.enumeration(Arrays.asList((Object[]) arg));
            }
            return arg;
        }
        if ("unwrapJavaObject".equals(func)) {
            return arg;
        }
        throw new NoSuchMethodException(func);
    }
}
