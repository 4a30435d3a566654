package fr.weltanor.adele.bundle.poitracker;

import fr.weltanor.adele.service.poitracker.ConfigMBean;

import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.wireadmin.Consumer;
import org.osgi.service.wireadmin.Wire;
import org.osgi.util.position.Position;

/**
 * Consumer of Position values
 */
public class PositionConsumer implements Consumer, ConfigMBean, BundleActivator
{
    private Wire [] wires = null;
    private ServiceRegistration serviceRegistration;
    private PoiMeter poiMeter;
    /**
     * Defaults to true; reset restores this value.
     */
    private boolean traceFlag = true;

    public PositionConsumer(PoiMeter poiMeter) {
        this.poiMeter = poiMeter ;
    }

    public void start(BundleContext bundleContext) throws Exception {
        Dictionary properties = new Hashtable() ;
        // The pid identifies this consumer to Wire Admin. The flavors property declares that only
        // Position values are accepted.
        properties.put("service.pid",  "uuid:fr.weltanor.adele.poitracker") ;
        properties.put("wireadmin.consumer.flavors", new Class[] {Position.class});
        serviceRegistration = bundleContext.registerService(new String[] {Consumer.class.getName(), ConfigMBean.class.getName()}, this, properties);
    }

    public void stop(BundleContext bundleContext) throws Exception {
        serviceRegistration.unregister();
    }


  /**
   * This is the Consumer Service method to receive the updated value.
   *
   * @param wire is the wire that delivered the value.
   * @param value is the updated value.
   */
    public void updated (Wire wire, Object value)
    {
       // Values of any other type, and null, are ignored.
       if(value instanceof Position)
           poiMeter.newPosition((Position)value) ;
    }


    /**
     * This is the Consumer Service method to know the Producers to which the
     * Consumer is attached.
     *
     * @param wires is the list of wires to the attached Producers
     */
    public void producersConnected (Wire[] wires)
    {
        // Wire Admin passes null here when no producers remain connected.
        this.wires = wires ;
    }
    /**
     *
     * @param trace
     */
      public void setTrace(boolean trace)
      {
          //trace = true; indicates that a debugging message should be printed
          traceFlag = trace;

      }

      public boolean getTrace(){
          return traceFlag;
          // Returns whether a debugging should be printed
      }

      public void reset(){

            // Restores the initial trace value, which is true.
            setTrace(true);
           // Allow the developer making the MBean to reset all the default
           // attribute values, restore initial condition or anything else that might
           // be needed for the management to be in control.
      }

      // =========
      // Utilities
      // =========

      private void trace(String msg) 
      {
            System.out.println(msg);
      }

}
