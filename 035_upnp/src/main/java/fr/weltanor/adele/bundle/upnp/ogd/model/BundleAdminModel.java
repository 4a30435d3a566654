package fr.weltanor.adele.bundle.upnp.ogd.model;

import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Contract between the BundleAdmin service and the model behind it. Each action method matches one
 * UPnP action. Plain long and String parameters are inputs. Holder parameters (StringHolder,
 * LongHolder, IntegerHolder) are where the action leaves its output values. For example,
 * installBundle takes a location string and returns the new id in its LongHolder. Parameter names
 * such as usindBundles are used as they stand. The state variable getters are the values
 * BundleAdmin reads when a variable is queried. They return String or boxed Long rather than long,
 * so an implementation may return null and callers must accept that.
 */
public interface BundleAdminModel {

	/** Action listBundles
	*  @param currentBundleList UPnP function parameter according to the XSD file
	*/
    public void listBundles(StringHolder currentBundleList);

    /** Action listServices
	*  @param currentServiceList UPnP function parameter according to the XSD file
	*/
    public void listServices(StringHolder currentServiceList);

    /** Action getBundleInfo
	 * @param bundleID bundleID UPnP function parameter according to the XSD file
         * @param bundleLocation bundleLocation UPnP function parameter according to the XSD file
         * @param bundleState bundleState UPnP function parameter according to the XSD file
         * @param startLevel startLevel UPnP function parameter according to the XSD file
         * @param headerNames headerNames UPnP function parameter according to the XSD file
	*/
    public void getBundleInfo(long bundleID, StringHolder bundleLocation, StringHolder bundleState, IntegerHolder startLevel, StringHolder headerNames);

    /** Action getBundleHeader
	 * @param bundleID bundleID UPnP function parameter according to the XSD file
         * @param headerName headerName UPnP function parameter according to the XSD file
         * @param headerValue headerValue UPnP function parameter according to the XSD file
	*/
    public void getBundleHeader(long bundleID, String headerName, StringHolder headerValue);

    /** Action installBundle
	 * @param bundleLocation bundleLocation UPnP function parameter according to the XSD file
         * @param bundleID bundleID UPnP function parameter according to the XSD file
	*/
    public void installBundle(String bundleLocation, LongHolder bundleID);

    /** Action startBundle
	 * @param bundleID bundleID UPnP function parameter according to the XSD file
	*/
    public void startBundle(long bundleID);

    /** Action stopBundle
	 * @param bundleID bundleID UPnP function parameter according to the XSD file
	*/
    public void stopBundle(long bundleID);

    /** Action updateBundle
	 * @param bundleID bundleID UPnP function parameter according to the XSD file
	*/
    public void updateBundle(long bundleID);

    /** Action updateBundleWithLocation
	 * @param bundleID bundleID UPnP function parameter according to the XSD file
         * @param bundleLocation bundleLocation UPnP function parameter according to the XSD file
	*/
    public void updateBundleWithLocation(long bundleID, String bundleLocation);

    /** Action uninstallBundle
	 * @param bundleID bundleID UPnP function parameter according to the XSD file
	*/
    public void uninstallBundle(long bundleID);

    /** Action getServiceInfo
	 * @param serviceID serviceID UPnP function parameter according to the XSD file
         * @param bundleID bundleID UPnP function parameter according to the XSD file
         * @param propertyKeys propertyKeys UPnP function parameter according to the XSD file
         * @param usindBundles usindBundles UPnP function parameter according to the XSD file
	*/
    public void getServiceInfo(long serviceID, LongHolder bundleID, StringHolder propertyKeys, StringHolder usindBundles);

    /** Action getServiceProperty
	 * @param serviceID serviceID UPnP function parameter according to the XSD file
         * @param propertyKey propertyKey UPnP function parameter according to the XSD file
         * @param propertyValue propertyValue UPnP function parameter according to the XSD file
         * @param propertyClassName propertyClassName UPnP function parameter according to the XSD file
	*/
    public void getServiceProperty(long serviceID, String propertyKey, StringHolder propertyValue, StringHolder propertyClassName);

    // --- INTERNAL STATE VARIABLE ---

    /** Invoked by BundleAdmin when the state variable BundleList is read.
	*/
    public String getBundleListStateVariableValue();

    /** Invoked by BundleAdmin when the state variable ServiceList is read.
	*/
    public String getServiceListStateVariableValue();

    /** Invoked by BundleAdmin when the state variable BundleEventInstalled is read.
	*/
    public Long getBundleEventInstalledStateVariableValue();

    /** Invoked by BundleAdmin when the state variable BundleEventStarted is read.
	*/
    public Long getBundleEventStartedStateVariableValue();

    /** Invoked by BundleAdmin when the state variable BundleEventStopped is read.
	*/
    public Long getBundleEventStoppedStateVariableValue();

    /** Invoked by BundleAdmin when the state variable BundleEventUpdated is read.
	*/
    public Long getBundleEventUpdatedStateVariableValue();

    /** Invoked by BundleAdmin when the state variable BundleEventUninstalled is read.
	*/
    public Long getBundleEventUninstalledStateVariableValue();

    /** Invoked by BundleAdmin when the state variable ServiceEventRegistered is read.
	*/
    public Long getServiceEventRegisteredStateVariableValue();

    /** Invoked by BundleAdmin when the state variable ServiceEventUnregistering is read.
	*/
    public Long getServiceEventUnregisteringStateVariableValue();

    /** Invoked by BundleAdmin when the state variable ServiceEventModified is read.
	*/
    public Long getServiceEventModifiedStateVariableValue();

}
