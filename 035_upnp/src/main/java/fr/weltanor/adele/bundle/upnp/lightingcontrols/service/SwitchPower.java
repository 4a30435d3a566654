/*
 * Publishes a binary power switch as an OSGi UPnP service with two boolean state variables, Target
 * and Status, and three actions, SetTarget, GetTarget and GetStatus, all of which delegate to one
 * SwitchPowerModel supplied by the caller. The constructor fills the state-variable map first and
 * the action map second, because each action's constructor asks the service for the state variable
 * its argument is bound to. None of the nested classes keeps a value of its own. Every read and
 * write goes straight to the shared model, so Target and Status report whatever the model holds at
 * that moment.
 */
package fr.weltanor.adele.bundle.upnp.lightingcontrols.service;

import fr.weltanor.adele.bundle.upnp.tv.model.SwitchPowerModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;

import it.cnr.isti.niche.osgi.upnp.util.UPnPStateVariableDescriptor;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

/** SwitchPower UPnP Service */
public class SwitchPower
    extends AbstractUPnPService
{
    /**
     * Shared by every state variable and action built in the constructor, each of which keeps its
     * own reference to the same object.
     */
    private SwitchPowerModel model = null;
    
    public SwitchPower(UPnPDevice upnpDevice, String serviceId, String serviceType, String version, SwitchPowerModel model) {
        super(upnpDevice, serviceId, serviceType, version);
        this.model = model;
        
        // Specify the state variables
        stateVariables = new HashMap();
        // The map keys are the same names the variables pass to their superclass, so a lookup by
        // "Target" or "Status" finds the matching object.
        stateVariables.put("Target", new TargetStateVariable(this, this, model));
        stateVariables.put("Status", new StatusStateVariable(this, this, model));
    
        // Specify the actions
        actions = new HashMap();
        // The actions are built after stateVariables is filled, since these constructors look up
        // the Target or Status variable through the service by name.
        actions.put("SetTarget", new SetTargetAction(this, this, model));
        actions.put("GetTarget", new GetTargetAction(this, this, model));
        actions.put("GetStatus", new GetStatusAction(this, this, model));
    }

    /** Target UPnP StateVariable */ 
    public static class TargetStateVariable
        extends AbstractUPnPStateVariable
		
    {
        public static final String NAME = "Target";
        public static final String DATATYPE = "boolean";
		private SwitchPowerModel model ;
        private final SwitchPower switchPower;

        public TargetStateVariable(SwitchPower switchPower, UPnPService upnpService, SwitchPowerModel model) {
            // Target and Status pass identical arguments except the first of the two trailing
            // flags, which is false here and true for Status.
            super(upnpService, "Target", "boolean", null, null, null, null, null, false, true);
            this.switchPower = switchPower;
            this.model = model;
            // TODO: Initialize AbstractUPnPStateVariable.value with the default value
        }

        // ------------------------------------------------------------------
        // Defines the OSGi method of the services lifecycle
        
        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

        // ------------------------------------------------------------------
        // Defines UPnP methods of the state variable
        
        public Object getValue() {
		// The value is read from the model on every call rather than cached, so a change made
		// through the model shows up at once.
		return model.getTargetStateVariableValue();
    	}
    }

    /** Status UPnP StateVariable */ 
    public static class StatusStateVariable
        extends AbstractUPnPStateVariable
        implements UPnPStateVariableDescriptor
	
    {
        public static final String NAME = "Status";
        public static final String DATATYPE = "boolean";	
	private SwitchPowerModel model ;
	private final SwitchPower switchPower;

        public StatusStateVariable(SwitchPower switchPower, UPnPService upnpService, SwitchPowerModel model) {
            // Bound as the out argument of GetStatus, and its value comes only from the model.
            super(upnpService, "Status", "boolean", null, null, null, null, null, true, true);
            this.switchPower = switchPower;
            this.model = model;
		
            // TODO: Initialize AbstractUPnPStateVariable.value with the default value
        }
		
    	// ------------------------------------------------------------------
        // Defines the OSGi method of the services lifecycle
        
        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

        // ------------------------------------------------------------------
        // Defines UPnP methods of the state variable
        
        public Object getValue() {
		// Status is read separately from Target, so the model alone decides whether the reported
		// status follows a new target.
		return model.getStatusStateVariableValue();
    	}
    }

    /** SetTarget UPnP Action */ 
    public static class SetTargetAction
        extends AbstractUPnPAction
    {
        SwitchPowerModel model ;
        private final SwitchPower switchPower;
        
        public SetTargetAction(SwitchPower switchPower, UPnPService upnpService, SwitchPowerModel model) {
            super(upnpService, "SetTarget", "");
            this.switchPower = switchPower;
            this.model = model;
            // This argument name must equal the key read in invoke, or the lookup there returns
            // null.
            addInArg("newTargetValue", upnpService.getStateVariable("Target"));
        }

        // ------------------------------------------------------------------
        // Defines the OSGi method of the services lifecycle
        
        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

         // ------------------------------------------------------------------
        // Defines the UPnP method of the action

        public Dictionary invoke(Dictionary _args) throws Exception {
            // The caller's value must arrive as a Boolean; any other type in this slot fails the
            // cast with ClassCastException before the model is touched.
            Boolean newTargetValue = (Boolean) _args.get("newTargetValue");
		 model.setTarget(BooleanHolder.toValue(newTargetValue));
            
            Dictionary _result = new Hashtable();    
            
            // Nothing is put into the table, so SetTarget, which declares no out arguments, always
            // returns null.
            return _result.isEmpty()?null:_result;
        }
    }

    /** GetTarget UPnP Action */ 
    public static class GetTargetAction
        extends AbstractUPnPAction
	
    {
	SwitchPowerModel model ;
	private final SwitchPower switchPower;
        
        public GetTargetAction(SwitchPower switchPower, UPnPService upnpService, SwitchPowerModel model) {
            super(upnpService, "GetTarget", "");
            this.switchPower = switchPower;
            this.model = model;
            // "RetTargetValue" must match the key put in invoke, so the returned table lines up
            // with the declared out argument.
            addOutArg("RetTargetValue", upnpService.getStateVariable("Target"));
        }

        // ------------------------------------------------------------------
        // Defines the OSGi method of the services lifecycle
        
        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

	public Dictionary invoke(Dictionary _args) throws Exception {
            Dictionary _result = new Hashtable();
		// The model fills this holder as an out parameter instead of returning the value.
		BooleanHolder retTargetValue = new BooleanHolder();		
		model.getTarget(retTargetValue);

       	    // Hashtable refuses null values, so getTarget must leave a value in the holder, or
       	    // this put throws NullPointerException.
       	    _result.put("RetTargetValue", retTargetValue.getObject());
            
            // The table always holds one entry here, so the table itself is returned and never
            // null.
            return _result.isEmpty()?null:_result;
        }
    }

    /** GetStatus UPnP Action */ 
    public static class GetStatusAction
        extends AbstractUPnPAction
    {
	SwitchPowerModel model ;
	private final SwitchPower switchPower;

        public GetStatusAction(SwitchPower switchPower, UPnPService upnpService, SwitchPowerModel model) {
            super(upnpService, "GetStatus", "");
            this.switchPower = switchPower;
            this.model = model;
            addOutArg("ResultStatus", upnpService.getStateVariable("Status"));
        }

        // ------------------------------------------------------------------
        // Defines the OSGi method of the services lifecycle
        
        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

	public Dictionary invoke(Dictionary _args) throws Exception {
            Dictionary _result = new Hashtable();
            
	    BooleanHolder resultStatus = new BooleanHolder();		
   	    model.getStatus(resultStatus);

	    // Follows the same out-parameter pattern as GetTarget, keyed by "ResultStatus" to match
	    // the out argument declared in the constructor.
	    _result.put("ResultStatus", resultStatus.getObject());    
            
            return _result.isEmpty()?null:_result;
        }
    }
}
