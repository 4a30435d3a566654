/*
 * Stand-in for the OSGi IO Connector service (org.osgi.service.io.ConnectorService), which no
 * registry serves: it opens a URI through the ConnectionFactory service registered for its scheme
 * (the io.scheme property; the highest ranking when several), passing the mode and timeouts on.
 */
package stub.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import javax.microedition.io.Connection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.io.ConnectionFactory;
import org.osgi.service.io.ConnectorService;

public class ConnectorServiceImpl implements BundleActivator, ConnectorService {

    private BundleContext context;

    public void start(BundleContext context) {
        this.context = context;
        context.registerService(ConnectorService.class.getName(), this, null);
    }

    public void stop(BundleContext context) {
    }

    public Connection open(String name) throws IOException {
        return open(name, READ_WRITE, false);
    }

    public Connection open(String name, int mode) throws IOException {
        return open(name, mode, false);
    }

    public Connection open(String name, int mode, boolean timeouts) throws IOException {
        int colon = name.indexOf(':');
        if (colon < 0) throw new IllegalArgumentException("no scheme in " + name);
        String scheme = name.substring(0, colon);
        ServiceReference best = null;
        ServiceReference[] refs = null;
        try {
            refs = context.getServiceReferences(ConnectionFactory.class.getName(), null);
        } catch (org.osgi.framework.InvalidSyntaxException e) {
            // no filter given
        }
        // Unlike the OSGi IO Connector specification, which breaks equal rankings by the lowest
        // service.id and falls back to javax.microedition.io.Connector when no factory serves the
        // scheme, this stub keeps the first of equal rankings in the registry's order and throws
        // an IOException.
        for (int i = 0; refs != null && i < refs.length; i++) {
            Object schemes = refs[i].getProperty(ConnectionFactory.IO_SCHEME);
            boolean serves = schemes instanceof String[] ? Arrays.asList((String[]) schemes).contains(scheme) : scheme.equals(schemes);
            if (serves && (best == null || ranking(refs[i]) > ranking(best))) best = refs[i];
        }
        // CLDC's ConnectionNotFoundException is an API stub that cannot be made: its superclass instead
        if (best == null) throw new IOException("no connection factory for scheme " + scheme);
        ConnectionFactory factory = (ConnectionFactory) context.getService(best);
        try {
            return factory.createConnection(name, mode, timeouts);
        } finally {
            context.ungetService(best);
        }
    }

    private static int ranking(ServiceReference ref) {
        Object r = ref.getProperty("service.ranking");
        return r instanceof Integer ? ((Integer) r).intValue() : 0;
    }

    public InputStream openInputStream(String name) throws IOException {
        return ((InputConnection) open(name, READ)).openInputStream();
    }

    public DataInputStream openDataInputStream(String name) throws IOException {
        return ((InputConnection) open(name, READ)).openDataInputStream();
    }

    public OutputStream openOutputStream(String name) throws IOException {
        return ((OutputConnection) open(name, WRITE)).openOutputStream();
    }

    public DataOutputStream openDataOutputStream(String name) throws IOException {
        return ((OutputConnection) open(name, WRITE)).openDataOutputStream();
    }
}
