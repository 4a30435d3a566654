/*
 * Builds the Printer UPnP device. The constructor fixes the device identifier, one icon and a
 * single PrintBasic service backed by a new in-memory job model. setupDeviceProperties then fills
 * the property dictionary that describes the device and links it to its parent and children by
 * UDN.
 */
package fr.weltanor.adele.bundle.upnp.printer.device;

import fr.weltanor.adele.bundle.upnp.printer.impl.PrintBasicModelImpl;
import fr.weltanor.adele.bundle.upnp.printer.model.PrintBasicModel;
import fr.weltanor.adele.bundle.upnp.printer.service.PrintBasic;
import fr.weltanor.adele.util.upnp.AbstractUPnPDevice;
import fr.weltanor.adele.util.upnp.DeviceIcon;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPIcon;
import org.osgi.service.upnp.UPnPService;

/**
 * Implementation of Printer UPnP device
 */
public class Printer extends AbstractUPnPDevice {
  /**
   * Constructor of Printer device implementation
   */
  public Printer(BundleContext context, AbstractUPnPDevice parent) {
    super(context, parent);
    // this is the device unique identifier.
    DEVICE_ID = "uuid:adele-printer";
    // The model is created once per device and handed only to the PrintBasic service below, so its
    // job table, next job id and last end state belong to this device instance alone.
    PrintBasicModel myPrintBasicModel = new PrintBasicModelImpl();
    // icons
    List iconsList = new LinkedList();
    // The class's loader is the one that resolves the icon resource path.
    iconsList.add(new DeviceIcon("image/png", 48, 48, 0, 16, "/icon/Printer.png", Printer.class.getClassLoader()));
    // Passing a typed empty array makes toArray return an array of that runtime type, which is why
    // the cast to UPnPIcon[] succeeds; a plain toArray() would return Object[] and the cast would
    // throw ClassCastException.
    icons = (UPnPIcon[])  iconsList.toArray(new UPnPIcon[0]);
    // services
    List servicesList = new LinkedList();
    servicesList.add(new PrintBasic(this, "urn:upnp-org:serviceId:PrintBasic:1", "urn:schemas-upnp-org:service:PrintBasic:1", "1", myPrintBasicModel));
    // Same typed-array conversion as for the icons; the list holds one service, so services has
    // length 1.
    services = (UPnPService[])  servicesList.toArray(new UPnPService[0]);
  }
  /**
   * Initialize the device properties
   */
  protected void setupDeviceProperties() {
    dictionary.put("UPnP.device.type", "urn:schemas-upnp-org:device:Printer:1");
    dictionary.put("UPnP.device.friendlyName", "Generated Printer UPnP Device");
    dictionary.put("UPnP.device.manufacturer", "Sample Maker");
    dictionary.put("UPnP.device.manufacturerURL", "http://maker.example/");
    dictionary.put("UPnP.device.modelDescription", "Generated Printer UPnP Device");
    dictionary.put("UPnP.device.modelName", "Printer");
    dictionary.put("UPnP.device.modelNumber", "123");
    dictionary.put("UPnP.device.modelURL", "http://maker.example/upnpgendevice/readme.html");
    dictionary.put("UPnP.device.serialNumber", "123456789");
    dictionary.put("UPnP.device.UDN", getUDN());
    dictionary.put("UPnP.device.UDN", dictionary.get("UPnP.device.UDN"));
    dictionary.put("UPnP.device.UPC", "upc:adele-printer");
    dictionary.put("UPnP.presentationURL", "http://maker.example/upnpgendevice/readme.html");
    // A root device has no parent, so the parentUDN key is left out entirely rather than given an
    // empty value.
    if(parent!=null)
      dictionary.put("UPnP.device.parentUDN", parent.getUDN());
    if(children!=null && children.size()!=0) {
      String[] childrenUDN=new String[children.size()];
      int i=0;
      // i moves in step with the iterator, so the slot order follows the children's iteration
      // order; for example, two children fill slots 0 and 1 and the array length matches
      // children.size().
      for(Iterator iter=children.iterator(); iter.hasNext(); i++) {
        childrenUDN[i]=((AbstractUPnPDevice)iter.next()).getUDN();
      }
      dictionary.put("UPnP.device.childrenUDN", childrenUDN);
    }
  }
}
