/*
 * Checks the UPnP devices that 035 registers in a framework that also runs Felix's shell and upnp
 * extra. Each device is reached as a UPnPDevice service looked up by its UDN. device finds the
 * single registration for a UDN. invoke builds an action's input Hashtable from name and value
 * pairs and calls the action, so tests can read back what an earlier action set. All tests share
 * one Gateway, so device state such as the TV's power target carries over from test to test. For
 * this reason the eventing test reads the current status first instead of assuming a value.
 */
package fr.weltanor.adele.itest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPEventListener;

/** 035's UPnP devices in a running framework: their registration, the TV's and the gateway device's actions, eventing. */
public class UPnPDevicesTest {
    /**
     * TV and OGD are UDNs. The other devices' UDNs are built as uuid:adele- followed by a name.
     */
    static final String TV = "uuid:adele-simple-tv", OGD = "uuid:osgi-gateway";
    /**
     * Service IDs of the TV's power switch and of the gateway device's bundle administration, used
     * by several tests.
     */
    static final String POWER = "urn:upnp-org:serviceId:SwitchPower:1", ADMIN = "urn:osgi-org:serviceId:BundleAdmin:1";

    static Gateway g;

    @BeforeClass
    public static void start() throws Exception {
        // the test casts to the UPnP API, so the system bundle exports it to 035 and Felix's upnp extra
        Map<String, String> p = new HashMap<>();
        // The version given here must satisfy what the bundles import. The casts in this test work
        // only when the test and 035 see the same UPnP classes.
        p.put("org.osgi.framework.system.packages.extra", "org.osgi.service.upnp;version=1.2.0");
        g = new Gateway(p, Gateway.SHELL, "org.apache.felix.upnp.extra", "035_upnp");
    }

    @AfterClass
    public static void stop() throws Exception {
        g.close();
    }

    static UPnPDevice device(String udn) throws Exception {
        ServiceReference<?>[] refs = g.context().getServiceReferences(UPnPDevice.class.getName(), "(" + UPnPDevice.UDN + "=" + udn + ")");
        // Exactly one registration must exist per UDN. The UDN is the failure message, so a
        // missing or duplicate device is named in the failure.
        assertEquals(udn, 1, refs.length);
        return (UPnPDevice) g.context().getService(refs[0]);
    }

    static Dictionary<?, ?> invoke(String udn, String serviceId, String action, Object... args) throws Exception {
        Hashtable<String, Object> in = new Hashtable<>();
        // args alternate between name and value, so ("a", 1, "b", 2) gives {a=1, b=2}. An odd
        // count throws when the last name has no value, and Hashtable rejects null values.
        for (int i = 0; i < args.length; i += 2) in.put((String) args[i], args[i + 1]);
        return device(udn).getService(serviceId).getAction(action).invoke(in);
    }

    @Test
    public void everyDeviceIsRegisteredWithItsUdnTypeAndTree() throws Exception {
        // The shell's inspect output for 035's provided services is searched as text, with each
        // UDN on its own line.
        String capability = g.shell("inspect service capability " + g.bundle("035_upnp").getBundleId());
        String[] udns = {"binary-light", "dimmable-light", "hvac-system", "hvac-thermostat", "internet-gateway-device", "wan-device",
            "wan-connection-device", "lan-device", "wlan-access-point-device", "media-renderer", "media-server", "printer",
            "remote-ui-client", "remote-ui-server", "digital-security-camera", "simple-tv"};
        for (String udn : udns) assertTrue(udn, capability.contains("UPnP.device.UDN = uuid:adele-" + udn + "\n"));
        assertTrue(capability.contains("UPnP.device.UDN = " + OGD + "\n"));
        // 16 adele devices plus the gateway device make 17, and these must be all the UPnPDevice
        // registrations.
        assertEquals(udns.length + 1, g.context().getServiceReferences(UPnPDevice.class.getName(), null).length);

        // A null locale asks for the descriptions in their default language.
        Dictionary<?, ?> igd = device("uuid:adele-internet-gateway-device").getDescriptions(null);
        assertEquals("urn:schemas-upnp-org:device:InternetGatewayDevice:1", igd.get(UPnPDevice.TYPE));
        assertEquals("UPnP", ((String[]) igd.get("DEVICE_CATEGORY"))[0]);
        // The root device has no parent, and it lists its children in order: WAN first, then LAN.
        assertNull(igd.get(UPnPDevice.PARENT_UDN));
        assertArrayEquals(new String[] {"uuid:adele-wan-device", "uuid:adele-lan-device"}, (String[]) igd.get(UPnPDevice.CHILDREN_UDN));
        Dictionary<?, ?> wan = device("uuid:adele-wan-device").getDescriptions(null);
        assertEquals("uuid:adele-internet-gateway-device", wan.get(UPnPDevice.PARENT_UDN));
        assertArrayEquals(new String[] {"uuid:adele-wan-connection-device"}, (String[]) wan.get(UPnPDevice.CHILDREN_UDN));
        assertEquals("urn:schemas-upnp-org:device:BinaryLight:1", device("uuid:adele-binary-light").getDescriptions(null).get(UPnPDevice.TYPE));
        assertEquals("uuid:adele-hvac-system", device("uuid:adele-hvac-thermostat").getDescriptions(null).get(UPnPDevice.PARENT_UDN));
        // read returns -1 only at end of stream, so >= 0 shows that the first icon has at least
        // one byte of data.
        assertTrue(device(TV).getIcons(null)[0].getInputStream().read() >= 0);
    }

    @Test
    public void tvActionsAnswerFromItsModels() throws Exception {
        // GetStatus and GetTarget both follow SetTarget right away, with no delay between the
        // target and the status.
        invoke(TV, POWER, "SetTarget", "newTargetValue", true);
        assertEquals(true, invoke(TV, POWER, "GetStatus").get("ResultStatus"));
        assertEquals(true, invoke(TV, POWER, "GetTarget").get("RetTargetValue"));
        invoke(TV, POWER, "SetTarget", "newTargetValue", false);
        assertEquals(false, invoke(TV, POWER, "GetStatus").get("ResultStatus"));

        String channel = "urn:adele-imag-fr:serviceId:ChannelSelector:1", volume = "urn:adele-imag-fr:serviceId:VolumeSelector:1";
        invoke(TV, channel, "SetChannel", "newChannelValue", 7);
        assertEquals(7, invoke(TV, channel, "GetChannel").get("RetChannelValue"));

        invoke(TV, volume, "SetVolumeDB", "newVolumeDBValue", 10);
        // Increment and decrement each move the volume by one and return the new value: 10 becomes
        // 11, then 10 again.
        assertEquals(11, invoke(TV, volume, "IncrementVolumeDB").get("RetVolumeDBValue"));
        assertEquals(11, invoke(TV, volume, "GetVolumeDB").get("RetVolumeDBValue"));
        assertEquals(10, invoke(TV, volume, "DecrementVolumeDB").get("RetVolumeDBValue"));
        invoke(TV, volume, "SetMute", "NewMute", true);
        assertEquals(true, invoke(TV, volume, "GetMute").get("CurrentMute"));
    }

    @Test
    public void subscriberGetsTheStatusAtOnceAndAfterEachChange() throws Exception {
        // The shared TV's power may already have been switched by another test, so the current
        // status is read first.
        boolean status = (Boolean) invoke(TV, POWER, "GetStatus").get("ResultStatus");
        LinkedBlockingQueue<Dictionary<?, ?>> events = new LinkedBlockingQueue<>();
        Hashtable<String, Object> props = new Hashtable<>();
        // The filter limits the listener to the TV's power service. The first event comes on
        // subscription with the current Status, and the second comes after SetTarget flips it. If
        // no event arrives within 10 s, poll returns null and the get fails.
        props.put(UPnPEventListener.UPNP_FILTER, g.context().createFilter("(&(" + UPnPDevice.UDN + "=" + TV + ")(UPnP.service.id=" + POWER + "))"));
        ServiceRegistration<?> reg = g.context().registerService(UPnPEventListener.class.getName(),
            (UPnPEventListener) (device, service, e) -> events.add(e), props);
        try {
            assertEquals(status, events.poll(10, TimeUnit.SECONDS).get("Status"));
            invoke(TV, POWER, "SetTarget", "newTargetValue", !status);
            assertEquals(!status, events.poll(10, TimeUnit.SECONDS).get("Status"));
        } finally {
            // Unregistering stops this listener from collecting events after the test.
            reg.unregister();
        }
    }

    @Test
    public void gatewayDeviceListsStopsAndStartsBundles() throws Exception {
        // The shell bundle is the one stopped here, and it is started again before the test ends
        // so the shared framework has it ACTIVE.
        Bundle shell = g.bundle(Gateway.SHELL);
        // Each entry in the list has the form id:symbolicName, and entries are separated by
        // commas.
        String list = (String) invoke(OGD, ADMIN, "ListBundles").get("CurrentBundleList");
        assertTrue(list, list.contains(shell.getBundleId() + ":org.apache.felix.shell,"));
        assertTrue(list, list.contains(g.bundle("035_upnp").getBundleId() + ":fr.weltanor.adele.035_upnp"));

        // BundleID is passed as the long that getBundleId returns.
        invoke(OGD, ADMIN, "StopBundle", "BundleID", shell.getBundleId());
        assertEquals(Bundle.RESOLVED, shell.getState());
        assertEquals("RESOLVED", invoke(OGD, ADMIN, "GetBundleInfo", "BundleID", shell.getBundleId()).get("BundleState"));
        invoke(OGD, ADMIN, "StartBundle", "BundleID", shell.getBundleId());
        assertEquals(Bundle.ACTIVE, shell.getState());
        assertEquals("fr.weltanor.adele.bundle.upnp.activator.impl.Activator", invoke(OGD, ADMIN, "GetBundleHeader",
            "BundleID", g.bundle("035_upnp").getBundleId(), "HeaderName", "Bundle-Activator").get("HeaderValue"));
    }

    @Test
    public void actionsRejectWrongArguments() throws Exception {
        try {
            invoke(TV, POWER, "SetTarget", "newTargetValue", "yes");
            fail();
        } catch (ClassCastException e) {
            // SetTarget casts its argument to Boolean
        }
        try {
            // No installed bundle has id 999. StartBundle throws IllegalArgumentException with
            // that id in its message.
            invoke(OGD, ADMIN, "StartBundle", "BundleID", 999L);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("No bundle 999", e.getMessage());
        }
    }
}
