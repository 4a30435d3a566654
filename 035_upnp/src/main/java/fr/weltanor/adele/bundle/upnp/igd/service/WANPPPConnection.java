/*
 * Exposes a PPP WAN connection as a UPnP service by pairing nested state-variable and action
 * classes with one WANPPPConnectionModel that all of them share. The constructor fills the
 * inherited stateVariables map first and the actions map second. Action constructors that declare
 * arguments look up their argument variables by name through the service, so those variables are
 * registered before any action is built. An invoked action unpacks the incoming Dictionary by
 * argument name, converts each value with a holder's toValue, and calls the matching model method.
 * Query actions then copy the holders the model filled into a Hashtable. Four state variables read
 * a live value from the model in getValue; the others return null.
 */
package fr.weltanor.adele.bundle.upnp.igd.service;

import fr.weltanor.adele.bundle.upnp.igd.model.WANPPPConnectionModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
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
 * UPnP WANPPPConnection service.
 * 
 */
public class WANPPPConnection extends AbstractUPnPService {

    /**
     * Internal reference to the service model.
     */
    private WANPPPConnectionModel                     model;

    /**
     * Constructor.
     * 
     * @param device UPnP device.
     * @param id ID.
     * @param type Type.
     * @param version Version.
     * @param model WANPPPConnection model.
     */
    public WANPPPConnection(UPnPDevice device, String id, String type, String version, WANPPPConnectionModel model) {
        // Java requires the base constructor to run first; only after it do the nested objects
        // below receive this instance as both their service and their upnpService.
        super(device, id, type, version);

        // Every nested variable and action below receives this same model reference, so they all
        // read and write one shared model object rather than copies.
        this.model = model;

        // A fresh map for this instance, keyed by the UPnP variable name; the action constructors
        // further down ask for variables by these same strings, so a key and its lookup name have
        // to stay identical.
        stateVariables = new HashMap<>();

        // Each entry gets this instance twice: once typed as WANPPPConnection for the nested
        // service field, and once as the plain UPnPService that is passed on to the base variable
        // constructor.
        stateVariables.put("ConnectionType", new ConnectionTypeStateVariable(this, this, model));
        // PossibleConnectionTypes is one of four variables here, with ConnectionStatus,
        // ExternalIPAddress and PortMappingNumberOfEntries, whose getValue asks the model for a
        // value; the other variables in this map return null.
        stateVariables.put("PossibleConnectionTypes", new PossibleConnectionTypesStateVariable(this, this, model));
        stateVariables.put("ConnectionStatus", new ConnectionStatusStateVariable(this, this, model));
        // Uptime, the two bit rates and the three disconnect timers are all declared ui4; the
        // actions that use them cast inputs to Long and fill LongHolder outputs.
        stateVariables.put("Uptime", new UptimeStateVariable(this, this, model));
        stateVariables.put("UpstreamMaxBitRate", new UpstreamMaxBitRateStateVariable(this, this, model));
        stateVariables.put("DownstreamMaxBitRate", new DownstreamMaxBitRateStateVariable(this, this, model));
        // LastConnectionError is a string variable; its only user in this file is the
        // GetStatusInfo action, which reports it as an output next to ConnectionStatus and Uptime.
        stateVariables.put("LastConnectionError", new LastConnectionErrorStateVariable(this, this, model));
        stateVariables.put("AutoDisconnectTime", new AutoDisconnectTimeStateVariable(this, this, model));
        stateVariables.put("IdleDisconnectTime", new IdleDisconnectTimeStateVariable(this, this, model));
        stateVariables.put("WarnDisconnectDelay", new WarnDisconnectDelayStateVariable(this, this, model));
        // RSIPAvailable and NATEnabled are boolean variables; GetNATRSIPStatus returns both of
        // them through BooleanHolder outputs.
        stateVariables.put("RSIPAvailable", new RSIPAvailableStateVariable(this, this, model));
        stateVariables.put("NATEnabled", new NATEnabledStateVariable(this, this, model));
        // UserName and Password are string variables that serve as argument types for
        // ConfigureConnection, GetUserName and GetPassword; their own getValue returns null.
        stateVariables.put("UserName", new UserNameStateVariable(this, this, model));
        stateVariables.put("Password", new PasswordStateVariable(this, this, model));
        // The three PPP protocol variables are plain strings, each read through its own get action
        // that fills a StringHolder.
        stateVariables.put("PPPEncryptionProtocol", new PPPEncryptionProtocolStateVariable(this, this, model));
        stateVariables.put("PPPCompressionProtocol", new PPPCompressionProtocolStateVariable(this, this, model));
        stateVariables.put("PPPAuthenticationProtocol", new PPPAuthenticationProtocolStateVariable(this, this, model));
        // ExternalIPAddress is backed by the model in getValue and is also the output type of
        // GetExternalIPAddress.
        stateVariables.put("ExternalIPAddress", new ExternalIPAddressStateVariable(this, this, model));
        // PortMappingNumberOfEntries is declared ui2 and also types the index input of
        // GetGenericPortMappingEntry, which is why that action casts the index to Integer.
        stateVariables.put("PortMappingNumberOfEntries", new PortMappingNumberOfEntriesStateVariable(this, this, model));
        stateVariables.put("PortMappingEnabled", new PortMappingEnabledStateVariable(this, this, model));
        stateVariables.put("PortMappingLeaseDuration", new PortMappingLeaseDurationStateVariable(this, this, model));
        // This variable and the five after it, together with PortMappingEnabled and
        // PortMappingLeaseDuration, make up the eight fields of one port mapping entry.
        // AddPortMapping takes all eight as inputs and GetGenericPortMappingEntry returns all
        // eight. GetSpecificPortMappingEntry and DeletePortMapping take RemoteHost, ExternalPort
        // and the protocol as keys.
        stateVariables.put("RemoteHost", new RemoteHostStateVariable(this, this, model));
        // ExternalPort and InternalPort are ui2, so the port arguments that use them are read and
        // filled as Integer values.
        stateVariables.put("ExternalPort", new ExternalPortStateVariable(this, this, model));
        stateVariables.put("InternalPort", new InternalPortStateVariable(this, this, model));
        stateVariables.put("PortMappingProtocol", new PortMappingProtocolStateVariable(this, this, model));
        stateVariables.put("InternalClient", new InternalClientStateVariable(this, this, model));
        stateVariables.put("PortMappingDescription", new PortMappingDescriptionStateVariable(this, this, model));

        // Built only after every state variable is in place, because action constructors call
        // getStateVariable while they are being constructed to attach their argument types.
        actions = new HashMap<>();

        // Keys are the UPnP action names, and each key repeats the name that the action passes to
        // its own base constructor, for example "SetConnectionType" both here and in
        // SetConnectionTypeAction.
        actions.put("SetConnectionType", new SetConnectionTypeAction(this, this, model));
        actions.put("GetConnectionTypeInfo", new GetConnectionTypeInfoAction(this, this, model));
        actions.put("ConfigureConnection", new ConfigureConnectionAction(this, this, model));
        // RequestConnection, RequestTermination and ForceTermination declare no arguments and
        // return no outputs; each one only triggers a single model call.
        actions.put("RequestConnection", new RequestConnectionAction(this, this, model));
        actions.put("RequestTermination", new RequestTerminationAction(this, this, model));
        actions.put("ForceTermination", new ForceTerminationAction(this, this, model));
        // The three Set timer actions take one ui4 input each and pass it straight to the matching
        // model setter.
        actions.put("SetAutoDisconnectTime", new SetAutoDisconnectTimeAction(this, this, model));
        actions.put("SetIdleDisconnectTime", new SetIdleDisconnectTimeAction(this, this, model));
        actions.put("SetWarnDisconnectDelay", new SetWarnDisconnectDelayAction(this, this, model));
        // GetStatusInfo and GetLinkLayerMaxBitRates are the query actions here that return several
        // values from one model call.
        actions.put("GetStatusInfo", new GetStatusInfoAction(this, this, model));
        actions.put("GetLinkLayerMaxBitRates", new GetLinkLayerMaxBitRatesAction(this, this, model));
        actions.put("GetPPPEncryptionProtocol", new GetPPPEncryptionProtocolAction(this, this, model));
        actions.put("GetPPPCompressionProtocol", new GetPPPCompressionProtocolAction(this, this, model));
        actions.put("GetPPPAuthenticationProtocol", new GetPPPAuthenticationProtocolAction(this, this, model));
        // GetUserName and GetPassword read back, one value each, what ConfigureConnection passes
        // to the model.
        actions.put("GetUserName", new GetUserNameAction(this, this, model));
        actions.put("GetPassword", new GetPasswordAction(this, this, model));
        actions.put("GetAutoDisconnectTime", new GetAutoDisconnectTimeAction(this, this, model));
        actions.put("GetIdleDisconnectTime", new GetIdleDisconnectTimeAction(this, this, model));
        actions.put("GetWarnDisconnectDelay", new GetWarnDisconnectDelayAction(this, this, model));
        actions.put("GetNATRSIPStatus", new GetNATRSIPStatusAction(this, this, model));
        // The port mapping actions start here: two lookups, one by index and one by key, followed
        // by add and delete.
        actions.put("GetGenericPortMappingEntry", new GetGenericPortMappingEntryAction(this, this, model));
        actions.put("GetSpecificPortMappingEntry", new GetSpecificPortMappingEntryAction(this, this, model));
        actions.put("AddPortMapping", new AddPortMappingAction(this, this, model));
        actions.put("DeletePortMapping", new DeletePortMappingAction(this, this, model));
        // The last action registered; like the others it shares the single model passed to this
        // constructor.
        actions.put("GetExternalIPAddress", new GetExternalIPAddressAction(this, this, model));
    }

    /**
     * UPnP ConnectionType State Variable.
     */
    public static class ConnectionTypeStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "ConnectionType";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "string";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public ConnectionTypeStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // Declares a string variable and leaves the five optional descriptor arguments null.
            // The first boolean is false here, as it is for every variable in this file whose
            // getValue returns null. Only the four variables that read the model, which also
            // implement UPnPStateVariableDescriptor, pass true. The second boolean is true for all
            // of them.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            // Kept as the concrete service type, next to the generic UPnPService given to the base
            // class; the outer constructor passes the same object for both.
            this.service = service;
            this.model = model;
        }

        /**
         * Start and stop do nothing, because the variable only holds the references it was given
         * at construction.
         */
        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Reports no current value; in this file the connection type reaches callers only through
         * the GetConnectionTypeInfo action, which asks the model directly.
         */
        @Override
        public Object getValue() {
            // A null here is the value seen by anything that reads this variable, no matter what
            // the model holds.
            return null;
        }
    }

    /**
     * UPnP PossibleConnectionTypes State Variable.
     */
    public static class PossibleConnectionTypesStateVariable extends AbstractUPnPStateVariable
            implements UPnPStateVariableDescriptor {

        /**
         * Variable name.
         */
        public static final String NAME     = "PossibleConnectionTypes";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "string";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public PossibleConnectionTypesStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // The first boolean is true, the same as for the other three variables whose getValue
            // is backed by the model.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);

            // This service reference and the model stay fixed for the life of the variable; only
            // the model is consulted when a value is read.
            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Each call delegates to the model, so a change made there shows up on the next read, with
         * no copy held in this class.
         */
        @Override
        public Object getValue() {
            // Whatever the model returns, including null, is passed through unchanged.
            return model.getPossibleConnectionTypesStateVariableValue();
        }
    }

    /**
     * UPnP ConnectionStatus State Variable.
     */
    public static class ConnectionStatusStateVariable extends AbstractUPnPStateVariable
            implements UPnPStateVariableDescriptor {

        /**
         * Variable name.
         */
        public static final String NAME     = "ConnectionStatus";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "string";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public ConnectionStatusStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // Declared the same way as PossibleConnectionTypes, as a string with the first boolean
            // set and every optional descriptor left null.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);

            this.service = service;
            this.model = model;
        }

        /**
         * No lifecycle work; the value is fetched on demand in getValue.
         */
        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public Object getValue() {
            // Asks the model each time, so this value can differ from the NewConnectionStatus that
            // GetStatusInfo returned earlier if the model has changed in between.
            return model.getConnectionStatusStateVariableValue();
        }
    }

    /**
     * UPnP Uptime State Variable.
     */
    public static class UptimeStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "Uptime";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "ui4";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public UptimeStateVariable(WANPPPConnection service, UPnPService upnpService, WANPPPConnectionModel model) {
            // A ui4 variable with no model-backed value, so the first boolean is false.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        /**
         * No lifecycle work for this variable.
         */
        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Uptime is reported only through the NewUptime output of GetStatusInfo; this getter does
         * not consult the model.
         */
        @Override
        public Object getValue() {
            // Constant null, independent of the model.
            return null;
        }
    }

    /**
     * UPnP UpstreamMaxBitRate State Variable.
     */
    public static class UpstreamMaxBitRateStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "UpstreamMaxBitRate";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "ui4";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public UpstreamMaxBitRateStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // A ui4 variable that types the upstream output of GetLinkLayerMaxBitRates.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        /**
         * No lifecycle work for this variable.
         */
        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * The upstream rate is available only through GetLinkLayerMaxBitRates, which fills a
         * LongHolder from the model.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * UPnP DownstreamMaxBitRate State Variable.
     */
    public static class DownstreamMaxBitRateStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "DownstreamMaxBitRate";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "ui4";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public DownstreamMaxBitRateStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // Built the same way as the upstream rate, as a ui4 with the first boolean false.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * As with the upstream rate, the real value comes from GetLinkLayerMaxBitRates and not
         * from this getter.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * UPnP LastConnectionError State Variable.
     */
    public static class LastConnectionErrorStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "LastConnectionError";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "string";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public LastConnectionErrorStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // A string variable used only as the type of the NewLastConnectionError output.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * The last error is read through GetStatusInfo; this getter does not reach the model.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * UPnP AutoDisconnectTime State Variable.
     */
    public static class AutoDisconnectTimeStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "AutoDisconnectTime";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "ui4";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public AutoDisconnectTimeStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // A ui4 timer variable shared as the argument type of both SetAutoDisconnectTime and
            // GetAutoDisconnectTime.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * The timer value lives in the model and is read through GetAutoDisconnectTime, not here.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * UPnP IdleDisconnectTime State Variable.
     */
    public static class IdleDisconnectTimeStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "IdleDisconnectTime";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "ui4";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public IdleDisconnectTimeStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // A ui4 timer variable used by the Set and Get IdleDisconnectTime actions.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * The idle timer is read through GetIdleDisconnectTime.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * UPnP WarnDisconnectDelay State Variable.
     */
    public static class WarnDisconnectDelayStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "WarnDisconnectDelay";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "ui4";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public WarnDisconnectDelayStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // A ui4 variable used by the Set and Get WarnDisconnectDelay actions.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * The delay is read through GetWarnDisconnectDelay.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * UPnP RSIPAvailable State Variable.
     */
    public static class RSIPAvailableStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "RSIPAvailable";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "boolean";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public RSIPAvailableStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // A boolean variable, so the matching action output is filled through a BooleanHolder.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * RSIP availability is reported only by GetNATRSIPStatus.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * UPnP NATEnabled State Variable.
     */
    public static class NATEnabledStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "NATEnabled";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "boolean";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public NATEnabledStateVariable(WANPPPConnection service, UPnPService upnpService, WANPPPConnectionModel model) {
            // A boolean variable that is paired with RSIPAvailable in the GetNATRSIPStatus
            // outputs.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * The NAT state comes from the model through GetNATRSIPStatus, not this getter.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * UPnP UserName State Variable.
     */
    public static class UserNameStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "UserName";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "string";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public UserNameStateVariable(WANPPPConnection service, UPnPService upnpService, WANPPPConnectionModel model) {
            // A string variable that types the user name input of ConfigureConnection and the
            // output of GetUserName.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * The user name is held by the model; this getter does not expose it.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * UPnP Password State Variable.
     */
    public static class PasswordStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "Password";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "string";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public PasswordStateVariable(WANPPPConnection service, UPnPService upnpService, WANPPPConnectionModel model) {
            // A string variable that types the password input of ConfigureConnection and the
            // output of GetPassword.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Returns no value of its own; the model supplies the password only through GetPassword.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * UPnP PPPEncryptionProtocol State Variable.
     */
    public static class PPPEncryptionProtocolStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "PPPEncryptionProtocol";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "string";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public PPPEncryptionProtocolStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // A string variable, the output type of GetPPPEncryptionProtocol.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Read through GetPPPEncryptionProtocol instead of here.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * UPnP PPPCompressionProtocol State Variable.
     */
    public static class PPPCompressionProtocolStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "PPPCompressionProtocol";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "string";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public PPPCompressionProtocolStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // A string variable, the output type of GetPPPCompressionProtocol.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Read through GetPPPCompressionProtocol instead of here.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * UPnP PPPAuthenticationProtocol State Variable.
     */
    public static class PPPAuthenticationProtocolStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "PPPAuthenticationProtocol";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "string";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public PPPAuthenticationProtocolStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // A string variable, the output type of GetPPPAuthenticationProtocol.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Read through GetPPPAuthenticationProtocol instead of here.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * UPnP ExternalIPAddress State Variable.
     */
    public static class ExternalIPAddressStateVariable extends AbstractUPnPStateVariable
            implements UPnPStateVariableDescriptor {

        /**
         * Variable name.
         */
        public static final String NAME     = "ExternalIPAddress";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "string";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public ExternalIPAddressStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // One of the four model-backed variables, so the first boolean is true.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);

            this.service = service;
            this.model = model;
        }

        /**
         * No lifecycle work; the address is fetched on each read.
         */
        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Uses a different model method from GetExternalIPAddress, which fills a StringHolder, so
         * the two paths return the same value only if the model keeps them in step.
         */
        @Override
        public Object getValue() {
            // Passed through unchanged from the model on every call.
            return model.getExternalIPAddressStateVariableValue();
        }
    }

    /**
     * UPnP PortMappingNumberOfEntries State Variable.
     */
    public static class PortMappingNumberOfEntriesStateVariable extends AbstractUPnPStateVariable
            implements UPnPStateVariableDescriptor {

        /**
         * Variable name.
         */
        public static final String NAME     = "PortMappingNumberOfEntries";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "ui2";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public PortMappingNumberOfEntriesStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // Declared ui2, the same type the GetGenericPortMappingEntry index borrows; the first
            // boolean is true because the value comes from the model.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);

            this.service = service;
            this.model = model;
        }

        /**
         * No lifecycle work for this variable.
         */
        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Reads the entry count from the model on each call, so additions and deletions made
         * through the port mapping actions show up here if the model updates its count.
         */
        @Override
        public Object getValue() {
            // Passed through unchanged.
            return model.getPortMappingNumberOfEntriesStateVariableValue();
        }
    }

    /**
     * UPnP PortMappingEnabled State Variable.
     */
    public static class PortMappingEnabledStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "PortMappingEnabled";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "boolean";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public PortMappingEnabledStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // A boolean variable that types the NewEnabled field in the three port mapping actions
            // that carry it.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * The enabled flag belongs to individual mapping entries and is exchanged only through
         * action arguments.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * UPnP PortMappingLeaseDuration State Variable.
     */
    public static class PortMappingLeaseDurationStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "PortMappingLeaseDuration";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "ui4";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public PortMappingLeaseDurationStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // A ui4 variable, so lease durations arrive as Long in AddPortMapping and leave
            // through LongHolder.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * A lease duration only has meaning per entry, so it travels as an action argument.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * UPnP RemoteHost State Variable.
     */
    public static class RemoteHostStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "RemoteHost";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "string";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public RemoteHostStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // A string variable used as a key input by the specific lookup, add and delete
            // actions, and as an output of the generic lookup.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * The remote host is given per call, not held as service state here.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * UPnP ExternalPort State Variable.
     */
    public static class ExternalPortStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "ExternalPort";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "ui2";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public ExternalPortStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // A ui2 variable, so external ports are cast to Integer and returned through
            // IntegerHolder.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * The port is exchanged per entry through action arguments.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * UPnP InternalPort State Variable.
     */
    public static class InternalPortStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "InternalPort";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "ui2";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public InternalPortStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // A ui2 variable, like ExternalPort, so internal ports also travel as Integer.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Exchanged per entry through action arguments.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * UPnP PortMappingProtocol State Variable.
     */
    public static class PortMappingProtocolStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "PortMappingProtocol";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "string";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public PortMappingProtocolStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // A string variable that the actions use under the argument name NewProtocol and not
            // under its own name.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * The protocol is a per-entry key given by callers.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * UPnP InternalClient State Variable.
     */
    public static class InternalClientStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "InternalClient";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "string";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public InternalClientStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // A string variable for the internal client of a mapping entry.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Exchanged per entry through action arguments.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * UPnP PortMappingDescription State Variable.
     */
    public static class PortMappingDescriptionStateVariable extends AbstractUPnPStateVariable {

        /**
         * Variable name.
         */
        public static final String NAME     = "PortMappingDescription";

        /**
         * Variable datatype.
         */
        public static final String DATATYPE = "string";

        /**
         * WANPPPConnection model.
         */
        private WANPPPConnectionModel            model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection           service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public PortMappingDescriptionStateVariable(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // A string variable for the free-text description of a mapping entry.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Exchanged per entry through action arguments.
         */
        @Override
        public Object getValue() {
            // Constant null.
            return null;
        }
    }

    /**
     * SetConnectionType UPnP Action.
     */
    public static class SetConnectionTypeAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public SetConnectionTypeAction(WANPPPConnection service, UPnPService upnpService, WANPPPConnectionModel model) {
            // Registers the action name with an empty second string, as every action in this
            // service does; the arguments are then attached one at a time.
            super(upnpService, "SetConnectionType", "");

            this.service = service;
            // The model field is package-visible and not final in the action classes, unlike the
            // private final service field next to it.
            this.model = model;

            // The input is typed by the ConnectionType variable, which is looked up by name on the
            // service at this point; the outer constructor registered it before building any
            // action.
            this.addInArg("NewConnectionType", upnpService.getStateVariable("ConnectionType"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Unpacks one argument, passes it to the model, and returns null because the action has no
         * outputs.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            // The Dictionary is keyed by the argument name set in the constructor. A missing key
            // yields null, which goes to StringHolder.toValue as it is. A value of another type
            // throws ClassCastException.
            String newConnectionType = (String) _args.get("NewConnectionType");

            // The model receives what StringHolder.toValue makes of the raw argument; this method
            // does not validate it.
            model.setConnectionType(StringHolder.toValue(newConnectionType));

            // An empty table is created only so that the shared return form below can be used.
            Dictionary _result = new Hashtable();
            // Nothing was put, so the table is empty and this always evaluates to null; every
            // action without outputs reports that way.
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * GetConnectionTypeInfo UPnP Action.
     */
    public static class GetConnectionTypeInfoAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public GetConnectionTypeInfoAction(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // A query action with two outputs and no inputs.
            super(upnpService, "GetConnectionTypeInfo", "");

            this.service = service;
            this.model = model;

            // Both outputs are typed by state variables fetched by name; the Dictionary keys in
            // invoke repeat these output names.
            this.addOutArg("NewConnectionType", upnpService.getStateVariable("ConnectionType"));
            this.addOutArg("NewPossibleConnectionTypes",
                    upnpService.getStateVariable("PossibleConnectionTypes"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Fresh holders are created on every call, so separate invocations never share output
         * slots.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            // Empty holders are handed to the model, which writes its results into them in place.
            StringHolder newConnectionType = new StringHolder();
            StringHolder newPossibleConnectionTypes = new StringHolder();

            // Filling holders instead of returning a value lets one model call produce both
            // outputs together.
            model.getConnectionTypeInfo((StringHolder) newConnectionType,
                    (StringHolder) newPossibleConnectionTypes);

            Dictionary _result = new Hashtable();
            // Hashtable rejects null values, so if a holder's getObject returns null this put
            // throws NullPointerException and the invocation fails with it.
            _result.put("NewConnectionType", newConnectionType.getObject());
            _result.put("NewPossibleConnectionTypes", newPossibleConnectionTypes.getObject());
            // Two entries were put, so the table is not empty here and the Dictionary itself is
            // returned.
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * ConfigureConnection UPnP Action.
     */
    public static class ConfigureConnectionAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public ConfigureConnectionAction(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // Takes two inputs and returns nothing.
            super(upnpService, "ConfigureConnection", "");

            this.service = service;
            this.model = model;

            // Both inputs borrow their types from the UserName and Password variables, whose own
            // getValue returns null; only the types are used here.
            this.addInArg("NewUserName", upnpService.getStateVariable("UserName"));
            this.addInArg("NewPassword", upnpService.getStateVariable("Password"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Both values go to the model in a single call, so the user name and password are always
         * handed over together.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            // Each argument is looked up separately; either can be null if the caller left it out,
            // and neither is checked here.
            String newUserName = (String) _args.get("NewUserName");
            String newPassword = (String) _args.get("NewPassword");

            // Converts each value through StringHolder.toValue before the single model call; the
            // order of the parameters is user name, then password.
            model.configureConnection(StringHolder.toValue(newUserName), StringHolder.toValue(newPassword));

            // No outputs are produced, so invoke returns null.
            Dictionary _result = new Hashtable();
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * RequestConnection UPnP Action.
     */
    public static class RequestConnectionAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public RequestConnectionAction(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // No addInArg or addOutArg calls, so this action has no arguments at all.
            super(upnpService, "RequestConnection", "");

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * The argument Dictionary is never read; the model decides what a connection request does.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            // Any exception from the model propagates out of invoke, since there is no catch here.
            model.requestConnection();

            // The table stays empty, so the result is null.
            Dictionary _result = new Hashtable();
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * RequestTermination UPnP Action.
     */
    public static class RequestTerminationAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public RequestTerminationAction(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // Like RequestConnection, this has no arguments.
            super(upnpService, "RequestTermination", "");

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Leaves all termination logic to the model and ignores the incoming Dictionary.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            // Exceptions from the model propagate unchanged.
            model.requestTermination();

            // The table stays empty, so the result is null.
            Dictionary _result = new Hashtable();
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * ForceTermination UPnP Action.
     */
    public static class ForceTerminationAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public ForceTerminationAction(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // No arguments; shaped the same as RequestTermination but calls a different model
            // method.
            super(upnpService, "ForceTermination", "");

            this.service = service;
            this.model = model;
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Ignores its arguments and calls the model once.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            // Exceptions from the model propagate unchanged.
            model.forceTermination();

            // The table stays empty, so the result is null.
            Dictionary _result = new Hashtable();
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * SetAutoDisconnectTime UPnP Action.
     */
    public static class SetAutoDisconnectTimeAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public SetAutoDisconnectTimeAction(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            super(upnpService, "SetAutoDisconnectTime", "");

            this.service = service;
            this.model = model;

            // The input is typed by the ui4 AutoDisconnectTime variable, so it arrives in invoke
            // as a Long.
            this.addInArg("NewAutoDisconnectTime", upnpService.getStateVariable("AutoDisconnectTime"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Converts one Long argument and hands it to the model setter.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            // Cast to Long because the OSGi UPnP service represents ui4 values as Long; an Integer
            // here would throw ClassCastException, and a missing key gives null.
            Long newAutoDisconnectTime = (Long) _args.get("NewAutoDisconnectTime");

            // LongHolder.toValue turns the boxed argument into what the setter takes, for example
            // a caller value of 3600 passes through as 3600.
            model.setAutoDisconnectTime(LongHolder.toValue(newAutoDisconnectTime));

            // No outputs are produced, so invoke returns null.
            Dictionary _result = new Hashtable();
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * SetIdleDisconnectTime UPnP Action.
     */
    public static class SetIdleDisconnectTimeAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public SetIdleDisconnectTimeAction(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            super(upnpService, "SetIdleDisconnectTime", "");

            this.service = service;
            this.model = model;

            // Typed by the ui4 IdleDisconnectTime variable, so the argument is a Long.
            this.addInArg("NewIdleDisconnectTime", upnpService.getStateVariable("IdleDisconnectTime"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Same shape as SetAutoDisconnectTime, but targets the idle timer setter.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            // A missing key yields null and a non-Long value throws ClassCastException.
            Long newIdleDisconnectTime = (Long) _args.get("NewIdleDisconnectTime");

            // Converted through LongHolder.toValue before it reaches the model.
            model.setIdleDisconnectTime(LongHolder.toValue(newIdleDisconnectTime));

            // No outputs are produced, so invoke returns null.
            Dictionary _result = new Hashtable();
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * SetWarnDisconnectDelay UPnP Action.
     */
    public static class SetWarnDisconnectDelayAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public SetWarnDisconnectDelayAction(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            super(upnpService, "SetWarnDisconnectDelay", "");

            this.service = service;
            this.model = model;

            // Typed by the ui4 WarnDisconnectDelay variable, so the argument is a Long.
            this.addInArg("NewWarnDisconnectDelay", upnpService.getStateVariable("WarnDisconnectDelay"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Passes one Long through to the model's warn delay setter.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            // The same cast rules as the other timer setters apply here.
            Long newWarnDisconnectDelay = (Long) _args.get("NewWarnDisconnectDelay");

            // Converted through LongHolder.toValue before it reaches the model.
            model.setWarnDisconnectDelay(LongHolder.toValue(newWarnDisconnectDelay));

            // No outputs are produced, so invoke returns null.
            Dictionary _result = new Hashtable();
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * GetStatusInfo UPnP Action.
     */
    public static class GetStatusInfoAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public GetStatusInfoAction(WANPPPConnection service, UPnPService upnpService, WANPPPConnectionModel model) {
            // A query action with three outputs and no inputs.
            super(upnpService, "GetStatusInfo", "");

            this.service = service;
            this.model = model;

            // The output order set here is status, then last error, then uptime; the keys in
            // invoke repeat these three names.
            this.addOutArg("NewConnectionStatus", upnpService.getStateVariable("ConnectionStatus"));
            this.addOutArg("NewLastConnectionError", upnpService.getStateVariable("LastConnectionError"));
            // Uptime is ui4, which is why invoke fills a LongHolder for it rather than an
            // IntegerHolder.
            this.addOutArg("NewUptime", upnpService.getStateVariable("Uptime"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Fills three holders in one model call and copies them into the result.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            // Two StringHolders and one LongHolder, one per output, matching the declared types of
            // their variables.
            StringHolder newConnectionStatus = new StringHolder();
            StringHolder newLastConnectionError = new StringHolder();
            LongHolder newUptime = new LongHolder();

            // Status, last error and uptime are taken in one model call, so they describe the same
            // moment as far as the model provides that.
            model.getStatusInfo((StringHolder) newConnectionStatus, (StringHolder) newLastConnectionError,
                    (LongHolder) newUptime);

            Dictionary _result = new Hashtable();
            // Each put fails with NullPointerException if its holder's getObject returns null,
            // because Hashtable does not accept null values.
            _result.put("NewConnectionStatus", newConnectionStatus.getObject());
            _result.put("NewLastConnectionError", newLastConnectionError.getObject());
            _result.put("NewUptime", newUptime.getObject());
            // With three entries the table is not empty, so the Dictionary is returned.
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * GetLinkLayerMaxBitRates UPnP Action.
     */
    public static class GetLinkLayerMaxBitRatesAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public GetLinkLayerMaxBitRatesAction(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // Two outputs, both ui4 rates, and no inputs.
            super(upnpService, "GetLinkLayerMaxBitRates", "");

            this.service = service;
            this.model = model;

            // The output names differ from the variable names only by the New prefix, as they do
            // for every argument in this service.
            this.addOutArg("NewUpstreamMaxBitRate", upnpService.getStateVariable("UpstreamMaxBitRate"));
            this.addOutArg("NewDownstreamMaxBitRate", upnpService.getStateVariable("DownstreamMaxBitRate"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Fills two LongHolders from the model and returns both values.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            // One holder per direction; the model writes the upstream rate into the first and the
            // downstream rate into the second.
            LongHolder newUpstreamMaxBitRate = new LongHolder();
            LongHolder newDownstreamMaxBitRate = new LongHolder();

            // The parameter order is upstream, then downstream, so swapping the holders would swap
            // the reported rates.
            model.getLinkLayerMaxBitRates((LongHolder) newUpstreamMaxBitRate,
                    (LongHolder) newDownstreamMaxBitRate);

            Dictionary _result = new Hashtable();
            // Each key matches an output name declared in the constructor.
            _result.put("NewUpstreamMaxBitRate", newUpstreamMaxBitRate.getObject());
            _result.put("NewDownstreamMaxBitRate", newDownstreamMaxBitRate.getObject());
            // Two entries were put, so the table is returned.
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * GetPPPEncryptionProtocol UPnP Action.
     */
    public static class GetPPPEncryptionProtocolAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public GetPPPEncryptionProtocolAction(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // One string output and no inputs.
            super(upnpService, "GetPPPEncryptionProtocol", "");

            this.service = service;
            this.model = model;

            // Output typed by the PPPEncryptionProtocol variable.
            this.addOutArg("NewPPPEncryptionProtocol",
                    upnpService.getStateVariable("PPPEncryptionProtocol"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Single-output query: one holder, one model call, one entry.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            // Created fresh per call and filled by the model.
            StringHolder newPPPEncryptionProtocol = new StringHolder();

            // The model writes the protocol into the holder rather than returning it.
            model.getPPPEncryptionProtocol((StringHolder) newPPPEncryptionProtocol);

            Dictionary _result = new Hashtable();
            // A null from getObject makes this put throw NullPointerException.
            _result.put("NewPPPEncryptionProtocol", newPPPEncryptionProtocol.getObject());
            // One entry was put, so the table is returned.
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * GetPPPCompressionProtocol UPnP Action.
     */
    public static class GetPPPCompressionProtocolAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public GetPPPCompressionProtocolAction(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // One string output and no inputs, the same shape as the encryption query.
            super(upnpService, "GetPPPCompressionProtocol", "");

            this.service = service;
            this.model = model;

            // Output typed by the PPPCompressionProtocol variable.
            this.addOutArg("NewPPPCompressionProtocol",
                    upnpService.getStateVariable("PPPCompressionProtocol"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * One holder, one model call, one entry.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            StringHolder newPPPCompressionProtocol = new StringHolder();

            // The model fills the holder in place.
            model.getPPPCompressionProtocol((StringHolder) newPPPCompressionProtocol);

            Dictionary _result = new Hashtable();
            // A null from getObject makes this put throw NullPointerException.
            _result.put("NewPPPCompressionProtocol", newPPPCompressionProtocol.getObject());
            // One entry was put, so the table is returned.
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * GetPPPAuthenticationProtocol UPnP Action.
     */
    public static class GetPPPAuthenticationProtocolAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public GetPPPAuthenticationProtocolAction(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // One string output and no inputs.
            super(upnpService, "GetPPPAuthenticationProtocol", "");

            this.service = service;
            this.model = model;

            // Output typed by the PPPAuthenticationProtocol variable.
            this.addOutArg("NewPPPAuthenticationProtocol",
                    upnpService.getStateVariable("PPPAuthenticationProtocol"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * One holder, one model call, one entry.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            StringHolder newPPPAuthenticationProtocol = new StringHolder();

            // The model fills the holder in place.
            model.getPPPAuthenticationProtocol((StringHolder) newPPPAuthenticationProtocol);

            Dictionary _result = new Hashtable();
            // A null from getObject makes this put throw NullPointerException.
            _result.put("NewPPPAuthenticationProtocol", newPPPAuthenticationProtocol.getObject());
            // One entry was put, so the table is returned.
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * GetUserName UPnP Action.
     */
    public static class GetUserNameAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public GetUserNameAction(WANPPPConnection service, UPnPService upnpService, WANPPPConnectionModel model) {
            // One output typed by UserName; nothing is read from the arguments.
            super(upnpService, "GetUserName", "");

            this.service = service;
            this.model = model;

            // Shares the UserName variable with the NewUserName input of ConfigureConnection.
            this.addOutArg("NewUserName", upnpService.getStateVariable("UserName"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Reads the user name back from the model through a holder.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            StringHolder newUserName = new StringHolder();

            // The model fills the holder with its stored user name.
            model.getUserName((StringHolder) newUserName);

            Dictionary _result = new Hashtable();
            // The key repeats the output name declared in the constructor.
            _result.put("NewUserName", newUserName.getObject());
            // One entry was put, so the table is returned.
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * GetPassword UPnP Action.
     */
    public static class GetPasswordAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public GetPasswordAction(WANPPPConnection service, UPnPService upnpService, WANPPPConnectionModel model) {
            // One output typed by Password; nothing is read from the arguments.
            super(upnpService, "GetPassword", "");

            this.service = service;
            this.model = model;

            // Shares the Password variable with the NewPassword input of ConfigureConnection.
            this.addOutArg("NewPassword", upnpService.getStateVariable("Password"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Reads the password from the model through a holder.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            StringHolder newPassword = new StringHolder();

            // The model fills the holder with the value it holds.
            model.getPassword((StringHolder) newPassword);

            Dictionary _result = new Hashtable();
            // The value put here is whatever getObject returns, and Hashtable rejects null.
            _result.put("NewPassword", newPassword.getObject());
            // One entry was put, so the table is returned.
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * GetAutoDisconnectTime UPnP Action.
     */
    public static class GetAutoDisconnectTimeAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public GetAutoDisconnectTimeAction(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            super(upnpService, "GetAutoDisconnectTime", "");

            this.service = service;
            this.model = model;

            // Shares the ui4 AutoDisconnectTime variable with the matching setter.
            this.addOutArg("NewAutoDisconnectTime", upnpService.getStateVariable("AutoDisconnectTime"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Reads the timer back through a LongHolder, the counterpart of SetAutoDisconnectTime.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            // LongHolder matches the ui4 type of the output variable.
            LongHolder newAutoDisconnectTime = new LongHolder();

            // The model writes the current timer value into the holder.
            model.getAutoDisconnectTime((LongHolder) newAutoDisconnectTime);

            Dictionary _result = new Hashtable();
            // A null from getObject makes this put throw NullPointerException.
            _result.put("NewAutoDisconnectTime", newAutoDisconnectTime.getObject());
            // One entry was put, so the table is returned.
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * GetIdleDisconnectTime UPnP Action.
     */
    public static class GetIdleDisconnectTimeAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public GetIdleDisconnectTimeAction(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            super(upnpService, "GetIdleDisconnectTime", "");

            this.service = service;
            this.model = model;

            // Shares the ui4 IdleDisconnectTime variable with the matching setter.
            this.addOutArg("NewIdleDisconnectTime", upnpService.getStateVariable("IdleDisconnectTime"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Counterpart of SetIdleDisconnectTime, returning the model value.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            LongHolder newIdleDisconnectTime = new LongHolder();

            // The model writes the idle timer into the holder.
            model.getIdleDisconnectTime((LongHolder) newIdleDisconnectTime);

            Dictionary _result = new Hashtable();
            // A null from getObject makes this put throw NullPointerException.
            _result.put("NewIdleDisconnectTime", newIdleDisconnectTime.getObject());
            // One entry was put, so the table is returned.
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * GetWarnDisconnectDelay UPnP Action.
     */
    public static class GetWarnDisconnectDelayAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public GetWarnDisconnectDelayAction(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            super(upnpService, "GetWarnDisconnectDelay", "");

            this.service = service;
            this.model = model;

            // Shares the ui4 WarnDisconnectDelay variable with the matching setter.
            this.addOutArg("NewWarnDisconnectDelay", upnpService.getStateVariable("WarnDisconnectDelay"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Counterpart of SetWarnDisconnectDelay, returning the model value.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            LongHolder newWarnDisconnectDelay = new LongHolder();

            // The model writes the delay into the holder.
            model.getWarnDisconnectDelay((LongHolder) newWarnDisconnectDelay);

            Dictionary _result = new Hashtable();
            // A null from getObject makes this put throw NullPointerException.
            _result.put("NewWarnDisconnectDelay", newWarnDisconnectDelay.getObject());
            // One entry was put, so the table is returned.
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * GetNATRSIPStatus UPnP Action.
     */
    public static class GetNATRSIPStatusAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public GetNATRSIPStatusAction(WANPPPConnection service, UPnPService upnpService, WANPPPConnectionModel model) {
            // Two boolean outputs and no inputs.
            super(upnpService, "GetNATRSIPStatus", "");

            this.service = service;
            this.model = model;

            // The output order is RSIP first, then NAT; the model call in invoke takes its holders
            // in the same order.
            this.addOutArg("NewRSIPAvailable", upnpService.getStateVariable("RSIPAvailable"));
            this.addOutArg("NewNATEnabled", upnpService.getStateVariable("NATEnabled"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Fills two BooleanHolders in one model call.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            // BooleanHolder matches the boolean type of both output variables.
            BooleanHolder newRSIPAvailable = new BooleanHolder();
            BooleanHolder newNATEnabled = new BooleanHolder();

            // The first holder receives RSIP availability and the second the NAT state; swapping
            // them would swap the reported flags.
            model.getNATRSIPStatus((BooleanHolder) newRSIPAvailable, (BooleanHolder) newNATEnabled);

            Dictionary _result = new Hashtable();
            _result.put("NewRSIPAvailable", newRSIPAvailable.getObject());
            // A null from either getObject makes the matching put throw NullPointerException.
            _result.put("NewNATEnabled", newNATEnabled.getObject());
            // Two entries were put, so the table is returned.
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * GetGenericPortMappingEntry UPnP Action.
     */
    public static class GetGenericPortMappingEntryAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public GetGenericPortMappingEntryAction(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // Looks up a port mapping by position: one input and eight outputs.
            super(upnpService, "GetGenericPortMappingEntry", "");

            this.service = service;
            this.model = model;

            // The index borrows PortMappingNumberOfEntries as its type, so it is a ui2 like the
            // entry count and arrives as an Integer.
            this.addInArg("NewPortMappingIndex",
                    upnpService.getStateVariable("PortMappingNumberOfEntries"));
            // The eight outputs describe one complete entry, the same eight fields that
            // AddPortMapping takes as inputs.
            this.addOutArg("NewRemoteHost", upnpService.getStateVariable("RemoteHost"));
            this.addOutArg("NewExternalPort", upnpService.getStateVariable("ExternalPort"));
            this.addOutArg("NewProtocol", upnpService.getStateVariable("PortMappingProtocol"));
            this.addOutArg("NewInternalPort", upnpService.getStateVariable("InternalPort"));
            this.addOutArg("NewInternalClient", upnpService.getStateVariable("InternalClient"));
            this.addOutArg("NewEnabled", upnpService.getStateVariable("PortMappingEnabled"));
            this.addOutArg("NewPortMappingDescription",
                    upnpService.getStateVariable("PortMappingDescription"));
            // Lease duration is the only ui4 among the outputs; invoke fills it through a
            // LongHolder.
            this.addOutArg("NewLeaseDuration", upnpService.getStateVariable("PortMappingLeaseDuration"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Converts the index, lets the model fill eight holders, then copies all eight into the
         * result.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            // Cast to Integer because the ui2 index arrives as Integer; a missing key yields null,
            // which goes to IntegerHolder.toValue.
            Integer newPortMappingIndex = (Integer) _args.get("NewPortMappingIndex");

            // Holder types follow the variable types: StringHolder for string, IntegerHolder for
            // ui2, BooleanHolder for boolean and LongHolder for the ui4 lease.
            StringHolder newRemoteHost = new StringHolder();
            IntegerHolder newExternalPort = new IntegerHolder();
            StringHolder newProtocol = new StringHolder();
            IntegerHolder newInternalPort = new IntegerHolder();
            StringHolder newInternalClient = new StringHolder();
            BooleanHolder newEnabled = new BooleanHolder();
            StringHolder newPortMappingDescription = new StringHolder();
            LongHolder newLeaseDuration = new LongHolder();

            // The index comes first and the holders follow in the same order as the outputs
            // declared in the constructor; the model decides what an index outside its entries
            // does.
            model.getGenericPortMappingEntry(IntegerHolder.toValue(newPortMappingIndex),
                    (StringHolder) newRemoteHost, (IntegerHolder) newExternalPort,
                    (StringHolder) newProtocol, (IntegerHolder) newInternalPort,
                    (StringHolder) newInternalClient, (BooleanHolder) newEnabled,
                    (StringHolder) newPortMappingDescription, (LongHolder) newLeaseDuration);

            // Every put below throws NullPointerException if its holder's getObject returns null,
            // so the model has to fill all eight holders for the call to succeed.
            Dictionary _result = new Hashtable();
            _result.put("NewRemoteHost", newRemoteHost.getObject());
            _result.put("NewExternalPort", newExternalPort.getObject());
            // The result key is NewProtocol even though the variable behind it is
            // PortMappingProtocol.
            _result.put("NewProtocol", newProtocol.getObject());
            _result.put("NewInternalPort", newInternalPort.getObject());
            _result.put("NewInternalClient", newInternalClient.getObject());
            _result.put("NewEnabled", newEnabled.getObject());
            _result.put("NewPortMappingDescription", newPortMappingDescription.getObject());
            _result.put("NewLeaseDuration", newLeaseDuration.getObject());
            // Eight entries were put, so the table is returned.
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * GetSpecificPortMappingEntry UPnP Action.
     */
    public static class GetSpecificPortMappingEntryAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public GetSpecificPortMappingEntryAction(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // Looks up a port mapping by its key: three inputs and five outputs.
            super(upnpService, "GetSpecificPortMappingEntry", "");

            this.service = service;
            this.model = model;

            // RemoteHost, ExternalPort and protocol form the key; the same three inputs identify
            // the entry in DeletePortMapping.
            this.addInArg("NewRemoteHost", upnpService.getStateVariable("RemoteHost"));
            this.addInArg("NewExternalPort", upnpService.getStateVariable("ExternalPort"));
            this.addInArg("NewProtocol", upnpService.getStateVariable("PortMappingProtocol"));
            // The outputs are the five entry fields that are not part of the key.
            this.addOutArg("NewInternalPort", upnpService.getStateVariable("InternalPort"));
            this.addOutArg("NewInternalClient", upnpService.getStateVariable("InternalClient"));
            this.addOutArg("NewEnabled", upnpService.getStateVariable("PortMappingEnabled"));
            this.addOutArg("NewPortMappingDescription",
                    upnpService.getStateVariable("PortMappingDescription"));
            this.addOutArg("NewLeaseDuration", upnpService.getStateVariable("PortMappingLeaseDuration"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Reads the three key values, lets the model fill five holders, and returns them.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            // String for the host and protocol, Integer for the ui2 port; a missing key yields
            // null and a wrong type throws ClassCastException.
            String newRemoteHost = (String) _args.get("NewRemoteHost");
            Integer newExternalPort = (Integer) _args.get("NewExternalPort");
            String newProtocol = (String) _args.get("NewProtocol");

            // One holder for each output, typed as in the generic lookup.
            IntegerHolder newInternalPort = new IntegerHolder();
            StringHolder newInternalClient = new StringHolder();
            BooleanHolder newEnabled = new BooleanHolder();
            StringHolder newPortMappingDescription = new StringHolder();
            LongHolder newLeaseDuration = new LongHolder();

            // The key values are converted with toValue and passed first, followed by the holders
            // in output order.
            model.getSpecificPortMappingEntry(StringHolder.toValue(newRemoteHost), IntegerHolder
                    .toValue(newExternalPort), StringHolder.toValue(newProtocol),
                    (IntegerHolder) newInternalPort, (StringHolder) newInternalClient,
                    (BooleanHolder) newEnabled, (StringHolder) newPortMappingDescription,
                    (LongHolder) newLeaseDuration);

            // Five entries follow, each failing with NullPointerException if its holder gives
            // null.
            Dictionary _result = new Hashtable();
            _result.put("NewInternalPort", newInternalPort.getObject());
            _result.put("NewInternalClient", newInternalClient.getObject());
            _result.put("NewEnabled", newEnabled.getObject());
            _result.put("NewPortMappingDescription", newPortMappingDescription.getObject());
            _result.put("NewLeaseDuration", newLeaseDuration.getObject());
            // Five entries were put, so the table is returned.
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * AddPortMapping UPnP Action.
     */
    public static class AddPortMappingAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public AddPortMappingAction(WANPPPConnection service, UPnPService upnpService, WANPPPConnectionModel model) {
            // Takes all eight fields of an entry as inputs and returns nothing.
            super(upnpService, "AddPortMapping", "");

            this.service = service;
            this.model = model;

            // The input order repeats the output order of GetGenericPortMappingEntry, so an entry
            // read back by index lists its fields in the order they were added.
            this.addInArg("NewRemoteHost", upnpService.getStateVariable("RemoteHost"));
            this.addInArg("NewExternalPort", upnpService.getStateVariable("ExternalPort"));
            this.addInArg("NewProtocol", upnpService.getStateVariable("PortMappingProtocol"));
            this.addInArg("NewInternalPort", upnpService.getStateVariable("InternalPort"));
            this.addInArg("NewInternalClient", upnpService.getStateVariable("InternalClient"));
            this.addInArg("NewEnabled", upnpService.getStateVariable("PortMappingEnabled"));
            this.addInArg("NewPortMappingDescription", upnpService
                    .getStateVariable("PortMappingDescription"));
            // The lease input is ui4 and so arrives as a Long, unlike the two Integer ports.
            this.addInArg("NewLeaseDuration", upnpService.getStateVariable("PortMappingLeaseDuration"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Reads eight arguments, converts each with the holder type that matches it, and makes one
         * model call.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            // Each argument is looked up by its own key; any missing key yields null, and a value
            // of the wrong boxed type throws ClassCastException.
            String newRemoteHost = (String) _args.get("NewRemoteHost");
            Integer newExternalPort = (Integer) _args.get("NewExternalPort");
            String newProtocol = (String) _args.get("NewProtocol");
            Integer newInternalPort = (Integer) _args.get("NewInternalPort");
            String newInternalClient = (String) _args.get("NewInternalClient");
            // Boolean because PortMappingEnabled is declared boolean.
            Boolean newEnabled = (Boolean) _args.get("NewEnabled");
            String newPortMappingDescription = (String) _args.get("NewPortMappingDescription");
            // Long because PortMappingLeaseDuration is ui4; for example a caller lease of 3600
            // arrives here as a Long.
            Long newLeaseDuration = (Long) _args.get("NewLeaseDuration");

            // Each value goes through the toValue of its own holder type, and the model receives
            // them in the same order as the declared inputs.
            model.addPortMapping(StringHolder.toValue(newRemoteHost), IntegerHolder
                    .toValue(newExternalPort), StringHolder.toValue(newProtocol), IntegerHolder
                    .toValue(newInternalPort), StringHolder.toValue(newInternalClient),
                    BooleanHolder.toValue(newEnabled), StringHolder
                            .toValue(newPortMappingDescription), LongHolder.toValue(newLeaseDuration));

            // No outputs are produced, so invoke returns null.
            Dictionary _result = new Hashtable();
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * DeletePortMapping UPnP Action.
     */
    public static class DeletePortMappingAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public DeletePortMappingAction(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // Takes the three key fields of an entry and returns nothing.
            super(upnpService, "DeletePortMapping", "");

            this.service = service;
            this.model = model;

            // These are the same three key inputs that GetSpecificPortMappingEntry uses to find an
            // entry.
            this.addInArg("NewRemoteHost", upnpService.getStateVariable("RemoteHost"));
            this.addInArg("NewExternalPort", upnpService.getStateVariable("ExternalPort"));
            this.addInArg("NewProtocol", upnpService.getStateVariable("PortMappingProtocol"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Reads the three key values and asks the model to remove the matching entry.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            // String for the host and protocol, Integer for the ui2 port, with the same null and
            // cast rules as the other port mapping actions.
            String newRemoteHost = (String) _args.get("NewRemoteHost");
            Integer newExternalPort = (Integer) _args.get("NewExternalPort");
            String newProtocol = (String) _args.get("NewProtocol");

            // Converted with toValue in key order: host, then port, then protocol.
            model.deletePortMapping(StringHolder.toValue(newRemoteHost), IntegerHolder
                    .toValue(newExternalPort), StringHolder.toValue(newProtocol));

            // No outputs are produced, so invoke returns null.
            Dictionary _result = new Hashtable();
            return _result.isEmpty() ? null : _result;
        }
    }

    /**
     * GetExternalIPAddress UPnP Action.
     */
    public static class GetExternalIPAddressAction extends AbstractUPnPAction {

        /**
         * WANPPPConnection model.
         */
        WANPPPConnectionModel          model;

        /**
         * Internal reference to the service instance.
         */
        private final WANPPPConnection service;

        /**
         * Constructor.
         * 
         * @param service WANPPPConnection service.
         * @param upnpService UPnP service.
         * @param model WANPPPConnection model.
         */
        public GetExternalIPAddressAction(WANPPPConnection service, UPnPService upnpService,
                WANPPPConnectionModel model) {
            // One string output and no inputs.
            super(upnpService, "GetExternalIPAddress", "");

            this.service = service;
            this.model = model;

            // Output typed by ExternalIPAddress, the same variable whose getValue also asks the
            // model.
            this.addOutArg("NewExternalIPAddress", upnpService.getStateVariable("ExternalIPAddress"));
        }

        @Override
        public void start(BundleContext context) throws Exception {
            // nothing.
        }

        @Override
        public void stop(BundleContext context) throws Exception {
            // nothing.
        }

        /**
         * Fills one StringHolder from the model and returns it.
         */
        @Override
        public Dictionary invoke(Dictionary _args) throws Exception {
            // Created fresh on every call.
            StringHolder newExternalIPAddress = new StringHolder();

            // Uses the holder-filling model method rather than the one behind the variable's
            // getValue.
            model.getExternalIPAddress((StringHolder) newExternalIPAddress);

            Dictionary _result = new Hashtable();
            // A null from getObject makes this put throw NullPointerException.
            _result.put("NewExternalIPAddress", newExternalIPAddress.getObject());
            // One entry was put, so the table is returned.
            return _result.isEmpty() ? null : _result;
        }
    }

}
