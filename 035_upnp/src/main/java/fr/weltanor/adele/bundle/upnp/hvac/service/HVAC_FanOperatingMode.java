/*
 * Exposes a fan operating-mode model as an OSGi UPnP service with three string state variables
 * (Mode, FanStatus, Name) and five actions (SetMode, GetMode, GetFanStatus, GetName, SetName). The
 * constructor fills the stateVariables and actions maps and hands each nested object this service
 * and the shared model. State variables report their values by asking the model on each getValue
 * call. Actions unpack their argument Dictionary, call the matching model method, and pack any
 * output from a StringHolder into a result Dictionary. The model holds all state; the nested
 * classes keep only references to it and to the service.
 */
package fr.weltanor.adele.bundle.upnp.hvac.service;

import fr.weltanor.adele.bundle.upnp.hvac.model.HVAC_FanOperatingModeModel;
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

public class HVAC_FanOperatingMode extends AbstractUPnPService {

	/**
	 * Shared with every nested variable and action, so all reads and writes of mode, fan status
	 * and name go through this one object.
	 */
	private HVAC_FanOperatingModeModel model;

	public HVAC_FanOperatingMode(UPnPDevice upnpDevice, String serviceId,
			String serviceType, String version, HVAC_FanOperatingModeModel model) {
		super(upnpDevice, serviceId, serviceType, version);
		this.model = model;
		// Fill the state variables before the actions. Each action constructor calls
		// getStateVariable on this service by name, and the names it asks for are the keys put
		// here, so renaming a variable means changing both places.
		stateVariables = new HashMap();
		stateVariables.put(ModeStateVariable.NAME, new ModeStateVariable(this,
				this, model));
		stateVariables.put(FanStatusStateVariable.NAME,
				new FanStatusStateVariable(this, this, model));
		stateVariables.put(NameStateVariable.NAME, new NameStateVariable(this,
				this, model));
		// Keep each action key equal to the name that action passes to its superclass, as the
		// state-variable keys stay equal through their NAME constants.
		actions = new HashMap();
		actions.put("SetMode", new SetModeAction(this, this, model));
		actions.put("GetMode", new GetModeAction(this, this, model));
		actions.put("GetFanStatus", new GetFanStatusAction(this, this, model));
		actions.put("GetName", new GetNameAction(this, this, model));
		actions.put("SetName", new SetNameAction(this, this, model));
	}

	/**
	 * String state variable with no stored value: getValue asks the model each time, so the value
	 * is always the model's current mode.
	 */
	public static class ModeStateVariable extends AbstractUPnPStateVariable
			implements UPnPStateVariableDescriptor {
		/**
		 * Keep NAME, DATATYPE and the literals given to the superclass identical, because the
		 * service map key comes from NAME while the variable is built from the literal.
		 */
		public static final String NAME = "Mode";
		public static final String DATATYPE = "string";
		private HVAC_FanOperatingModeModel model;
		private final HVAC_FanOperatingMode service;

		public ModeStateVariable(HVAC_FanOperatingMode service,
				UPnPService upnpService, HVAC_FanOperatingModeModel model) {
			super(upnpService, "Mode", "string", null, null, null, null, null,
					true, true);
			this.service = service;
			this.model = model;
		}

		/**
		 * Nothing to set up or release, since the variable holds only its references to the
		 * service and the model.
		 */
		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return model.getModeStateVariableValue();
		}
	}

	/**
	 * Same shape as ModeStateVariable but reads the fan status; GetFanStatus uses it as the type
	 * of its CurrentStatus output.
	 */
	public static class FanStatusStateVariable extends AbstractUPnPStateVariable
			implements UPnPStateVariableDescriptor {
		public static final String NAME = "FanStatus";
		public static final String DATATYPE = "string";
		private HVAC_FanOperatingModeModel model;
		private final HVAC_FanOperatingMode service;

		public FanStatusStateVariable(HVAC_FanOperatingMode service,
				UPnPService upnpService, HVAC_FanOperatingModeModel model) {
			super(upnpService, "FanStatus", "string", null, null, null, null,
					null, true, true);
			this.service = service;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return model.getFanStatusStateVariableValue();
		}
	}

	/**
	 * Types both the GetName output and the SetName input, so the type declared here applies in
	 * both directions.
	 */
	public static class NameStateVariable extends AbstractUPnPStateVariable
			implements UPnPStateVariableDescriptor {
		public static final String NAME = "Name";
		public static final String DATATYPE = "string";
		private HVAC_FanOperatingModeModel model;
		private final HVAC_FanOperatingMode service;

		public NameStateVariable(HVAC_FanOperatingMode service,
				UPnPService upnpService, HVAC_FanOperatingModeModel model) {
			super(upnpService, "Name", "string", null, null, null, null, null,
					true, true);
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

	public static class SetModeAction extends AbstractUPnPAction {
		HVAC_FanOperatingModeModel model;
		private final HVAC_FanOperatingMode service;

		public SetModeAction(HVAC_FanOperatingMode service,
				UPnPService upnpService, HVAC_FanOperatingModeModel model) {
			super(upnpService, "SetMode", "");
			this.service = service;
			this.model = model;
			// The single input takes its type from the Mode state variable, which the service
			// constructor registers before it builds this action.
			addInArg("NewMode", upnpService.getStateVariable("Mode"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			// A missing NewMode makes get return null, and that null goes on to
			// StringHolder.toValue. A non-String value fails the cast with ClassCastException
			// before the model is touched.
			String newMode = (String) _args.get("NewMode");
			model.setMode(StringHolder.toValue(newMode));
			// Nothing is ever put into the result, so this always returns null; the action
			// declares no output arguments.
			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	public static class GetModeAction extends AbstractUPnPAction {
		HVAC_FanOperatingModeModel model;
		private final HVAC_FanOperatingMode service;

		public GetModeAction(HVAC_FanOperatingMode service,
				UPnPService upnpService, HVAC_FanOperatingModeModel model) {
			super(upnpService, "GetMode", "");
			this.service = service;
			this.model = model;
			addOutArg("CurrentMode", upnpService.getStateVariable("Mode"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			// The model writes the current mode into this holder instead of returning it.
			StringHolder currentMode = new StringHolder();
			model.getMode(currentMode);
			Dictionary _result = new Hashtable();
			// Hashtable rejects null values, so this put throws NullPointerException if the holder
			// has no object after the model call.
			_result.put("CurrentMode", currentMode.getObject());
			// After the put the result always has one entry, so callers get a Dictionary keyed
			// CurrentMode, never null.
			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	public static class GetFanStatusAction extends AbstractUPnPAction {
		HVAC_FanOperatingModeModel model;
		private final HVAC_FanOperatingMode service;

		public GetFanStatusAction(HVAC_FanOperatingMode service,
				UPnPService upnpService, HVAC_FanOperatingModeModel model) {
			super(upnpService, "GetFanStatus", "");
			this.service = service;
			this.model = model;
			// The output is named CurrentStatus, not FanStatus, so clients find the value under
			// CurrentStatus in the result.
			addOutArg("CurrentStatus", upnpService.getStateVariable("FanStatus"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder currentStatus = new StringHolder();
			model.getFanStatus(currentStatus);
			Dictionary _result = new Hashtable();
			_result.put("CurrentStatus", currentStatus.getObject());
			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	public static class GetNameAction extends AbstractUPnPAction {
		HVAC_FanOperatingModeModel model;
		private final HVAC_FanOperatingMode service;

		public GetNameAction(HVAC_FanOperatingMode service,
				UPnPService upnpService, HVAC_FanOperatingModeModel model) {
			super(upnpService, "GetName", "");
			this.service = service;
			this.model = model;
			addOutArg("CurrentName", upnpService.getStateVariable("Name"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			StringHolder currentName = new StringHolder();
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
		HVAC_FanOperatingModeModel model;
		private final HVAC_FanOperatingMode service;

		public SetNameAction(HVAC_FanOperatingMode service,
				UPnPService upnpService, HVAC_FanOperatingModeModel model) {
			super(upnpService, "SetName", "");
			this.service = service;
			this.model = model;
			addInArg("NewName", upnpService.getStateVariable("Name"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			// Same input handling as SetModeAction: a missing argument passes null through, and a
			// wrong type throws before the model changes.
			String newName = (String) _args.get("NewName");
			model.setName(StringHolder.toValue(newName));
			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

}
