/*
 * Runs shell commands on one Gateway that the whole class shares, and checks both the text each
 * command returns and the framework state it changes. start waits until help lists every name in
 * COMMANDS, so each test can assume all of them are present. Shell variables set by one command,
 * such as greeting, color and m2_repo, remain visible to later commands and tests. Services that
 * the tests register through g.context() give waitfor, invoke and failifnot something to match.
 */
package fr.weltanor.adele.itest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;

/** 040's script commands (iPOJO components) and 010's invoke, stress and setvar in the Felix shell. */
public class ShellTest {
    /**
     * listsAll accepts a name only when it fills a whole line of help output. A name added here
     * therefore also makes start wait for it.
     */
    static final String[] COMMANDS = {"#", "deploy", "echo", "failifnot", "gc", "log", "mvndeploy", "properties",
        "set", "setproperty", "wait", "waitfor", "invoke", "stress", "setvar"};
    /**
     * invoke, stress and setvar use this filter to select the ShellContext service. Its getVar
     * returns the value given with set, as the invoke test shows.
     */
    static final String CONTEXT = "(objectClass=fr.weltanor.adele.escoffier.shell.ShellContext)";
    static Gateway g;

    @BeforeClass
    public static void start() throws Exception {
        // After the Gateway is built, help is polled every 100 ms for up to 30 s. If the deadline
        // passes, start still returns, and the first assertion on help shows what is missing.
        g = new Gateway(Gateway.SHELL, Gateway.LOG, "org.apache.felix.ipojo-", "040_escoffier", "010_adele");
        // iPOJO creates the instances on its own thread
        long end = System.currentTimeMillis() + 30000;
        while (!listsAll(g.shell("help")) && System.currentTimeMillis() < end) Thread.sleep(100);
    }

    static boolean listsAll(String help) {
        // The newline placed before help lets the first line match too. Wrapping each name in
        // newlines means set does not match inside setvar or setproperty.
        for (String c : COMMANDS) if (!("\n" + help).contains("\n" + c + "\n")) return false;
        return true;
    }

    @AfterClass
    public static void stop() throws Exception {
        g.close();
    }

    @Test
    public void helpListsTheCommandsAndEchoShowsAVariableThatSetGave() throws Exception {
        // The full help text is the failure message, so a missing command can be seen in it.
        assertTrue(g.shell("help"), listsAll(g.shell("help")));
        assertEquals("[assignation : greeting = hello world]\n", g.shell("set greeting hello world"));
        // ${unknown} is printed as written because no variable of that name was set.
        assertEquals("hello world, ${unknown}\n", g.shell("echo ${greeting}, ${unknown}"));
        String props = g.shell("properties");
        assertTrue(props, props.contains("System properties:") && props.contains("\norg.osgi.framework.vendor=")
            && props.contains("Shell properties:") && props.contains("\ngreeting=hello world\n"));
    }

    @Test
    public void waitforReturnsWhenTheServiceComesAndTimesOutOnOneThatNeverDoes() throws Exception {
        // Another thread registers the late service after one second while waitfor blocks this
        // thread. The 60 s timeout and the 30 s bound on the elapsed time show that the wait ended
        // on the registration, not on the timeout.
        new Thread(() -> {
            try {
                Thread.sleep(1000);
                g.context().registerService(Runnable.class.getName(), (Runnable) () -> {}, props("late"));
            } catch (InterruptedException e) {
            }
        }).start();
        long start = System.currentTimeMillis();
        String out = g.shell("waitfor service -timeout 60 (name=late)");
        assertTrue(out, out.startsWith("a service matching (name=late) is available after a "));
        assertTrue(System.currentTimeMillis() - start < 30000);

        // With a one-second timeout and nothing matching, waitfor returns its timeout text instead
        // of failing the shell call.
        assertEquals("no service matching (name=never) are available after a 1 seconds wait\n",
            g.shell("waitfor service -timeout 1 (name=never)"));
        // the listener is gone once the wait ends: a later match interrupts nobody
        g.context().registerService(Runnable.class.getName(), (Runnable) () -> {}, props("never"));
        assertFalse(Thread.interrupted());

        // A missing timeout argument and an unbalanced filter are both reported as text.
        assertTrue(g.shell("waitfor service").startsWith("option taken at least an argument"));
        assertEquals("(name=late is not a valid LDAP filter\n", g.shell("waitfor service -timeout 1 (name=late"));
    }

    @Test
    public void failifnotReportsOnlyAFalseFilter() throws Exception {
        // org.osgi.framework.vendor appears among the properties, so this filter holds and the
        // output is empty.
        assertEquals("", g.shell("failifnot filter (org.osgi.framework.vendor=*)"));
        assertEquals("FAIL since (shell.absent=1) false\n", g.shell("failifnot filter (shell.absent=1)"));
        // A malformed filter only has to produce some message; its wording is not fixed by the
        // test.
        assertTrue(g.shell("failifnot filter (a=1").length() > 1);
    }

    @Test
    public void deployStartsABundleAndMvndeployFindsOneInTheRepository() throws Exception {
        // deploy receives the jar as a URI string, and its output repeats that same string.
        String jar = Gateway.jar("018_hello").toURI().toString();
        String out = g.shell("deploy " + jar);
        assertTrue(out, out.contains(jar + " is installed as ") && out.contains("Starting " + jar));
        assertEquals(Bundle.ACTIVE, g.bundle("018_hello").getState());

        // mvndeploy refuses to run until m2_repo is set. The next line points m2_repo at the
        // bundle directory.
        assertEquals("The 'm2_repo' variable must be set\n", g.shell("mvndeploy 039_class"));
        g.shell("set m2_repo " + Gateway.BUNDLES.getAbsolutePath());
        // --install leaves the bundle in INSTALLED, so no Starting line is printed.
        out = g.shell("mvndeploy --install 039_class");
        assertTrue(out, out.startsWith("Artifact 039_class found in ") && !out.contains("Starting"));
        assertEquals(Bundle.INSTALLED, g.bundle("039_classreferencer").getState());
    }

    @Test
    public void commentWaitAndGc() throws Exception {
        assertEquals("", g.shell("# any comment"));
        long start = System.currentTimeMillis();
        assertEquals("", g.shell("wait 1"));
        assertTrue(System.currentTimeMillis() - start >= 1000);
        // The optional minus sign allows gc to report a negative byte count.
        assertTrue(g.shell("gc").matches("-?\\d+ bytes collected in \\d+ ms\n"));
    }

    @Test
    public void invokeStressAndSetvarCallAServiceMethod() throws Exception {
        g.shell("set color blue");
        String out = g.shell("invoke " + CONTEXT + " getVar color");
        // invoke first prints the method it resolved, with the parameter types and the target
        // service.id, then prints the returned value on its own line.
        assertTrue(out, out.matches("invoke .*getVar\\(java.lang.String\\) of service.id=\\d+ \\.\\.\\.\nblue\n"));
        out = g.shell("stress 20 " + CONTEXT + " getLocalMap");
        assertTrue(out, out.contains("Minimum time per call (ms): ") && out.contains("Total time for 20 calls (ms): "));
        // setvar stores the value that getVar returns in v, so the later echo ${v} prints blue.
        g.shell("setvar v " + CONTEXT + " getVar color");
        assertEquals("blue\n", g.shell("echo ${v}"));

        assertEquals("The service filter (a=1 is unvalid\n", g.shell("invoke (a=1 getVar color"));
        // With the method name and its arguments missing, setvar prints its usage line.
        assertEquals("setvar <varname> <serviceFilter> <methodName> <argv0> ...\n", g.shell("setvar v " + CONTEXT));

        // This anonymous class is registered as Object and has a repeat(String, int). invoke on it
        // with the arguments "ab 2" reports that the method is not implemented.
        g.context().registerService(Object.class.getName(), new Object() {
            public String repeat(String text, int times) { return text.repeat(times); }
        }, props("repeater"));
        assertEquals("The service does not implement this method\n", g.shell("invoke (name=repeater) repeat ab 2"));
    }

    /**
     * Builds the name property that the (name=...) filters in these tests match.
     */
    static Hashtable<String, Object> props(String name) {
        Hashtable<String, Object> p = new Hashtable<>();
        p.put("name", name);
        return p;
    }
}
