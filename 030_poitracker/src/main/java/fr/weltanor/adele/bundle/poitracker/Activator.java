package fr.weltanor.adele.bundle.poitracker;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
    PositionConsumer positionConsumer;
    PoiMeter  poiMeter;
    PoiCmdImpl poiCmdImpl;
    
    /**
     * Builds one PoiMeter shared by the wire consumer and the shell command. Its constructor loads
     * the POI list (at the URL of the framework property fr.weltanor.adele.bundle.poitracker.pois,
     * else the default one), so a load failure aborts start.
     */
    public void start(BundleContext bundleContext) throws Exception {
        poiMeter = new PoiMeter(true, bundleContext.getProperty("fr.weltanor.adele.bundle.poitracker.pois"));
        positionConsumer = new PositionConsumer(poiMeter);
        poiCmdImpl = new PoiCmdImpl(poiMeter);
        // Started before the consumer registers, so the first delivered position passes the
        // started check.
        poiMeter.start();
        positionConsumer.start(bundleContext);
        poiCmdImpl.start(bundleContext);
    }
    
    /**
     * Runs in reverse of start.
     */
    public void stop(BundleContext bundleContext) throws Exception {
        poiCmdImpl.stop(bundleContext);
        positionConsumer.stop(bundleContext);
        poiMeter.stop();
    }
}
