/*
 * Three tests start the repository, service binder, 018 and 032 bundles (DEMO), with the
 * repository stub pointed at a directory. They then start 014 and watch what it prints and which
 * bundles end up installed. count() tells whether the hello bundle was deployed once, never, or
 * more than once. The last test routes System.err through a copy while 024 runs, and checks both
 * what it traces and that two tracers report a bundle stop.
 */
package fr.weltanor.adele.itest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.Test;
import org.osgi.framework.Bundle;

/** 014's hello requester through 032's service on demand, and 024's traced context. */
public class ServiceOnDemandTest {
    /**
     * Started in this order by each repository test.
     */
    static final String[] DEMO = {"stubs-bundlerepository", "stubs-servicebinder", "018_hello", "032_impl"};

    /**
     * The repository stub reads its directory from this framework property.
     */
    static Map<String, String> repository(File dir) {
        return Collections.singletonMap("bundlerepository.dir", dir.getPath());
    }

    /**
     * Counts by symbolic name rather than prefix, so a second install of the same bundle would
     * show as 2.
     */
    static int count(Gateway g, String symbolicName) {
        int n = 0;
        for (Bundle b : g.context().getBundles()) if (symbolicName.equals(b.getSymbolicName())) n++;
        return n;
    }

    @Test
    public void startingTheRequesterDeploysTheHelloBundleFromTheRepository() throws Exception {
        // The repository folder sits beside the launcher's bundle folder.
        try (Gateway g = new Gateway(repository(new File(Gateway.BUNDLES, "../repository")), DEMO)) {
            // 019 is not among the started bundles, so 014 can only find its service by
            // deployment.
            assertEquals(0, count(g, "fr.weltanor.adele.019_impl"));
            g.install("014_bundle").start();
            // Waits for a line marked "2:", which comes after the greeting marked "1:" checked
            // below.
            String out = g.awaitOutput("2:", 15000);
            assertTrue(out, out.contains("Bundle repository: installed file:"));
            assertTrue(out, out.matches("(?s).*\n1:.* says '\n(Salut|Hola) World !!\n'.*"));
            assertEquals(1, count(g, "fr.weltanor.adele.019_impl"));
            Bundle hello = g.bundle("019_impl");
            assertEquals(Bundle.ACTIVE, hello.getState());
            // The bundle was installed from the repository directory, not from the bundle folder.
            assertTrue(hello.getLocation(), hello.getLocation().endsWith("repository/019_impl-1.0.0.jar"));
        }
    }

    @Test
    public void anInstalledHelloBundleIsNotDeployedAgain() throws Exception {
        try (Gateway g = new Gateway(repository(new File(Gateway.BUNDLES, "../repository")), DEMO)) {
            // 019 is installed but not started; the repository must still not install it a second
            // time.
            g.install("019_impl");
            g.install("014_bundle").start();
            String out = g.awaitOutput("1:", 15000);
            assertTrue(out, out.contains(" says '"));
            assertFalse(out, out.contains("Bundle repository: installed"));
            assertEquals(1, count(g, "fr.weltanor.adele.019_impl"));
        }
    }

    @Test
    public void theRequesterWaitsForAServiceTheRepositoryLacks() throws Exception {
        // A fresh empty directory, so the repository has no bundle to offer.
        File empty = Files.createTempDirectory("repository").toFile();
        try (Gateway g = new Gateway(repository(empty), DEMO)) {
            Bundle requester = g.install("014_bundle");
            requester.start();
            // Gives the requester a second to print anything, whether a greeting or an exception.
            Thread.sleep(1000);
            assertEquals(Bundle.ACTIVE, requester.getState());
            assertFalse(g.output(), g.output().contains(" says '"));
            assertFalse(g.output(), g.output().contains("Exception"));
            // the waiting requester takes a hello service as soon as one comes
            g.install("019_impl").start();
            String out = g.awaitOutput(" says '", 15000);
            assertTrue(out, out.contains(" says '"));
        }
    }

    @Test
    public void interceptionTracesTheEventTracersContextCalls() throws Exception {
        // Collects everything written to System.err while still echoing it; the original stream is
        // restored in finally.
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream console = System.err;
        System.setErr(new PrintStream(new OutputStream() {
            // Only write(int) is overridden, so the inherited array writes reach it one byte at a
            // time.
            public void write(int b) { console.write(b); err.write(b); }
        }, true));
        try (Gateway g = new Gateway("017_impl", "024_interception", "018_hello", "019_impl")) {
            // 024's trace lines are prefixed with its bundle id.
            long id = g.bundle("024_interception").getBundleId();
            String traced = err.toString();
            assertTrue(traced, traced.contains("Bundle " + id + ":ClassLoader delegation tree"));
            assertTrue(traced, traced.contains("Bundle " + id + ":addBundleListener(fr.weltanor.adele.bundle.event.impl.EventListener@"));
            assertTrue(traced, traced.contains("Bundle " + id + ":addServiceListener"));
            g.bundle("019_impl").stop();
            // 017's own tracer and the one started by 024 both print the stop (bundle events come later)
            String stopped = "event: the bundle [" + g.bundle("019_impl").getLocation() + "] has been stopped";
            String out = g.output();
            // split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
            // counts the occurrences; polls up to 100 times 50 ms until at least two appear.
            for (int i = 0; i < 100 && out.split(Pattern.quote(stopped), -1).length < 3; i++, out = g.output()) Thread.sleep(50);
            assertEquals(out, 2, out.split(Pattern.quote(stopped), -1).length - 1);
        } finally {
            System.setErr(console);
        }
    }
}
