package fr.weltanor.adele.itest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** 021's hello servlet and 015's SOAP remote service on the HttpService, over HTTP on loopback. */
public class HttpTest {
    static final String BASE = "http://127.0.0.1:18080";

    static Map<String, String> http() {
        Map<String, String> p = new HashMap<>();
        p.put("org.apache.felix.http.host", "127.0.0.1");
        p.put("org.osgi.service.http.port", "18080");
        return p;
    }

    @Test
    public void helloServletGreetsWithEachHelloServiceAndServesThePage() throws Exception {
        try (Gateway g = new Gateway(http(), "org.apache.felix.http.servlet-api", "org.apache.felix.http.jetty", "018_hello", "019_impl", "021_impl")) {
            String hello = await(BASE + "/hello/hello?name=Alice");
            // one greeting per HelloService of 019; 021 has an odd bundle id, so both are French
            assertEquals(hello, "\nSalut Alice !!\n\n\nSalut Alice !!\n\n", hello);
            String page = request("GET", BASE + "/hello/index.html", null, null)[1];
            assertTrue(page, page.contains("<form action=\"hello\""));
        }
    }

    /** GETs the URL until it answers 200, and returns the body. */
    static String await(String url) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            try {
                String[] r = request("GET", url, null, null);
                if (r[0].equals("200") || System.currentTimeMillis() > end) return r[1];
            } catch (java.io.IOException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
            Thread.sleep(200);
        }
    }

    /** Returns the status code and the body (or error body) of one request. */
    static String[] request(String method, String url, String type, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if (in != null) in.transferTo(b);
        return new String[] {String.valueOf(code), b.toString(StandardCharsets.UTF_8)};
    }
}
