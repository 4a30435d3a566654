/*
 * Stand-in for ServiceType of the com.solers.slp service location library (RFC 2614 API), which no registry
 * serves: the type of a service URL, e.g. service:printer:lpr. Only the members that 033 calls.
 */
package com.solers.slp;

public class ServiceType {
    private final String type;

    public ServiceType(String type) {
        this.type = type;
    }

    /** True for the same type, or for a concrete type of this abstract one (service:printer holds service:printer:lpr). */
    boolean includes(ServiceType other) {
        return other.type.equalsIgnoreCase(type) || other.type.toLowerCase().startsWith(type.toLowerCase() + ":");
    }
}
