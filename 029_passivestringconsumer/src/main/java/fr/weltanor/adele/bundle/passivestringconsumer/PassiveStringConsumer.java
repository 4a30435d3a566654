/*
 * Registers itself in the OSGi service registry as a Wire Admin Consumer of String values and
 * prints each value delivered on a wire. The constructor performs the registration, so the
 * consumer is reachable as soon as it is built, and stop() withdraws it. Values arrive only
 * through updated() calls made by Wire Admin.
 */
package fr.weltanor.adele.bundle.passivestringconsumer;

import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.wireadmin.Consumer;
import org.osgi.service.wireadmin.Wire;
import org.osgi.service.wireadmin.WireConstants;

/** 
 *  A passive consumer of String values.
 */
public class PassiveStringConsumer implements Consumer {

    private Wire[] wires = null;

    /** 
     * Consumer Service Registration.
     */
    private ServiceRegistration serviceRegistration;

    public PassiveStringConsumer(BundleContext context) {
        Dictionary properties = new Hashtable();
        properties.put(Constants.SERVICE_PID, "fr.weltanor.adele.osgi.util.PassiveStringConsumer");
        // Declaring String as the only flavor tells Wire Admin which value type this consumer
        // accepts.
        properties.put(WireConstants.WIREADMIN_CONSUMER_FLAVORS, new Class[] { String.class });
        serviceRegistration = context.registerService(org.osgi.service.wireadmin.Consumer.class.getName(), this, properties);

    }

    public void stop() {
        serviceRegistration.unregister();
   }

    /**
     * 
     * @see org.osgi.service.wireadmin.Consumer#updated(org.osgi.service.wireadmin.Wire, java.lang.Object)
     */
    public void updated(Wire wire, Object value) {
        if (value instanceof String) {
	    System.out.println("PassiveStringConsumer: updated object \"" + (String) value + "\" on wire " + wire.toString());
	} else {
	    // Values of any other type are printed through their own toString().
	    System.out.println("PassiveStringConsumer: updated object \"" + value.toString() + "\" on wire " + wire.toString());
        }
    }

   
    /**
     * 
     * @see org.osgi.service.wireadmin.Consumer#producersConnected(org.osgi.service.wireadmin.Wire[])
     */
    public void producersConnected(Wire[] wires) {
        // Keeps the wire array most recently passed in by Wire Admin, replacing any earlier one.
        this.wires = wires;
        
    }

}
