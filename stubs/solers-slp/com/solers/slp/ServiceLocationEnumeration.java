/*
 * Stand-in for ServiceLocationEnumeration of the com.solers.slp service location library (RFC 2614 API), which no registry
 * serves: the results of a lookup. Only the members that 033 calls.
 */
package com.solers.slp;

import java.util.Enumeration;

public interface ServiceLocationEnumeration extends Enumeration {
}
