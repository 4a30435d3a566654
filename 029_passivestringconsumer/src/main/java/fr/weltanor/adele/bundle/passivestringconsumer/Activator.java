/*
 * Bundle activator that, on start, builds a PassiveStringConsumer, which registers itself as a
 * Wire Admin consumer, and on stop has it withdraw that registration.
 */
package fr.weltanor.adele.bundle.passivestringconsumer;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    /**
     * The bundle context.
     */
    private BundleContext context  = null;

    /**
     * Consumer service.
     */
    private PassiveStringConsumer passiveStringConsumer;

    public void start(BundleContext context) throws Exception {
        this.context = context;

        passiveStringConsumer = new PassiveStringConsumer(context);

    }

    public void stop(BundleContext context) throws Exception {
        // The consumer is created in start, so this depends on start having completed first.
        passiveStringConsumer.stop();
    }

}
