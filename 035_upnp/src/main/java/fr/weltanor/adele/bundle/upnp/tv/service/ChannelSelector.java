/*
 * Exposes the channel model as a UPnP service with one state variable, Channel, and two actions,
 * SetChannel and GetChannel. The service, the variable and both actions share the same model
 * instance. As a result, a value stored by SetChannel is what GetChannel returns and what the
 * variable's getValue reports. Actions declare their arguments by looking up the Channel variable
 * on this service, so the variable must be registered before the actions are built.
 */
package fr.weltanor.adele.bundle.upnp.tv.service;

import fr.weltanor.adele.bundle.upnp.tv.model.ChannelSelectorModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;

import it.cnr.isti.niche.osgi.upnp.util.UPnPStateVariableDescriptor;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

public class ChannelSelector extends AbstractUPnPService {

    /** service model */
    private ChannelSelectorModel model;

    /**
     * Fills stateVariables and then actions. This order matters because each action constructor
     * calls getStateVariable("Channel") on this service while declaring its argument.
     */
    public ChannelSelector(UPnPDevice _device, String _serviceId, String _serviceType,
    String _serviceVersion, ChannelSelectorModel _model) {

        super(_device, _serviceId, _serviceType, _serviceVersion);
        this.model = _model;

        stateVariables = new HashMap<>();

		// UPnP service state variable 'Channel'
		stateVariables.put(ChannelStateVariable.NAME, new ChannelStateVariable(this, this, model));

        actions = new HashMap<>();

        // The map keys are the action names that UPnP requests use. Each key matches the name the
        // action passes to its own superclass.
        actions.put("SetChannel", new SetChannelAction(this, this, model));
        actions.put("GetChannel", new GetChannelAction(this, this, model));

    }

    /**
     * State variable whose value is read live from the model on each getValue call. It stores no
     * copy of the channel.
     */
    public static class ChannelStateVariable extends AbstractUPnPStateVariable
            implements UPnPStateVariableDescriptor {

        public static final String NAME = "Channel";
        public static final String DATATYPE = "int";

        private ChannelSelectorModel model;
        private final ChannelSelector service;

	public ChannelStateVariable(ChannelSelector service, UPnPService upnpService,
	ChannelSelectorModel model) {
	    // Registered under NAME with datatype "int". The five nulls and the two true flags go
	    // straight to the base class.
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
         * Returns the model's current channel boxed as an Integer, so it reflects the latest
         * SetChannel.
         */
        public Object getValue() {
            return model.getChannelStateVariableValue();
        }

    }

    /**
     * Action with one input argument typed by the Channel state variable. It writes the value into
     * the shared model.
     */
    public static class SetChannelAction extends AbstractUPnPAction {

        ChannelSelectorModel model;

        private final ChannelSelector service;

        public SetChannelAction(ChannelSelector service, UPnPService upnpService,
        ChannelSelectorModel model) {
	        super(upnpService, "SetChannel", "");
	        this.service = service;
            this.model = model;
	        // Binds the argument name to the Channel variable. That name is the key invoke reads
	        // from its arguments.
	        addInArg("newChannelValue", upnpService.getStateVariable("Channel"));
        }

        /**
         * Reads the new channel, stores it in the model and has no output arguments. For example,
         * arguments {newChannelValue=5} set the channel to 5, and null is returned.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {

            // The cast throws ClassCastException if the argument is not an Integer.
            Integer newChannelValue = (Integer) _args.get("newChannelValue");

            // delegate to the model
            model.setChannel(IntegerHolder.toValue(newChannelValue));

            Dictionary _result = new Hashtable();

            // Nothing is put into _result, so this always returns null.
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
     * Action with one output argument typed by the Channel state variable. It reads the shared
     * model.
     */
    public static class GetChannelAction extends AbstractUPnPAction {

        ChannelSelectorModel model;

        private final ChannelSelector service;

        public GetChannelAction(ChannelSelector service, UPnPService upnpService,
        ChannelSelectorModel model) {
	        super(upnpService, "GetChannel", "");
	        this.service = service;
            this.model = model;
	        addOutArg("RetChannelValue", upnpService.getStateVariable("Channel"));
        }

        /**
         * Lets the model fill a fresh holder and returns it under RetChannelValue. After
         * SetChannel with 5, the result carries the holder's object form of 5.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {

            IntegerHolder retChannelValue = new IntegerHolder();

            // delegate to the model
            model.getChannel(retChannelValue);

            Dictionary _result = new Hashtable();
            // The key matches the output argument declared in the constructor.
            _result.put("RetChannelValue", retChannelValue.getObject());

            // After the put, the map has one entry, so the map itself is returned.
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
