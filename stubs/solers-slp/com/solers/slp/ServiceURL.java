/*
 * Stand-in for ServiceURL of the com.solers.slp service location library (RFC 2614 API), which no registry
 * serves: a service: URL with its lifetime in seconds. Only the members that 033 calls.
 */
package com.solers.slp;

public class ServiceURL {
    public static final int LIFETIME_DEFAULT = 10800;

    private final String url;
    private final int lifetime;

    public ServiceURL(String url, int lifetime) throws ServiceLocationException {
        if (!url.startsWith("service:") || url.indexOf("://") < 0) {
            throw new ServiceLocationException("not a service URL: " + url, ServiceLocationException.PARSE_ERROR);
        }
        this.url = url;
        this.lifetime = lifetime;
    }

    public ServiceType getServiceType() {
        return new ServiceType(url.substring(0, url.indexOf("://")));
    }

    public int getLifetime() {
        return lifetime;
    }

    public boolean equals(Object o) {
        return o instanceof ServiceURL && ((ServiceURL) o).url.equals(url);
    }

    public int hashCode() {
        return url.hashCode();
    }

    public String toString() {
        return url;
    }
}
