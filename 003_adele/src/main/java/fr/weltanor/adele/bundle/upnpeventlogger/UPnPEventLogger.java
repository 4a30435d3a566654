package fr.weltanor.adele.bundle.upnpeventlogger;

import fr.weltanor.adele.service.upnpeventlogger.ConfigMBean;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Properties;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.log.LogService;
import org.osgi.service.upnp.UPnPEventListener;
import org.osgi.service.upnp.UPnPStateVariable;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Logs UPnP events.
 */
public class UPnPEventLogger implements UPnPEventListener, ConfigMBean {

	/**
	 * The Bundle Context;
	 */
	BundleContext bundleContext;

	/**
	 * Tracks the {@link LogService} used to log events.
	 */
	ServiceTracker serviceTracker;

	/**
	 * Logs the received events; when absent, events go to standard output.
	 */
	LogService logService;

	/**
	 * The {@link Filter} to filter UPnP events.
	 */
	Filter filter = null;

	/**
	 * The String used to create the filter.
	 */
	String filterStr = null;

	/**
	 * The service registration to decorate with filter.
	 */
	ServiceRegistration serviceRegistration;

	/**
	 * Creates a {@link UPnPEventLogger} to log the UPnP events received.
	 * 
	 * @param bundleContext
	 *            The bundle context.
	 */
	public UPnPEventLogger(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
		this.serviceTracker = new Controller(this, bundleContext);
		// Opened here, so a log service that is already present is used from the first event on.
		this.serviceTracker.open();
	}

	public void notifyUPnPEvent(String deviceId, String serviceId,
			Dictionary events) {
		StringBuffer sb = new StringBuffer();
		sb.append("UPnPEvent:[deviceId=").append(deviceId);
		sb.append(",serviceId=").append(serviceId);
		sb.append(",[");
		// Keys may be UPnPStateVariable objects or plain names. Example:
		// UPnPEvent:[deviceId=d,serviceId=s,[["Status",1],["Level",5]]]. An empty dictionary gives
		// "[]".
		for (Enumeration enumeration = events.keys(); enumeration
				.hasMoreElements();) {
			Object key = enumeration.nextElement();
			Object newValue = events.get(key);
			Object name;
			if (key instanceof UPnPStateVariable) {
				name = ((UPnPStateVariable) key).getName();
			} else {
				name = key;
			}
			sb.append("[\"").append(name).append("\",");
			sb.append(newValue).append("]");
			// Commas go only between entries, never after the last.
			if (enumeration.hasMoreElements()) {
				sb.append(',');
			}
		}
		sb.append("]]");
		String msg = sb.toString();
		// Falls back to standard output while no log service is tracked.
		if (logService != null) {
			logService.log(LogService.LOG_INFO, msg);
		} else {
			System.out.println(msg);
		}
	}

	/**
	 * Expects setServiceRegistration to have been called. A null string removes all properties,
	 * including UPNP_FILTER. On a syntax error the previous filter string is kept.
	 */
	public void setFilter(String filterStr) {
		if (filterStr == null) {
			this.serviceRegistration.setProperties(null);
		} else {
			try {
				this.filter = bundleContext.createFilter(filterStr);
			} catch (InvalidSyntaxException e) {
				System.err.println(e);
				return;
			}
			Dictionary properties = new Properties();
			// The property value is the Filter object, not its string.
			properties.put(UPnPEventListener.UPNP_FILTER, this.filter);
			this.serviceRegistration.setProperties(properties);
		}
		this.filterStr = filterStr;
	}

	public String getFilter() {
		return this.filterStr;
	}

	/**
	 * Clears the filter string and its registration property.
	 */
	public void reset() {
		setFilter(null);
	}

	public void setServiceRegistration(ServiceRegistration serviceRegistration) {
		this.serviceRegistration = serviceRegistration;
	}

	/**
	 * Uses a {@link org.osgi.util.tracker.ServiceTracker ServiceTracker} on
	 * {@link org.osgi.service.log.LogService LogService} to keep the owner's
	 * log service up to date.
	 */
	static class Controller extends ServiceTracker {
		private final UPnPEventLogger owner;

		Controller(UPnPEventLogger owner, BundleContext context) {
			super(context, LogService.class.getName(), null);
			this.owner = owner;
		}

		/**
		 * Only the first log service is kept; returning null tells the tracker not to track any
		 * others.
		 */
		public Object addingService(ServiceReference ref) {
			if (this.owner.logService == null) {
				this.owner.logService = (LogService) super.addingService(ref);
				return this.owner.logService;
			}
			return null;
		}

		/**
		 * Clears the field only when the removed service is the one in use.
		 */
		public void removedService(ServiceReference ref, Object log) {
			if (this.owner.logService.equals(log)) {
				this.owner.logService = null;
			}
		}

	}

}
