/*
 * Starts the CORBA server when the bundle starts. Properties are loaded from a classpath resource
 * named by the Config-Location manifest header, or from a default path. The server is built from
 * them, its ORB is initialized, and the ORB is run on a new thread. The server is then registered
 * as a RemoteService tagged with the transport value. Stopping the bundle shuts the ORB down.
 */
package fr.weltanor.adele.bundle.corbaservice.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.bramevo.osgi.service.remote.RemoteService;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;

import fr.weltanor.adele.bundle.corbaservice.RemoteServiceConstantes;

public class Activator implements BundleActivator
{
	
private DSIGenericServer server;
private static final String CONFIGFILE ="/config.properties"; 
	              
	protected BundleContext context = null;
	
    public final void start( BundleContext context ) throws BundleException
    {
		this.context = context;
		this.initialize();
    }
    
    private void initialize() throws BundleException {
      if (context == null)
        return;

      String configLocation = null;
      // First try a bundle header loc path
      Dictionary dict = context.getBundle().getHeaders();
      Enumeration enumeration = dict.keys();
      while (enumeration.hasMoreElements()) {
        Object nextKey = enumeration.nextElement();
        Object nextElem = dict.get(nextKey);
        // Header names are matched with exact equals, so the header must be spelled with exactly
        // this case.
        if (nextKey.equals("Config-Location")) {
          configLocation = nextElem.toString();
          break;
        }
      }     
      // Second try a hardcoded locflag
      if (configLocation == null) {
    	  configLocation = CONFIGFILE;      	  
      }
      // A path starting with '/' resolves from the class loader root; a relative path resolves
      // against this class's package.
      InputStream configstream = this.getClass().getResourceAsStream(configLocation);	
      
      Properties props = new Properties();
      try {
        props.load(configstream);
      } catch (IOException ioe) {
        throw new BundleException(ioe.toString());
      }
 
      // The args are null, so the ORB takes its settings only from the loaded properties.
      server = new DSIGenericServer(null,props);
      // init must come before the thread starts, because run calls orb.run on the ORB that init
      // creates.
      server.init();
      new Thread (server).start();
      
      Dictionary registrationProperties = new Hashtable();
      registrationProperties.put(Constants.BUNDLE_DESCRIPTION,
          "A service to serve and register remote objects with " +
          RemoteServiceConstantes.TRANSPORT_VALUE);
      registrationProperties.put(
          "remote.transport",RemoteServiceConstantes.TRANSPORT_VALUE);
      // Registration comes after the ORB is set up and running, so a caller of registerHandler
      // always finds a usable ORB.
      context.registerService(RemoteService.class.getName(), this.server, registrationProperties);

    }

    /**
     * The framework removes the service registration itself when the bundle stops, so only the ORB
     * is shut down here.
     */
    public final void stop( BundleContext context ) throws BundleException
    {
      this.server.shutdown();
    }
}
