/*
 * Publishes a WAN common interface configuration service through the OSGi UPnP API, backed by one
 * WANCommonInterfaceConfigModel that every nested object shares. The constructor builds fourteen
 * state variables and ten actions, each a static nested class given this service twice (once as
 * the concrete type, once as UPnPService) and the same model. An action's invoke unpacks its input
 * dictionary into plain values or fresh holder objects, calls the matching model method, and
 * copies the filled holders into a Hashtable keyed by output argument name. Action constructors
 * look up their argument state variables by name on the service, so the variables are registered
 * first.
 */
package fr.weltanor.adele.bundle.upnp.igd.service;

import fr.weltanor.adele.bundle.upnp.igd.model.WANCommonInterfaceConfigModel;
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
 * Fills the stateVariables and actions maps it inherits from AbstractUPnPService, so the base
 * class can serve variables and actions by name without knowing the concrete nested types.
 */
public class WANCommonInterfaceConfig extends AbstractUPnPService {

	/**
	 * Only handed on to the nested variables and actions; every read and write of device state in
	 * this service goes through this one object.
	 */
	private WANCommonInterfaceConfigModel model;

	public WANCommonInterfaceConfig(UPnPDevice upnpDevice, String serviceId, String serviceType, String version, WANCommonInterfaceConfigModel model) {
		// Identity and type strings are passed straight to the base class; this class does not
		// read them again.
		super(upnpDevice, serviceId, serviceType, version);
		this.model = model;

		// Each variable is stored under its own NAME constant, so a lookup by the UPnP variable
		// name finds it; two classes sharing a NAME would leave only the later one, since
		// HashMap.put replaces.
		stateVariables = new HashMap();
		stateVariables.put(WANAccessTypeStateVariable.NAME,
				new WANAccessTypeStateVariable(this, this, model));
		stateVariables.put(Layer1UpstreamMaxBitRateStateVariable.NAME,
				new Layer1UpstreamMaxBitRateStateVariable(this, this, model));
		stateVariables.put(Layer1DownstreamMaxBitRateStateVariable.NAME,
				new Layer1DownstreamMaxBitRateStateVariable(this, this, model));
		stateVariables.put(PhysicalLinkStatusStateVariable.NAME,
				new PhysicalLinkStatusStateVariable(this, this, model));
		stateVariables.put(WANAccessProviderStateVariable.NAME,
				new WANAccessProviderStateVariable(this, this, model));
		stateVariables.put(MaximumActiveConnectionsStateVariable.NAME,
				new MaximumActiveConnectionsStateVariable(this, this, model));
		stateVariables.put(NumberOfActiveConnectionsStateVariable.NAME,
				new NumberOfActiveConnectionsStateVariable(this, this, model));
		stateVariables.put(ActiveConnectionDeviceContainerStateVariable.NAME,
				new ActiveConnectionDeviceContainerStateVariable(this, this, model));
		stateVariables.put(ActiveConnectionServiceIDStateVariable.NAME,
				new ActiveConnectionServiceIDStateVariable(this, this, model));
		stateVariables.put(TotalBytesSentStateVariable.NAME,
				new TotalBytesSentStateVariable(this, this, model));
		stateVariables.put(TotalBytesReceivedStateVariable.NAME,
				new TotalBytesReceivedStateVariable(this, this, model));
		stateVariables.put(TotalPacketsSentStateVariable.NAME,
				new TotalPacketsSentStateVariable(this, this, model));
		stateVariables.put(TotalPacketsReceivedStateVariable.NAME,
				new TotalPacketsReceivedStateVariable(this, this, model));
		stateVariables.put(EnabledForInternetStateVariable.NAME,
				new EnabledForInternetStateVariable(this, this, model));

		// Built after the variables because every action constructor calls getStateVariable on
		// this service to bind its argument types. Each key is the same literal as the name that
		// action passes to its super constructor, so the two must be changed together.
		this.actions = new HashMap();
		this.actions.put("SetEnabledForInternet", new SetEnabledForInternetAction(this, this, model));
		this.actions.put("GetEnabledForInternet", new GetEnabledForInternetAction(this, this, model));
		this.actions.put("GetCommonLinkProperties", new GetCommonLinkPropertiesAction(this, this, model));
		this.actions.put("GetWANAccessProvider", new GetWANAccessProviderAction(this, this, model));
		this.actions.put("GetMaximumActiveConnections", new GetMaximumActiveConnectionsAction(this, this, model));
		this.actions.put("GetTotalBytesSent", new GetTotalBytesSentAction(this, this, model));
		this.actions.put("GetTotalBytesReceived", new GetTotalBytesReceivedAction(this, this, model));
		this.actions.put("GetTotalPacketsSent", new GetTotalPacketsSentAction(this, this, model));
		this.actions.put("GetTotalPacketsReceived", new GetTotalPacketsReceivedAction(this, this, model));
		this.actions.put("GetActiveConnection", new GetActiveConnectionAction(this, this, model));
	}

	/**
	 * String variable whose getValue returns null and does not ask the model; its value reaches
	 * clients as the NewWANAccessType output of GetCommonLinkProperties.
	 */
	public static class WANAccessTypeStateVariable extends AbstractUPnPStateVariable  {
		public static final String NAME = "WANAccessType";
		public static final String DATATYPE = "string";

		private WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public WANAccessTypeStateVariable(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			// Of the two trailing flags, the first is false here and in every variable whose
			// getValue returns null, and true only for PhysicalLinkStatus,
			// NumberOfActiveConnections and EnabledForInternet, the three that read the model and
			// implement UPnPStateVariableDescriptor.
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
			this.service = service;
			this.model = model;
		}

		/**
		 * Both lifecycle hooks are empty in every nested class, so starting or stopping the bundle
		 * changes nothing held here.
		 */
		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Its ui4 type is why GetCommonLinkProperties fills this output through a LongHolder: ui4
	 * reaches 4294967295, above Integer.MAX_VALUE of 2147483647.
	 */
	public static class Layer1UpstreamMaxBitRateStateVariable extends AbstractUPnPStateVariable  {
		public static final String NAME = "Layer1UpstreamMaxBitRate";
		public static final String DATATYPE = "ui4";

		private WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public Layer1UpstreamMaxBitRateStateVariable(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
			this.service = service;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		/**
		 * Returns null; the current rate is only obtained through the GetCommonLinkProperties
		 * action.
		 */
		public Object getValue() {
			return null;
		}
	}

	/**
	 * Same ui4 range and LongHolder handling as the upstream rate; the two are distinguished only
	 * by the output argument they are bound to.
	 */
	public static class Layer1DownstreamMaxBitRateStateVariable extends AbstractUPnPStateVariable  {
		public static final String NAME = "Layer1DownstreamMaxBitRate";
		public static final String DATATYPE = "ui4";

		private WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public Layer1DownstreamMaxBitRateStateVariable(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
			this.service = service;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Bound to the fourth output of GetCommonLinkProperties and, unlike the other three link
	 * properties, readable directly through getValue.
	 */
	public static class PhysicalLinkStatusStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
		public static final String NAME = "PhysicalLinkStatus";
		public static final String DATATYPE = "string";

		private WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public PhysicalLinkStatusStateVariable(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.service = service;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		/**
		 * Asks the model on every call rather than caching, so the result is whatever the model
		 * holds at that moment.
		 */
		public Object getValue() {
			return model.getPhysicalLinkStatusStateVariableValue();
		}
	}

	/**
	 * String variable used only as the type of the GetWANAccessProvider output; getValue returns
	 * null.
	 */
	public static class WANAccessProviderStateVariable extends AbstractUPnPStateVariable  {
		public static final String NAME = "WANAccessProvider";
		public static final String DATATYPE = "string";

		private WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public WANAccessProviderStateVariable(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
			this.service = service;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * ui2 tops out at 65535, which fits in an int, so its action uses an IntegerHolder instead of
	 * a LongHolder.
	 */
	public static class MaximumActiveConnectionsStateVariable extends AbstractUPnPStateVariable  {
		public static final String NAME = "MaximumActiveConnections";
		public static final String DATATYPE = "ui2";

		private WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public MaximumActiveConnectionsStateVariable(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
			this.service = service;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Besides reporting the count from the model, this variable gives the ui2 type to the
	 * NewActiveConnectionIndex input of GetActiveConnection, which is why that input arrives as an
	 * Integer.
	 */
	public static class NumberOfActiveConnectionsStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
		public static final String NAME = "NumberOfActiveConnections";
		public static final String DATATYPE = "ui2";

		private WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public NumberOfActiveConnectionsStateVariable(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.service = service;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		/**
		 * Read live from the model on each call, like the other two variables that implement
		 * UPnPStateVariableDescriptor.
		 */
		public Object getValue() {
			return model.getNumberOfActiveConnectionsStateVariableValue();
		}
	}

	/**
	 * Types the NewActiveConnDeviceContainer output of GetActiveConnection; getValue returns null,
	 * so the value is only available per index through that action.
	 */
	public static class ActiveConnectionDeviceContainerStateVariable extends AbstractUPnPStateVariable  {
		public static final String NAME = "ActiveConnectionDeviceContainer";
		public static final String DATATYPE = "string";

		private WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public ActiveConnectionDeviceContainerStateVariable(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
			this.service = service;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the NewActiveConnectionServiceID output of GetActiveConnection, filled for the index
	 * the caller passes in.
	 */
	public static class ActiveConnectionServiceIDStateVariable extends AbstractUPnPStateVariable  {
		public static final String NAME = "ActiveConnectionServiceID";
		public static final String DATATYPE = "string";

		private WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public ActiveConnectionServiceIDStateVariable(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
			this.service = service;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * The four traffic counters below share the ui4 type, each is fetched by its own action
	 * through a LongHolder, and their getValue returns null.
	 */
	public static class TotalBytesSentStateVariable extends AbstractUPnPStateVariable  {
		public static final String NAME = "TotalBytesSent";
		public static final String DATATYPE = "ui4";

		private WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public TotalBytesSentStateVariable(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
			this.service = service;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	public static class TotalBytesReceivedStateVariable extends AbstractUPnPStateVariable  {
		public static final String NAME = "TotalBytesReceived";
		public static final String DATATYPE = "ui4";

		private WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public TotalBytesReceivedStateVariable(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
			this.service = service;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	public static class TotalPacketsSentStateVariable extends AbstractUPnPStateVariable  {
		public static final String NAME = "TotalPacketsSent";
		public static final String DATATYPE = "ui4";

		private WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public TotalPacketsSentStateVariable(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
			this.service = service;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	public static class TotalPacketsReceivedStateVariable extends AbstractUPnPStateVariable  {
		public static final String NAME = "TotalPacketsReceived";
		public static final String DATATYPE = "ui4";

		private WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public TotalPacketsReceivedStateVariable(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
			this.service = service;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}
	/**
	 * The only variable used as both an input (SetEnabledForInternet) and an output
	 * (GetEnabledForInternet); its boolean type means values cross the API as java.lang.Boolean.
	 */
	public static class EnabledForInternetStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
		public static final String NAME = "EnabledForInternet";
		public static final String DATATYPE = "boolean";

		private WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public EnabledForInternetStateVariable(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.service = service;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			// Returns what the model holds now, so a successful SetEnabledForInternet is visible
			// here only if the model stores the new value.
			return model.getEnabledForInternetStateVariableValue();
		}
	}

	/**
	 * Writes the enabled flag into the model; the only action here that changes model state.
	 */
	public static class SetEnabledForInternetAction extends AbstractUPnPAction {

		WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public SetEnabledForInternetAction(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			// The third super argument is an empty string in all ten actions.
			super(upnpService, "SetEnabledForInternet", "");
			this.service = service;
			this.model = model;
			// Binding the input to EnabledForInternetStateVariable gives the argument its boolean
			// type; the lookup needs that variable already in the map, which the service
			// constructor's order ensures.
			addInArg("NewEnabledForInternet", upnpService.getStateVariable(EnabledForInternetStateVariable.NAME));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			// The cast throws ClassCastException if the caller stored anything other than a
			// Boolean under this key; BooleanHolder.toValue then unwraps it for the model call.
			Boolean newEnabledForInternet = (Boolean) _args.get("NewEnabledForInternet");
			model.setEnabledForInternet(BooleanHolder.toValue(newEnabledForInternet));
			Dictionary _result = new Hashtable();
			// Nothing is put into _result, so this action always returns null, matching its lack
			// of output arguments.
			return (_result.isEmpty()) ? null : _result;
		}


		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Reads the enabled flag through an out-parameter holder rather than a return value.
	 */
	public static class GetEnabledForInternetAction extends AbstractUPnPAction {

		WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public GetEnabledForInternetAction(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, "GetEnabledForInternet", "");
			this.service = service;
			this.model = model;
			addOutArg("NewEnabledForInternet", upnpService.getStateVariable(EnabledForInternetStateVariable.NAME));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			// A fresh holder per call acts as an out-parameter: the model fills it, and getObject
			// reads the filled value back as a boxed object.
			BooleanHolder newEnabledForInternet = new BooleanHolder();
			model.getEnabledForInternet(newEnabledForInternet);
			Dictionary _result = new Hashtable();
			// Hashtable rejects null values, so if the model leaves the holder's object null this
			// put throws NullPointerException instead of returning a result.
			_result.put("NewEnabledForInternet", newEnabledForInternet.getObject());
			// After a successful put the table has one entry, so this action returns the table
			// rather than null.
			return (_result.isEmpty()) ? null : _result;
		}


		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Gathers four link properties in a single model call; output argument names here must match
	 * the keys written in invoke.
	 */
	public static class GetCommonLinkPropertiesAction extends AbstractUPnPAction {

		WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public GetCommonLinkPropertiesAction(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, "GetCommonLinkProperties", "");
			this.service = service;
			this.model = model;
			// Each output is typed by its own state variable: two strings (access type, link
			// status) and two ui4 rates.
			addOutArg("NewWANAccessType", upnpService.getStateVariable(WANAccessTypeStateVariable.NAME));
			addOutArg("NewLayer1UpstreamMaxBitRate", upnpService.getStateVariable(Layer1UpstreamMaxBitRateStateVariable.NAME));
			addOutArg("NewLayer1DownstreamMaxBitRate", upnpService.getStateVariable(Layer1DownstreamMaxBitRateStateVariable.NAME));
			addOutArg("NewPhysicalLinkStatus", upnpService.getStateVariable(PhysicalLinkStatusStateVariable.NAME));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder newWANAccessType = new StringHolder();
			LongHolder newLayer1UpstreamMaxBitRate = new LongHolder();
			LongHolder newLayer1DownstreamMaxBitRate = new LongHolder();
			StringHolder newPhysicalLinkStatus = new StringHolder();
			// Argument order matters: the two StringHolders share a type, as do the two
			// LongHolders, so swapping either pair would still compile but exchange the values,
			// for example returning the downstream rate as the upstream one.
			model.getCommonLinkProperties(newWANAccessType, newLayer1UpstreamMaxBitRate, newLayer1DownstreamMaxBitRate, newPhysicalLinkStatus);
			Dictionary _result = new Hashtable();
			// Keys repeat the names registered with addOutArg; a misspelled key would send the
			// value under a name the action does not declare.
			_result.put("NewWANAccessType", newWANAccessType.getObject());
			_result.put("NewLayer1UpstreamMaxBitRate", newLayer1UpstreamMaxBitRate.getObject());
			_result.put("NewLayer1DownstreamMaxBitRate", newLayer1DownstreamMaxBitRate.getObject());
			_result.put("NewPhysicalLinkStatus", newPhysicalLinkStatus.getObject());
			return (_result.isEmpty()) ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

	}

	/**
	 * Single string output read from the model through a StringHolder.
	 */
	public static class GetWANAccessProviderAction extends AbstractUPnPAction {

		WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public GetWANAccessProviderAction(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, "GetWANAccessProvider", "");
			this.service = service;
			this.model = model;
			addOutArg("NewWANAccessProvider", upnpService.getStateVariable(WANAccessProviderStateVariable.NAME));
		}

		/**
		 * Follows the shared pattern: create holder, let the model fill it, put its object under
		 * the output name, return the one-entry table.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder newWANAccessProvider = new StringHolder();
			model.getWANAccessProvider(newWANAccessProvider);
			Dictionary _result = new Hashtable();
			_result.put("NewWANAccessProvider", newWANAccessProvider.getObject());
			return (_result.isEmpty()) ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Its output uses IntegerHolder because MaximumActiveConnections is ui2, whose range up to
	 * 65535 fits an int.
	 */
	public static class GetMaximumActiveConnectionsAction extends AbstractUPnPAction {

		WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public GetMaximumActiveConnectionsAction(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, "GetMaximumActiveConnections", "");
			this.service = service;
			this.model = model;
			addOutArg("NewMaximumActiveConnections", upnpService.getStateVariable(MaximumActiveConnectionsStateVariable.NAME));
		}

		/**
		 * As in the other getters, a null object in the holder would make the Hashtable put throw.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			IntegerHolder newMaximumActiveConnections = new IntegerHolder();
			model.getMaximumActiveConnections(newMaximumActiveConnections);
			Dictionary _result = new Hashtable();
			_result.put("NewMaximumActiveConnections", newMaximumActiveConnections.getObject());
			return (_result.isEmpty()) ? null : _result;
		}


		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Returns the sent-byte counter; as a ui4 value it can exceed 2147483647, hence the
	 * LongHolder.
	 */
	public static class GetTotalBytesSentAction extends AbstractUPnPAction {

		WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public GetTotalBytesSentAction(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, "GetTotalBytesSent", "");
			this.service = service;
			this.model = model;
			addOutArg("NewTotalBytesSent", upnpService.getStateVariable(TotalBytesSentStateVariable.NAME));
		}

		/**
		 * The counter is read only here, not through TotalBytesSentStateVariable, whose getValue
		 * returns null.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			LongHolder newTotalBytesSent = new LongHolder();
			model.getTotalBytesSent(newTotalBytesSent);
			Dictionary _result = new Hashtable();
			_result.put("NewTotalBytesSent", newTotalBytesSent.getObject());
			return (_result.isEmpty()) ? null : _result;
		}


		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Received-byte counterpart of GetTotalBytesSent, with the same LongHolder handling for ui4
	 * values above the int range.
	 */
	public static class GetTotalBytesReceivedAction extends AbstractUPnPAction {

		WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public GetTotalBytesReceivedAction(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, "GetTotalBytesReceived", "");
			this.service = service;
			this.model = model;
			addOutArg("NewTotalBytesReceived", upnpService.getStateVariable(TotalBytesReceivedStateVariable.NAME));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			LongHolder newTotalBytesReceived = new LongHolder();
			model.getTotalBytesReceived(newTotalBytesReceived);
			Dictionary _result = new Hashtable();
			_result.put("NewTotalBytesReceived", newTotalBytesReceived.getObject());
			return (_result.isEmpty()) ? null : _result;
		}


		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Sent-packet counter, fetched from the model through a LongHolder like the byte counters.
	 */
	public static class GetTotalPacketsSentAction extends AbstractUPnPAction {

		WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public GetTotalPacketsSentAction(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, "GetTotalPacketsSent", "");
			this.service = service;
			this.model = model;
			addOutArg("NewTotalPacketsSent", upnpService.getStateVariable(TotalPacketsSentStateVariable.NAME));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			LongHolder newTotalPacketsSent = new LongHolder();
			model.getTotalPacketsSent(newTotalPacketsSent);
			Dictionary _result = new Hashtable();
			_result.put("NewTotalPacketsSent", newTotalPacketsSent.getObject());
			return (_result.isEmpty()) ? null : _result;
		}


		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Received-packet counter; its output name must match the key written in invoke.
	 */
	public static class GetTotalPacketsReceivedAction extends AbstractUPnPAction {

		WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public GetTotalPacketsReceivedAction(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, "GetTotalPacketsReceived", "");
			this.service = service;
			this.model = model;
			addOutArg("NewTotalPacketsReceived", upnpService.getStateVariable(TotalPacketsReceivedStateVariable.NAME));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			LongHolder newTotalPacketsReceived = new LongHolder();
			model.getTotalPacketsReceived(newTotalPacketsReceived);
			Dictionary _result = new Hashtable();
			_result.put("NewTotalPacketsReceived", newTotalPacketsReceived.getObject());
			return (_result.isEmpty()) ? null : _result;
		}


		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * The only getter that takes an input: an index picks which active connection's device
	 * container and service ID the model reports.
	 */
	public static class GetActiveConnectionAction extends AbstractUPnPAction {

		WANCommonInterfaceConfigModel model;
		private final WANCommonInterfaceConfig service;

		public GetActiveConnectionAction(WANCommonInterfaceConfig service, UPnPService upnpService, WANCommonInterfaceConfigModel model) {
			super(upnpService, "GetActiveConnection", "");
			this.service = service;
			this.model = model;
			// The index input borrows its type from NumberOfActiveConnectionsStateVariable (ui2),
			// so it is delivered as an Integer; both outputs are strings.
			addInArg("NewActiveConnectionIndex", upnpService.getStateVariable(NumberOfActiveConnectionsStateVariable.NAME));
			addOutArg("NewActiveConnDeviceContainer", upnpService.getStateVariable(ActiveConnectionDeviceContainerStateVariable.NAME));
			addOutArg("NewActiveConnectionServiceID", upnpService.getStateVariable(ActiveConnectionServiceIDStateVariable.NAME));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			// Cast to Integer to match the ui2 input type; any other object under this key throws
			// ClassCastException.
			Integer newActiveConnectionIndex = (Integer) _args.get("NewActiveConnectionIndex");
			StringHolder newActiveConnDeviceContainer = new StringHolder();
			StringHolder newActiveConnectionServiceID = new StringHolder();
			// IntegerHolder.toValue unwraps the index for the model, which fills both string
			// holders for that one connection in a single call.
			model.getActiveConnection(IntegerHolder.toValue(newActiveConnectionIndex),
					newActiveConnDeviceContainer, newActiveConnectionServiceID);
			Dictionary _result = new Hashtable();
			// Both outputs are written before returning, so the table always has two entries and
			// the null branch below is never taken once these puts succeed.
			_result.put("NewActiveConnDeviceContainer", newActiveConnDeviceContainer.getObject());
			_result.put("NewActiveConnectionServiceID", newActiveConnectionServiceID.getObject());
			return (_result.isEmpty()) ? null : _result;
		}


		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}


}
