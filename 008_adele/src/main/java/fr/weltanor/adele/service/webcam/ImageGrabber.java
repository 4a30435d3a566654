package fr.weltanor.adele.service.webcam;

import java.awt.Image;

/**
 * Interface of a WebCam device
 */
public interface ImageGrabber {
	
	/**
	 * Callers treat a null result as no frame available.
	 */
	public Image getImage();
	
}
