/*
 * Starts a gateway whose XML-RPC service listens on port 18081 and calls 006's handlers over
 * loopback through TestObjectProxy. It checks static, dynamic and basic-authenticated handlers,
 * then checks that stopping 006 removes all three. The second test runs the proxy generator on
 * ITestObject and compiles the generated source.
 */
package fr.weltanor.adele.itest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.tools.ToolProvider;

import org.apache.xmlrpc.XmlRpcException;
import org.junit.Test;

import fr.weltanor.adele.bundle.xmlrpctest.impl.TestObjectProxy;
import fr.weltanor.adele.xmlrpc.gen.XmlRpcGen4J;

/** 006's XML-RPC handlers on the XmlRpcService stand-in, called on loopback, and its proxy generator. */
public class XmlRpcTest {
    /**
     * The port must match the xmlrpc.port property given to the gateway.
     */
    static final String URL = "http://127.0.0.1:18081/";

    @Test
    public void staticDynamicAndAuthenticatedHandlersAnswerUntil006Stops() throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("xmlrpc.port", "18081");
        try (Gateway g = new Gateway(p, "commons-codec", "000_stubs-xmlrpcservice", "006_adele")) {
            TestObjectProxy test = new TestObjectProxy("test", URL), dyn = new TestObjectProxy("test_dyn", URL);
            assertEquals("static", test.opString("static"));
            assertEquals(0, test.getField());
            assertEquals("dynamic", dyn.opString("dynamic"));
            assertEquals(Double.valueOf(2.25), dyn.opDouble(1.5));

            TestObjectProxy auth = new TestObjectProxy("test_dyn_auth", URL);
            auth.setBasicAuthentication("bob", "bob");
            assertEquals("authenticated", auth.opString("authenticated"));
            // With the wrong password the call must fail with an XmlRpcException.
            auth.setBasicAuthentication("bob", "wrong");
            try {
                auth.opString("authenticated");
                fail();
            } catch (XmlRpcException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("Unauthorized user"));
            }

            // After the stop, each handler name is reported as not found.
            g.bundle("006_adele").stop();
            for (String name : new String[] {"test", "test_dyn", "test_dyn_auth"}) {
                try {
                    new TestObjectProxy(name, URL).opString("gone");
                    fail(name);
                } catch (XmlRpcException e) {
                    assertTrue(e.getMessage(), e.getMessage().contains("\"" + name + "\" not found"));
                }
            }
        }
    }

    @Test
    public void generatedProxyOfAnInterfaceWithAnArrayCompiles() throws Exception {
        File dir = Files.createTempDirectory("gen").toFile();
        XmlRpcGen4J.main(new String[] {"-d", dir.getPath(), "fr.weltanor.adele.bundle.xmlrpctest.impl.ITestObject"});
        File proxy = new File(dir, "ITestObjectProxy.java");
        // Checks that an array parameter and return type are written as byte[].
        assertTrue(new String(Files.readAllBytes(proxy.toPath())).contains("public byte[] opBase64(byte[] arg0)"));
        // Compiles against the test's own class path; 0 is the compiler's success code.
        int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null,
            "-d", dir.getPath(), "-cp", System.getProperty("java.class.path"), proxy.getPath());
        assertEquals(0, rc);
    }
}
