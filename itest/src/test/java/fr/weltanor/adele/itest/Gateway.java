package fr.weltanor.adele.itest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * An embedded Felix holding the named bundles of the launcher's bundle/ folder, as the gateway's
 * start lays them out. Everything written on System.out while it runs is kept for the tests.
 */
public class Gateway implements AutoCloseable {
    /**
     * Overridable with -Dgateway.bundles. The default path is relative to the working directory of
     * the test run.
     */
    public static final File BUNDLES = new File(System.getProperty("gateway.bundles", "../launcher/target/felix/bundle"));
    /**
     * These are jar-name prefixes, not symbolic names. The trailing dash keeps them from matching
     * other jars whose names share the same start.
     */
    public static final String SHELL = "org.apache.felix.shell-", LOG = "org.apache.felix.log-";

    /**
     * This buffer is shared by every Gateway in the JVM. Each instance reads only from its own
     * mark onward.
     */
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static {
        final PrintStream console = System.out;
        // From here on, System.out writes to both the original console and OUT. It autoflushes, so
        // text reaches OUT as soon as a line is printed.
        System.setOut(new PrintStream(new OutputStream() {
            // Single bytes go through the array write, so both copies always stay in step.
            public void write(int b) { write(new byte[] {(byte) b}, 0, 1); }
            public void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                // Bundle threads print while tests read output(), so every access to OUT locks on
                // it.
                synchronized (OUT) { OUT.write(b, off, len); }
            }
        }, true));
    }

    private final Felix felix;
    private final int mark;

    /** Starts a framework with the jars of bundle/ whose names begin with each prefix, in order. */
    public Gateway(String... prefixes) throws Exception {
        this(new HashMap<String, String>(), prefixes);
    }

    public Gateway(Map<String, String> properties, String... prefixes) throws Exception {
        // The mark is taken before the framework starts, so what bundles print while starting is
        // part of output().
        synchronized (OUT) { mark = OUT.size(); }
        Map<String, String> config = new HashMap<>(properties);
        // Each gateway gets a fresh temporary bundle cache, so no state from an earlier gateway or
        // run is reused.
        config.put("org.osgi.framework.storage", Files.createTempDirectory("felix").toString());
        config.put("org.osgi.framework.storage.clean", "onFirstInit");
        felix = new Felix(config);
        felix.start();
        List<Bundle> installed = new ArrayList<>();
        for (String prefix : prefixes) {
            installed.add(install(prefix));
        }
        // Everything is installed before anything is started, so a bundle can resolve against
        // bundles listed after it. Fragments cannot be started and are skipped.
        for (Bundle b : installed) {
            if (b.getHeaders().get("Fragment-Host") == null) b.start();
        }
    }

    public static File jar(String prefix) {
        // Exactly one jar must match. A missing folder (null) or a prefix that matches two jars
        // both throw.
        File[] jars = BUNDLES.listFiles((dir, name) -> name.startsWith(prefix) && name.endsWith(".jar"));
        if (jars == null || jars.length != 1) throw new IllegalArgumentException("no single jar " + prefix + " in " + BUNDLES);
        return jars[0];
    }

    public Bundle install(String prefix) throws Exception {
        return context().installBundle(jar(prefix).toURI().toString());
    }

    public BundleContext context() {
        return felix.getBundleContext();
    }

    /** The installed bundle whose location names the jar of that prefix. */
    public Bundle bundle(String prefix) {
        for (Bundle b : context().getBundles()) {
            // The first bundle in framework order whose jar name starts with the prefix wins.
            if (new File(b.getLocation()).getName().startsWith(prefix)) return b;
        }
        throw new IllegalArgumentException("no bundle " + prefix);
    }

    /** Runs one command line through the Felix shell service, as typed at its prompt. */
    public String shell(String command) throws Exception {
        // Fails if no shell service is registered. With several, the first reference is used.
        ServiceReference<?> ref = context().getAllServiceReferences("org.apache.felix.shell.ShellService", null)[0];
        Object shell = context().getService(ref);
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(result, true);
        // The interface is loaded through the registering bundle, so the Method matches the
        // service object's class space.
        ref.getBundle().loadClass("org.apache.felix.shell.ShellService").getMethod("executeCommand", String.class, PrintStream.class, PrintStream.class)
            .invoke(shell, command, ps, ps);
        context().ungetService(ref);
        return result.toString();
    }

    /** What was printed on System.out since this gateway started. */
    public String output() {
        // Bytes from the mark to the current end, decoded with the platform charset.
        synchronized (OUT) { return new String(OUT.toByteArray(), mark, OUT.size() - mark); }
    }

    /** Waits until the output holds the text, and returns the output. */
    public String awaitOutput(String text, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!output().contains(text) && System.currentTimeMillis() < end) Thread.sleep(50);
        return output();
    }

    /** Calls the public method of that name and argument count on an object of a bundle's class. */
    public static Object call(Object target, String name, Object... args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                // The method is public, but its class, coming from a bundle, may not be. When
                // overloads share the argument count, the first one getMethods returns is called.
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    public void close() throws Exception {
        felix.stop();
        // Waits at most 10 s for the framework to stop.
        felix.waitForStop(10000);
    }
}
