/*
 * Bundle activator that builds a Configuration from the bundle context on start, saves it on stop,
 * and hands it out as the configuration object.
 */
package fr.weltanor.adele.bundle.util.config.test;

import fr.weltanor.adele.bundle.util.config.Configuration;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Configurable;

public class Activator implements BundleActivator, Configurable
{

	public final void start(BundleContext context) throws BundleException
	{

		try
		{
			configuration = new Configuration(context);
		}
		catch (Exception e)
		{
			// Any construction failure becomes a BundleException, so the framework reports the
			// start as failed.
			throw new BundleException(e.getMessage(),e);
		}


	}	

	public final void stop(BundleContext context) throws BundleException
	{
		configuration.save();
	}

	private Configuration configuration = null;

	private boolean debug = true;
	public void println(String msg)
	{
		if (debug){
			System.err.println(this.getClass().getName() + ":"+msg);
		}

	}

	@Override
	public Object getConfigurationObject() {
		// Returns null until start has built the configuration.
		return configuration;
	}
}
