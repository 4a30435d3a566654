/*
 * Shows a seven-day forecast from a UPnP forecast service. initialize stores the device and
 * service handles and calls start. start builds one label per day, fills them through
 * setComponents, and subscribes to the service's events. setComponents calls the GetForecast
 * action once per day with that day's Date and writes the returned weather and probability into
 * the matching label. Events are traced to standard output but leave the labels unchanged, and
 * stop and finalize drop the subscription.
 */
package fr.weltanor.adele.bundle.tinyupnp.weather;

import fr.weltanor.adele.bundle.tinyupnp.ServiceGUI;
import fr.weltanor.adele.bundle.tinyupnp.UPnPDevicePlugin;
import fr.weltanor.adele.util.upnp.UPnPEventListenerUtil;

import org.apache.felix.upnp.extra.util.UPnPSubscriber;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Date;
import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.upnp.UPnPAction;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPEventListener;
import org.osgi.service.upnp.UPnPService;

public class ForecastServiceGUI extends Panel implements ServiceGUI, UPnPEventListener  
{
  BundleContext bundleContext;
  ServiceReference serviceReference;
	UPnPDevice upnpDevice;
	UPnPService upnpService;
	UPnPDevicePlugin plugin;
  
	/**
	 * One label per forecast day, index 0 being today. start creates them before it calls
	 * setComponents, which writes into them and would fail on a null array if it ran first.
	 */
	Label forecastLabels[];
	
	/**
	 * Number of days queried and labels shown. The GridLayout of 7 rows in start matches it, so
	 * changing one means changing the other.
	 */
	final static int FORECAST_SIZE = 7;

  /**
   * UPnPSubscriber for UPnP evented variable
   */
  UPnPSubscriber upnpSubscriber;
  /**
   * Key returned by subscribeServiceIdOf in start and handed back to unsubscribe in finalize.
   */
  String unsubscribeKey;

	/**
	 * Initialize the GUI object with 
   * the bundle context, 
   * the UPnPService service reference,
   * the UPnPService
   * the UPnPDevice in shadow device
	 * the UPnPDevicePlugin 
	 */
	public void initialize(
    BundleContext  bundleContext,
    ServiceReference serviceReference,
    UPnPDevice upnpDevice,
	  UPnPService upnpService,
	  UPnPDevicePlugin plugin)
  {
    this.bundleContext = bundleContext;
    this.serviceReference = serviceReference;
		this.upnpDevice = upnpDevice;
		this.upnpService = upnpService;
		this.plugin = plugin;
    
    // Launch the GUI
    try 
    {
      // Exceptions from start are only printed, so the panel can be left with only some of its
      // labels or without an event subscription.
      start(bundleContext); 
    } 
    catch( Exception e )
    {
      e.printStackTrace();
    }
  }


	/**
	 * get the type of supported services
	 */
	 public static String getType()
   {
     return "urn:schemas-adele-imag-fr:service:Forecast:1";
   }
   
  private void setComponents() {
    UPnPAction upnpAction = upnpService.getAction("GetForecast");

    // Read once, so all seven dates are offsets from the same instant.
    long todaymsec = System.currentTimeMillis();
    for (int i =0; i < FORECAST_SIZE; i++)
    { Dictionary params = null;
      Dictionary result = null;
      params = new Hashtable();
      // today + i days, in msec
      Date date = new Date(todaymsec + i*1000*60*60*24);
      params.put("Date", date);
      try
      { result = upnpAction.invoke(params);
      }  
      catch( Exception ex )
      { System.out.println(ex);
      }
    
      // A label gets weather and probability only when the call returned a result with a non-zero
      // probability. A failed call or a zero probability falls through to a label showing just the
      // offset, e.g. "+3".
      if ( result != null)
      { Float probability = (Float)result.get("Probability");
	float prob = probability.floatValue();
	if ( prob != 0)
	{
	  String weather = (String)result.get("Weather");
	  // Example: i = 2, weather "Rain" and probability 0.6 give "+2: Rain (0.6)".
	  forecastLabels[i].setText(
	    "+" + i +": " + 
	    weather + " ("+ prob +")"	
	    );
	  continue;
	} 
     }
     forecastLabels[i].setText( 
       "+" + i
      ); 
    } 
  }

  
  /**
   * Events change nothing here, so the forecast shown is the one fetched once in start.
   */
  private void updateComponents(Dictionary events) {
    // nothing to update
  }

  /**
   * implement UPnPEventListener
   */
  public void notifyUPnPEvent(String deviceId, String serviceId, java.util.Dictionary events)
  {
    // Update GUI
    updateComponents(events);
    
    // Show on stdout
    UPnPEventListenerUtil.traceEvent(System.out, deviceId, serviceId, events);
  }

  /**
   * Generate the GUI for UPnPService
   */
  public void start(BundleContext bundleContext)
     throws Exception
  {
    setLayout(new GridLayout(7, 1));
    setFont(new Font("SansSerif", Font.PLAIN, 14));
  		
    forecastLabels = new Label[FORECAST_SIZE]; 
    for (int i = 0; i < FORECAST_SIZE; i++)
    { forecastLabels[i] = new Label("               ");
      add(forecastLabels[i]);
    }
    // Set Label components 
    setComponents();

      
    // Subscribe
    upnpSubscriber = new UPnPSubscriber(bundleContext, this);
    // Subscribes by the device UDN read from the service reference plus the service id, and keeps
    // the key for finalize.
    unsubscribeKey = upnpSubscriber.subscribeServiceIdOf(
       (String)serviceReference.getProperty("UPnP.device.UDN"), 
       upnpService.getId());
  }

  /**
   * Stop the GUI and the upnpService
   */
  public void stop(BundleContext bundleContext)
     throws Exception
  {
    finalize();
  }
  
  /**
   * Overrides Object.finalize, so it can also run at garbage collection. Setting upnpSubscriber to
   * null makes any later call do nothing.
   */
  public void finalize() {
    // Unsubscribe
    if (upnpSubscriber != null) {
      upnpSubscriber.unsubscribe(unsubscribeKey);
      upnpSubscriber = null;
    }
  }
}
