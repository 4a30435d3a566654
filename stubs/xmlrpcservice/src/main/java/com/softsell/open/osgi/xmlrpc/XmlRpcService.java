// Stand-in for com.softsell.open.osgi.xmlrpc.XmlRpcService, an XML-RPC server service that no
// repository serves: the members 006_adele calls. xmlrpcservice.Activator registers it.
package com.softsell.open.osgi.xmlrpc;

/**
 * Publishes handler objects on an XML-RPC server: a call "name.method" goes to the handler added
 * under that name.
 */
public interface XmlRpcService {
    void addHandler(String name, Object handler);

    void removeHandler(String name);
}
