/*
 * Exposes a TV's power switch as a UPnP service with two boolean state variables, Target and
 * Status, and three actions. The constructor builds them all and stores them by name in the
 * inherited maps. All members talk to the one TvModel given to the constructor: SetTarget writes
 * through setOn, GetTarget reads getTarget, and GetStatus reads getStatus, as the Status
 * variable's getValue does. Target and Status are therefore separate readings of the model, and
 * whether they agree after a SetTarget depends on TvModel. Only Status overrides getValue here.
 */
package fr.weltanor.adele.bundle.upnp.tv.service;

import fr.weltanor.adele.bundle.upnp.tv.impl.TvModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;

import it.cnr.isti.niche.osgi.upnp.util.UPnPStateVariableDescriptor;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

public class SwitchPower extends AbstractUPnPService {

	/**
	 * Package-visible so StatusStateVariable can read it through its service reference; the
	 * actions receive the same instance directly.
	 */
	TvModel tvModel;
	
    public SwitchPower(UPnPDevice device, String id, String type,
                           String version, TvModel tvModel) {
        super(device, id, type, version);

        this.tvModel = tvModel;
        // Both variables are registered before the actions because each action constructor
        // resolves its argument's variable by name through getStateVariable. The keys "Target" and
        // "Status" must match those lookups exactly.
        stateVariables = new HashMap();
        stateVariables.put("Target", new TargetStateVariable(this, this));
        stateVariables.put("Status", new StatusStateVariable(this, this));
        actions = new HashMap();
        actions.put("SetTarget", new SetTargetAction(this, this, tvModel));
        actions.put("GetTarget", new GetTargetAction(this, this, tvModel));
        actions.put("GetStatus", new GetStatusAction(this, this, tvModel));
    }
    
    /**
     * Gives the SetTarget and GetTarget arguments their UPnP type. Unlike StatusStateVariable, it
     * neither implements UPnPStateVariableDescriptor nor overrides getValue, so it holds no link
     * to the model's reading.
     */
    public static class TargetStateVariable extends AbstractUPnPStateVariable {

        /**
         * State variable's name.
         */
        public static final String NAME = "Target";

        /**
         * Service owning this state variable.
         */
        private final SwitchPower service;

        public TargetStateVariable(SwitchPower service, UPnPService upnpService) {
            // Its first flag is false, where Status passes true; the flags' meaning is defined by
            // AbstractUPnPStateVariable.
            super(upnpService, "Target", "boolean", null, null, null, null, null, false, false);
            this.service = service;
        }

        /**
         * Initializes the state variable.
         */
        public void start(BundleContext bc) throws Exception {
        }

        /**
         * Disposes the state variable.
         */
        public void stop(BundleContext bc) throws Exception {
        }
    }
    
 

    public static class StatusStateVariable extends AbstractUPnPStateVariable
            implements UPnPStateVariableDescriptor {

        /**
         * State variable's name.
         */
        public static final String NAME = "Status";

        /**
         * Service owning this state variable.
         */
        private final SwitchPower service;

        public StatusStateVariable(SwitchPower service, UPnPService upnpService) {
            // Same boolean declaration as Target except for the first flag, which is true here.
            super(upnpService, "Status", "boolean", null, null, null, null, null, true, false);
            this.service = service;
        }

        /**
         * Initializes the state variable.
         */
        public void start(BundleContext bc) throws Exception {
        }

        /**
         * Disposes the state variable.
         */
        public void stop(BundleContext bc) throws Exception {
        }

        /**
         * Return the state variable value.
         */
        public Object getValue() {
        	// Asks the model on every call, so the value follows power changes made by SetTarget
        	// or by any other caller of the model.
        	return new Boolean(service.tvModel.getStatus());
        }
    }
 

    public static class SetTargetAction extends AbstractUPnPAction {

        private TvModel tvModel;
        
        /**
         * Service owning this action.
         */
        private final SwitchPower service;

        public SetTargetAction(SwitchPower service, UPnPService upnpService, TvModel tvModel) {
            super(upnpService, "SetTarget", null);
            this.service = service;
            // Argument
            addInArg("NewTargetValue", upnpService.getStateVariable("Target"));
            this.tvModel = tvModel;
        }
               
        /**
         * Invokes the action.
         */
        public Dictionary invoke(Dictionary args) throws Exception {
            // A missing NewTargetValue gives null and then a NullPointerException on booleanValue,
            // and a non-Boolean throws ClassCastException. In both cases setOn is never reached.
            Boolean newTargetValue = (Boolean) args.get("NewTargetValue");
            // The target is applied through setOn. GetTarget afterwards reports whatever the
            // model's getTarget returns, not a copy kept by this action.
            tvModel.setOn(newTargetValue.booleanValue());
            // Null stands for a reply without out arguments.
            return null;
        }

        /**
         * Initializes the action.
         */
        public void start(BundleContext bc) throws Exception {
        }

        /**
         * Disposes the action.
         */
        public void stop(BundleContext bc) throws Exception {
        }
    }
    
    public static class GetTargetAction extends AbstractUPnPAction {

        private TvModel tvModel;
        
        /**
         * Service owning this action.
         */
        private final SwitchPower service;

        public GetTargetAction(SwitchPower service, UPnPService upnpService, TvModel tvModel) {
            super(upnpService, "GetTarget", null);
            this.service = service;
            // Argument
            addOutArg("RetTargetValue", upnpService.getStateVariable("Target"));
            this.tvModel = tvModel;
        }
               
        /**
         * Invokes the action.
         */
        public Dictionary invoke(Dictionary args) throws Exception {
            Hashtable result = new Hashtable();
        	// Keyed by the out argument name registered in the constructor, with the value read
        	// from the model at call time.
        	result.put("RetTargetValue", new Boolean(tvModel.getTarget()));
            return result;
        }

        /**
         * Initializes the action.
         */
        public void start(BundleContext bc) throws Exception {
        }

        /**
         * Disposes the action.
         */
        public void stop(BundleContext bc) throws Exception {
        }
    }


    public static class GetStatusAction extends AbstractUPnPAction {

        private TvModel tvModel;
        
        /**
         * Service owning this action.
         */
        private final SwitchPower service;

        public GetStatusAction(SwitchPower service, UPnPService upnpService, TvModel tvModel) {
            super(upnpService, "GetStatus", null);
            this.service = service;
            // Argument
            addOutArg("ResultStatus", upnpService.getStateVariable("Status"));
            this.tvModel = tvModel;
        }
               
        /**
         * Invokes the action.
         */
        public Dictionary invoke(Dictionary args) throws Exception {
        	Hashtable result = new Hashtable();
        	// Status comes from getStatus, a different model call from the one GetTarget uses. It
        	// is keyed by ResultStatus, the out argument name registered in the constructor.
        	result.put("ResultStatus", new Boolean(tvModel.getStatus()));
            return result;
        }

        /**
         * Initializes the action.
         */
        public void start(BundleContext bc) throws Exception {
        }

        /**
         * Disposes the action.
         */
        public void stop(BundleContext bc) throws Exception {
        }
    }

}
