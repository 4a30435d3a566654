/*
 * Builds the measurement producer from framework properties, with defaults for the unset ones. At
 * stop it asks the producer to end and waits for the bundle's services to go away.
 */
package fr.weltanor.adele.bundle.fictivemeasurementproducer.impl;

import fr.weltanor.adele.bundle.util.measurement.UnitUtil;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * Starts the fictive measurement producer with the settings of the framework properties
 * fr.weltanor.adele.bundle.fictivemeasurementproducer.{polldelay,min,max,error,unit}, and ends it
 * at stop.
 */
public class Activator implements BundleActivator {

    private static final String PREFIX = "fr.weltanor.adele.bundle.fictivemeasurementproducer.";

    private MeasurementProducer producer;

    public void start(BundleContext context) throws Exception {
        // In this constructor call max comes before min, with defaults 300 and 280.
        producer = new MeasurementProducer(context,
                Integer.parseInt(property(context, "polldelay", "5000")),
                Double.parseDouble(property(context, "max", "300")),
                Double.parseDouble(property(context, "min", "280")),
                Double.parseDouble(property(context, "error", "0.5")),
                UnitUtil.getUnitFromString(property(context, "unit", "K")));
    }

    public void stop(BundleContext context) throws Exception {
        producer.end();
        // wake the producer thread and wait while it unregisters its service as it ends
        synchronized (producer) {
            // notifyAll needs the producer's monitor, hence the synchronized block.
            producer.notifyAll();
        }
        ServiceReference[] registered;
        // Polls the bundle's registered services up to 100 times at 50 ms intervals, so stop waits
        // about 5 seconds at most. It returns early once none remain, whether the result is null
        // or empty.
        for (int i = 0; i < 100 && (registered = context.getBundle().getRegisteredServices()) != null && registered.length > 0; i++) {
            Thread.sleep(50);
        }
    }

    private static String property(BundleContext context, String name, String defaultValue) {
        // An unset property gives the default. A property that is set but malformed makes parseInt
        // or parseDouble throw, which fails start.
        String value = context.getProperty(PREFIX + name);
        return (value == null) ? defaultValue : value;
    }
}
