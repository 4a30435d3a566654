/*
 * Exposes a UPnP service that reads and writes an HVAC user operating mode, made of a mode target,
 * a mode status and a name, all held in one shared model object. The constructor registers three
 * string state variables and five actions, each of which keeps the model and this service. State
 * variables answer getValue by reading the model on every call. Set actions pass one string input
 * argument from the request dictionary into the model. Get actions ask the model to fill a
 * StringHolder and return its content under the output argument's name.
 */
package fr.weltanor.adele.bundle.upnp.hvac.service;

import fr.weltanor.adele.bundle.upnp.hvac.model.HVAC_UserOperatingModeModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

import it.cnr.isti.niche.osgi.upnp.util.UPnPStateVariableDescriptor;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

public class HVAC_UserOperatingMode extends AbstractUPnPService {

	/**
	 * Shared by every state variable and action built in the constructor, so a value set through
	 * one action is what the matching get action and state variable report.
	 */
	private HVAC_UserOperatingModeModel model;
	
	/**
	 * Passes this service twice to each nested object, once as the concrete type and once as
	 * UPnPService, which is where the actions look up their argument variables.
	 */
	public HVAC_UserOperatingMode(UPnPDevice upnpDevice, String serviceId,
			String serviceType, String version, HVAC_UserOperatingModeModel model) {
		super(upnpDevice, serviceId, serviceType, version);
		this.model = model;
		
		// State variables
		this.stateVariables = new HashMap<>();
		// State variables are registered before the actions because each action constructor asks
		// this service for its argument's state variable by name.
		this.stateVariables.put(HVAC_UserOperatingMode.ModeTargetStateVariable.NAME, new HVAC_UserOperatingMode.ModeTargetStateVariable(this,this,model));
		this.stateVariables.put(HVAC_UserOperatingMode.ModeStatusStateVariable.NAME, new HVAC_UserOperatingMode.ModeStatusStateVariable(this,this,model));
		this.stateVariables.put(HVAC_UserOperatingMode.NameStateVariable.NAME, new HVAC_UserOperatingMode.NameStateVariable(this,this,model));
		
		// Actions
		this.actions = new HashMap<>();
		// The map keys repeat the names each action passes to its own superclass constructor, so
		// the two must be changed together.
		this.actions.put("SetModeTarget", new HVAC_UserOperatingMode.SetModeTargetAction(this,this,model));
		this.actions.put("GetModeTarget", new HVAC_UserOperatingMode.GetModeTargetAction(this,this,model));
		this.actions.put("GetModeStatus", new HVAC_UserOperatingMode.GetModeStatusAction(this,this,model));
		this.actions.put("GetName", new HVAC_UserOperatingMode.GetNameAction(this,this,model));
		this.actions.put("SetName", new HVAC_UserOperatingMode.SetNameAction(this,this,model));
	}

	// State Variables
	public static class ModeTargetStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

		/**
		 * Used both as the key in the service's state variable map and as the name the actions use
		 * to find this variable for their arguments.
		 */
		public static final String NAME = "ModeTarget";
		public static final String DATATYPE = "string";
		
		private HVAC_UserOperatingModeModel model;
		private final HVAC_UserOperatingMode service;
		public ModeTargetStateVariable(HVAC_UserOperatingMode service, UPnPService upnpService, HVAC_UserOperatingModeModel model) {
			// Only the name, the string data type and the two flags are set; the five null
			// descriptor values are left to the base class.
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true); 
			this.service = service;
			this.model = model;
		}

		/**
		 * Lifecycle hooks do nothing, since the value is always read live from the model.
		 */
		public void start(BundleContext bundleContext) throws Exception {
		}
		public void stop(BundleContext bundleContext) throws Exception {
		}
		
		/**
		 * Nothing is cached, so each read returns whatever the model currently holds.
		 */
		public Object getValue() {
			return model.getModeTargetStateVariableValue();
		}
	}
	
	public static class ModeStatusStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

		public static final String NAME = "ModeStatus";
		public static final String DATATYPE = "string";
		
		private HVAC_UserOperatingModeModel model;
		private final HVAC_UserOperatingMode service;
		public ModeStatusStateVariable(HVAC_UserOperatingMode service, UPnPService upnpService, HVAC_UserOperatingModeModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true); 
			this.service = service;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}
		public void stop(BundleContext bundleContext) throws Exception {
		}
		
		public Object getValue() {
			return model.getModeStatusStateVariableValue();
		}
	}
	
	public static class NameStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

		public static final String NAME = "Name";
		public static final String DATATYPE = "string";
		
		private HVAC_UserOperatingModeModel model;
		private final HVAC_UserOperatingMode service;
		public NameStateVariable(HVAC_UserOperatingMode service, UPnPService upnpService, HVAC_UserOperatingModeModel model) {
			super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true); 
			this.service = service;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}
		public void stop(BundleContext bundleContext) throws Exception {
		}
		
		public Object getValue() {
			return model.getNameStateVariableValue();
		}
	}
	
	// Actions
	
	public static class SetModeTargetAction extends AbstractUPnPAction {

		HVAC_UserOperatingModeModel model;
		private final HVAC_UserOperatingMode service;
		public SetModeTargetAction(HVAC_UserOperatingMode service, UPnPService upnpService, HVAC_UserOperatingModeModel model) {
			// The empty third argument is passed unchanged to the base class.
			super(upnpService, "SetModeTarget", "");
			this.service = service;
			this.model = model;
			// The input argument "NewModeTarget" is typed by the ModeTarget state variable, which
			// must already be registered on the service.
			this.addInArg("NewModeTarget", upnpService.getStateVariable(HVAC_UserOperatingMode.ModeTargetStateVariable.NAME));
		}
		
		public Dictionary invoke(Dictionary _args) throws Exception {
			// The key must match the name given to addInArg; the value is cast to String, so a
			// non-string value fails here with a ClassCastException.
			String newModeTarget = (String) _args.get("NewModeTarget");
			// The raw string is converted through StringHolder.toValue before the model sees it.
			model.setModeTarget(StringHolder.toValue(newModeTarget));
			
			Dictionary _result = new Hashtable();
			
			// The result table is never filled for a set action, so this always returns null,
			// meaning no output arguments.
			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
		
	}


	
	public static class GetModeTargetAction extends AbstractUPnPAction {

		HVAC_UserOperatingModeModel model;
		private final HVAC_UserOperatingMode service;
		public GetModeTargetAction(HVAC_UserOperatingMode service, UPnPService upnpService, HVAC_UserOperatingModeModel model) {
			super(upnpService, "GetModeTarget", "");
			this.service = service;
			this.model = model;
			// The output argument shares the ModeTarget state variable with SetModeTarget's input,
			// so both carry the same string type.
			this.addOutArg("CurrentModeTarget", upnpService.getStateVariable(HVAC_UserOperatingMode.ModeTargetStateVariable.NAME));
		}
		
		public Dictionary invoke(Dictionary _args) throws Exception {
			
			// A fresh holder acts as an out parameter that the model fills instead of returning a
			// value.
			StringHolder currentModeTarget = new StringHolder();
			model.getModeTarget(currentModeTarget);
			
			Dictionary _result = new Hashtable();
			// Hashtable rejects null values, so if the model leaves the holder's object null this
			// put throws NullPointerException rather than returning an empty result.
			_result.put("CurrentModeTarget", currentModeTarget.getObject());
			
			// After a successful put the table holds one entry, so a get action returns the table
			// and never null.
			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
		
	}


	
	public static class GetModeStatusAction extends AbstractUPnPAction {

		HVAC_UserOperatingModeModel model;
		private final HVAC_UserOperatingMode service;
		public GetModeStatusAction(HVAC_UserOperatingMode service, UPnPService upnpService, HVAC_UserOperatingModeModel model) {
			super(upnpService, "GetModeStatus", "");
			this.service = service;
			this.model = model;
			this.addOutArg("CurrentModeStatus", upnpService.getStateVariable(HVAC_UserOperatingMode.ModeStatusStateVariable.NAME));
		}
		
		public Dictionary invoke(Dictionary _args) throws Exception {
			
			StringHolder currentModeStatus = new StringHolder();
			// Same out-parameter pattern as GetModeTarget, but reading the status; no action
			// writes the status, so only the model changes it.
			model.getModeStatus(currentModeStatus);
			
			Dictionary _result = new Hashtable();
			// The key must equal the output argument name registered in the constructor,
			// "CurrentModeStatus".
			_result.put("CurrentModeStatus", currentModeStatus.getObject());
			
			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
		
	}


	
	public static class GetNameAction extends AbstractUPnPAction {

		HVAC_UserOperatingModeModel model;
		private final HVAC_UserOperatingMode service;
		public GetNameAction(HVAC_UserOperatingMode service, UPnPService upnpService, HVAC_UserOperatingModeModel model) {
			super(upnpService, "GetName", "");
			this.service = service;
			this.model = model;
			// The name's output argument is typed by the Name state variable, the same one SetName
			// uses for its input.
			this.addOutArg("CurrentName", upnpService.getStateVariable(HVAC_UserOperatingMode.NameStateVariable.NAME));
		}
		
		public Dictionary invoke(Dictionary _args) throws Exception {
			
			StringHolder currentName = new StringHolder();
			// The model fills the holder with the current name, which is then copied into the
			// result under "CurrentName".
			model.getName(currentName);
			
			Dictionary _result = new Hashtable();
			_result.put("CurrentName", currentName.getObject());
			
			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
		
	}


	
	public static class SetNameAction extends AbstractUPnPAction {

		HVAC_UserOperatingModeModel model;
		private final HVAC_UserOperatingMode service;
		public SetNameAction(HVAC_UserOperatingMode service, UPnPService upnpService, HVAC_UserOperatingModeModel model) {
			super(upnpService, "SetName", "");
			this.service = service;
			this.model = model;
			// The input argument "NewName" is read back under this exact key in invoke.
			this.addInArg("NewName", upnpService.getStateVariable(HVAC_UserOperatingMode.NameStateVariable.NAME));
		}
		
		public Dictionary invoke(Dictionary _args) throws Exception {
			// A missing "NewName" entry yields null from the dictionary, which is then passed to
			// StringHolder.toValue.
			String newName = (String) _args.get("NewName");
			model.setName(StringHolder.toValue(newName));
			
			Dictionary _result = new Hashtable();
			
			// As with SetModeTarget, nothing is added, so the caller receives null.
			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
		
	}


}
