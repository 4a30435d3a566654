/*
 * The tests start the service binder stub with 018 and one of 020, 011 or 022. They reach the
 * published services through ref() and Gateway.call(). The 020 tests set the language through the
 * MBean or through Config Admin, then wait with awaitProperty() for the ManagedService properties
 * to follow. The 022 tests call the CronService's private fire() through fire() and cut out the
 * text its timers print. The last test adds two proxy timers to check that one that throws does
 * not stop the other.
 */
package fr.weltanor.adele.itest;

import static fr.weltanor.adele.itest.Gateway.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.Hashtable;

import javax.management.Attribute;
import javax.management.DynamicMBean;

import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceReference;

/** 020's and 011's hello MBeans and 022's timed hello, run by the service binder stand-in. */
public class ServiceBinderTest {
    /**
     * Both the pid of 020's configuration and the class name its MBean is published under.
     */
    static final String MBEAN = "fr.weltanor.adele.bundle.hellombean.HelloServiceMBean";
    static final String MANAGED = "org.osgi.service.cm.ManagedService";

    @Test
    public void languageSetThroughTheMBeanOrConfigAdmin() throws Exception {
        try (Gateway g = new Gateway("org.apache.felix.configadmin", "stubs-servicebinder", "018_hello", "020_hellombean")) {
            // Config Admin has no configuration yet: the service republishes its defaults, with its pid
            ServiceReference<?> managed = ref(g, MANAGED);
            // Config Admin updates the ManagedService asynchronously, so the property is polled
            // rather than read once.
            awaitProperty(managed, "language", "fr");
            assertEquals(MBEAN, managed.getProperty("service.pid"));

            // Setting the language on the MBean changes the very next greeting.
            Object hello = g.context().getService(ref(g, MBEAN));
            call(hello, "setLanguage", "it");
            assertEquals("\nCiao Bob !!\n", call(hello, "sayHello", "Bob"));

            Object admin = g.context().getService(ref(g, "org.osgi.service.cm.ConfigurationAdmin"));
            // Passing null as the location leaves the configuration unbound to a bundle location.
            Object config = call(admin, "getConfiguration", MBEAN, null);
            Hashtable<String, Object> props = new Hashtable<>();
            props.put("language", "de");
            // Put as an Integer, so the assertEquals at 518 compares it with the Integer the MBean
            // returns.
            props.put("countryCode", 49);
            // update hands the properties to the ManagedService on Config Admin's own thread,
            // hence the wait that follows.
            call(config, "update", props);
            awaitProperty(managed, "language", "de");
            assertEquals("\nHallo Bob !!\n", call(hello, "sayHello", "Bob"));
            assertEquals(49, call(hello, "getCountryCode"));
            assertEquals(MBEAN, managed.getProperty("service.pid"));
        }
    }

    @Test
    public void languageSurvivesAStopAndStart() throws Exception {
        try (Gateway g = new Gateway("org.apache.felix.configadmin", "stubs-servicebinder", "018_hello", "020_hellombean")) {
            awaitProperty(ref(g, MANAGED), "language", "fr");
            call(g.context().getService(ref(g, MBEAN)), "setLanguage", "es");
            Bundle b = g.bundle("020_hellombean");
            // Restarting 020 republishes its services, so new references are looked up below.
            b.stop();
            b.start();
            // Config Admin, still without a configuration, publishes the language as it stands
            awaitProperty(ref(g, MANAGED), "language", "es");
            Object hello = g.context().getService(ref(g, MBEAN));
            assertEquals("\nHola Bob !!\n", call(hello, "sayHello", "Bob"));
        }
    }

    @Test
    public void adeleDynamicMBeanAndConfigMBeanSetTheLanguage() throws Exception {
        try (Gateway g = new Gateway("org.apache.felix.configadmin", "stubs-servicebinder", "018_hello", "011_adele")) {
            // javax.management comes from the JDK, shared by every class space, so the service can
            // be cast to DynamicMBean directly.
            DynamicMBean dynamic = (DynamicMBean) g.context().getService(ref(g, DynamicMBean.class.getName()));
            Object config = g.context().getService(ref(g, "fr.weltanor.adele.service.hellombean.ConfigMBean"));
            Object hello = g.context().getService(ref(g, "fr.weltanor.adele.bundle.hello.HelloService"));
            // The dynamic MBean's attribute is named "Language", capitalised.
            assertEquals("fr", dynamic.getAttribute("Language"));

            dynamic.setAttribute(new Attribute("Language", "it"));
            assertEquals("it", call(config, "getLanguage"));
            assertEquals("\nCiao Bob !!\n", call(hello, "sayHello", "Bob"));

            call(config, "setLanguage", "de");
            assertEquals("de", dynamic.getAttribute("Language"));
            assertEquals("\nHallo Bob !!\n", call(hello, "sayHello", "Bob"));

            // reset takes the language back to fr, hence "Salut".
            dynamic.invoke("reset", null, null);
            assertEquals("\nSalut Bob !!\n", call(hello, "sayHello", "Bob"));
        }
    }

    @Test
    public void timedHelloGreetsAtItsSecondsOnceItsServicesAreBound() throws Exception {
        try (Gateway g = new Gateway("stubs-servicebinder", "018_hello", "022_impl")) {
            // The cron service is driven by hand through fire() below, so no test has to wait for
            // the real clock.
            Object cron = g.context().getService(ref(g, "fr.weltanor.cronservice.CronService"));
            // no HelloService: the component stays inactive and adds no timer
            assertEquals("", fire(g, cron, 10));

            Bundle hello = g.install("019_impl");
            hello.start();
            // Seconds 10 and 20 trigger 022's two timers, greeting Alice and Durand.
            String alice = fire(g, cron, 10), durand = fire(g, cron, 20);
            // The greeting is either French or Spanish, depending on which HelloService of 019 is
            // bound.
            assertTrue(alice, alice.matches("(?s).*\n(Salut|Hola) Alice at .* !!\n\n"));
            assertTrue(durand, durand.matches("(?s).*\n(Salut|Hola) Durand at .* !!\n\n"));

            // Stopping 019 removes the HelloService, so 022 falls back to having no timer.
            hello.stop();
            assertEquals("", fire(g, cron, 10));
            hello.start();
            assertTrue(fire(g, cron, 10).contains("Alice at"));

            // Stopping 022 must remove both its timers from the cron service.
            g.bundle("022_impl").stop();
            assertEquals("", fire(g, cron, 10));
            assertEquals("", fire(g, cron, 20));
        }
    }

    @Test
    public void aTimerThatThrowsLeavesTheCronServiceFiringTheOthers() throws Exception {
        try (Gateway g = new Gateway("stubs-servicebinder", "018_hello", "022_impl")) {
            Object cron = g.context().getService(ref(g, "fr.weltanor.cronservice.CronService"));
            Class<?> timerObject = g.bundle("022_impl").loadClass("fr.weltanor.cronservice.TimerObject");
            // The proxy implements TimerObject as loaded by 022, so the cron service accepts it;
            // its handler throws when the first argument is "fails" and prints otherwise.
            Object timer = Proxy.newProxyInstance(timerObject.getClassLoader(), new Class<?>[] {timerObject}, (proxy, method, args) -> {
                if (args[0].equals("fails")) throw new IllegalStateException("timer fails");
                System.out.println("timer ticks");
                return null;
            });
            // The pattern is matched every second, so each tick calls both timers, the failing one
            // added first.
            call(cron, "add", timer, "fails", "* * | * * * * * *");
            call(cron, "add", timer, "ticks", "* * | * * * * * *");
            // on the service's own clock, each second calls both, the one that throws first
            assertTrue(g.awaitOutput("timer ticks\ntimer ticks\n", 5000).contains("timer ticks\ntimer ticks\n"));
        }
    }

    /** Drives the cron service's clock to that second, and returns what the timers printed. */
    static String fire(Gateway g, Object cron, int second) throws Exception {
        // Keeps the current date and time and only forces the seconds.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.SECOND, second);
        // Output printed before the call is skipped by its length.
        int mark = g.output().length();
        // fire is private and looked up with getDeclaredMethod, so it must be declared by the cron
        // object's own class.
        Method fire = cron.getClass().getDeclaredMethod("fire", Calendar.class);
        fire.setAccessible(true);
        fire.invoke(cron, time);
        // Drops the "event: ..." lines printed by other listeners, leaving only what the timers
        // wrote.
        return g.output().substring(mark).replaceAll("event: .*\n", "");
    }

    /** The first service of that class, whatever class space it lives in. */
    static ServiceReference<?> ref(Gateway g, String clazz) throws Exception {
        // getAllServiceReferences gives null, not an empty array, when nothing matches.
        ServiceReference<?>[] refs = g.context().getAllServiceReferences(clazz, null);
        return refs == null ? null : refs[0];
    }

    static void awaitProperty(ServiceReference<?> ref, String key, Object value) throws InterruptedException {
        // Polls up to 200 times 50 ms, 10 s in all, then asserts, so a timeout fails with both
        // values shown.
        for (int i = 0; i < 200 && !value.equals(ref.getProperty(key)); i++) Thread.sleep(50);
        assertEquals(value, ref.getProperty(key));
    }
}
