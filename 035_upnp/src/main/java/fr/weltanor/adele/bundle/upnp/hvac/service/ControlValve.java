/*
 * Exposes a control valve as an OSGi UPnP service: the constructor builds five state variables and
 * seven actions, and all of them share one ControlValveModel. A call reaches an action's invoke
 * with a Dictionary of in-arguments keyed by argument name. Setter actions unbox the values and
 * pass them to the model. Getter actions let the model fill IntegerHolder or StringHolder
 * out-parameters and return them keyed by out-argument name. Action arguments are typed by looking
 * up state variables by name, so the variables are created before the actions.
 */
package fr.weltanor.adele.bundle.upnp.hvac.service;

import fr.weltanor.adele.bundle.upnp.hvac.model.ControlValveModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

import it.cnr.isti.niche.osgi.upnp.util.UPnPStateVariableDescriptor;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

public class ControlValve extends AbstractUPnPService {
	
	/**
	 * The model is shared by reference with every state variable and action built below, so a
	 * change made through a setter action is seen by the getters.
	 */
	private ControlValveModel model;

	public ControlValve(UPnPDevice upnpDevice, String serviceId, String serviceType, String version,ControlValveModel model){
		super(upnpDevice, serviceId, serviceType, version);
		this.model = model;

		// Keys are the UPnP state variable names, and they must match the names the action
		// constructors look up below.
		stateVariables = new HashMap();

		// Each variable receives this service twice, once as ControlValve and once as UPnPService.
		// The service is not fully constructed yet, so the variable constructors must not rely on
		// the action map.
		stateVariables.put("PositionTarget",new PositionTargetStateVariable(this,this,model));
		stateVariables.put("PositionStatus",new PositionStatusStateVariable(this,this,model));
		stateVariables.put("ControlMode",new ControlModeStateVariable(this,this,model));
		stateVariables.put("MinPosition",new MinPositionStateVariable(this,this,model));
		stateVariables.put("MaxPosition",new MaxPositionStateVariable(this,this,model));

		// The actions are created only after every state variable is registered, because each
		// action constructor asks this service for its argument's state variable by name.
		actions = new HashMap();

		actions.put("GetPositionTarget",new GetPositionTargetAction(this,this,model));
		actions.put("SetPosition",new SetPositionAction(this,this,model));
		actions.put("GetPosition",new GetPositionAction(this,this,model));
		actions.put("GetMinMax",new GetMinMaxAction(this,this,model));
		actions.put("SetMinMax",new SetMinMaxAction(this,this,model));
		actions.put("GetMode",new GetModeAction(this,this,model));
		actions.put("SetMode",new SetModeAction(this,this,model));
	}

	

	/**
	 * Holds the requested valve position. Its ui1 data type is an unsigned one-byte UPnP integer
	 * (0 to 255), which the OSGi UPnP mapping carries as java.lang.Integer.
	 */
	public static class PositionTargetStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME="PositionTarget";
		public static final String DATATYPE="ui1";

		private ControlValveModel model;
		private final ControlValve controlValve; 
	
		public PositionTargetStateVariable(ControlValve controlValve, UPnPService upnpService,ControlValveModel model){
			// The only difference from PositionStatus and ControlMode in this call is the first of
			// the two trailing booleans, which is false here.
			super(upnpService,NAME,DATATYPE,null,null,null,null,null,false,true); 
			this.controlValve = controlValve;
			this.model = model;
		}	

		public void start(BundleContext bundleContext) throws Exception{
	
		}
	
		public void stop(BundleContext bundleContext) throws Exception{
	
		}
	
		public Object getValue(){
			// No value is read from the model here; a caller gets the current target through the
			// GetPositionTarget action, which asks the model.
			return null;
		}
	

	}

	/**
	 * Unlike PositionTarget, this variable also implements UPnPStateVariableDescriptor and reads
	 * its value from the model.
	 */
	public static class PositionStatusStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor{
		public static final String NAME="PositionStatus";
		public static final String DATATYPE="ui1";

		private ControlValveModel model;
		private final ControlValve controlValve; 
	
		public PositionStatusStateVariable(ControlValve controlValve, UPnPService upnpService,ControlValveModel model){
			super(upnpService,NAME,DATATYPE,null,null,null,null,null,true,true); 
			this.controlValve = controlValve;
			this.model = model;
		}	

		public void start(BundleContext bundleContext) throws Exception{
	
		}
	
		public void stop(BundleContext bundleContext) throws Exception{
	
		}
	
		public Object getValue(){
			// The model is queried on every call, so the result reflects the model's state at that
			// moment and is not cached.
			return model.getPositionStatusStateVariableValue();
		}

	}

	/**
	 * A free-form UPnP string, carried as java.lang.String. The shown code places no restriction
	 * on which mode values are allowed.
	 */
	public static class ControlModeStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor{
		public static final String NAME="ControlMode";
		public static final String DATATYPE="string";

		private ControlValveModel model;
		private final ControlValve controlValve; 
	
		public ControlModeStateVariable(ControlValve controlValve, UPnPService upnpService,ControlValveModel model){
			super(upnpService,NAME,DATATYPE,null,null,null,null,null,true,true); 
			this.controlValve = controlValve;
			this.model = model;
		}	

		public void start(BundleContext bundleContext) throws Exception{
	
		}
	
		public void stop(BundleContext bundleContext) throws Exception{
	
		}
	
		public Object getValue(){
			return model.getControlModeStateVariableValue();
		}

	}

	/**
	 * Used only as the type of the first argument of GetMinMax and SetMinMax. Like MaxPosition, it
	 * returns no value of its own.
	 */
	public static class MinPositionStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME="MinPosition";
		public static final String DATATYPE="ui1";

		private ControlValveModel model;
		private final ControlValve controlValve; 
	
		public MinPositionStateVariable(ControlValve controlValve, UPnPService upnpService,ControlValveModel model){
			super(upnpService,NAME,DATATYPE,null,null,null,null,null,false,true); 
			this.controlValve = controlValve;
			this.model = model;
		}	

		public void start(BundleContext bundleContext) throws Exception{
	
		}
	
		public void stop(BundleContext bundleContext) throws Exception{
	
		}
	
		public Object getValue(){
			return null;
		}
	

	}

	public static class MaxPositionStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME="MaxPosition";
		public static final String DATATYPE="ui1";

		private ControlValveModel model;
		private final ControlValve controlValve; 
	
		public MaxPositionStateVariable(ControlValve controlValve, UPnPService upnpService,ControlValveModel model){
			super(upnpService,NAME,DATATYPE,null,null,null,null,null,false,true); 
			this.controlValve = controlValve;
			this.model = model;
		}	

		public void start(BundleContext bundleContext) throws Exception{
	
		}
	
		public void stop(BundleContext bundleContext) throws Exception{
	
		}
	
		public Object getValue(){
			return null;
		}
	

	}


	
	public static class GetPositionTargetAction extends AbstractUPnPAction{
		ControlValveModel model;
		private final ControlValve controlValve; 
	
		public GetPositionTargetAction(ControlValve controlValve, UPnPService upnpService,ControlValveModel model){
			super(upnpService,"GetPositionTarget","");
			this.controlValve = controlValve;
			this.model = model;
			// Binding the out-argument to PositionTarget gives it the ui1 type, so a caller should
			// expect an Integer.
			addOutArg("CurrentPositionTarget", upnpService.getStateVariable("PositionTarget"));
		}
	
	
		@SuppressWarnings("unchecked")
		public Dictionary invoke(Dictionary _args) throws Exception{
			// An out-parameter: the model writes the target into this holder instead of returning
			// it.
			IntegerHolder currentPositionTarget = new IntegerHolder();
			model.getPositionTarget(currentPositionTarget);
			Dictionary _result = new Hashtable();
			// Hashtable rejects null values, so if getObject() returns null here, put throws
			// NullPointerException and the action call fails.
			_result.put("CurrentPositionTarget",currentPositionTarget.getObject());
			// One entry was just put, so the map is never empty at this point and the table itself
			// is returned.
			return _result.isEmpty() ? null : _result;
		}
	
		public void start(BundleContext bundleContext) throws Exception{
	
		}
	
		public void stop(BundleContext bundleContext) throws Exception{
	
		}
	}
	
	public static class SetPositionAction extends AbstractUPnPAction{
		ControlValveModel model;
		private final ControlValve controlValve; 
	
		public SetPositionAction(ControlValve controlValve, UPnPService upnpService,ControlValveModel model){
			super(upnpService,"SetPosition","");
			this.controlValve = controlValve;
			this.model = model;
			addInArg("NewPositionTarget", upnpService.getStateVariable("PositionTarget"));
		}
	
	
		@SuppressWarnings("unchecked")
		public Dictionary invoke(Dictionary _args) throws Exception{
			// A missing argument yields null from Dictionary.get. An argument of another type
			// makes the cast throw ClassCastException before the model is touched.
			Integer newPositionTarget = (Integer)_args.get("NewPositionTarget");
			model.setPosition(IntegerHolder.toValue(newPositionTarget));
			Dictionary _result = new Hashtable();
			// Nothing is ever put into this table, so the method always returns null, meaning the
			// action has no out-arguments.
			return _result.isEmpty() ? null : _result;
		}
	
		public void start(BundleContext bundleContext) throws Exception{
	
		}
	
		public void stop(BundleContext bundleContext) throws Exception{
	
		}
	}
	
	public static class GetPositionAction extends AbstractUPnPAction{
		ControlValveModel model;
		private final ControlValve controlValve; 
	
		public GetPositionAction(ControlValve controlValve, UPnPService upnpService,ControlValveModel model){
			super(upnpService,"GetPosition","");
			this.controlValve = controlValve;
			this.model = model;
			addOutArg("CurrentPositionStatus", upnpService.getStateVariable("PositionStatus"));
		}
	
	
		@SuppressWarnings("unchecked")
		public Dictionary invoke(Dictionary _args) throws Exception{
			IntegerHolder currentPositionStatus = new IntegerHolder();
			// The model fills the holder with the current position, which is the value the
			// PositionStatus variable also reports.
			model.getPosition(currentPositionStatus);
			Dictionary _result = new Hashtable();
			_result.put("CurrentPositionStatus",currentPositionStatus.getObject());
			return _result.isEmpty() ? null : _result;
		}
	
		public void start(BundleContext bundleContext) throws Exception{
	
		}
	
		public void stop(BundleContext bundleContext) throws Exception{
	
		}
	}
	
	public static class GetMinMaxAction extends AbstractUPnPAction{
		ControlValveModel model;
		private final ControlValve controlValve; 
	
		public GetMinMaxAction(ControlValve controlValve, UPnPService upnpService,ControlValveModel model){
			super(upnpService,"GetMinMax","");
			this.controlValve = controlValve;
			this.model = model;
			addOutArg("CurrentMinPosition", upnpService.getStateVariable("MinPosition"));
			// The order of the addOutArg calls fixes the declared order of the two out-arguments:
			// min first, then max.
			addOutArg("CurrentMaxPosition", upnpService.getStateVariable("MaxPosition"));
		}
	
	
		@SuppressWarnings("unchecked")
		public Dictionary invoke(Dictionary _args) throws Exception{
			IntegerHolder currentMinPosition = new IntegerHolder();
			IntegerHolder currentMaxPosition = new IntegerHolder();
			// One model call fills both holders, so the two values are read together rather than
			// through separate calls.
			model.getMinMax(currentMinPosition,currentMaxPosition);
			Dictionary _result = new Hashtable();
			// Either put throws NullPointerException if its holder's object is null; in that case
			// no partial result is returned.
			_result.put("CurrentMinPosition",currentMinPosition.getObject());
			_result.put("CurrentMaxPosition",currentMaxPosition.getObject());
			return _result.isEmpty() ? null : _result;
		}
	
		public void start(BundleContext bundleContext) throws Exception{
	
		}
	
		public void stop(BundleContext bundleContext) throws Exception{
	
		}
	}
	
	public static class SetMinMaxAction extends AbstractUPnPAction{
		ControlValveModel model;
		private final ControlValve controlValve; 
	
		public SetMinMaxAction(ControlValve controlValve, UPnPService upnpService,ControlValveModel model){
			super(upnpService,"SetMinMax","");
			this.controlValve = controlValve;
			this.model = model;
			addInArg("NewMinPosition", upnpService.getStateVariable("MinPosition"));
			addInArg("NewMaxPosition", upnpService.getStateVariable("MaxPosition"));
		}
	
	
		@SuppressWarnings("unchecked")
		public Dictionary invoke(Dictionary _args) throws Exception{
			Integer newMinPosition = (Integer)_args.get("NewMinPosition");
			Integer newMaxPosition = (Integer)_args.get("NewMaxPosition");
			// Both limits are passed in a single call, so the model receives them as a pair.
			// Neither value is checked here against the other or against the ui1 range.
			model.setMinMax(IntegerHolder.toValue(newMinPosition),IntegerHolder.toValue(newMaxPosition));
			Dictionary _result = new Hashtable();
			// This action has no out-arguments, so the always-empty table makes the method return
			// null.
			return _result.isEmpty() ? null : _result;
		}
	
		public void start(BundleContext bundleContext) throws Exception{
	
		}
	
		public void stop(BundleContext bundleContext) throws Exception{
	
		}
	}
	
	public static class GetModeAction extends AbstractUPnPAction{
		ControlValveModel model;
		private final ControlValve controlValve; 
	
		public GetModeAction(ControlValve controlValve, UPnPService upnpService,ControlValveModel model){
			super(upnpService,"GetMode","");
			this.controlValve = controlValve;
			this.model = model;
			addOutArg("CurrentControlMode", upnpService.getStateVariable("ControlMode"));
		}
	
	
		@SuppressWarnings("unchecked")
		public Dictionary invoke(Dictionary _args) throws Exception{
			StringHolder currentControlMode = new StringHolder();
			// The model writes the mode into a StringHolder, matching the string type of the
			// ControlMode variable.
			model.getMode(currentControlMode);
			Dictionary _result = new Hashtable();
			_result.put("CurrentControlMode",currentControlMode.getObject());
			return _result.isEmpty() ? null : _result;
		}
	
		public void start(BundleContext bundleContext) throws Exception{
	
		}
	
		public void stop(BundleContext bundleContext) throws Exception{
	
		}
	}
	
	public static class SetModeAction extends AbstractUPnPAction{
		ControlValveModel model;
		private final ControlValve controlValve; 
	
		public SetModeAction(ControlValve controlValve, UPnPService upnpService,ControlValveModel model){
			super(upnpService,"SetMode","");
			this.controlValve = controlValve;
			this.model = model;
			addInArg("NewControlMode", upnpService.getStateVariable("ControlMode"));
		}
	
	
		@SuppressWarnings("unchecked")
		public Dictionary invoke(Dictionary _args) throws Exception{
			// The value is passed through as given. It is not checked against any list of modes,
			// so any string, or null if the argument is absent, reaches the model.
			String newControlMode = (String)_args.get("NewControlMode");
			model.setMode(StringHolder.toValue(newControlMode));
			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}
	
		public void start(BundleContext bundleContext) throws Exception{
	
		}
	
		public void stop(BundleContext bundleContext) throws Exception{
	
		}
	}
	
}
