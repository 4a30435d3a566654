/*
 * Integration tests that start a Gateway holding the Wire Admin host bundles plus each test's own
 * bundles, drive the wa shell command and read the console output. They check that wires carry
 * measurements from producer to consumer, and they reach the binder service by reflection through
 * classes loaded from the bundles. Each Gateway is closed by try-with-resources, so every test
 * starts from a fresh one.
 */
package fr.weltanor.adele.itest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceReference;

/**
 * 012's wa command wiring 013's measurement producer to 029's and 034's consumers through Wire
 * Admin, and 038's binder wiring 013 to 034 from its metadata.
 */
public class WireAdminTest {
    /**
     * Service pids, used both as wa command arguments and as the values expected in
     * wireadmin.producer.pid and wireadmin.consumer.pid.
     */
    static final String PRODUCER = "fr.weltanor.adele.osgi.util.fictivemeasurement";
    static final String CONSUMER = "fr.weltanor.adele.osgi.util.StringConsumer";
    static final String PASSIVE = "fr.weltanor.adele.osgi.util.PassiveStringConsumer";
    static final String BINDER = "fr.weltanor.adele.bundle.wireadminbinder.WireAdminBinderService";
    /**
     * These names come first in the array given to Gateway, ahead of the test's own bundle names.
     */
    static final String[] HOST = {"osgi.cmpn", "org.eclipse.equinox.util", "org.eclipse.equinox.wireadmin", Gateway.SHELL, "012_bundle"};

    /**
     * The unit V set here is what the assertions later find, as " V\"" in the consumer output and
     * as org.osgi.util.measurement.Unit=V among the producer's properties.
     */
    static Gateway gateway(String... parts) throws Exception {
        Map<String, String> props = new HashMap<>();
        props.put("fr.weltanor.adele.bundle.fictivemeasurementproducer.polldelay", "200");
        props.put("fr.weltanor.adele.bundle.fictivemeasurementproducer.unit", "V");
        // For example, gateway("013_bundle") gives six names: the five HOST names, then
        // 013_bundle.
        String[] all = new String[HOST.length + parts.length];
        System.arraycopy(HOST, 0, all, 0, HOST.length);
        System.arraycopy(parts, 0, all, HOST.length, parts.length);
        return new Gateway(props, all);
    }

    @Test
    public void createdWireCarriesTheMeasurementsToTheStringConsumerUntilDeleted() throws Exception {
        try (Gateway g = gateway("013_bundle", "034_stringconsumer")) {
            // The extra property site=lab must be echoed in the created wire's description.
            String created = g.shell("wa create " + PRODUCER + " " + CONSUMER + " site=lab");
            assertTrue(created, created.contains("wire created:") && created.contains("site=lab"));
            // Waits up to 30000 ms for the consumer's line quoting a value that ends in " V".
            String out = g.awaitOutput(" V\" on wire Wire[", 30000);
            assertTrue(out, out.contains("StringConsumer: updated object \""));

            String wires = g.shell("wa wires connected");
            assertTrue(wires, wires.contains("Wire #0: valid, connected") && wires.contains("wireadmin.consumer.pid=" + CONSUMER));
            // 14 is the length of "wireadmin.pid="; the pid runs up to the next whitespace, so
            // "wireadmin.pid=abc\n" gives "abc".
            String pid = wires.substring(wires.indexOf("wireadmin.pid=") + 14).split("\\s")[0];
            assertTrue(g.shell("wa delete " + pid).contains("1 wire(s) deleted"));
            // This was the only wire, so after its deletion the listing is empty.
            assertTrue(g.shell("wa wires").contains("No wire with this filter or this option"));
        }
    }

    @Test
    public void producerPushesToThePassiveConsumerAndDeleteAllRemovesEveryWire() throws Exception {
        try (Gateway g = gateway("013_bundle", "029_passivestringconsumer", "034_stringconsumer")) {
            // The Consumer interface is loaded through 012_bundle's class loader, so the proxy
            // implements the interface as that bundle sees it.
            Class<?> consumer = g.bundle("012_bundle").loadClass("org.osgi.service.wireadmin.Consumer");
            Hashtable<String, Object> counts = new Hashtable<>();
            counts.put("service.pid", "counts");
            // An int array property checks that wa consumers prints arrays comma-joined and
            // tab-indented, as "1,2,3".
            counts.put("counts", new int[] {1, 2, 3});
            g.context().registerService(consumer.getName(),
                Proxy.newProxyInstance(consumer.getClassLoader(), new Class<?>[] {consumer}, (p, m, a) -> null), counts);
            String producers = g.shell("wa producers"), consumers = g.shell("wa consumers");
            assertTrue(producers, producers.contains("service.pid=" + PRODUCER) && producers.contains("org.osgi.util.measurement.Unit=V"));
            assertTrue(consumers, consumers.contains("service.pid=" + PASSIVE) && consumers.contains("service.pid=" + CONSUMER)
                && consumers.contains("\tcounts=1,2,3\n\tobjectClass="));
            g.shell("wa create " + PRODUCER + " " + PASSIVE);
            g.shell("wa create " + PRODUCER + " " + CONSUMER);
            String out = g.awaitOutput("PassiveStringConsumer: updated object \"", 30000);
            assertTrue(out, out.contains("PassiveStringConsumer: updated object \""));

            // The filter keeps only the passive consumer's wire, so the listing shows Wire #0 and
            // no Wire #1.
            String one = g.shell("wa wires (wireadmin.consumer.pid=" + PASSIVE + ")");
            assertTrue(one, one.contains("Wire #0") && !one.contains("Wire #1"));
            // Two wires were created above, so a second deleteall finds none.
            assertTrue(g.shell("wa deleteall").contains("2 wire(s) deleted"));
            assertTrue(g.shell("wa deleteall").contains("No wire found"));
        }
    }

    @Test
    public void badArgumentsGiveTheCommandsErrors() throws Exception {
        try (Gateway g = gateway()) {
            assertTrue(g.shell("wa delete nosuchwire").contains("No wire found"));
            assertTrue(g.shell("wa update nosuchwire a=1").contains("No wire found"));
            // This filter lacks its closing parenthesis.
            assertTrue(g.shell("wa wires (&(a=1)").contains("Filter invalid syntax"));
            assertTrue(g.shell("wa create " + PRODUCER).contains("Producer or Consumer pid is missing"));
            assertTrue(g.shell("wa create a b wireadmin.pid=x").contains("The value of wireadmin.pid cannot be set as a property"));
            String help = g.shell("wa help");
            // help is not a sub-command, so the reply pairs the unknown-sub-command error with the
            // usage list.
            assertTrue(help, help.contains("Unknown sub-command") && help.contains("wa deleteall\tdelete all Wires"));
        }
    }

    @Test
    public void binderWiresItsPairByItselfAndDropsTheWireWhenTheConsumerGoes() throws Exception {
        // No wa create here: 038 wires 013 to 034 by itself from its metadata, with the kxml stub
        // and 001_fr alongside.
        try (Gateway g = gateway("013_bundle", "034_stringconsumer", "stubs-kxml", "001_fr", "038_wireadminbinder")) {
            String out = g.awaitOutput("StringConsumer: updated object \"", 30000);
            assertTrue(out, out.contains(" V\" on wire Wire["));
            Object[] wires = managedWires(g);
            assertEquals(1, wires.length);
            // The Wire class comes from 034's class loader so that getProperties can be called
            // reflectively on the returned object.
            Dictionary<?, ?> properties = (Dictionary<?, ?>) g.bundle("034_stringconsumer")
                .loadClass("org.osgi.service.wireadmin.Wire").getMethod("getProperties").invoke(wires[0]);
            assertEquals(PRODUCER, properties.get("wireadmin.producer.pid"));
            assertEquals(Integer.valueOf(1), properties.get("binder.priority"));
            // Both ids select the same single wire, while an unknown id gives an empty array.
            assertEquals(1, managedWires(g, "measurement", "measurement2string").length);
            assertEquals(0, managedWires(g, "nosuchapp").length);
            assertTrue(g.shell("wa wires").contains("wireadmin.consumer.pid=" + CONSUMER));

            // Must run before the stop, so that the binder's deletion and the listener
            // notification overlap; the output is then checked for
            // ConcurrentModificationException.
            slowToPrint(g);
            g.bundle("034_stringconsumer").stop();
            // Asserted right after stop with no wait, so the binder must drop the wire during the
            // stop.
            assertEquals(0, managedWires(g).length);
            assertFalse(g.output(), g.output().contains("ConcurrentModificationException"));
            assertTrue(g.shell("wa wires").contains("No wire with this filter or this option"));
            g.bundle("034_stringconsumer").start();
            assertEquals(1, managedWires(g).length);
        }
    }

    @Test
    public void binderForgetsTheWiresDeletedThroughWireAdmin() throws Exception {
        try (Gateway g = gateway("013_bundle", "034_stringconsumer", "stubs-kxml", "001_fr", "038_wireadminbinder")) {
            assertEquals(1, managedWires(g).length);
            assertTrue(g.shell("wa deleteall").contains("1 wire(s) deleted"));
            // The binder learns of this deletion through Wire Admin, so the loop polls every 50 ms
            // for up to 30 s.
            long end = System.currentTimeMillis() + 30000;
            while (managedWires(g).length > 0 && System.currentTimeMillis() < end) Thread.sleep(50);
            assertEquals(0, managedWires(g).length);
        }
    }

    /**
     * Gives the binder's wires a property slow to print: as 038 deletes a wire it builds its trace text (even
     * with the trace off), which leaves the Wire Admin's thread the time to tell 038's listener of the deletion.
     */
    static void slowToPrint(Gateway g) throws Exception {
        Hashtable<String, Object> props = new Hashtable<>();
        // toString sleeps 500 ms, so whatever prints the wire's properties is slowed by that much.
        props.put("slow", new Object() { public String toString() { try { Thread.sleep(500); } catch (InterruptedException e) { } return "slow"; } });
        Bundle b = g.bundle("034_stringconsumer");
        Class<?> admin = b.loadClass("org.osgi.service.wireadmin.WireAdmin");
        // Takes the first WireAdmin reference; the WireAdmin and Wire types are loaded from 034 so
        // that they match the returned wires.
        Object wa = g.context().getService(g.context().getAllServiceReferences(admin.getName(), null)[0]);
        for (Object w : managedWires(g)) admin.getMethod("updateWire", b.loadClass("org.osgi.service.wireadmin.Wire"), Dictionary.class).invoke(wa, w, props);
    }

    /** The binder service's getManagedWires, of every wire app or of the ones with these ids. */
    static Object[] managedWires(Gateway g, String... ids) throws Exception {
        ServiceReference<?> ref = g.context().getAllServiceReferences(BINDER, null)[0];
        // One String parameter type per id, so no ids selects the no-argument getManagedWires and
        // two ids select the two-String overload.
        Class<?>[] types = new Class<?>[ids.length];
        Arrays.fill(types, String.class);
        Method m = ref.getBundle().loadClass(BINDER).getMethod("getManagedWires", types);
        // The cast to Object[] spreads the ids as separate arguments instead of passing the array
        // as one argument.
        return (Object[]) m.invoke(g.context().getService(ref), (Object[]) ids);
    }
}
