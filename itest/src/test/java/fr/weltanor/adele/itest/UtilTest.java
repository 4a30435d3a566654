/*
 * Checks that 001's BindingTracker, once added as a service listener, calls a BindingController to
 * bind and unbind services as matching ones appear and disappear. The controller is a proxy that
 * records each call as the method name followed by its argument. The test compares the recorded
 * list after each change. Both classes are loaded from the 001_fr bundle, so the proxy implements
 * that bundle's own interface.
 */
package fr.weltanor.adele.itest;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceRegistration;

/** 001's util library as other bundles use it. */
public class UtilTest {

    @Test
    public void bindingTrackerBindsTheNextServiceOnceTheFirstIsGone() throws Exception {
        try (Gateway g = new Gateway("stubs-kxml", "001_fr")) {
            BundleContext ctx = g.context();
            Class<?> controller = g.bundle("001_fr").loadClass("fr.weltanor.adele.bundle.util.BindingController");
            List<Object> calls = new ArrayList<>();
            // The handler reads args[0] on every call, so only methods with at least one argument
            // may be called on this proxy.
            Object binding = Proxy.newProxyInstance(controller.getClassLoader(), new Class<?>[] {controller},
                (proxy, m, args) -> calls.add(m.getName() + " " + args[0]));
            Object tracker = g.bundle("001_fr").loadClass("fr.weltanor.adele.bundle.util.BindingTracker")
                .getConstructor(BundleContext.class, controller, String.class).newInstance(ctx, binding, "(kind=a)");
            // The listener is added before any registration, so the tracker receives every event
            // below.
            ctx.addServiceListener((ServiceListener) tracker);

            Runnable first = () -> {}, second = () -> {};
            ServiceRegistration<?> reg = ctx.registerService(Runnable.class.getName(), first, props());
            reg.unregister();
            reg = ctx.registerService(Runnable.class.getName(), second, props());
            // Unregistering the first service causes unbindService with null. The next matching
            // service is then bound.
            assertEquals(List.of("bindService " + first, "unbindService null", "bindService " + second), calls);

            reg.unregister();
            Runnable matchesLater = () -> {};
            // matchesLater is registered with no properties, so it matches (kind=a) only after
            // setProperties. The tracker binds it on that modification.
            ctx.registerService(Runnable.class.getName(), matchesLater, new Hashtable<>()).setProperties(props());
            assertEquals(List.of("bindService " + first, "unbindService null", "bindService " + second,
                "unbindService null", "bindService " + matchesLater), calls);
        }
    }

    static Hashtable<String, Object> props() {
        Hashtable<String, Object> p = new Hashtable<>();
        p.put("kind", "a");
        return p;
    }
}
