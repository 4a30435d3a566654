/*
 * Shows and toggles the power state of a UPnP device through a status label and a single button.
 * start builds both, reads the current state with setComponents, and subscribes to the service's
 * events. A click in actionPerformed sends SetPower with the opposite of currentStatus but does
 * not touch the display. The display changes only when an event arrives, because notifyUPnPEvent
 * calls setComponents, which asks GetPower again and passes the answer to setStatus or setUnknown.
 * stop and finalize end the subscription.
 */
package fr.weltanor.adele.bundle.tinyupnp.webcam;

import fr.weltanor.adele.bundle.tinyupnp.ServiceGUI;
import fr.weltanor.adele.bundle.tinyupnp.UPnPDevicePlugin;
import fr.weltanor.adele.util.upnp.UPnPEventListenerUtil;

import org.apache.felix.upnp.extra.util.UPnPSubscriber;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.upnp.UPnPAction;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPEventListener;
import org.osgi.service.upnp.UPnPService;

public class WebcamPowerServiceGUI extends Panel implements ServiceGUI,UPnPEventListener, ActionListener {
  BundleContext bundleContext;
  ServiceReference serviceReference;
	UPnPDevice upnpDevice;
	UPnPService upnpService;
	UPnPDevicePlugin plugin;
  
  boolean currentStatus = false;
  Label statusLabel;
  
  boolean currentTarget = false;
  Button targetButton;

  /**
   * UPnPSubscriber for UPnP evented variable
   */
  UPnPSubscriber upnpSubscriber;
  /**
   * Key from subscribeServiceIdOf in start, passed to unsubscribe in finalize.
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
      // Exceptions from start are only printed, so the label may never be filled or the
      // subscription never made.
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
     return "urn:schemas-upnp-org:service:power:1";
   }
   
  /**
   * Queries GetPower with an empty argument table and passes a Boolean "Power" value to setStatus.
   * If the call fails, result is null and setUnknown runs. A result without a Boolean leaves the
   * label and button as they were.
   */
  private void setComponents() {
    UPnPAction upnpAction = upnpService.getAction("GetPower");

    Dictionary params = null;
    Dictionary result = null;
    
    params = new Hashtable();
    try
    { result = upnpAction.invoke(params);
    }  
    catch( Exception ex )
    { System.out.println(ex);
    }
    
    if ( result != null)
    { Object resultStatus = result.get("Power");

        if( resultStatus != null && resultStatus instanceof Boolean)
        {
        setStatus(((Boolean)resultStatus).booleanValue());
      }
    } else
    {
      setUnknown();
    }
  }

  /**
   * Show an unknown power status
   */
  private void setUnknown() {
    // Leaves currentStatus untouched, so the next click sends the negation of the last known
    // state.
    statusLabel.setText("Status: Unknown");
    targetButton.setLabel("ON");
  }

  /**
   * update the status 
   * @param newStatus the new power status
   */
  private void setStatus(boolean newStatus) {
    // The button always offers the opposite of the status shown: status ON gives an OFF button and
    // status OFF gives an ON button. currentStatus is the value actionPerformed negates.
    if ( newStatus ==  true) 
    {
      currentStatus = true;
      currentTarget = true;
      statusLabel.setText("Status: ON");
      targetButton.setLabel("OFF");
    } else 
    {
      currentStatus = false;
      currentTarget = false;
      statusLabel.setText("Status: OFF");
      targetButton.setLabel("ON");
    }
  }
  
  /**
   * implement ActionListeners
   */
  public void actionPerformed(ActionEvent actionEvent) 
  {
    // Only the power button sends a command; any other source is printed to standard error.
    if( actionEvent.getSource().equals(targetButton))
    {
      UPnPAction upnpAction = upnpService.getAction("SetPower");
      Dictionary params = null;
      Dictionary result = null;
      params = new Hashtable();
      // Example: with currentStatus false, the request carries Power = true. currentStatus itself
      // changes only once an event triggers setComponents and setStatus.
      params.put("Power", new Boolean(!currentStatus));
   
      
      // The result is not read. Failures are only printed, and the display keeps its old state.
      try
      { result = upnpAction.invoke(params);
      }  
      catch( Exception ex )
      { System.out.println(ex);
      }
    }
    else
    {
      System.err.println(actionEvent.toString());
    }
  }
  
  
  /**
   * implement UPnPEventListener
   */
  public void notifyUPnPEvent(String deviceId, String serviceId, java.util.Dictionary events)
  {
    // Each event triggers a fresh GetPower call instead of reading the evented values, so the
    // display follows the state the device reports.
    setComponents();
    // Show on stdout
    UPnPEventListenerUtil.traceEvent(System.out, deviceId, serviceId, events);
  }

  /**
   * Generate the GUI for UPnPService
   */
  public void start(BundleContext bundleContext)
     throws Exception
  {
      setLayout(new FlowLayout(FlowLayout.CENTER));
	
      // The label and button must exist before setComponents runs, since setStatus and setUnknown
      // write to both.
      statusLabel = new Label("unknown");
      statusLabel.setFont(new Font("SansSerif", Font.PLAIN, 10));
      add(statusLabel);

      targetButton = new Button("   ");
      targetButton.setFont(new Font("SansSerif", Font.PLAIN, 9));
      targetButton.addActionListener(this);
      add(targetButton); 
		

      
    // Set the components with its own GUI data
    setComponents();

      
    // Subscribe
    upnpSubscriber = new UPnPSubscriber(bundleContext, this);
    // Subscribes by the device UDN from the service reference and the service id. The returned key
    // is kept for finalize.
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
   * Overrides Object.finalize, so it may also run at garbage collection. Setting upnpSubscriber to
   * null makes a repeat call a no-op.
   */
  public void finalize() {
    // Unsubscribe
    if (upnpSubscriber != null) {
      upnpSubscriber.unsubscribe(unsubscribeKey);
      upnpSubscriber = null;
    }
  }
}
