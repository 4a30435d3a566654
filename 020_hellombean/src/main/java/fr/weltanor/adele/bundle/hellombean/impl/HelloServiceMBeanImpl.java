package fr.weltanor.adele.bundle.hellombean.impl;

import fr.weltanor.adele.bundle.hellombean.HelloServiceMBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Properties;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Configurable;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.cm.ManagedService;
import org.bramevo.gravity.servicebinder.Lifecycle;
import org.bramevo.gravity.servicebinder.ServiceBinderContext;

/**
 * This class implements the accessors for the <code>HelloService</code>
 * service and also the <code>ManagedService</code> interface to allow this
 * accessors to be configured by ConfigAdmin.
 * 
 * This service is also a <code>ServiceFactory</code>, used to retrieve the
 * <code>ServiceRegistration</code> of the <code>ManagedService</code>.
 */

public abstract class HelloServiceMBeanImpl implements HelloServiceMBean,
		Configurable, ManagedService, Lifecycle, ServiceFactory {

	protected BundleContext bundleContext;

	/**
	 * A <code>ServiceRegistration</code> for the <code>ManagedService</code>
	 * interface.
	 */

	private ServiceRegistration managedServiceRegistration;

	/**
	 * The properties name and default value for the language.
	 * @see #setLanguage
	 */

	private static final String PROPNAME_LANGUAGE = "language"; //$NON-NLS-1$

	private static final String DEFAULT_LANGUAGE = "fr"; //$NON-NLS-1$

	private String language = DEFAULT_LANGUAGE;

	/**
	 * The properties name and default value for the country code.
	 * @see #setCountryCode
	 */

	private static final String PROPNAME_COUNTRY_CODE = "countryCode"; //$NON-NLS-1$

	private static final int DEFAULT_COUNTRY_CODE = 33;

	private int countryCode = DEFAULT_COUNTRY_CODE;

	/**
	 * The properties name and default value for the trace.
	 * @see #setTrace
	 */

	private static final String PROPNAME_TRACE = "trace"; //$NON-NLS-1$

	private static final boolean DEFAULT_TRACE = true;

	private boolean trace = DEFAULT_TRACE;

	/**
	 * The name of the initial state properties file. It is stored in the bundle
	 * itself.
	 */

	private final String initialStateFilename = "/fr/weltanor/adele/bundle/hellombean/impl/initialstate.properties"; //$NON-NLS-1$

	/**
	 * The name of the state properties file. It is stored in bundle data area.
	 */

	private final String stateFilename = "/fr/weltanor/adele/bundle/hellombean/impl/state.properties"; //$NON-NLS-1$

	/**
	 * The state is loaded in order: first the saved data file, then the initial state in the
	 * bundle, and otherwise the field initializers stay in effect.
	 */
	public HelloServiceMBeanImpl(ServiceBinderContext sbcontext) {
		bundleContext = sbcontext.getBundleContext();

		// load the previous state

		try {
			loadState();
		} catch (IOException e) {
			// cannot load previous state
			// probably the first time the bundle is activated
			// try to reload the initial state
			try {
				loadInitialState();
			} catch (IOException e1) {
				// probably the bundle is corrupted
				// reverts to compile-time default values
				System.err
						.println("Use compile-time values for configuration");
			}
		}
	}

	/**
	 * Sets the <code>language</code> field and saves the new state.
	 */

	public void setLanguage(String language) {
		// Every setter writes the whole state to the data file at once, so the next construction
		// reads this value back.
		this.language = language;
		saveState();
	}

	/**
	 * Return the language field.
	 */

	public String getLanguage() {
		return language;
	}

	/**
	 * Sets the <code>countryCode</code> field and saves the new state.
	 */

	public void setCountryCode(int countryCode) {
		this.countryCode = countryCode;
		saveState();
	}

	/**
	 * Return the countryCode field.
	 */

	public int getCountryCode() {
		return countryCode;
	}

	/**
	 * Sets the <code>trace</code> field an saves the new state.
	 */

	public void setTrace(boolean trace) {
		this.trace = trace;
		saveState();
	}

	/**
	 * Returns the trace field.
	 */

	public boolean isTrace() {
		return trace;
	}

	/**
	 * Reloads the initial state.
	 */

	public void reset() {
		// Unlike the setters, reset does not save, so the saved file still holds the previous
		// values until the next setter call.
		try {
			loadInitialState();
		} catch (IOException e1) {
			// probably the bundle is corrupted
			// reverts to compile-time default values
			System.err.println("Use compile-time values for configuration");
		}
	}

	// The following methods help saving and reloading the state.

	/**
	 * Only the <code>loadState</code> and <code>loadInitialState</code>
	 * methods must call this method, because the state may need to be updated
	 * with the configuration properties available at the bundle level.
	 */

	private void loadMembers(Properties properties) {
		// A missing key gives a null language, and a missing or non-numeric country code throws
		// NumberFormatException, which loadState and loadInitialState do not catch.
		language = (String)properties.get(PROPNAME_LANGUAGE);
		countryCode = Integer.parseInt((String)properties.get(PROPNAME_COUNTRY_CODE));
		trace = Boolean.valueOf((String)properties.get(PROPNAME_TRACE)).booleanValue();
	}

	/**
	 * By default, all properties are <code>String</code>. The
	 * BundleContext.getProperty(...) methods are used to substitute the
	 * configuration properties by the ones given at the bundle level. Thus,
	 * this method must be called only by the method
	 * <code>loadInitialState</code>, because this is the only way to allow
	 * the state to be set by the BundleContext.getProperty(...) method.
	 */

	private void loadPropertiesWithBundleProperties(Properties properties) {
		String value = null;

		// The bundle context properties override the values read from the file, and only for keys
		// that are set.
		if ((value = bundleContext.getProperty(PROPNAME_LANGUAGE)) != null) {
			properties.put(PROPNAME_LANGUAGE, value);
		}
		if ((value = bundleContext.getProperty(PROPNAME_COUNTRY_CODE)) != null) {
			properties.put(PROPNAME_COUNTRY_CODE, value);
		}
		if ((value = bundleContext.getProperty(PROPNAME_TRACE)) != null) {
			properties.put(PROPNAME_TRACE, value);
		}
	}

	private void saveMembers(Properties properties) {
		properties.put(PROPNAME_LANGUAGE, language);
		// Numbers and booleans are stored as strings so that loadMembers can parse them back.
		properties.put(PROPNAME_COUNTRY_CODE, String.valueOf(countryCode));
		properties.put(PROPNAME_TRACE, String.valueOf(trace));
	}

	/**
	 * Saves the state in the persistent bundle storage.
	 */

	private void saveState() {
		Properties properties = new Properties();

		saveMembers(properties);

		// The file lives in the bundle's persistent data area, so it is kept across restarts but
		// not shared with the bundle's resources.
		File f = bundleContext.getDataFile(stateFilename);

		try {
			f.getParentFile().mkdirs();
			if (!f.exists())
				f.createNewFile();

			// If writing fails, the stream is left open and the error is only printed; the fields
			// in memory keep the new value.
			OutputStream os = new FileOutputStream(f);
			properties.save(os, "fr.weltanor.adele.bundle.hellombean.HelloServiceMBean state saved at " + (new Date().toString())); //$NON-NLS-1$ //$NON-NLS-2$
			os.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the state from the persistent bundle storage.
	 */

	private void loadState() throws IOException {
		Properties properties = new Properties();

		File f = bundleContext.getDataFile(stateFilename);
		// A missing data file throws FileNotFoundException, which is an IOException, and this
		// makes the constructor fall back to the initial state.
		InputStream is = new FileInputStream(f);
		properties.load(is);
		is.close();
		loadMembers(properties);
	}

	/**
	 * Resets the state from the bundle.
	 */

	private void loadInitialState() throws IOException {
		Properties properties = new Properties();

		// getResourceAsStream returns null when the resource is absent, and then load fails with a
		// NullPointerException, not with an IOException.
		InputStream is = getClass().getResourceAsStream(initialStateFilename);
		properties.load(is);
		is.close();

		// Since the state is reset to its initial value, it is time to
		// override the default values by the bundle's properties if any
		loadPropertiesWithBundleProperties(properties);

		// The bundle overrides are applied only on this path, so a saved state always wins over
		// the bundle properties.
		loadMembers(properties);
	}

	// The following methods and fields are for the registration of an
	// ManagedService and ServiceFactory services to be configured by Config-Admin.

	/**
	 * Return the ManagedService service. This method override the
	 * <code>Configurable</code> interface method.
	 */

	public Object getConfigurationObject() {
		return this;
	}

	/**
	 * Return the <code>ManagedService</code> service. This method override
	 * the <code>ServiceFactory</code> interface method.
	 */

	public Object getService(Bundle bundle, ServiceRegistration serviceRegistration) {
		// The reference for the ManagedService is kept only once, on the first call whose
		// objectClass matches; Config Admin gets the service before it calls updated.
		if ((managedServiceRegistration == null) &&
		    ((String[]) (serviceRegistration.getReference()).getProperty("objectClass"))[0].equals(ManagedService.class.getName())) { //$NON-NLS-1$
			managedServiceRegistration = serviceRegistration;
		}
		// Every bundle gets this same instance.
		return this;
	}

	/**
	 * The <code>ungetService</code> does not need to do anything special
	 * since the <code>ServiceFactory</code> is not used for the
	 * <code>ManagedService</code> interface but only to retrieve the
	 * <code>ServiceRegistration</code>.
	 */

	public void ungetService(Bundle bundle, ServiceRegistration serviceRegistration, Object objet) {
	}

	/**
	 * This method returns the default properties of the service. It is
	 * called when ConfigAdmin has no configuration for this service.
	 */

	Dictionary getDefaults() {
		Dictionary defaults = new Hashtable();

		defaults.put(PROPNAME_LANGUAGE, language);
		// Unlike in the file, the values are typed here so that updated can cast them back to
		// Integer and Boolean.
		defaults.put(PROPNAME_COUNTRY_CODE, new Integer(countryCode));
		defaults.put(PROPNAME_TRACE, new Boolean(trace));
		defaults.put(Constants.SERVICE_PID, HelloServiceMBean.class.getName());
		return defaults;
	}

	/**
	 * Each time a configuration property is changed by ConfigAdmin, the
	 * <code>updated</code> method of this interface is called.
	 *
	 * The <code>configuration</code> parameter is a <code>Dictionary</code>
	 * containing the updated user properties. Each time a property is
	 * updated, its associated accessor is called to update the properties of
	 * the corresponding service.
	 */

	public synchronized void updated(Dictionary configuration) {
		// This needs activate to have run first, or managedServiceRegistration is null.
		if (configuration == null) {
			// ConfigAdmin has no configuration for this service,
			// so the local defaults are published.
			managedServiceRegistration.setProperties(getDefaults());
		} else {
			Object obj = null;

			obj = configuration.get(PROPNAME_LANGUAGE);
			if (obj != null) {
				// Each setter saves the state on its own, so a configuration with all three keys
				// writes the file three times.
				setLanguage((String)obj);
			}

			obj = configuration.get(PROPNAME_COUNTRY_CODE);
			if (obj != null) {
				// The values must be an Integer and a Boolean; a String value here throws
				// ClassCastException.
				setCountryCode(((Integer)obj).intValue());
			}

			obj = configuration.get(PROPNAME_TRACE);
			if (obj != null) {
				setTrace(((Boolean)obj).booleanValue());
			}

			// The whole configuration is published as service properties, including keys that are
			// not handled above.
			managedServiceRegistration.setProperties(configuration);
		}
	}


	// This method is called when the component is activated

	public void activate() {
		// The registration carries only its pid, so the other properties are published on the first
		// call to updated.
		Dictionary properties = new Hashtable();
		properties.put(Constants.SERVICE_PID, HelloServiceMBean.class.getName());
		managedServiceRegistration = bundleContext.registerService(ManagedService.class.getName(), this, properties);
	}

	// This method is called when the component is deactivated

	public void deactivate() {
		managedServiceRegistration.unregister();
	}
}
