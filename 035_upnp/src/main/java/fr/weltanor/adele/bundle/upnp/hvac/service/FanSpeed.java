/*
 * Exposes a fan as an OSGi UPnP service with four state variables and six actions, all sharing one
 * FanSpeedModel. The constructor registers the variables first, because each action constructor
 * looks up its argument's state variable by name on this service. Speed values travel as ui1
 * Integers through IntegerHolder, and direction values as Boolean through BooleanHolder. Setter
 * actions unbox the incoming argument for the model and return null. Getter actions let the model
 * fill a holder and return it under the out-argument name.
 */
package fr.weltanor.adele.bundle.upnp.hvac.service;

import fr.weltanor.adele.bundle.upnp.hvac.model.FanSpeedModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;

import it.cnr.isti.niche.osgi.upnp.util.UPnPStateVariableDescriptor;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

public class FanSpeed extends AbstractUPnPService {
	
	/**
	 * The same model instance is handed to every variable and action, so state set through
	 * SetFanSpeed or SetFanDirection is what the getters later read back.
	 */
	private FanSpeedModel model;

	public FanSpeed(UPnPDevice upnpDevice, String serviceId, String serviceType, String version,FanSpeedModel model){
		super(upnpDevice, serviceId, serviceType, version);
		this.model = model;

		stateVariables = new HashMap();

		// The key must match the name used in the action constructors' getStateVariable calls, or
		// those lookups find nothing to type their argument with.
		stateVariables.put("FanSpeedTarget",new FanSpeedTargetStateVariable(this,this,model));
		stateVariables.put("FanSpeedStatus",new FanSpeedStatusStateVariable(this,this,model));
		stateVariables.put("DirectionTarget",new DirectionTargetStateVariable(this,this,model));
		stateVariables.put("DirectionStatus",new DirectionStatusStateVariable(this,this,model));

		// The actions are built after all four variables exist, since their constructors ask this
		// service for variables by name.
		actions = new HashMap();

		actions.put("SetFanSpeed",new SetFanSpeedAction(this,this,model));
		actions.put("GetFanSpeed",new GetFanSpeedAction(this,this,model));
		actions.put("GetFanSpeedTarget",new GetFanSpeedTargetAction(this,this,model));
		actions.put("SetFanDirection",new SetFanDirectionAction(this,this,model));
		actions.put("GetFanDirection",new GetFanDirectionAction(this,this,model));
		actions.put("GetFanDirectionTarget",new GetFanDirectionTargetAction(this,this,model));
	}

	

	/**
	 * The requested fan speed, typed ui1 (0 to 255, carried as Integer). Its getValue returns
	 * null; the value is read through GetFanSpeedTarget instead.
	 */
	public static class FanSpeedTargetStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME="FanSpeedTarget";
		public static final String DATATYPE="ui1";

		private FanSpeedModel model;
		private final FanSpeed fanSpeed; 
	
		public FanSpeedTargetStateVariable(FanSpeed fanSpeed, UPnPService upnpService,FanSpeedModel model){
			// The first trailing boolean is false here but true for the two status variables,
			// which also implement UPnPStateVariableDescriptor.
			super(upnpService,NAME,DATATYPE,null,null,null,null,null,false,true); 
			this.fanSpeed = fanSpeed;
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

	public static class FanSpeedStatusStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor{
		public static final String NAME="FanSpeedStatus";
		public static final String DATATYPE="ui1";

		private FanSpeedModel model;
		private final FanSpeed fanSpeed; 
	
		public FanSpeedStatusStateVariable(FanSpeed fanSpeed, UPnPService upnpService,FanSpeedModel model){
			super(upnpService,NAME,DATATYPE,null,null,null,null,null,true,true); 
			this.fanSpeed = fanSpeed;
			this.model = model;
		}	

		public void start(BundleContext bundleContext) throws Exception{
	
		}
	
		public void stop(BundleContext bundleContext) throws Exception{
	
		}
	
		public Object getValue(){
			// The live speed is fetched from the model on each call, not stored in this object.
			return model.getFanSpeedStatusStateVariableValue();
		}

	}

	/**
	 * The requested direction, typed as a UPnP boolean, which maps to java.lang.Boolean. The shown
	 * code does not say which direction true or false stands for.
	 */
	public static class DirectionTargetStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME="DirectionTarget";
		public static final String DATATYPE="boolean";

		private FanSpeedModel model;
		private final FanSpeed fanSpeed; 
	
		public DirectionTargetStateVariable(FanSpeed fanSpeed, UPnPService upnpService,FanSpeedModel model){
			super(upnpService,NAME,DATATYPE,null,null,null,null,null,false,true); 
			this.fanSpeed = fanSpeed;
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

	public static class DirectionStatusStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor{
		public static final String NAME="DirectionStatus";
		public static final String DATATYPE="boolean";

		private FanSpeedModel model;
		private final FanSpeed fanSpeed; 
	
		public DirectionStatusStateVariable(FanSpeed fanSpeed, UPnPService upnpService,FanSpeedModel model){
			super(upnpService,NAME,DATATYPE,null,null,null,null,null,true,true); 
			this.fanSpeed = fanSpeed;
			this.model = model;
		}	

		public void start(BundleContext bundleContext) throws Exception{
	
		}
	
		public void stop(BundleContext bundleContext) throws Exception{
	
		}
	
		public Object getValue(){
			// Each call reads the current direction from the model.
			return model.getDirectionStatusStateVariableValue();
		}

	}


	
	public static class SetFanSpeedAction extends AbstractUPnPAction{
		FanSpeedModel model;
		private final FanSpeed fanSpeed; 
	
		public SetFanSpeedAction(FanSpeed fanSpeed, UPnPService upnpService,FanSpeedModel model){
			super(upnpService,"SetFanSpeed","");
			this.fanSpeed = fanSpeed;
			this.model = model;
			// The NewFanSpeedTarget in-argument takes its ui1 type from FanSpeedTarget, so callers
			// must pass an Integer.
			addInArg("NewFanSpeedTarget", upnpService.getStateVariable("FanSpeedTarget"));
		}
	
	
		@SuppressWarnings("unchecked")
		public Dictionary invoke(Dictionary _args) throws Exception{
			// The argument's absence gives null. A non-Integer value throws ClassCastException
			// here, before setFanSpeed is reached.
			Integer newFanSpeedTarget = (Integer)_args.get("NewFanSpeedTarget");
			model.setFanSpeed(IntegerHolder.toValue(newFanSpeedTarget));
			Dictionary _result = new Hashtable();
			// The result table is always empty, so null is returned and the action has no
			// out-arguments.
			return _result.isEmpty() ? null : _result;
		}
	
		public void start(BundleContext bundleContext) throws Exception{
	
		}
	
		public void stop(BundleContext bundleContext) throws Exception{
	
		}
	}
	
	public static class GetFanSpeedAction extends AbstractUPnPAction{
		FanSpeedModel model;
		private final FanSpeed fanSpeed; 
	
		public GetFanSpeedAction(FanSpeed fanSpeed, UPnPService upnpService,FanSpeedModel model){
			super(upnpService,"GetFanSpeed","");
			this.fanSpeed = fanSpeed;
			this.model = model;
			// The status variable, not the target variable, types this out-argument. The value
			// returned is the current speed as reported by the model.
			addOutArg("CurrentFanSpeedStatus", upnpService.getStateVariable("FanSpeedStatus"));
		}
	
	
		@SuppressWarnings("unchecked")
		public Dictionary invoke(Dictionary _args) throws Exception{
			IntegerHolder currentFanSpeedStatus = new IntegerHolder();
			// The model fills the holder rather than returning a value.
			model.getFanSpeed(currentFanSpeedStatus);
			Dictionary _result = new Hashtable();
			// Hashtable throws NullPointerException on a null value, so this put fails if the
			// holder's object is null after the model call.
			_result.put("CurrentFanSpeedStatus",currentFanSpeedStatus.getObject());
			return _result.isEmpty() ? null : _result;
		}
	
		public void start(BundleContext bundleContext) throws Exception{
	
		}
	
		public void stop(BundleContext bundleContext) throws Exception{
	
		}
	}
	
	public static class GetFanSpeedTargetAction extends AbstractUPnPAction{
		FanSpeedModel model;
		private final FanSpeed fanSpeed; 
	
		public GetFanSpeedTargetAction(FanSpeed fanSpeed, UPnPService upnpService,FanSpeedModel model){
			super(upnpService,"GetFanSpeedTarget","");
			this.fanSpeed = fanSpeed;
			this.model = model;
			// This reports the requested speed, as opposed to GetFanSpeed, which reports the
			// current status.
			addOutArg("CurrentFanSpeedTarget", upnpService.getStateVariable("FanSpeedTarget"));
		}
	
	
		@SuppressWarnings("unchecked")
		public Dictionary invoke(Dictionary _args) throws Exception{
			IntegerHolder currentFanSpeedTarget = new IntegerHolder();
			model.getFanSpeedTarget(currentFanSpeedTarget);
			Dictionary _result = new Hashtable();
			_result.put("CurrentFanSpeedTarget",currentFanSpeedTarget.getObject());
			// Exactly one entry is present, so the table is returned rather than null.
			return _result.isEmpty() ? null : _result;
		}
	
		public void start(BundleContext bundleContext) throws Exception{
	
		}
	
		public void stop(BundleContext bundleContext) throws Exception{
	
		}
	}
	
	public static class SetFanDirectionAction extends AbstractUPnPAction{
		FanSpeedModel model;
		private final FanSpeed fanSpeed; 
	
		public SetFanDirectionAction(FanSpeed fanSpeed, UPnPService upnpService,FanSpeedModel model){
			super(upnpService,"SetFanDirection","");
			this.fanSpeed = fanSpeed;
			this.model = model;
			addInArg("NewDirectionTarget", upnpService.getStateVariable("DirectionTarget"));
		}
	
	
		@SuppressWarnings("unchecked")
		public Dictionary invoke(Dictionary _args) throws Exception{
			// The value must be a Boolean, matching DirectionTarget's boolean type. Any other type
			// throws ClassCastException.
			Boolean newDirectionTarget = (Boolean)_args.get("NewDirectionTarget");
			// BooleanHolder.toValue turns the boxed argument into the value setFanDirection takes.
			model.setFanDirection(BooleanHolder.toValue(newDirectionTarget));
			Dictionary _result = new Hashtable();
			return _result.isEmpty() ? null : _result;
		}
	
		public void start(BundleContext bundleContext) throws Exception{
	
		}
	
		public void stop(BundleContext bundleContext) throws Exception{
	
		}
	}
	
	public static class GetFanDirectionAction extends AbstractUPnPAction{
		FanSpeedModel model;
		private final FanSpeed fanSpeed; 
	
		public GetFanDirectionAction(FanSpeed fanSpeed, UPnPService upnpService,FanSpeedModel model){
			super(upnpService,"GetFanDirection","");
			this.fanSpeed = fanSpeed;
			this.model = model;
			addOutArg("CurrentDirectionStatus", upnpService.getStateVariable("DirectionStatus"));
		}
	
	
		@SuppressWarnings("unchecked")
		public Dictionary invoke(Dictionary _args) throws Exception{
			// A BooleanHolder is used because DirectionStatus is typed boolean. The model writes
			// the current direction into it.
			BooleanHolder currentDirectionStatus = new BooleanHolder();
			model.getFanDirection(currentDirectionStatus);
			Dictionary _result = new Hashtable();
			_result.put("CurrentDirectionStatus",currentDirectionStatus.getObject());
			return _result.isEmpty() ? null : _result;
		}
	
		public void start(BundleContext bundleContext) throws Exception{
	
		}
	
		public void stop(BundleContext bundleContext) throws Exception{
	
		}
	}
	
	public static class GetFanDirectionTargetAction extends AbstractUPnPAction{
		FanSpeedModel model;
		private final FanSpeed fanSpeed; 
	
		public GetFanDirectionTargetAction(FanSpeed fanSpeed, UPnPService upnpService,FanSpeedModel model){
			super(upnpService,"GetFanDirectionTarget","");
			this.fanSpeed = fanSpeed;
			this.model = model;
			// It mirrors GetFanDirection but is bound to DirectionTarget, so it returns the
			// requested direction rather than the reported one.
			addOutArg("CurrentDirectionTarget", upnpService.getStateVariable("DirectionTarget"));
		}
	
	
		@SuppressWarnings("unchecked")
		public Dictionary invoke(Dictionary _args) throws Exception{
			BooleanHolder currentDirectionTarget = new BooleanHolder();
			model.getFanDirectionTarget(currentDirectionTarget);
			Dictionary _result = new Hashtable();
			// As in the other getters, a null holder object would make Hashtable.put throw
			// NullPointerException.
			_result.put("CurrentDirectionTarget",currentDirectionTarget.getObject());
			return _result.isEmpty() ? null : _result;
		}
	
		public void start(BundleContext bundleContext) throws Exception{
	
		}
	
		public void stop(BundleContext bundleContext) throws Exception{
	
		}
	}
	
}
