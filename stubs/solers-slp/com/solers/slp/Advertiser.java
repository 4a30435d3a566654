/*
 * Stand-in for Advertiser of the com.solers.slp service location library (RFC 2614 API), which no registry
 * serves: keeps service URLs with their attributes for their lifetime. Only the members that 033 calls.
 */
package com.solers.slp;

import java.util.Vector;

public interface Advertiser {
    /** Advertises the URL with its ServiceLocationAttributes until its lifetime runs out. */
    void register(ServiceURL url, Vector attributes) throws ServiceLocationException;

    void deregister(ServiceURL url) throws ServiceLocationException;
}
