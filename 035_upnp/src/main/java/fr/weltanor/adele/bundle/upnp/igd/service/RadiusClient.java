/*
 * Publishes a UPnP service for a table of authentication server entries, each made of an IP
 * address, a port and a shared secret, whose storage and logic belong to the RadiusClientModel
 * given to the constructor. Four state variables report the model's current values on each read.
 * Six actions turn incoming argument dictionaries into model calls: one reads an entry by index,
 * one reads the secret for an address and port, one adds and one deletes by address and port, and
 * two take no arguments and trigger resets. Every part gets the same model reference at
 * construction.
 */
package fr.weltanor.adele.bundle.upnp.igd.service;

import fr.weltanor.adele.bundle.upnp.igd.model.RadiusClientModel;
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

public class RadiusClient extends AbstractUPnPService {
    /** Handler for model-related method calls. */
    private RadiusClientModel model;

    /**
     * The state variables are registered before the actions because action constructors resolve
     * their argument types through getStateVariable on this service. The keys used here must match
     * the names those constructors ask for.
     */
    public RadiusClient(UPnPDevice upnpDevice, String serviceId, String serviceType, String version, RadiusClientModel model1) {
        super(upnpDevice, serviceId, serviceType, version);
        this.model = model1;
        this.stateVariables = new HashMap<>();
        this.stateVariables.put("NumberOfAuthServerEntries", new NumberOfAuthServerEntriesStateVariable(this, this,
                model1));
        this.stateVariables.put("AuthServerIPAddress", new AuthServerIPAddressStateVariable(this, this, model1));
        this.stateVariables.put("AuthServerPortNumber", new AuthServerPortNumberStateVariable(this, this, model1));
        this.stateVariables.put("AuthServerSharedSecret", new AuthServerSharedSecretStateVariable(this, this, model1));
        this.actions = new HashMap<>();
        this.actions.put("GetGenericAuthServerEntry", new GetGenericAuthServerEntryAction(this, this, model1));
        this.actions.put("GetSpecificAuthServerEntry", new GetSpecificAuthServerEntryAction(this, this, model1));
        this.actions.put("AddAuthServerEntry", new AddAuthServerEntryAction(this, this, model1));
        this.actions.put("DeleteAuthServerEntry", new DeleteAuthServerEntryAction(this, this, model1));
        this.actions.put("FactoryDefaultReset", new FactoryDefaultResetAction(this, this, model1));
        this.actions.put("ResetAuthentication", new ResetAuthenticationAction(this, this, model1));
    }

    public static class NumberOfAuthServerEntriesStateVariable extends AbstractUPnPStateVariable implements
            UPnPStateVariableDescriptor {
        public static final String NAME = "NumberOfAuthServerEntries";

        /**
         * ui2 is the UPnP unsigned 16-bit type, covering 0 to 65535. Under the OSGi UPnP type
         * mapping its values travel as Integer, which is why the actions cast index and port
         * arguments to Integer.
         */
        public static final String DATATYPE = "ui2";

        /** handler for model-related method calls. */
        private RadiusClientModel model;

        private final RadiusClient service;

        public NumberOfAuthServerEntriesStateVariable(RadiusClient service, UPnPService upnpService,
                RadiusClientModel inputModel) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
            this.service = service;
            model = inputModel;
        }

        /**
         * start and stop do nothing here; the variable only forwards reads to the model.
         */
        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

        /**
         * Asks the model on each read, so the count reported changes as soon as the model's count
         * does.
         */
        public Object getValue() {
            return model.getNumberOfAuthServerEntriesStateVariableValue();
        }
    }

    public static class AuthServerIPAddressStateVariable extends AbstractUPnPStateVariable implements
            UPnPStateVariableDescriptor {
        public static final String NAME = "AuthServerIPAddress";

        public static final String DATATYPE = "string";

        /** handler for model-based method calls. */
        private RadiusClientModel model;

        private final RadiusClient service;

        public AuthServerIPAddressStateVariable(RadiusClient service, UPnPService upnpService, RadiusClientModel inputModel) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
            this.service = service;
            model = inputModel;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

        /**
         * Delegates straight to the model; the address string is passed through as the model
         * returns it.
         */
        public Object getValue() {
            return model.getAuthServerIPAddressStateVariableValue();
        }
    }

    public static class AuthServerPortNumberStateVariable extends AbstractUPnPStateVariable implements
            UPnPStateVariableDescriptor {
        public static final String NAME = "AuthServerPortNumber";

        /**
         * Same ui2 type as the entry count, so port arguments tied to this variable arrive as
         * Integer.
         */
        public static final String DATATYPE = "ui2";

        /** handler for model-based method calls. */
        private RadiusClientModel model;

        private final RadiusClient service;

        public AuthServerPortNumberStateVariable(RadiusClient service, UPnPService upnpService, RadiusClientModel inputModel) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
            this.service = service;
            model = inputModel;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

        public Object getValue() {
            // Delegates to the model on each read; no port is stored in this object.
            return model.getAuthServerPortNumberStateVariableValue();
        }
    }

    public static class AuthServerSharedSecretStateVariable extends AbstractUPnPStateVariable implements
            UPnPStateVariableDescriptor {
        public static final String NAME = "AuthServerSharedSecret";

        public static final String DATATYPE = "string";

        /** handler for model-related method calls. */
        private RadiusClientModel model;

        private final RadiusClient service;

        public AuthServerSharedSecretStateVariable(RadiusClient service, UPnPService upnpService, RadiusClientModel inputModel) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
            this.service = service;
            model = inputModel;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

        /**
         * Returns what the model reports for the secret without change.
         */
        public Object getValue() {
            return model.getAuthServerSharedSecretStateVariableValue();
        }
    }

    /**
     * Looks up one entry by its position and returns all three of its fields.
     */
    public static class GetGenericAuthServerEntryAction extends AbstractUPnPAction {
        /** Handler for model-related method calls. */
        RadiusClientModel model;

        private final RadiusClient service;

        public GetGenericAuthServerEntryAction(RadiusClient service, UPnPService upnpService, RadiusClientModel model1) {
            super(upnpService, "GetGenericAuthServerEntry", "");
            this.service = service;
            this.model = model1;
            // The index argument borrows NumberOfAuthServerEntries for its type, so it is a ui2
            // like the count; no separate index variable is registered in this service.
            addInArg("NewAuthServerIndex", upnpService.getStateVariable("NumberOfAuthServerEntries"));
            addOutArg("NewAuthServerIPAddress", upnpService.getStateVariable("AuthServerIPAddress"));
            addOutArg("NewAuthServerPortNumber", upnpService.getStateVariable("AuthServerPortNumber"));
            addOutArg("NewAuthServerSharedSecret", upnpService.getStateVariable("AuthServerSharedSecret"));
        }

        /**
         * The index is cast, the model fills three holders, and each holder is copied into the
         * result under its out-argument name. For example, an Integer 2 under NewAuthServerIndex
         * goes through IntegerHolder.toValue to the model, and the result then carries
         * NewAuthServerIPAddress, NewAuthServerPortNumber and NewAuthServerSharedSecret. Hashtable
         * refuses null values, so a holder whose getObject yields null makes put throw
         * NullPointerException.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {
            Integer newAuthServerIndex = (Integer) _args.get("NewAuthServerIndex");
            StringHolder newAuthServerIPAddress = new StringHolder();
            IntegerHolder newAuthServerPortNumber = new IntegerHolder();
            StringHolder newAuthServerSharedSecret = new StringHolder();
            model.getGenericAuthServerEntry(IntegerHolder.toValue(newAuthServerIndex), newAuthServerIPAddress,
                    newAuthServerPortNumber, newAuthServerSharedSecret);
            Dictionary _result = new Hashtable();
            _result.put("NewAuthServerIPAddress", newAuthServerIPAddress.getObject());
            _result.put("NewAuthServerPortNumber", newAuthServerPortNumber.getObject());
            _result.put("NewAuthServerSharedSecret", newAuthServerSharedSecret.getObject());
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

    }

    /**
     * Address and port together form the lookup key; only the secret comes back.
     */
    public static class GetSpecificAuthServerEntryAction extends AbstractUPnPAction {
        /** Handler for model-related method calls. */
        RadiusClientModel model;

        private final RadiusClient service;

        public GetSpecificAuthServerEntryAction(RadiusClient service, UPnPService upnpService, RadiusClientModel model1) {
            super(upnpService, "GetSpecificAuthServerEntry", "");
            this.service = service;
            this.model = model1;
            addInArg("NewAuthServerIPAddress", upnpService.getStateVariable("AuthServerIPAddress"));
            addInArg("NewAuthServerPortNumber", upnpService.getStateVariable("AuthServerPortNumber"));
            addOutArg("NewAuthServerSharedSecret", upnpService.getStateVariable("AuthServerSharedSecret"));
        }

        /**
         * A wrongly typed argument fails at its cast with ClassCastException before the model is
         * called; an absent one arrives as null and goes to toValue. On success the result holds
         * one key and is returned.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {
            String newAuthServerIPAddress = (String) _args.get("NewAuthServerIPAddress");
            Integer newAuthServerPortNumber = (Integer) _args.get("NewAuthServerPortNumber");
            StringHolder newAuthServerSharedSecret = new StringHolder();
            model.getSpecificAuthServerEntry(StringHolder.toValue(newAuthServerIPAddress), IntegerHolder
                    .toValue(newAuthServerPortNumber), newAuthServerSharedSecret);
            Dictionary _result = new Hashtable();
            _result.put("NewAuthServerSharedSecret", newAuthServerSharedSecret.getObject());
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

    }

    public static class AddAuthServerEntryAction extends AbstractUPnPAction {
        /** Handler for model-related method calls. */
        RadiusClientModel model;

        private final RadiusClient service;

        /**
         * Takes all three fields of a new entry and declares no output arguments.
         */
        public AddAuthServerEntryAction(RadiusClient service, UPnPService upnpService, RadiusClientModel model1) {
            super(upnpService, "AddAuthServerEntry", "");
            this.service = service;
            this.model = model1;
            addInArg("NewAuthServerIPAddress", upnpService.getStateVariable("AuthServerIPAddress"));
            addInArg("NewAuthServerPortNumber", upnpService.getStateVariable("AuthServerPortNumber"));
            addInArg("NewAuthServerSharedSecret", upnpService.getStateVariable("AuthServerSharedSecret"));
        }

        /**
         * Always returns null because nothing is added to _result; the caller learns of success
         * only from the model returning without an exception.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {
            String newAuthServerIPAddress = (String) _args.get("NewAuthServerIPAddress");
            Integer newAuthServerPortNumber = (Integer) _args.get("NewAuthServerPortNumber");
            String newAuthServerSharedSecret = (String) _args.get("NewAuthServerSharedSecret");
            model.addAuthServerEntry(StringHolder.toValue(newAuthServerIPAddress), IntegerHolder
                    .toValue(newAuthServerPortNumber), StringHolder.toValue(newAuthServerSharedSecret));
            Dictionary _result = new Hashtable();
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

    }

    public static class DeleteAuthServerEntryAction extends AbstractUPnPAction {
        /** Handler for model-related method calls. */
        RadiusClientModel model;

        private final RadiusClient service;

        /**
         * Identifies the entry by the same address and port pair that GetSpecificAuthServerEntry
         * uses; the secret is not needed to delete.
         */
        public DeleteAuthServerEntryAction(RadiusClient service, UPnPService upnpService, RadiusClientModel model1) {
            super(upnpService, "DeleteAuthServerEntry", "");
            this.service = service;
            this.model = model1;
            addInArg("NewAuthServerIPAddress", upnpService.getStateVariable("AuthServerIPAddress"));
            addInArg("NewAuthServerPortNumber", upnpService.getStateVariable("AuthServerPortNumber"));
        }

        /**
         * Both casts run before the model call, so a mistyped port or address leaves the table
         * untouched.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {
            String newAuthServerIPAddress = (String) _args.get("NewAuthServerIPAddress");
            Integer newAuthServerPortNumber = (Integer) _args.get("NewAuthServerPortNumber");
            model.deleteAuthServerEntry(StringHolder.toValue(newAuthServerIPAddress), IntegerHolder
                    .toValue(newAuthServerPortNumber));
            Dictionary _result = new Hashtable();
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

    }

    public static class FactoryDefaultResetAction extends AbstractUPnPAction {
        /** Handler for model-related method calls. */
        RadiusClientModel model;

        private final RadiusClient service;

        /**
         * No arguments are declared, so invoke never reads _args.
         */
        public FactoryDefaultResetAction(RadiusClient service, UPnPService upnpService, RadiusClientModel model1) {
            super(upnpService, "FactoryDefaultReset", "");
            this.service = service;
            this.model = model1;
        }

        /**
         * Hands the whole reset to the model and returns null, as every action here that declares
         * no output arguments does.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {
            model.factoryDefaultReset();
            Dictionary _result = new Hashtable();
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

    }

    public static class ResetAuthenticationAction extends AbstractUPnPAction {
        /** Handler for model-related method calls. */
        RadiusClientModel model;

        private final RadiusClient service;

        public ResetAuthenticationAction(RadiusClient service, UPnPService upnpService, RadiusClientModel model1) {
            super(upnpService, "ResetAuthentication", "");
            this.service = service;
            this.model = model1;
        }

        /**
         * Same shape as FactoryDefaultResetAction: one model call, no arguments read, null
         * returned.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {
            model.resetAuthentication();
            Dictionary _result = new Hashtable();
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception {
        }

    }

}
