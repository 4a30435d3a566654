/*
 * Each test starts an embedded Gateway with the Felix HTTP bundles, which listen where http()
 * says. It then speaks plain HTTP to the gateway through request(). Bundles come up with the
 * framework, but the servlets may not answer at once, so await() polls a URL until it gets the
 * expected status. soap() wraps one operation element in a SOAP 1.1 envelope and posts it under
 * /soap/. try-with-resources closes each gateway, which stops its framework before the next test
 * binds the same port.
 */
package fr.weltanor.adele.itest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.junit.Test;
import org.osgi.framework.Bundle;

/** 021's hello servlet and 015's SOAP remote service on the HttpService, over HTTP on loopback. */
public class HttpTest {
    /**
     * Must agree with the host and port that http() hands to the framework.
     */
    static final String BASE = "http://127.0.0.1:18080";

    /**
     * Framework properties; Gateway copies them into the Felix configuration, where the Jetty
     * bundle reads its host and port.
     */
    static Map<String, String> http() {
        Map<String, String> p = new HashMap<>();
        p.put("org.apache.felix.http.host", "127.0.0.1");
        p.put("org.osgi.service.http.port", "18080");
        return p;
    }

    @Test
    public void helloServletGreetsWithEachHelloServiceAndServesThePage() throws Exception {
        try (Gateway g = new Gateway(http(), "org.apache.felix.http.servlet-api", "org.apache.felix.http.jetty", "018_hello", "019_impl", "021_impl")) {
            // Once the status is 200 the body holds one greeting per HelloService; after the 20 s
            // deadline it is whatever the last answer held.
            String hello = await(BASE + "/hello/hello?name=Alice", "200");
            // one greeting per HelloService of 019; 021 has an odd bundle id, so both are French
            assertEquals(hello, "\nSalut Alice !!\n\n\nSalut Alice !!\n\n", hello);
            String page = request("GET", BASE + "/hello/index.html", null, null)[1];
            assertTrue(page, page.contains("<form action=\"hello\""));
        }
    }

    /** A handler published through the RemoteService: its public methods become SOAP operations. */
    public static class Repeater {
        /**
         * Concatenates times copies of text, e.g. ("ab&", 3) gives "ab&ab&ab&"; a negative count
         * makes nCopies throw IllegalArgumentException.
         */
        public String repeat(String text, int times) {
            return String.join("", java.util.Collections.nCopies(times, text));
        }
    }

    @Test
    public void soapCallsAPublishedHandlerUntilItIsUnregistered() throws Exception {
        try (Gateway g = new Gateway(http(), "org.apache.felix.http.servlet-api", "org.apache.felix.http.jetty", "stubs-remoteservice", "015_bundle")) {
            Class<?> remote = g.bundle("stubs-remoteservice").loadClass("org.bramevo.osgi.service.remote.RemoteService");
            Object service = g.context().getService(g.context().getAllServiceReferences(remote.getName(), null)[0]);
            Hashtable<String, String> props = new Hashtable<>();
            props.put("soaphttp.path", "rep");
            await(BASE + "/soap/", "405"); // the servlet is there (it answers POST only)
            // The returned object identifies this registration and is what unregisterHandler takes
            // back later.
            Object ref = remote.getMethod("registerHandler", Object.class, Dictionary.class).invoke(service, new Repeater(), props);

            // The text is the XML-escaped "ab&", so the expected return at 187 escapes each of the
            // three copies again as ab&amp;.
            String[] ok = soap("rep", "<m:repeat xmlns:m=\"urn:rep\"><text>ab&amp;</text><times>3</times></m:repeat>");
            // JUnit's message comes first: on failure it shows the response body, while the
            // expected status is "200".
            assertEquals(ok[1], "200", ok[0]);
            assertTrue(ok[1], ok[1].contains("<ns:repeatResponse xmlns:ns=\"urn:rep\"><return>ab&amp;ab&amp;ab&amp;</return></ns:repeatResponse>"));

            // An operation the handler has no method for must come back as HTTP 500 carrying a
            // Client fault.
            String[] unknown = soap("rep", "<m:shout xmlns:m=\"urn:rep\"><text>ab</text></m:shout>");
            assertEquals("500", unknown[0]);
            assertTrue(unknown[1], unknown[1].contains("<faultcode>SOAP-ENV:Client</faultcode><faultstring>No method shout"));
            // "many" cannot be turned into the int parameter of repeat, so the call is refused
            // rather than invoked.
            String[] bad = soap("rep", "<m:repeat xmlns:m=\"urn:rep\"><text>ab</text><times>many</times></m:repeat>");
            assertTrue(bad[1], bad[0].equals("500") && bad[1].contains("Bad argument for repeat"));

            // After this the path rep has no object behind it, even though the SOAP servlet itself
            // still answers.
            remote.getMethod("unregisterHandler", Object.class).invoke(service, ref);
            String[] gone = soap("rep", "<m:repeat xmlns:m=\"urn:rep\"><text>ab</text><times>3</times></m:repeat>");
            assertTrue(gone[1], gone[0].equals("500") && gone[1].contains("No object published on rep"));
        }
    }

    @Test
    public void soapHandlerRegisteredBeforeTheHttpServiceAnswersOnceItStartsAndAfterItRestarts() throws Exception {
        // Jetty is left out of the started prefixes, so 015 and the handler exist before any
        // HttpService does.
        try (Gateway g = new Gateway(http(), "org.apache.felix.http.servlet-api", "stubs-remoteservice")) {
            Bundle jetty = g.install("org.apache.felix.http.jetty");
            // Only 015 is started here; jetty stays installed and resolved but inactive until 213.
            g.install("015_bundle").start();
            Class<?> remote = g.bundle("stubs-remoteservice").loadClass("org.bramevo.osgi.service.remote.RemoteService");
            Object service = g.context().getService(g.context().getAllServiceReferences(remote.getName(), null)[0]);
            Hashtable<String, String> props = new Hashtable<>();
            props.put("soaphttp.path", "rep");
            remote.getMethod("registerHandler", Object.class, Dictionary.class).invoke(service, new Repeater(), props);
            String call = "<m:repeat xmlns:m=\"urn:rep\"><text>ab</text><times>2</times></m:repeat>";

            // The HttpService now appears, and 015 has to register its servlet for the handler
            // that was published before.
            jetty.start();
            await(BASE + "/soap/", "405");
            String[] first = soap("rep", call);
            assertTrue(first[1], first[0].equals("200") && first[1].contains("<return>abab</return>"));

            // Stopping Jetty withdraws the HttpService; the call after restarting shows the
            // servlet is registered again on the new one.
            jetty.stop();
            jetty.start();
            await(BASE + "/soap/", "405");
            String[] again = soap("rep", call);
            assertTrue(again[1], again[0].equals("200") && again[1].contains("<return>abab</return>"));
        }
    }

    /**
     * path is appended after /soap/, the path given as soaphttp.path when the handler was
     * registered.
     */
    static String[] soap(String path, String call) throws Exception {
        return request("POST", BASE + "/soap/" + path, "text/xml; charset=utf-8",
            "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body>" + call + "</SOAP-ENV:Body></SOAP-ENV:Envelope>");
    }

    /** GETs the URL until it answers with that status, and returns the body. */
    static String await(String url, String status) throws Exception {
        // Overall deadline of 20 s, counted from the first attempt.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            try {
                String[] r = request("GET", url, null, null);
                // The body is also returned at the deadline with the wrong status, so the caller's
                // own assertions report the failure.
                if (r[0].equals(status) || System.currentTimeMillis() > end) return r[1];
            } catch (java.io.IOException e) {
                // Connection refused while Jetty is still binding is an IOException; it is retried
                // until the deadline, then rethrown.
                if (System.currentTimeMillis() > end) throw e;
            }
            Thread.sleep(200);
        }
    }

    /** Returns the status code and the body (or error body) of one request. */
    static String[] request(String method, String url, String type, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        // Only POSTs carry a body; setDoOutput must come before getOutputStream.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        // Sends the request and blocks until the status line has arrived.
        int code = c.getResponseCode();
        // HttpURLConnection throws from getInputStream for statuses of 400 and above, so error
        // answers are read from the error stream instead.
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // getErrorStream can give null when there is no body, which leaves an empty string.
        if (in != null) in.transferTo(b);
        return new String[] {String.valueOf(code), b.toString(StandardCharsets.UTF_8)};
    }
}
