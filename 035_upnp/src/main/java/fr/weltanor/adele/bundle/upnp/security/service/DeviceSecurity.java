/*
 * Publishes a device-security UPnP service under OSGi by forwarding variable reads and action
 * calls to one DeviceSecurityModel. The constructor fills the inherited stateVariables and actions
 * maps with nested objects keyed by UPnP name, and all of them share that model. Named variables
 * ask the model on every getValue, while the four A_ARG_TYPE variables return null and give action
 * arguments their types. Each invoke casts its inputs from the incoming Dictionary and unwraps
 * them with holder toValue calls. It then lets the model fill fresh holders for outputs and copies
 * those into a Hashtable. Variables are registered first, since action constructors look them up
 * by name.
 */
package fr.weltanor.adele.bundle.upnp.security.service;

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
 * The stateVariables and actions maps are assigned only in the constructor below. Every nested
 * class is static and reaches the service and the model through its constructor arguments.
 */
public class DeviceSecurity extends AbstractUPnPService {

	/**
	 * One model instance is handed to every nested variable and action, so they all read and write
	 * through the same object.
	 */
	private DeviceSecurityModel model;

	/**
	 * Every getValue and invoke below dereferences the model, so a null model is accepted here but
	 * throws NullPointerException on first use. HashMap.put silently replaces an entry with a
	 * duplicate key; every key used in this constructor is distinct.
	 */
	public DeviceSecurity(UPnPDevice upnpDevice, String serviceId, String serviceType, String version, DeviceSecurityModel model) {
		super(upnpDevice, serviceId, serviceType, version);
		this.model = model;
		//State Variables
		stateVariables = new HashMap<>();
		// Each state variable receives this twice, once typed as DeviceSecurity and once as
		// UPnPService. The literal key matches the class's NAME constant, and action constructors
		// later ask for the variable by this same literal.
		stateVariables.put("NumberOfOwners", 
			new NumberOfOwnersStateVariable(this, this, model));
		stateVariables.put("LifetimeSequenceBase", 
			new LifetimeSequenceBaseStateVariable(this, this, model));
		stateVariables.put("TimeHint", 
			new TimeHintStateVariable(this, this, model));
		stateVariables.put("TotalACLSize", 
			new TotalACLSizeStateVariable(this, this, model));
		stateVariables.put("FreeACLSize", 
			new FreeACLSizeStateVariable(this, this, model));
		stateVariables.put("TotalOwnerListSize", 
			new TotalOwnerListSizeStateVariable(this, this, model));
		stateVariables.put("FreeOwnerListSize", 
			new FreeOwnerListSizeStateVariable(this, this, model));
		stateVariables.put("TotalCertCacheSize", 
			new TotalCertCacheSizeStateVariable(this, this, model));
		stateVariables.put("FreeCertCacheSize", 
			new FreeCertCacheSizeStateVariable(this, this, model));
		
		// These four differ from the nine above in two ways: they pass false rather than true as
		// the ninth superclass argument, and their getValue returns null. Actions use them to type
		// arguments that have no named variable of their own.
		stateVariables.put("A_ARG_TYPE_string", 
			new A_ARG_TYPE_stringStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_base64", 
			new A_ARG_TYPE_base64StateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_int", 
			new A_ARG_TYPE_intStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_boolean", 
			new A_ARG_TYPE_booleanStateVariable(this, this, model));

		//Actions
		actions = new HashMap<>();
		// Built only after all thirteen variables are in place. Each action constructor calls
		// getStateVariable with keys registered above, so renaming a key there means renaming it
		// in those lookups as well.
		actions.put("GetPublicKeys", 
			new GetPublicKeysAction(this, this, model));
		actions.put("GetAlgorithmsAndProtocols", 
			new GetAlgorithmsAndProtocolsAction(this, this, model));
		actions.put("GetACLSizes", 
			new GetACLSizesAction(this, this, model));
		actions.put("CacheCertificate", 
			new CacheCertificateAction(this, this, model));
		actions.put("SetTimeHint", 
			new SetTimeHintAction(this, this, model));
		actions.put("GetLifetimeSequenceBase", 
			new GetLifetimeSequenceBaseAction(this, this, model));
		actions.put("SetSessionKeys", 
			new SetSessionKeysAction(this, this, model));
		actions.put("ExpireSessionKeys", 
			new ExpireSessionKeysAction(this, this, model));
		actions.put("DecryptAndExecute", 
			new DecryptAndExecuteAction(this, this, model));
		actions.put("TakeOwnership", 
			new TakeOwnershipAction(this, this, model));
		actions.put("GetDefinedPermissions", 
			new GetDefinedPermissionsAction(this, this, model));
		actions.put("GetDefinedProfiles", 
			new GetDefinedProfilesAction(this, this, model));
		actions.put("ReadACL", 
			new ReadACLAction(this, this, model));
		actions.put("WriteACL", 
			new WriteACLAction(this, this, model));
		actions.put("AddACLEntry", 
			new AddACLEntryAction(this, this, model));
		actions.put("DeleteACLEntry", 
			new DeleteACLEntryAction(this, this, model));
		actions.put("ReplaceACLEntry", 
			new ReplaceACLEntryAction(this, this, model));
		// This is the only action that declares no argument in either direction; its invoke calls
		// the model and returns null.
		actions.put("FactorySecurityReset", 
			new FactorySecurityResetAction(this, this, model));
		actions.put("GrantOwnership", 
			new GrantOwnershipAction(this, this, model));
		actions.put("RevokeOwnership", 
			new RevokeOwnershipAction(this, this, model));
		actions.put("ListOwners", 
			new ListOwnersAction(this, this, model));
	}

	/**
	 * Exposes the owner count as an i4 value read from the model. ListOwners also uses this
	 * variable to type its ArgNumberOfOwners output, though it gets that count from a different
	 * model method.
	 */
	public static class NumberOfOwnersStateVariable 
		extends AbstractUPnPStateVariable
		implements UPnPStateVariableDescriptor {

		public static final String NAME = "NumberOfOwners";
		/**
		 * In the OSGi UPnP API an i4 value is carried as an Integer.
		 */
		public static final String DATATYPE = "i4";

		private DeviceSecurityModel model;
        /**
         * Refers to the same object as the upnpService argument, typed as the concrete service.
         */
        private final DeviceSecurity deviceSecurity;

		public NumberOfOwnersStateVariable(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			// Only the service, name and data type are supplied. AbstractUPnPStateVariable gives
			// meaning to the five null slots and the two boolean flags, and every named variable
			// in this class passes true for both flags.
			super(upnpService, 
				NAME, 
				DATATYPE, 
				null, 
				null, 
				null, 
				null,
				null, 
				true, 
				true);
            this.deviceSecurity = deviceSecurity;
			this.model = model;
		}

		/**
		 * The lifecycle hooks are empty, so starting or stopping the bundle leaves the variable as
		 * it is, still reading the model.
		 */
		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			// Nothing is cached: each call goes back to the model, so the reported value follows
			// the model's current state.
			return model.getNumberOfOwnersStateVariableValue();
		} 
	}

	/**
	 * This string variable is read through getLifetimeSequenceBaseStateVariableValue.
	 * GetLifetimeSequenceBase fills its output, typed by this variable, through
	 * getLifetimeSequenceBase, so the variable and the action reach the value by two separate
	 * model calls.
	 */
	public static class LifetimeSequenceBaseStateVariable 
		extends AbstractUPnPStateVariable
		implements UPnPStateVariableDescriptor {

		public static final String NAME = "LifetimeSequenceBase";
		public static final String DATATYPE = "string";

		private DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public LifetimeSequenceBaseStateVariable(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, 
				NAME, 
				DATATYPE, 
				null, 
				null, 
				null, 
				null,
				null, 
				true, 
				true);
            this.deviceSecurity = deviceSecurity;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			// Returned exactly as the model gives it. With DATATYPE string, OSGi UPnP carries the
			// value as a String.
			return model.getLifetimeSequenceBaseStateVariableValue();
		} 
	}

	/**
	 * SetTimeHint takes the type of its ArgTimeHint input from this variable, so that input is a
	 * string.
	 */
	public static class TimeHintStateVariable 
		extends AbstractUPnPStateVariable
		implements UPnPStateVariableDescriptor {

		public static final String NAME = "TimeHint";
		public static final String DATATYPE = "string";

		private DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public TimeHintStateVariable(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, 
				NAME, 
				DATATYPE, 
				null, 
				null, 
				null, 
				null,
				null, 
				true, 
				true);
            this.deviceSecurity = deviceSecurity;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			// Read back from the model, so a value set through SetTimeHint shows up here only if
			// the model stores it.
			return model.getTimeHintStateVariableValue();
		} 
	}

	/**
	 * The first of six i4 size variables, each read from its own model getter. GetACLSizes uses
	 * all six to type its outputs but fills them from a single getACLSizes call.
	 */
	public static class TotalACLSizeStateVariable 
		extends AbstractUPnPStateVariable
		implements UPnPStateVariableDescriptor {

		public static final String NAME = "TotalACLSize";
		public static final String DATATYPE = "i4";

		private DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public TotalACLSizeStateVariable(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, 
				NAME, 
				DATATYPE, 
				null, 
				null, 
				null, 
				null,
				null, 
				true, 
				true);
            this.deviceSecurity = deviceSecurity;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return model.getTotalACLSizeStateVariableValue();
		} 
	}

	/**
	 * Pairs with TotalACLSize, but the two are read independently, so a reader polling both
	 * variables sees them at two different moments. The single model call behind GetACLSizes does
	 * not split them this way.
	 */
	public static class FreeACLSizeStateVariable 
		extends AbstractUPnPStateVariable
		implements UPnPStateVariableDescriptor {

		public static final String NAME = "FreeACLSize";
		public static final String DATATYPE = "i4";

		private DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public FreeACLSizeStateVariable(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, 
				NAME, 
				DATATYPE, 
				null, 
				null, 
				null, 
				null,
				null, 
				true, 
				true);
            this.deviceSecurity = deviceSecurity;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return model.getFreeACLSizeStateVariableValue();
		} 
	}

	/**
	 * Owner-list capacity, typed as i4 and read on demand. GetACLSizes types its
	 * ArgTotalOwnerListSize output with this variable.
	 */
	public static class TotalOwnerListSizeStateVariable 
		extends AbstractUPnPStateVariable
		implements UPnPStateVariableDescriptor {

		public static final String NAME = "TotalOwnerListSize";
		public static final String DATATYPE = "i4";

		private DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public TotalOwnerListSizeStateVariable(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, 
				NAME, 
				DATATYPE, 
				null, 
				null, 
				null, 
				null,
				null, 
				true, 
				true);
            this.deviceSecurity = deviceSecurity;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return model.getTotalOwnerListSizeStateVariableValue();
		} 
	}

	/**
	 * Read from getFreeOwnerListSizeStateVariableValue on each call; it also types the
	 * ArgFreeOwnerListSize output of GetACLSizes.
	 */
	public static class FreeOwnerListSizeStateVariable 
		extends AbstractUPnPStateVariable
		implements UPnPStateVariableDescriptor {

		public static final String NAME = "FreeOwnerListSize";
		public static final String DATATYPE = "i4";

		private DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public FreeOwnerListSizeStateVariable(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, 
				NAME, 
				DATATYPE, 
				null, 
				null, 
				null, 
				null,
				null, 
				true, 
				true);
            this.deviceSecurity = deviceSecurity;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return model.getFreeOwnerListSizeStateVariableValue();
		} 
	}

	/**
	 * Certificate cache capacity as an i4. It types ArgTotalCertCacheSize in GetACLSizes.
	 */
	public static class TotalCertCacheSizeStateVariable 
		extends AbstractUPnPStateVariable
		implements UPnPStateVariableDescriptor {

		public static final String NAME = "TotalCertCacheSize";
		public static final String DATATYPE = "i4";

		private DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public TotalCertCacheSizeStateVariable(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, 
				NAME, 
				DATATYPE, 
				null, 
				null, 
				null, 
				null,
				null, 
				true, 
				true);
            this.deviceSecurity = deviceSecurity;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return model.getTotalCertCacheSizeStateVariableValue();
		} 
	}

	/**
	 * The last of the six size variables; it types ArgFreeCertCacheSize in GetACLSizes and is read
	 * from its own model getter.
	 */
	public static class FreeCertCacheSizeStateVariable 
		extends AbstractUPnPStateVariable
		implements UPnPStateVariableDescriptor {

		public static final String NAME = "FreeCertCacheSize";
		public static final String DATATYPE = "i4";

		private DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public FreeCertCacheSizeStateVariable(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, 
				NAME, 
				DATATYPE, 
				null, 
				null, 
				null, 
				null,
				null, 
				true, 
				true);
            this.deviceSecurity = deviceSecurity;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return model.getFreeCertCacheSizeStateVariableValue();
		} 
	}

	/**
	 * A generic string argument type. Inputs and outputs from KeyArg to Owners reference it, while
	 * getValue below reports no value.
	 */
	public static class A_ARG_TYPE_stringStateVariable 
		extends AbstractUPnPStateVariable
		implements UPnPStateVariableDescriptor {

		public static final String NAME = "A_ARG_TYPE_string";
		public static final String DATATYPE = "string";

		private DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public A_ARG_TYPE_stringStateVariable(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			// The ninth argument is false here, unlike in the named variables; the tenth stays
			// true.
			super(upnpService, 
				NAME, 
				DATATYPE, 
				null, 
				null, 
				null, 
				null,
				null, 
				false, 
				true);
            this.deviceSecurity = deviceSecurity;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			// Always null: the variable holds no state of its own and is referenced in this class
			// as an argument type.
			return null;
		} 
	}

	/**
	 * Types the byte-array arguments of SetSessionKeys, DecryptAndExecute, TakeOwnership,
	 * GrantOwnership and RevokeOwnership.
	 */
	public static class A_ARG_TYPE_base64StateVariable 
		extends AbstractUPnPStateVariable
		implements UPnPStateVariableDescriptor {

		public static final String NAME = "A_ARG_TYPE_base64";
		/**
		 * OSGi UPnP carries bin.base64 values as byte[], which is why those actions cast these
		 * arguments to byte[].
		 */
		public static final String DATATYPE = "bin.base64";

		private DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public A_ARG_TYPE_base64StateVariable(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, 
				NAME, 
				DATATYPE, 
				null, 
				null, 
				null, 
				null,
				null, 
				false, 
				true);
            this.deviceSecurity = deviceSecurity;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			// Null for the same reason as the other argument-type variables.
			return null;
		} 
	}

	/**
	 * Types CPKeyID and DeviceKeyID in the session-key actions and Index in the ACL entry actions.
	 */
	public static class A_ARG_TYPE_intStateVariable 
		extends AbstractUPnPStateVariable
		implements UPnPStateVariableDescriptor {

		public static final String NAME = "A_ARG_TYPE_int";
		/**
		 * Because this is i4, the actions cast arguments of this type to Integer.
		 */
		public static final String DATATYPE = "i4";

		private DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public A_ARG_TYPE_intStateVariable(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, 
				NAME, 
				DATATYPE, 
				null, 
				null, 
				null, 
				null,
				null, 
				false, 
				true);
            this.deviceSecurity = deviceSecurity;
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
	 * Declared with the boolean data type. Like the other argument-type variables, its getValue
	 * returns null.
	 */
	public static class A_ARG_TYPE_booleanStateVariable 
		extends AbstractUPnPStateVariable
		implements UPnPStateVariableDescriptor {

		public static final String NAME = "A_ARG_TYPE_boolean";
		public static final String DATATYPE = "boolean";

		private DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public A_ARG_TYPE_booleanStateVariable(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, 
				NAME, 
				DATATYPE, 
				null, 
				null, 
				null, 
				null,
				null, 
				false, 
				true);
            this.deviceSecurity = deviceSecurity;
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
	 * Takes no inputs and returns one string, KeyArg, produced by model.getPublicKeys.
	 */
	public static class GetPublicKeysAction 
		extends AbstractUPnPAction {

		/**
		 * Package-private in every action, while the state variables keep their model field
		 * private.
		 */
		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public GetPublicKeysAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			// The action name here equals the key used for it in the actions map. The third
			// argument is empty in every action in this class.
			super(upnpService, "GetPublicKeys", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
			// invoke puts its result under this same name, so a rename has to change both places.
			addOutArg("KeyArg", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}

		/**
		 * _args is never read. The model writes into a fresh StringHolder, and the holder's object
		 * becomes the KeyArg value.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder keyArg = new StringHolder();

			model.getPublicKeys(keyArg);

			Dictionary _result = new Hashtable();
			// Hashtable rejects null values. If the model leaves the holder's object null, this
			// put throws NullPointerException and no result is returned.
			_result.put("KeyArg", keyArg.getObject());
			// One entry has already been put, so the empty check cannot be true here; it returns
			// null only for actions that put nothing.
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Same shape as GetPublicKeys: no inputs and one string output, Supported, filled by
	 * model.getAlgorithmsAndProtocols.
	 */
	public static class GetAlgorithmsAndProtocolsAction 
		extends AbstractUPnPAction {

		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public GetAlgorithmsAndProtocolsAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "GetAlgorithmsAndProtocols", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
			addOutArg("Supported", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder supported = new StringHolder();

			// Any exception the model throws leaves invoke before a result map is built, since
			// invoke declares throws Exception.
			model.getAlgorithmsAndProtocols(supported);

			Dictionary _result = new Hashtable();
			_result.put("Supported", supported.getObject());
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Returns six i4 sizes from one model call. Each output is typed by the matching named size
	 * variable rather than by A_ARG_TYPE_int.
	 */
	public static class GetACLSizesAction 
		extends AbstractUPnPAction {

		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public GetACLSizesAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "GetACLSizes", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
			// Output names add an Arg prefix to the variable names; for example, ArgFreeACLSize is
			// typed by FreeACLSize.
			addOutArg("ArgTotalACLSize", upnpService.getStateVariable("TotalACLSize"));
			addOutArg("ArgFreeACLSize", upnpService.getStateVariable("FreeACLSize"));
			addOutArg("ArgTotalOwnerListSize", upnpService.getStateVariable("TotalOwnerListSize"));
			addOutArg("ArgFreeOwnerListSize", upnpService.getStateVariable("FreeOwnerListSize"));
			addOutArg("ArgTotalCertCacheSize", upnpService.getStateVariable("TotalCertCacheSize"));
			addOutArg("ArgFreeCertCacheSize", upnpService.getStateVariable("FreeCertCacheSize"));
		}

		/**
		 * Six fresh IntegerHolders go to getACLSizes in a fixed order: total then free, for the
		 * ACL, the owner list and the certificate cache in turn. All six share one type, so
		 * swapping two arguments would swap those outputs without any compile error.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			IntegerHolder argTotalACLSize = new IntegerHolder();
			IntegerHolder argFreeACLSize = new IntegerHolder();
			IntegerHolder argTotalOwnerListSize = new IntegerHolder();
			IntegerHolder argFreeOwnerListSize = new IntegerHolder();
			IntegerHolder argTotalCertCacheSize = new IntegerHolder();
			IntegerHolder argFreeCertCacheSize = new IntegerHolder();

			model.getACLSizes(argTotalACLSize, argFreeACLSize, argTotalOwnerListSize, argFreeOwnerListSize, argTotalCertCacheSize, argFreeCertCacheSize);

			Dictionary _result = new Hashtable();
			// Each holder's object is copied under its Arg name. A holder left with a null object
			// makes its put throw NullPointerException, and the entries already put are lost with
			// the map.
			_result.put("ArgTotalACLSize", argTotalACLSize.getObject());
			_result.put("ArgFreeACLSize", argFreeACLSize.getObject());
			_result.put("ArgTotalOwnerListSize", argTotalOwnerListSize.getObject());
			_result.put("ArgFreeOwnerListSize", argFreeOwnerListSize.getObject());
			_result.put("ArgTotalCertCacheSize", argTotalCertCacheSize.getObject());
			_result.put("ArgFreeCertCacheSize", argFreeCertCacheSize.getObject());
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * One string input, Certificates, is passed to the model; the action has no output.
	 */
	public static class CacheCertificateAction 
		extends AbstractUPnPAction {

		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public CacheCertificateAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "CacheCertificate", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("Certificates", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			// The cast throws ClassCastException if Certificates arrives as something other than a
			// String. An absent key yields null, which is handed to StringHolder.toValue as is.
			String certificates = (String) _args.get("Certificates");
			model.cacheCertificate(StringHolder.toValue(certificates));
			Dictionary _result = new Hashtable();
			// Nothing was put, so invoke returns null once cacheCertificate completes.
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Passes a time hint to the model. Its one input is typed by the TimeHint variable, not by
	 * A_ARG_TYPE_string.
	 */
	public static class SetTimeHintAction 
		extends AbstractUPnPAction {

		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public SetTimeHintAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "SetTimeHint", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("ArgTimeHint", upnpService.getStateVariable("TimeHint"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			String argTimeHint = (String) _args.get("ArgTimeHint");
			// Only the unwrapped value reaches the model. No output holder is passed, so the
			// action reports nothing back.
			model.setTimeHint(StringHolder.toValue(argTimeHint));
			Dictionary _result = new Hashtable();
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Returns the lifetime sequence base through model.getLifetimeSequenceBase. Its output is
	 * typed by the LifetimeSequenceBase variable.
	 */
	public static class GetLifetimeSequenceBaseAction 
		extends AbstractUPnPAction {

		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public GetLifetimeSequenceBaseAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "GetLifetimeSequenceBase", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
			addOutArg("ArgLifetimeSequenceBase", upnpService.getStateVariable("LifetimeSequenceBase"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder argLifetimeSequenceBase = new StringHolder();

			model.getLifetimeSequenceBase(argLifetimeSequenceBase);

			Dictionary _result = new Hashtable();
			// This put throws NullPointerException if the holder still carries null.
			_result.put("ArgLifetimeSequenceBase", argLifetimeSequenceBase.getObject());
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Takes four inputs and returns two outputs. An enciphered bulk key, its algorithm name,
	 * ciphertext and CPKeyID go to the model, which returns a DeviceKeyID and a SequenceBase.
	 */
	public static class SetSessionKeysAction 
		extends AbstractUPnPAction {

		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public SetSessionKeysAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "SetSessionKeys", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
			// Both byte inputs use A_ARG_TYPE_base64, so they arrive as byte[]. CPKeyID and
			// DeviceKeyID use A_ARG_TYPE_int and arrive as Integer.
			addInArg("EncipheredBulkKey", upnpService.getStateVariable("A_ARG_TYPE_base64"));
			addInArg("BulkAlgorithm", upnpService.getStateVariable("A_ARG_TYPE_string"));
			addInArg("Ciphertext", upnpService.getStateVariable("A_ARG_TYPE_base64"));
			addInArg("CPKeyID", upnpService.getStateVariable("A_ARG_TYPE_int"));
			addOutArg("DeviceKeyID", upnpService.getStateVariable("A_ARG_TYPE_int"));
			addOutArg("SequenceBase", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}

		/**
		 * All four casts run before the model call, so one mistyped argument raises
		 * ClassCastException before the model sees anything.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			byte[] encipheredBulkKey = (byte[]) _args.get("EncipheredBulkKey");
			String bulkAlgorithm = (String) _args.get("BulkAlgorithm");
			byte[] ciphertext = (byte[]) _args.get("Ciphertext");
			Integer cPKeyID = (Integer) _args.get("CPKeyID");
			IntegerHolder deviceKeyID = new IntegerHolder();
			StringHolder sequenceBase = new StringHolder();

			// Inputs are unwrapped in declaration order, and the two output holders follow them.
			// Both holders need non-null objects before the puts below, which reject null.
			model.setSessionKeys(ByteArrayHolder.toValue(encipheredBulkKey), StringHolder.toValue(bulkAlgorithm), ByteArrayHolder.toValue(ciphertext), IntegerHolder.toValue(cPKeyID), deviceKeyID, sequenceBase);

			Dictionary _result = new Hashtable();
			_result.put("DeviceKeyID", deviceKeyID.getObject()); 
			_result.put("SequenceBase", sequenceBase.getObject()); 
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Takes one DeviceKeyID, named like the output of SetSessionKeys, and has no output.
	 */
	public static class ExpireSessionKeysAction 
		extends AbstractUPnPAction {

		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public ExpireSessionKeysAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "ExpireSessionKeys", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("DeviceKeyID", upnpService.getStateVariable("A_ARG_TYPE_int"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			// An absent DeviceKeyID gives a null Integer here, which IntegerHolder.toValue then
			// receives.
			Integer deviceKeyID = (Integer) _args.get("DeviceKeyID");
			model.expireSessionKeys(IntegerHolder.toValue(deviceKeyID));
			Dictionary _result = new Hashtable();
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Three inputs, a DeviceKeyID, a Request and an InIV, produce a Reply and an OutIV. Every byte
	 * argument is bin.base64 and so travels as byte[].
	 */
	public static class DecryptAndExecuteAction 
		extends AbstractUPnPAction {

		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public DecryptAndExecuteAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "DecryptAndExecute", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("DeviceKeyID", upnpService.getStateVariable("A_ARG_TYPE_int"));
			addInArg("Request", upnpService.getStateVariable("A_ARG_TYPE_base64"));
			addInArg("InIV", upnpService.getStateVariable("A_ARG_TYPE_base64"));
			addOutArg("Reply", upnpService.getStateVariable("A_ARG_TYPE_base64"));
			addOutArg("OutIV", upnpService.getStateVariable("A_ARG_TYPE_base64"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			Integer deviceKeyID = (Integer) _args.get("DeviceKeyID");
			byte[] request = (byte[]) _args.get("Request");
			byte[] inIV = (byte[]) _args.get("InIV");
			// Two ByteArrayHolders collect the outputs; the model writes into them rather than
			// returning a value.
			ByteArrayHolder reply = new ByteArrayHolder();
			ByteArrayHolder outIV = new ByteArrayHolder();

			// The key id is unwrapped first, then the two byte arrays, matching the parameter
			// order of decryptAndExecute.
			model.decryptAndExecute(IntegerHolder.toValue(deviceKeyID), ByteArrayHolder.toValue(request), ByteArrayHolder.toValue(inIV), reply, outIV);

			Dictionary _result = new Hashtable();
			// Hashtable keeps no insertion order, so callers find Reply and OutIV by name, not by
			// position.
			_result.put("Reply", reply.getObject()); 
			_result.put("OutIV", outIV.getObject()); 
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Two inputs, an HMACAlgorithm name and an EncryptedHMACValue byte array, are passed to
	 * model.takeOwnership; the action has no output.
	 */
	public static class TakeOwnershipAction 
		extends AbstractUPnPAction {

		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public TakeOwnershipAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "TakeOwnership", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("HMACAlgorithm", upnpService.getStateVariable("A_ARG_TYPE_string"));
			addInArg("EncryptedHMACValue", upnpService.getStateVariable("A_ARG_TYPE_base64"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			String hMACAlgorithm = (String) _args.get("HMACAlgorithm");
			byte[] encryptedHMACValue = (byte[]) _args.get("EncryptedHMACValue");

			// This invoke never puts a result, so a refusal can reach the caller only as an
			// exception thrown by the model.
			model.takeOwnership(StringHolder.toValue(hMACAlgorithm), ByteArrayHolder.toValue(encryptedHMACValue));

			Dictionary _result = new Hashtable();
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * No inputs; one string output, Permissions, is filled by model.getDefinedPermissions.
	 */
	public static class GetDefinedPermissionsAction 
		extends AbstractUPnPAction {

		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public GetDefinedPermissionsAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "GetDefinedPermissions", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
			addOutArg("Permissions", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder permissions = new StringHolder();

			model.getDefinedPermissions(permissions);

			Dictionary _result = new Hashtable();
			_result.put("Permissions", permissions.getObject());
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * No inputs; one string output, Profiles, is filled by model.getDefinedProfiles.
	 */
	public static class GetDefinedProfilesAction 
		extends AbstractUPnPAction {

		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public GetDefinedProfilesAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "GetDefinedProfiles", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
			addOutArg("Profiles", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder profiles = new StringHolder();

			model.getDefinedProfiles(profiles);

			Dictionary _result = new Hashtable();
			_result.put("Profiles", profiles.getObject());
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Returns two strings, a Version and the ACL text, filled together by one readACL call.
	 */
	public static class ReadACLAction 
		extends AbstractUPnPAction {

		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public ReadACLAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "ReadACL", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
			addOutArg("Version", upnpService.getStateVariable("A_ARG_TYPE_string"));
			addOutArg("ACL", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder version = new StringHolder();
			StringHolder aCL = new StringHolder();

			// Version is the first holder and the ACL the second, matching readACL's parameter
			// order. Both share one type, so swapping them would still compile.
			model.readACL(version, aCL);

			Dictionary _result = new Hashtable();
			_result.put("Version", version.getObject());
			_result.put("ACL", aCL.getObject());
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Sends a Version and a complete ACL to the model and returns NewVersion.
	 */
	public static class WriteACLAction 
		extends AbstractUPnPAction {

		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public WriteACLAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "WriteACL", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("Version", upnpService.getStateVariable("A_ARG_TYPE_string"));
			addInArg("ACL", upnpService.getStateVariable("A_ARG_TYPE_string"));
			addOutArg("NewVersion", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			String version = (String) _args.get("Version");
			String aCL = (String) _args.get("ACL");
			StringHolder newVersion = new StringHolder();

			// The incoming Version and the returned NewVersion are separate values; nothing here
			// ties one to the other, so the model sets the new one.
			model.writeACL(StringHolder.toValue(version), StringHolder.toValue(aCL), newVersion);

			Dictionary _result = new Hashtable();
			_result.put("NewVersion", newVersion.getObject());
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * One string Entry input and no output, so unlike the delete and replace actions it returns no
	 * new version.
	 */
	public static class AddACLEntryAction 
		extends AbstractUPnPAction {

		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public AddACLEntryAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "AddACLEntry", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("Entry", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			String entry = (String) _args.get("Entry");
			model.addACLEntry(StringHolder.toValue(entry));
			Dictionary _result = new Hashtable();
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Takes a TargetACLVersion and an Index, and returns the NewACLVersion produced by the model.
	 */
	public static class DeleteACLEntryAction 
		extends AbstractUPnPAction {

		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public DeleteACLEntryAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "DeleteACLEntry", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("TargetACLVersion", upnpService.getStateVariable("A_ARG_TYPE_string"));
			addInArg("Index", upnpService.getStateVariable("A_ARG_TYPE_int"));
			addOutArg("NewACLVersion", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			String targetACLVersion = (String) _args.get("TargetACLVersion");
			// Index arrives as an Integer because A_ARG_TYPE_int is i4. Any range check on it
			// happens inside deleteACLEntry, not here.
			Integer index = (Integer) _args.get("Index");
			StringHolder newACLVersion = new StringHolder();

			model.deleteACLEntry(StringHolder.toValue(targetACLVersion), IntegerHolder.toValue(index), newACLVersion);

			Dictionary _result = new Hashtable();
			_result.put("NewACLVersion", newACLVersion.getObject());
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Like DeleteACLEntry with an extra Entry string. The three inputs are unwrapped in the order
	 * TargetACLVersion, Index, Entry.
	 */
	public static class ReplaceACLEntryAction 
		extends AbstractUPnPAction {

		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public ReplaceACLEntryAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "ReplaceACLEntry", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("TargetACLVersion", upnpService.getStateVariable("A_ARG_TYPE_string"));
			addInArg("Index", upnpService.getStateVariable("A_ARG_TYPE_int"));
			addInArg("Entry", upnpService.getStateVariable("A_ARG_TYPE_string"));
			addOutArg("NewACLVersion", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			String targetACLVersion = (String) _args.get("TargetACLVersion");
			Integer index = (Integer) _args.get("Index");
			String entry = (String) _args.get("Entry");
			StringHolder newACLVersion = new StringHolder();

			// NewACLVersion is filled by the model and is the only output.
			model.replaceACLEntry(StringHolder.toValue(targetACLVersion), IntegerHolder.toValue(index), StringHolder.toValue(entry), newACLVersion);

			Dictionary _result = new Hashtable();
			_result.put("NewACLVersion", newACLVersion.getObject());
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Takes no arguments: invoke ignores _args, calls factorySecurityReset and returns null.
	 */
	public static class FactorySecurityResetAction 
		extends AbstractUPnPAction {

		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public FactorySecurityResetAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "FactorySecurityReset", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			model.factorySecurityReset();
			Dictionary _result = new Hashtable();
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * A HashAlgorithm name and a KeyHash byte array go to grantOwnership; the action has no
	 * output.
	 */
	public static class GrantOwnershipAction 
		extends AbstractUPnPAction {

		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public GrantOwnershipAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "GrantOwnership", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("HashAlgorithm", upnpService.getStateVariable("A_ARG_TYPE_string"));
			addInArg("KeyHash", upnpService.getStateVariable("A_ARG_TYPE_base64"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			String hashAlgorithm = (String) _args.get("HashAlgorithm");
			byte[] keyHash = (byte[]) _args.get("KeyHash");

			model.grantOwnership(StringHolder.toValue(hashAlgorithm), ByteArrayHolder.toValue(keyHash));

			Dictionary _result = new Hashtable();
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Declares the same two inputs as GrantOwnership and differs from it only in calling
	 * revokeOwnership.
	 */
	public static class RevokeOwnershipAction 
		extends AbstractUPnPAction {

		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public RevokeOwnershipAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "RevokeOwnership", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
			addInArg("HashAlgorithm", upnpService.getStateVariable("A_ARG_TYPE_string"));
			addInArg("KeyHash", upnpService.getStateVariable("A_ARG_TYPE_base64"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			String hashAlgorithm = (String) _args.get("HashAlgorithm");
			byte[] keyHash = (byte[]) _args.get("KeyHash");

			model.revokeOwnership(StringHolder.toValue(hashAlgorithm), ByteArrayHolder.toValue(keyHash));

			Dictionary _result = new Hashtable();
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Returns the owner count and an Owners string from one listOwners call; the count is typed by
	 * the NumberOfOwners variable.
	 */
	public static class ListOwnersAction 
		extends AbstractUPnPAction {

		DeviceSecurityModel model;
        private final DeviceSecurity deviceSecurity;

		public ListOwnersAction(final DeviceSecurity deviceSecurity, UPnPService upnpService, DeviceSecurityModel model) {
			super(upnpService, "ListOwners", "");
            this.deviceSecurity = deviceSecurity;
			this.model = model;
			addOutArg("ArgNumberOfOwners", upnpService.getStateVariable("NumberOfOwners"));
			addOutArg("Owners", upnpService.getStateVariable("A_ARG_TYPE_string"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			IntegerHolder argNumberOfOwners = new IntegerHolder();
			StringHolder owners = new StringHolder();

			// Here the count comes from listOwners, while the NumberOfOwners variable reads
			// getNumberOfOwnersStateVariableValue, so the two values come from separate model
			// calls.
			model.listOwners(argNumberOfOwners, owners);

			Dictionary _result = new Hashtable();
			// Both puts need non-null holder objects. A null count throws NullPointerException
			// before Owners is added.
			_result.put("ArgNumberOfOwners", argNumberOfOwners.getObject());
			_result.put("Owners", owners.getObject());
			return _result.isEmpty()?null:_result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}
}
