/*
 * Stand-in for ServiceLocationAttribute of the com.solers.slp service location library (RFC 2614 API), which no registry
 * serves: one attribute of an advertised service, with its values. Only the members that 033 calls.
 */
package com.solers.slp;

import java.util.Vector;

public class ServiceLocationAttribute {
    private final String id;
    private final Vector values;

    public ServiceLocationAttribute(String id, Vector values) {
        this.id = id;
        this.values = values;
    }

    public String getId() {
        return id;
    }

    public Vector getValues() {
        return values;
    }
}
