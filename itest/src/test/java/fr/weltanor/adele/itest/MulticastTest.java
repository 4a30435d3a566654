package fr.weltanor.adele.itest;

import static fr.weltanor.adele.itest.Gateway.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import org.junit.Test;
import org.osgi.framework.ServiceReference;

/** 002's SSDP tracer, 005's mDNS logger and 027's chat, on the loopback of the tests' network namespace. */
public class MulticastTest {

    @Test
    public void ssdpTracerPrintsDatagramsWhileTracingAndFollowsItsPort() throws Exception {
        try (Gateway g = new Gateway("002_adele")) {
            // The tracer's configuration service; its trace flag and port are changed below.
            Object config = service(g, "fr.weltanor.adele.service.upnpssdp.ConfigMBean");
            // The SSDP group and port; the tracer listens there after it starts.
            send("239.255.255.250", 1900, "NOTIFY * HTTP/1.1\r\nNT: first\r\n");
            assertTrue(g.awaitOutput("NT: first", 30000).contains("NOTIFY * HTTP/1.1"));

            // With tracing off, the "hidden" datagram must not be printed, which 388 checks.
            call(config, "setTrace", false);
            send("239.255.255.250", 1900, "NOTIFY * HTTP/1.1\r\nNT: hidden\r\n");
            call(config, "setTrace", true);
            // After the port moves to 1901, datagrams still sent to 1900 must go unseen.
            call(config, "setPort", 1901);
            send("239.255.255.250", 1900, "NOTIFY * HTTP/1.1\r\nNT: old port\r\n");
            send("239.255.255.250", 1901, "NOTIFY * HTTP/1.1\r\nNT: new port\r\n");
            // The hidden and old-port datagrams were sent earlier, so by the time "new port" shows
            // they would already have been printed if they had been traced.
            String out = g.awaitOutput("NT: new port", 30000);
            assertTrue(out, out.contains("NT: new port"));
            assertFalse(out, out.contains("NT: hidden") || out.contains("NT: old port"));

            // reset puts the port back to 1900, which the next send relies on.
            call(config, "reset");
            assertEquals(1900, call(config, "getPort"));
            send("239.255.255.250", 1900, "NOTIFY * HTTP/1.1\r\nNT: after reset\r\n");
            assertTrue(g.awaitOutput("NT: after reset", 30000).contains("NT: after reset"));
        }

        // its main, as run from the command line, prints the group's datagrams until the process is ended
        Process sniffer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", Gateway.jar("002_adele").getPath(),
                "fr.weltanor.adele.bundle.upnpssdptrace.MulticastSniffer", "239.255.255.250", "1900", "3").redirectErrorStream(true).start();
        // Collects the child's merged output on a separate thread, since transferTo blocks until
        // the child's stream ends.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        new Thread(() -> { try { sniffer.getInputStream().transferTo(printed); } catch (IOException e) { } }).start();
        try {
            // Sends up to 60 times, each followed by send's 300 ms pause, so up to about 18 s; it
            // stops early once the text shows or the child has exited.
            for (int i = 0; i < 60 && sniffer.isAlive() && !printed.toString().contains("NT: main"); i++) {
                send("239.255.255.250", 1900, "NOTIFY * HTTP/1.1\r\nNT: main\r\n");
            }
            assertTrue(printed.toString(), printed.toString().contains("NOTIFY * HTTP/1.1\r\nNT: main"));
        } finally {
            // The child prints until it is ended, so it is destroyed even when the assertion
            // fails.
            sniffer.destroy();
        }
    }

    @Test
    public void mdnsLoggerPrintsTheTypeThenTheServicesOfItsType() throws Exception {
        try (Gateway g = new Gateway("jmdns-", Gateway.LOG, "005_adele", "stub-jmdnshost");
             JmDNS other = JmDNS.create(InetAddress.getByName("127.0.0.1"), "itest")) {
            // Registers type _gwtest._tcp.local. with an instance named itest on port 4242.
            other.registerService(ServiceInfo.create("_gwtest._tcp.local.", "itest", 4242, "test service"));
            assertTrue(g.awaitOutput("mDNS serviceTypeAdded: _gwtest._tcp.local.", 30000).contains("mDNS serviceTypeAdded: _gwtest._tcp.local."));

            // Once the logger is set to this type it listens for its services, printing added and
            // then resolved events.
            call(service(g, "fr.weltanor.adele.service.mdnseventlogger.ConfigMBean"), "setMDnsType", "_gwtest._tcp.local.");
            String out = g.awaitOutput("mDNS serviceResolved:", 30000);
            assertTrue(out, out.contains("mDNS serviceAdded:") && out.contains("mDNS serviceResolved:"));
            // The qualified instance name must appear after the resolved event, not only in the
            // earlier lines.
            assertTrue(out, out.substring(out.indexOf("mDNS serviceResolved:")).contains("itest._gwtest._tcp.local."));
        }
    }

    @Test
    public void mchatPrintsWhatItReceivesAndSendsToTheGroup() throws Exception {
        // The peer joins the same group and port that mchat shows by default at 448.
        try (Gateway g = new Gateway(Gateway.LOG, Gateway.SHELL, "027_mchat");
             MulticastSocket peer = new MulticastSocket(1234)) {
            peer.joinGroup(InetAddress.getByName("239.1.2.3"));
            // receive throws SocketTimeoutException if nothing comes within 10 s.
            peer.setSoTimeout(10000);
            send("239.1.2.3", 1234, "hello gateway");
            assertTrue(g.awaitOutput("hello gateway", 30000).contains("hello gateway"));

            g.shell("mchat send hello test");
            String got;
            // The peer also gets its own "hello gateway" back from the group, so that datagram is
            // skipped until mchat's one arrives.
            do {
                DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
                peer.receive(p);
                got = new String(p.getData(), 0, p.getLength(), StandardCharsets.ISO_8859_1);
            } while (got.equals("hello gateway"));
            // What mchat sends for "send hello test" starts with a space.
            assertEquals(" hello test", got);
        }
    }

    @Test
    public void mchatAddressShowsAndSetsTheGroupAndRefusesOneThatIsNotMulticast() throws Exception {
        try (Gateway g = new Gateway(Gateway.LOG, Gateway.SHELL, "027_mchat")) {
            assertEquals("239.1.2.3:1234", g.shell("mchat address").trim());
            g.shell("mchat address 239.1.2.4 1235");
            assertEquals("239.1.2.4:1235", g.shell("mchat address").trim());
            // A non-multicast address is refused, and the chat is then left inactive, as 452
            // checks.
            assertTrue(g.shell("mchat address 127.0.0.1 1235").contains("Not a multicast address"));
            assertEquals("chater is inactive. set the address and the port", g.shell("mchat address").trim());

            // Restores the default group, then closes the chat and stops the bundle while the
            // gateway still runs.
            g.shell("mchat address 239.1.2.3 1234");
            g.shell("mchat close");
            g.bundle("027_mchat").stop();
        }
    }

    /**
     * An unbound socket sends from an ephemeral port; the 300 ms pause gives the receiving bundle
     * time before the next step.
     */
    static void send(String group, int port, String text) throws Exception {
        byte[] data = text.getBytes(StandardCharsets.ISO_8859_1);
        try (DatagramSocket s = new DatagramSocket()) {
            s.send(new DatagramPacket(data, data.length, InetAddress.getByName(group), port));
        }
        Thread.sleep(300);
    }

    /** The service of that name; looked up across class spaces, as the bundles' classes are on the tests' class path too. */
    static Object service(Gateway g, String name) throws Exception {
        // getAllServiceReferences gives null when nothing is registered, so this then fails with a
        // NullPointerException.
        ServiceReference<?>[] refs = g.context().getAllServiceReferences(name, null);
        return g.context().getService(refs[0]);
    }
}
