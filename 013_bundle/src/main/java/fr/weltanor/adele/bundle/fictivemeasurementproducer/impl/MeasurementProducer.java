/*
 * Generates random Measurement values on a background thread that the constructor starts,
 * registers this object as a Wire Admin Producer service, and pushes a value to every connected,
 * valid wire every pollDelay milliseconds. consumersConnected swaps the wire array under the same
 * monitor as the loop. end sets a flag that the loop checks after each wait, and the service is
 * then unregistered.
 */
package fr.weltanor.adele.bundle.fictivemeasurementproducer.impl;

import fr.weltanor.adele.bundle.util.measurement.UnitUtil;

import java.util.Hashtable;
import java.util.Random;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.wireadmin.Producer;
import org.osgi.service.wireadmin.Wire;
import org.osgi.util.measurement.Measurement;
import org.osgi.util.measurement.Unit;

public class MeasurementProducer implements Producer, Runnable {

  private Wire wires[];
  private BundleContext context;
  private ServiceRegistration servreg;
  private int pollDelay;
  private double max;
  private double min;
  private Unit unit;
  private double error;
  private Random random;
  private boolean quit;
 
  public MeasurementProducer(BundleContext fictivemeasurementproducerPara,int pollDelayPara, double maxPara, double minPara, double errorPara, Unit unitPara){
  	this.context = fictivemeasurementproducerPara;
  	this.pollDelay = pollDelayPara;
  	this.max = maxPara;
  	this.min = minPara;
  	this.unit = unitPara;
  	this.error = errorPara;
  	this.random = new Random();
  	this.servreg = null;
    this.quit = false;
  	(new Thread(this)).start(); // start "producer" thread  
  }
	
  public synchronized void run() {
        // Register this Measurement Producer as a Producer service
        final Hashtable dict = new Hashtable();
        dict.put("wireadmin.producer.flavors", new Class[]{ Measurement.class, Double.class,String.class });
        dict.put( "service.pid", "fr.weltanor.adele.osgi.util.fictivemeasurement" );
        dict.put(Unit.class.getName(), UnitUtil.getStringFromUnit(this.unit));
        dict.put("service.description", "a simple Producer that poll Measurement objects");
        ServiceRegistration serReg = this.context.registerService(Producer.class.getName(), this, dict);
  	while(!this.quit){
  		try{
  			Measurement mesurement = this.getMeasurement();
  			for(int i=0; this.wires!= null && i<this.wires.length; i++){
  				Wire wire = this.wires[i];
  				if (wire.isConnected() && wire.isValid()){
                    Object polledValue = polled(wire,mesurement);
                    if (polledValue != null){
                        wire.update(polledValue);
                    }
  				}
  				
  			}
        // wait releases the monitor, which lets the synchronized consumersConnected replace the
        // wires between rounds; sleeping while holding the lock would block it.
        this.wait(pollDelay);
  		}
  		catch (InterruptedException e) {
  			//do nothing
  		}
  	}
    serReg.unregister();
	}
	
  /**
   * The whole array is replaced; a null array means no wires, and the loop then pushes nothing.
   */
  public synchronized void consumersConnected(Wire wire[]) {
     this.wires = wire;
  }

  /**
   * The pull path builds a fresh measurement, not the one last pushed.
   */
  public Object polled(Wire wire) {
        return polled(wire,getMeasurement());
  }
    
   private Object polled(Wire wire, Measurement measurement){
        Class flavors[] = wire.getFlavors();
        for (int i = 0 ; i < flavors.length ; i++) {
            Class clazz = flavors[i];
            // The wire's flavor order decides the result: with flavors {String, Double}, String is
            // checked first and gets the text form. An Object flavor matches Measurement at once.
            if (clazz.isAssignableFrom(Measurement.class))
                return measurement;
            else if (clazz.isAssignableFrom(Double.class))
                return new Double(measurement.getValue());
            else if (clazz.isAssignableFrom(String.class))
               return measurement.toString();
        }
        // No flavor matched, so run skips the update for this wire.
        return null;
   }
    
  private Measurement getMeasurement(){
  	// The value is uniform in [min, max): with min 10, max 20 and nextDouble 0.25, the value is
  	// 12.5.
  	double value = min + (max - min) * random.nextDouble();
    return new Measurement(value,this.error,this.unit, System.currentTimeMillis());
		
   } 
    
   public void end(){
   	    // The loop stops only at its next check, after the current wait of up to pollDelay.
   	    this.quit = true;
   }
	
}
