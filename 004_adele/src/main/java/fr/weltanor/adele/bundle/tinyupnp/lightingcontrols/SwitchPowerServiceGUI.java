/*
 * Shows and toggles the on/off state of a UPnP SwitchPower service with a label and a button.
 * start builds both components, reads the state once through the GetStatus action, then subscribes
 * this panel to the service's events. Pressing the button invokes SetTarget with the opposite of
 * the last known status. The display changes only when the initial read or a Status event reports
 * a value, through setStatus or setUnknown. currentStatus is the state that the display code and
 * the button handler share. stop or finalize ends the subscription.
 */
package fr.weltanor.adele.bundle.tinyupnp.lightingcontrols;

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

public class SwitchPowerServiceGUI extends Panel
        implements ServiceGUI, UPnPEventListener, ActionListener
{
    BundleContext    bundleContext;
    ServiceReference serviceReference;
    UPnPDevice       upnpDevice;
    UPnPService      upnpService;
    UPnPDevicePlugin plugin;

    /**
     * Last status the device reported. It stays false until a report arrives and keeps its value
     * when the state becomes unknown.
     */
    boolean          currentStatus = false;
    Label            statusLabel;

    boolean          currentTarget = false;
    Button           targetButton;

    /**
     * Subscription handle and its key. A null subscriber means there is nothing left to
     * unsubscribe.
     */
    UPnPSubscriber   upnpSubscriber    ;
    String           unsubscribeKey    ;
    
    public void initialize(BundleContext bundleContext, ServiceReference serviceReference, UPnPDevice upnpDevice, UPnPService upnpService, UPnPDevicePlugin plugin)
    {
        this.bundleContext     = bundleContext    ;
        this.serviceReference  = serviceReference ;
        this.upnpDevice        = upnpDevice       ;
        this.upnpService       = upnpService      ;
        this.plugin            = plugin           ;
        
        // Création et initalisation de l'interface.
        try
        {
            // An exception from start is only printed, and the panel stays as far as it was built.
            start(bundleContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static String getType()
    {
        return "urn:schemas-upnp-org:service:SwitchPower:1";
    }
    
    private void setComponents()
    {
        UPnPAction   upnpAction        = upnpService.getAction("GetStatus");
        Dictionary   params            = null;
        Dictionary   result            = null;
        
        params = new Hashtable();
        // no args
        try
        {
            result = upnpAction.invoke(params);
        }
        catch (Exception ex)
        {
            System.out.println(ex);
        }
        
        if (result != null)
        {
            // A failed invocation, a missing ResultStatus or a non-Boolean value all end in
            // setUnknown.
            Object resultStatus = result.get("ResultStatus");
            if (resultStatus != null)
            {
                if (resultStatus instanceof Boolean)
                {
                    setStatus((Boolean) resultStatus);
                    return ;
                }
            }
        }
        
        setUnknown() ;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        // Quand le bouton est appuyé on invoque l'action "SetTarget" de SwitchPower
        if (actionEvent.getSource().equals(targetButton))
        {
            
            // Before any status is known, currentStatus is false, so the first press asks for
            // true.
            UPnPAction   upnpAction        = upnpService.getAction("SetTarget");
            Dictionary   params            = null;
            Dictionary   result            = null;
            
            params = new Hashtable();
            // Example: when the status is ON, currentStatus is true, so newTargetValue is false
            // and the switch is asked to turn off. The label waits for the resulting Status event.
            params.put("newTargetValue", new Boolean(!currentStatus)) ;
            try
            {
                result = upnpAction.invoke(params);
            }
            catch (Exception ex)
            {
                System.out.println(ex);
            }
        }
        else
        {
            // Events from any other source are only logged to standard error.
            System.err.println(actionEvent.toString());
        }
    }

    private void setUnknown()
    {
        // The button falls back to ON while currentStatus keeps its last value, so a press still
        // sends the opposite of that value.
        this.statusLabel.setText("Unknown");
        this.targetButton.setLabel("ON");
    }

    private void setStatus(boolean newStatus)
    {
        // The button shows the opposite of the status, which is the action a press would request:
        // status ON gives a button labelled OFF.
        if (newStatus)
        {
            this.currentStatus = true;
            this.currentTarget = true;
            this.statusLabel.setText("ON");
            this.targetButton.setLabel("OFF");            
        }
        else
        {
            this.currentStatus = false;
            this.currentTarget = false;
            this.statusLabel.setText("OFF");
            this.targetButton.setLabel("ON");
        }
    }

    private void updateComponents(Dictionary events)
    {
        if (events != null)
        {
            // Events carry the state under Status, while the GetStatus action returns it under
            // ResultStatus.
            Object value = events.get("Status");
            if (value != null)
            {
                if (value instanceof Boolean)
                {
                    setStatus((Boolean) value);
                    return;
                }
            }
        }

        // An event without a Boolean Status entry, or a null dictionary, resets the display to
        // Unknown.
        setUnknown() ;
    }

    public void notifyUPnPEvent(String deviceId, String serviceId, Dictionary events)
    {
        // The display is updated before the event is traced to standard output.
        updateComponents(events) ;
        UPnPEventListenerUtil.traceEvent(System.out, deviceId, serviceId, events);
    }

    public void start(BundleContext bundleContext) throws Exception
    {
        this.setLayout(new FlowLayout(FlowLayout.CENTER));
        
        this.statusLabel = new Label("Unknown");
        this.statusLabel.setFont(new Font("SansSerif", Font.PLAIN, 24));
        this.add(statusLabel);
        
        // The blank text is replaced right after by setComponents, through setStatus or
        // setUnknown.
        this.targetButton = new java.awt.Button("   ");
        this.targetButton.setFont(new Font("SansSerif", Font.PLAIN, 24));
        // This panel handles its own button presses in actionPerformed.
        this.targetButton.addActionListener(this);
        this.add(targetButton);
        
        // Both components must exist before this call, because setStatus and setUnknown write to
        // them. The subscription comes next, so events update a panel that already shows a value.
        setComponents();
        upnpSubscriber = new UPnPSubscriber(bundleContext, this);
        unsubscribeKey = upnpSubscriber.subscribeServiceIdOf((String) serviceReference.getProperty(UPnPDevice.UDN), upnpService.getId());
    }

    public void stop(BundleContext bundleContext) throws Exception
    {
        finalize();
    }

    public void finalize()
    {
       // Overrides Object.finalize, so the garbage collector may call it too. Clearing the
       // subscriber makes any later call skip unsubscribe.
       if (upnpSubscriber != null)
       {
           upnpSubscriber.unsubscribe(unsubscribeKey);
           upnpSubscriber = null;
       }
    }
}
