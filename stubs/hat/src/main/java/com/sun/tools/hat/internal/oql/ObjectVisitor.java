/*
 * Stand-in for com.sun.tools.hat.internal.oql.ObjectVisitor of the JDK's old heap dump reader
 * (jhat, gone since Java 9): receives the results of a query one by one.
 */
package com.sun.tools.hat.internal.oql;

public interface ObjectVisitor {
    /** @return true to end the query early */
    boolean visit(Object o);
}
