/*
 * The first two tests start 028 with the Felix metatype, shell, log and kxml bundles. The first
 * reads 028's MetaTypeProvider through reflective calls, and the second drives its shell command
 * and reads what it prints. The third starts 037 and reaches its configuration object through the
 * Felix bundle's activator. It changes one value, stops the bundle and checks that the value is
 * written to the bundle's data file. It then starts the bundle again and checks that the value is
 * read back.
 */
package fr.weltanor.adele.itest;

import static fr.weltanor.adele.itest.Gateway.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.Configurable;
import org.osgi.framework.ServiceReference;

/** 028's metatype provider and command, 037's configuration kept across a stop and start. */
public class MetaTypeTest {
    /**
     * The pid whose object class definition the first test inspects.
     */
    static final String PRODUCER = "fr.weltanor.adele.osgi.util.fictivemeasurement";

    @Test
    public void theProviderGivesTheObjectClassOfAPidWithItsAttributes() throws Exception {
        try (Gateway g = new Gateway(Gateway.SHELL, Gateway.LOG, "org.apache.felix.metatype-", "stubs-kxml", "028_impl")) {
            Object provider = null;
            // Other bundles can also register a MetaTypeProvider, so only the one whose
            // registering bundle is 028_impl is kept; with none, provider stays null and the first
            // call fails.
            for (ServiceReference<?> ref : g.context().getAllServiceReferences("org.osgi.service.metatype.MetaTypeProvider", null)) {
                if (ref.getBundle() == g.bundle("028_impl")) provider = g.context().getService(ref);
            }
            // A null locale asks for the default one.
            Object ocd = call(provider, "getObjectClassDefinition", PRODUCER, null);
            assertEquals("Fictive measurement producer", call(ocd, "getName"));
            // In the OSGi metatype API, 1 selects the required attributes and 2 the optional ones.
            Object required = call(ocd, "getAttributeDefinitions", 1), optional = call(ocd, "getAttributeDefinitions", 2);
            assertEquals(2, Array.getLength(required));
            Object delay = Array.get(required, 0), unit = Array.get(required, 1), error = Array.get(optional, 0);
            assertEquals("poll.delay", call(delay, "getID"));
            // Attribute type 3 is INTEGER in AttributeDefinition; the 7 at 303 is DOUBLE.
            assertEquals(3, call(delay, "getType"));
            assertArrayEquals(new String[] {"1000"}, (String[]) call(delay, "getDefaultValue"));
            assertArrayEquals(new String[] {"kelvin", "metre"}, (String[]) call(unit, "getOptionLabels"));
            assertArrayEquals(new String[] {"K", "m"}, (String[]) call(unit, "getOptionValues"));
            assertEquals(7, call(error, "getType"));
            assertArrayEquals(new String[] {"0.01"}, (String[]) call(error, "getDefaultValue"));
            try (InputStream icon = (InputStream) call(ocd, "getIcon", 16)) {
                assertEquals("\u0089PNG", new String(icon.readNBytes(4), "ISO-8859-1"));
            }
            // An unknown pid gives null rather than an exception.
            assertNull(call(provider, "getObjectClassDefinition", "no.such.pid", null));
        }
    }

    @Test
    public void metatypeInfoPrintsTheObjectClassOfAPidOrSaysItIsNotFound() throws Exception {
        try (Gateway g = new Gateway(Gateway.SHELL, Gateway.LOG, "org.apache.felix.metatype-", "stubs-kxml", "028_impl")) {
            // 028 prints this dump while it starts, and the Gateway constructor has already
            // started every bundle, so no waiting is needed.
            assertTrue(g.output(), g.output().contains("Dump the metatype\n-------------------------------------------\n[{name=Fictive measurement producer"));
            String out = g.shell("metatype info fr.weltanor.adele.osgi.util.StringConsumer");
            // \w+ takes the hash part of the provider's default toString, and the .* parts skip
            // fields whose order the test does not fix.
            assertTrue(out, out.matches("found in fr.weltanor.adele.bundle.metatype.impl.MetaTypeProviderImpl@\\w+:\\{name=String consumer, "
                + "id=fr.weltanor.adele.osgi.util.StringConsumer, .*defaultvalues=\\[2000\\].*\\}\n"));
            assertTrue(g.shell("metatype info no.such.pid").startsWith("not found in fr.weltanor.adele.bundle.metatype.impl.MetaTypeProviderImpl@"));
            // Without a pid the command prints its help.
            assertTrue(g.shell("metatype info").startsWith("help "));
        }
    }

    @Test
    public void aChangedConfigurationValueIsThereAgainAfterAStopAndStart() throws Exception {
        // 037 is started with 001 so the stop and start at 332 and 334 run its activator each
        // time.
        try (Gateway g = new Gateway("001_fr", "037_test")) {
            Bundle test = g.bundle("037_test");
            Properties config = configuration(test);
            assertEquals("hello", config.getProperty("greeting"));
            config.setProperty("greeting", "bonjour");
            // The data file lives in the bundle's storage area, under the temporary directory that
            // Gateway creates for each framework.
            File saved = test.getBundleContext().getDataFile("initialstate.properties");
            test.stop();
            // Stopping 037 must have written the changed value to its data file.
            assertTrue(Files.readString(saved.toPath()).contains("greeting=bonjour"));
            test.start();
            config = configuration(test);
            assertEquals("bonjour", config.getProperty("greeting"));
            // The counter property reads back as "0" after the restart.
            assertEquals("0", config.getProperty("counter"));
        }
    }

    /** 037's activator is its Configurable; Felix holds it. */
    static Properties configuration(Bundle bundle) throws Exception {
        // getActivator is looked up with getDeclaredMethod, so it must be declared by the Felix
        // bundle class itself; setAccessible opens it for the call.
        Method activator = bundle.getClass().getDeclaredMethod("getActivator");
        activator.setAccessible(true);
        return (Properties) ((Configurable) activator.invoke(bundle)).getConfigurationObject();
    }
}
