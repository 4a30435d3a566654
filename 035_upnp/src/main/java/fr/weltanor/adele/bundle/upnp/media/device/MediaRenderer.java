/*
 * Builds a UPnP MediaRenderer device with one PNG icon and three services, RenderingControl,
 * ConnectionManager and AVTransport, each given a fresh model object created here. The constructor
 * fills the inherited icons and services arrays. setupDeviceProperties writes the descriptive
 * properties, along with the parent and children UDNs, into the inherited dictionary.
 */
package fr.weltanor.adele.bundle.upnp.media.device;

import fr.weltanor.adele.bundle.upnp.media.impl.AVTransportModelImpl;
import fr.weltanor.adele.bundle.upnp.media.impl.ConnectionManagerModelImpl;
import fr.weltanor.adele.bundle.upnp.media.impl.RenderingControlModelImpl;
import fr.weltanor.adele.bundle.upnp.media.model.AVTransportModel;
import fr.weltanor.adele.bundle.upnp.media.model.ConnectionManagerModel;
import fr.weltanor.adele.bundle.upnp.media.model.RenderingControlModel;
import fr.weltanor.adele.bundle.upnp.media.service.AVTransport;
import fr.weltanor.adele.bundle.upnp.media.service.ConnectionManager;
import fr.weltanor.adele.bundle.upnp.media.service.RenderingControl;
import fr.weltanor.adele.util.upnp.AbstractUPnPDevice;
import fr.weltanor.adele.util.upnp.DeviceIcon;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPIcon;
import org.osgi.service.upnp.UPnPService;

public class MediaRenderer
	extends AbstractUPnPDevice
{
    
    public MediaRenderer(BundleContext context, AbstractUPnPDevice parent)
	{
        super(context, parent);

	// Assigned only after super returns, so code that runs inside the superclass constructor sees
	// this field before the renderer sets its id.
	DEVICE_ID = "uuid:adele-media-renderer";

	// Each device gets its own model instances, so this renderer's AVTransport and
	// ConnectionManager state is separate from that of any other device, such as the MediaServer.
	RenderingControlModel myRenderingControlModel = new RenderingControlModelImpl();
	ConnectionManagerModel myConnectionManagerModel = new ConnectionManagerModelImpl();
	AVTransportModel myAVTransportModel = new AVTransportModelImpl();
	
	List iconsList = new LinkedList();
	// The class's loader is passed to the icon along with the resource path.
	iconsList.add(
		new DeviceIcon(
			"image/png",
			48,
			48,
			0,
		   16,
			"/icon/MediaPlayer.png",
			MediaRenderer.class.getClassLoader()));

	// Converting the list yields a typed array of the list's size, here a single icon.
	icons = (UPnPIcon[]) iconsList.toArray(new UPnPIcon[0]);

	List servicesList = new LinkedList();
	
	servicesList.add(
		new RenderingControl(
			this, 
		    "RenderingControl", 
		    "urn:schemas-upnp-org:service:RenderingControl:1",
			"1",
		    myRenderingControlModel));

	servicesList.add(
		new ConnectionManager(
			this, 
		    "ConnectionManager", 
		    "urn:schemas-upnp-org:service:ConnectionManager:1",
			"1",
		    myConnectionManagerModel));

	servicesList.add(
		new AVTransport(
			this, 
		    "AVTransport", 
		    "urn:schemas-upnp-org:service:AVTransport:1",
			"1",
		    myAVTransportModel));

 	// The array keeps insertion order: RenderingControl, then ConnectionManager, then AVTransport.
 	services = (UPnPService[]) servicesList.toArray(new UPnPService[0]);

	}

	// Specifies the properties of the created device.
	protected void setupDeviceProperties()
	{
		String[] childrenUDN;
		Iterator iter;
		int i;
	    // User defined properties
	
	    dictionary.put("UPnP.device.type", "urn:schemas-upnp-org:device:MediaRenderer:1");
	    dictionary.put("UPnP.device.friendlyName", "Generated Media Renderer UPnP Device");
	    dictionary.put("UPnP.device.manufacturer", "Sample Author");
	    dictionary.put("UPnP.device.manufacturerURL", "http://lab.example/~sample");
	    dictionary.put("UPnP.device.modelDescription", "Generated Media Renderer UPnP Device");
	    dictionary.put("UPnP.device.modelName", "Media Renderer");
	    dictionary.put("UPnP.device.modelNumber", "123");
	    dictionary.put("UPnP.device.modelURL", "http://lab.example/~sample/dev/osgi/upnpgendevice/readme.html");
	    dictionary.put("UPnP.device.serialNumber", "123456789");
	    // A child device of this class records this same getUDN string under parentUDN.
	    dictionary.put("UPnP.device.UDN", getUDN());
	    dictionary.put("UPnP.device.UDN", dictionary.get("UPnP.device.UDN"));
	    dictionary.put("UPnP.device.UPC", "upc:adele-media-renderer");
	    dictionary.put("UPnP.presentationURL", "");
	    // System defined properties
		if (parent != null)
		{
			// This entry is written only when a parent was given, so a root device carries no
			// parentUDN entry.
			dictionary.put("UPnP.device.parentUDN", parent.getUDN());
		}
	    // When children is null or empty, no childrenUDN key is written at all, rather than an
	    // empty array.
	    if (children != null && children.size() != 0)
	    {
			// UPnP Device children
            childrenUDN = new String[children.size()];
            iter = children.iterator(); i = 0;
            while (iter.hasNext())
            {
                // Each child must be an AbstractUPnPDevice or the cast throws; for two children
                // the array holds their two UDNs in the collection's iteration order.
                childrenUDN[i] = ((AbstractUPnPDevice) iter.next()).getUDN();
                i++;
            }
	    	dictionary.put("UPnP.device.childrenUDN", childrenUDN);
		}
	}
}
