/*
 * Exposes a TV's channel as a UPnP service with one int state variable, Channel, and two actions,
 * SetChannel and GetChannel. The constructor builds them all and stores them under their names in
 * the inherited stateVariables and actions maps. Every member works on the one TvModel handed to
 * the constructor, so nothing is cached here. The variable's getValue and GetChannel both report
 * the model's current channel, and SetChannel writes it directly. Action arguments bind to the
 * variable through the name Channel, so that key has to match in both places.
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

public class ChannelSelector extends AbstractUPnPService {

	/**
	 * Shared by every nested member. ChannelStateVariable reads it through its service reference,
	 * while the actions receive the same instance as a constructor argument.
	 */
	TvModel tvModel;

    public ChannelSelector(UPnPDevice device, String id, String type,
                           String version, TvModel tvModel) {
        super(device, id, type, version);

		this.tvModel = tvModel;
        // Variables are registered before actions because each action constructor looks up its
        // argument's variable by name with getStateVariable. The key "Channel" here must match
        // those lookups.
        stateVariables = new HashMap();
        stateVariables.put("Channel", new ChannelStateVariable(this, this));
        
        actions = new HashMap();
        actions.put("SetChannel", new SetChannelAction(this, this, tvModel));
        actions.put("GetChannel", new GetChannelAction(this, this, tvModel));
        
    }

    /**
     * Live view of the channel: the variable stores no value of its own, and each getValue call
     * asks the model again and boxes the int.
     */
    public static class ChannelStateVariable extends AbstractUPnPStateVariable
            implements UPnPStateVariableDescriptor {

        /**
         * State variable's name.
         */
        public static final String NAME = "Channel";

        /**
         * Service owning this state variable.
         */
        private final ChannelSelector service;

        public ChannelStateVariable(ChannelSelector service, UPnPService upnpService) {
            // Declares UPnP type int. The two trailing flags are interpreted by
            // AbstractUPnPStateVariable; SwitchPower's Target passes false where this passes true.
            super(upnpService, "Channel", "int", null, null, null, null, null, true, false);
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
        	return new Integer(service.tvModel.getChannel());
        }
    }

   
    public static class SetChannelAction extends AbstractUPnPAction {

        private TvModel tvModel;
        
        /**
         * Service owning this action.
         */
        private final ChannelSelector service;

        public SetChannelAction(ChannelSelector service, UPnPService upnpService, TvModel tvModel) {
            super(upnpService, "SetChannel", null);
            this.service = service;
            // Argument
            addInArg("NewChannelValue", upnpService.getStateVariable("Channel"));

            this.tvModel = tvModel;
        }

        /**
         * Invokes the action.
         */
        public Dictionary invoke(Dictionary args) throws Exception {
            // The argument must be present and an Integer. A missing key gives null and then a
            // NullPointerException on intValue, and another type throws a ClassCastException;
            // either way the model is left unchanged.
            Integer newChannelValue = (Integer) args.get("NewChannelValue");
            tvModel.setChannel(newChannelValue.intValue());
            // No out arguments are declared, so null is returned rather than an empty Dictionary.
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

    public static class GetChannelAction extends AbstractUPnPAction {

        private TvModel tvModel;
        
        /**
         * Service owning this action.
         */
        private final ChannelSelector service;

        public GetChannelAction(ChannelSelector service, UPnPService upnpService, TvModel tvModel) {
            super(upnpService, "GetChannel", null);
            this.service = service;
            // Argument
            addOutArg("RetChannelValue", upnpService.getStateVariable("Channel"));
            this.tvModel = tvModel;
            
        }

        /**
         * Invokes the action.
         */
        public Dictionary invoke(Dictionary args) throws Exception {
        	Hashtable result = new Hashtable();
        	// The key must equal the name given to addOutArg in the constructor. The value is read
        	// at call time, so with channel 5 the reply is {RetChannelValue=5}.
        	result.put("RetChannelValue", new Integer(tvModel.getChannel()));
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
