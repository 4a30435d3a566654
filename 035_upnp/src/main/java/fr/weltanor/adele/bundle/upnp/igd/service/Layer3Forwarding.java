/*
 * Exposes a UPnP service with one value, the default connection service, whose state lives in a
 * Layer3ForwardingModel. The one state variable and the two actions all hold the model passed to
 * the constructor. A UPnP call reaches an action's invoke with a Dictionary of named arguments;
 * the action converts them, calls the model, and copies any outputs into a Hashtable keyed by
 * output argument name. Nothing is cached here, so each read goes through to the model.
 */
package fr.weltanor.adele.bundle.upnp.igd.service;

import fr.weltanor.adele.bundle.upnp.igd.model.Layer3ForwardingModel;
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

public class Layer3Forwarding extends AbstractUPnPService {
    /** Handler for model-related method calls. */
    private Layer3ForwardingModel model;

    /**
     * Passes this twice to each part: once as the typed Layer3Forwarding and once as the
     * UPnPService they attach to. The state variable is put in the map before the actions are
     * built because each action constructor looks up its argument through getStateVariable on this
     * service, by the same name used as the key here.
     */
    public Layer3Forwarding(UPnPDevice upnpDevice, String serviceId, String serviceType, String version,
            Layer3ForwardingModel model) {
        super(upnpDevice, serviceId, serviceType, version);
        this.model = model;
        this.stateVariables = new HashMap<>();
        this.stateVariables.put("DefaultConnectionService", new DefaultConnectionServiceStateVariable(this, this, model));
        this.actions = new HashMap<>();
        this.actions.put("SetDefaultConnectionService", new SetDefaultConnectionServiceAction(this, this, model));
        this.actions.put("GetDefaultConnectionService", new GetDefaultConnectionServiceAction(this, this, model));
    }

    public static class DefaultConnectionServiceStateVariable extends AbstractUPnPStateVariable implements
            UPnPStateVariableDescriptor {
        public static final String NAME = "DefaultConnectionService";

        public static final String DATATYPE = "string";

        /** handler for model-related method calls. */
        private Layer3ForwardingModel model;

        private final Layer3Forwarding service;

        public DefaultConnectionServiceStateVariable(Layer3Forwarding service, UPnPService upnpService,
                Layer3ForwardingModel inputModel) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
            this.service = service;
            model = inputModel;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

        /**
         * Reads the model on every call and keeps no copy, so the reported value follows the
         * model.
         */
        public Object getValue() {
            return model.getDefaultConnectionServiceStateVariableValue();
        }
    }

    public static class SetDefaultConnectionServiceAction extends AbstractUPnPAction {
        /** Handler for model-related method calls. */
        Layer3ForwardingModel model;

        private final Layer3Forwarding service;

        public SetDefaultConnectionServiceAction(Layer3Forwarding service, UPnPService upnpService,
                Layer3ForwardingModel model1) {
            super(upnpService, "SetDefaultConnectionService", "");
            this.service = service;
            this.model = model1;
            addInArg("NewDefaultConnectionService", upnpService.getStateVariable("DefaultConnectionService"));
        }

        /**
         * A value that is not a String makes the cast throw ClassCastException before the model is
         * called; an absent argument arrives as null and goes to StringHolder.toValue. Nothing is
         * ever put into _result, so this action always returns null, meaning no output arguments.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {
            String newDefaultConnectionService = (String) _args.get("NewDefaultConnectionService");
            model.setDefaultConnectionService(StringHolder.toValue(newDefaultConnectionService));
            Dictionary _result = new Hashtable();
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

    }

    public static class GetDefaultConnectionServiceAction extends AbstractUPnPAction {
        /** handler for model-related method calls. */
        Layer3ForwardingModel model;

        private final Layer3Forwarding service;

        public GetDefaultConnectionServiceAction(Layer3Forwarding service, UPnPService upnpService,
                Layer3ForwardingModel model1) {
            super(upnpService, "GetDefaultConnectionService", "");
            this.service = service;
            this.model = model1;
            addOutArg("NewDefaultConnectionService", upnpService.getStateVariable("DefaultConnectionService"));
        }

        /**
         * The model fills the holder, and its content is copied out under the out-argument name.
         * Hashtable refuses null values, so if getObject yields null, put throws
         * NullPointerException. When put succeeds the map holds one entry, is not empty, and is
         * returned.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {
            StringHolder newDefaultConnectionService = new StringHolder();
            model.getDefaultConnectionService(newDefaultConnectionService);
            Dictionary _result = new Hashtable();
            _result.put("NewDefaultConnectionService", newDefaultConnectionService.getObject());
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }
    }

}
