/*
 * Shows the current reading of a UPnP TemperatureSensor service as a large AWT label and keeps it
 * up to date. initialize stores the OSGi context, service reference, device, service and plugin,
 * then calls start. start builds the label, fills it once by invoking GetCurrentTemperature, and
 * subscribes this panel to the service's events. Each later event reaches notifyUPnPEvent, which
 * rewrites the label, and stop or finalize releases the subscription.
 */
package fr.weltanor.adele.bundle.tinyupnp.hvac;

import fr.weltanor.adele.bundle.tinyupnp.ServiceGUI;
import fr.weltanor.adele.bundle.tinyupnp.UPnPDevicePlugin;
import fr.weltanor.adele.util.upnp.UPnPEventListenerUtil;

import org.apache.felix.upnp.extra.util.UPnPSubscriber;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.upnp.UPnPAction;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPEventListener;
import org.osgi.service.upnp.UPnPService;

public class TemperatureSensorServiceGUI extends Panel implements ServiceGUI, UPnPEventListener
{
    BundleContext    bundleContext;
    ServiceReference serviceReference;
    UPnPDevice       upnpDevice;
    UPnPService      upnpService;
    UPnPDevicePlugin plugin;
    
    Label            temperatureLabel;
    
    /**
     * Subscription handle and the key it returned. A null subscriber means there is nothing left
     * to release, which is how finalize tells whether it has already run.
     */
    UPnPSubscriber   upnpSubscriber ;
    String           unsubscribeKey ;
    
    public void initialize(BundleContext bundleContext, ServiceReference serviceReference, UPnPDevice upnpDevice, UPnPService upnpService, UPnPDevicePlugin plugin)
    {
        this.bundleContext     = bundleContext    ;
        this.serviceReference  = serviceReference ;
        this.upnpDevice        = upnpDevice       ;
        this.upnpService       = upnpService      ;
        this.plugin            = plugin           ;
        
        try
        {
            // Any exception from building the panel or subscribing is only printed, so the panel
            // can be left with its label but no event subscription.
            start(bundleContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Static, so the service type can be read before any instance exists.
     */
    public static String getType()
    {
        return "urn:schemas-upnp-org:service:TemperatureSensor:1";
    }

    private void setTemperatureLabel()
    {
        UPnPAction   upnpAction        = upnpService.getAction("GetCurrentTemperature");
        Dictionary   params            = null;
        Dictionary   result            = null;
        
        params = new Hashtable();
        // no args
        try
        {
            // A failed invocation is printed and leaves result null, which falls through to the
            // placeholder text.
            result = upnpAction.invoke(params);
        }
        catch (Exception ex)
        {
            System.out.println(ex);
        }
        if (result != null)
        {
            // the temperature is given in degrees Centigrade x 100
            Integer currentTemp = (Integer) result.get("CurrentTemp");
            // Integer division truncates toward zero, so a CurrentTemp of 2375 shows as 23°C and
            // -250 shows as -2°C.
            temperatureLabel.setText(new StringBuffer().append(currentTemp.intValue() / 100).append("\u00B0C").toString());
        }
        else
        {
            temperatureLabel.setText("?? \u00B0C");
        }
    }

    private void updateTemperatureLabel(Dictionary events)
    {
        if (events != null)
        {
            // Events carry the value under CurrentTemperature, a different key from the
            // CurrentTemp output read by setTemperatureLabel. The same divide-by-100 rule applies.
            Object value = events.get("CurrentTemperature");
            if (value != null)
            {
                if (value instanceof Integer)
                {
                    temperatureLabel.setText(new StringBuffer().append(((Integer)value).intValue() / 100).append("\u00B0C").toString());
                    return;
                }
            }
        }
       
        // Reached for a null dictionary, a missing entry or a non-Integer value, so an event
        // without this variable resets the display to unknown.
        temperatureLabel.setText("?? \u00B0C");
    }

    public void notifyUPnPEvent(String deviceId, String serviceId, Dictionary events)
    {
        // The label is updated before the event is traced to standard output.
        updateTemperatureLabel(events);
        UPnPEventListenerUtil.traceEvent(System.out, deviceId, serviceId, events);
    }

    public void start(BundleContext bundleContext) throws Exception
    {
        this.setLayout(new FlowLayout(FlowLayout.CENTER));
        
        // The label must exist before setTemperatureLabel runs, since that method writes to it.
        this.temperatureLabel = new Label("?? \u00B0C");
        this.temperatureLabel.setFont(new Font("SansSerif", Font.PLAIN, 72));

        this.add(temperatureLabel);
        
        setTemperatureLabel();
        // Subscribing after the initial read means the label starts from a polled value and events
        // then replace it. The device UDN from the OSGi reference and the service id together
        // select which events reach this panel.
        upnpSubscriber = new UPnPSubscriber(bundleContext, this);
        unsubscribeKey = upnpSubscriber.subscribeServiceIdOf((String) serviceReference.getProperty(UPnPDevice.UDN), upnpService.getId());
    }

    public void stop(BundleContext bundleContext) throws Exception
    {
        finalize();
    }

    /**
     * Overrides Object.finalize, so the garbage collector may also call it. Clearing the
     * subscriber makes any later call skip the unsubscribe.
     */
    public void finalize()
    {
       if (upnpSubscriber != null)
       {
           upnpSubscriber.unsubscribe(unsubscribeKey);
           upnpSubscriber = null;
       }
    }
}
