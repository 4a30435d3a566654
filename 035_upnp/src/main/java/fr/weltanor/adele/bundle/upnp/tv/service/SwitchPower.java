/*
 * Exposes the power model as a UPnP service with two state variables, Target and Status, and three
 * actions: SetTarget, GetTarget and GetStatus. Every variable and action holds the same model.
 * With the in-memory model, SetTarget changes what both GetTarget and GetStatus report, because
 * that model updates Status together with Target. Each action declares its argument by looking up
 * a variable on this service, so both variables are registered before any action is built.
 */
package fr.weltanor.adele.bundle.upnp.tv.service;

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

public class SwitchPower extends AbstractUPnPService {

    /** service model */
    private SwitchPowerModel model;

    /**
     * Fills stateVariables before actions. SetTargetAction and GetTargetAction look up Target, and
     * GetStatusAction looks up Status, while their constructors run.
     */
    public SwitchPower(UPnPDevice _device, String _serviceId, String _serviceType,
    String _serviceVersion, SwitchPowerModel _model) {

        super(_device, _serviceId, _serviceType, _serviceVersion);
        this.model = _model;

        stateVariables = new HashMap<>();

		// UPnP service state variable 'Target'
		stateVariables.put(TargetStateVariable.NAME, new TargetStateVariable(this, this, model));

		// UPnP service state variable 'Status'
		stateVariables.put(StatusStateVariable.NAME, new StatusStateVariable(this, this, model));

        actions = new HashMap<>();

        // The map keys are the request-facing action names and match the names each action passes
        // to its superclass.
        actions.put("SetTarget", new SetTargetAction(this, this, model));
        actions.put("GetTarget", new GetTargetAction(this, this, model));
        actions.put("GetStatus", new GetStatusAction(this, this, model));

    }

    /**
     * Unlike Status, this class does not implement UPnPStateVariableDescriptor.
     */
    public static class TargetStateVariable extends AbstractUPnPStateVariable {

        public static final String NAME = "Target";
        public static final String DATATYPE = "boolean";

        private SwitchPowerModel model;

        private final SwitchPower service;

	public TargetStateVariable(SwitchPower service, UPnPService upnpService,
	SwitchPowerModel model) {
	    // Differs from StatusStateVariable's superclass call only in the first boolean flag: false
	    // here, true there.
	    super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
	    this.service = service;
	    this.model = model;
        }

        public void start(BundleContext _bc) throws Exception {
            // empty
        }

        public void stop(BundleContext _bc) throws Exception {
            // empty
        }

        /**
         * Returns the model's target flag boxed as a Boolean.
         */
        public Object getValue() {
            return model.getTargetStateVariableValue();
        }

    }

    /**
     * Reads the status flag live from the model. It has no setter of its own; Status changes only
     * through the model.
     */
    public static class StatusStateVariable extends AbstractUPnPStateVariable
            implements UPnPStateVariableDescriptor {

        public static final String NAME = "Status";
        public static final String DATATYPE = "boolean";

        private SwitchPowerModel model;
        private final SwitchPower service;

	    public StatusStateVariable(SwitchPower service, UPnPService upnpService, SwitchPowerModel model) {
		    // Same datatype and arguments as Target apart from the first boolean flag.
		    super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
		    this.service = service;
            this.model = model;
        }

        public void start(BundleContext _bc) throws Exception {
            // empty
        }

        public void stop(BundleContext _bc) throws Exception {
            // empty
        }

        /**
         * With the in-memory model, this value always equals the Target variable's value.
         */
        public Object getValue() {
            return model.getStatusStateVariableValue();
        }

    }

    /**
     * Action with one input argument typed by the Target variable. It forwards the value to the
     * model's setTarget.
     */
    public static class SetTargetAction extends AbstractUPnPAction {

        SwitchPowerModel model;

        private final SwitchPower service;

        public SetTargetAction(SwitchPower service, UPnPService upnpService,
        SwitchPowerModel model) {
	        super(upnpService, "SetTarget", "");
	        this.service = service;
            this.model = model;
	        // The name given here is the key invoke reads from its arguments.
	        addInArg("newTargetValue", upnpService.getStateVariable("Target"));
        }

        /**
         * Stores the requested flag and has no outputs. For example, {newTargetValue=true} sets
         * target and status to true in the in-memory model, and null is returned.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {

            // Throws ClassCastException if the argument is not a Boolean.
            Boolean newTargetValue = (Boolean) _args.get("newTargetValue");

            // delegate to the model
            model.setTarget(BooleanHolder.toValue(newTargetValue));

            Dictionary _result = new Hashtable();

            // No entries are ever put into _result, so this returns null.
            return _result.isEmpty() ? null : _result;

        }

        public void start(BundleContext _bc) throws Exception {
            // empty
        }

        public void stop(BundleContext _bc) throws Exception {
            // empty
        }

    }

    /**
     * Action with one output argument typed by the Target variable.
     */
    public static class GetTargetAction extends AbstractUPnPAction {

        SwitchPowerModel model;

        private final SwitchPower service;

        public GetTargetAction(SwitchPower service, UPnPService upnpService,
        SwitchPowerModel model) {
	        super(upnpService, "GetTarget", "");
	        this.service = service;
            this.model = model;
	        addOutArg("RetTargetValue", upnpService.getStateVariable("Target"));
        }

        /**
         * Lets the model fill a fresh BooleanHolder and returns its object form under
         * RetTargetValue.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {

            BooleanHolder retTargetValue = new BooleanHolder();

            // delegate to the model
            model.getTarget(retTargetValue);

            Dictionary _result = new Hashtable();
            _result.put("RetTargetValue", retTargetValue.getObject());

            // After the single put, the map is never empty, so it is returned as is.
            return _result.isEmpty() ? null : _result;

        }

        public void start(BundleContext _bc) throws Exception {
            // empty
        }

        public void stop(BundleContext _bc) throws Exception {
            // empty
        }

    }

    /**
     * Action with one output argument typed by the Status variable. It reports the model's status
     * flag.
     */
    public static class GetStatusAction extends AbstractUPnPAction {

        SwitchPowerModel model;

        private final SwitchPower service;

        public GetStatusAction(SwitchPower service, UPnPService upnpService,
        SwitchPowerModel model) {
	        super(upnpService, "GetStatus", "");
	        this.service = service;
            this.model = model;
	        // The output name ResultStatus must match the key put into the result in invoke.
	        addOutArg("ResultStatus", upnpService.getStateVariable("Status"));
        }

        /**
         * Fills a fresh holder from the model's status. After SetTarget with false, the result
         * maps ResultStatus to the holder's object form of false.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {

            BooleanHolder resultStatus = new BooleanHolder();

            // delegate to the model
            model.getStatus(resultStatus);

            Dictionary _result = new Hashtable();
            _result.put("ResultStatus", resultStatus.getObject());

            // One entry was put, so the map is returned and never null.
            return _result.isEmpty() ? null : _result;

        }

        public void start(BundleContext _bc) throws Exception {
            // empty
        }

        public void stop(BundleContext _bc) throws Exception {
            // empty
        }

    }

}
