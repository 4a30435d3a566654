// Stand-in for the bundle that provides com.softsell.open.osgi.xmlrpc.XmlRpcService: runs Apache
// XML-RPC's WebServer on 127.0.0.1, port from the framework property xmlrpc.port (default 8081),
// and registers the service that adds and removes its handlers.
package xmlrpcservice;

import java.net.InetAddress;

import org.apache.xmlrpc.WebServer;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import com.softsell.open.osgi.xmlrpc.XmlRpcService;

public class Activator implements BundleActivator, XmlRpcService {
    private WebServer server;

    public void start(BundleContext context) throws Exception {
        String port = context.getProperty("xmlrpc.port");
        server = new WebServer(port == null ? 8081 : Integer.parseInt(port), InetAddress.getByName("127.0.0.1"));
        server.start();
        context.registerService(XmlRpcService.class.getName(), this, null);
    }

    public void stop(BundleContext context) {
        server.shutdown();
    }

    public void addHandler(String name, Object handler) {
        server.addHandler(name, handler);
    }

    public void removeHandler(String name) {
        server.removeHandler(name);
    }
}
