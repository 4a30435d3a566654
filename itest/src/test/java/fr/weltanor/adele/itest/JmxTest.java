/*
 * Drives the JMX bundles from outside, through the platform MBeanServer and, in one test, a
 * password-protected RMI connector. Each test starts a gateway with AGENT and the bundles it
 * needs, then looks up MBeans by name or pattern, reads attributes and invokes operations. Several
 * tests end by stopping a bundle to check that its MBeans go away. Helpers poll the HTML adaptor's
 * page until it answers, require a pattern to match exactly one name, wait for a notification by
 * message, and call the registration helper's static methods reflectively.
 */
package fr.weltanor.adele.itest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.Notification;
import javax.management.ObjectName;
import javax.management.RuntimeMBeanException;
import javax.management.openmbean.CompositeData;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.timer.Timer;

import org.junit.Test;
import org.osgi.framework.Bundle;

/** 026's JMX agent, 023's HTML adaptor, 041's bundle MXBean and 042's registration helper, through the platform MBeanServer. */
public class JmxTest {
    /**
     * The tests read the agent's MBeans here directly, with no connector, so the agent must
     * register them in this same server.
     */
    static final MBeanServer SERVER = ManagementFactory.getPlatformMBeanServer();
    /**
     * AGENT is a bundle prefix started first in every agent gateway; HTML is the object name under
     * which the HTML adaptor appears, carrying its port 8000.
     */
    static final String AGENT = "001_fr", HTML = "JmxAgent:name=htmladaptor,port=8000";

    @Test
    public void agentExposesAServiceMBeanOverRmiAndRemovesItWhenTheServiceGoes() throws Exception {
        // Makes the RMI stubs exported by the agent point at the loopback address that the client
        // connects to.
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        // the agent's password file, from the working directory
        File passwords = new File("conf/jmxremote.password");
        passwords.getParentFile().mkdirs();
        // The single line gives the agent one account, tester with password secret; the finally
        // block deletes the file and its conf directory even if the test fails.
        Files.write(passwords.toPath(), "tester secret\n".getBytes("UTF-8"));
        JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://127.0.0.1:1099/jmxrmi");
        // By try-with-resources order, the credentialed connector opens after the gateway and is
        // closed before it.
        try (Gateway g = new Gateway(AGENT, "026_jmxagent", "002_adele");
             JMXConnector c = JMXConnectorFactory.connect(url, Collections.singletonMap(JMXConnector.CREDENTIALS, new String[] {"tester", "secret"}))) {
            try {
                // A connection without credentials must be refused with a SecurityException
                // carrying the agent's message; reaching fail means it was let in.
                JMXConnectorFactory.connect(url).close();
                fail("connected without credentials");
            } catch (SecurityException e) {
                assertEquals("Authentication failed! Credentials required", e.getMessage());
            }
            MBeanServerConnection remote = c.getMBeanServerConnection();
            ObjectName ssdp = one(remote, "fr.weltanor.adele.service.upnpssdp.ConfigMBean:*");
            // The first key of the object name is bundle=<id> of the bundle that registered the
            // service, here 002.
            assertEquals("bundle=" + g.bundle("002_adele").getBundleId(), ssdp.getKeyPropertyListString().split(",")[0]);
            assertEquals(1900, remote.getAttribute(ssdp, "Port"));

            // a service under an MXBean interface only, without jmxagent.objectname, is named after that interface
            RuntimeMXBean runtime = ManagementFactory.getRuntimeMXBean();
            // The dynamic proxy implements RuntimeMXBean and nothing else and forwards each call
            // to the platform runtime bean, so the only interface the agent can name it by is the
            // MXBean one.
            Object mxbean = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {RuntimeMXBean.class}, (p, m, args) -> m.invoke(runtime, args));
            // Null properties mean there is no jmxagent.objectname; the service.id is read back to
            // build the expected name.
            Object id = g.context().registerService(RuntimeMXBean.class.getName(), mxbean, null).getReference().getProperty("service.id");
            // The expected name is the interface name plus bundle=0, the system bundle whose
            // context registered it, plus the service id; VmName must come back unchanged through
            // the remote connection.
            assertEquals(runtime.getVmName(), remote.getAttribute(new ObjectName(RuntimeMXBean.class.getName() + ":bundle=0,service=" + id), "VmName"));

            g.bundle("002_adele").stop();
            // Stopping 002 unregisters its service, and the agent must then drop the matching
            // MBean from the remote view.
            assertTrue(remote.queryNames(new ObjectName("fr.weltanor.adele.service.upnpssdp.ConfigMBean:*"), null).isEmpty());
        } finally {
            passwords.delete();
            passwords.getParentFile().delete();
        }
    }

    @Test
    public void agentListsTheHtmlAdaptorWhosePageListsTheMBeansAndOpensRegistries() throws Exception {
        try (Gateway g = new Gateway(AGENT, "026_jmxagent", "023_impl")) {
            ObjectName config = one(SERVER, "fr.weltanor.adele.bundle.jmxagent.ConfigMBean:*");
            // At start the agent knows exactly one adaptor, named HTML.
            assertArrayEquals(new String[] {HTML}, (String[]) SERVER.getAttribute(config, "JMXAdaptorObjectNames"));
            // get retries until the adaptor accepts connections; the page must name the adaptor
            // and the domain of the agent's config MBean.
            String page = get("http://127.0.0.1:8000/");
            assertTrue(page, page.contains("name=htmladaptor,port=8000") && page.contains(config.getDomain()));

            assertArrayEquals(new int[] {1099}, (int[]) SERVER.getAttribute(config, "RMIRegistryPorts"));
            // Registries are keyed by port: adding 1098 yields two ports, which are sorted because
            // their order is not asserted, and removing 1099 leaves only 1098.
            SERVER.invoke(config, "addRMIRegistry", new Object[] {1098}, new String[] {"int"});
            int[] ports = (int[]) SERVER.getAttribute(config, "RMIRegistryPorts");
            Arrays.sort(ports);
            assertArrayEquals(new int[] {1098, 1099}, ports);
            SERVER.invoke(config, "removeRMIRegistry", new Object[] {1099}, new String[] {"int"});
            assertArrayEquals(new int[] {1098}, (int[]) SERVER.getAttribute(config, "RMIRegistryPorts"));

            // Removing the adaptor through the agent unregisters it; stopping 023 afterwards must
            // neither fail nor bring it back into the list.
            SERVER.invoke(config, "removeJMXAdaptor", new Object[] {HTML}, new String[] {"java.lang.String"});
            assertFalse(SERVER.isRegistered(new ObjectName(HTML)));
            assertArrayEquals(new String[0], (String[]) SERVER.getAttribute(config, "JMXAdaptorObjectNames"));
            g.bundle("023_impl").stop();
            assertFalse(SERVER.isRegistered(new ObjectName(HTML)));
            assertArrayEquals(new String[0], (String[]) SERVER.getAttribute(config, "JMXAdaptorObjectNames"));
        }
    }

    @Test
    public void bundleMXBeanListsStopsAndStartsBundlesWithNotifications() throws Exception {
        try (Gateway g = new Gateway(AGENT, "042_util", "026_jmxagent", "041_bundle", "017_impl")) {
            ObjectName name = new ObjectName("fr.weltanor.adele.jconsole.osgi:type=Bundle");
            long id = g.bundle("017_impl").getBundleId();
            CompositeData[] infos = (CompositeData[]) SERVER.getAttribute(name, "BundleInfos");
            // BundleInfos is indexed by bundle id, which infos[(int) id] relies on to find 017's
            // entry.
            assertEquals(6, infos.length);
            assertEquals("fr.weltanor.adele.017_impl", infos[(int) id].get("symbolicName"));
            assertEquals(Bundle.ACTIVE, infos[(int) id].get("state"));

            BlockingQueue<Notification> events = new LinkedBlockingQueue<>();
            // Notifications are queued so that next can wait for each one after the operation that
            // causes it.
            SERVER.addNotificationListener(name, (n, hb) -> events.add(n), null, null);
            SERVER.invoke(name, "stopBundle", new Object[] {id}, new String[] {"long"});
            // A stopped bundle returns to RESOLVED, not INSTALLED.
            assertEquals(Bundle.RESOLVED, SERVER.invoke(name, "getBundleState", new Object[] {id}, new String[] {"long"}));
            assertEquals("bundle changed", next(events, "bundle stopped").getType());
            SERVER.invoke(name, "startBundle", new Object[] {id}, new String[] {"long"});
            assertEquals(Bundle.ACTIVE, g.bundle("017_impl").getState());
            assertEquals("bundle changed", next(events, "bundle started").getType());

            try {
                // 99 is no bundle's id here; the exception thrown by the MBean reaches the caller
                // wrapped in RuntimeMBeanException, whose cause holds the message.
                SERVER.invoke(name, "startBundle", new Object[] {99L}, new String[] {"long"});
                fail();
            } catch (RuntimeMBeanException e) {
                assertEquals("Not a existing bundle", e.getCause().getMessage());
            }
            // a bundle that registers and uses no service
            long util = g.bundle("042_util").getBundleId();
            // Both arrays are empty for 042, which registers no service and uses none.
            assertArrayEquals(new long[0], (long[]) SERVER.invoke(name, "getBundleRegisteredServices", new Object[] {util}, new String[] {"long"}));
            assertArrayEquals(new long[0], (long[]) SERVER.invoke(name, "getBundleServicesInUse", new Object[] {util}, new String[] {"long"}));

            g.bundle("041_bundle").stop();
            // Stopping 041 removes its MXBean from the server.
            assertFalse(SERVER.isRegistered(name));
        }
    }

    @Test
    public void helperRegistersInThePlatformServerOrThroughTheAgent() throws Exception {
        ObjectName name = new ObjectName("itest:type=Timer");
        String[] classes = {"javax.management.timer.TimerMBean"};
        try (Gateway g = new Gateway("042_util")) {
            // Without the agent, the helper registers directly in the platform server and returns
            // null, and that null is passed back to unregister.
            Object reg = helper(g, "registerMBean", g.context(), new Timer(), name.toString(), classes);
            assertNull(reg);
            assertTrue(SERVER.isRegistered(name));
            helper(g, "unregisterMBean", name.toString(), reg);
            assertFalse(SERVER.isRegistered(name));
        }
        try (Gateway g = new Gateway(AGENT, "042_util", "026_jmxagent")) {
            // With the agent present, the helper returns a non-null handle, which must be handed
            // back to unregisterMBean to remove the MBean.
            Object reg = helper(g, "registerMBean", g.context(), new Timer(), name.toString(), classes);
            assertNotNull(reg);
            assertTrue(SERVER.isRegistered(name));
            helper(g, "unregisterMBean", name.toString(), reg);
            assertFalse(SERVER.isRegistered(name));
        }
    }

    /** The page, once the adaptor's own thread listens (it binds after start returns). */
    static String get(String url) throws Exception {
        // Retries only when the connection is refused, 100 ms apart, and rethrows on the 101st
        // failure, so it waits about 10 s in all; ISO-8859-1 maps each byte to one char, so any
        // body decodes.
        for (int i = 0; ; i++) {
            try (InputStream in = new URL(url).openStream()) {
                return new String(in.readAllBytes(), "ISO-8859-1");
            } catch (java.net.ConnectException e) {
                if (i == 100) throw e;
                Thread.sleep(100);
            }
        }
    }

    static ObjectName one(MBeanServerConnection server, String pattern) throws Exception {
        Set<ObjectName> names = server.queryNames(new ObjectName(pattern), null);
        // Fails, listing the matching names as the message, unless exactly one name matches.
        assertEquals(names.toString(), 1, names.size());
        return names.iterator().next();
    }

    static Notification next(BlockingQueue<Notification> events, String message) throws InterruptedException {
        // Each poll waits up to 10 s; notifications with another message are dropped, and a wait
        // that ends empty finishes the search with an AssertionError.
        for (Notification n; (n = events.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (message.equals(n.getMessage())) return n;
        }
        throw new AssertionError("no " + message);
    }

    static Object helper(Gateway g, String method, Object... args) throws Exception {
        // Loads the class through 042's class loader and invokes, as a static method, the first
        // public method whose name matches; the match is on the name only.
        Class<?> h = g.bundle("042_util").loadClass("fr.weltanor.adele.mosgi.util.MBeanRegistrationHelper");
        for (Method m : h.getMethods()) {
            if (m.getName().equals(method)) return m.invoke(null, args);
        }
        throw new NoSuchMethodException(method);
    }
}
