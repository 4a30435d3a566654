/*
 * Stand-in for a GPS receiver, which this machine lacks: a Wire Admin producer (pid
 * "stubs.positionsource", flavor org.osgi.util.position.Position) that reads a track file and
 * sends its positions to the connected wires one per period, from the first again after the
 * last. The framework properties stubs.positionsource.track (URL of the track file) and
 * stubs.positionsource.period (milliseconds, default 1000) set it. Each line of the track that is
 * not a "#" comment is "lat;lon;alt", latitude and longitude in radians, altitude in metres, as in
 * 030's POI lists.
 */
package stubs.positionsource;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.service.wireadmin.Producer;
import org.osgi.service.wireadmin.Wire;
import org.osgi.service.wireadmin.WireConstants;
import org.osgi.util.measurement.Measurement;
import org.osgi.util.measurement.Unit;
import org.osgi.util.position.Position;

public class PositionSource implements BundleActivator, Producer, Runnable {

    private Position[] track;
    private int next;
    private volatile Position current;
    private long period;
    private volatile Wire[] wires;
    private volatile Thread thread;

    public void start(BundleContext context) throws Exception {
        String period = context.getProperty("stubs.positionsource.period");
        this.period = (period == null) ? 1000 : Long.parseLong(period);
        track = read(new URL(context.getProperty("stubs.positionsource.track")));

        Hashtable properties = new Hashtable();
        properties.put("service.pid", "stubs.positionsource");
        properties.put(WireConstants.WIREADMIN_PRODUCER_FLAVORS, new Class[] {Position.class});
        context.registerService(Producer.class.getName(), this, properties);
        thread = new Thread(this, "position source");
        thread.start();
    }

    public void stop(BundleContext context) throws Exception {
        Thread t = thread;
        thread = null;
        t.interrupt();
        t.join();
    }

    static Position[] read(URL url) throws Exception {
        List positions = new ArrayList();
        BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
        try {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.startsWith("#") || line.trim().length() == 0) continue;
                StringTokenizer st = new StringTokenizer(line, ";");
                positions.add(new Position(
                    new Measurement(Double.parseDouble(st.nextToken()), Unit.rad),
                    new Measurement(Double.parseDouble(st.nextToken()), Unit.rad),
                    new Measurement(Double.parseDouble(st.nextToken()), Unit.m), null, null));
            }
        } finally {
            in.close();
        }
        return (Position[]) positions.toArray(new Position[positions.size()]);
    }

    public void run() {
        while (thread == Thread.currentThread()) {
            current = track[next];
            next = (next + 1) % track.length;
            Wire[] connected = wires;
            for (int i = 0; connected != null && i < connected.length; i++) {
                connected[i].update(current);
            }
            try {
                Thread.sleep(period);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The position last sent, null before the first. */
    public Object polled(Wire wire) {
        return current;
    }

    public void consumersConnected(Wire[] wires) {
        this.wires = wires;
    }
}
