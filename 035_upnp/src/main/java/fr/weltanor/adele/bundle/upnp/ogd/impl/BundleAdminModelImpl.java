package fr.weltanor.adele.bundle.upnp.ogd.impl;

import fr.weltanor.adele.bundle.upnp.ogd.model.BundleAdminModel;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

import org.osgi.framework.BundleContext;

// TODO implement the following class
public class BundleAdminModelImpl implements BundleAdminModel {

	private final BundleContext context;

	public BundleAdminModelImpl(BundleContext context) {
		this.context = context;
	}

	/** Action listBundles
	 @param currentBundleList currentBundleList UPnP function parameter according to the XSD file
      */
    public void listBundles(StringHolder currentBundleList) {
    }

    /** Action listServices
	 @param currentServiceList currentServiceList UPnP function parameter according to the XSD file
      */
    public void listServices(StringHolder currentServiceList) {
    }

    /** Action getBundleInfo
	 @param bundleID bundleID UPnP function parameter according to the XSD file
         @param bundleLocation bundleLocation UPnP function parameter according to the XSD file
         @param bundleState bundleState UPnP function parameter according to the XSD file
         @param startLevel startLevel UPnP function parameter according to the XSD file
         @param headerNames headerNames UPnP function parameter according to the XSD file
      */
    public void getBundleInfo(long bundleID, StringHolder bundleLocation, StringHolder bundleState, IntegerHolder startLevel, StringHolder headerNames) {
    }

    /** Action getBundleHeader
	 @param bundleID bundleID UPnP function parameter according to the XSD file
         @param headerName headerName UPnP function parameter according to the XSD file
         @param headerValue headerValue UPnP function parameter according to the XSD file
      */
    public void getBundleHeader(long bundleID, String headerName, StringHolder headerValue) {
    }

    /** Action installBundle
	 @param bundleLocation bundleLocation UPnP function parameter according to the XSD file
         @param bundleID bundleID UPnP function parameter according to the XSD file
      */
    public void installBundle(String bundleLocation, LongHolder bundleID) {
    }

    /** Action startBundle
	 @param bundleID bundleID UPnP function parameter according to the XSD file
      */
    public void startBundle(long bundleID) {
    }

    /** Action stopBundle
	 @param bundleID bundleID UPnP function parameter according to the XSD file
      */
    public void stopBundle(long bundleID) {
    }

    /** Action updateBundle
	 @param bundleID bundleID UPnP function parameter according to the XSD file
      */
    public void updateBundle(long bundleID) {
    }

    /** Action updateBundleWithLocation
	 @param bundleID bundleID UPnP function parameter according to the XSD file
         @param bundleLocation bundleLocation UPnP function parameter according to the XSD file
      */
    public void updateBundleWithLocation(long bundleID, String bundleLocation) {
    }

    /** Action uninstallBundle
	 @param bundleID bundleID UPnP function parameter according to the XSD file
      */
    public void uninstallBundle(long bundleID) {
    }

    /** Action getServiceInfo
	 @param serviceID serviceID UPnP function parameter according to the XSD file
         @param bundleID bundleID UPnP function parameter according to the XSD file
         @param propertyKeys propertyKeys UPnP function parameter according to the XSD file
         @param usindBundles usindBundles UPnP function parameter according to the XSD file
      */
    public void getServiceInfo(long serviceID, LongHolder bundleID, StringHolder propertyKeys, StringHolder usindBundles) {
    }

    /** Action getServiceProperty
	 @param serviceID serviceID UPnP function parameter according to the XSD file
         @param propertyKey propertyKey UPnP function parameter according to the XSD file
         @param propertyValue propertyValue UPnP function parameter according to the XSD file
         @param propertyClassName propertyClassName UPnP function parameter according to the XSD file
      */
    public void getServiceProperty(long serviceID, String propertyKey, StringHolder propertyValue, StringHolder propertyClassName) {
    }

	/** Invoked by BundleAdmin when the state variable BundleList is read.
	 */
    public String getBundleListStateVariableValue() {
		// Always null here, so anything reading BundleList gets no string and has to cope with
		// null.
		return null;
	}

	/** Invoked by BundleAdmin when the state variable ServiceList is read.
	 */
    public String getServiceListStateVariableValue() {
		// Always null here; a reader of ServiceList gets no string and has to cope with null.
		return null;
	}

	/** Invoked by BundleAdmin when the state variable BundleEventInstalled is read.
	 */
    public Long getBundleEventInstalledStateVariableValue() {
		// The return type is Long, not long, so null can be returned. Here it always is.
		return null;
	}

	/** Invoked by BundleAdmin when the state variable BundleEventStarted is read.
	 */
    public Long getBundleEventStartedStateVariableValue() {
		// Always null, like the other bundle event variables in this class.
		return null;
	}

	/** Invoked by BundleAdmin when the state variable BundleEventStopped is read.
	 */
    public Long getBundleEventStoppedStateVariableValue() {
		// Always null; the Long return type lets a missing value be reported without a sentinel
		// number.
		return null;
	}

	/** Invoked by BundleAdmin when the state variable BundleEventUpdated is read.
	 */
    public Long getBundleEventUpdatedStateVariableValue() {
		// Always null, so there is no value for BundleEventUpdated.
		return null;
	}

	/** Invoked by BundleAdmin when the state variable BundleEventUninstalled is read.
	 */
    public Long getBundleEventUninstalledStateVariableValue() {
		// Always null, so there is no value for BundleEventUninstalled.
		return null;
	}

	/** Invoked by BundleAdmin when the state variable ServiceEventRegistered is read.
	 */
    public Long getServiceEventRegisteredStateVariableValue() {
		// Always null; the service event getters follow the same null rule as the bundle event
		// getters.
		return null;
	}

	/** Invoked by BundleAdmin when the state variable ServiceEventUnregistering is read.
	 */
    public Long getServiceEventUnregisteringStateVariableValue() {
		// Always null, so there is no value for ServiceEventUnregistering.
		return null;
	}

	/** Invoked by BundleAdmin when the state variable ServiceEventModified is read.
	 */
    public Long getServiceEventModifiedStateVariableValue() {
		// Always null, so there is no value for ServiceEventModified.
		return null;
	}

}
