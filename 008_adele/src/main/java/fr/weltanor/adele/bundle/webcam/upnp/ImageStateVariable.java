/*
 * Describes the single "Image" state variable as base64 binary carried as byte[], with no default,
 * bounds, step, allowed values or events. It also bridges GetImageAction to the service: getImage
 * forwards to the ImageGrabberService passed to the constructor, which must not be null.
 */
package fr.weltanor.adele.bundle.webcam.upnp;

import org.osgi.service.upnp.UPnPStateVariable;

/**
 * UPnPStateVariable.
 */
public class ImageStateVariable implements UPnPStateVariable {
	
	static final String NAME = "Image";		
	static final Integer DEFAULT_VALUE = null;
	static final String[] ALLOWED_VALUES = null;
	static final Number STEP = null;
	static final Number MAX = null;
	static final Number MIN = null;
	private ImageGrabberService imageGrabberService;
		
    public ImageStateVariable(ImageGrabberService imageGrabberService) {
    	this.imageGrabberService = imageGrabberService;   			
    }

	/* (non-Javadoc)
	 * @see org.osgi.service.upnp.UPnPStateVariable#getName()
	 */
	public String getName() {
		return NAME;
	}

	/* (non-Javadoc)
	 * @see org.osgi.service.upnp.UPnPStateVariable#getJavaDataType()
	 */
	public Class getJavaDataType() {
		return byte[].class;
	}

	/* (non-Javadoc)
	 * @see org.osgi.service.upnp.UPnPStateVariable#getUPnPDataType()
	 */
	public String getUPnPDataType() {
		// Pairs with byte[].class from getJavaDataType, as the OSGi UPnP mapping for bin.base64
		// expects, so the two must be changed together.
		return UPnPStateVariable.TYPE_BIN_BASE64;
	}

	/* (non-Javadoc)
	 * @see org.osgi.service.upnp.UPnPStateVariable#getDefaultValue()
	 */
	public Object getDefaultValue() {
		return DEFAULT_VALUE;
	}

	/* (non-Javadoc)
	 * @see org.osgi.service.upnp.UPnPStateVariable#getAllowedValues()
	 */
	public String[] getAllowedValues() {
		return null;
	}

	public Number getMinimum() {
		return MIN;
	}

	/* (non-Javadoc)
	 * @see org.osgi.service.upnp.UPnPStateVariable#getMaximum()
	 */
	public Number getMaximum() {
		return MAX;
	}

	/* (non-Javadoc)
	 * @see org.osgi.service.upnp.UPnPStateVariable#getStep()
	 */
	public Number getStep() {
		return STEP;
	}

	/* (non-Javadoc)
	 * @see org.osgi.service.upnp.UPnPStateVariable#sendsEvents()
	 */
	public boolean sendsEvents() {
		// No events are sent, so nothing needs to push new frames to subscribers; clients must
		// call GetImage to get a frame.
		return false;
	}
	
	
	public byte[] getImage() {
		// May return null when no frame is available or encoding fails.
		return imageGrabberService.getImage();
	}
}
