/*
 * Exposes a TV's volume as a UPnP service with one int state variable, VolumeDB, and four actions
 * that set it, read it, or raise or lower it by one. Every member works on the single TvModel
 * handed to the constructor, so the variable and all actions see the same volume, with nothing
 * cached locally. The step actions read the volume, write the changed value back and then read it
 * again for the reply. What they return is therefore whatever the model holds after setVolume.
 * Every action argument binds to the variable through the name VolumeDB.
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

public class VolumeSelector extends AbstractUPnPService {

	/**
	 * Private, yet the nested static VolumeDBStateVariable reads it directly through its service
	 * reference, which Java allows within one outer class. The actions get the same instance as an
	 * argument.
	 */
	private TvModel tvModel;	
	
    public VolumeSelector(UPnPDevice device, String id, String type,
                           String version, TvModel tvModel) {
        super(device, id, type, version);

		this.tvModel = tvModel;
        // The variable is registered before the four actions because each action constructor
        // resolves VolumeDB by name through getStateVariable. This key must match those lookups.
        stateVariables = new HashMap();
        stateVariables.put("VolumeDB", new VolumeDBStateVariable(this, this));
        
        actions = new HashMap();
        actions.put("SetVolumeDB", new SetVolumeDBAction(this, this, tvModel));
        actions.put("GetVolumeDB", new GetVolumeDBAction(this, this, tvModel));
        actions.put("IncrementVolumeDB", new IncrementVolumeDBAction(this, this, tvModel));
        actions.put("DecrementVolumeDB", new DecrementVolumeDBAction(this, this, tvModel));
        
    }

    public static class VolumeDBStateVariable extends AbstractUPnPStateVariable
            implements UPnPStateVariableDescriptor {

        /**
         * State variable's name.
         */
        public static final String NAME = "VolumeDB";

        /**
         * Service owning this state variable.
         */
        private final VolumeSelector service;

        public VolumeDBStateVariable(VolumeSelector service, UPnPService upnpService) {
            // Same int declaration and flags as ChannelSelector's Channel. Nothing in this file
            // bounds the volume; any limit would come from TvModel.setVolume.
            super(upnpService, "VolumeDB", "int", null, null, null, null, null, true, false);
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
        	// Reads the model on each call, so increments and decrements show up here immediately.
        	return new Integer(service.tvModel.getVolume());
        }
    }

   

    public static class SetVolumeDBAction extends AbstractUPnPAction {

        private TvModel tvModel;
        
        /**
         * Service owning this action.
         */
        private final VolumeSelector service;

        public SetVolumeDBAction(VolumeSelector service, UPnPService upnpService, TvModel tvModel) {
            super(upnpService, "SetVolumeDB", null);
            this.service = service;
            // Argument
            addInArg("NewVolumeDBValue", upnpService.getStateVariable("VolumeDB"));

            this.tvModel = tvModel;
        }

        /**
         * Invokes the action.
         */
        public Dictionary invoke(Dictionary args) throws Exception {
            // A missing NewVolumeDBValue gives null and then a NullPointerException on intValue,
            // and a non-Integer throws ClassCastException. Either way setVolume is not called.
            Integer newVolumeDBValue = (Integer) args.get("NewVolumeDBValue");
            tvModel.setVolume(newVolumeDBValue.intValue());
            // No out arguments, so the reply is null.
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

    public static class GetVolumeDBAction extends AbstractUPnPAction {

        private TvModel tvModel;
        
        /**
         * Service owning this action.
         */
        private final VolumeSelector service;

        public GetVolumeDBAction(VolumeSelector service, UPnPService upnpService, TvModel tvModel) {
            super(upnpService, "GetVolumeDB", null);
            this.service = service;
            // Argument
            addOutArg("RetVolumeDBValue", upnpService.getStateVariable("VolumeDB"));
            this.tvModel = tvModel;
        }

        /**
         * Invokes the action.
         */
        public Dictionary invoke(Dictionary args) throws Exception {
        	// Read at call time; the reply is keyed by the out argument name registered in the
        	// constructor.
        	int value = tvModel.getVolume();
        	Hashtable result = new Hashtable();
        	result.put("RetVolumeDBValue", new Integer(value));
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
    
    public static class IncrementVolumeDBAction extends AbstractUPnPAction {

        private TvModel tvModel;
        
        /**
         * Service owning this action.
         */
        private final VolumeSelector service;

        public IncrementVolumeDBAction(VolumeSelector service, UPnPService upnpService, TvModel tvModel) {
            super(upnpService, "IncrementVolumeDB", null);
            this.service = service;
            // Argument
            addOutArg("RetVolumeDBValue", upnpService.getStateVariable("VolumeDB"));
            this.tvModel = tvModel;
        }

        /**
         * Invokes the action.
         */
        public Dictionary invoke(Dictionary args) throws Exception {
        	// Example: volume 10 is read and 11 is written. The reply carries getVolume(), which
        	// is 11 unless setVolume stored something else.
        	int value = tvModel.getVolume();
        	// At Integer.MAX_VALUE this wraps to Integer.MIN_VALUE before setVolume sees it.
        	value++;
        	tvModel.setVolume(value);
        	Hashtable result = new Hashtable();
        	// Re-read rather than returning value, so the reply reflects the model after the
        	// write.
        	result.put("RetVolumeDBValue", new Integer(tvModel.getVolume()));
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

    public static class DecrementVolumeDBAction extends AbstractUPnPAction {

        private TvModel tvModel;
        
        /**
         * Service owning this action.
         */
        private final VolumeSelector service;

        public DecrementVolumeDBAction(VolumeSelector service, UPnPService upnpService, TvModel tvModel) {
            super(upnpService, "DecrementVolumeDB", null);
            this.service = service;
            // Argument
            addOutArg("RetVolumeDBValue", upnpService.getStateVariable("VolumeDB"));
            this.tvModel = tvModel;
        }

        /**
         * Invokes the action.
         */
        public Dictionary invoke(Dictionary args) throws Exception {
        	// Mirror of the increment: volume 10 becomes 9, and at Integer.MIN_VALUE the decrement
        	// wraps to Integer.MAX_VALUE.
        	int value = tvModel.getVolume();
        	value--;
        	tvModel.setVolume(value);
        	Hashtable result = new Hashtable();
        	// Re-read after the write, so the reply is what the model holds rather than the
        	// locally computed value.
        	result.put("RetVolumeDBValue", new Integer(tvModel.getVolume()));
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
