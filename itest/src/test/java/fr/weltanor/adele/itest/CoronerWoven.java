/*
 * The class-level setup builds one gateway that every case shares. In it, 018's bundle context
 * takes and keeps 019's hello service object, and then 019 is stopped, which leaves a reference to
 * a stopped provider. Each case then reads that state through a different view: the platform MBean
 * server, the coroner's Swing window and its tables, the heap inspector, the scripting panel, and
 * the proxy store. Because the cases depend on the static fields set in setup, BeforeClass must
 * run first and AfterClass last. The helpers wait for the window, search component trees
 * recursively, and run UI checks on the event dispatch thread, rethrowing any failure on the test
 * thread.
 */
package fr.weltanor.adele.itest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

import fr.weltanor.adele.servicecoroner.heap.HeapInspector;
import fr.weltanor.adele.servicecoroner.heap.HeapObjectInfo;
import fr.weltanor.adele.servicecoroner.mbean.ServiceCoronerMXBean;
import fr.weltanor.adele.servicecoroner.scripting.ScriptingPanel;
import fr.weltanor.adele.serviceisolation.ProxyServiceStore;

/**
 * CoronerTest's cases, in a JVM whose framework is woven with the coroner (not run by Surefire
 * itself). A consumer keeps the service object of 019's hello service, then 019 stops.
 */
public class CoronerWoven {
    /**
     * close deletes only dump files modified no earlier than one second before this class was
     * loaded.
     */
    static final long START = System.currentTimeMillis();
    /**
     * The strong reference keeps the service object reachable after its provider stops, and both
     * the stale count and the heap referrers depend on it.
     */
    static final List<Object> kept = new ArrayList<>();
    static Gateway g;
    static Bundle provider;
    static ServiceReference<?> ref;

    @BeforeClass
    public static void consumerKeepsTheServiceOfAStoppedProvider() throws Exception {
        g = new Gateway("018_hello", "019_impl");
        provider = g.bundle("019_impl");
        BundleContext consumer = g.bundle("018_hello").getBundleContext();
        ref = consumer.getServiceReference("fr.weltanor.adele.bundle.hello.HelloService");
        // The consumer still holds this service when 019 stops, so the reference becomes the one
        // stale service that is counted.
        kept.add(consumer.getService(ref));
        provider.stop();
    }

    @AfterClass
    public static void close() throws Exception {
        g.close();
        // Only files named servicecoroner…jmap in the temp directory are considered; listFiles
        // returns null if that directory cannot be listed.
        File[] dumps = new File(System.getProperty("java.io.tmpdir")).listFiles(
            (dir, name) -> name.startsWith("servicecoroner") && name.endsWith(".jmap"));
        for (File dump : dumps) {
            if (dump.lastModified() >= START - 1000) dump.delete();
        }
    }

    @Test
    public void mxBeanCountsTheStaleServiceOfTheStoppedProvider() throws Exception {
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName name = new ObjectName(ServiceCoronerMXBean.NAME);
        CompositeData history = null;
        // If no history entry has the provider's id, history stays null and the next assertion
        // fails with a NullPointerException.
        for (CompositeData d : (CompositeData[]) server.getAttribute(name, "BundleHistory")) {
            if ((Long) d.get("bundleID") == provider.getBundleId()) history = d;
        }
        assertEquals("STOPPED", history.get("lastState"));
        assertEquals(1, history.get("staleServiceCount"));

        List<CompositeData> stale = new ArrayList<>();
        // The signature names the primitive type "long" to match the operation's bundle-id
        // parameter.
        for (CompositeData d : (CompositeData[]) server.invoke(name, "getBundleReferencesInfo",
                new Object[] {provider.getBundleId()}, new String[] {"long"})) {
            if ((Boolean) d.get("stale")) stale.add(d);
        }
        assertEquals(1, stale.size());
        // The MXBean reports the reference's hash code as a string, so the expected value is
        // converted to a string.
        assertEquals(String.valueOf(ref.hashCode()), stale.get(0).get("refHashCode"));
        assertEquals(Boolean.TRUE, stale.get(0).get("providedByFactory"));
        // The first service class reported is the runtime class of the object the consumer kept.
        assertEquals(kept.get(0).getClass().getName(), ((String[]) stale.get(0).get("serviceClasses"))[0]);
    }

    @Test
    public void windowShowsTheTabsAndMarksTheStaleReferenceSuspect() throws Exception {
        JFrame frame = window();
        onEdt(() -> {
            List<String> tabs = new ArrayList<>(), frames = new ArrayList<>();
            JTabbedPane pane = find(frame, JTabbedPane.class).get(0);
            for (int i = 0; i < pane.getTabCount(); i++) tabs.add(pane.getTitleAt(i));
            assertEquals(List.of("Bundle History", "Class loader History", "Service References", "Service instances"), tabs);
            for (JInternalFrame f : find(frame, JInternalFrame.class)) frames.add(f.getTitle());
            assertTrue(frames.toString(), frames.containsAll(List.of("[Summary]", "[Scripting]", "[Log]")));

            // Refresh fills the tables. Each table is found by one of its column headers rather
            // than by its position.
            button(frame, "Refresh").doClick();
            JTable bundles = table(frame, "Symbolic name"), refs = table(frame, "Suspect"), loaders = table(frame, "Alive?");
            // The reference rows are read after the provider's bundle row is selected.
            select(bundles, provider.getBundleId());
            List<String> marks = new ArrayList<>();
            for (int row = 0; row < refs.getRowCount(); row++) {
                // Column 5 goes through the table's own renderer, so the text shown to the user is
                // checked, not the model value. With two rows, one must read SUSPECT and the other
                // must be blank.
                marks.add(((JLabel) refs.prepareRenderer(refs.getCellRenderer(row, 5), row, 5)).getText());
            }
            assertEquals(2, marks.size());
            assertTrue(marks.toString(), marks.contains("SUSPECT") && marks.contains(""));

            // 018 has no activator: its class loader is found from its jar's location
            select(bundles, g.bundle("018_hello").getBundleId());
            // Selecting 018 must show exactly one class loader row.
            assertEquals(1, loaders.getRowCount());
            assertTrue((Boolean) loaders.getValueAt(0, 2));
        });
    }

    @Test
    public void heapViewListsTheServantsInstancesAndReferrers() throws Exception {
        String servantClass = kept.get(0).getClass().getName();
        // Every instance of the servant's class is returned, each with its list of referrers.
        List<HeapObjectInfo> instances = new HeapInspector().getReferrersTree(servantClass);
        assertFalse(instances.isEmpty());
        Set<String> referrers = new HashSet<>();
        for (HeapObjectInfo instance : instances) {
            assertEquals(servantClass, instance.getClassName());
            for (HeapObjectInfo referrer : instance.getReferrers()) referrers.add(referrer.getClassName());
        }
        // the coroner's own weak records of the servant and the consumer's list
        assertTrue(referrers.toString(), referrers.contains("java.util.WeakHashMap$Entry"));
        // An ArrayList stores its elements in an Object[], and this array name shows the list kept
        // as referrer.
        assertTrue(referrers.toString(), referrers.contains("[Ljava.lang.Object;"));
    }

    @Test
    public void scriptSeesTheSystemContextAsCtx() throws Exception {
        // window() waits for the coroner frame. The panel's first text area is the script input
        // and the second is the output.
        ScriptingPanel panel = find(window(), ScriptingPanel.class).get(0);
        List<JTextArea> areas = find(panel, JTextArea.class);
        AtomicReference<String> output = new AtomicReference<>();
        onEdt(() -> {
            areas.get(0).setText("ctx.getBundles().length");
            button(panel, "Run").doClick();
            // The output after the first run is saved, and the later assertions read only the text
            // that follows this prefix.
            output.set(areas.get(1).getText());
            areas.get(0).setText("ctx.noSuchMethod()");
            button(panel, "Run").doClick();
            // a Java method that throws: what was printed before it, then its error
            areas.get(0).setText("print('printed first'); ctx.installBundle('file:/nonexistent/x.jar')");
            button(panel, "Run").doClick();
        });
        // The script's result is the system context's bundle count followed by a newline.
        assertEquals(g.context().getBundles().length + "\n", output.get());
        assertTrue(areas.get(1).getText(), areas.get(1).getText().substring(output.get().length()).contains("noSuchMethod"));
        // The failed install is printed after the earlier print output, as the exception's class
        // and message.
        assertTrue(areas.get(1).getText(), areas.get(1).getText().endsWith("\nprinted first\norg.osgi.framework.BundleException: Unable to cache bundle: file:/nonexistent/x.jar\n"));
    }

    @Test
    public void proxyForwardsUntilItsServiceUnregisters() throws Exception {
        BundleContext ctx = g.context();
        ProxyServiceStore store = ProxyServiceStore.getInstance();
        // The store gets service events through this listener, and that is how it learns the
        // registration was removed.
        ctx.addServiceListener(store);
        Filter servant = ctx.createFilter("(name=coroner)");
        ServiceRegistration<?> reg = ctx.registerService(Filter.class.getName(), servant, null);
        // The proxy implements Filter and forwards to the servant. A second request for the same
        // reference returns the same proxy object.
        Filter proxy = (Filter) store.getProxy(reg.getReference(), servant);
        assertTrue(proxy.matches(Map.of("name", "coroner")));
        assertFalse(proxy.matches(Map.of("name", "other")));
        assertSame(proxy, store.getProxy(reg.getReference(), servant));
        reg.unregister();
        try {
            // After unregister, the proxy must throw IllegalStateException instead of forwarding.
            proxy.matches(Map.of("name", "coroner"));
            fail("the proxy still forwards");
        } catch (IllegalStateException expected) {
        }
    }

    /**
     * Polls every 100 ms for up to 30 s, because the coroner window can appear after the framework
     * has started. It returns the first showing frame whose title starts with ServiceCoroner.
     */
    static JFrame window() throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            for (Frame f : Frame.getFrames()) {
                if (f.isShowing() && f.getTitle().startsWith("ServiceCoroner")) return (JFrame) f;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no coroner window");
    }

    /**
     * Depth first through nested containers, adding matching components in the order they are
     * found; the root container itself is not tested.
     */
    static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(find((Container) child, type));
        }
        return found;
    }

    /**
     * Returns the first button found whose text matches exactly.
     */
    static AbstractButton button(Container c, String text) {
        for (AbstractButton b : find(c, AbstractButton.class)) {
            if (text.equals(b.getText())) return b;
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Returns the first table that has a column with this header.
     */
    static JTable table(Container c, String column) {
        for (JTable t : find(c, JTable.class)) {
            for (int i = 0; i < t.getColumnCount(); i++) {
                if (column.equals(t.getColumnName(i))) return t;
            }
        }
        throw new AssertionError("no table with " + column);
    }

    /**
     * Column 0 must hold the bundle id as a Long. If several rows match, the last one is selected;
     * if none match, the selection does not change.
     */
    static void select(JTable bundles, long bundleId) {
        for (int row = 0; row < bundles.getRowCount(); row++) {
            if (Long.valueOf(bundleId).equals(bundles.getValueAt(row, 0))) bundles.setRowSelectionInterval(row, row);
        }
    }

    interface Check { void run() throws Exception; }

    /**
     * invokeAndWait blocks until the check has finished on the event dispatch thread. An exception
     * thrown there would not reach JUnit, so it is captured and rethrown here, with Exceptions and
     * Errors kept apart.
     */
    static void onEdt(Check check) throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                check.run();
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        if (failure.get() instanceof Exception) throw (Exception) failure.get();
        if (failure.get() != null) throw (Error) failure.get();
    }
}
