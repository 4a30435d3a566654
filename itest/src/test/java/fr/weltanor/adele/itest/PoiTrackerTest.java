/*
 * Runs 030's POI tracker in a gateway fed by a stub position source, then checks its console
 * messages, its shell commands and the distances it prints. gateway writes the POI list and the
 * track to temporary files, passes their URIs as framework properties, installs the host bundles
 * and starts the tracker before the source. A test then creates the wire with WIRE so that
 * positions start to flow. Positions are given in degrees through at, and nextDistance reads a
 * distance printed after the moment it is called.
 */
package fr.weltanor.adele.itest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** 030's POI tracker following the positions that the position source sends over a wire. */
public class PoiTrackerTest {
    /**
     * HOST bundles are handed to the Gateway constructor, while the POSITION_UTIL bundles are only
     * installed.
     */
    static final String[] HOST = {"osgi.cmpn", "org.eclipse.equinox.util", "org.eclipse.equinox.wireadmin", Gateway.SHELL, "012_bundle"};
    /** 004 gives PositionUtil (with what it imports): installed, not started (004 starts the control point window). */
    static final String[] POSITION_UTIL = {"org.apache.felix.upnp.extra", "035_upnp", "004_adele"};
    static final String WIRE = "wa create stubs.positionsource uuid:fr.weltanor.adele.poitracker";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** A gateway where 030 loads that POI list and the position source replays that track. */
    Gateway gateway(String pois, String... track) throws Exception {
        Map<String, String> props = new HashMap<>();
        // Both files live in the rule's temporary folder and are passed as file: URIs.
        props.put("fr.weltanor.adele.bundle.poitracker.pois", file("pois.txt", pois));
        props.put("stubs.positionsource.track", file("track.txt", String.join("\n", track)));
        props.put("stubs.positionsource.period", "200");
        Gateway g = new Gateway(props, HOST);
        for (String prefix : POSITION_UTIL) g.install(prefix);
        // The tracker is started before the stub source, and no position reaches it until a test
        // creates the wire.
        g.install("030_poitracker").start();
        g.install("stub-positionsource").start();
        return g;
    }

    String file(String name, String text) throws Exception {
        File f = new File(dir.getRoot(), name);
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f.toURI().toString();
    }

    /** "lat;lon;alt" of a point given in degrees, as the POI lists and tracks hold it. */
    static String at(double lat, double lon) {
        // Converting to radians keeps full double precision, so at(0, 0.01) gives a longitude of
        // about 1.745E-4 written in E notation, which is why the distance pattern also accepts E.
        return Math.toRadians(lat) + ";" + Math.toRadians(lon) + ";0";
    }

    /** The distance printed by the second position update from now. */
    static double nextDistance(Gateway g) throws Exception {
        // The mark keeps distances printed before this call out of the search.
        int mark = g.output().length();
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            Matcher m = Pattern.compile("Distance : ([0-9.E]+) m").matcher(g.output().substring(mark));
            // The second match is used so that an update already under way when the mark was set,
            // which may still reflect the old settings, is skipped; the loop retries every 50 ms
            // for up to 30 s.
            if (m.find() && m.find()) return Double.parseDouble(m.group(1));
            Thread.sleep(50);
        }
        throw new AssertionError("no distance printed: " + g.output().substring(mark));
    }

    @Test
    public void trackPassingNearAPoiPrintsTheApproachThenTheMovingAway() throws Exception {
        // The track crosses Grenoble along the equator in 0.01-degree steps, while Lyon at 10N 10E
        // stays far away and must never be named.
        try (Gateway g = gateway("Grenoble;City;" + at(0, 0) + "\nLyon;City;" + at(10, 10),
                at(0, -0.02), at(0, -0.01), at(0, 0), at(0, 0.01), at(0, 0.02))) {
            assertTrue(g.shell(WIRE).contains("wire created:"));
            String out = g.awaitOutput("You move away from the town Grenoble", 30000);
            int approach = out.indexOf("You approach the city of Grenoble");
            assertTrue(out, approach >= 0 && approach < out.indexOf("You move away from the town Grenoble"));
            assertTrue(out, out.contains("---->Position Update") && out.contains("Distance : "));
            assertFalse(out, out.contains("Lyon"));
        }
    }

    @Test
    public void listLoadAndTheirErrors() throws Exception {
        try (Gateway g = gateway("Grenoble;City;" + at(0, 0) + "\nLaffrey;Lake;" + at(1, 1), at(0, 0))) {
            // Each line gives the index, the type and the name; these indexes are what poi track
            // takes.
            assertEquals("0-City  -  Grenoble\n1-Lake  -  Laffrey\n", g.shell("poi list"));
            // A missing file fails with FileNotFoundException and leaves the loaded list as it
            // was.
            String missing = g.shell("poi load " + new File(dir.getRoot(), "none.txt").toURI());
            assertTrue(missing, missing.contains("java.io.FileNotFoundException"));
            assertEquals("0-City  -  Grenoble\n1-Lake  -  Laffrey\n", g.shell("poi list"));
            // Comment and blank lines are skipped, and a successful load replaces the list instead
            // of adding to it.
            g.shell("poi load " + file("other.txt", "# one radar\n\nVoreppe;Radar;" + at(2, 2) + "\n\n"));
            assertEquals("0-Radar  -  Voreppe\n", g.shell("poi list"));

            String usage = "load <url>\t- load a new list of POIs.";
            // A bare command, help, a missing argument and an unknown ortho value all print the
            // usage text.
            for (String command : new String[] {"poi", "poi help", "poi load", "poi track", "poi ortho", "poi ortho maybe"}) {
                assertTrue(command, g.shell(command).contains(usage));
            }
        }
    }

    @Test
    public void trackFollowsTheGivenPoiInsteadOfTheNearest() throws Exception {
        try (Gateway g = gateway("A;City;" + at(0, 0) + "\nB;Lake;" + at(0, 1) + "\nC;Radar;" + at(0, 2), at(0, 0.1))) {
            g.shell(WIRE);
            // The nearest POI is A, 0.1 degree away along the equator: 0.0017453 rad times 6371 km
            // gives 11119.5 m.
            assertEquals(11119.5, nextDistance(g), 1);
            g.shell("poi track 2");
            // Index 2 is C at 2 degrees, 1.9 degrees from the position: 0.0331613 rad times 6371
            // km gives 211270.4 m.
            assertEquals(211270.4, nextDistance(g), 1);
            // the position stays put, so C does not come closer
            assertFalse(g.output().contains("Warning ! you are approaching C !! Slow down !"));
        }
    }

    @Test
    public void orthoOnGivesTheGreatCircleAndOffTheFlatDistance() throws Exception {
        // 60N 0E to 60N 90E: R.acos(0.75) on the great circle, R.cos(60).pi/2 along the parallel
        try (Gateway g = gateway("East;City;" + at(60, 90), at(60, 0))) {
            g.shell(WIRE);
            // On the great circle cos d = sin²60 + cos²60·cos90 = 0.75, and 0.7227342 rad times
            // 6371 km gives 4604539.9 m; with ortho off, 6371 km times 0.5 times π/2 gives
            // 5003771.7 m, and switching back restores the first value.
            assertEquals(4604539.9, nextDistance(g), 1);
            g.shell("poi ortho off");
            assertEquals(5003771.7, nextDistance(g), 1);
            g.shell("poi ortho on");
            assertEquals(4604539.9, nextDistance(g), 1);
        }
    }
}
