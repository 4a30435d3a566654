package fr.weltanor.adele.itest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.StringTokenizer;

import org.junit.Test;
import org.osgi.framework.Bundle;

/** 009's NMEA wrapper, 025's port listing, 033's slp command. */
public class DeviceIoTest {

    @Test
    public void nmeaWrapperFormatsSentencesAndRejectsCommands() throws Exception {
        try (Gateway g = new Gateway("009_adele")) {
            Class<?> wrapperClass = g.bundle("009_adele").loadClass("fr.weltanor.adele.bundle.commcmd.nmea0183.Nmea0183Wrapper");
            Object nmea = wrapperClass.getConstructor().newInstance();
            byte[] sentence = "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47\r\n".getBytes("US-ASCII");
            assertEquals("$GPGGA,123519,4807.038,N", wrapperClass.getMethod("format", byte[].class, int.class, int.class).invoke(nmea, sentence, 0, 24));
            assertEquals(new String(sentence, "US-ASCII"), wrapperClass.getMethod("format", byte[].class).invoke(nmea, sentence));
            try {
                wrapperClass.getMethod("parse", String.class).invoke(nmea, "$PGRMO,,3");
                fail("NMEA has no commands");
            } catch (InvocationTargetException e) {
                assertTrue(e.getCause() instanceof ParseException);
            }
            Object ascii = wrapperClass.getSuperclass().getConstructor().newInstance();
            StringTokenizer st = new StringTokenizer("send AT  Z");
            st.nextToken();
            assertEquals("AT Z", new String((byte[]) ascii.getClass().getMethod("parse", StringTokenizer.class).invoke(ascii, st), "US-ASCII"));
        }
    }

    @Test
    public void portsAreListedFromTheDeviceNodes() throws Exception {
        File dev = Files.createTempDirectory("dev").toFile();
        new File(dev, "ttyS3").createNewFile();
        new File(dev, "parport0").createNewFile();
        new File(dev, "null").createNewFile();
        System.setProperty("javax.comm.devices", dev.getPath());
        try (Gateway g = new Gateway("025_impl")) {
            String out = g.output();
            assertTrue(out, out.contains("List of ports from javax.comm\n" + dev + "/parport0: Parallel\n" + dev + "/ttyS3: Serial\n"));
            assertFalse(out, out.contains("null:"));

            new File(dev, "ttyS3").delete();
            new File(dev, "parport0").delete();
            Bundle ports = g.bundle("025_impl");
            ports.stop();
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
            assertEquals("registered " + url + "\n", g.shell("slp register " + url + " (ppm=12),(color=true,false),duplex"));
            g.shell("slp register service:test://127.0.0.1:9");
            assertEquals(url + "\n", g.shell("slp find service:printer (&(ppm=12)(color=true))"));
            assertEquals("", g.shell("slp find service:printer (ppm=13)"));
            assertEquals("service:test://127.0.0.1:9\n", g.shell("slp find service:test"));
            assertTrue(g.shell("slp find service:printer (ppm=12").startsWith("slp: bad filter"));
            assertEquals("deregistered " + url + "\n", g.shell("slp deregister " + url));
            assertEquals("", g.shell("slp find service:printer"));
            assertTrue(g.shell("slp deregister " + url).startsWith("slp: not registered"));
            assertTrue(g.shell("slp find").startsWith("slp register <url>"));
        }
    }
}
