/*
 * Exposes a wireless network configuration as a UPnP service in which every state variable and
 * every action reads from or writes to one WLANConfigurationModel. The constructor fills the
 * inherited stateVariables map with one nested descriptor per variable, keyed by its NAME
 * constant. It then fills the inherited actions map in the same way, and each action types its
 * arguments with variables already registered. A state variable answers getValue by asking the
 * model at that moment, so nothing is cached in this file. An action's invoke unpacks the incoming
 * Dictionary, makes exactly one model call, and copies any values the model put into holder
 * objects into a Hashtable reply. Every nested object receives the same model instance, so any
 * value a set action writes reaches a later read only through that shared model.
 */
package fr.weltanor.adele.bundle.upnp.igd.service;

import fr.weltanor.adele.bundle.upnp.igd.model.WLANConfigurationModel;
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
 * All setup happens in the constructor. The nested classes are static, so they reach the model
 * only through the reference each one is handed, never through an enclosing instance. Each
 * variable and action pairs one UPnP name with one model getter or model method.
 */
public class WLANConfiguration extends AbstractUPnPService {
	/**
	 * Assigned once, from the constructor's managerModel argument. The nested classes get the same
	 * instance as a constructor parameter rather than through this field.
	 */
	private WLANConfigurationModel model;

	/**
	 * Builds both lookup tables in one pass. After it returns, the variable map and the action map
	 * each hold one entry per NAME constant registered below, and no other code in this file adds
	 * to or removes from either map.
	 */
	public WLANConfiguration(UPnPDevice upnpDevice, String serviceId, String serviceType, String contentDirectoryVersion,
			WLANConfigurationModel managerModel) {
		// Java requires the super call to come first. The stateVariables and actions fields are
		// assigned only after it returns, so whatever they held at that point is replaced by the
		// fresh maps created below.
		super(upnpDevice, serviceId, serviceType, contentDirectoryVersion);
		this.model = managerModel;
		// Raw HashMap keyed by the NAME strings. Because put replaces an entry whose key is equal,
		// two classes sharing a NAME would leave only the later one registered. Every variable
		// gets this service object twice: once as the owning WLANConfiguration and once as the
		// UPnPService it belongs to.
		stateVariables = new HashMap();
		// Each registration uses the class's own NAME constant as the key, so the key cannot drift
		// from the name the variable reports to the base class.
		stateVariables.put(InsecureOOBAccessEnabledStateVariable.NAME, new InsecureOOBAccessEnabledStateVariable(this,
				this, managerModel));
		stateVariables.put(SSIDStateVariable.NAME, new SSIDStateVariable(this, this, managerModel));
		stateVariables.put(BSSIDStateVariable.NAME, new BSSIDStateVariable(this, this, managerModel));
		stateVariables.put(BeaconTypeStateVariable.NAME, new BeaconTypeStateVariable(this, this, managerModel));
		stateVariables.put(BeaconAdvertisementEnabledStateVariable.NAME, new BeaconAdvertisementEnabledStateVariable(
				this, this, managerModel));
		stateVariables.put(RadioEnabledStateVariable.NAME, new RadioEnabledStateVariable(this, this, managerModel));
		stateVariables.put(LocationDescriptionStateVariable.NAME, new LocationDescriptionStateVariable(this, this,
				managerModel));
		stateVariables.put(RegulatoryDomainStateVariable.NAME, new RegulatoryDomainStateVariable(this, this,
				managerModel));
		stateVariables.put(TotalPSKFailuresStateVariable.NAME, new TotalPSKFailuresStateVariable(this, this,
				managerModel));
		stateVariables.put(TotalIntegrityFailuresStateVariable.NAME, new TotalIntegrityFailuresStateVariable(this, this,
				managerModel));
		stateVariables.put(ChannelStateVariable.NAME, new ChannelStateVariable(this, this, managerModel));
		stateVariables.put(PossibleChannelsStateVariable.NAME, new PossibleChannelsStateVariable(this, this,
				managerModel));
		stateVariables
				.put(ChannelsInUseStateVariable.NAME, new ChannelsInUseStateVariable(this, this, managerModel));
		stateVariables.put(DeviceOperationModeStateVariable.NAME, new DeviceOperationModeStateVariable(this, this,
				managerModel));
		stateVariables.put(DistanceFromRootStateVariable.NAME, new DistanceFromRootStateVariable(this, this,
				managerModel));
		stateVariables
				.put(PeerBSSIDStateVariable.NAME, new PeerBSSIDStateVariable(this, this, managerModel));
		stateVariables.put(BasicDataTransmitRatesStateVariable.NAME, new BasicDataTransmitRatesStateVariable(this,
				this, managerModel));
		stateVariables.put(OperationalDataTransmitRatesStateVariable.NAME,
				new OperationalDataTransmitRatesStateVariable(this, this, managerModel));
		stateVariables.put(PossibleDataTransmitRatesStateVariable.NAME, new PossibleDataTransmitRatesStateVariable(
				this, this, managerModel));
		stateVariables.put(AutoRateFallBackEnabledStateVariable.NAME, new AutoRateFallBackEnabledStateVariable(this,
				this, managerModel));
		// The this prefix here and on a few later lines names the same inherited field as the
		// plain stateVariables references around it, so it changes nothing.
		this.stateVariables.put(TotalBytesSentStateVariable.NAME, new TotalBytesSentStateVariable(this, this,
				managerModel));
		stateVariables.put(TotalBytesReceivedStateVariable.NAME, new TotalBytesReceivedStateVariable(this, this,
				managerModel));
		stateVariables.put(TotalPacketsSentStateVariable.NAME, new TotalPacketsSentStateVariable(this, this,
				managerModel));
		stateVariables.put(TotalPacketsReceivedStateVariable.NAME, new TotalPacketsReceivedStateVariable(this, this,
				managerModel));
		stateVariables.put(TotalAssociationsStateVariable.NAME, new TotalAssociationsStateVariable(this, this,
				managerModel));
		stateVariables.put(AssociatedDeviceMACAddressStateVariable.NAME, new AssociatedDeviceMACAddressStateVariable(
				this, this, managerModel));
		stateVariables.put(AssociatedDeviceIPAddressStateVariable.NAME, new AssociatedDeviceIPAddressStateVariable(
				this, this, managerModel));
		stateVariables.put(AssociatedDeviceAuthStateStateVariable.NAME, new AssociatedDeviceAuthStateStateVariable(
				this, this, managerModel));
		stateVariables.put(AuthenticationServiceModeStateVariable.NAME, new AuthenticationServiceModeStateVariable(
				this, this, managerModel));
		stateVariables.put(WEPKeyIndexStateVariable.NAME, new WEPKeyIndexStateVariable(this, this, managerModel));
		stateVariables.put(WEPKeyStateVariable.NAME, new WEPKeyStateVariable(this, this, managerModel));
		stateVariables.put(KeyPassphraseStateVariable.NAME, new KeyPassphraseStateVariable(this, this, managerModel));
		stateVariables.put(WEPEncryptionLevelStateVariable.NAME, new WEPEncryptionLevelStateVariable(this, this,
				managerModel));
		stateVariables.put(PreSharedKeyStateVariable.NAME, new PreSharedKeyStateVariable(this, this, managerModel));
		stateVariables.put(PreSharedKeyIndexStateVariable.NAME, new PreSharedKeyIndexStateVariable(this, this,
				managerModel));
		stateVariables.put(BasicEncryptionModesStateVariable.NAME, new BasicEncryptionModesStateVariable(this, this,
				managerModel));
		stateVariables.put(BasicAuthenticationModeStateVariable.NAME, new BasicAuthenticationModeStateVariable(this,
				this, managerModel));
		stateVariables.put(WPAEncryptionModesStateVariable.NAME, new WPAEncryptionModesStateVariable(this, this,
				managerModel));
		stateVariables.put(WPAAuthenticationModeStateVariable.NAME, new WPAAuthenticationModeStateVariable(this, this,
				managerModel));
		stateVariables.put(IEEE11iEncryptionModesStateVariable.NAME, new IEEE11iEncryptionModesStateVariable(this,
				this, managerModel));
		stateVariables.put(IEEE11iAuthenticationModeStateVariable.NAME, new IEEE11iAuthenticationModeStateVariable(
				this, this, managerModel));
		stateVariables.put(LastRequestedUnicastCipherStateVariable.NAME, new LastRequestedUnicastCipherStateVariable(
				this, this, managerModel));
		stateVariables.put(LastRequestedMulticastCipherStateVariable.NAME,
				new LastRequestedMulticastCipherStateVariable(this, this, managerModel));
		this.stateVariables.put(LastPMKIdStateVariable.NAME, new LastPMKIdStateVariable(this, this, managerModel));

		// Actions are created only after every variable is in place, because each action
		// constructor calls getStateVariable on this service with a variable's NAME to type its
		// arguments. Moving this block above the variable registrations would run those lookups
		// before the variables are registered.
		actions = new HashMap();
		// Each action is keyed by its NAME, the same string it passes to its base constructor, so
		// a lookup in this map and the action's own name always agree.
		this.actions.put(SetInsecureOutOfBandAccessModeAction.NAME, new SetInsecureOutOfBandAccessModeAction(this,
				this, managerModel));
		actions.put(GetInsecureOutOfBandAccessModeAction.NAME, new GetInsecureOutOfBandAccessModeAction(this, this,
				managerModel));
		actions.put(SetSSIDAction.NAME, new SetSSIDAction(this, this, managerModel));
		actions.put(GetSSIDAction.NAME, new GetSSIDAction(this, this, managerModel));
		actions.put(GetBSSIDAction.NAME, new GetBSSIDAction(this, this, managerModel));
		actions.put(SetBeaconTypeAction.NAME, new SetBeaconTypeAction(this, this, managerModel));
		actions.put(GetBeaconTypeAction.NAME, new GetBeaconTypeAction(this, this, managerModel));
		actions.put(SetBeaconAdvertisementAction.NAME, new SetBeaconAdvertisementAction(this, this, managerModel));
		actions.put(GetBeaconAdvertisementAction.NAME, new GetBeaconAdvertisementAction(this, this, managerModel));
		actions.put(SetRadioModeAction.NAME, new SetRadioModeAction(this, this, managerModel));
		actions.put(GetRadioModeAction.NAME, new GetRadioModeAction(this, this, managerModel));
		actions.put(SetLocationDescriptionAction.NAME, new SetLocationDescriptionAction(this, this, managerModel));
		actions.put(GetLocationDescriptionAction.NAME, new GetLocationDescriptionAction(this, this, managerModel));
		actions.put(SetRegulatoryDomainAction.NAME, new SetRegulatoryDomainAction(this, this, managerModel));
		actions.put(GetRegulatoryDomainAction.NAME, new GetRegulatoryDomainAction(this, this, managerModel));
		actions.put(GetFailureStatusInfoAction.NAME, new GetFailureStatusInfoAction(this, this, managerModel));
		actions.put(SetChannelAction.NAME, new SetChannelAction(this, this, managerModel));
		actions.put(GetChannelInfoAction.NAME, new GetChannelInfoAction(this, this, managerModel));
		actions.put(GetChannelsInUseAction.NAME, new GetChannelsInUseAction(this, this, managerModel));
		actions.put(SetDeviceOperationModeAction.NAME, new SetDeviceOperationModeAction(this, this, managerModel));
		actions.put(GetDeviceOperationModeAction.NAME, new GetDeviceOperationModeAction(this, this, managerModel));
		actions.put(SetDataTransmitRatesAction.NAME, new SetDataTransmitRatesAction(this, this, managerModel));
		actions.put(GetDataTransmitRateInfoAction.NAME, new GetDataTransmitRateInfoAction(this, this, managerModel));
		actions.put(SetAutoRateFallBackModeAction.NAME, new SetAutoRateFallBackModeAction(this, this, managerModel));
		actions.put(GetAutoRateFallBackModeAction.NAME, new GetAutoRateFallBackModeAction(this, this, managerModel));
		this.actions.put(GetByteStatisticsAction.NAME, new GetByteStatisticsAction(this, this, managerModel));
		actions.put(GetPacketStatisticsAction.NAME, new GetPacketStatisticsAction(this, this, managerModel));
		actions.put(GetByteStatsForAssociatedDevAction.NAME, new GetByteStatsForAssociatedDevAction(this, this,
				managerModel));
		actions.put(GetPacketStatsForAssociatedDevAction.NAME, new GetPacketStatsForAssociatedDevAction(this, this,
				managerModel));
		actions.put(GetTotalAssociationsAction.NAME, new GetTotalAssociationsAction(this, this, managerModel));
		actions.put(GetGenericAssociatedDeviceInfoAction.NAME, new GetGenericAssociatedDeviceInfoAction(this, this,
				managerModel));
		actions.put(GetSpecificAssociatedDeviceInfoAction.NAME, new GetSpecificAssociatedDeviceInfoAction(this, this,
				managerModel));
		actions.put(GetSpecificAssociatedDev11iInfoAction.NAME, new GetSpecificAssociatedDev11iInfoAction(this, this,
				managerModel));
		this.actions.put(SetAuthenticationServiceModeAction.NAME, new SetAuthenticationServiceModeAction(this, this,
				managerModel));
		actions.put(GetAuthenticationServiceModeAction.NAME, new GetAuthenticationServiceModeAction(this, this,
				managerModel));
		actions.put(SetSecurityKeysAction.NAME, new SetSecurityKeysAction(this, this, managerModel));
		actions.put(GetSecurityKeysAction.NAME, new GetSecurityKeysAction(this, this, managerModel));
		actions.put(SetDefaultWEPKeyIndexAction.NAME, new SetDefaultWEPKeyIndexAction(this, this, managerModel));
		actions.put(GetDefaultWEPKeyIndexAction.NAME, new GetDefaultWEPKeyIndexAction(this, this, managerModel));
		actions.put(SetPreSharedKeyAction.NAME, new SetPreSharedKeyAction(this, this, managerModel));
		actions.put(GetPreSharedKeyAction.NAME, new GetPreSharedKeyAction(this, this, managerModel));
		actions.put(SetBasBeaconSecurityPropertiesAction.NAME, new SetBasBeaconSecurityPropertiesAction(this, this,
				managerModel));
		actions.put(GetBasBeaconSecurityPropertiesAction.NAME, new GetBasBeaconSecurityPropertiesAction(this, this,
				managerModel));
		actions.put(SetWPABeaconSecurityPropertiesAction.NAME, new SetWPABeaconSecurityPropertiesAction(this, this,
				managerModel));
		actions.put(GetWPABeaconSecurityPropertiesAction.NAME, new GetWPABeaconSecurityPropertiesAction(this, this,
				managerModel));
		actions.put(Set11iBeaconSecurityPropertiesAction.NAME, new Set11iBeaconSecurityPropertiesAction(this, this,
				managerModel));
		actions.put(Get11iBeaconSecurityPropertiesAction.NAME, new Get11iBeaconSecurityPropertiesAction(this, this,
				managerModel));
		// The last two actions declare no arguments at all, so unlike the others they do not
		// depend on any registered variable.
		actions.put(FactoryDefaultResetAction.NAME, new FactoryDefaultResetAction(this, this, managerModel));
		actions.put(ResetAuthenticationAction.NAME, new ResetAuthenticationAction(this, this, managerModel));
	}

	/**
	 * Boolean descriptor read by GetInsecureOutOfBandAccessMode and typing the argument of
	 * SetInsecureOutOfBandAccessMode. Like every variable class in this file, it passes five nulls
	 * and two true flags to the base constructor, so all variables here share those settings and
	 * differ only in name, type and the model getter they call.
	 */
	public static class InsecureOOBAccessEnabledStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		/**
		 * NAME is both this variable's key in the service map and the string that action
		 * constructors pass to getStateVariable, so renaming it changes both at once.
		 */
		public static final String NAME = "InsecureOOBAccessEnabled";
		/**
		 * UPnP type name. The actions move this value as java.lang.Boolean into and out of their
		 * argument dictionaries.
		 */
		public static final String DATATYPE = "boolean";
		/**
		 * Set once in the constructor; getValue reads through it on every call.
		 */
		private WLANConfigurationModel model;
		/**
		 * The owning service. In every construction in this file it is the same object as the
		 * upnpService argument.
		 */
		private final WLANConfiguration wlanConfiguration;

		/**
		 * Only stores references and never calls the model, so building the variable does not
		 * depend on what the model currently holds.
		 */
		public InsecureOOBAccessEnabledStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		/**
		 * Empty lifecycle hook, because the variable owns nothing beyond the references set in its
		 * constructor. Every variable and action class in this file repeats the same empty start
		 * and stop pair.
		 */
		@Override
		public void start(BundleContext context) throws Exception {
		}

		/**
		 * Also empty, so stopping neither clears the model reference nor touches the model.
		 */
		@Override
		public void stop(BundleContext context) throws Exception {
		}

		/**
		 * Returns whatever the model reports at the time of the call, with no caching here. Two
		 * calls can therefore return different values if the model changed in between.
		 */
		public Object getValue() {
			return model.getInsecureOOBAccessEnabledStateVariableValue();
		}
	}

	/**
	 * String descriptor shared by SetSSID, GetSSID and both device-operation-mode actions, which
	 * all declare their NewSSID argument against it.
	 */
	public static class SSIDStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
		public static final String NAME = "SSID";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public SSIDStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		/**
		 * Forwards straight to the model's SSID getter and returns its result unchanged, including
		 * a null.
		 */
		public Object getValue() {
			return model.getSSIDStateVariableValue();
		}
	}

	/**
	 * String descriptor used only as the out-argument type of GetBSSID. The NewBSSID arguments of
	 * the device-operation-mode actions are typed by PeerBSSIDStateVariable instead.
	 */
	public static class BSSIDStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
		public static final String NAME = "BSSID";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public BSSIDStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's BSSID value on demand. No action in this file writes it.
			return model.getBSSIDStateVariableValue();
		}
	}

	/**
	 * String descriptor typing NewBeaconType in both SetBeaconType and GetBeaconType.
	 */
	public static class BeaconTypeStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "BeaconType";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public BeaconTypeStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's beacon type on each call, so a SetBeaconType handled by the model
			// shows up here only if the model stores it.
			return model.getBeaconTypeStateVariableValue();
		}
	}

	/**
	 * Boolean descriptor behind SetBeaconAdvertisement and GetBeaconAdvertisement. Those action
	 * names drop the word Enabled, but their argument name NewBeaconAdvertisementEnabled keeps it.
	 */
	public static class BeaconAdvertisementEnabledStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "BeaconAdvertisementEnabled";
		public static final String DATATYPE = "boolean";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public BeaconAdvertisementEnabledStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Value comes from the model's beacon advertisement getter at call time.
			return model.getBeaconAdvertisementEnabledStateVariableValue();
		}
	}

	/**
	 * Boolean descriptor typing NewRadioEnabled in SetRadioMode and GetRadioMode.
	 */
	public static class RadioEnabledStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "RadioEnabled";
		public static final String DATATYPE = "boolean";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public RadioEnabledStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's radio flag each time it is asked.
			return model.getRadioEnabledStateVariableValue();
		}
	}

	/**
	 * String descriptor for the location description pair of actions, which declare
	 * NewLocationDescription against it.
	 */
	public static class LocationDescriptionStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "LocationDescription";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public LocationDescriptionStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Delegates to the model's location description getter.
			return model.getLocationDescriptionStateVariableValue();
		}
	}

	/**
	 * String descriptor typing NewRegulatoryDomain in SetRegulatoryDomain and GetRegulatoryDomain.
	 */
	public static class RegulatoryDomainStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "RegulatoryDomain";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public RegulatoryDomainStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Returns the model's regulatory domain value as-is.
			return model.getRegulatoryDomainStateVariableValue();
		}
	}

	/**
	 * ui4 is the UPnP unsigned 32-bit type, ranging from 0 to 4294967295. That exceeds
	 * Integer.MAX_VALUE of 2147483647, which is why GetFailureStatusInfo carries this counter in a
	 * LongHolder. No action here sets it; it is only read.
	 */
	public static class TotalPSKFailuresStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "TotalPSKFailures";
		public static final String DATATYPE = "ui4";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public TotalPSKFailuresStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's PSK failure counter on demand.
			return model.getTotalPSKFailuresStateVariableValue();
		}
	}

	/**
	 * Second ui4 counter reported by GetFailureStatusInfo, carried as a Long for the same range
	 * reason as the PSK failure count.
	 */
	public static class TotalIntegrityFailuresStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "TotalIntegrityFailures";
		public static final String DATATYPE = "ui4";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public TotalIntegrityFailuresStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's integrity failure counter on demand.
			return model.getTotalIntegrityFailuresStateVariableValue();
		}
	}

	/**
	 * ui1 is the UPnP unsigned 8-bit type, ranging from 0 to 255, so an Integer carries it.
	 * SetChannel, GetChannelInfo and both device-operation-mode actions all declare their
	 * NewChannel argument against this variable.
	 */
	public static class ChannelStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
		public static final String NAME = "Channel";
		public static final String DATATYPE = "ui1";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public ChannelStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Returns the model's current channel value.
			return model.getChannelStateVariableValue();
		}
	}

	/**
	 * String descriptor used only as the second out-argument of GetChannelInfo, next to the
	 * channel number.
	 */
	public static class PossibleChannelsStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "PossibleChannels";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public PossibleChannelsStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's list of possible channels as a single value.
			return model.getPossibleChannelsStateVariableValue();
		}
	}

	/**
	 * String descriptor used only by GetChannelsInUse.
	 */
	public static class ChannelsInUseStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "ChannelsInUse";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public ChannelsInUseStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's channels-in-use value on demand.
			return model.getChannelsInUseStateVariableValue();
		}
	}

	/**
	 * String descriptor for the first argument of both device-operation-mode actions.
	 */
	public static class DeviceOperationModeStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "DeviceOperationMode";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public DeviceOperationModeStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Returns the model's operation mode value.
			return model.getDeviceOperationModeStateVariableValue();
		}
	}

	/**
	 * ui1 descriptor, so the value travels as an Integer between 0 and 255. It types
	 * NewDistanceFromRoot, the last argument of both device-operation-mode actions.
	 */
	public static class DistanceFromRootStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "DistanceFromRoot";
		public static final String DATATYPE = "ui1";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public DistanceFromRootStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's distance value on demand.
			return model.getDistanceFromRootStateVariableValue();
		}
	}

	/**
	 * String descriptor that types the argument called NewBSSID in both device-operation-mode
	 * actions, so the argument name and the variable name differ there.
	 */
	public static class PeerBSSIDStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "PeerBSSID";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public PeerBSSIDStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Returns the model's peer BSSID value.
			return model.getPeerBSSIDStateVariableValue();
		}
	}

	/**
	 * String descriptor used by four actions: both device-operation-mode actions,
	 * SetDataTransmitRates and GetDataTransmitRateInfo.
	 */
	public static class BasicDataTransmitRatesStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "BasicDataTransmitRates";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public BasicDataTransmitRatesStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's basic rate value on demand.
			return model.getBasicDataTransmitRatesStateVariableValue();
		}
	}

	/**
	 * String descriptor used by the same four actions as the basic rates, always declared right
	 * after them.
	 */
	public static class OperationalDataTransmitRatesStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "OperationalDataTransmitRates";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public OperationalDataTransmitRatesStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Returns the model's operational rate value.
			return model.getOperationalDataTransmitRatesStateVariableValue();
		}
	}

	/**
	 * String descriptor used only as the third out-argument of GetDataTransmitRateInfo. No action
	 * here writes it.
	 */
	public static class PossibleDataTransmitRatesStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "PossibleDataTransmitRates";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public PossibleDataTransmitRatesStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's possible rate value.
			return model.getPossibleDataTransmitRatesStateVariableValue();
		}
	}

	/**
	 * Boolean descriptor typing NewAutoRateFallBackEnabled in SetAutoRateFallBackMode and
	 * GetAutoRateFallBackMode.
	 */
	public static class AutoRateFallBackEnabledStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "AutoRateFallBackEnabled";
		public static final String DATATYPE = "boolean";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public AutoRateFallBackEnabledStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Returns the model's rate fallback flag.
			return model.getAutoRateFallBackEnabledStateVariableValue();
		}
	}

	/**
	 * ui4 counter carried as a Long. It types NewTotalBytesSent in both GetByteStatistics and
	 * GetByteStatsForAssociatedDev.
	 */
	public static class TotalBytesSentStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "TotalBytesSent";
		public static final String DATATYPE = "ui4";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public TotalBytesSentStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's sent byte total on demand.
			return model.getTotalBytesSentStateVariableValue();
		}
	}

	/**
	 * ui4 counter paired with TotalBytesSent in the same two byte-statistics actions, also carried
	 * as a Long.
	 */
	public static class TotalBytesReceivedStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "TotalBytesReceived";
		public static final String DATATYPE = "ui4";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public TotalBytesReceivedStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Returns the model's received byte total.
			return model.getTotalBytesReceivedStateVariableValue();
		}
	}

	/**
	 * ui4 counter typing NewTotalPacketsSent in GetPacketStatistics and
	 * GetPacketStatsForAssociatedDev.
	 */
	public static class TotalPacketsSentStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "TotalPacketsSent";
		public static final String DATATYPE = "ui4";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public TotalPacketsSentStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's sent packet total.
			return model.getTotalPacketsSentStateVariableValue();
		}
	}

	/**
	 * ui4 counter paired with TotalPacketsSent in the two packet-statistics actions.
	 */
	public static class TotalPacketsReceivedStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "TotalPacketsReceived";
		public static final String DATATYPE = "ui4";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public TotalPacketsReceivedStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Returns the model's received packet total.
			return model.getTotalPacketsReceivedStateVariableValue();
		}
	}

	/**
	 * ui2 is the UPnP unsigned 16-bit type, ranging from 0 to 65535, so an Integer carries it.
	 * Besides typing the out-argument of GetTotalAssociations, it also types the
	 * NewAssociatedDeviceIndex in-argument of GetGenericAssociatedDeviceInfo.
	 */
	public static class TotalAssociationsStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "TotalAssociations";
		public static final String DATATYPE = "ui2";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public TotalAssociationsStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's association count on demand.
			return model.getTotalAssociationsStateVariableValue();
		}
	}

	/**
	 * String descriptor used more widely than any other variable here. It is the in-argument of
	 * the per-device statistics, GetSpecificAssociatedDeviceInfo, GetSpecificAssociatedDev11iInfo
	 * and SetPreSharedKey actions, and an out-argument of GetGenericAssociatedDeviceInfo and
	 * GetPreSharedKey.
	 */
	public static class AssociatedDeviceMACAddressStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "AssociatedDeviceMACAddress";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public AssociatedDeviceMACAddressStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Returns the model's MAC address value, read without any device index or key.
			return model.getAssociatedDeviceMACAddressStateVariableValue();
		}
	}

	/**
	 * String descriptor returned by both GetGenericAssociatedDeviceInfo and
	 * GetSpecificAssociatedDeviceInfo.
	 */
	public static class AssociatedDeviceIPAddressStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "AssociatedDeviceIPAddress";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public AssociatedDeviceIPAddressStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's IP address value on demand.
			return model.getAssociatedDeviceIPAddressStateVariableValue();
		}
	}

	/**
	 * Boolean descriptor, the third out-value of the generic device lookup and the second of the
	 * specific one. The doubled word in the class name comes from appending StateVariable to a
	 * variable name that already ends in State.
	 */
	public static class AssociatedDeviceAuthStateStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "AssociatedDeviceAuthState";
		public static final String DATATYPE = "boolean";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public AssociatedDeviceAuthStateStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Returns the model's authentication state flag.
			return model.getAssociatedDeviceAuthStateStateVariableValue();
		}
	}

	/**
	 * String descriptor typing NewAuthenticationServiceMode in its set and get actions.
	 */
	public static class AuthenticationServiceModeStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "AuthenticationServiceMode";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public AuthenticationServiceModeStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's authentication service mode.
			return model.getAuthenticationServiceModeStateVariableValue();
		}
	}

	/**
	 * ui1 descriptor, so the value travels as an Integer between 0 and 255. It types
	 * NewDefaultWEPKeyIndex in SetDefaultWEPKeyIndex and GetDefaultWEPKeyIndex.
	 */
	public static class WEPKeyIndexStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "WEPKeyIndex";
		public static final String DATATYPE = "ui1";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public WEPKeyIndexStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Returns the model's default key index.
			return model.getWEPKeyIndexStateVariableValue();
		}
	}

	/**
	 * String descriptor that types four arguments at once, NewWEPKey0 through NewWEPKey3, in both
	 * security-key actions, so all four keys share one declared type.
	 */
	public static class WEPKeyStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
		public static final String NAME = "WEPKey";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public WEPKeyStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads a single model value, so it stands for one key rather than the four the
			// actions transfer.
			return model.getWEPKeyStateVariableValue();
		}
	}

	/**
	 * String descriptor that types NewKeyPassphrase in the security-key actions and
	 * NewPSKPassphrase in the pre-shared-key actions.
	 */
	public static class KeyPassphraseStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "KeyPassphrase";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public KeyPassphraseStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Returns the model's passphrase value on demand.
			return model.getKeyPassphraseStateVariableValue();
		}
	}

	/**
	 * String descriptor whose value comes from the model's WEP encryption level getter.
	 */
	public static class WEPEncryptionLevelStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "WEPEncryptionLevel";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public WEPEncryptionLevelStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's encryption level each time it is asked.
			return model.getWEPEncryptionLevelStateVariableValue();
		}
	}

	/**
	 * String descriptor typing NewPreSharedKey in both the security-key and the pre-shared-key
	 * actions.
	 */
	public static class PreSharedKeyStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "PreSharedKey";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public PreSharedKeyStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Returns the model's pre-shared key value.
			return model.getPreSharedKeyStateVariableValue();
		}
	}

	/**
	 * ui1 descriptor, so the value travels as an Integer between 0 and 255. It is an in-argument
	 * of both SetPreSharedKey and GetPreSharedKey, where it selects the entry to write or read.
	 */
	public static class PreSharedKeyIndexStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "PreSharedKeyIndex";
		public static final String DATATYPE = "ui1";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public PreSharedKeyIndexStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's pre-shared key index.
			return model.getPreSharedKeyIndexStateVariableValue();
		}
	}

	/**
	 * String descriptor typing the first argument of SetBasBeaconSecurityProperties and
	 * GetBasBeaconSecurityProperties.
	 */
	public static class BasicEncryptionModesStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "BasicEncryptionModes";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public BasicEncryptionModesStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Returns the model's basic encryption modes value.
			return model.getBasicEncryptionModesStateVariableValue();
		}
	}

	/**
	 * String descriptor typing the second argument of the same two basic beacon security actions.
	 */
	public static class BasicAuthenticationModeStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "BasicAuthenticationMode";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public BasicAuthenticationModeStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's basic authentication mode.
			return model.getBasicAuthenticationModeStateVariableValue();
		}
	}

	/**
	 * String descriptor typing the first argument of the two WPA beacon security actions.
	 */
	public static class WPAEncryptionModesStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "WPAEncryptionModes";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public WPAEncryptionModesStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Returns the model's WPA encryption modes value.
			return model.getWPAEncryptionModesStateVariableValue();
		}
	}

	/**
	 * String descriptor typing the second argument of the two WPA beacon security actions.
	 */
	public static class WPAAuthenticationModeStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "WPAAuthenticationMode";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public WPAAuthenticationModeStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's WPA authentication mode.
			return model.getWPAAuthenticationModeStateVariableValue();
		}
	}

	/**
	 * String descriptor typing the first argument of Set11iBeaconSecurityProperties and
	 * Get11iBeaconSecurityProperties.
	 */
	public static class IEEE11iEncryptionModesStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "IEEE11iEncryptionModes";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public IEEE11iEncryptionModesStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Returns the model's 11i encryption modes value.
			return model.getIEEE11iEncryptionModesStateVariableValue();
		}
	}

	/**
	 * String descriptor used by the two 11i beacon security actions and also as the third
	 * out-argument of GetSpecificAssociatedDev11iInfo.
	 */
	public static class IEEE11iAuthenticationModeStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "IEEE11iAuthenticationMode";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public IEEE11iAuthenticationModeStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's 11i authentication mode.
			return model.getIEEE11iAuthenticationModeStateVariableValue();
		}
	}

	/**
	 * String descriptor used only as the first out-argument of GetSpecificAssociatedDev11iInfo.
	 */
	public static class LastRequestedUnicastCipherStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "LastRequestedUnicastCipher";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public LastRequestedUnicastCipherStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Returns the model's last unicast cipher value.
			return model.getLastRequestedUnicastCipherStateVariableValue();
		}
	}

	/**
	 * String descriptor used only as the second out-argument of GetSpecificAssociatedDev11iInfo.
	 */
	public static class LastRequestedMulticastCipherStateVariable extends AbstractUPnPStateVariable implements
			UPnPStateVariableDescriptor {
		public static final String NAME = "LastRequestedMulticastCipher";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public LastRequestedMulticastCipherStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Reads the model's last multicast cipher value.
			return model.getLastRequestedMulticastCipherStateVariableValue();
		}
	}

	/**
	 * String descriptor used only as the last out-argument of GetSpecificAssociatedDev11iInfo.
	 */
	public static class LastPMKIdStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
		public static final String NAME = "LastPMKId";
		public static final String DATATYPE = "string";
		private WLANConfigurationModel model;
		private final WLANConfiguration wlanConfiguration;

		public LastPMKIdStateVariable(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}

		public Object getValue() {
			// Returns the model's last PMK id value.
			return model.getLastPMKIdStateVariableValue();
		}
	}

	/**
	 * Setter with a single argument. It declares NewInsecureOOBAccessEnabled against the matching
	 * boolean variable and, when invoked, passes the value to the model. Like every set action in
	 * this file, it produces no out-values.
	 */
	public static class SetInsecureOutOfBandAccessModeAction extends AbstractUPnPAction {
		public static final String NAME = "SetInsecureOutOfBandAccessMode";

		/**
		 * Package-private, unlike the variables' private model field. It is assigned once in the
		 * constructor and read in invoke.
		 */
		WLANConfigurationModel model;

		/**
		 * The owning service, which here is the same object as upnpService.
		 */
		private final WLANConfiguration wlanConfiguration;

		/**
		 * The name given to addInArg must equal the key invoke reads from _args. Renaming only one
		 * of them makes that get return null instead of the caller's value.
		 */
		public SetInsecureOutOfBandAccessModeAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			// The action name sent to the base class is the same NAME under which the service
			// stores this action.
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewInsecureOOBAccessEnabled", upnpService
					.getStateVariable(InsecureOOBAccessEnabledStateVariable.NAME));
		}

		/**
		 * A missing key yields null from get, and that null is passed on to BooleanHolder.toValue.
		 * A value of another class fails the Boolean cast with ClassCastException before the model
		 * is touched. A null _args fails at the get with NullPointerException. An exception from
		 * the model leaves invoke before the result table is built.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			Boolean newInsecureOOBAccessEnabled = (Boolean) _args.get("NewInsecureOOBAccessEnabled");

			model.setInsecureOutOfBandAccessMode(BooleanHolder.toValue(newInsecureOOBAccessEnabled));

			Dictionary _result = new Hashtable();
			// Nothing is ever put into this table, so isEmpty is always true and the method always
			// returns null. The same expression in the get actions returns the filled table.
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Read counterpart of the insecure-access setter. It declares one out-argument and never reads
	 * its input dictionary, so invoke also works when _args is null.
	 */
	public static class GetInsecureOutOfBandAccessModeAction extends AbstractUPnPAction {
		public static final String NAME = "GetInsecureOutOfBandAccessMode";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetInsecureOutOfBandAccessModeAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			// Out-argument names double as the keys put into the reply, so the string declared
			// here and the one in invoke must match.
			addOutArg("NewInsecureOOBAccessEnabled", upnpService
					.getStateVariable(InsecureOOBAccessEnabledStateVariable.NAME));
		}

		/**
		 * The empty holder is passed to the model, and the value stored under the out-argument
		 * name is whatever getObject reports afterwards. Hashtable rejects null values, so a null
		 * from getObject makes the put throw NullPointerException. Otherwise the table holds one
		 * entry and is returned, never null.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			BooleanHolder newInsecureOOBAccessEnabled = new BooleanHolder();

			model.getInsecureOutOfBandAccessMode(newInsecureOOBAccessEnabled);

			Dictionary _result = new Hashtable();
			_result.put("NewInsecureOOBAccessEnabled", newInsecureOOBAccessEnabled.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Writes the SSID through the model. The same model state can also be changed by
	 * SetDeviceOperationMode, which takes an SSID among its seven arguments.
	 */
	public static class SetSSIDAction extends AbstractUPnPAction {
		public static final String NAME = "SetSSID";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public SetSSIDAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewSSID", upnpService.getStateVariable(SSIDStateVariable.NAME));
		}

		/**
		 * Casts the NewSSID entry to String. A non-String value throws ClassCastException here,
		 * and a missing one travels on to StringHolder.toValue as null.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			String newSSID = (String) _args.get("NewSSID");

			model.setSSID(StringHolder.toValue(newSSID));

			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Read counterpart of SetSSID, declaring one out-argument typed by the SSID variable.
	 */
	public static class GetSSIDAction extends AbstractUPnPAction {
		public static final String NAME = "GetSSID";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetSSIDAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addOutArg("NewSSID", upnpService.getStateVariable(SSIDStateVariable.NAME));
		}

		/**
		 * Fills a fresh StringHolder through the model and copies its content into the reply. A
		 * fresh holder per call keeps concurrent invocations from sharing one.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder newSSID = new StringHolder();

			model.getSSID(newSSID);

			Dictionary _result = new Hashtable();
			_result.put("NewSSID", newSSID.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Read-only action for the BSSID, typed by BSSIDStateVariable rather than
	 * PeerBSSIDStateVariable. There is no matching set action in this service.
	 */
	public static class GetBSSIDAction extends AbstractUPnPAction {
		public static final String NAME = "GetBSSID";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetBSSIDAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addOutArg("NewBSSID", upnpService.getStateVariable(BSSIDStateVariable.NAME));
		}

		/**
		 * Same holder round trip as the other single-value getters: the model fills the
		 * StringHolder, and its object becomes the reply's NewBSSID entry.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder newBSSID = new StringHolder();

			model.getBSSID(newBSSID);

			Dictionary _result = new Hashtable();
			_result.put("NewBSSID", newBSSID.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Writes the beacon type through the model, one String in-argument.
	 */
	public static class SetBeaconTypeAction extends AbstractUPnPAction {
		public static final String NAME = "SetBeaconType";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public SetBeaconTypeAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewBeaconType", upnpService.getStateVariable(BeaconTypeStateVariable.NAME));
		}

		/**
		 * Cast and conversion happen before the model call, so a wrongly typed argument leaves the
		 * model unchanged.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			String newBeaconType = (String) _args.get("NewBeaconType");

			model.setBeaconType(StringHolder.toValue(newBeaconType));

			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Read counterpart of SetBeaconType.
	 */
	public static class GetBeaconTypeAction extends AbstractUPnPAction {
		public static final String NAME = "GetBeaconType";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetBeaconTypeAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addOutArg("NewBeaconType", upnpService.getStateVariable(BeaconTypeStateVariable.NAME));
		}

		/**
		 * Returns a one-entry table, or throws NullPointerException from put if the holder's
		 * object is null after the model call.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder newBeaconType = new StringHolder();

			model.getBeaconType(newBeaconType);

			Dictionary _result = new Hashtable();
			_result.put("NewBeaconType", newBeaconType.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Writes the beacon advertisement flag. The argument must arrive as a Boolean; a String such
	 * as "true" fails the cast.
	 */
	public static class SetBeaconAdvertisementAction extends AbstractUPnPAction {
		public static final String NAME = "SetBeaconAdvertisement";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public SetBeaconAdvertisementAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewBeaconAdvertisementEnabled", upnpService
					.getStateVariable(BeaconAdvertisementEnabledStateVariable.NAME));
		}

		/**
		 * The Boolean is converted by BooleanHolder.toValue before reaching
		 * setBeaconAdvertisement, so the model receives the converted form, not the boxed object.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			Boolean newBeaconAdvertisementEnabled = (Boolean) _args.get("NewBeaconAdvertisementEnabled");

			model.setBeaconAdvertisement(BooleanHolder.toValue(newBeaconAdvertisementEnabled));

			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Read counterpart of SetBeaconAdvertisement, with one boolean out-argument.
	 */
	public static class GetBeaconAdvertisementAction extends AbstractUPnPAction {
		public static final String NAME = "GetBeaconAdvertisement";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetBeaconAdvertisementAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addOutArg("NewBeaconAdvertisementEnabled", upnpService
					.getStateVariable(BeaconAdvertisementEnabledStateVariable.NAME));
		}

		/**
		 * The BooleanHolder is created empty, and only the model call can give it a value before
		 * getObject is read.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			BooleanHolder newBeaconAdvertisementEnabled = new BooleanHolder();

			model.getBeaconAdvertisement(newBeaconAdvertisementEnabled);

			Dictionary _result = new Hashtable();
			_result.put("NewBeaconAdvertisementEnabled", newBeaconAdvertisementEnabled.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Turns the radio setting on or off through the model, from a single Boolean in-argument.
	 */
	public static class SetRadioModeAction extends AbstractUPnPAction {
		public static final String NAME = "SetRadioMode";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public SetRadioModeAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewRadioEnabled", upnpService.getStateVariable(RadioEnabledStateVariable.NAME));
		}

		/**
		 * A missing NewRadioEnabled entry is not rejected here; null goes on to
		 * BooleanHolder.toValue and then to the model.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			Boolean newRadioEnabled = (Boolean) _args.get("NewRadioEnabled");

			model.setRadioMode(BooleanHolder.toValue(newRadioEnabled));

			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Read counterpart of SetRadioMode.
	 */
	public static class GetRadioModeAction extends AbstractUPnPAction {
		public static final String NAME = "GetRadioMode";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetRadioModeAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addOutArg("NewRadioEnabled", upnpService.getStateVariable(RadioEnabledStateVariable.NAME));
		}

		/**
		 * Copies the model-filled flag into the reply under NewRadioEnabled.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			BooleanHolder newRadioEnabled = new BooleanHolder();

			model.getRadioMode(newRadioEnabled);

			Dictionary _result = new Hashtable();
			_result.put("NewRadioEnabled", newRadioEnabled.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Writes the location description text through the model.
	 */
	public static class SetLocationDescriptionAction extends AbstractUPnPAction {
		public static final String NAME = "SetLocationDescription";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public SetLocationDescriptionAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewLocationDescription", upnpService.getStateVariable(LocationDescriptionStateVariable.NAME));
		}

		/**
		 * The String cast is the only validation done here; length and content checks, if any, are
		 * left to the model.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			String newLocationDescription = (String) _args.get("NewLocationDescription");

			model.setLocationDescription(StringHolder.toValue(newLocationDescription));

			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Read counterpart of SetLocationDescription.
	 */
	public static class GetLocationDescriptionAction extends AbstractUPnPAction {
		public static final String NAME = "GetLocationDescription";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetLocationDescriptionAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addOutArg("NewLocationDescription", upnpService.getStateVariable(LocationDescriptionStateVariable.NAME));
		}

		/**
		 * One StringHolder, one model call, one reply entry.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder newLocationDescription = new StringHolder();

			model.getLocationDescription(newLocationDescription);

			Dictionary _result = new Hashtable();
			_result.put("NewLocationDescription", newLocationDescription.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Writes the regulatory domain through the model from one String argument.
	 */
	public static class SetRegulatoryDomainAction extends AbstractUPnPAction {
		public static final String NAME = "SetRegulatoryDomain";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public SetRegulatoryDomainAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewRegulatoryDomain", upnpService.getStateVariable(RegulatoryDomainStateVariable.NAME));
		}

		/**
		 * Reads the value under NewRegulatoryDomain and hands it on after StringHolder.toValue.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			String newRegulatoryDomain = (String) _args.get("NewRegulatoryDomain");

			model.setRegulatoryDomain(StringHolder.toValue(newRegulatoryDomain));

			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Read counterpart of SetRegulatoryDomain.
	 */
	public static class GetRegulatoryDomainAction extends AbstractUPnPAction {
		public static final String NAME = "GetRegulatoryDomain";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetRegulatoryDomainAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addOutArg("NewRegulatoryDomain", upnpService.getStateVariable(RegulatoryDomainStateVariable.NAME));
		}

		/**
		 * Reply carries a single NewRegulatoryDomain entry taken from the filled holder.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder newRegulatoryDomain = new StringHolder();

			model.getRegulatoryDomain(newRegulatoryDomain);

			Dictionary _result = new Hashtable();
			_result.put("NewRegulatoryDomain", newRegulatoryDomain.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Reports two ui4 failure counters in one call, each typed by its own variable and carried in
	 * a LongHolder because ui4 values can exceed the int range.
	 */
	public static class GetFailureStatusInfoAction extends AbstractUPnPAction {
		public static final String NAME = "GetFailureStatusInfo";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetFailureStatusInfoAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			// Integrity failures are declared before PSK failures, which is the order the model
			// call below also uses.
			addOutArg("NewTotalIntegrityFailures", upnpService
					.getStateVariable(TotalIntegrityFailuresStateVariable.NAME));
			addOutArg("NewTotalPSKFailures", upnpService.getStateVariable(TotalPSKFailuresStateVariable.NAME));
		}

		/**
		 * The model's parameter order is integrity first and PSK second. Swapping the two holders
		 * would swap the counters in the reply with no error, since both have the same type.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			LongHolder newTotalIntegrityFailures = new LongHolder();
			LongHolder newTotalPSKFailures = new LongHolder();

			model.getFailureStatusInfo(newTotalIntegrityFailures, newTotalPSKFailures);

			Dictionary _result = new Hashtable();
			// If the first put succeeds and the second getObject returns null, the second put
			// throws and the half-filled table is discarded along with it.
			_result.put("NewTotalIntegrityFailures", newTotalIntegrityFailures.getObject());
			_result.put("NewTotalPSKFailures", newTotalPSKFailures.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Sets the channel from one ui1 argument. The value must arrive as an Integer; for example, a
	 * Long 6 for channel 6 fails the cast.
	 */
	public static class SetChannelAction extends AbstractUPnPAction {
		public static final String NAME = "SetChannel";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public SetChannelAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewChannel", upnpService.getStateVariable(ChannelStateVariable.NAME));
		}

		/**
		 * The cast runs before the model call, so an argument of the wrong class never reaches
		 * setChannel.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			Integer newChannel = (Integer) _args.get("NewChannel");

			model.setChannel(IntegerHolder.toValue(newChannel));

			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Returns the current channel together with the possible channels, in one model call that
	 * fills an IntegerHolder and a StringHolder.
	 */
	public static class GetChannelInfoAction extends AbstractUPnPAction {
		public static final String NAME = "GetChannelInfo";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetChannelInfoAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addOutArg("NewChannel", upnpService.getStateVariable(ChannelStateVariable.NAME));
			addOutArg("NewPossibleChannels", upnpService.getStateVariable(PossibleChannelsStateVariable.NAME));
		}

		/**
		 * The two holders have different types, so the channel number and the channel list cannot
		 * be passed to the model in the wrong order without a compile error.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			IntegerHolder newChannel = new IntegerHolder();
			StringHolder newPossibleChannels = new StringHolder();

			model.getChannelInfo(newChannel, newPossibleChannels);

			Dictionary _result = new Hashtable();
			_result.put("NewChannel", newChannel.getObject());
			_result.put("NewPossibleChannels", newPossibleChannels.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Read-only action reporting the channels in use; there is no matching set action.
	 */
	public static class GetChannelsInUseAction extends AbstractUPnPAction {
		public static final String NAME = "GetChannelsInUse";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetChannelsInUseAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addOutArg("NewChannelsInUse", upnpService.getStateVariable(ChannelsInUseStateVariable.NAME));
		}

		/**
		 * Same single-holder pattern: the model fills the StringHolder, and getObject supplies the
		 * NewChannelsInUse entry.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder newChannelsInUse = new StringHolder();

			model.getChannelsInUse(newChannelsInUse);

			Dictionary _result = new Hashtable();
			_result.put("NewChannelsInUse", newChannelsInUse.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Sets seven values in one model call: mode, SSID, BSSID, channel, basic rates, operational
	 * rates and distance from root. Its NewBSSID is typed by the PeerBSSID variable, and NewSSID
	 * and NewChannel share variables with the single-value SSID and channel actions.
	 */
	public static class SetDeviceOperationModeAction extends AbstractUPnPAction {
		public static final String NAME = "SetDeviceOperationMode";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public SetDeviceOperationModeAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			// Each argument is declared against the variable that gives its type. The string names
			// here must match the keys read in invoke one for one.
			addInArg("NewDeviceOperationMode", upnpService.getStateVariable(DeviceOperationModeStateVariable.NAME));
			addInArg("NewSSID", upnpService.getStateVariable(SSIDStateVariable.NAME));
			addInArg("NewBSSID", upnpService.getStateVariable(PeerBSSIDStateVariable.NAME));
			addInArg("NewChannel", upnpService.getStateVariable(ChannelStateVariable.NAME));
			addInArg("NewBasicDataTransmitRates", upnpService
					.getStateVariable(BasicDataTransmitRatesStateVariable.NAME));
			addInArg("NewOperationalDataTransmitRates", upnpService
					.getStateVariable(OperationalDataTransmitRatesStateVariable.NAME));
			addInArg("NewDistanceFromRoot", upnpService.getStateVariable(DistanceFromRootStateVariable.NAME));
		}

		/**
		 * All seven values are read and cast before the model is called, so a ClassCastException
		 * on any of them, for example NewDistanceFromRoot, leaves the model untouched.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			String newDeviceOperationMode = (String) _args.get("NewDeviceOperationMode");
			String newSSID = (String) _args.get("NewSSID");
			String newBSSID = (String) _args.get("NewBSSID");
			Integer newChannel = (Integer) _args.get("NewChannel");
			String newBasicDataTransmitRates = (String) _args.get("NewBasicDataTransmitRates");
			String newOperationalDataTransmitRates = (String) _args.get("NewOperationalDataTransmitRates");
			Integer newDistanceFromRoot = (Integer) _args.get("NewDistanceFromRoot");

			// Argument order follows the declarations above. The two Integer values cannot take a
			// String's place without a compile error, but any two of the five String values could
			// be swapped unnoticed.
			model.setDeviceOperationMode(StringHolder.toValue(newDeviceOperationMode), StringHolder.toValue(newSSID),
					StringHolder.toValue(newBSSID), IntegerHolder.toValue(newChannel),
					StringHolder.toValue(newBasicDataTransmitRates),
					StringHolder.toValue(newOperationalDataTransmitRates), IntegerHolder.toValue(newDistanceFromRoot));

			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Read counterpart of SetDeviceOperationMode, declaring the same seven names as out-arguments
	 * against the same variables.
	 */
	public static class GetDeviceOperationModeAction extends AbstractUPnPAction {
		public static final String NAME = "GetDeviceOperationMode";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetDeviceOperationModeAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addOutArg("NewDeviceOperationMode", upnpService.getStateVariable(DeviceOperationModeStateVariable.NAME));
			addOutArg("NewSSID", upnpService.getStateVariable(SSIDStateVariable.NAME));
			addOutArg("NewBSSID", upnpService.getStateVariable(PeerBSSIDStateVariable.NAME));
			addOutArg("NewChannel", upnpService.getStateVariable(ChannelStateVariable.NAME));
			addOutArg("NewBasicDataTransmitRates", upnpService
					.getStateVariable(BasicDataTransmitRatesStateVariable.NAME));
			addOutArg("NewOperationalDataTransmitRates", upnpService
					.getStateVariable(OperationalDataTransmitRatesStateVariable.NAME));
			addOutArg("NewDistanceFromRoot", upnpService.getStateVariable(DistanceFromRootStateVariable.NAME));
		}

		/**
		 * Seven holders of two kinds, five StringHolders and two IntegerHolders, are filled by a
		 * single model call, so all seven values come from the same read.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder newDeviceOperationMode = new StringHolder();
			StringHolder newSSID = new StringHolder();
			StringHolder newBSSID = new StringHolder();
			IntegerHolder newChannel = new IntegerHolder();
			StringHolder newBasicDataTransmitRates = new StringHolder();
			StringHolder newOperationalDataTransmitRates = new StringHolder();
			IntegerHolder newDistanceFromRoot = new IntegerHolder();

			model.getDeviceOperationMode(newDeviceOperationMode, newSSID, newBSSID, newChannel, newBasicDataTransmitRates,
					newOperationalDataTransmitRates, newDistanceFromRoot);

			// Any null among the seven objects stops the reply at that put with
			// NullPointerException, and the entries already added are discarded.
			Dictionary _result = new Hashtable();
			_result.put("NewDeviceOperationMode", newDeviceOperationMode.getObject());
			_result.put("NewSSID", newSSID.getObject());
			_result.put("NewBSSID", newBSSID.getObject());
			_result.put("NewChannel", newChannel.getObject());
			_result.put("NewBasicDataTransmitRates", newBasicDataTransmitRates.getObject());
			_result.put("NewOperationalDataTransmitRates", newOperationalDataTransmitRates.getObject());
			_result.put("NewDistanceFromRoot", newDistanceFromRoot.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Sets both rate lists at once. NewBasicDataTransmitRates comes first and
	 * NewOperationalDataTransmitRates second, in the declarations, in invoke and in the model
	 * call.
	 */
	public static class SetDataTransmitRatesAction extends AbstractUPnPAction {
		public static final String NAME = "SetDataTransmitRates";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public SetDataTransmitRatesAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewBasicDataTransmitRates", upnpService
					.getStateVariable(BasicDataTransmitRatesStateVariable.NAME));
			addInArg("NewOperationalDataTransmitRates", upnpService
					.getStateVariable(OperationalDataTransmitRatesStateVariable.NAME));
		}

		/**
		 * Both strings are read before the model call, so a cast failure on the second value also
		 * prevents the first from being applied.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			String newBasicDataTransmitRates = (String) _args.get("NewBasicDataTransmitRates");
			String newOperationalDataTransmitRates = (String) _args.get("NewOperationalDataTransmitRates");

			model.setDataTransmitRates(StringHolder.toValue(newBasicDataTransmitRates),
					StringHolder.toValue(newOperationalDataTransmitRates));

			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Returns three rate lists from one model call. Only the possible rates have no setter in this
	 * service.
	 */
	public static class GetDataTransmitRateInfoAction extends AbstractUPnPAction {
		public static final String NAME = "GetDataTransmitRateInfo";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetDataTransmitRateInfoAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addOutArg("NewBasicDataTransmitRates", upnpService
					.getStateVariable(BasicDataTransmitRatesStateVariable.NAME));
			addOutArg("NewOperationalDataTransmitRates", upnpService
					.getStateVariable(OperationalDataTransmitRatesStateVariable.NAME));
			addOutArg("NewPossibleDataTransmitRates", upnpService
					.getStateVariable(PossibleDataTransmitRatesStateVariable.NAME));
		}

		/**
		 * Three StringHolders are passed in declaration order, so the model's parameter order
		 * decides which list lands under which reply key.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder newBasicDataTransmitRates = new StringHolder();
			StringHolder newOperationalDataTransmitRates = new StringHolder();
			StringHolder newPossibleDataTransmitRates = new StringHolder();

			model.getDataTransmitRateInfo(newBasicDataTransmitRates, newOperationalDataTransmitRates,
					newPossibleDataTransmitRates);

			Dictionary _result = new Hashtable();
			_result.put("NewBasicDataTransmitRates", newBasicDataTransmitRates.getObject());
			_result.put("NewOperationalDataTransmitRates", newOperationalDataTransmitRates.getObject());
			_result.put("NewPossibleDataTransmitRates", newPossibleDataTransmitRates.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Writes the automatic rate fallback flag from one Boolean argument.
	 */
	public static class SetAutoRateFallBackModeAction extends AbstractUPnPAction {
		public static final String NAME = "SetAutoRateFallBackMode";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public SetAutoRateFallBackModeAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewAutoRateFallBackEnabled", upnpService
					.getStateVariable(AutoRateFallBackEnabledStateVariable.NAME));
		}

		/**
		 * Same cast-then-convert path as the other boolean setters; the reply is always null.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			Boolean newAutoRateFallBackEnabled = (Boolean) _args.get("NewAutoRateFallBackEnabled");

			model.setAutoRateFallBackMode(BooleanHolder.toValue(newAutoRateFallBackEnabled));

			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Read counterpart of SetAutoRateFallBackMode.
	 */
	public static class GetAutoRateFallBackModeAction extends AbstractUPnPAction {
		public static final String NAME = "GetAutoRateFallBackMode";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetAutoRateFallBackModeAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addOutArg("NewAutoRateFallBackEnabled", upnpService
					.getStateVariable(AutoRateFallBackEnabledStateVariable.NAME));
		}

		/**
		 * Puts the model-filled flag into the reply under NewAutoRateFallBackEnabled.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			BooleanHolder newAutoRateFallBackEnabled = new BooleanHolder();

			model.getAutoRateFallBackMode(newAutoRateFallBackEnabled);

			Dictionary _result = new Hashtable();
			_result.put("NewAutoRateFallBackEnabled", newAutoRateFallBackEnabled.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Reports sent and received byte totals for the whole interface as ui4 values held in
	 * LongHolders.
	 */
	public static class GetByteStatisticsAction extends AbstractUPnPAction {
		public static final String NAME = "GetByteStatistics";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetByteStatisticsAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			// this.addOutArg and the plain addOutArg on the next line call the same inherited
			// method.
			this.addOutArg("NewTotalBytesSent", upnpService.getStateVariable(TotalBytesSentStateVariable.NAME));
			addOutArg("NewTotalBytesReceived", upnpService.getStateVariable(TotalBytesReceivedStateVariable.NAME));
		}

		/**
		 * Sent is filled first and received second, in the model call and in the reply alike.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			LongHolder newTotalBytesSent = new LongHolder();
			LongHolder newTotalBytesReceived = new LongHolder();

			model.getByteStatistics(newTotalBytesSent, newTotalBytesReceived);

			Dictionary _result = new Hashtable();
			_result.put("NewTotalBytesSent", newTotalBytesSent.getObject());
			_result.put("NewTotalBytesReceived", newTotalBytesReceived.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Packet counterpart of GetByteStatistics, with the same two-LongHolder layout.
	 */
	public static class GetPacketStatisticsAction extends AbstractUPnPAction {
		public static final String NAME = "GetPacketStatistics";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetPacketStatisticsAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addOutArg("NewTotalPacketsSent", upnpService.getStateVariable(TotalPacketsSentStateVariable.NAME));
			addOutArg("NewTotalPacketsReceived", upnpService.getStateVariable(TotalPacketsReceivedStateVariable.NAME));
		}

		/**
		 * Returns a two-entry table, or throws NullPointerException if either holder is still null
		 * after the model call.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			LongHolder newTotalPacketsSent = new LongHolder();
			LongHolder newTotalPacketsReceived = new LongHolder();

			model.getPacketStatistics(newTotalPacketsSent, newTotalPacketsReceived);

			Dictionary _result = new Hashtable();
			_result.put("NewTotalPacketsSent", newTotalPacketsSent.getObject());
			_result.put("NewTotalPacketsReceived", newTotalPacketsReceived.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Per-device version of GetByteStatistics. It takes the device MAC address as input and
	 * replies with the same two output names, so a caller can tell the two replies apart only by
	 * the action it invoked.
	 */
	public static class GetByteStatsForAssociatedDevAction extends AbstractUPnPAction {
		public static final String NAME = "GetByteStatsForAssociatedDev";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetByteStatsForAssociatedDevAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewAssociatedDeviceMACAddress", upnpService
					.getStateVariable(AssociatedDeviceMACAddressStateVariable.NAME));
			addOutArg("NewTotalBytesSent", upnpService.getStateVariable(TotalBytesSentStateVariable.NAME));
			addOutArg("NewTotalBytesReceived", upnpService.getStateVariable(TotalBytesReceivedStateVariable.NAME));
		}

		/**
		 * The MAC string is cast and converted before the holders are filled. A missing MAC
		 * reaches the model as whatever StringHolder.toValue makes of null.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			String newAssociatedDeviceMACAddress = (String) _args.get("NewAssociatedDeviceMACAddress");
			LongHolder newTotalBytesSent = new LongHolder();
			LongHolder newTotalBytesReceived = new LongHolder();

			model.getByteStatsForAssociatedDev(StringHolder.toValue(newAssociatedDeviceMACAddress), newTotalBytesSent,
					newTotalBytesReceived);

			Dictionary _result = new Hashtable();
			_result.put("NewTotalBytesSent", newTotalBytesSent.getObject());
			_result.put("NewTotalBytesReceived", newTotalBytesReceived.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Per-device version of GetPacketStatistics, keyed by MAC address in the same way as the byte
	 * variant.
	 */
	public static class GetPacketStatsForAssociatedDevAction extends AbstractUPnPAction {
		public static final String NAME = "GetPacketStatsForAssociatedDev";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetPacketStatsForAssociatedDevAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewAssociatedDeviceMACAddress", upnpService
					.getStateVariable(AssociatedDeviceMACAddressStateVariable.NAME));
			addOutArg("NewTotalPacketsSent", upnpService.getStateVariable(TotalPacketsSentStateVariable.NAME));
			addOutArg("NewTotalPacketsReceived", upnpService.getStateVariable(TotalPacketsReceivedStateVariable.NAME));
		}

		/**
		 * Mixes one plain in-value with two out-holders in a single model call, with the input
		 * first.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			String newAssociatedDeviceMACAddress = (String) _args.get("NewAssociatedDeviceMACAddress");
			LongHolder newTotalPacketsSent = new LongHolder();
			LongHolder newTotalPacketsReceived = new LongHolder();

			model.getPacketStatsForAssociatedDev(StringHolder.toValue(newAssociatedDeviceMACAddress),
					newTotalPacketsSent, newTotalPacketsReceived);

			Dictionary _result = new Hashtable();
			_result.put("NewTotalPacketsSent", newTotalPacketsSent.getObject());
			_result.put("NewTotalPacketsReceived", newTotalPacketsReceived.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Reports the association count as a ui2 value in an IntegerHolder.
	 */
	public static class GetTotalAssociationsAction extends AbstractUPnPAction {
		public static final String NAME = "GetTotalAssociations";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetTotalAssociationsAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addOutArg("NewTotalAssociations", upnpService.getStateVariable(TotalAssociationsStateVariable.NAME));
		}

		/**
		 * One IntegerHolder round trip; the count comes back as the reply's NewTotalAssociations
		 * entry.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			IntegerHolder newTotalAssociations = new IntegerHolder();

			model.getTotalAssociations(newTotalAssociations);

			Dictionary _result = new Hashtable();
			_result.put("NewTotalAssociations", newTotalAssociations.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Looks up one associated device by position. The index argument is typed by the
	 * TotalAssociations variable, so it is a ui2 Integer from 0 to 65535. The reply holds that
	 * device's MAC address, IP address and authentication state.
	 */
	public static class GetGenericAssociatedDeviceInfoAction extends AbstractUPnPAction {
		public static final String NAME = "GetGenericAssociatedDeviceInfo";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetGenericAssociatedDeviceInfoAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewAssociatedDeviceIndex", upnpService.getStateVariable(TotalAssociationsStateVariable.NAME));
			addOutArg("NewAssociatedDeviceMACAddress", upnpService
					.getStateVariable(AssociatedDeviceMACAddressStateVariable.NAME));
			addOutArg("NewAssociatedDeviceIPAddress", upnpService
					.getStateVariable(AssociatedDeviceIPAddressStateVariable.NAME));
			addOutArg("NewAssociatedDeviceAuthState", upnpService
					.getStateVariable(AssociatedDeviceAuthStateStateVariable.NAME));
		}

		/**
		 * The index is the only input; it must arrive as an Integer. What an index at or beyond
		 * the association count returns is decided by the model, not here.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			Integer newAssociatedDeviceIndex = (Integer) _args.get("NewAssociatedDeviceIndex");
			StringHolder newAssociatedDeviceMACAddress = new StringHolder();
			StringHolder newAssociatedDeviceIPAddress = new StringHolder();
			BooleanHolder newAssociatedDeviceAuthState = new BooleanHolder();

			model.getGenericAssociatedDeviceInfo(IntegerHolder.toValue(newAssociatedDeviceIndex),
					newAssociatedDeviceMACAddress, newAssociatedDeviceIPAddress, newAssociatedDeviceAuthState);

			// Three replies from one model call, so the MAC, IP and state in a reply all describe
			// the same lookup.
			Dictionary _result = new Hashtable();
			_result.put("NewAssociatedDeviceMACAddress", newAssociatedDeviceMACAddress.getObject());
			_result.put("NewAssociatedDeviceIPAddress", newAssociatedDeviceIPAddress.getObject());
			_result.put("NewAssociatedDeviceAuthState", newAssociatedDeviceAuthState.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Looks up one device by MAC address instead of by index. The MAC is the input, so the reply
	 * holds only the IP address and the authentication state.
	 */
	public static class GetSpecificAssociatedDeviceInfoAction extends AbstractUPnPAction {
		public static final String NAME = "GetSpecificAssociatedDeviceInfo";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetSpecificAssociatedDeviceInfoAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewAssociatedDeviceMACAddress", upnpService
					.getStateVariable(AssociatedDeviceMACAddressStateVariable.NAME));
			addOutArg("NewAssociatedDeviceIPAddress", upnpService
					.getStateVariable(AssociatedDeviceIPAddressStateVariable.NAME));
			addOutArg("NewAssociatedDeviceAuthState", upnpService
					.getStateVariable(AssociatedDeviceAuthStateStateVariable.NAME));
		}

		/**
		 * The MAC string goes through StringHolder.toValue before the model call, and the two
		 * out-holders are filled by that same call.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			String newAssociatedDeviceMACAddress = (String) _args.get("NewAssociatedDeviceMACAddress");
			StringHolder newAssociatedDeviceIPAddress = new StringHolder();
			BooleanHolder newAssociatedDeviceAuthState = new BooleanHolder();

			model.getSpecificAssociatedDeviceInfo(StringHolder.toValue(newAssociatedDeviceMACAddress),
					newAssociatedDeviceIPAddress, newAssociatedDeviceAuthState);

			Dictionary _result = new Hashtable();
			_result.put("NewAssociatedDeviceIPAddress", newAssociatedDeviceIPAddress.getObject());
			_result.put("NewAssociatedDeviceAuthState", newAssociatedDeviceAuthState.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Per-device lookup by MAC returning four string values: last unicast cipher, last multicast
	 * cipher, 11i authentication mode and last PMK id.
	 */
	public static class GetSpecificAssociatedDev11iInfoAction extends AbstractUPnPAction {
		public static final String NAME = "GetSpecificAssociatedDev11iInfo";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetSpecificAssociatedDev11iInfoAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewAssociatedDeviceMACAddress", upnpService
					.getStateVariable(AssociatedDeviceMACAddressStateVariable.NAME));
			addOutArg("NewLastRequestedUnicastCipher", upnpService
					.getStateVariable(LastRequestedUnicastCipherStateVariable.NAME));
			addOutArg("NewLastRequestedMulticastCipher", upnpService
					.getStateVariable(LastRequestedMulticastCipherStateVariable.NAME));
			addOutArg("NewIEEE11iAuthenticationMode", upnpService
					.getStateVariable(IEEE11iAuthenticationModeStateVariable.NAME));
			addOutArg("NewLastPMKId", upnpService.getStateVariable(LastPMKIdStateVariable.NAME));
		}

		/**
		 * Four StringHolders are passed in reply order, so the model's parameter order alone
		 * decides which value lands under which key.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			String newAssociatedDeviceMACAddress = (String) _args.get("NewAssociatedDeviceMACAddress");
			StringHolder newLastRequestedUnicastCipher = new StringHolder();
			StringHolder newLastRequestedMulticastCipher = new StringHolder();
			StringHolder newIEEE11iAuthenticationMode = new StringHolder();
			StringHolder newLastPMKId = new StringHolder();

			model.getSpecificAssociatedDev11iInfo(StringHolder.toValue(newAssociatedDeviceMACAddress),
					newLastRequestedUnicastCipher, newLastRequestedMulticastCipher, newIEEE11iAuthenticationMode,
					newLastPMKId);

			Dictionary _result = new Hashtable();
			_result.put("NewLastRequestedUnicastCipher", newLastRequestedUnicastCipher.getObject());
			_result.put("NewLastRequestedMulticastCipher", newLastRequestedMulticastCipher.getObject());
			_result.put("NewIEEE11iAuthenticationMode", newIEEE11iAuthenticationMode.getObject());
			_result.put("NewLastPMKId", newLastPMKId.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Writes the authentication service mode from one String argument.
	 */
	public static class SetAuthenticationServiceModeAction extends AbstractUPnPAction {
		public static final String NAME = "SetAuthenticationServiceMode";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public SetAuthenticationServiceModeAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewAuthenticationServiceMode", upnpService
					.getStateVariable(AuthenticationServiceModeStateVariable.NAME));
		}

		/**
		 * Always returns null after a successful model call.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			String newAuthenticationServiceMode = (String) _args.get("NewAuthenticationServiceMode");

			model.setAuthenticationServiceMode(StringHolder.toValue(newAuthenticationServiceMode));

			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Read counterpart of SetAuthenticationServiceMode.
	 */
	public static class GetAuthenticationServiceModeAction extends AbstractUPnPAction {
		public static final String NAME = "GetAuthenticationServiceMode";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetAuthenticationServiceModeAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addOutArg("NewAuthenticationServiceMode", upnpService
					.getStateVariable(AuthenticationServiceModeStateVariable.NAME));
		}

		/**
		 * One StringHolder round trip into a one-entry reply.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder newAuthenticationServiceMode = new StringHolder();

			model.getAuthenticationServiceMode(newAuthenticationServiceMode);

			Dictionary _result = new Hashtable();
			_result.put("NewAuthenticationServiceMode", newAuthenticationServiceMode.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Sets six key values at once: four WEP keys, one pre-shared key and one passphrase. All four
	 * WEP key arguments are typed by the same WEPKey variable.
	 */
	public static class SetSecurityKeysAction extends AbstractUPnPAction {
		public static final String NAME = "SetSecurityKeys";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public SetSecurityKeysAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewWEPKey0", upnpService.getStateVariable(WEPKeyStateVariable.NAME));
			addInArg("NewWEPKey1", upnpService.getStateVariable(WEPKeyStateVariable.NAME));
			addInArg("NewWEPKey2", upnpService.getStateVariable(WEPKeyStateVariable.NAME));
			addInArg("NewWEPKey3", upnpService.getStateVariable(WEPKeyStateVariable.NAME));
			addInArg("NewPreSharedKey", upnpService.getStateVariable(PreSharedKeyStateVariable.NAME));
			addInArg("NewKeyPassphrase", upnpService.getStateVariable(KeyPassphraseStateVariable.NAME));
		}

		/**
		 * All six strings are read and cast before the model call, so one bad argument prevents
		 * every key from being written.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			String newWEPKey0 = (String) _args.get("NewWEPKey0");
			String newWEPKey1 = (String) _args.get("NewWEPKey1");
			String newWEPKey2 = (String) _args.get("NewWEPKey2");
			String newWEPKey3 = (String) _args.get("NewWEPKey3");
			String newPreSharedKey = (String) _args.get("NewPreSharedKey");
			String newKeyPassphrase = (String) _args.get("NewKeyPassphrase");

			// Keys are passed in the order zero to three, then pre-shared key, then passphrase.
			// All six are Strings, so the compiler cannot catch a reordering.
			model.setSecurityKeys(StringHolder.toValue(newWEPKey0), StringHolder.toValue(newWEPKey1),
					StringHolder.toValue(newWEPKey2), StringHolder.toValue(newWEPKey3),
					StringHolder.toValue(newPreSharedKey), StringHolder.toValue(newKeyPassphrase));

			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Read counterpart of SetSecurityKeys with the same six names as out-arguments.
	 */
	public static class GetSecurityKeysAction extends AbstractUPnPAction {
		public static final String NAME = "GetSecurityKeys";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetSecurityKeysAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addOutArg("NewWEPKey0", upnpService.getStateVariable(WEPKeyStateVariable.NAME));
			addOutArg("NewWEPKey1", upnpService.getStateVariable(WEPKeyStateVariable.NAME));
			addOutArg("NewWEPKey2", upnpService.getStateVariable(WEPKeyStateVariable.NAME));
			addOutArg("NewWEPKey3", upnpService.getStateVariable(WEPKeyStateVariable.NAME));
			addOutArg("NewPreSharedKey", upnpService.getStateVariable(PreSharedKeyStateVariable.NAME));
			addOutArg("NewKeyPassphrase", upnpService.getStateVariable(KeyPassphraseStateVariable.NAME));
		}

		/**
		 * Six StringHolders filled by one model call. Each becomes one reply entry, and the first
		 * null object stops the reply with NullPointerException.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder newWEPKey0 = new StringHolder();
			StringHolder newWEPKey1 = new StringHolder();
			StringHolder newWEPKey2 = new StringHolder();
			StringHolder newWEPKey3 = new StringHolder();
			StringHolder newPreSharedKey = new StringHolder();
			StringHolder newKeyPassphrase = new StringHolder();

			model.getSecurityKeys(newWEPKey0, newWEPKey1, newWEPKey2, newWEPKey3, newPreSharedKey, newKeyPassphrase);

			Dictionary _result = new Hashtable();
			_result.put("NewWEPKey0", newWEPKey0.getObject());
			_result.put("NewWEPKey1", newWEPKey1.getObject());
			_result.put("NewWEPKey2", newWEPKey2.getObject());
			_result.put("NewWEPKey3", newWEPKey3.getObject());
			_result.put("NewPreSharedKey", newPreSharedKey.getObject());
			_result.put("NewKeyPassphrase", newKeyPassphrase.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Selects the default WEP key by index. The index is a ui1 Integer, and whether it must point
	 * at one of the four keys is left to the model.
	 */
	public static class SetDefaultWEPKeyIndexAction extends AbstractUPnPAction {
		public static final String NAME = "SetDefaultWEPKeyIndex";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public SetDefaultWEPKeyIndexAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewDefaultWEPKeyIndex", upnpService.getStateVariable(WEPKeyIndexStateVariable.NAME));
		}

		/**
		 * The Integer cast fails for any other numeric class, such as a Long, before the model
		 * call.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			Integer newDefaultWEPKeyIndex = (Integer) _args.get("NewDefaultWEPKeyIndex");

			model.setDefaultWEPKeyIndex(IntegerHolder.toValue(newDefaultWEPKeyIndex));

			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Read counterpart of SetDefaultWEPKeyIndex.
	 */
	public static class GetDefaultWEPKeyIndexAction extends AbstractUPnPAction {
		public static final String NAME = "GetDefaultWEPKeyIndex";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetDefaultWEPKeyIndexAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addOutArg("NewDefaultWEPKeyIndex", upnpService.getStateVariable(WEPKeyIndexStateVariable.NAME));
		}

		/**
		 * The IntegerHolder filled by the model supplies the single NewDefaultWEPKeyIndex entry.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			IntegerHolder newDefaultWEPKeyIndex = new IntegerHolder();

			model.getDefaultWEPKeyIndex(newDefaultWEPKeyIndex);

			Dictionary _result = new Hashtable();
			_result.put("NewDefaultWEPKeyIndex", newDefaultWEPKeyIndex.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Writes one indexed pre-shared key entry: an index, a device MAC address, the key and a
	 * passphrase. The passphrase argument is named NewPSKPassphrase but typed by the KeyPassphrase
	 * variable.
	 */
	public static class SetPreSharedKeyAction extends AbstractUPnPAction {
		public static final String NAME = "SetPreSharedKey";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public SetPreSharedKeyAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewPreSharedKeyIndex", upnpService.getStateVariable(PreSharedKeyIndexStateVariable.NAME));
			addInArg("NewAssociatedDeviceMACAddress", upnpService
					.getStateVariable(AssociatedDeviceMACAddressStateVariable.NAME));
			addInArg("NewPreSharedKey", upnpService.getStateVariable(PreSharedKeyStateVariable.NAME));
			addInArg("NewPSKPassphrase", upnpService.getStateVariable(KeyPassphraseStateVariable.NAME));
		}

		/**
		 * One Integer and three Strings are read before the model call. A missing index reaches
		 * the model as whatever IntegerHolder.toValue makes of null.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			Integer newPreSharedKeyIndex = (Integer) _args.get("NewPreSharedKeyIndex");
			String newAssociatedDeviceMACAddress = (String) _args.get("NewAssociatedDeviceMACAddress");
			String newPreSharedKey = (String) _args.get("NewPreSharedKey");
			String newPSKPassphrase = (String) _args.get("NewPSKPassphrase");

			model.setPreSharedKey(IntegerHolder.toValue(newPreSharedKeyIndex),
					StringHolder.toValue(newAssociatedDeviceMACAddress), StringHolder.toValue(newPreSharedKey),
					StringHolder.toValue(newPSKPassphrase));

			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Reads the pre-shared key entry selected by an index. Unlike most getters, it reads an
	 * in-argument from _args, so a null _args fails here.
	 */
	public static class GetPreSharedKeyAction extends AbstractUPnPAction {
		public static final String NAME = "GetPreSharedKey";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetPreSharedKeyAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewPreSharedKeyIndex", upnpService.getStateVariable(PreSharedKeyIndexStateVariable.NAME));
			addOutArg("NewAssociatedDeviceMACAddress", upnpService
					.getStateVariable(AssociatedDeviceMACAddressStateVariable.NAME));
			addOutArg("NewPreSharedKey", upnpService.getStateVariable(PreSharedKeyStateVariable.NAME));
			addOutArg("NewPSKPassphrase", upnpService.getStateVariable(KeyPassphraseStateVariable.NAME));
		}

		/**
		 * The index is converted and passed first, followed by three holders the model fills for
		 * that entry.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			Integer newPreSharedKeyIndex = (Integer) _args.get("NewPreSharedKeyIndex");
			StringHolder newAssociatedDeviceMACAddress = new StringHolder();
			StringHolder newPreSharedKey = new StringHolder();
			StringHolder newPSKPassphrase = new StringHolder();

			model.getPreSharedKey(IntegerHolder.toValue(newPreSharedKeyIndex), newAssociatedDeviceMACAddress,
					newPreSharedKey, newPSKPassphrase);

			// Reply keys mirror the in-argument names of SetPreSharedKey, apart from the index,
			// which is not echoed back.
			Dictionary _result = new Hashtable();
			_result.put("NewAssociatedDeviceMACAddress", newAssociatedDeviceMACAddress.getObject());
			_result.put("NewPreSharedKey", newPreSharedKey.getObject());
			_result.put("NewPSKPassphrase", newPSKPassphrase.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Sets the basic beacon security pair: encryption modes first, then authentication mode.
	 */
	public static class SetBasBeaconSecurityPropertiesAction extends AbstractUPnPAction {
		public static final String NAME = "SetBasBeaconSecurityProperties";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public SetBasBeaconSecurityPropertiesAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewBasicEncryptionModes", upnpService.getStateVariable(BasicEncryptionModesStateVariable.NAME));
			addInArg("NewBasicAuthenticationMode", upnpService
					.getStateVariable(BasicAuthenticationModeStateVariable.NAME));
		}

		/**
		 * Both values are read before the model call, so either failing cast leaves both
		 * unapplied.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			String newBasicEncryptionModes = (String) _args.get("NewBasicEncryptionModes");
			String newBasicAuthenticationMode = (String) _args.get("NewBasicAuthenticationMode");

			model.setBasBeaconSecurityProperties(StringHolder.toValue(newBasicEncryptionModes),
					StringHolder.toValue(newBasicAuthenticationMode));

			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Read counterpart of the basic beacon security setter, with the same two names.
	 */
	public static class GetBasBeaconSecurityPropertiesAction extends AbstractUPnPAction {
		public static final String NAME = "GetBasBeaconSecurityProperties";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetBasBeaconSecurityPropertiesAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addOutArg("NewBasicEncryptionModes", upnpService.getStateVariable(BasicEncryptionModesStateVariable.NAME));
			addOutArg("NewBasicAuthenticationMode", upnpService
					.getStateVariable(BasicAuthenticationModeStateVariable.NAME));
		}

		/**
		 * Two StringHolders filled together, giving a two-entry reply.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder newBasicEncryptionModes = new StringHolder();
			StringHolder newBasicAuthenticationMode = new StringHolder();

			model.getBasBeaconSecurityProperties(newBasicEncryptionModes, newBasicAuthenticationMode);

			Dictionary _result = new Hashtable();
			_result.put("NewBasicEncryptionModes", newBasicEncryptionModes.getObject());
			_result.put("NewBasicAuthenticationMode", newBasicAuthenticationMode.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Sets the WPA beacon security pair in the same order as the basic variant: encryption modes,
	 * then authentication mode.
	 */
	public static class SetWPABeaconSecurityPropertiesAction extends AbstractUPnPAction {
		public static final String NAME = "SetWPABeaconSecurityProperties";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public SetWPABeaconSecurityPropertiesAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewWPAEncryptionModes", upnpService.getStateVariable(WPAEncryptionModesStateVariable.NAME));
			addInArg("NewWPAAuthenticationMode", upnpService.getStateVariable(WPAAuthenticationModeStateVariable.NAME));
		}

		/**
		 * Same two-string read and single model call as the basic beacon setter.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			String newWPAEncryptionModes = (String) _args.get("NewWPAEncryptionModes");
			String newWPAAuthenticationMode = (String) _args.get("NewWPAAuthenticationMode");

			model.setWPABeaconSecurityProperties(StringHolder.toValue(newWPAEncryptionModes),
					StringHolder.toValue(newWPAAuthenticationMode));

			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Read counterpart of the WPA beacon security setter.
	 */
	public static class GetWPABeaconSecurityPropertiesAction extends AbstractUPnPAction {
		public static final String NAME = "GetWPABeaconSecurityProperties";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public GetWPABeaconSecurityPropertiesAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addOutArg("NewWPAEncryptionModes", upnpService.getStateVariable(WPAEncryptionModesStateVariable.NAME));
			addOutArg("NewWPAAuthenticationMode", upnpService.getStateVariable(WPAAuthenticationModeStateVariable.NAME));
		}

		/**
		 * Encryption modes are filled and put first, then the authentication mode.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder newWPAEncryptionModes = new StringHolder();
			StringHolder newWPAAuthenticationMode = new StringHolder();

			model.getWPABeaconSecurityProperties(newWPAEncryptionModes, newWPAAuthenticationMode);

			Dictionary _result = new Hashtable();
			_result.put("NewWPAEncryptionModes", newWPAEncryptionModes.getObject());
			_result.put("NewWPAAuthenticationMode", newWPAAuthenticationMode.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Sets the 11i beacon security pair. Its authentication mode variable is the same one
	 * GetSpecificAssociatedDev11iInfo reports per device.
	 */
	public static class Set11iBeaconSecurityPropertiesAction extends AbstractUPnPAction {
		public static final String NAME = "Set11iBeaconSecurityProperties";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public Set11iBeaconSecurityPropertiesAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addInArg("NewIEEE11iEncryptionModes", upnpService
					.getStateVariable(IEEE11iEncryptionModesStateVariable.NAME));
			addInArg("NewIEEE11iAuthenticationMode", upnpService
					.getStateVariable(IEEE11iAuthenticationModeStateVariable.NAME));
		}

		/**
		 * Reads both strings, then makes one model call; the reply is always null.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			String newIEEE11iEncryptionModes = (String) _args.get("NewIEEE11iEncryptionModes");
			String newIEEE11iAuthenticationMode = (String) _args.get("NewIEEE11iAuthenticationMode");

			model.set11iBeaconSecurityProperties(StringHolder.toValue(newIEEE11iEncryptionModes),
					StringHolder.toValue(newIEEE11iAuthenticationMode));

			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Read counterpart of the 11i beacon security setter.
	 */
	public static class Get11iBeaconSecurityPropertiesAction extends AbstractUPnPAction {
		public static final String NAME = "Get11iBeaconSecurityProperties";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public Get11iBeaconSecurityPropertiesAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
			addOutArg("NewIEEE11iEncryptionModes", upnpService
					.getStateVariable(IEEE11iEncryptionModesStateVariable.NAME));
			addOutArg("NewIEEE11iAuthenticationMode", upnpService
					.getStateVariable(IEEE11iAuthenticationModeStateVariable.NAME));
		}

		/**
		 * Two holders filled by one model call, so both reply values come from the same read.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder newIEEE11iEncryptionModes = new StringHolder();
			StringHolder newIEEE11iAuthenticationMode = new StringHolder();

			model.get11iBeaconSecurityProperties(newIEEE11iEncryptionModes, newIEEE11iAuthenticationMode);

			Dictionary _result = new Hashtable();
			_result.put("NewIEEE11iEncryptionModes", newIEEE11iEncryptionModes.getObject());
			_result.put("NewIEEE11iAuthenticationMode", newIEEE11iAuthenticationMode.getObject());
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Argument-free action that forwards to the model's factory reset. It declares no arguments,
	 * so it needs no registered variable.
	 */
	public static class FactoryDefaultResetAction extends AbstractUPnPAction {
		public static final String NAME = "FactoryDefaultReset";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public FactoryDefaultResetAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		/**
		 * Never reads _args, so any dictionary, even null, is accepted. The reply is always null,
		 * and any exception from the model passes straight out.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			model.factoryDefaultReset();

			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}

	/**
	 * Argument-free action that forwards to the model's authentication reset, built like
	 * FactoryDefaultResetAction.
	 */
	public static class ResetAuthenticationAction extends AbstractUPnPAction {
		public static final String NAME = "ResetAuthentication";

		WLANConfigurationModel model;

		private final WLANConfiguration wlanConfiguration;

		public ResetAuthenticationAction(WLANConfiguration wlanConfiguration, UPnPService upnpService,
				WLANConfigurationModel model) {
			super(upnpService, NAME, "");
			this.wlanConfiguration = wlanConfiguration;
			this.model = model;
		}

		/**
		 * Ignores its input, makes one model call and returns null.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			model.resetAuthentication();

			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		@Override
		public void start(BundleContext context) throws Exception {
		}

		@Override
		public void stop(BundleContext context) throws Exception {
		}
	}
}
