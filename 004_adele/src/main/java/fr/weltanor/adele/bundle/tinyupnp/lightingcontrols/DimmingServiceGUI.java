/*
 * Panel for a UPnP Dimming service that shows a text label and a horizontal scrollbar and
 * subscribes to the service's events. initialize stores the context, reference, device, service
 * and plugin, then calls start, which adds the components and subscribes. Incoming events are only
 * traced to standard output. stop or finalize ends the subscription.
 */
package fr.weltanor.adele.bundle.tinyupnp.lightingcontrols;

import fr.weltanor.adele.bundle.tinyupnp.ServiceGUI;
import fr.weltanor.adele.bundle.tinyupnp.UPnPDevicePlugin;
import fr.weltanor.adele.util.upnp.UPnPEventListenerUtil;

import org.apache.felix.upnp.extra.util.UPnPSubscriber;

import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Dictionary;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPEventListener;
import org.osgi.service.upnp.UPnPService;

public class DimmingServiceGUI extends Panel implements ServiceGUI, UPnPEventListener, ActionListener
{
    BundleContext    bundleContext;
    ServiceReference serviceReference;
    UPnPDevice       upnpDevice;
    UPnPService      upnpService;
    UPnPDevicePlugin plugin;

    Label            label;
    Scrollbar        scrollbar ;

    /**
     * Subscription handle and the key it returned. The handle is null once finalize has released
     * it.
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
            // Exceptions from start are printed, not rethrown, so a failed subscription leaves the
            // components added but no events arriving.
            start(bundleContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static String getType()
    {
        return "urn:schemas-upnp-org:service:Dimming:1";
    }

// UPnPEventListener Impl.
    public void notifyUPnPEvent(String deviceId, String serviceId, Dictionary events)
    {
        // Receives each notification that the subscription made in start delivers for this
        // service.
        UPnPEventListenerUtil.traceEvent(System.out, deviceId, serviceId, events);
    }

// ActionListener Impl.
    public void actionPerformed(ActionEvent arg0)
    {
    }

    public void start(BundleContext bundleContext) throws Exception
    {
        this.setLayout(new FlowLayout(FlowLayout.CENTER));
        this.label = new Label("NotImplemented");
        this.add(label);
        // The scrollbar keeps the AWT default range and position.
        this.scrollbar = new Scrollbar(Scrollbar.HORIZONTAL);
        this.add(scrollbar);
        
        upnpSubscriber = new UPnPSubscriber(bundleContext, this);
        // The device UDN comes from the OSGi service reference property and the service id comes
        // from the UPnP service. The returned key is kept for unsubscribe.
        unsubscribeKey = upnpSubscriber.subscribeServiceIdOf((String) serviceReference.getProperty(UPnPDevice.UDN), upnpService.getId());
    }

    public void stop(BundleContext bundleContext) throws Exception
    {
        finalize();
    }

    public void finalize()
    {
       // The null check and reset make a second call, from stop or from the garbage collector, do
       // nothing.
       if (upnpSubscriber != null)
       {
           upnpSubscriber.unsubscribe(unsubscribeKey);
           upnpSubscriber = null;
       }
    }
}
