/*
 * Stand-in for com.sun.tools.hat.internal.oql.OQLEngine of the JDK's old heap dump reader (jhat,
 * gone since Java 9), whose queries were scripts: this one runs only "select p from <class> p",
 * the instances of a class, and its helpers wrapIterator and unwrapJavaObject.
 */
package com.sun.tools.hat.internal.oql;

import com.sun.tools.hat.internal.model.JavaHeapObject;
import com.sun.tools.hat.internal.model.Snapshot;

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
            // No where clause, other select expression or instanceof is taken here, unlike the
            // JDK's OQL, which ran them as script.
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

    /** wrapIterator and unwrapJavaObject: the results are the heap objects themselves, handed out as they are. */
    public Object call(String func, Object[] args) throws NoSuchMethodException {
        if ("wrapIterator".equals(func) || "unwrapJavaObject".equals(func)) {
            return args[0];
        }
        throw new NoSuchMethodException(func);
    }
}
