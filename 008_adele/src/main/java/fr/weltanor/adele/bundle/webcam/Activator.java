package fr.weltanor.adele.bundle.webcam;

import fr.weltanor.adele.bundle.webcam.upnp.WebCamDevice;

import java.io.InputStream;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import jmfdemo.FrameGrabber;
import jmfdemo.FrameGrabberException;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.ServiceRegistration;

/**
 * Bundle Activator of the webcam UPnP device
 */
public class Activator implements BundleActivator {
	
    protected BundleContext context = null;
    private FrameGrabber frameGrabber;
    private WebCamDevice webCamDevice;
    private ServiceRegistration imggrabServReg;

    /**
     * Called at the start of the bundle.
     *
     * @param context    is the reference to the system context.
     */
    public void start(final BundleContext context) throws Exception {
        // The context is stored first so that it is available to the rest of startup.
        this.context = context;

        try {
        	// If the resource is missing, the grabber is built with its default settings.
        	InputStream is = config(context); 
        	if (is != null) {
        		frameGrabber = new FrameGrabber(is);
        	} else {
        		frameGrabber = new FrameGrabber();
        	}
        	// The grabber must exist and run before the device is built, because the device reads
        	// frames from it.
        	frameGrabber.start();
        } catch (FrameGrabberException fge) {
            fge.printStackTrace();
            // Failing start means the framework never treats the bundle as active, so the UPnP
            // device is never registered.
            throw new BundleException("Error creating frame grabber", fge);
        }
        
        // Create UPnP device
        Dictionary extraProperties = new Hashtable();
        // "uuid:webcam" becomes the UDN, and "webcam" becomes the serial number.
        webCamDevice = new WebCamDevice("uuid:webcam",
                "webcam",
                extraProperties,
                frameGrabber);
        webCamDevice.start(context);        
        
    }

    /**
     * Called when the bundle is stop.
     *
     * @param context    is the reference to the system context.
     */
    public void stop(final BundleContext context) throws Exception {
    	// The device is unregistered before the grabber ends, so no new GetImage call reaches an
    	// ended grabber.
    	webCamDevice.stop(context);
    	frameGrabber.end();
    }
    
    
    /***********************************/
    /********* Optional Feature ********/
    /***********************************/
    
    protected static final String CONFIGFILE = "/config.properties";
    
    /* Use the Config-Location attribute of the OSGi manifest in order to set the name of the configuration 
     * resource. */
    protected InputStream config(BundleContext context) throws BundleException {	
        String configLocation = null;
        Dictionary dict = context.getBundle().getHeaders();
        for (Enumeration enumeration = dict.keys(); enumeration.hasMoreElements();) {
            Object nextKey = enumeration.nextElement();
            Object nextElem = dict.get(nextKey);
            // The header name is matched case-sensitively, and the first match wins.
            if (nextKey.equals("Config-Location")) {
                configLocation = nextElem.toString();
                break;
            }
        } 
        
        // no Config-Location specified
        if (configLocation == null) {
            // The default is an absolute resource path. getResourceAsStream returns null if the
            // resource is absent.
            configLocation = CONFIGFILE;
           }
        
        // Try to load the config file    
        return this.getClass().getResourceAsStream(configLocation);
    }   
 
}
