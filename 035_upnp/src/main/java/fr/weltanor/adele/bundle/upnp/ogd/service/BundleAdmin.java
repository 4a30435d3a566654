/*
 * Exposes OSGi bundle and service administration as a UPnP service whose state variables and
 * actions all defer to one shared BundleAdminModel. The constructor passes the device and
 * identifiers to AbstractUPnPService, then fills the inherited stateVariables map keyed by each
 * variable's NAME, and after that the actions map keyed by action name. The BundleList,
 * ServiceList and event variables read their value from the model on every getValue call, while
 * the A_ARG_TYPE_ variables only lend a name and data type to action arguments and return null.
 * Each action's invoke reads its in-arguments from the request Dictionary, calls one model method
 * with holder objects for its out-arguments, and copies the filled holders into a Hashtable reply.
 */
package fr.weltanor.adele.bundle.upnp.ogd.service;

import fr.weltanor.adele.bundle.upnp.ogd.model.BundleAdminModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

import it.cnr.isti.niche.osgi.upnp.util.UPnPStateVariableDescriptor;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

/**
 * UPnP service object that owns the variable and action tables; it builds every nested variable
 * and action with itself as both owner and service, and the same model instance.
 */
public class BundleAdmin extends AbstractUPnPService {

    /**
     * The model shared with every nested variable and action; it is the only source of data and
     * the only place bundle operations are carried out.
     */
    private BundleAdminModel model;

    /**
     * The first four arguments go unchanged to AbstractUPnPService. The model is stored and then
     * handed to each nested object, so all of them read and change the same state.
     */
    public BundleAdmin(final UPnPDevice upnpDevice, final String serviceId, final String serviceType, final String version, BundleAdminModel model) {
        super(upnpDevice, serviceId, serviceType, version);
	this.model = model;
        // The variables are registered first because every action constructor below calls
        // getStateVariable on this service to attach its argument types, so keep this order when
        // adding entries.
        stateVariables = new HashMap<String, AbstractUPnPStateVariable>();
        // BundleList and ServiceList carry the full listings returned by the ListBundles and
        // ListServices actions; BundleList is also reused as the type of an out-argument of
        // GetServiceInfo.
        stateVariables.put(BundleListStateVariable.NAME, new BundleListStateVariable(this, this, model));
        stateVariables.put(ServiceListStateVariable.NAME, new ServiceListStateVariable(this, this, model));
        // The A_ARG_TYPE_ entries follow the UPnP convention for argument-only variables: they
        // exist so action arguments have a declared name and type, and their getValue returns
        // null.
        stateVariables.put(A_ARG_TYPE_BundleIDStateVariable.NAME, new A_ARG_TYPE_BundleIDStateVariable(this, this, model));
        stateVariables.put(A_ARG_TYPE_ServiceIDStateVariable.NAME, new A_ARG_TYPE_ServiceIDStateVariable(this, this, model));
        stateVariables.put(A_ARG_TYPE_BundleLocationStateVariable.NAME, new A_ARG_TYPE_BundleLocationStateVariable(this, this, model));
        stateVariables.put(A_ARG_TYPE_BundleStateStateVariable.NAME, new A_ARG_TYPE_BundleStateStateVariable(this, this, model));
        stateVariables.put(A_ARG_TYPE_StartLevelStateVariable.NAME, new A_ARG_TYPE_StartLevelStateVariable(this, this, model));
        stateVariables.put(A_ARG_TYPE_HeaderNamesStateVariable.NAME, new A_ARG_TYPE_HeaderNamesStateVariable(this, this, model));
        stateVariables.put(A_ARG_TYPE_HeaderNameStateVariable.NAME, new A_ARG_TYPE_HeaderNameStateVariable(this, this, model));
        stateVariables.put(A_ARG_TYPE_HeaderValueStateVariable.NAME, new A_ARG_TYPE_HeaderValueStateVariable(this, this, model));
        stateVariables.put(A_ARG_TYPE_PropertyKeysStateVariable.NAME, new A_ARG_TYPE_PropertyKeysStateVariable(this, this, model));
        stateVariables.put(A_ARG_TYPE_PropertyKeyStateVariable.NAME, new A_ARG_TYPE_PropertyKeyStateVariable(this, this, model));
        stateVariables.put(A_ARG_TYPE_PropertyValueStateVariable.NAME, new A_ARG_TYPE_PropertyValueStateVariable(this, this, model));
        stateVariables.put(A_ARG_TYPE_PropertyClassNameStateVariable.NAME, new A_ARG_TYPE_PropertyClassNameStateVariable(this, this, model));
        // These variables take their values from the bundle and service event getters on the
        // model; each is declared ui4 and built with the same trailing flags as BundleList.
        stateVariables.put(BundleEventInstalledStateVariable.NAME, new BundleEventInstalledStateVariable(this, this, model));
        stateVariables.put(BundleEventStartedStateVariable.NAME, new BundleEventStartedStateVariable(this, this, model));
        stateVariables.put(BundleEventStoppedStateVariable.NAME, new BundleEventStoppedStateVariable(this, this, model));
        stateVariables.put(BundleEventUpdatedStateVariable.NAME, new BundleEventUpdatedStateVariable(this, this, model));
        stateVariables.put(BundleEventInstalledStateVariable.NAME, new BundleEventInstalledStateVariable(this, this, model));
        stateVariables.put(BundleEventUninstalledStateVariable.NAME, new BundleEventUninstalledStateVariable(this, this, model));
        stateVariables.put(ServiceEventRegisteredStateVariable.NAME, new ServiceEventRegisteredStateVariable(this, this, model));
        stateVariables.put(ServiceEventRegisteredStateVariable.NAME, new ServiceEventRegisteredStateVariable(this, this, model));
        stateVariables.put(ServiceEventUnregisteringStateVariable.NAME, new ServiceEventUnregisteringStateVariable(this, this, model));
        stateVariables.put(ServiceEventModifiedStateVariable.NAME, new ServiceEventModifiedStateVariable(this, this, model));

        // Each action constructor looks up its argument variables by NAME in the map filled above;
        // a name missing from that map would leave that argument without a variable.
        actions = new HashMap<String, AbstractUPnPAction>();
        // Each map key repeats the name the action passes to its superclass constructor; keep the
        // two equal when renaming, or the key and the action's own name will differ.
        actions.put("ListBundles", new ListBundlesAction(this, this, model));
        actions.put("ListServices", new ListServicesAction(this, this, model));
        actions.put("GetBundleInfo", new GetBundleInfoAction(this, this, model));
        actions.put("GetBundleHeader", new GetBundleHeaderAction(this, this, model));
        actions.put("InstallBundle", new InstallBundleAction(this, this, model));
        actions.put("StartBundle", new StartBundleAction(this, this, model));
        actions.put("StopBundle", new StopBundleAction(this, this, model));
        actions.put("UpdateBundle", new UpdateBundleAction(this, this, model));
        actions.put("UpdateBundleWithLocation", new UpdateBundleWithLocationAction(this, this, model));
        actions.put("UninstallBundle", new UninstallBundleAction(this, this, model));
        actions.put("GetServiceInfo", new GetServiceInfoAction(this, this, model));
        actions.put("GetServiceProperty", new GetServicePropertyAction(this, this, model));

    }

    /**
     * String variable holding the bundle listing. Unlike the argument-only variables it implements
     * UPnPStateVariableDescriptor, and its value always comes straight from the model, with
     * nothing cached.
     */
    public static class BundleListStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

            public final static String NAME = "BundleList";
            public final static String DATATYPE = "string";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public BundleListStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                // The five nulls leave the remaining descriptor values unset for this plain
                // string. The two trailing flags are true here and on every model-backed variable,
                // but false on each A_ARG_TYPE_ variable.
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
            	this.owner = owner;
		this.model = model;
            }

            /**
             * The lifecycle hooks do nothing for this variable because it holds no resources; its
             * value is fetched from the model on each call to getValue.
             */
            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            /**
             * Reads the model on each call, so a caller always sees the model's current listing
             * rather than a copy taken when the service was built.
             */
            public Object getValue(){
                return model.getBundleListStateVariableValue();
            }

    }

    /**
     * String variable for the service listing; it is the out-argument type of ListServices and is
     * built in the same way as BundleList.
     */
    public static class ServiceListStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

            public final static String NAME = "ServiceList";
            public final static String DATATYPE = "string";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public ServiceListStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            /**
             * Delegates to the model's service-list getter on each call; no value is stored in
             * this object.
             */
            public Object getValue(){
                return model.getServiceListStateVariableValue();
            }

    }

    /**
     * Argument-only type for bundle identifiers: an in-argument of GetBundleInfo, GetBundleHeader,
     * StartBundle, StopBundle, UpdateBundle, UpdateBundleWithLocation and UninstallBundle, and an
     * out-argument of InstallBundle and GetServiceInfo.
     */
    public static class A_ARG_TYPE_BundleIDStateVariable extends AbstractUPnPStateVariable {

            public final static String NAME = "A_ARG_TYPE_BundleID";
            /**
             * ui4 is the UPnP unsigned 32-bit type, which the OSGi UPnP mapping pairs with
             * java.lang.Long; that is why invoke methods cast BundleID to Long.
             */
            public final static String DATATYPE = "ui4";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public A_ARG_TYPE_BundleIDStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                // Same descriptor shape as the model-backed variables, but with both trailing
                // flags false, which marks the argument-only variables in this class.
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            /**
             * Returns null: this variable never carries a value of its own, only the type of the
             * arguments bound to it.
             */
            public Object getValue(){
                return null;
            }

    }

    /**
     * Argument-only ui4 type for service identifiers, used as the in-argument of GetServiceInfo
     * and GetServiceProperty; the invoke methods cast that argument to Long.
     */
    public static class A_ARG_TYPE_ServiceIDStateVariable extends AbstractUPnPStateVariable {

            public final static String NAME = "A_ARG_TYPE_ServiceID";
            public final static String DATATYPE = "ui4";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public A_ARG_TYPE_ServiceIDStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            public Object getValue(){
                return null;
            }

    }

    /**
     * Argument-only string type for a bundle location: an out-argument of GetBundleInfo and an
     * in-argument of InstallBundle and UpdateBundleWithLocation.
     */
    public static class A_ARG_TYPE_BundleLocationStateVariable extends AbstractUPnPStateVariable {

            public final static String NAME = "A_ARG_TYPE_BundleLocation";
            public final static String DATATYPE = "string";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public A_ARG_TYPE_BundleLocationStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            public Object getValue(){
                return null;
            }

    }

    /**
     * Argument-only string type for the bundle state text returned as an out-argument by
     * GetBundleInfo.
     */
    public static class A_ARG_TYPE_BundleStateStateVariable extends AbstractUPnPStateVariable {

            public final static String NAME = "A_ARG_TYPE_BundleState";
            public final static String DATATYPE = "string";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public A_ARG_TYPE_BundleStateStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            public Object getValue(){
                return null;
            }

    }

    /**
     * Argument-only type for the start level returned by GetBundleInfo; GetBundleInfo fills it
     * through an IntegerHolder.
     */
    public static class A_ARG_TYPE_StartLevelStateVariable extends AbstractUPnPStateVariable {

            public final static String NAME = "A_ARG_TYPE_StartLevel";
            /**
             * UPnP int maps to java.lang.Integer in OSGi, so GetBundleInfo returns this value
             * through an IntegerHolder and not through a LongHolder.
             */
            public final static String DATATYPE = "int";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public A_ARG_TYPE_StartLevelStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            public Object getValue(){
                return null;
            }

    }

    /**
     * Argument-only string type for the header-name listing returned as the last out-argument of
     * GetBundleInfo.
     */
    public static class A_ARG_TYPE_HeaderNamesStateVariable extends AbstractUPnPStateVariable {

            public final static String NAME = "A_ARG_TYPE_HeaderNames";
            public final static String DATATYPE = "string";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public A_ARG_TYPE_HeaderNamesStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            public Object getValue(){
                return null;
            }

    }

    /**
     * Argument-only string type for the single header name that GetBundleHeader takes as its
     * second in-argument.
     */
    public static class A_ARG_TYPE_HeaderNameStateVariable extends AbstractUPnPStateVariable {

            public final static String NAME = "A_ARG_TYPE_HeaderName";
            public final static String DATATYPE = "string";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public A_ARG_TYPE_HeaderNameStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            public Object getValue(){
                return null;
            }

    }

    /**
     * Argument-only string type for the value returned by GetBundleHeader.
     */
    public static class A_ARG_TYPE_HeaderValueStateVariable extends AbstractUPnPStateVariable {

            public final static String NAME = "A_ARG_TYPE_HeaderValue";
            public final static String DATATYPE = "string";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public A_ARG_TYPE_HeaderValueStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            public Object getValue(){
                return null;
            }

    }

    /**
     * Argument-only string type for the property-key listing returned by GetServiceInfo.
     */
    public static class A_ARG_TYPE_PropertyKeysStateVariable extends AbstractUPnPStateVariable {

            public final static String NAME = "A_ARG_TYPE_PropertyKeys";
            public final static String DATATYPE = "string";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public A_ARG_TYPE_PropertyKeysStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            public Object getValue(){
                return null;
            }

    }

    /**
     * Argument-only string type for the key that GetServiceProperty takes as its second
     * in-argument.
     */
    public static class A_ARG_TYPE_PropertyKeyStateVariable extends AbstractUPnPStateVariable {

            public final static String NAME = "A_ARG_TYPE_PropertyKey";
            public final static String DATATYPE = "string";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public A_ARG_TYPE_PropertyKeyStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            public Object getValue(){
                return null;
            }

    }

    /**
     * Argument-only string type for a property value returned by GetServiceProperty; the value
     * travels as text whatever its Java type.
     */
    public static class A_ARG_TYPE_PropertyValueStateVariable extends AbstractUPnPStateVariable {

            public final static String NAME = "A_ARG_TYPE_PropertyValue";
            public final static String DATATYPE = "string";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public A_ARG_TYPE_PropertyValueStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            public Object getValue(){
                return null;
            }

    }

    /**
     * Argument-only string type for the class name that GetServiceProperty returns next to the
     * property value, which lets a caller read the textual value.
     */
    public static class A_ARG_TYPE_PropertyClassNameStateVariable extends AbstractUPnPStateVariable {

            public final static String NAME = "A_ARG_TYPE_PropertyClassName";
            public final static String DATATYPE = "string";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public A_ARG_TYPE_PropertyClassNameStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            public Object getValue(){
                return null;
            }

    }

    /**
     * Model-backed ui4 variable for the bundle-installed event; it has the same structure as the
     * other event variables and differs only in NAME and model getter.
     */
    public static class BundleEventInstalledStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

            public final static String NAME = "BundleEventInstalled";
            /**
             * Declared ui4, so under the OSGi UPnP mapping the model getter is expected to supply
             * a java.lang.Long.
             */
            public final static String DATATYPE = "ui4";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public BundleEventInstalledStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            /**
             * Delegates to the model on each call; whatever the model returns is the reported
             * value, including null.
             */
            public Object getValue(){
                return model.getBundleEventInstalledStateVariableValue();
            }

    }

    /**
     * Model-backed ui4 variable for the bundle-started event; its value comes from the matching
     * model getter.
     */
    public static class BundleEventStartedStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

            public final static String NAME = "BundleEventStarted";
            public final static String DATATYPE = "ui4";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public BundleEventStartedStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            public Object getValue(){
                return model.getBundleEventStartedStateVariableValue();
            }

    }

    /**
     * Model-backed ui4 variable for the bundle-stopped event; its value comes from the matching
     * model getter.
     */
    public static class BundleEventStoppedStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

            public final static String NAME = "BundleEventStopped";
            public final static String DATATYPE = "ui4";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public BundleEventStoppedStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            public Object getValue(){
                return model.getBundleEventStoppedStateVariableValue();
            }

    }

    /**
     * Model-backed ui4 variable for the bundle-updated event; its value comes from the matching
     * model getter.
     */
    public static class BundleEventUpdatedStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

            public final static String NAME = "BundleEventUpdated";
            public final static String DATATYPE = "ui4";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public BundleEventUpdatedStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            public Object getValue(){
                return model.getBundleEventUpdatedStateVariableValue();
            }

    }

    /**
     * Model-backed ui4 variable for the bundle-uninstalled event; its value comes from the
     * matching model getter.
     */
    public static class BundleEventUninstalledStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

            public final static String NAME = "BundleEventUninstalled";
            public final static String DATATYPE = "ui4";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public BundleEventUninstalledStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            public Object getValue(){
                return model.getBundleEventUninstalledStateVariableValue();
            }

    }

    /**
     * Model-backed ui4 variable for the service-registered event; its value comes from the
     * matching model getter.
     */
    public static class ServiceEventRegisteredStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

            public final static String NAME = "ServiceEventRegistered";
            public final static String DATATYPE = "ui4";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public ServiceEventRegisteredStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            public Object getValue(){
                return model.getServiceEventRegisteredStateVariableValue();
            }

    }

    /**
     * Model-backed ui4 variable for the service-unregistering event; its value comes from the
     * matching model getter.
     */
    public static class ServiceEventUnregisteringStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

            public final static String NAME = "ServiceEventUnregistering";
            public final static String DATATYPE = "ui4";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public ServiceEventUnregisteringStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            public Object getValue(){
                return model.getServiceEventUnregisteringStateVariableValue();
            }

    }

    /**
     * Model-backed ui4 variable for the service-modified event; its value comes from the matching
     * model getter.
     */
    public static class ServiceEventModifiedStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

            public final static String NAME = "ServiceEventModified";
            public final static String DATATYPE = "ui4";

            private BundleAdminModel model;
            private final BundleAdmin owner;

            public ServiceEventModifiedStateVariable(final BundleAdmin owner, final UPnPService upnpService, BundleAdminModel model) {
                super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
            	this.owner = owner;
		this.model = model;
            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

            public Object getValue(){
                return model.getServiceEventModifiedStateVariableValue();
            }

    }

    /**
     * Action with no in-arguments that returns the model's bundle listing as its only
     * out-argument. Every action below follows the same invoke pattern of read, call the model,
     * then copy the holders.
     */
    public static class ListBundlesAction extends AbstractUPnPAction {

            BundleAdminModel model;
            private final BundleAdmin owner;

            public ListBundlesAction(final BundleAdmin owner, final UPnPService serviceReference, BundleAdminModel model) {
                // The action name given here must match its key in the actions map and is the name
                // a UPnP client invokes.
                super(serviceReference, "ListBundles", "");
            	this.owner = owner;
		this.model = model;
		// The out-argument name must equal the key that invoke puts into the result; its type is
		// taken from the BundleList variable.
		addOutArg("CurrentBundleList", serviceReference.getStateVariable(BundleListStateVariable.NAME));
            }

            /**
             * The argument Dictionary is not read because this action declares no in-arguments;
             * the reply always holds one entry.
             */
            public Dictionary invoke(Dictionary _args) throws Exception {

                // The holder is the out-parameter: the model fills it during listBundles and
                // getObject reads it back afterwards.
                StringHolder currentBundleList = new StringHolder();

                // The model must set the holder here, because Hashtable.put below throws
                // NullPointerException when getObject returns null.
                model.listBundles(currentBundleList);

                final Dictionary _result = new Hashtable();

                // The key matches the name given to addOutArg, so the framework can pair the value
                // with its declared argument.
                _result.put("CurrentBundleList", currentBundleList.getObject());

                // With one put above, the table is never empty once put succeeds, so this branch
                // returns the table; null is returned only by actions that add no entries.
                return _result.isEmpty() ? null : _result;

            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

    }

    /**
     * Action with no in-arguments that returns the model's service listing, built the same way as
     * ListBundles but with the ServiceList variable.
     */
    public static class ListServicesAction extends AbstractUPnPAction {

            BundleAdminModel model;
            private final BundleAdmin owner;

            public ListServicesAction(final BundleAdmin owner, final UPnPService serviceReference, BundleAdminModel model) {
                super(serviceReference, "ListServices", "");
            	this.owner = owner;
		this.model = model;
		addOutArg("CurrentServiceList", serviceReference.getStateVariable(ServiceListStateVariable.NAME));
            }

            /**
             * Uses the same holder pattern as ListBundles: the model fills the StringHolder and
             * its object becomes the CurrentServiceList entry; a null object would make
             * Hashtable.put throw.
             */
            public Dictionary invoke(Dictionary _args) throws Exception {

                StringHolder currentServiceList = new StringHolder();

                model.listServices(currentServiceList);

                final Dictionary _result = new Hashtable();

                _result.put("CurrentServiceList", currentServiceList.getObject());

                return _result.isEmpty() ? null : _result;

            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

    }

    /**
     * Takes one bundle ID and returns four facts about it from a single model call: location,
     * state, start level and header names.
     */
    public static class GetBundleInfoAction extends AbstractUPnPAction {

            BundleAdminModel model;
            private final BundleAdmin owner;

            public GetBundleInfoAction(final BundleAdmin owner, final UPnPService serviceReference, BundleAdminModel model) {
                super(serviceReference, "GetBundleInfo", "");
            	this.owner = owner;
		this.model = model;
		// The declared in-argument name matches the key read in invoke; the four out-argument
		// names match the keys written to the result.
		addInArg("BundleID", serviceReference.getStateVariable(A_ARG_TYPE_BundleIDStateVariable.NAME));
		addOutArg("BundleLocation", serviceReference.getStateVariable(A_ARG_TYPE_BundleLocationStateVariable.NAME));
		addOutArg("BundleState", serviceReference.getStateVariable(A_ARG_TYPE_BundleStateStateVariable.NAME));
		addOutArg("StartLevel", serviceReference.getStateVariable(A_ARG_TYPE_StartLevelStateVariable.NAME));
		addOutArg("HeaderNames", serviceReference.getStateVariable(A_ARG_TYPE_HeaderNamesStateVariable.NAME));
            }

            public Dictionary invoke(Dictionary _args) throws Exception {

                // The cast needs a Long, which is the OSGi UPnP type for ui4; any other type in
                // the request throws ClassCastException before the model is called.
                Long bundleID = (Long) _args.get("BundleID");

                StringHolder bundleLocation = new StringHolder();
                StringHolder bundleState = new StringHolder();
                // The start level uses an IntegerHolder because its variable is declared int,
                // while the other three outputs are strings.
                IntegerHolder startLevel = new IntegerHolder();
                StringHolder headerNames = new StringHolder();

                // One model call fills all four holders; each must be set, since any null object
                // makes the following Hashtable.put throw.
                model.getBundleInfo(LongHolder.toValue(bundleID), bundleLocation, bundleState, startLevel, headerNames);

                final Dictionary _result = new Hashtable();

                // Each put uses the same name as its addOutArg, so the reply holds exactly the
                // four declared out-arguments.
                _result.put("BundleLocation", bundleLocation.getObject());
                _result.put("BundleState", bundleState.getObject());
                _result.put("StartLevel", startLevel.getObject());
                _result.put("HeaderNames", headerNames.getObject());

                return _result.isEmpty() ? null : _result;

            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

    }

    /**
     * Takes a bundle ID and a header name and returns that header's value from the model.
     */
    public static class GetBundleHeaderAction extends AbstractUPnPAction {

            BundleAdminModel model;
            private final BundleAdmin owner;

            public GetBundleHeaderAction(final BundleAdmin owner, final UPnPService serviceReference, BundleAdminModel model) {
                super(serviceReference, "GetBundleHeader", "");
            	this.owner = owner;
		this.model = model;
		addInArg("BundleID", serviceReference.getStateVariable(A_ARG_TYPE_BundleIDStateVariable.NAME));
		addInArg("HeaderName", serviceReference.getStateVariable(A_ARG_TYPE_HeaderNameStateVariable.NAME));
		addOutArg("HeaderValue", serviceReference.getStateVariable(A_ARG_TYPE_HeaderValueStateVariable.NAME));
            }

            public Dictionary invoke(Dictionary _args) throws Exception {

                // Both in-arguments are read by their declared names and cast to the Java types of
                // their ui4 and string variables.
                Long bundleID = (Long) _args.get("BundleID");
                String headerName = (String) _args.get("HeaderName");

                StringHolder headerValue = new StringHolder();

                // The inputs pass through the holder toValue helpers before reaching the model,
                // which writes the result into headerValue.
                model.getBundleHeader(LongHolder.toValue(bundleID), StringHolder.toValue(headerName), headerValue);

                final Dictionary _result = new Hashtable();

                _result.put("HeaderValue", headerValue.getObject());

                return _result.isEmpty() ? null : _result;

            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

    }

    /**
     * Takes a bundle location and returns the ID assigned by the model, through a LongHolder to
     * match the ui4 BundleID type.
     */
    public static class InstallBundleAction extends AbstractUPnPAction {

            BundleAdminModel model;
            private final BundleAdmin owner;

            public InstallBundleAction(final BundleAdmin owner, final UPnPService serviceReference, BundleAdminModel model) {
                super(serviceReference, "InstallBundle", "");
            	this.owner = owner;
		this.model = model;
		addInArg("BundleLocation", serviceReference.getStateVariable(A_ARG_TYPE_BundleLocationStateVariable.NAME));
		addOutArg("BundleID", serviceReference.getStateVariable(A_ARG_TYPE_BundleIDStateVariable.NAME));
            }

            public Dictionary invoke(Dictionary _args) throws Exception {

                // The location string is read by the name declared in addInArg; any other type
                // under that key makes this cast throw.
                String bundleLocation = (String) _args.get("BundleLocation");

                // The holder receives the new ID from the model; the reply then carries it as
                // BundleID.
                LongHolder bundleID = new LongHolder();

                model.installBundle(StringHolder.toValue(bundleLocation), bundleID);

                final Dictionary _result = new Hashtable();

                // The model must set the ID, since Hashtable.put rejects a null value; after a
                // successful put the action returns a one-entry table.
                _result.put("BundleID", bundleID.getObject());

                return _result.isEmpty() ? null : _result;

            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

    }

    /**
     * Takes only a bundle ID and asks the model to start that bundle; the action declares no
     * out-arguments.
     */
    public static class StartBundleAction extends AbstractUPnPAction {

            BundleAdminModel model;
            private final BundleAdmin owner;

            public StartBundleAction(final BundleAdmin owner, final UPnPService serviceReference, BundleAdminModel model) {
                super(serviceReference, "StartBundle", "");
            	this.owner = owner;
		this.model = model;
		addInArg("BundleID", serviceReference.getStateVariable(A_ARG_TYPE_BundleIDStateVariable.NAME));
            }

            public Dictionary invoke(Dictionary _args) throws Exception {

                Long bundleID = (Long) _args.get("BundleID");

                // Any exception from the model propagates out of invoke, because it is declared to
                // throw Exception and nothing here catches it.
                model.startBundle(LongHolder.toValue(bundleID));

                final Dictionary _result = new Hashtable();

                // Nothing is put into this table, so it is always empty and the method always
                // returns null; the same holds for StopBundle, UpdateBundle,
                // UpdateBundleWithLocation and UninstallBundle.
                return _result.isEmpty() ? null : _result;

            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

    }

    /**
     * Takes a bundle ID and asks the model to stop that bundle; it returns null, like StartBundle.
     */
    public static class StopBundleAction extends AbstractUPnPAction {

            BundleAdminModel model;
            private final BundleAdmin owner;

            public StopBundleAction(final BundleAdmin owner, final UPnPService serviceReference, BundleAdminModel model) {
                super(serviceReference, "StopBundle", "");
            	this.owner = owner;
		this.model = model;
		addInArg("BundleID", serviceReference.getStateVariable(A_ARG_TYPE_BundleIDStateVariable.NAME));
            }

            public Dictionary invoke(Dictionary _args) throws Exception {

                Long bundleID = (Long) _args.get("BundleID");

                model.stopBundle(LongHolder.toValue(bundleID));

                final Dictionary _result = new Hashtable();

                return _result.isEmpty() ? null : _result;

            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

    }

    /**
     * Takes a bundle ID and asks the model to update it without a new location; it returns null on
     * success.
     */
    public static class UpdateBundleAction extends AbstractUPnPAction {

            BundleAdminModel model;
            private final BundleAdmin owner;

            public UpdateBundleAction(final BundleAdmin owner, final UPnPService serviceReference, BundleAdminModel model) {
                super(serviceReference, "UpdateBundle", "");
            	this.owner = owner;
		this.model = model;
		addInArg("BundleID", serviceReference.getStateVariable(A_ARG_TYPE_BundleIDStateVariable.NAME));
            }

            public Dictionary invoke(Dictionary _args) throws Exception {

                Long bundleID = (Long) _args.get("BundleID");

                model.updateBundle(LongHolder.toValue(bundleID));

                final Dictionary _result = new Hashtable();

                return _result.isEmpty() ? null : _result;

            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

    }

    /**
     * Like UpdateBundle but also passes a location string to the model; its two in-arguments are
     * read by the names declared in the constructor.
     */
    public static class UpdateBundleWithLocationAction extends AbstractUPnPAction {

            BundleAdminModel model;
            private final BundleAdmin owner;

            public UpdateBundleWithLocationAction(final BundleAdmin owner, final UPnPService serviceReference, BundleAdminModel model) {
                super(serviceReference, "UpdateBundleWithLocation", "");
            	this.owner = owner;
		this.model = model;
		addInArg("BundleID", serviceReference.getStateVariable(A_ARG_TYPE_BundleIDStateVariable.NAME));
		addInArg("BundleLocation", serviceReference.getStateVariable(A_ARG_TYPE_BundleLocationStateVariable.NAME));
            }

            public Dictionary invoke(Dictionary _args) throws Exception {

                Long bundleID = (Long) _args.get("BundleID");
                String bundleLocation = (String) _args.get("BundleLocation");

                // The ID goes through LongHolder.toValue and the location through
                // StringHolder.toValue before both reach the model in one call.
                model.updateBundleWithLocation(LongHolder.toValue(bundleID), StringHolder.toValue(bundleLocation));

                final Dictionary _result = new Hashtable();

                return _result.isEmpty() ? null : _result;

            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

    }

    /**
     * Takes a bundle ID and asks the model to uninstall that bundle; the action declares no
     * out-arguments and returns null.
     */
    public static class UninstallBundleAction extends AbstractUPnPAction {

            BundleAdminModel model;
            private final BundleAdmin owner;

            public UninstallBundleAction(final BundleAdmin owner, final UPnPService serviceReference, BundleAdminModel model) {
                super(serviceReference, "UninstallBundle", "");
            	this.owner = owner;
		this.model = model;
		addInArg("BundleID", serviceReference.getStateVariable(A_ARG_TYPE_BundleIDStateVariable.NAME));
            }

            public Dictionary invoke(Dictionary _args) throws Exception {

                Long bundleID = (Long) _args.get("BundleID");

                model.uninstallBundle(LongHolder.toValue(bundleID));

                final Dictionary _result = new Hashtable();

                return _result.isEmpty() ? null : _result;

            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

    }

    /**
     * Takes a service ID and returns the ID of the bundle that registered the service, its
     * property keys, and a bundle listing under the name UsindBundles.
     */
    public static class GetServiceInfoAction extends AbstractUPnPAction {

            BundleAdminModel model;
            private final BundleAdmin owner;

            public GetServiceInfoAction(final BundleAdmin owner, final UPnPService serviceReference, BundleAdminModel model) {
                super(serviceReference, "GetServiceInfo", "");
            	this.owner = owner;
		this.model = model;
		addInArg("ServiceID", serviceReference.getStateVariable(A_ARG_TYPE_ServiceIDStateVariable.NAME));
		addOutArg("BundleID", serviceReference.getStateVariable(A_ARG_TYPE_BundleIDStateVariable.NAME));
		addOutArg("PropertyKeys", serviceReference.getStateVariable(A_ARG_TYPE_PropertyKeysStateVariable.NAME));
		// This out-argument uses the BundleList variable rather than an argument-only one, so it
		// has that variable's string type; the same name is used in invoke.
		addOutArg("UsindBundles", serviceReference.getStateVariable(BundleListStateVariable.NAME));
            }

            public Dictionary invoke(Dictionary _args) throws Exception {

                // ServiceID is declared ui4, so it arrives as a Long and is cast to that type.
                Long serviceID = (Long) _args.get("ServiceID");

                LongHolder bundleID = new LongHolder();
                StringHolder propertyKeys = new StringHolder();
                StringHolder usindBundles = new StringHolder();

                // The model fills the three holders: a LongHolder for the bundle ID and two
                // StringHolders for the keys and the listing.
                model.getServiceInfo(LongHolder.toValue(serviceID), bundleID, propertyKeys, usindBundles);

                final Dictionary _result = new Hashtable();

                _result.put("BundleID", bundleID.getObject());
                _result.put("PropertyKeys", propertyKeys.getObject());
                // The reply key is spelled the same as in addOutArg; renaming one without the
                // other would separate the value from its declared argument.
                _result.put("UsindBundles", usindBundles.getObject());

                return _result.isEmpty() ? null : _result;

            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

    }

    /**
     * Takes a service ID and a property key and returns the property as text together with its
     * class name.
     */
    public static class GetServicePropertyAction extends AbstractUPnPAction {

            BundleAdminModel model;
            private final BundleAdmin owner;

            public GetServicePropertyAction(final BundleAdmin owner, final UPnPService serviceReference, BundleAdminModel model) {
                super(serviceReference, "GetServiceProperty", "");
            	this.owner = owner;
		this.model = model;
		addInArg("ServiceID", serviceReference.getStateVariable(A_ARG_TYPE_ServiceIDStateVariable.NAME));
		addInArg("PropertyKey", serviceReference.getStateVariable(A_ARG_TYPE_PropertyKeyStateVariable.NAME));
		addOutArg("PropertyValue", serviceReference.getStateVariable(A_ARG_TYPE_PropertyValueStateVariable.NAME));
		addOutArg("PropertyClassName", serviceReference.getStateVariable(A_ARG_TYPE_PropertyClassNameStateVariable.NAME));
            }

            public Dictionary invoke(Dictionary _args) throws Exception {

                Long serviceID = (Long) _args.get("ServiceID");
                String propertyKey = (String) _args.get("PropertyKey");

                StringHolder propertyValue = new StringHolder();
                StringHolder propertyClassName = new StringHolder();

                // Both in-arguments are converted through the holder toValue helpers; the model
                // writes the property value and class name into the two holders.
                model.getServiceProperty(LongHolder.toValue(serviceID), StringHolder.toValue(propertyKey), propertyValue, propertyClassName);

                final Dictionary _result = new Hashtable();

                _result.put("PropertyValue", propertyValue.getObject());
                // Both entries must be non-null, because Hashtable.put rejects null values; when
                // both puts succeed the reply holds exactly the two declared out-arguments.
                _result.put("PropertyClassName", propertyClassName.getObject());

                // The table always holds two entries at this point, so this path returns the table
                // and never null.
                return _result.isEmpty() ? null : _result;

            }

            public void start(BundleContext bundleContext) throws Exception {
            }

            public void stop(BundleContext bundleContext) throws Exception {
            }

    }

}
