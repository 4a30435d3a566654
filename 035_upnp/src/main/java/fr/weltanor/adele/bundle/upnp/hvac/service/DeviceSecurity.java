/*
 * Publishes a UPnP device-security service whose every state variable and action delegates to one
 * shared DeviceSecurityModel. The constructor registers thirteen state variables by name and then
 * twenty-one actions, and each action declares its in and out arguments against those variables.
 * When called, an action's invoke pulls its inputs from the argument Dictionary by name, casts
 * them and hands them to the matching model method. Values the model writes into holder objects
 * are copied into a new Hashtable under the out-argument names. State variables hold no value
 * themselves: getValue asks the model on each call, and the four A_ARG_TYPE ones only supply
 * argument types.
 */
package fr.weltanor.adele.bundle.upnp.hvac.service;

import fr.weltanor.adele.bundle.upnp.hvac.model.DeviceSecurityModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.ByteArrayHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

import it.cnr.isti.niche.osgi.upnp.util.UPnPStateVariableDescriptor;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

/**
 * Service object built once per device; its stateVariables and actions maps, both filled in the
 * constructor, describe everything it offers. Adding an operation therefore means writing a nested
 * class and also adding its map entry here.
 */
public class DeviceSecurity extends AbstractUPnPService {
	
	/**
	 * Model given at construction; the constructor passes the same instance to every variable and
	 * action, so they all read and change one shared state.
	 */
	private DeviceSecurityModel model;
	
	/**
	 * The device, id, type and version go unchanged to the superclass. A null model is not checked
	 * here and would only surface later, as a NullPointerException from the first getValue or
	 * invoke that dereferences it.
	 */
	public DeviceSecurity(UPnPDevice upnpDevice, String serviceId, String serviceType, String version, DeviceSecurityModel model) {
		super(upnpDevice, serviceId, serviceType, version);
		this.model = model;
		// The map keys must match the names the actions look up below, for example "TotalACLSize"
		// in GetACLSizesAction, and the name each variable passes to its own superclass
		// constructor.
		stateVariables = new HashMap();
		// Each variable receives this service twice, once as DeviceSecurity and once as
		// UPnPService, plus the shared model.
		stateVariables.put("NumberOfOwners", new NumberOfOwnersStateVariable(this, this, model));
		stateVariables.put("LifetimeSequenceBase", new LifetimeSequenceBaseStateVariable(this, this, model));
		stateVariables.put("TimeHint", new TimeHintStateVariable(this, this, model));
		stateVariables.put("TotalACLSize", new TotalACLSizeStateVariable(this, this, model));
		stateVariables.put("FreeACLSize", new FreeACLSizeStateVariable(this, this, model));
		stateVariables.put("TotalOwnerListSize", new TotalOwnerListSizeStateVariable(this, this, model));
		stateVariables.put("FreeOwnerListSize", new FreeOwnerListSizeStateVariable(this, this, model));
		stateVariables.put("TotalCertCacheSize", new TotalCertCacheSizeStateVariable(this, this, model));
		stateVariables.put("FreeCertCacheSize", new FreeCertCacheSizeStateVariable(this, this, model));
		// The four A_ARG_TYPE entries carry no model value; they exist so that action arguments
		// have a declared type to point at.
		stateVariables.put("A_ARG_TYPE_string", new A_ARG_TYPE_stringStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_base64", new A_ARG_TYPE_base64StateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_int", new A_ARG_TYPE_intStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_boolean", new A_ARG_TYPE_booleanStateVariable(this, this, model));
		// Built only after every state variable is registered, because each action constructor
		// resolves its argument types through getStateVariable on this service using the key
		// strings above.
		actions = new HashMap();
		actions.put("GetPublicKeys", new GetPublicKeysAction(this, this, model));
		actions.put("GetAlgorithmsAndProtocols", new GetAlgorithmsAndProtocolsAction(this, this, model));
		actions.put("GetACLSizes", new GetACLSizesAction(this, this, model));
		actions.put("CacheCertificate", new CacheCertificateAction(this, this, model));
		actions.put("SetTimeHint", new SetTimeHintAction(this, this, model));
		actions.put("GetLifetimeSequenceBase", new GetLifetimeSequenceBaseAction(this, this, model));
		actions.put("SetSessionKeys", new SetSessionKeysAction(this, this, model));
		actions.put("ExpireSessionKeys", new ExpireSessionKeysAction(this, this, model));
		actions.put("DecryptAndExecute", new DecryptAndExecuteAction(this, this, model));
		actions.put("TakeOwnership", new TakeOwnershipAction(this, this, model));
		actions.put("GetDefinedPermissions", new GetDefinedPermissionsAction(this, this, model));
		actions.put("GetDefinedProfiles", new GetDefinedProfilesAction(this, this, model));
		actions.put("ReadACL", new ReadACLAction(this, this, model));
		actions.put("WriteACL", new WriteACLAction(this, this, model));
		actions.put("AddACLEntry", new AddACLEntryAction(this, this, model));
		actions.put("DeleteACLEntry", new DeleteACLEntryAction(this, this, model));
		actions.put("ReplaceACLEntry", new ReplaceACLEntryAction(this, this, model));
		// FactorySecurityReset is the only action registered here with neither in nor out
		// arguments.
		actions.put("FactorySecurityReset", new FactorySecurityResetAction(this, this, model));
		actions.put("GrantOwnership", new GrantOwnershipAction(this, this, model));
		actions.put("RevokeOwnership", new RevokeOwnershipAction(this, this, model));
		actions.put("ListOwners", new ListOwnersAction(this, this, model));
	}
	
	/**
	 * Exposes the owner count as a UPnP i4 (four-byte signed integer) value read live from the
	 * model; ListOwnersAction also types its ArgNumberOfOwners output with this variable.
	 */
	public static class NumberOfOwnersStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
	
		/**
		 * NAME and DATATYPE repeat the literals given to the superclass constructor below; nothing
		 * links them, so renaming or retyping the variable means changing both.
		 */
		public static final String NAME = "NumberOfOwners";
		public static final String DATATYPE = "i4";
	
		private DeviceSecurityModel model;
		/**
		 * Back-reference to the owning service, taken as its own parameter next to upnpService
		 * even though every constructor call in this file passes the same object for both.
		 */
		private final DeviceSecurity deviceSecurity;

		
		public NumberOfOwnersStateVariable(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			// The five nulls and two trues go straight to AbstractUPnPStateVariable; every
			// non-A_ARG_TYPE variable in this file passes this same pattern, while the A_ARG_TYPE
			// ones pass false for the first boolean.
			super(upnpService, "NumberOfOwners", "i4", null, null, null, null, null, true, true);
			this.deviceSecurity = deviceSecurity;
			this.model = model;
		}
	
		/**
		 * Empty lifecycle hook: the variable owns nothing of its own, since its value comes from
		 * the model on each read.
		 */
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
		/**
		 * Not cached: each call goes to the model, so the result is whatever the model reports at
		 * that moment.
		 */
		public Object getValue() {
			return model.getNumberOfOwnersStateVariableValue();
		}
	
	}
	
	/**
	 * String-typed variable mirroring the model's lifetime sequence base;
	 * GetLifetimeSequenceBaseAction types its output with this variable rather than with
	 * A_ARG_TYPE_string.
	 */
	public static class LifetimeSequenceBaseStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
	
		public static final String NAME = "LifetimeSequenceBase";
		public static final String DATATYPE = "string";
	
		private DeviceSecurityModel model;
		private final DeviceSecurity deviceSecurity;

		
		public LifetimeSequenceBaseStateVariable(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "LifetimeSequenceBase", "string", null, null, null, null, null, true, true);
			this.deviceSecurity = deviceSecurity;
			this.model = model;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
		/**
		 * The value here and the one GetLifetimeSequenceBaseAction returns come from two different
		 * model methods, getLifetimeSequenceBaseStateVariableValue and getLifetimeSequenceBase, so
		 * keeping them in step is up to the model.
		 */
		public Object getValue() {
			return model.getLifetimeSequenceBaseStateVariableValue();
		}
	
	}
	
	/**
	 * String-typed time hint; SetTimeHintAction types its only input with this variable.
	 */
	public static class TimeHintStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
	
		public static final String NAME = "TimeHint";
		public static final String DATATYPE = "string";
	
		private DeviceSecurityModel model;
		private final DeviceSecurity deviceSecurity;

		
		public TimeHintStateVariable(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "TimeHint", "string", null, null, null, null, null, true, true);
			this.deviceSecurity = deviceSecurity;
			this.model = model;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
		/**
		 * Read back through the model's own getter, so a SetTimeHint call shows up here only
		 * through whatever the model keeps from it.
		 */
		public Object getValue() {
			return model.getTimeHintStateVariableValue();
		}
	
	}
	
	/**
	 * i4 value from the model's total-ACL-size getter; also the type of GetACLSizesAction's
	 * ArgTotalACLSize output.
	 */
	public static class TotalACLSizeStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
	
		public static final String NAME = "TotalACLSize";
		public static final String DATATYPE = "i4";
	
		private DeviceSecurityModel model;
		private final DeviceSecurity deviceSecurity;

		
		public TotalACLSizeStateVariable(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "TotalACLSize", "i4", null, null, null, null, null, true, true);
			this.deviceSecurity = deviceSecurity;
			this.model = model;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
		public Object getValue() {
			return model.getTotalACLSizeStateVariableValue();
		}
	
	}
	
	/**
	 * One of six size variables that GetACLSizesAction uses to type its outputs. That action gets
	 * its numbers from a single model.getACLSizes call, whereas this getValue uses a separate
	 * per-variable getter.
	 */
	public static class FreeACLSizeStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
	
		public static final String NAME = "FreeACLSize";
		public static final String DATATYPE = "i4";
	
		private DeviceSecurityModel model;
		private final DeviceSecurity deviceSecurity;

		
		public FreeACLSizeStateVariable(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "FreeACLSize", "i4", null, null, null, null, null, true, true);
			this.deviceSecurity = deviceSecurity;
			this.model = model;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
		/**
		 * Free and total ACL sizes are read independently, so two reads in a row may reflect
		 * different model moments if the model changes in between.
		 */
		public Object getValue() {
			return model.getFreeACLSizeStateVariableValue();
		}
	
	}
	
	/**
	 * i4 owner-list size from the model, paired with FreeOwnerListSizeStateVariable in the same
	 * way as the ACL pair above.
	 */
	public static class TotalOwnerListSizeStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
	
		public static final String NAME = "TotalOwnerListSize";
		public static final String DATATYPE = "i4";
	
		private DeviceSecurityModel model;
		private final DeviceSecurity deviceSecurity;

		
		public TotalOwnerListSizeStateVariable(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "TotalOwnerListSize", "i4", null, null, null, null, null, true, true);
			this.deviceSecurity = deviceSecurity;
			this.model = model;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
		public Object getValue() {
			return model.getTotalOwnerListSizeStateVariableValue();
		}
	
	}
	
	/**
	 * i4 free owner-list size; typed output for GetACLSizesAction's ArgFreeOwnerListSize.
	 */
	public static class FreeOwnerListSizeStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
	
		public static final String NAME = "FreeOwnerListSize";
		public static final String DATATYPE = "i4";
	
		private DeviceSecurityModel model;
		private final DeviceSecurity deviceSecurity;

		
		public FreeOwnerListSizeStateVariable(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "FreeOwnerListSize", "i4", null, null, null, null, null, true, true);
			this.deviceSecurity = deviceSecurity;
			this.model = model;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
		public Object getValue() {
			return model.getFreeOwnerListSizeStateVariableValue();
		}
	
	}
	
	/**
	 * i4 certificate-cache total from the model; CacheCertificateAction feeds the model, but this
	 * variable only reports what the model's getter returns.
	 */
	public static class TotalCertCacheSizeStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
	
		public static final String NAME = "TotalCertCacheSize";
		public static final String DATATYPE = "i4";
	
		private DeviceSecurityModel model;
		private final DeviceSecurity deviceSecurity;

		
		public TotalCertCacheSizeStateVariable(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "TotalCertCacheSize", "i4", null, null, null, null, null, true, true);
			this.deviceSecurity = deviceSecurity;
			this.model = model;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
		public Object getValue() {
			return model.getTotalCertCacheSizeStateVariableValue();
		}
	
	}
	
	/**
	 * i4 free certificate-cache size, the last of the six size variables used by
	 * GetACLSizesAction.
	 */
	public static class FreeCertCacheSizeStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
	
		public static final String NAME = "FreeCertCacheSize";
		public static final String DATATYPE = "i4";
	
		private DeviceSecurityModel model;
		private final DeviceSecurity deviceSecurity;

		
		public FreeCertCacheSizeStateVariable(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "FreeCertCacheSize", "i4", null, null, null, null, null, true, true);
			this.deviceSecurity = deviceSecurity;
			this.model = model;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
		public Object getValue() {
			return model.getFreeCertCacheSizeStateVariableValue();
		}
	
	}
	
	/**
	 * Argument-type carrier with no value of its own; many string inputs and outputs here, such as
	 * KeyArg, Certificates and ACL, are declared against it.
	 */
	public static class A_ARG_TYPE_stringStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
	
		public static final String NAME = "A_ARG_TYPE_string";
		public static final String DATATYPE = "string";
	
		private DeviceSecurityModel model;
		private final DeviceSecurity deviceSecurity;

		
		public A_ARG_TYPE_stringStateVariable(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			// Differs from the named variables only in passing false as the first boolean to the
			// superclass.
			super(upnpService, "A_ARG_TYPE_string", "string", null, null, null, null, null, false, true);
			this.deviceSecurity = deviceSecurity;
			this.model = model;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
		/**
		 * Always null: nothing in this class stores a value, so a read returns null whatever
		 * actions have passed through.
		 */
		public Object getValue() {
			return null;
		}
	
	}
	
	/**
	 * Type of every binary argument here: bulk keys, ciphertext, request, reply, IVs, HMAC value
	 * and key hashes. The invoke methods cast such arguments to byte[], so the dictionary must
	 * already hold them as byte arrays.
	 */
	public static class A_ARG_TYPE_base64StateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
	
		public static final String NAME = "A_ARG_TYPE_base64";
		public static final String DATATYPE = "bin.base64";
	
		private DeviceSecurityModel model;
		private final DeviceSecurity deviceSecurity;

		
		public A_ARG_TYPE_base64StateVariable(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			// Registered with the same flags as A_ARG_TYPE_string; only the name and the
			// bin.base64 data type differ.
			super(upnpService, "A_ARG_TYPE_base64", "bin.base64", null, null, null, null, null, false, true);
			this.deviceSecurity = deviceSecurity;
			this.model = model;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
		public Object getValue() {
			return null;
		}
	
	}
	
	/**
	 * Type of CPKeyID, DeviceKeyID and Index; the invoke methods that read these cast them to
	 * Integer, so an int-typed value must arrive boxed.
	 */
	public static class A_ARG_TYPE_intStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
	
		public static final String NAME = "A_ARG_TYPE_int";
		public static final String DATATYPE = "i4";
	
		private DeviceSecurityModel model;
		private final DeviceSecurity deviceSecurity;

		
		public A_ARG_TYPE_intStateVariable(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "A_ARG_TYPE_int", "i4", null, null, null, null, null, false, true);
			this.deviceSecurity = deviceSecurity;
			this.model = model;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
		public Object getValue() {
			return null;
		}
	
	}
	
	/**
	 * Boolean argument type, registered with the same flags as the other A_ARG_TYPE variables;
	 * getValue returns null like theirs.
	 */
	public static class A_ARG_TYPE_booleanStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
	
		public static final String NAME = "A_ARG_TYPE_boolean";
		public static final String DATATYPE = "boolean";
	
		private DeviceSecurityModel model;
		private final DeviceSecurity deviceSecurity;

		
		public A_ARG_TYPE_booleanStateVariable(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "A_ARG_TYPE_boolean", "boolean", null, null, null, null, null, false, true);
			this.deviceSecurity = deviceSecurity;
			this.model = model;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
		public Object getValue() {
			return null;
		}
	
	}
	
	/**
	 * Output-only action: invoke never reads args, so it works with an empty or even null
	 * dictionary, and the key text comes back under KeyArg.
	 */
	public static class GetPublicKeysAction extends AbstractUPnPAction {
	
		/**
		 * Package-private, unlike the state variables' private model field, so other classes in
		 * this package can read or replace it.
		 */
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public GetPublicKeysAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			// Every action in this file passes an empty string as the third superclass argument.
			super(upnpService, "GetPublicKeys", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
			// Looks up A_ARG_TYPE_string by name, which is why the service constructor registers
			// state variables before actions.
			addOutArg("KeyArg", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			// The model fills this holder instead of returning a value; a new holder per call
			// keeps separate invocations from sharing output.
			StringHolder keyArg = new StringHolder();
			model.getPublicKeys(keyArg);
			Dictionary result = new Hashtable();
			// Hashtable rejects null values, so if getObject returns null this put throws
			// NullPointerException and the action fails.
			result.put("KeyArg", keyArg.getObject());
			// After the put above the table always has one entry, so this returns it; the null
			// branch only matters for actions with no outputs.
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}
	
	/**
	 * Same shape as GetPublicKeysAction, returning the model's supported string under Supported.
	 */
	public static class GetAlgorithmsAndProtocolsAction extends AbstractUPnPAction {
	
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public GetAlgorithmsAndProtocolsAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "GetAlgorithmsAndProtocols", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
			addOutArg("Supported", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			StringHolder supported = new StringHolder();
			// An exception from the model leaves invoke before any table is built, so the caller
			// sees the exception and no partial result.
			model.getAlgorithmsAndProtocols(supported);
			Dictionary result = new Hashtable();
			result.put("Supported", supported.getObject());
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}
	
	/**
	 * Returns six sizes in one call. Unlike the matching state variables, which each query their
	 * own getter, this action takes all six from one getACLSizes call, so they are produced
	 * together.
	 */
	public static class GetACLSizesAction extends AbstractUPnPAction {
	
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public GetACLSizesAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "GetACLSizes", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
			// Each output is typed by the size variable of the same meaning rather than by
			// A_ARG_TYPE_int.
			addOutArg("ArgTotalACLSize", upnpService.getStateVariable("TotalACLSize"));
			addOutArg("ArgFreeACLSize", upnpService.getStateVariable("FreeACLSize"));
			addOutArg("ArgTotalOwnerListSize", upnpService.getStateVariable("TotalOwnerListSize"));
			addOutArg("ArgFreeOwnerListSize", upnpService.getStateVariable("FreeOwnerListSize"));
			addOutArg("ArgTotalCertCacheSize", upnpService.getStateVariable("TotalCertCacheSize"));
			addOutArg("ArgFreeCertCacheSize", upnpService.getStateVariable("FreeCertCacheSize"));
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			IntegerHolder argTotalACLSize = new IntegerHolder();
			IntegerHolder argFreeACLSize = new IntegerHolder();
			IntegerHolder argTotalOwnerListSize = new IntegerHolder();
			IntegerHolder argFreeOwnerListSize = new IntegerHolder();
			IntegerHolder argTotalCertCacheSize = new IntegerHolder();
			IntegerHolder argFreeCertCacheSize = new IntegerHolder();
			// The holders are passed by position; all six are IntegerHolders, so swapping two,
			// such as total and free ACL size, would compile and exchange the values.
			model.getACLSizes(argTotalACLSize, argFreeACLSize, argTotalOwnerListSize, argFreeOwnerListSize, argTotalCertCacheSize, argFreeCertCacheSize);
			Dictionary result = new Hashtable();
			result.put("ArgTotalACLSize", argTotalACLSize.getObject());
			result.put("ArgFreeACLSize", argFreeACLSize.getObject());
			result.put("ArgTotalOwnerListSize", argTotalOwnerListSize.getObject());
			result.put("ArgFreeOwnerListSize", argFreeOwnerListSize.getObject());
			result.put("ArgTotalCertCacheSize", argTotalCertCacheSize.getObject());
			result.put("ArgFreeCertCacheSize", argFreeCertCacheSize.getObject());
			// Six puts leave six entries, so the result table is always returned, never null.
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}
	
	/**
	 * Input-only action: passes the certificate text to the model and returns null, because
	 * nothing is put into the result table.
	 */
	public static class CacheCertificateAction extends AbstractUPnPAction {
	
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public CacheCertificateAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "CacheCertificate", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("Certificates", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			// A missing argument gives null from Dictionary.get; a non-String value throws
			// ClassCastException here before the model is reached.
			String certificates = (String) args.get("Certificates");
			model.cacheCertificate(StringHolder.toValue(certificates));
			Dictionary result = new Hashtable();
			// The table is empty, so this yields null: callers of actions without outputs get
			// null, not an empty dictionary.
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}
	
	/**
	 * Input-only action whose single argument is typed by the TimeHint state variable, not the
	 * generic string type.
	 */
	public static class SetTimeHintAction extends AbstractUPnPAction {
	
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public SetTimeHintAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "SetTimeHint", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("ArgTimeHint", upnpService.getStateVariable("TimeHint"));
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			// The key must equal the in-argument name declared in the constructor; the two
			// literals are separate strings, so renaming one alone leaves this read returning
			// null.
			String argTimeHint = (String) args.get("ArgTimeHint");
			model.setTimeHint(StringHolder.toValue(argTimeHint));
			Dictionary result = new Hashtable();
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}
	
	/**
	 * Output-only action returning the model's sequence base under ArgLifetimeSequenceBase, typed
	 * by the LifetimeSequenceBase variable.
	 */
	public static class GetLifetimeSequenceBaseAction extends AbstractUPnPAction {
	
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public GetLifetimeSequenceBaseAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "GetLifetimeSequenceBase", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
			addOutArg("ArgLifetimeSequenceBase", upnpService.getStateVariable("LifetimeSequenceBase"));
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			StringHolder argLifetimeSequenceBase = new StringHolder();
			// Uses the model's action method, not the getter behind
			// LifetimeSequenceBaseStateVariable.getValue.
			model.getLifetimeSequenceBase(argLifetimeSequenceBase);
			Dictionary result = new Hashtable();
			result.put("ArgLifetimeSequenceBase", argLifetimeSequenceBase.getObject());
			// One entry after the put, so the table is returned.
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}
	
	/**
	 * Four inputs and two outputs: the model receives both byte arrays, the algorithm name and the
	 * CPKeyID, and writes a DeviceKeyID and a SequenceBase into holders.
	 */
	public static class SetSessionKeysAction extends AbstractUPnPAction {
	
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public SetSessionKeysAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "SetSessionKeys", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
			// The declaration order here matches the order invoke passes the values to
			// model.setSessionKeys.
			addInArg("EncipheredBulkKey", upnpService.getStateVariable("A_ARG_TYPE_base64"));
			addInArg("BulkAlgorithm", upnpService.getStateVariable("A_ARG_TYPE_string"));
			addInArg("Ciphertext", upnpService.getStateVariable("A_ARG_TYPE_base64"));
			addInArg("CPKeyID", upnpService.getStateVariable("A_ARG_TYPE_int"));
			addOutArg("DeviceKeyID", upnpService.getStateVariable("A_ARG_TYPE_int"));
			addOutArg("SequenceBase", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			// Both base64-typed inputs must already be byte arrays in the dictionary; a String
			// there fails this cast with ClassCastException.
			byte[] encipheredBulkKey = (byte[]) args.get("EncipheredBulkKey");
			String bulkAlgorithm = (String) args.get("BulkAlgorithm");
			byte[] ciphertext = (byte[]) args.get("Ciphertext");
			// Read as a boxed Integer, so a missing CPKeyID arrives as null and is handed to
			// IntegerHolder.toValue as is.
			Integer cPKeyID = (Integer) args.get("CPKeyID");
			IntegerHolder deviceKeyID = new IntegerHolder();
			StringHolder sequenceBase = new StringHolder();
			// Inputs go by value through the toValue helpers and outputs by reference through the
			// two holders, which the model fills before returning.
			model.setSessionKeys(ByteArrayHolder.toValue(encipheredBulkKey),
			    StringHolder.toValue(bulkAlgorithm), ByteArrayHolder
			        .toValue(ciphertext), IntegerHolder.toValue(cPKeyID),
			    deviceKeyID, sequenceBase);
			Dictionary result = new Hashtable();
			result.put("DeviceKeyID", deviceKeyID.getObject());
			result.put("SequenceBase", sequenceBase.getObject());
			// Two entries after the puts, so the non-null result is returned.
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}
	
	/**
	 * Input-only: takes a DeviceKeyID, named and typed like the DeviceKeyID output of
	 * SetSessionKeysAction, and returns null.
	 */
	public static class ExpireSessionKeysAction extends AbstractUPnPAction {
	
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public ExpireSessionKeysAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "ExpireSessionKeys", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("DeviceKeyID", upnpService.getStateVariable("A_ARG_TYPE_int"));
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			// Cast to Integer; a missing argument passes null on to IntegerHolder.toValue and then
			// to the model.
			Integer deviceKeyID = (Integer) args.get("DeviceKeyID");
			model.expireSessionKeys(IntegerHolder.toValue(deviceKeyID));
			Dictionary result = new Hashtable();
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}
	
	/**
	 * Takes a key id plus Request and InIV byte arrays and returns Reply and OutIV byte arrays;
	 * all four binary values share the A_ARG_TYPE_base64 type.
	 */
	public static class DecryptAndExecuteAction extends AbstractUPnPAction {
	
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public DecryptAndExecuteAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "DecryptAndExecute", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("DeviceKeyID", upnpService.getStateVariable("A_ARG_TYPE_int"));
			addInArg("Request", upnpService.getStateVariable("A_ARG_TYPE_base64"));
			addInArg("InIV", upnpService.getStateVariable("A_ARG_TYPE_base64"));
			addOutArg("Reply", upnpService.getStateVariable("A_ARG_TYPE_base64"));
			addOutArg("OutIV", upnpService.getStateVariable("A_ARG_TYPE_base64"));
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			Integer deviceKeyID = (Integer) args.get("DeviceKeyID");
			byte[] request = (byte[]) args.get("Request");
			byte[] inIV = (byte[]) args.get("InIV");
			ByteArrayHolder reply = new ByteArrayHolder();
			ByteArrayHolder outIV = new ByteArrayHolder();
			// Argument order is key id, request, InIV, then the reply and OutIV holders; request
			// and InIV are both byte[], so swapping them would still compile.
			model.decryptAndExecute(IntegerHolder.toValue(deviceKeyID), ByteArrayHolder.toValue(request), ByteArrayHolder.toValue(inIV), reply, outIV);
			Dictionary result = new Hashtable();
			result.put("Reply", reply.getObject());
			result.put("OutIV", outIV.getObject());
			// Both outputs are put before this check, so a successful call always returns a
			// two-entry table.
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}
	
	/**
	 * Input-only: an HMAC algorithm name and an encrypted HMAC value go to model.takeOwnership. A
	 * refusal by the model can reach the caller only as an exception, since invoke otherwise
	 * returns null.
	 */
	public static class TakeOwnershipAction extends AbstractUPnPAction {
	
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public TakeOwnershipAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "TakeOwnership", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("HMACAlgorithm", upnpService.getStateVariable("A_ARG_TYPE_string"));
			addInArg("EncryptedHMACValue", upnpService.getStateVariable("A_ARG_TYPE_base64"));
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			String hMACAlgorithm = (String) args.get("HMACAlgorithm");
			byte[] encryptedHMACValue = (byte[]) args.get("EncryptedHMACValue");
			// The string goes through StringHolder.toValue and the byte array through
			// ByteArrayHolder.toValue, matching their declared argument types.
			model.takeOwnership(StringHolder.toValue(hMACAlgorithm), ByteArrayHolder.toValue(encryptedHMACValue));
			Dictionary result = new Hashtable();
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}
	
	/**
	 * Output-only: the model writes the defined permissions as one string into the holder,
	 * returned under Permissions.
	 */
	public static class GetDefinedPermissionsAction extends AbstractUPnPAction {
	
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public GetDefinedPermissionsAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "GetDefinedPermissions", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
			addOutArg("Permissions", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			StringHolder permissions = new StringHolder();
			model.getDefinedPermissions(permissions);
			Dictionary result = new Hashtable();
			result.put("Permissions", permissions.getObject());
			// Single entry, so the table is returned.
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}
	
	/**
	 * Output-only twin of GetDefinedPermissionsAction, returning the model's profiles string under
	 * Profiles.
	 */
	public static class GetDefinedProfilesAction extends AbstractUPnPAction {
	
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public GetDefinedProfilesAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "GetDefinedProfiles", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
			addOutArg("Profiles", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			StringHolder profiles = new StringHolder();
			model.getDefinedProfiles(profiles);
			Dictionary result = new Hashtable();
			result.put("Profiles", profiles.getObject());
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}
	
	/**
	 * Returns two strings, Version and ACL, from one readACL call; WriteACLAction takes the same
	 * pair as input.
	 */
	public static class ReadACLAction extends AbstractUPnPAction {
	
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public ReadACLAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "ReadACL", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
			addOutArg("Version", upnpService.getStateVariable("A_ARG_TYPE_string"));
			addOutArg("ACL", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			StringHolder version = new StringHolder();
			StringHolder aCL = new StringHolder();
			// The order of the holders matters: version first, then ACL; both are StringHolders,
			// so swapping them would compile.
			model.readACL(version, aCL);
			Dictionary result = new Hashtable();
			result.put("Version", version.getObject());
			result.put("ACL", aCL.getObject());
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}
	
	/**
	 * Sends a version string and the full ACL text to the model and returns the version the model
	 * writes into newVersion.
	 */
	public static class WriteACLAction extends AbstractUPnPAction {
	
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public WriteACLAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "WriteACL", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("Version", upnpService.getStateVariable("A_ARG_TYPE_string"));
			addInArg("ACL", upnpService.getStateVariable("A_ARG_TYPE_string"));
			addOutArg("NewVersion", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			String version = (String) args.get("Version");
			String aCL = (String) args.get("ACL");
			StringHolder newVersion = new StringHolder();
			// Version and ACL are both strings passed by position, so their order here must match
			// the model's parameters.
			model.writeACL(StringHolder.toValue(version), StringHolder.toValue(aCL), newVersion);
			Dictionary result = new Hashtable();
			result.put("NewVersion", newVersion.getObject());
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}
	
	/**
	 * Input-only: one entry string with no version argument, unlike DeleteACLEntryAction and
	 * ReplaceACLEntryAction, which also take TargetACLVersion and return NewACLVersion.
	 */
	public static class AddACLEntryAction extends AbstractUPnPAction {
	
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public AddACLEntryAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "AddACLEntry", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("Entry", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			String entry = (String) args.get("Entry");
			// Returns null after the model call; the caller gets no version back from this action.
			model.addACLEntry(StringHolder.toValue(entry));
			Dictionary result = new Hashtable();
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}
	
	/**
	 * Passes a target version string and an integer index to the model and returns the new version
	 * string the model writes.
	 */
	public static class DeleteACLEntryAction extends AbstractUPnPAction {
	
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public DeleteACLEntryAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "DeleteACLEntry", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("TargetACLVersion", upnpService.getStateVariable("A_ARG_TYPE_string"));
			addInArg("Index", upnpService.getStateVariable("A_ARG_TYPE_int"));
			addOutArg("NewACLVersion", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			String targetACLVersion = (String) args.get("TargetACLVersion");
			// Index is declared i4 through A_ARG_TYPE_int and must arrive as an Integer; another
			// numeric type fails this cast.
			Integer index = (Integer) args.get("Index");
			StringHolder newACLVersion = new StringHolder();
			// No range check on the index happens here; whatever bounds apply are the model's.
			model.deleteACLEntry(StringHolder.toValue(targetACLVersion), IntegerHolder.toValue(index), newACLVersion);
			Dictionary result = new Hashtable();
			result.put("NewACLVersion", newACLVersion.getObject());
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}
	
	/**
	 * Like DeleteACLEntryAction with one more input, the replacement entry string.
	 */
	public static class ReplaceACLEntryAction extends AbstractUPnPAction {
	
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public ReplaceACLEntryAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "ReplaceACLEntry", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("TargetACLVersion", upnpService.getStateVariable("A_ARG_TYPE_string"));
			addInArg("Index", upnpService.getStateVariable("A_ARG_TYPE_int"));
			addInArg("Entry", upnpService.getStateVariable("A_ARG_TYPE_string"));
			addOutArg("NewACLVersion", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			String targetACLVersion = (String) args.get("TargetACLVersion");
			Integer index = (Integer) args.get("Index");
			String entry = (String) args.get("Entry");
			StringHolder newACLVersion = new StringHolder();
			// Order is version, index, entry, then the output holder; version and entry are both
			// strings, so mixing them up would still compile.
			model.replaceACLEntry(StringHolder.toValue(targetACLVersion), IntegerHolder.toValue(index), StringHolder.toValue(entry), newACLVersion);
			Dictionary result = new Hashtable();
			result.put("NewACLVersion", newACLVersion.getObject());
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}
	
	/**
	 * No arguments in or out: invoke ignores args entirely and always returns null, so a null
	 * dictionary is accepted.
	 */
	public static class FactorySecurityResetAction extends AbstractUPnPAction {
	
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public FactorySecurityResetAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "FactorySecurityReset", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			// All reset work is the model's; an exception it throws propagates out of invoke
			// unchanged.
			model.factorySecurityReset();
			Dictionary result = new Hashtable();
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}
	
	/**
	 * Same two inputs as RevokeOwnershipAction, HashAlgorithm and KeyHash; the two differ only in
	 * which model method receives them.
	 */
	public static class GrantOwnershipAction extends AbstractUPnPAction {
	
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public GrantOwnershipAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "GrantOwnership", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("HashAlgorithm", upnpService.getStateVariable("A_ARG_TYPE_string"));
			addInArg("KeyHash", upnpService.getStateVariable("A_ARG_TYPE_base64"));
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			String hashAlgorithm = (String) args.get("HashAlgorithm");
			byte[] keyHash = (byte[]) args.get("KeyHash");
			// The hash algorithm is a string and the key hash a byte array, converted separately
			// before the model call.
			model.grantOwnership(StringHolder.toValue(hashAlgorithm), ByteArrayHolder.toValue(keyHash));
			Dictionary result = new Hashtable();
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}
	
	/**
	 * Input-only mirror of GrantOwnershipAction that sends the same pair to model.revokeOwnership.
	 */
	public static class RevokeOwnershipAction extends AbstractUPnPAction {
	
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public RevokeOwnershipAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "RevokeOwnership", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("HashAlgorithm", upnpService.getStateVariable("A_ARG_TYPE_string"));
			addInArg("KeyHash", upnpService.getStateVariable("A_ARG_TYPE_base64"));
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			String hashAlgorithm = (String) args.get("HashAlgorithm");
			byte[] keyHash = (byte[]) args.get("KeyHash");
			// Returns null afterwards; success is signalled only by the absence of an exception.
			model.revokeOwnership(StringHolder.toValue(hashAlgorithm), ByteArrayHolder.toValue(keyHash));
			Dictionary result = new Hashtable();
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}
	
	/**
	 * Returns an owner count typed by the NumberOfOwners variable and the owner list as a string,
	 * both from one listOwners call.
	 */
	public static class ListOwnersAction extends AbstractUPnPAction {
	
		DeviceSecurityModel model;
	
		private final DeviceSecurity deviceSecurity;

		
		public ListOwnersAction(DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "ListOwners", "");
			this.deviceSecurity = deviceSecurity;
			this.model = model;
			addOutArg("ArgNumberOfOwners", upnpService.getStateVariable("NumberOfOwners"));
			addOutArg("Owners", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}
	
		public Dictionary invoke(Dictionary args) throws Exception {
			IntegerHolder argNumberOfOwners = new IntegerHolder();
			StringHolder owners = new StringHolder();
			// Count and list come from the same model call, while NumberOfOwnersStateVariable
			// reads its count through a separate getter.
			model.listOwners(argNumberOfOwners, owners);
			Dictionary result = new Hashtable();
			result.put("ArgNumberOfOwners", argNumberOfOwners.getObject());
			result.put("Owners", owners.getObject());
			// Two entries are always present here, so the table itself is returned.
			return result.isEmpty() ? null : result;
		}
	
		public void start(BundleContext context) throws Exception {
		}
	
		public void stop(BundleContext context) throws Exception {
		}
	
	}

}
