/*
 * Stand-in for ServiceLocationException of the com.solers.slp service location library (RFC 2614 API), which no registry
 * serves: an SLP error with its code. Only the members that 033 calls.
 */
package com.solers.slp;

public class ServiceLocationException extends Exception {
    public static final short PARSE_ERROR = 2;
    public static final short INVALID_REGISTRATION = 3;

    public ServiceLocationException(String message, short errorCode) {
        super(message + " (SLP error " + errorCode + ")");
    }
}
