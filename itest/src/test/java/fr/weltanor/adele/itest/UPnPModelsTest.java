/*
 * Drives the models behind 035's devices through UPnP actions and checks that each change also
 * appears in the device's events, in a framework without the shell. invoke looks the device up by
 * UDN and calls the action with name and value pairs. error runs an action that is expected to
 * fail and returns its exception message. event subscribes a new listener and waits for the first
 * event that carries a given variable. Most tests set state with one action, read it back with
 * another, then check the evented value. This relies on devices sending current values to a new
 * subscriber. The tests share one Gateway, so they also share device state.
 */
package fr.weltanor.adele.itest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPEventListener;

/** The models of 035's HVAC, Internet gateway, media, printer, remote UI and camera devices, through their registered UPnP actions and events. */
public class UPnPModelsTest {
    static final String THERMOSTAT = "uuid:adele-hvac-thermostat", CAMERA = "uuid:adele-digital-security-camera";
    static final String WAN = "uuid:adele-wan-connection-device", WLAN = "uuid:adele-wlan-access-point-device";
    static final String RENDERER = "uuid:adele-media-renderer", SERVER = "uuid:adele-media-server", PRINTER = "uuid:adele-printer";

    static Gateway g;

    @BeforeClass
    public static void start() throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("org.osgi.framework.system.packages.extra", "org.osgi.service.upnp;version=1.2.0");
        // Unlike UPnPDevicesTest, this framework has no shell bundle, because nothing here runs a
        // shell command.
        g = new Gateway(p, "org.apache.felix.upnp.extra", "035_upnp");
    }

    @AfterClass
    public static void stop() throws Exception {
        g.close();
    }

    static Dictionary<?, ?> invoke(String udn, String serviceId, String action, Object... args) throws Exception {
        // The number of matches is not checked. If no device matches, getServiceReferences returns
        // null and refs[0] throws NullPointerException.
        ServiceReference<?>[] refs = g.context().getServiceReferences(UPnPDevice.class.getName(), "(" + UPnPDevice.UDN + "=" + udn + ")");
        Hashtable<String, Object> in = new Hashtable<>();
        // Names and values alternate in args. An odd count throws at the last name, and a null
        // value is rejected by Hashtable.
        for (int i = 0; i < args.length; i += 2) in.put((String) args[i], args[i + 1]);
        return ((UPnPDevice) g.context().getService(refs[0])).getService(serviceId).getAction(action).invoke(in);
    }

    /** The action's error message, which names the UPnP error. */
    static String error(String udn, String serviceId, String action, Object... args) throws Exception {
        try {
            invoke(udn, serviceId, action, args);
        } catch (RuntimeException e) {
            return e.getMessage();
        }
        // Reached only when the action succeeded. fail throws, and the return exists only because
        // fail's signature does not end the method.
        fail(action);
        return null;
    }

    /** The value of an evented variable as a new subscriber of the service receives it. */
    static Object event(String udn, String serviceId, String variable) throws Exception {
        LinkedBlockingQueue<Dictionary<?, ?>> events = new LinkedBlockingQueue<>();
        Hashtable<String, Object> props = new Hashtable<>();
        props.put(UPnPEventListener.UPNP_FILTER, g.context().createFilter("(&(" + UPnPDevice.UDN + "=" + udn + ")(UPnP.service.id=" + serviceId + "))"));
        ServiceRegistration<?> reg = g.context().registerService(UPnPEventListener.class.getName(),
            (UPnPEventListener) (device, service, e) -> events.add(e), props);
        try {
            // Events without the variable are skipped. The first gap of 10 s with no event ends
            // the wait, and the null returned then makes the caller's assertEquals fail.
            for (Dictionary<?, ?> e; (e = events.poll(10, TimeUnit.SECONDS)) != null;) if (e.get(variable) != null) return e.get(variable);
            return null;
        } finally {
            // Unregistering after each call stops old listeners from piling up across calls.
            reg.unregister();
        }
    }

    @Test
    public void thermostatKeepsItsSetpointAndUserMode() throws Exception {
        // Once the setpoint is 2150, GetSetpointAchieved reports true at once.
        invoke(THERMOSTAT, "HeatingSetpoint", "SetCurrentSetpoint", "NewCurrentSetpoint", 2150);
        assertEquals(2150, invoke(THERMOSTAT, "HeatingSetpoint", "GetCurrentSetpoint").get("CurrentSP"));
        assertEquals(true, invoke(THERMOSTAT, "HeatingSetpoint", "GetSetpointAchieved").get("CurrentSPA"));
        assertEquals(2150, event(THERMOSTAT, "HeatingSetpoint", "CurrentSetpoint"));
        invoke(THERMOSTAT, "ZoneUserMode", "SetModeTarget", "NewModeTarget", "HeatOn");
        assertEquals("HeatOn", invoke(THERMOSTAT, "ZoneUserMode", "GetModeStatus").get("CurrentModeStatus"));
        assertEquals("HeatOn", event(THERMOSTAT, "ZoneUserMode", "ModeStatus"));
        // No action in this test changes the HVAC system's outside temperature, so it is checked
        // exactly as first evented.
        assertEquals(2000, event("uuid:adele-hvac-system", "OutsideTemperature", "CurrentTemperature"));
    }

    @Test
    public void cameraGrantsAndRevokesOwnership() throws Exception {
        String security = "urn:upnp-org:serviceId:DeviceSecurity:1";
        // Grant and revoke identify an owner by algorithm and key hash. Each call passes a new
        // byte array, yet the first revoke finds the entry, so keys match by content. Revoking the
        // same pair again reports EntryDoesNotExist.
        invoke(CAMERA, security, "GrantOwnership", "HashAlgorithm", "SHA1", "KeyHash", new byte[] {1, 2});
        assertEquals(1, invoke(CAMERA, security, "ListOwners").get("ArgNumberOfOwners"));
        assertEquals(1, event(CAMERA, security, "NumberOfOwners"));
        invoke(CAMERA, security, "RevokeOwnership", "HashAlgorithm", "SHA1", "KeyHash", new byte[] {1, 2});
        assertEquals("EntryDoesNotExist", error(CAMERA, security, "RevokeOwnership", "HashAlgorithm", "SHA1", "KeyHash", new byte[] {1, 2}));
    }

    @Test
    public void gatewayConnectsAndMapsPorts() throws Exception {
        String ip = "urn:upnp-org:serviceId:WANIPConnection:1";
        assertEquals("127.0.0.1", invoke(WAN, ip, "GetExternalIPAddress").get("NewExternalIPAddress"));
        // RequestTermination and RequestConnection switch ConnectionStatus between Disconnected
        // and Connected.
        invoke(WAN, ip, "RequestTermination");
        assertEquals("Disconnected", invoke(WAN, ip, "GetStatusInfo").get("NewConnectionStatus"));
        assertEquals("Disconnected", event(WAN, ip, "ConnectionStatus"));
        invoke(WAN, ip, "RequestConnection");
        assertEquals("Connected", invoke(WAN, ip, "GetStatusInfo").get("NewConnectionStatus"));

        // key holds the three arguments that identify a mapping: remote host, external port and
        // protocol. It is reused for the specific lookup and for both deletes.
        Object[] key = {"NewRemoteHost", "", "NewExternalPort", 8080, "NewProtocol", "TCP"};
        invoke(WAN, ip, "AddPortMapping", "NewRemoteHost", "", "NewExternalPort", 8080, "NewProtocol", "TCP", "NewInternalPort", 80,
            "NewInternalClient", "127.0.0.1", "NewEnabled", true, "NewPortMappingDescription", "web", "NewLeaseDuration", 0L);
        // After a single AddPortMapping, index 0 is the only mapping. Once that mapping is
        // deleted, index 0 is reported as invalid.
        Dictionary<?, ?> entry = invoke(WAN, ip, "GetGenericPortMappingEntry", "NewPortMappingIndex", 0);
        assertEquals(8080, entry.get("NewExternalPort"));
        assertEquals("web", entry.get("NewPortMappingDescription"));
        assertEquals(80, invoke(WAN, ip, "GetSpecificPortMappingEntry", key).get("NewInternalPort"));
        // The count of 1 is the single mapping added above.
        assertEquals(1, event(WAN, ip, "PortMappingNumberOfEntries"));
        invoke(WAN, ip, "DeletePortMapping", key);
        assertEquals("NoSuchEntryInArray", error(WAN, ip, "DeletePortMapping", key));
        assertEquals("SpecifiedArrayIndexInvalid", error(WAN, ip, "GetGenericPortMappingEntry", "NewPortMappingIndex", 0));
        assertEquals("Up", event("uuid:adele-wan-device", "urn:upnp-org:serviceId:WANCommonInterfaceConfig:1", "PhysicalLinkStatus"));
        // The value is the connection device's UDN, a colon, WANConnectionDevice:1, a comma, then
        // the WANIPConnection service id.
        assertEquals("uuid:adele-wan-connection-device:WANConnectionDevice:1,urn:upnp-org:serviceId:WANIPConnection:1",
            event("uuid:adele-internet-gateway-device", "urn:upnp-org:serviceId:Layer3Forwarding:1", "DefaultConnectionService"));
    }

    @Test
    public void accessPointKeepsItsSsid() throws Exception {
        String wlan = "urn:upnp-org:serviceId:WLANConfiguration:1";
        invoke(WLAN, wlan, "SetSSID", "NewSSID", "home");
        assertEquals("home", invoke(WLAN, wlan, "GetSSID").get("NewSSID"));
        assertEquals("home", event(WLAN, wlan, "SSID"));
    }

    @Test
    public void rendererKeepsItsVolumeAndPlaysItsUri() throws Exception {
        // InstanceID is passed as a long. Instance 0 is used throughout, and instance 1 gives
        // InvalidInstanceID at the end.
        invoke(RENDERER, "RenderingControl", "SetVolume", "InstanceID", 0L, "Channel", "Master", "DesiredVolume", 30);
        assertEquals(30, invoke(RENDERER, "RenderingControl", "GetVolume", "InstanceID", 0L, "Channel", "Master").get("CurrentVolume"));

        String uri = "http://127.0.0.1/song.mp3";
        invoke(RENDERER, "AVTransport", "SetAVTransportURI", "InstanceID", 0L, "CurrentURI", uri, "CurrentURIMetaData", "");
        assertEquals(uri, invoke(RENDERER, "AVTransport", "GetMediaInfo", "InstanceID", 0L).get("CurrentURI"));
        // After SetAVTransportURI the transport stays STOPPED until Play sets it to PLAYING, and
        // Stop sets it back to STOPPED.
        assertEquals("STOPPED", invoke(RENDERER, "AVTransport", "GetTransportInfo", "InstanceID", 0L).get("CurrentTransportState"));
        invoke(RENDERER, "AVTransport", "Play", "InstanceID", 0L, "Speed", "1");
        assertEquals("PLAYING", invoke(RENDERER, "AVTransport", "GetTransportInfo", "InstanceID", 0L).get("CurrentTransportState"));
        // LastChange carries the change as an XML fragment, so only the TransportState element is
        // looked for.
        assertTrue(((String) event(RENDERER, "AVTransport", "LastChange")).contains("<TransportState val=\"PLAYING\"/>"));
        invoke(RENDERER, "AVTransport", "Stop", "InstanceID", 0L);
        assertEquals("STOPPED", invoke(RENDERER, "AVTransport", "GetTransportInfo", "InstanceID", 0L).get("CurrentTransportState"));
        assertEquals("InvalidInstanceID", error(RENDERER, "AVTransport", "Stop", "InstanceID", 1L));
    }

    @Test
    public void serverBrowsesItsRootAndCreatedObjects() throws Exception {
        // root holds Browse's arguments for object 0 except BrowseFlag, which add appends. root[1]
        // is the ObjectID value.
        Object[] root = {"ObjectID", "0", "Filter", "*", "StartingIndex", 0L, "RequestedCount", 0L, "SortCriteria", ""};
        Dictionary<?, ?> meta = invoke(SERVER, "ContentDirectory", "Browse", add(root, "BrowseFlag", "BrowseMetadata"));
        // Browsing the root's metadata returns one container whose parentID is -1.
        assertEquals(1L, meta.get("NumberReturned"));
        assertTrue((String) meta.get("Result"), ((String) meta.get("Result")).contains("<container id=\"0\" parentID=\"-1\""));
        // The item is sent with an empty id. CreateObject returns the id it assigned, and the
        // child listing must then contain it.
        String id = (String) invoke(SERVER, "ContentDirectory", "CreateObject", "ContainerID", "0",
            "Elements", "<DIDL-Lite><item id=\"\" parentID=\"0\"><dc:title>song</dc:title><upnp:class>object.item.audioItem</upnp:class></item></DIDL-Lite>").get("ObjectID");
        Dictionary<?, ?> children = invoke(SERVER, "ContentDirectory", "Browse", add(root, "BrowseFlag", "BrowseDirectChildren"));
        // TotalMatches of 1 means the created item is the root's only child.
        assertEquals(1L, children.get("TotalMatches"));
        assertTrue(((String) children.get("Result")).contains("<item id=\"" + id + "\" parentID=\"0\" restricted=\"0\"><dc:title>song</dc:title>"));
        // After the single object creation, SystemUpdateID is evented as 1.
        assertEquals(1L, event(SERVER, "ContentDirectory", "SystemUpdateID"));
        root[1] = "99";
        // Changing only the ObjectID to 99 browses an object that does not exist.
        assertEquals("NoSuchObject", error(SERVER, "ContentDirectory", "Browse", add(root, "BrowseFlag", "BrowseMetadata")));
    }

    /**
     * Returns a new array with more appended and leaves args untouched, so root can be reused for
     * both Browse flags. A 10-element root plus one flag pair gives 12 elements.
     */
    static Object[] add(Object[] args, Object... more) {
        Object[] all = Arrays.copyOf(args, args.length + more.length);
        System.arraycopy(more, 0, all, args.length, more.length);
        return all;
    }

    @Test
    public void printerCreatesAndCancelsJobs() throws Exception {
        String print = "urn:upnp-org:serviceId:PrintBasic:1";
        // CreateJob returns the JobId that the later calls use to look the job up and cancel it.
        Dictionary<?, ?> job = invoke(PRINTER, print, "CreateJob", "JobName", "letter", "JobOriginatingUserName", "ann",
            "DocumentFormat", "text/plain", "Copies", 1, "Sides", "one-sided", "NumberUp", "1", "OrientationRequested", "portrait", "MediaSize", "iso_a4_210x297mm",
            "MediaType", "stationery", "PrintQuality", "normal");
        Object id = job.get("JobId");
        // While the job exists, the printer reports its state as processing.
        assertEquals("processing", invoke(PRINTER, print, "GetPrinterAttributes").get("PrinterState"));
        assertEquals("letter", invoke(PRINTER, print, "GetJobAttributes", "JobId", id).get("JobName"));
        // JobIdList is evented as the job id in text form, here a single id.
        assertEquals(String.valueOf(id), event(PRINTER, print, "JobIdList"));
        invoke(PRINTER, print, "CancelJob", "JobId", id);
        // JobEndState joins the id, name, user, a 0 and the end state with commas. For job 5 this
        // would be 5,letter,ann,0,canceled.
        assertEquals(id + ",letter,ann,0,canceled", event(PRINTER, print, "JobEndState"));
        // Cancelling a job that was already cancelled reports ClientErrorNotFound.
        assertEquals("ClientErrorNotFound", error(PRINTER, print, "CancelJob", "JobId", id));
    }
    @Test
    public void remoteUiServerListsItsUisAndClientConnects() throws Exception {
        String server = "uuid:adele-remote-ui-server", client = "uuid:adele-remote-ui-client";
        // Only a UI the server already lists can get a lifetime: tv-remote is listed, radio is
        // not.
        invoke(server, "RemoteUIServer", "SetUILifetime", "UI", "tv-remote", "Lifetime", 60);
        String uis = (String) invoke(server, "RemoteUIServer", "GetCompatibleUIs", "InputDeviceProfile", "", "UIFilter", "*").get("UIListing");
        assertTrue(uis, uis.contains("<ui><uiID>tv-remote</uiID><name>TV remote control</name><lifetime>60</lifetime></ui>"));
        assertEquals("tv-remote", event(server, "RemoteUIServer", "UIListingUpdate"));
        assertEquals("NoSuchUI", error(server, "RemoteUIServer", "SetUILifetime", "UI", "radio", "Lifetime", 60));

        String ui = "http://127.0.0.1/tv-remote";
        // Connect, GetCurrentConnections and Disconnect each return the current list. Here it
        // holds one URL, then becomes empty after Disconnect, and disconnecting again reports
        // InvalidConnection.
        assertEquals(ui, invoke(client, "RemoteUIClient1", "Connect", "RequestedConnections", ui).get("CurrentConnectionsList"));
        assertEquals(ui, invoke(client, "RemoteUIClient1", "GetCurrentConnections").get("CurrentConnectionsList"));
        assertEquals(ui, event(client, "RemoteUIClient1", "CurrentConnections"));
        assertEquals("", invoke(client, "RemoteUIClient1", "Disconnect", "RequestedDisconnects", ui).get("CurrentConnectionsList"));
        assertEquals("InvalidConnection", error(client, "RemoteUIClient1", "Disconnect", "RequestedDisconnects", ui));
    }
}
