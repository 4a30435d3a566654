/*
 * Starts a gateway with the remote-service stubs and 016, takes the RemoteService whose transport
 * property is corba.transport, and registers an HttpTest.Repeater under one IDL interface, getting
 * back a stringified IOR. A second ORB, created in the test JVM, turns that IOR into an object
 * reference and calls it through the dynamic invocation interface. It checks a normal reply, an
 * exception thrown by the handler, and an operation name the handler lacks. The service is called
 * by reflection on the interface class loaded from the stubs bundle.
 */
package fr.weltanor.adele.itest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.junit.Test;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Request;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.UNKNOWN;

/** 016's RemoteService over CORBA: a handler published through it answers a dynamic invocation on its IOR. */
public class CorbaTest {
    static {
        // the ORB (on the class path, as in the launcher) does not start without it
        System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
    }

    @Test
    public void publishedHandlerAnswersADynamicInvocation() throws Exception {
        Map<String, String> p = new HashMap<>();
        // The framework exports these JVM packages to bundles, so 016 and the stubs can import the
        // CORBA and naming packages.
        p.put("org.osgi.framework.system.packages.extra", "org.omg.CORBA,org.omg.CosNaming,org.omg.PortableServer");
        try (Gateway g = new Gateway(p, "stubs-remoteservice", "016_corbaservice")) {
            Class<?> remote = g.bundle("stubs-remoteservice").loadClass("org.bramevo.osgi.service.remote.RemoteService");
            // getAllServiceReferences returns null when nothing matches, so a missing CORBA
            // transport fails here with a NullPointerException.
            Object service = g.context().getService(g.context().getAllServiceReferences(remote.getName(), "(remote.transport=corba.transport)")[0]);
            // registered right after start: the ORB and its POA are already there
            Hashtable<String, Object> props = new Hashtable<>();
            // The handler is published under this repository id.
            props.put("corba.idlinterfaces", new String[] {"IDL:Repeater:1.0"});
            String ior = (String) remote.getMethod("registerHandler", Object.class, Dictionary.class)
                .invoke(service, new HttpTest.Repeater(), props);
            assertTrue(ior, ior.startsWith("IOR:"));

            // This client ORB is separate from the one serving the handler, and it is destroyed in
            // the finally block even when an assertion fails.
            ORB orb = ORB.init(new String[0], null);
            try {
                org.omg.CORBA.Object target = orb.string_to_object(ior);
                Request call = target._request("repeat");
                // The arguments are positional, a string and then an unsigned long, and the return
                // type must be set before invoke so that return_value can be read as a string; for
                // example "ab" and 3 give "ababab".
                call.add_in_arg().insert_string("ab");
                call.add_in_arg().insert_ulong(3);
                call.set_return_type(orb.get_primitive_tc(TCKind.tk_string));
                call.invoke();
                assertEquals("ababab", call.return_value().extract_string());

                Request failing = target._request("repeat");
                failing.add_in_arg().insert_string("ab");
                // The int -1 is written as an unsigned long, and the handler rejects that value.
                failing.add_in_arg().insert_ulong(-1);
                failing.set_return_type(orb.get_primitive_tc(TCKind.tk_string));
                // The handler's IllegalArgumentException comes back to the client as a CORBA
                // UNKNOWN whose message names the Java exception.
                UNKNOWN failed = assertThrows(UNKNOWN.class, failing::invoke);
                assertTrue(failed.getMessage(), failed.getMessage().contains("IllegalArgumentException"));

                // The handler has no shout operation, so the call should end in BAD_OPERATION.
                Request unknown = target._request("shout");
                unknown.add_in_arg().insert_string("ab");
                BAD_OPERATION e = assertThrows(BAD_OPERATION.class, unknown::invoke);
                assertTrue(e.getMessage(), e.getMessage().contains("No such method"));
            } finally {
                orb.destroy();
            }
        }
    }
}
