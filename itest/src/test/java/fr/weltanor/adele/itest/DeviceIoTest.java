/*
 * Holds four independent tests, each starting its own gateway from the listed bundles and closing
 * it through try-with-resources. The mail test starts small SMTP servers on loopback and sends
 * mails through ConnectorService mailto connections opened by reflection. It then changes the SMTP
 * port through a config service and checks that an unsupported scheme fails. The other tests call
 * 009's NMEA and ASCII wrappers directly, list ports from a temporary device directory, and drive
 * 033's slp shell command through register, find and deregister.
 */
package fr.weltanor.adele.itest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import org.junit.Test;
import org.osgi.framework.Bundle;

/** 007's mail connections, 009's NMEA wrapper, 025's port listing, 033's slp command. */
public class DeviceIoTest {

    @Test
    public void mailtoConnectionSendsOneMailWithTheConfiguredHeaders() throws Exception {
        // The list is synchronized because the server thread adds mails while the test thread
        // reads them.
        List<String> mails = Collections.synchronizedList(new ArrayList<>());
        try (ServerSocket smtp = smtpServer(25, mails);
             Gateway g = new Gateway("osgi.cmpn-", "io-connector", "javax.activation-", "mail-", "001_fr", "007_adele")) {
            Class<?> connectorClass = g.bundle("osgi.cmpn-").loadClass("org.osgi.service.io.ConnectorService");
            Object connector = g.context().getService(g.context().getAllServiceReferences(connectorClass.getName(), null)[0]);
            Class<?> outputClass = g.bundle("io-connector").loadClass("javax.microedition.io.OutputConnection");

            // The URL's %20 must be decoded to a space in the Subject header. The assertions
            // expect the configured sender in the From header, not the From given in the URL.
            Object connection = connectorClass.getMethod("open", String.class).invoke(connector, "mailto:alice@localhost?Subject=Kitchen%20light&From=eve@localhost");
            OutputStream body = (OutputStream) outputClass.getMethod("openOutputStream").invoke(connection);
            body.write("The kitchen light is on.".getBytes());
            body.close();
            outputClass.getMethod("close").invoke(connection);
            // Delivery finishes on the server thread, so the test waits one second before
            // counting.
            Thread.sleep(1000);
            assertEquals(mails.toString(), 1, mails.size());
            String mail = mails.get(0);
            assertTrue(mail, mail.contains("RCPT TO:<alice@localhost>"));
            assertTrue(mail, mail.contains("From: gateway@localhost"));
            assertTrue(mail, mail.contains("Subject: Kitchen light"));
            assertTrue(mail, mail.contains("X-Mailer: gateway mailio"));
            assertTrue(mail, mail.contains("The kitchen light is on."));

            List<String> mails2525 = Collections.synchronizedList(new ArrayList<>());
            try (ServerSocket smtp2525 = smtpServer(2525, mails2525)) {
                Object config = g.context().getService(g.context().getAllServiceReferences("fr.weltanor.adele.service.mailio.ConfigMBean", null)[0]);
                // After the port changes, the next mail must arrive only at the 2525 server, and
                // the first list must stay at one mail.
                config.getClass().getMethod("setSmtpPort", int.class).invoke(config, 2525);
                connection = connectorClass.getMethod("open", String.class).invoke(connector, "mailto:bob@localhost");
                body = (OutputStream) outputClass.getMethod("openOutputStream").invoke(connection);
                body.write("The door is open.".getBytes());
                // Here only the connection is closed, not the body stream, and the mail is still
                // expected to arrive.
                outputClass.getMethod("close").invoke(connection);
                Thread.sleep(1000);
                assertEquals(mails2525.toString(), 1, mails2525.size());
                assertTrue(mails2525.get(0), mails2525.get(0).contains("The door is open."));
                assertEquals(1, mails.size());
            }

            try {
                // Reflection wraps the connector's IOException in an InvocationTargetException, so
                // the cause is checked.
                connectorClass.getMethod("open", String.class).invoke(connector, "gopher://localhost/");
                fail("no factory serves gopher:");
            } catch (InvocationTargetException e) {
                assertTrue(e.getCause().toString(), e.getCause() instanceof IOException);
            }
        }
    }

    /** A small SMTP server on loopback at this port, serving in the background. */
    private static ServerSocket smtpServer(int port, List<String> mails) throws IOException {
        // Backlog 5, bound to loopback only. Closing the returned socket stops the server loop.
        ServerSocket smtp = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
        Thread server = new Thread(() -> serveSmtp(smtp, mails));
        // A daemon thread does not keep the JVM running after the tests.
        server.setDaemon(true);
        server.start();
        return smtp;
    }

    /** Each mail's envelope and data become one string. */
    private static void serveSmtp(ServerSocket server, List<String> mails) {
        // Once the socket is closed, accept throws, the exception is caught, and the loop
        // condition ends the thread.
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                PrintStream out = new PrintStream(s.getOutputStream(), true);
                out.print("220 localhost\r\n");
                StringBuilder mail = new StringBuilder();
                // Every command is answered 250, except QUIT, which gets 221 and ends the session.
                // DATA gets 354 and then a 250 after the closing dot line. Command lines sent
                // before DATA are kept as the envelope part of the mail.
                for (String line; (line = in.readLine()) != null;) {
                    if (line.startsWith("DATA")) {
                        out.print("354 go on\r\n");
                        // Lines up to the single-dot line form the body; readLine has already
                        // removed each CRLF.
                        for (String data; !(data = in.readLine()).equals(".");) mail.append(data).append('\n');
                        mails.add(mail.toString());
                        // The buffer is reset so that a second mail on the same connection starts
                        // empty.
                        mail.setLength(0);
                    } else if (line.startsWith("QUIT")) {
                        out.print("221 bye\r\n");
                        break;
                    } else {
                        mail.append(line).append('\n');
                    }
                    out.print("250 ok\r\n");
                }
            } catch (IOException e) {
                // server closed
            }
        }
    }

    @Test
    public void nmeaWrapperFormatsSentencesAndRejectsCommands() throws Exception {
        try (Gateway g = new Gateway("009_adele")) {
            Class<?> wrapperClass = g.bundle("009_adele").loadClass("fr.weltanor.adele.bundle.commcmd.nmea0183.Nmea0183Wrapper");
            Object nmea = wrapperClass.getConstructor().newInstance();
            byte[] sentence = "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47\r\n".getBytes("US-ASCII");
            // Offset 0 and length 24 must give exactly the first 24 characters of the sentence.
            assertEquals("$GPGGA,123519,4807.038,N", wrapperClass.getMethod("format", byte[].class, int.class, int.class).invoke(nmea, sentence, 0, 24));
            // The whole sentence, including its CRLF, comes back unchanged.
            assertEquals(new String(sentence, "US-ASCII"), wrapperClass.getMethod("format", byte[].class).invoke(nmea, sentence));
            try {
                // The NMEA wrapper rejects any command text with a ParseException.
                wrapperClass.getMethod("parse", String.class).invoke(nmea, "$PGRMO,,3");
                fail("NMEA has no commands");
            } catch (InvocationTargetException e) {
                assertTrue(e.getCause() instanceof ParseException);
            }
            // The superclass is built directly to test its ASCII parsing on its own.
            Object ascii = wrapperClass.getSuperclass().getConstructor().newInstance();
            StringTokenizer st = new StringTokenizer("send AT  Z");
            // The command word is consumed first. StringTokenizer skips empty tokens, so "AT  Z"
            // reaches parse as AT and Z, which are joined with one space.
            st.nextToken();
            assertEquals("AT Z", new String((byte[]) ascii.getClass().getMethod("parse", StringTokenizer.class).invoke(ascii, st), "US-ASCII"));
            try {
                // A character outside ASCII must cause a ParseException.
                ascii.getClass().getMethod("parse", String.class).invoke(ascii, "caf\u00e9");
                fail("no ASCII for \u00e9");
            } catch (InvocationTargetException e) {
                assertTrue(e.getCause().toString(), e.getCause() instanceof ParseException);
            }
        }
    }

    @Test
    public void portsAreListedFromTheDeviceNodes() throws Exception {
        File dev = Files.createTempDirectory("dev").toFile();
        new File(dev, "ttyS3").createNewFile();
        new File(dev, "parport0").createNewFile();
        new File(dev, "null").createNewFile();
        // The port listing reads device nodes from the directory named by this property, and the
        // property is cleared in finally even when the test fails.
        System.setProperty("javax.comm.devices", dev.getPath());
        try (Gateway g = new Gateway("025_impl")) {
            String out = g.output();
            // parport0 is expected before ttyS3, typed Parallel and Serial. The null node must not
            // be listed.
            assertTrue(out, out.contains("List of ports from javax.comm\n" + dev + "/parport0: Parallel\n" + dev + "/ttyS3: Serial\n"));
            assertFalse(out, out.contains("null:"));

            new File(dev, "ttyS3").delete();
            new File(dev, "parport0").delete();
            Bundle ports = g.bundle("025_impl");
            ports.stop();
            // The mark limits the comparison to output written after the restart. With both nodes
            // deleted, only the header line remains.
            int mark = g.output().length();
            ports.start();
            assertEquals("List of ports from javax.comm\n", g.output().substring(mark));
        } finally {
            System.clearProperty("javax.comm.devices");
        }
    }

    @Test
    public void slpRegistersFindsAndDeregisters() throws Exception {
        try (Gateway g = new Gateway(Gateway.SHELL, "log4j-", "033_slp")) {
            String url = "service:printer:lpr://127.0.0.1:515";
            // Attributes are a comma-separated list: key=value pairs in parentheses, a
            // multi-valued color, and the bare keyword duplex.
            assertEquals("registered " + url + "\n", g.shell("slp register " + url + " (ppm=12),(color=true,false),duplex"));
            g.shell("slp register service:test://127.0.0.1:9");
            // The filter is matched against the registered attributes; the 9 registration has no
            // printer attributes that match it.
            assertEquals(url + "\n", g.shell("slp find service:printer (&(ppm=12)(color=true))"));
            assertEquals("", g.shell("slp find service:printer (ppm=13)"));
            g.shell("slp register service:printer:lpr://127.0.0.1:516 (ppm=9)");
            // With ppm 12 and 9 registered, the >= 10 filter matches only 12, and the <= 10 filter
            // on the next line matches only 9.
            assertEquals(url + "\n", g.shell("slp find service:printer (ppm>=10)"));
            assertEquals("service:printer:lpr://127.0.0.1:516\n", g.shell("slp find service:printer (ppm<=10)"));
            g.shell("slp deregister service:printer:lpr://127.0.0.1:516");
            // Deregistering one printer leaves registrations of other types in place.
            assertEquals("service:test://127.0.0.1:9\n", g.shell("slp find service:test"));
            // A filter with a missing closing parenthesis gives an error message instead of a
            // result list.
            assertTrue(g.shell("slp find service:printer (ppm=12").startsWith("slp: bad filter"));
            assertEquals("deregistered " + url + "\n", g.shell("slp deregister " + url));
            assertEquals("", g.shell("slp find service:printer"));
            // Deregistering the same URL a second time reports that it is not registered.
            assertTrue(g.shell("slp deregister " + url).startsWith("slp: not registered"));
            // Find without arguments prints the command's usage text.
            assertTrue(g.shell("slp find").startsWith("slp register <url>"));
        }
    }
}
