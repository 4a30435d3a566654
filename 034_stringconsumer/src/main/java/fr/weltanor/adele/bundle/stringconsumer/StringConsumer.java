/*
 * Acts as an OSGi WireAdmin consumer of String values. start registers the instance as a Consumer
 * service and launches a thread that executes run. WireAdmin pushes values through updated, which
 * prints them, and reports the current wire set through producersConnected, which replaces the
 * shared wires field that the loop reads. Every pollInterval milliseconds the loop polls each
 * valid, connected wire and prints the result. stop only sets quit, so the thread ends only after
 * its current sleep and pass finish.
 */
package fr.weltanor.adele.bundle.stringconsumer;

import java.util.Hashtable;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.service.wireadmin.Consumer;
import org.osgi.service.wireadmin.Wire;

/**
 * Dummy WireAdmin Consumer.
 * Registers itself as a Consumer accepting String flavors, prints every updated
 * object and periodically polls all connected wires.
 */
public class StringConsumer implements Consumer, Runnable, BundleActivator {

    /**
     * Milliseconds slept before each polling pass, so 5000 means one pass about every five
     * seconds.
     */
    private int pollInterval = 5000;
    private boolean quit = false;
    private Wire[] wires = null;
    private Thread  thread    = null;

    public void updated(Wire wire, Object object) {
        if (object instanceof String)
            System.out.println("StringConsumer: updated object \""+(String)object+"\" on wire "+wire.toString());
        else
            System.out.println("StringConsumer: updated object \""+object.toString()+"\" on wire "+wire.toString());
    }

	public void producersConnected(Wire [] wires) {
        System.out.println("StringConsumer: producersConnected wires="+wires);
        this.wires = wires;
	}

	public void run() {
        while (! quit) {
            try {
                Thread.sleep(pollInterval);
                // The null check is part of the loop condition, so passes do nothing until
                // producersConnected first supplies wires.
                for (int i=0;(wires != null) && i<wires.length;i++) {
                    if(wires[i].isValid() && wires[i].isConnected()) {
                        Object v = wires[i].poll();
                        System.out.println("StringConsumer: Polled object on wire#"+i+":"+((v != null) ? v : "Null"));
                    }

                }
            } catch (InterruptedException ie) {
                // We keep working despite of any interruption
            }
        }

         // True when run executes on the thread created in start.
         if (thread == Thread.currentThread()) {
             System.out.println("StringConsumer: thread \"" + thread.getName() + "\" ended");
         }
	}

    public void end() {
        quit = true;
    }

    public void start(BundleContext ctx) throws Exception {
        Hashtable ht = new Hashtable();
        ht.put("service.pid", "fr.weltanor.adele.osgi.util.StringConsumer");
        // The consumer declares its accepted flavors as an array of classes; here that array holds
        // only String.
        ht.put("wireadmin.consumer.flavors", new Class[]{String.class});
        ctx.registerService(Consumer.class.getName(), this, ht);

        thread = new Thread(this);
        thread.setName("StringConsumer loop");
        thread.start();
    }

    public void stop(BundleContext bc) throws Exception {
        end();
    }
}
