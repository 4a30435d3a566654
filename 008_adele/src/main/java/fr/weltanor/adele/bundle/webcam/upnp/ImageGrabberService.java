/*
 * Exposes one UPnP service that holds one "Image" state variable and one GetImage action, both
 * built in the constructor and looked up by name in two hash maps. A GetImage call goes from the
 * action to the state variable, then to getImage here, then to the owning device. So a request
 * moves down a chain of objects that each hold a reference to the next one. Only the device
 * touches the camera.
 */
package fr.weltanor.adele.bundle.webcam.upnp;

import java.util.HashMap;
import java.util.Map;

import org.osgi.service.upnp.UPnPAction;
import org.osgi.service.upnp.UPnPService;
import org.osgi.service.upnp.UPnPStateVariable;

/**
* UPnP Service of the WebCamDevice.
*/
public class ImageGrabberService implements UPnPService {
	
	static final String SERVICE_ID = "urn:adele-imag-fr:serviceId:ImageGrabber:1";
	static final String SERVICE_TYPE = "urn:adele-imag-fr:service:ImageGrabber:1";	
	static final String VERSION = "1";

	private Map stateVariables = new HashMap(); 
	private Map actions = new HashMap(); 
	private WebCamDevice device;
		
    public ImageGrabberService(WebCamDevice device) {
    	this.device = device;
    	
    	// Setup UPnP State Variables
       	UPnPStateVariable stateVariable = new ImageStateVariable(this);
        // Keyed by the variable's own name, so getStateVariable("Image") finds it; a later
        // variable with the same name would replace this entry.
        stateVariables.put(stateVariable.getName(),stateVariable); 
      
    	// Setup UPnP Actions
    	UPnPAction action = new GetImageAction((ImageStateVariable) stateVariable);
    	// Keyed by "GetImage"; getAction returns null for any other name because HashMap.get
    	// returns null on a missing key.
    	actions.put(action.getName(), action);    
    }
	
	/* (non-Javadoc)
	 * @see org.osgi.service.upnp.UPnPService#getId()
	 */
	public String getId() {
		return SERVICE_ID;
	}

	/* (non-Javadoc)
	 * @see org.osgi.service.upnp.UPnPService#getType()
	 */
	public String getType() {
		return SERVICE_TYPE;
	}
	
	public String getVersion() {
		return VERSION;
	}

	/* (non-Javadoc)
	 * @see org.osgi.service.upnp.UPnPService#getActions()
	 */
	public UPnPAction[] getActions() {
		// Array order follows HashMap iteration, not insertion order; with a single action this
		// has no effect.
		return (UPnPAction[]) actions.values().toArray(new UPnPAction[0]);
	}

	/* (non-Javadoc)
	 * @see org.osgi.service.upnp.UPnPService#getAction(java.lang.String)
	 */
	public UPnPAction getAction(String name) {
		return (UPnPAction) actions.get(name);
	}

	/* (non-Javadoc)
	 * @see org.osgi.service.upnp.UPnPService#getStateVariables()
	 */
	public UPnPStateVariable[] getStateVariables() {
		return (UPnPStateVariable[]) stateVariables.values().toArray(new UPnPStateVariable[0]);
	}

	/* (non-Javadoc)
	 * @see org.osgi.service.upnp.UPnPService#getStateVariable(java.lang.String)
	 */
	public UPnPStateVariable getStateVariable(String name) {
		return (UPnPStateVariable) stateVariables.get(name);
	}
	
	// Service methods (SCPD)
	public byte[] getImage() {
		// Returns null when the device has no frame or JPEG encoding fails; GetImageAction then
		// replaces null with an empty array.
		return device.getImage(); 
	}	
}
