package fr.weltanor.adele.util.upnp;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPService;
import org.osgi.service.upnp.UPnPStateVariable;

/**
 * Base of the UPnP state variables: the description given to the constructor, and the current
 * value from getValue, which subclasses override to read their model.
 */
public abstract class AbstractUPnPStateVariable implements UPnPStateVariable {

	protected UPnPService service;

	private final String name;

	private final String upnpType;

	private final Class javaType;

	private final Object defaultValue;

	private final String[] allowedValues;

	private final Number minimum;

	private final Number maximum;

	private final Number step;

	private final boolean sendsEvents;

	private final boolean flag;

	public AbstractUPnPStateVariable(UPnPService service, String name, String upnpType, Object defaultValue,
			String[] allowedValues, Number minimum, Number maximum, Number step, boolean sendsEvents, boolean flag) {
		this.service = service;
		this.name = name;
		this.upnpType = upnpType;
		// Derived once from the UPnP type and never recomputed.
		this.javaType = javaType(upnpType);
		this.defaultValue = defaultValue;
		this.allowedValues = allowedValues;
		this.minimum = minimum;
		this.maximum = maximum;
		this.step = step;
		this.sendsEvents = sendsEvents;
		this.flag = flag;
	}

	/** The Java class that carries values of a UPnP data type. */
	static Class javaType(String upnpType) {
		if ("boolean".equals(upnpType)) {
			return Boolean.class;
		}
		if ("i2".equals(upnpType) || "i4".equals(upnpType) || "int".equals(upnpType)
				|| "ui1".equals(upnpType) || "ui2".equals(upnpType)) {
			// These UPnP types all fit in an int.
			return Integer.class;
		}
		if ("ui4".equals(upnpType)) {
			// ui4 reaches 4294967295, beyond Integer.MAX_VALUE (2147483647), so it needs a Long.
			return Long.class;
		}
		if ("bin.base64".equals(upnpType)) {
			return byte[].class;
		}
		// string, uri
		return String.class;
	}

	public String getName() {
		return name;
	}

	public Class getJavaDataType() {
		return javaType;
	}

	public String getUPnPDataType() {
		return upnpType;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	public String[] getAllowedValues() {
		return allowedValues;
	}

	public Number getMinimum() {
		return minimum;
	}

	public Number getMaximum() {
		return maximum;
	}

	public Number getStep() {
		return step;
	}

	public boolean sendsEvents() {
		return sendsEvents;
	}

	/** The current value; this base has only the default. */
	public Object getValue() {
		return defaultValue;
	}

	/** The current value for a new event subscriber (UPnPLocalStateVariable). */
	public Object getCurrentValue() {
		// Goes through getValue, so a subclass that overrides getValue changes both.
		return getValue();
	}

	/**
	 * Does nothing here; a subclass overrides start and stop to acquire and release its model.
	 */
	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
}
