/*
 * Integration tests that start a framework through Gateway with the UPnP bundles, act on the
 * devices through the control point's AWT window or directly through the registered UPnPDevice
 * services, and check action results and the log service's messages. GUI steps run on the AWT
 * event thread through invokeAndWait, and every state that arrives later is waited for with await.
 */
package fr.weltanor.adele.itest;

import static fr.weltanor.adele.itest.Gateway.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.osgi.framework.ServiceReference;
import org.osgi.service.upnp.UPnPDevice;

/**
 * 004's control point window, 003's event logger and 008's webcam, with 035's devices, in a running
 * framework.
 */
public class ControlPointTest {
    /**
     * Names handed to Gateway along with UPNP; WINDOW adds the measurement and position utilities
     * and 004, which only the window test needs.
     */
    static final String[] DEVICES = {Gateway.LOG, "org.apache.felix.upnp.extra-", "035_upnp", "008_adele", "003_adele"};
    static final String[] WINDOW = {Gateway.LOG, "org.apache.felix.upnp.extra-", "035_upnp", "008_adele", "003_adele",
        "org.osgi.util.measurement-", "org.osgi.util.position-", "004_adele"};
    /** The test reaches the devices through the UPnP API that the system bundle exports; the log keeps INFO entries. */
    static final Map<String, String> UPNP = new HashMap<>();
    static {
        UPNP.put("org.osgi.framework.system.packages.extra", "org.osgi.service.upnp;version=1.2.0");
        UPNP.put("org.osgi.service.log.admin.loglevel", "INFO");
    }
    static final String TV = "uuid:adele-simple-tv", POWER = "urn:upnp-org:serviceId:SwitchPower:1";
    /**
     * Start of the log message for an event on the TV's Status variable; the tests append
     * "true]]]" so the match runs up to the message's end.
     */
    static final String TV_STATUS = "UPnPEvent:[deviceId=" + TV + ",serviceId=" + POWER + ",[[\"Status\",";

    @Test
    public void windowListsTheDevicesAndItsButtonsDriveTheTv() throws Exception {
        // The control point window cannot be shown without a display, so the test is skipped there
        // rather than failed.
        assumeFalse("no display", GraphicsEnvironment.isHeadless());
        try (Gateway g = new Gateway(UPNP, WINDOW)) {
            // The window appears some time after its bundle starts; frame returns null until then,
            // which keeps await polling.
            Frame frame = await(() -> frame("UPnP Control Point"));
            assertTrue(frame.isShowing() && frame.getWidth() > 0 && frame.getHeight() > 0);
            // the icon view lays out a button per device, the text view names them
            assertTrue(await(() -> find(frame, "ImageButton").size() >= 2 + 2 && find(frame, "ImageButton").get(2).getWidth() > 0));
            List list = (List) find(frame, "List").get(0);
            // Waits until the webcam's entry is listed; the ternary yields null while it is not,
            // which await treats as not yet.
            await(() -> Arrays.toString(list.getItems()).contains("UPnP WebCam") ? true : null);
            int tv = indexOf(list, "Generated Simple TV UPnP Device");
            click(find(frame, "ImageButton").get(1));
            // List.select alone raises no ItemEvent, so the selection is also dispatched as an
            // ItemEvent on the event thread, as a user's click would produce.
            EventQueue.invokeAndWait(() -> {
                list.select(tv);
                list.dispatchEvent(new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, tv, ItemEvent.SELECTED));
            });

            // The panel is built only after the selection, hence the wait; one takes the last
            // match in tree order.
            Component power = await(() -> one(frame, "SwitchPowerServiceGUI"));
            Label status = (Label) find((Container) power, "Label").get(0);
            assertEquals("OFF", status.getText());
            // The TV starts OFF; the panel's first button must turn it on, checked through the
            // label, the GetStatus action and the Status event in the log.
            press(find((Container) power, "Button").get(0));
            await(() -> "ON".equals(status.getText()) ? true : null);
            assertEquals(Boolean.TRUE, invoke(g, TV, POWER, "GetStatus", new Hashtable<>()).get("ResultStatus"));
            await(() -> log(g).contains(TV_STATUS + "true]]]"));

            // Worked values: the channel panel's fourth button leaves channel 3; the volume
            // panel's second button then leaves volume 0, and its third button volume 1.
            press(find((Container) one(frame, "ChannelSelectorServiceGUI"), "Button").get(3));
            assertEquals(3, invoke(g, TV, "urn:adele-imag-fr:serviceId:ChannelSelector:1", "GetChannel", new Hashtable<>()).get("RetChannelValue"));
            String volume = "urn:adele-imag-fr:serviceId:VolumeSelector:1";
            press(find((Container) one(frame, "VolumeSelectorServiceGUI"), "Button").get(1));
            assertEquals(0, invoke(g, TV, volume, "GetVolumeDB", new Hashtable<>()).get("RetVolumeDBValue"));
            press(find((Container) one(frame, "VolumeSelectorServiceGUI"), "Button").get(2));
            assertEquals(1, invoke(g, TV, volume, "GetVolumeDB", new Hashtable<>()).get("RetVolumeDBValue"));

            // the webcam's panel shows a frame as it opens
            int webcam = indexOf(list, "UPnP WebCam");
            EventQueue.invokeAndWait(() -> {
                list.select(webcam);
                list.dispatchEvent(new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, webcam, ItemEvent.SELECTED));
            });
            Component grabber = await(() -> one(frame, "ImageGrabberServiceGUI"));
            // backgroundImage is a declared field read through setAccessible, so renaming it in
            // the grabber panel breaks this check.
            Field shown = grabber.getClass().getDeclaredField("backgroundImage");
            shown.setAccessible(true);
            assertEquals(320, ((BufferedImage) shown.get(grabber)).getWidth());
            assertTrue(grabber.getWidth() >= 320 && grabber.getHeight() >= 240);
        }
    }

    @Test
    public void loggerPrintsTheTvEventsUnlessFilteredToAnotherDevice() throws Exception {
        try (Gateway g = new Gateway(UPNP, DEVICES)) {
            Hashtable<String, Object> on = new Hashtable<>();
            on.put("newTargetValue", Boolean.TRUE);
            invoke(g, TV, POWER, "SetTarget", on);
            await(() -> log(g).contains(TV_STATUS + "true]]]"));

            ServiceReference<?> ref = g.context().getAllServiceReferences("fr.weltanor.adele.service.upnpeventlogger.ConfigMBean", null)[0];
            Object config = g.context().getService(ref);
            // From here only webcam events pass the logger's filter, so switching the TV off below
            // must add no UPnPEvent message.
            call(config, "setFilter", "(UPnP.device.UDN=uuid:webcam)");
            assertEquals("(UPnP.device.UDN=uuid:webcam)", call(config, "getFilter"));
            // Splitting on the marker gives one more piece than there are events; only the
            // equality of the two counts matters.
            int logged = log(g).split("UPnPEvent:").length;
            on.put("newTargetValue", Boolean.FALSE);
            invoke(g, TV, POWER, "SetTarget", on);
            // Confirms that the TV did switch off, so an unchanged log count comes from the filter
            // and not from a missing change.
            assertEquals(Boolean.FALSE, invoke(g, TV, POWER, "GetStatus", new Hashtable<>()).get("ResultStatus"));
            Thread.sleep(3000);
            assertEquals(log(g), logged, log(g).split("UPnPEvent:").length);
        }
    }

    @Test
    public void webcamGetImageGivesJpegFramesThatChange() throws Exception {
        try (Gateway g = new Gateway(UPNP, DEVICES)) {
            String grabber = "urn:adele-imag-fr:serviceId:ImageGrabber:1";
            byte[] first = (byte[]) invoke(g, "uuid:webcam", grabber, "GetImage", null).get("Image");
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(first));
            assertEquals(320, image.getWidth());
            assertEquals(240, image.getHeight());
            // 0xFF 0xD8 is the JPEG start-of-image marker, checked besides ImageIO decoding the
            // frame as 320 by 240.
            assertEquals(0xFF, first[0] & 0xFF);
            assertEquals(0xD8, first[1] & 0xFF);
            Thread.sleep(1000);
            byte[] second = (byte[]) invoke(g, "uuid:webcam", grabber, "GetImage", null).get("Image");
            assertNotNull(ImageIO.read(new ByteArrayInputStream(second)));
            assertFalse(Arrays.equals(first, second));
        }
    }

    /** Invokes a UPnP action of a registered device, as a control point does. */
    static Dictionary<?, ?> invoke(Gateway g, String udn, String serviceId, String action, Dictionary<String, Object> args) throws Exception {
        // getServiceReferences returns null while no device has that UDN, so await keeps polling
        // until the device is registered.
        ServiceReference<?>[] refs = await(() -> g.context().getServiceReferences(UPnPDevice.class.getName(), "(" + UPnPDevice.UDN + "=" + udn + ")"));
        UPnPDevice device = (UPnPDevice) g.context().getService(refs[0]);
        return device.getService(serviceId).getAction(action).invoke(args);
    }

    /** The messages of the log service, oldest first. */
    static String log(Gateway g) throws Exception {
        Object reader = g.context().getService(g.context().getAllServiceReferences("org.osgi.service.log.LogReaderService", null)[0]);
        StringBuilder sb = new StringBuilder();
        // The log reader enumerates newest entries first; inserting each message at the front
        // turns that into oldest first.
        for (Enumeration<?> e = (Enumeration<?>) call(reader, "getLog"); e.hasMoreElements();) {
            sb.insert(0, call(e.nextElement(), "getMessage") + "\n");
        }
        return sb.toString();
    }

    /**
     * Null when no showing frame has the title, so await keeps polling.
     */
    static Frame frame(String title) {
        for (Frame f : Frame.getFrames()) {
            if (title.equals(f.getTitle()) && f.isShowing()) return f;
        }
        return null;
    }

    /** The components under c whose class has that simple name, in tree order. */
    static java.util.List<Component> find(Container c, String simpleName) {
        java.util.List<Component> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            // Only visible components are collected, but the recursion below still searches inside
            // hidden containers.
            if (child.getClass().getSimpleName().equals(simpleName) && child.isVisible()) found.add(child);
            if (child instanceof Container) found.addAll(find((Container) child, simpleName));
        }
        return found;
    }

    static Component one(Container c, String simpleName) {
        java.util.List<Component> found = find(c, simpleName);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    static int indexOf(List list, String text) {
        String[] items = list.getItems();
        for (int i = 0; i < items.length; i++) {
            // Prefix match, so an item with extra text after the device name still counts; the
            // first matching item wins.
            if (items[i].startsWith(text)) return i;
        }
        throw new AssertionError(text + " not in " + Arrays.toString(items));
    }

    static void press(Component button) throws Exception {
        // Sends the ActionEvent straight to the component, with its label as command; the cast
        // limits this to AWT Buttons.
        EventQueue.invokeAndWait(() -> button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ((Button) button).getLabel())));
    }

    static void click(Component c) throws Exception {
        EventQueue.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1, false)));
    }

    /** Polls until the value is there (not null, not false), for up to 20 s. */
    static <T> T await(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            T v = null;
            try {
                // A RuntimeException, such as an index or null error while the GUI is still being
                // built, counts as not there yet; checked exceptions end the wait.
                v = value.call();
            } catch (RuntimeException e) {
                // not there yet
            }
            // Boolean.FALSE counts as absent, so a boolean condition can be awaited directly.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            // The deadline is checked after each try, so the callable runs at least once, then
            // every 100 ms until 20 s have passed.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(100);
        }
    }
}
