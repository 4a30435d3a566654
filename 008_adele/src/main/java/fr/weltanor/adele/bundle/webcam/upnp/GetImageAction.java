package fr.weltanor.adele.bundle.webcam.upnp;

import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.service.upnp.UPnPAction;
import org.osgi.service.upnp.UPnPStateVariable;

/**
 * An UPnP action to get a jpeg image from the webcam
 */
public class GetImageAction implements UPnPAction {
	
	private final String NAME = "GetImage";
	private final String RESULT_STATUS = "Image";
	/**
	 * The action takes no input arguments, and invoke ignores args.
	 */
	private final String[] IN_ARG_NAMES = null;
	private final String[] OUT_ARG_NAMES = { RESULT_STATUS };
	private ImageStateVariable imageStateVariable;
	
	public GetImageAction(ImageStateVariable imageStateVariable) {
		this.imageStateVariable = imageStateVariable;
	}

	/* (non-Javadoc)
	 * @see org.osgi.service.upnp.UPnPAction#getName()
	 */
	public String getName() {
		return NAME;
	}

	/* (non-Javadoc)
	 * @see org.osgi.service.upnp.UPnPAction#getReturnArgumentName()
	 */
	public String getReturnArgumentName() {
		// There is no designated return argument. The only output is "Image".
		return null;
	}

	/* (non-Javadoc)
	 * @see org.osgi.service.upnp.UPnPAction#getInputArgumentNames()
	 */
	public String[] getInputArgumentNames() {
		return IN_ARG_NAMES;
	}

	/* (non-Javadoc)
	 * @see org.osgi.service.upnp.UPnPAction#getOutputArgumentNames()
	 */
	public String[] getOutputArgumentNames() {
		return OUT_ARG_NAMES;
	}

	/* (non-Javadoc)
	 * @see org.osgi.service.upnp.UPnPAction#getStateVariable(java.lang.String)
	 */
	public UPnPStateVariable getStateVariable(String argumentName) {
		// The same state variable is returned for any argument name, including unknown ones.
		return this.imageStateVariable;
	}

	/* (non-Javadoc)
	 * @see org.osgi.service.upnp.UPnPAction#invoke(java.util.Dictionary)
	 */
	public Dictionary invoke(Dictionary args) throws Exception {
		// The image is null when no frame is available or encoding fails. An empty image
		// is then returned.
		byte[] image = imageStateVariable.getImage();	
		if (image == null) {
			image = new byte[0];
		}
		Hashtable result = new Hashtable();
		// The key equals the output argument name.
		result.put(RESULT_STATUS, image);
		return result;
	}

}
