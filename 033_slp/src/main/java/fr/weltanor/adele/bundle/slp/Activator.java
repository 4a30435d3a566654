/*
 * Connects the SLP library to the OSGi framework. On start it sets up log4j, configures the
 * library from a bundled properties file, publishes a locator and an advertiser as services, and
 * then starts the command. Stop undoes this in reverse order.
 */
package fr.weltanor.adele.bundle.slp;

import com.solers.slp.Advertiser;
import com.solers.slp.Locator;
import com.solers.slp.ServiceLocationManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Dictionary;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Registers the SLP locator and advertiser as OSGi services and starts the SLP command.
 */
public class Activator implements BundleActivator {

   /**
    * All three fields are set in start and read in stop, so stop depends on start having
    * completed.
    */
   SlpCommand slpCommand;
   ServiceRegistration serviceRegistrationLocator;
   ServiceRegistration serviceRegistrationAdvertiser;

   public void start(BundleContext context) throws Exception {
      
      // Runs first so that the library is configured before the locator and advertiser are
      // obtained from it.
      initServiceLocationManager(context);

      Locator locator = ServiceLocationManager.getLocator(null);

      Dictionary props = null;

      // props is null, so no service properties are set.
      serviceRegistrationLocator =
         context.registerService(
            Locator.class.getName(),
            locator,
            props);

      Advertiser advertiser = ServiceLocationManager.getAdvertiser(null);

      serviceRegistrationAdvertiser =
         context.registerService(
            Advertiser.class.getName(),
            advertiser,
            props);

      slpCommand = new SlpCommand();
      slpCommand.start(context);
   }

   public void stop(BundleContext context) throws Exception {
      // The command is stopped before the two registrations it was started after are withdrawn.
      slpCommand.stop(context);
      serviceRegistrationAdvertiser.unregister();
      serviceRegistrationLocator.unregister();
   }

   public void initServiceLocationManager(BundleContext bc) throws IOException {
      BasicConfigurator.configure();
      // Only WARN and above from the root category reach the console appender added by the
      // previous line.
      Category.getRoot().setPriority(Priority.WARN);
      final Properties props = new Properties();

      // The stream is read through this class's loader and closed only after the library has been
      // initialised from its properties.
      final InputStream is =
         this.getClass().getClassLoader().getResourceAsStream("/config.properties");
      props.load(is);
      ServiceLocationManager.init(props);
      is.close();
   }

}
