/*
 * Builds the Remote UI Client UPnP device. The constructor sets the device identifier, attaches
 * one icon and a single RemoteUIClient service that wraps its own model instance.
 * setupDeviceProperties fills the device's property dictionary, adding the parent's UDN and the
 * children's UDNs only when they exist.
 */
package fr.weltanor.adele.bundle.upnp.remoteui.device;

import fr.weltanor.adele.bundle.upnp.remoteui.impl.RemoteUIClientModelImpl;
import fr.weltanor.adele.bundle.upnp.remoteui.model.RemoteUIClientModel;
import fr.weltanor.adele.bundle.upnp.remoteui.service.RemoteUIClient;
import fr.weltanor.adele.util.upnp.AbstractUPnPDevice;
import fr.weltanor.adele.util.upnp.DeviceIcon;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPIcon;
import org.osgi.service.upnp.UPnPService;

/**
 * Implementation of Remote UI Client Device UPnP device
 */
public class RemoteUIClientDevice extends AbstractUPnPDevice {
  /**
   * Constructor of Remote UI Client Device device implementation
   */
  public RemoteUIClientDevice(BundleContext context, AbstractUPnPDevice parent) {
    super(context, parent);
    // this is the device unique identifier.
    DEVICE_ID = "uuid:adele-remote-ui-client";
    // A new model is made for each device and is reachable only through the RemoteUIClient service
    // created below, so two devices never share model state.
    RemoteUIClientModel myRemoteUIClient1Model = new RemoteUIClientModelImpl();
    // icons
    List iconsList = new LinkedList();
    // The class's loader resolves the icon path against this bundle.
    iconsList.add(new DeviceIcon("image/png", 48, 48, 0, 16, "/icon/device.png", RemoteUIClientDevice.class.getClassLoader()));
    // toArray is given a UPnPIcon[0] so the returned array has runtime type UPnPIcon[]; without it
    // the result is Object[] and this cast fails with ClassCastException.
    icons = (UPnPIcon[])  iconsList.toArray(new UPnPIcon[0]);
    // services
    List servicesList = new LinkedList();
    servicesList.add(new RemoteUIClient(this, "RemoteUIClient1", "urn:schemas-upnp-org:service:RemoteUIClient:1", "1", myRemoteUIClient1Model));
    // Converted the same way as the icons; with one entry in the list, services holds exactly one
    // element.
    services = (UPnPService[])  servicesList.toArray(new UPnPService[0]);
  }
  /**
   * Initialize the device properties
   */
  protected void setupDeviceProperties() {
    dictionary.put("UPnP.device.type", "urn:schemas-upnp-org:device:RemoteUIClientDevice:1");
    dictionary.put("UPnP.device.friendlyName", "Generated Remote UI Client Device UPnP Device");
    dictionary.put("UPnP.device.manufacturer", "Sample Maker");
    dictionary.put("UPnP.device.manufacturerURL", "http://maker.example/");
    dictionary.put("UPnP.device.modelDescription", "Generated Remote UI Client Device UPnP Device");
    dictionary.put("UPnP.device.modelName", "Remote UI Client Device");
    dictionary.put("UPnP.device.modelNumber", "123");
    dictionary.put("UPnP.device.modelURL", "http://maker.example/upnpgendevice/readme.html");
    dictionary.put("UPnP.device.serialNumber", "123456789");
    dictionary.put("UPnP.device.UDN", getUDN());
    dictionary.put("UPnP.device.UDN", dictionary.get("UPnP.device.UDN"));
    dictionary.put("UPnP.device.UPC", "upc:adele-remote-ui-client");
    dictionary.put("UPnP.presentationURL", "");
    // The parentUDN entry is only written for a nested device; a top-level device has no such key
    // in its dictionary.
    if(parent!=null)
      dictionary.put("UPnP.device.parentUDN", parent.getUDN());
    // With children null or empty, no childrenUDN key is written at all, rather than an empty
    // array.
    if(children!=null && children.size()!=0) {
      String[] childrenUDN=new String[children.size()];
      int i=0;
      // The index advances alongside the iterator, so three children give childrenUDN slots 0, 1
      // and 2 in iteration order.
      for(Iterator iter=children.iterator(); iter.hasNext(); i++) {
        childrenUDN[i]=((AbstractUPnPDevice)iter.next()).getUDN();
      }
      dictionary.put("UPnP.device.childrenUDN", childrenUDN);
    }
  }
}
