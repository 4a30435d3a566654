/*
 * Stand-in for Locator of the com.solers.slp service location library (RFC 2614 API), which no registry
 * serves: finds the services that the Advertiser keeps. Only the members that 033 calls.
 */
package com.solers.slp;

import java.util.Vector;

public interface Locator {
    /** The URLs of the type's services in the scopes (all when null) whose attributes match the LDAP filter. */
    ServiceLocationEnumeration findServices(ServiceType type, Vector scopes, String searchFilter) throws ServiceLocationException;
}
