package fr.weltanor.adele.bundle.upnp.ogd.impl;

import fr.weltanor.adele.bundle.upnp.ogd.model.BundleAdminModel;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

import java.net.URL;
import java.util.Collections;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleException;
import org.osgi.framework.BundleListener;
import org.osgi.framework.Constants;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.service.startlevel.StartLevel;

/**
 * Administers the framework through the bundle context. Lists are comma-separated: a bundle as
 * id:symbolic-name, a service as id:its-classes (separated by ';'). The event variables hold the
 * id of the last bundle or service of each kind of event, none before the first.
 */
public class BundleAdminModelImpl implements BundleAdminModel, BundleListener, ServiceListener {

	private final BundleContext context;

	private Long bundleEventInstalled, bundleEventStarted, bundleEventStopped, bundleEventUpdated, bundleEventUninstalled;

	private Long serviceEventRegistered, serviceEventUnregistering, serviceEventModified;

	public BundleAdminModelImpl(BundleContext context) {
		this.context = context;
		context.addBundleListener(this);
		context.addServiceListener(this);
	}

	public synchronized void bundleChanged(BundleEvent event) {
		Long id = Long.valueOf(event.getBundle().getBundleId());
		switch (event.getType()) {
		case BundleEvent.INSTALLED: bundleEventInstalled = id; break;
		case BundleEvent.STARTED: bundleEventStarted = id; break;
		case BundleEvent.STOPPED: bundleEventStopped = id; break;
		case BundleEvent.UPDATED: bundleEventUpdated = id; break;
		case BundleEvent.UNINSTALLED: bundleEventUninstalled = id; break;
		}
	}

	public synchronized void serviceChanged(ServiceEvent event) {
		Long id = (Long) event.getServiceReference().getProperty(Constants.SERVICE_ID);
		switch (event.getType()) {
		case ServiceEvent.REGISTERED: serviceEventRegistered = id; break;
		case ServiceEvent.UNREGISTERING: serviceEventUnregistering = id; break;
		case ServiceEvent.MODIFIED: serviceEventModified = id; break;
		}
	}

	private Bundle bundle(long id) {
		Bundle bundle = context.getBundle(id);
		if (bundle == null) {
			throw new IllegalArgumentException("No bundle " + id);
		}
		return bundle;
	}

	private ServiceReference service(long id) {
		try {
			ServiceReference[] refs = context.getServiceReferences(null, "(" + Constants.SERVICE_ID + "=" + id + ")");
			if (refs == null) {
				throw new IllegalArgumentException("No service " + id);
			}
			return refs[0];
		} catch (InvalidSyntaxException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	private static String bundleList(Bundle[] bundles) {
		StringBuffer list = new StringBuffer();
		for (int i = 0; bundles != null && i < bundles.length; i++) {
			list.append(i == 0 ? "" : ",").append(bundles[i].getBundleId()).append(':').append(bundles[i].getSymbolicName());
		}
		return list.toString();
	}

	private static String join(Object[] values) {
		StringBuffer list = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			list.append(i == 0 ? "" : ",").append(values[i]);
		}
		return list.toString();
	}

	private static String stateName(int state) {
		switch (state) {
		case Bundle.INSTALLED: return "INSTALLED";
		case Bundle.RESOLVED: return "RESOLVED";
		case Bundle.STARTING: return "STARTING";
		case Bundle.STOPPING: return "STOPPING";
		case Bundle.ACTIVE: return "ACTIVE";
		default: return "UNINSTALLED";
		}
	}

	/** Action listBundles
	 @param currentBundleList currentBundleList UPnP function parameter according to the XSD file
      */
    public void listBundles(StringHolder currentBundleList) {
        currentBundleList.setValue(getBundleListStateVariableValue());
    }

    /** Action listServices
	 @param currentServiceList currentServiceList UPnP function parameter according to the XSD file
      */
    public void listServices(StringHolder currentServiceList) {
        currentServiceList.setValue(getServiceListStateVariableValue());
    }

    /** Action getBundleInfo
	 @param bundleID bundleID UPnP function parameter according to the XSD file
         @param bundleLocation bundleLocation UPnP function parameter according to the XSD file
         @param bundleState bundleState UPnP function parameter according to the XSD file
         @param startLevel startLevel UPnP function parameter according to the XSD file
         @param headerNames headerNames UPnP function parameter according to the XSD file
      */
    public void getBundleInfo(long bundleID, StringHolder bundleLocation, StringHolder bundleState, IntegerHolder startLevel, StringHolder headerNames) {
        Bundle bundle = bundle(bundleID);
        bundleLocation.setValue(bundle.getLocation());
        bundleState.setValue(stateName(bundle.getState()));
        ServiceReference ref = context.getServiceReference(StartLevel.class.getName());
        startLevel.setValue(((StartLevel) context.getService(ref)).getBundleStartLevel(bundle));
        context.ungetService(ref);
        headerNames.setValue(join(Collections.list(bundle.getHeaders().keys()).toArray()));
    }

    /** Action getBundleHeader
	 @param bundleID bundleID UPnP function parameter according to the XSD file
         @param headerName headerName UPnP function parameter according to the XSD file
         @param headerValue headerValue UPnP function parameter according to the XSD file
      */
    public void getBundleHeader(long bundleID, String headerName, StringHolder headerValue) {
        Object value = bundle(bundleID).getHeaders().get(headerName);
        headerValue.setValue(value == null ? "" : value.toString());
    }

    /** Action installBundle
	 @param bundleLocation bundleLocation UPnP function parameter according to the XSD file
         @param bundleID bundleID UPnP function parameter according to the XSD file
      */
    public void installBundle(String bundleLocation, LongHolder bundleID) {
        try {
            bundleID.setValue(context.installBundle(bundleLocation).getBundleId());
        } catch (BundleException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** Action startBundle
	 @param bundleID bundleID UPnP function parameter according to the XSD file
      */
    public void startBundle(long bundleID) {
        try {
            bundle(bundleID).start();
        } catch (BundleException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** Action stopBundle
	 @param bundleID bundleID UPnP function parameter according to the XSD file
      */
    public void stopBundle(long bundleID) {
        try {
            bundle(bundleID).stop();
        } catch (BundleException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** Action updateBundle
	 @param bundleID bundleID UPnP function parameter according to the XSD file
      */
    public void updateBundle(long bundleID) {
        try {
            bundle(bundleID).update();
        } catch (BundleException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** Action updateBundleWithLocation
	 @param bundleID bundleID UPnP function parameter according to the XSD file
         @param bundleLocation bundleLocation UPnP function parameter according to the XSD file
      */
    public void updateBundleWithLocation(long bundleID, String bundleLocation) {
        Bundle bundle = bundle(bundleID);
        try {
            bundle.update(new URL(bundleLocation).openStream());
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** Action uninstallBundle
	 @param bundleID bundleID UPnP function parameter according to the XSD file
      */
    public void uninstallBundle(long bundleID) {
        try {
            bundle(bundleID).uninstall();
        } catch (BundleException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** Action getServiceInfo
	 @param serviceID serviceID UPnP function parameter according to the XSD file
         @param bundleID bundleID UPnP function parameter according to the XSD file
         @param propertyKeys propertyKeys UPnP function parameter according to the XSD file
         @param usindBundles usindBundles UPnP function parameter according to the XSD file
      */
    public void getServiceInfo(long serviceID, LongHolder bundleID, StringHolder propertyKeys, StringHolder usindBundles) {
        ServiceReference ref = service(serviceID);
        bundleID.setValue(ref.getBundle().getBundleId());
        propertyKeys.setValue(join(ref.getPropertyKeys()));
        usindBundles.setValue(bundleList(ref.getUsingBundles()));
    }

    /** Action getServiceProperty
	 @param serviceID serviceID UPnP function parameter according to the XSD file
         @param propertyKey propertyKey UPnP function parameter according to the XSD file
         @param propertyValue propertyValue UPnP function parameter according to the XSD file
         @param propertyClassName propertyClassName UPnP function parameter according to the XSD file
      */
    public void getServiceProperty(long serviceID, String propertyKey, StringHolder propertyValue, StringHolder propertyClassName) {
        Object value = service(serviceID).getProperty(propertyKey);
        propertyValue.setValue(value == null ? "" : value instanceof Object[] ? join((Object[]) value) : value.toString());
        propertyClassName.setValue(value == null ? "" : value.getClass().getName());
    }

	/** Invoked by BundleAdmin when the state variable BundleList is read.
	 */
    public String getBundleListStateVariableValue() {
        return bundleList(context.getBundles());
    }

	/** Invoked by BundleAdmin when the state variable ServiceList is read.
	 */
    public String getServiceListStateVariableValue() {
        ServiceReference[] refs;
        try {
            refs = context.getServiceReferences(null, null);
        } catch (InvalidSyntaxException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        StringBuffer list = new StringBuffer();
        for (int i = 0; i < refs.length; i++) {
            list.append(i == 0 ? "" : ",").append(refs[i].getProperty(Constants.SERVICE_ID)).append(':')
                .append(join((Object[]) refs[i].getProperty(Constants.OBJECTCLASS)).replace(',', ';'));
        }
        return list.toString();
    }

	/** Invoked by BundleAdmin when the state variable BundleEventInstalled is read.
	 */
    public synchronized Long getBundleEventInstalledStateVariableValue() {
        return bundleEventInstalled;
    }

	/** Invoked by BundleAdmin when the state variable BundleEventStarted is read.
	 */
    public synchronized Long getBundleEventStartedStateVariableValue() {
        return bundleEventStarted;
    }

	/** Invoked by BundleAdmin when the state variable BundleEventStopped is read.
	 */
    public synchronized Long getBundleEventStoppedStateVariableValue() {
        return bundleEventStopped;
    }

	/** Invoked by BundleAdmin when the state variable BundleEventUpdated is read.
	 */
    public synchronized Long getBundleEventUpdatedStateVariableValue() {
        return bundleEventUpdated;
    }

	/** Invoked by BundleAdmin when the state variable BundleEventUninstalled is read.
	 */
    public synchronized Long getBundleEventUninstalledStateVariableValue() {
        return bundleEventUninstalled;
    }

	/** Invoked by BundleAdmin when the state variable ServiceEventRegistered is read.
	 */
    public synchronized Long getServiceEventRegisteredStateVariableValue() {
        return serviceEventRegistered;
    }

	/** Invoked by BundleAdmin when the state variable ServiceEventUnregistering is read.
	 */
    public synchronized Long getServiceEventUnregisteringStateVariableValue() {
        return serviceEventUnregistering;
    }

	/** Invoked by BundleAdmin when the state variable ServiceEventModified is read.
	 */
    public synchronized Long getServiceEventModifiedStateVariableValue() {
        return serviceEventModified;
    }

}
