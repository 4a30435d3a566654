/*
 * Panel for a UPnP BinaryLight device that shows only a fixed text label. initialize stores the
 * OSGi context, service reference and plugin, then calls start, which lays out that single label.
 */
package fr.weltanor.adele.bundle.tinyupnp.lightingcontrols;

import fr.weltanor.adele.bundle.tinyupnp.DeviceGUI;
import fr.weltanor.adele.bundle.tinyupnp.UPnPDevicePlugin;

import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class BinaryLightGUI extends Panel implements DeviceGUI
{
    BundleContext bundleContext;
    ServiceReference serviceReference;
    UPnPDevicePlugin plugin;

    public void initialize(BundleContext bundleContext, ServiceReference serviceReference, UPnPDevicePlugin plugin)
    {
        this.bundleContext = bundleContext;
        this.serviceReference = serviceReference;
        this.plugin = plugin;

        try
        {
            // An exception from start is printed and not rethrown, so initialize still returns
            // normally.
            start(bundleContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static String getType()
    {
        return "urn:schemas-upnp-org:device:BinaryLight:1";
    }

    public void start(BundleContext bundleContext) throws Exception
    {
        this.setLayout(new FlowLayout(FlowLayout.CENTER));
        this.add(new Label("Not Implemented"));
    }

    /**
     * Nothing to release, since start registers no listener or subscription.
     */
    public void stop(BundleContext bundleContext) throws Exception
    {
    }
}
