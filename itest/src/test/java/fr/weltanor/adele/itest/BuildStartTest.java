/*
 * Starts small frameworks through Gateway and checks three behaviours from the outside: bundle
 * events printed by 017's tracer, per-bundle instances from 019's two hello services, and 031's
 * file and resource output across a restart. Each test opens a gateway with the named bundle
 * prefixes in try-with-resources and reads its accumulated console text through output(). Before
 * acting, a test takes a mark on that text so that only later output is searched.
 */
package fr.weltanor.adele.itest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/** 017's event tracer, 019's hello service factories and 031's resources in a running framework. */
public class BuildStartTest {

    @Test
    public void eventTracerPrintsTheStopAndStartOfAnotherBundle() throws Exception {
        try (Gateway g = new Gateway("017_impl", "018_hello", "019_impl")) {
            Bundle hello = g.bundle("019_impl");
            // The started message has the same text for the first start and for the restart, so
            // out starts empty and is filled only from text after the mark.
            String started = "event: the bundle [" + hello.getLocation() + "] has been started", out = "";
            // Waiting here before taking the mark keeps the initial start event out of the text
            // searched below; otherwise it could print after the mark and satisfy the loop early.
            g.awaitOutput(started, 30000); // the gateway's own start of it, told asynchronously
            int mark = g.output().length();
            hello.stop();
            hello.start();
            // Polls every 50 ms for up to 30 s and stops as soon as the restart event appears
            // after the mark; the assertions then run on whatever was collected, with that text as
            // the failure message.
            for (long end = System.currentTimeMillis() + 30000; !out.contains(started) && System.currentTimeMillis() < end; Thread.sleep(50)) {
                out = g.output().substring(mark);
            }
            assertTrue(out, out.contains("event: the bundle [" + hello.getLocation() + "] has been stopped"));
            assertTrue(out, out.contains("event: the service [fr.weltanor.adele.bundle.hello.HelloService] is being unregistered"));
            assertTrue(out, out.contains(started));
        }
    }

    @Test
    public void eachBundleGetsItsInstanceFromTheFactories() throws Exception {
        try (Gateway g = new Gateway("018_hello", "019_impl", "017_impl", "039_classreferencer")) {
            // bundle ids of different parity: 3 (017) and 4 (039)
            BundleContext odd = g.bundle("017_impl").getBundleContext(), even = g.bundle("039_classreferencer").getBundleContext();
            // The expected ids are 3 and 4; this check pins 017 to an odd id, so the two contexts
            // really have different parities.
            assertEquals(1, g.bundle("017_impl").getBundleId() % 2);
            ServiceReference<?>[] refs = even.getAllServiceReferences("fr.weltanor.adele.bundle.hello.HelloService", null);
            assertEquals(2, refs.length);
            // The reference with the lower service.id was registered first and is taken as the
            // fixed pool; the other one is the ES/FR factory.
            ServiceReference<?> pool = (Long) refs[0].getProperty("service.id") < (Long) refs[1].getProperty("service.id") ? refs[0] : refs[1];
            ServiceReference<?> esfr = pool == refs[0] ? refs[1] : refs[0];

            // the fixed pool shares one French instance per bundle id parity
            Object p0 = even.getService(pool), p1 = odd.getService(pool);
            assertNotSame(p0, p1);
            assertEquals("\nSalut Alice !!\n", say(p0, "Alice"));
            assertEquals("\nSalut Bob !!\n", say(p1, "Bob"));
            // the ES/FR factory: Spanish for even bundle ids, French for odd ones
            assertEquals("\nHola Alice !!\n", say(even.getService(esfr), "Alice"));
            assertEquals("\nSalut Bob !!\n", say(odd.getService(esfr), "Bob"));
            // The same bundle asking for the pool again gets the identical object, because the
            // framework caches a factory's instance per bundle.
            assertSame(p0, even.getService(pool));
        }
    }

    @Test
    public void secondStartReadsWhatTheFirstWroteAndTheResources() throws Exception {
        try (Gateway g = new Gateway("031_impl")) {
            Bundle rsc = g.bundle("031_impl");
            String first = g.output();
            // Takes the text after the "Writen string:" label up to the end of that line; the
            // restart must read this exact text back from the bundle cache.
            String written = first.substring(first.indexOf("Writen string:") + "Writen string:".length()).split("\n")[0];
            rsc.stop();
            rsc.start();
            // Only output produced after the first start is checked, so the first run's lines
            // cannot satisfy these assertions.
            String second = g.output().substring(first.length());
            assertTrue(second, second.startsWith("ClassLoader delegation tree"));
            assertTrue(second, second.contains("Reading file ./fileincache.txt in bundle cache\n" + written + "\nWriting file"));
            assertTrue(second, second.contains("file1.txt at the root of the bundle"));
            assertTrue(second, second.contains("file1.txt beside the activator class"));
            assertTrue(second, second.contains("file2.txt in subdir"));
            assertTrue(second, !second.contains("can't get input stream"));
        }
    }

    /**
     * Calls sayHello reflectively because the service class comes from a bundle's class loader;
     * setAccessible lets the call through even when that class is not public.
     */
    static String say(Object hello, String name) throws Exception {
        Method m = hello.getClass().getMethod("sayHello", String.class);
        m.setAccessible(true);
        return (String) m.invoke(hello, name);
    }
}
