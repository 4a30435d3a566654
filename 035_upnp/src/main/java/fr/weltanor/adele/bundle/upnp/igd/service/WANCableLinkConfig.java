/*
 * Exposes a cable WAN link's configuration as a UPnP service whose data comes from a
 * WANCableLinkConfigModel. The constructor fills two name-keyed maps inherited from
 * AbstractUPnPService: eleven state variables and ten query actions, all sharing one model
 * instance and this service as owner. Each action's invoke creates empty holders, asks the model
 * to fill them, and copies each holder's object into a Hashtable keyed by the UPnP out-argument
 * name. State variables are registered before actions because each action constructor fetches its
 * related variable by name through getStateVariable. No action reads its input dictionary, so
 * every call is a pure read of model state.
 */
package fr.weltanor.adele.bundle.upnp.igd.service;

import fr.weltanor.adele.bundle.upnp.igd.model.WANCableLinkConfigModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

import it.cnr.isti.niche.osgi.upnp.util.UPnPStateVariableDescriptor;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

/**
 * Each nested class receives this object twice, once typed as WANCableLinkConfig (kept in its
 * service field) and once as UPnPService (handed to the superclass and used for variable lookups).
 */
public class WANCableLinkConfig extends AbstractUPnPService {
	
	/**
	 * The single model shared by every state variable and action created below, so a value the
	 * model changes is seen by all of them.
	 */
	private WANCableLinkConfigModel model;
	
	/**
	 * The first four parameters go straight to AbstractUPnPService; aModel must be set before the
	 * maps are filled, since every nested constructor receives the model field and would otherwise
	 * get null.
	 */
	public WANCableLinkConfig(UPnPDevice upnpDevice, String serviceId, String serviceType, String version, WANCableLinkConfigModel aModel) {

		super(upnpDevice, serviceId, serviceType, version);
		
		this.model = aModel;
		
		// State variables come first: the action constructors further down call getStateVariable
		// with these exact keys, so a key renamed here must also be renamed in the matching
		// action's addOutArg call.
		stateVariables = new HashMap<>();
        // Each key equals the NAME constant of the class it maps to; keeping the two in step lets
        // lookups by either the map key or the variable's own name agree.
        stateVariables.put("CableLinkConfigState", new CableLinkConfigStateStateVariable(this, this, model));
        stateVariables.put("LinkType", new LinkTypeStateVariable(this, this, model));
        stateVariables.put("DownstreamFrequency", new DownstreamFrequencyStateVariable(this, this, model));
        // String variables such as this one pair with StringHolder in their actions, and ui4
        // variables pair with LongHolder.
        stateVariables.put("DownstreamModulation", new DownstreamModulationStateVariable(this, this, model));
        stateVariables.put("UpstreamFrequency", new UpstreamFrequencyStateVariable(this, this, model));
        stateVariables.put("UpstreamModulation", new UpstreamModulationStateVariable(this, this, model));
        stateVariables.put("UpstreamChannelID", new UpstreamChannelIDStateVariable(this, this, model));
        stateVariables.put("UpstreamPowerLevel", new UpstreamPowerLevelStateVariable(this, this, model));
        stateVariables.put("ConfigFile", new ConfigFileStateVariable(this, this, model));
        stateVariables.put("TFTPServer", new TFTPServerStateVariable(this, this, model));
        stateVariables.put("BPIEncryptionEnabled", new BPIEncryptionEnabledStateVariable(this, this, model));
		
        // Each action key equals the action name passed to the AbstractUPnPAction constructor; all
        // ten are read-only getters with an empty second constructor argument.
        actions = new HashMap<>();
        // GetCableLinkConfigInfo is the only action that returns two outputs, drawn from the
        // CableLinkConfigState and LinkType variables registered above.
        actions.put("GetCableLinkConfigInfo", new GetCableLinkConfigInfoAction(this, this, model));
        actions.put("GetDownstreamFrequency", new GetDownstreamFrequencyAction(this, this, model));
        actions.put("GetDownstreamModulation", new GetDownstreamModulationAction(this, this, model));
        actions.put("GetUpstreamFrequency", new GetUpstreamFrequencyAction(this, this, model));
        actions.put("GetUpstreamModulation", new GetUpstreamModulationAction(this, this, model));
        actions.put("GetUpstreamChannelID", new GetUpstreamChannelIDAction(this, this, model));
        actions.put("GetUpstreamPowerLevel", new GetUpstreamPowerLevelAction(this, this, model));
        actions.put("GetBPIEncryptionEnabled", new GetBPIEncryptionEnabledAction(this, this, model));
        actions.put("GetConfigFile", new GetConfigFileAction(this, this, model));
        actions.put("GetTFTPServer", new GetTFTPServerAction(this, this, model));
	}
	
    /**
     * Describes a string state variable; its NAME and DATATYPE constants are passed to the
     * superclass so the UPnP layer can publish them.
     */
    public static class CableLinkConfigStateStateVariable extends AbstractUPnPStateVariable {
        public static final String NAME = "CableLinkConfigState";
        public static final String DATATYPE = "string";
        
		private WANCableLinkConfigModel model;
		private final WANCableLinkConfig service;
        
        public CableLinkConfigStateStateVariable(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            // The five nulls and the two flags are forwarded to AbstractUPnPStateVariable
            // unchanged; all string and ui4 variables in this service pass false then true for the
            // flags.
            super(service, NAME, DATATYPE,  null, null, null, null, null, false, true);   
        	this.service = owner;
        	this.model = aModel;
        }
        /**
         * Lifecycle hooks for the OSGi bundle context; this variable acquires nothing on start and
         * so releases nothing on stop.
         */
        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
        public Object getValue() {
        	return null;
        }
    }
    public static class LinkTypeStateVariable extends AbstractUPnPStateVariable {
        public static final String NAME = "LinkType";
        public static final String DATATYPE = "string";
        
		private WANCableLinkConfigModel model;
		private final WANCableLinkConfig service;
        
        public LinkTypeStateVariable(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            super(service, NAME, DATATYPE,  null, null, null, null, null, false, true);   
        	this.service = owner;
        	this.model = aModel;
        }
        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
        public Object getValue() {
        	return null;
        }
    }
    /**
     * DATATYPE ui4 is the UPnP unsigned 32-bit type, ranging from 0 to 4294967295, which exceeds
     * Integer.MAX_VALUE of 2147483647; that is why the matching action reads it through a
     * LongHolder instead of an int holder.
     */
    public static class DownstreamFrequencyStateVariable extends AbstractUPnPStateVariable {
        public static final String NAME = "DownstreamFrequency";
        public static final String DATATYPE = "ui4";
        
		private WANCableLinkConfigModel model;
		private final WANCableLinkConfig service;
        
        public DownstreamFrequencyStateVariable(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            super(service, NAME, DATATYPE,  null, null, null, null, null, false, true);   
        	this.service = owner;
        	this.model = aModel;
        }
        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
        public Object getValue() {
        	return null;
        }
    }
    public static class DownstreamModulationStateVariable extends AbstractUPnPStateVariable {
        public static final String NAME = "DownstreamModulation";
        public static final String DATATYPE = "string";
        
		private WANCableLinkConfigModel model;
		private final WANCableLinkConfig service;
        
        public DownstreamModulationStateVariable(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            super(service, NAME, DATATYPE,  null, null, null, null, null, false, true);   
        	this.service = owner;
        	this.model = aModel;
        }
        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
        public Object getValue() {
        	return null;
        }
    }
    /**
     * Same shape as DownstreamFrequencyStateVariable: a ui4 value whose action reads it with
     * LongHolder.
     */
    public static class UpstreamFrequencyStateVariable extends AbstractUPnPStateVariable {
        public static final String NAME = "UpstreamFrequency";
        public static final String DATATYPE = "ui4";
        
		private WANCableLinkConfigModel model;
		private final WANCableLinkConfig service;
        
        public UpstreamFrequencyStateVariable(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            super(service, NAME, DATATYPE,  null, null, null, null, null, false, true);   
        	this.service = owner;
        	this.model = aModel;
        }
        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
        public Object getValue() {
        	return null;
        }
    }
    /**
     * String-typed counterpart of DownstreamModulationStateVariable for the upstream direction.
     */
    public static class UpstreamModulationStateVariable extends AbstractUPnPStateVariable {
        public static final String NAME = "UpstreamModulation";
        public static final String DATATYPE = "string";
		private WANCableLinkConfigModel model;
		private final WANCableLinkConfig service;

        public UpstreamModulationStateVariable(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            super(service, NAME, DATATYPE,  null, null, null, null, null, false, true);   
        	this.service = owner;
        	this.model = aModel;
        }
        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
        public Object getValue() {
        	return null;
        }
    }
    /**
     * Another ui4 variable; GetUpstreamChannelIDAction declares its output against this
     * definition.
     */
    public static class UpstreamChannelIDStateVariable extends AbstractUPnPStateVariable {
        public static final String NAME = "UpstreamChannelID";
        public static final String DATATYPE = "ui4";
        
		private WANCableLinkConfigModel model;
		private final WANCableLinkConfig service;
        
        public UpstreamChannelIDStateVariable(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            super(service, NAME, DATATYPE,  null, null, null, null, null, false, true);   
        	this.service = owner;
        	this.model = aModel;
        }
        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
        public Object getValue() {
        	return null;
        }
    }
    /**
     * A ui4 variable, so a power level published through it is limited to the unsigned range 0 to
     * 4294967295.
     */
    public static class UpstreamPowerLevelStateVariable extends AbstractUPnPStateVariable {
        public static final String NAME = "UpstreamPowerLevel";
        public static final String DATATYPE = "ui4";
        
		private WANCableLinkConfigModel model;
		private final WANCableLinkConfig service;
        
        public UpstreamPowerLevelStateVariable(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            super(service, NAME, DATATYPE,  null, null, null, null, null, false, true);   
        	this.service = owner;
        	this.model = aModel;
        }
        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
        public Object getValue() {
        	return null;
        }
    }
    /**
     * String variable backing the GetConfigFile action's single output.
     */
    public static class ConfigFileStateVariable extends AbstractUPnPStateVariable {
        public static final String NAME = "ConfigFile";
        public static final String DATATYPE = "string";
        
		private WANCableLinkConfigModel model;
		private final WANCableLinkConfig service;
        
        public ConfigFileStateVariable(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            super(service, NAME, DATATYPE,  null, null, null, null, null, false, true);   
        	this.service = owner;
        	this.model = aModel;
        }
        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
        public Object getValue() {
        	return null;
        }
    }
    /**
     * String variable backing the GetTFTPServer action's single output.
     */
    public static class TFTPServerStateVariable extends AbstractUPnPStateVariable {
        public static final String NAME = "TFTPServer";
        public static final String DATATYPE = "string";
        
		private WANCableLinkConfigModel model;
		private final WANCableLinkConfig service;
        
        public TFTPServerStateVariable(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            super(service, NAME, DATATYPE,  null, null, null, null, null, false, true);   
        	this.service = owner;
        	this.model = aModel;
        }
        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
        public Object getValue() {
        	return null;
        }
    }
    /**
     * Differs from the other ten variables in three ways: it also implements
     * UPnPStateVariableDescriptor, passes true rather than false as the first flag to the
     * superclass, and its getValue asks the model for a value.
     */
    public static class BPIEncryptionEnabledStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
        public static final String NAME = "BPIEncryptionEnabled";
        public static final String DATATYPE = "boolean";

        private WANCableLinkConfigModel model;
        private final WANCableLinkConfig service;

    	public BPIEncryptionEnabledStateVariable(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            // The first boolean argument is true here while every other variable in this service
            // passes false; the second stays true as elsewhere.
            super(service, NAME, DATATYPE,  null, null, null, null, null, true, true);   
        	this.service = owner;
        	this.model = aModel;
        }
        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
        /**
         * Reads the current value from the shared model on every call, so the result follows
         * whatever the model holds at that moment rather than a copy taken at construction.
         */
        public Object getValue() {
        	return model.getBPIEncryptionEnabledStateVariableValue();
        }
    }
	
    /**
     * Returns the link's configuration state and link type together; its output types follow from
     * the two string state variables it references.
     */
    public static class GetCableLinkConfigInfoAction extends AbstractUPnPAction {
    	
        WANCableLinkConfigModel model;
        private final WANCableLinkConfig service;
        
        /**
         * The service passed here must already hold CableLinkConfigState and LinkType, because
         * getStateVariable is called before the constructor returns.
         */
        public GetCableLinkConfigInfoAction(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            super(service, "GetCableLinkConfigInfo", "");
            
        	this.service = owner;
        	this.model = aModel;
        	// Out-argument names are prefixed with New, the UPnP convention for outputs, while the
        	// second argument ties each output to the state variable that defines its data type.
        	addOutArg("NewCableLinkConfigState", service.getStateVariable("CableLinkConfigState"));
        	addOutArg("NewLinkType", service.getStateVariable("LinkType"));
        }
        
        /**
         * The argument dictionary is ignored; for example, the model filling the holders with two
         * strings yields a two-entry Hashtable under NewCableLinkConfigState and NewLinkType.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {
            StringHolder newCableLinkConfigState = new StringHolder();
            StringHolder newLinkType = new StringHolder();
            // The model writes its answers into the two holders passed in; the order of the
            // arguments must match the model method's parameter order, since both holders have the
            // same type.
            model.getCableLinkConfigInfo(newCableLinkConfigState, newLinkType);
            // Hashtable rejects null values with NullPointerException, so each holder must carry a
            // non-null object after the model call for the put to succeed.
            Dictionary _result = new Hashtable();
            _result.put("NewCableLinkConfigState", newCableLinkConfigState.getObject());
            _result.put("NewLinkType", newLinkType.getObject());

            // The dictionary is handed back to the UPnP caller, with each key matching a name
            // declared through addOutArg in the constructor.
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
    }
    /**
     * Reads the downstream frequency, a ui4 value, through a LongHolder.
     */
    public static class GetDownstreamFrequencyAction extends AbstractUPnPAction {
    	
        WANCableLinkConfigModel model;
        private final WANCableLinkConfig service;        
        public GetDownstreamFrequencyAction(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            super(service, "GetDownstreamFrequency", "");
            
        	this.service = owner;
        	this.model = aModel;
        	addOutArg("NewDownstreamFrequency", service.getStateVariable("DownstreamFrequency"));
        }
        
        public Dictionary invoke(Dictionary _args) throws Exception {
            // A LongHolder is used because a ui4 value up to 4294967295 cannot fit in a Java int.
            LongHolder newDownstreamFrequency = new LongHolder();
            model.getDownstreamFrequency(newDownstreamFrequency);
            Dictionary _result = new Hashtable();
            // The output key must stay identical to the name passed to addOutArg, or the caller
            // will not find the value under the declared argument.
            _result.put("NewDownstreamFrequency", newDownstreamFrequency.getObject());

            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
    }
    /**
     * Reads the downstream modulation as a string; apart from the holder type, its invoke follows
     * the same fill-then-copy pattern as the other getters.
     */
    public static class GetDownstreamModulationAction extends AbstractUPnPAction {
    	
        WANCableLinkConfigModel model;
        private final WANCableLinkConfig service;                
        public GetDownstreamModulationAction(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            super(service, "GetDownstreamModulation", "");
            
        	this.service = owner;
        	this.model = aModel;
        	addOutArg("NewDownstreamModulation", service.getStateVariable("DownstreamModulation"));
        }
        
        public Dictionary invoke(Dictionary _args) throws Exception {
            // The holder starts empty and only gets its content from the model call on the next
            // line.
            StringHolder newDownstreamModulation = new StringHolder();
            model.getDownstreamModulation(newDownstreamModulation);
            Dictionary _result = new Hashtable();
            _result.put("NewDownstreamModulation", newDownstreamModulation.getObject());

            return _result.isEmpty() ? null : _result;
        }
        
        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
    }
    /**
     * Upstream counterpart of GetDownstreamFrequencyAction, also reading a ui4 value into a
     * LongHolder.
     */
    public static class GetUpstreamFrequencyAction extends AbstractUPnPAction {
    	
        WANCableLinkConfigModel model;
        private final WANCableLinkConfig service;                
        public GetUpstreamFrequencyAction(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            super(service, "GetUpstreamFrequency", "");
            
        	this.service = owner;
        	this.model = aModel;
        	addOutArg("NewUpstreamFrequency", service.getStateVariable("UpstreamFrequency"));
        }
        
        /**
         * One call produces one entry, NewUpstreamFrequency, holding whatever object the model put
         * into the holder.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {
            LongHolder newUpstreamFrequency = new LongHolder();
            model.getUpstreamFrequency(newUpstreamFrequency);
            Dictionary _result = new Hashtable();
            _result.put("NewUpstreamFrequency", newUpstreamFrequency.getObject());

            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
    }
    /**
     * Reads the upstream modulation string from the model.
     */
    public static class GetUpstreamModulationAction extends AbstractUPnPAction {
    	
        WANCableLinkConfigModel model;
        private final WANCableLinkConfig service;                
        public GetUpstreamModulationAction(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            super(service, "GetUpstreamModulation", "");
            
        	this.service = owner;
        	this.model = aModel;
        	addOutArg("NewUpstreamModulation", service.getStateVariable("UpstreamModulation"));
        }
        
        /**
         * The result key NewUpstreamModulation is the name declared in the constructor; changing
         * one without the other breaks the match.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {
            StringHolder newUpstreamModulation = new StringHolder();
            model.getUpstreamModulation(newUpstreamModulation);
            Dictionary _result = new Hashtable();
            _result.put("NewUpstreamModulation", newUpstreamModulation.getObject());

            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
    }
    /**
     * Reads the upstream channel identifier, declared as ui4 and so carried in a LongHolder.
     */
    public static class GetUpstreamChannelIDAction extends AbstractUPnPAction {
        WANCableLinkConfigModel model;
        private final WANCableLinkConfig service;                
        public GetUpstreamChannelIDAction(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            super(service, "GetUpstreamChannelID", "");
        	this.service = owner;
        	this.model = aModel;
        	addOutArg("NewUpstreamChannelID", service.getStateVariable("UpstreamChannelID"));
        }
        
        /**
         * The argument dictionary is unused; the output comes from the model alone.
         */
        public Dictionary invoke(Dictionary _args) throws Exception    {
            LongHolder newUpstreamChannelID = new LongHolder();
            model.getUpstreamChannelID(newUpstreamChannelID);
            Dictionary _result = new Hashtable();
            _result.put("NewUpstreamChannelID", newUpstreamChannelID.getObject());

            return _result.isEmpty() ? null : _result;
        }
        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
    }
    /**
     * Reads the upstream power level from the model as a ui4 value.
     */
    public static class GetUpstreamPowerLevelAction extends AbstractUPnPAction {
        WANCableLinkConfigModel model;
        private final WANCableLinkConfig service;   
        public GetUpstreamPowerLevelAction(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            super(service, "GetUpstreamPowerLevel", "");
        	this.service = owner;
        	this.model = aModel;
        	addOutArg("NewUpstreamPowerLevel", service.getStateVariable("UpstreamPowerLevel"));
        }
        
        public Dictionary invoke(Dictionary _args) throws Exception {
            // The LongHolder is created fresh on each call, so concurrent invocations do not share
            // output storage.
            LongHolder newUpstreamPowerLevel = new LongHolder();
            model.getUpstreamPowerLevel(newUpstreamPowerLevel);
            Dictionary _result = new Hashtable();
            _result.put("NewUpstreamPowerLevel", newUpstreamPowerLevel.getObject());

            return _result.isEmpty() ? null : _result;
        }
        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
    }
    /**
     * Reads whether BPI encryption is enabled; its output is declared against the one boolean
     * state variable, and its holder type matches.
     */
    public static class GetBPIEncryptionEnabledAction extends AbstractUPnPAction {
    	
        WANCableLinkConfigModel model;
        private final WANCableLinkConfig service;                
        public GetBPIEncryptionEnabledAction(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            super(service, "GetBPIEncryptionEnabled", "");
            
        	this.service = owner;
        	this.model = aModel;
        	addOutArg("NewBPIEncryptionEnabled", service.getStateVariable("BPIEncryptionEnabled"));
        }
        
        public Dictionary invoke(Dictionary _args) throws Exception {
            // BooleanHolder matches DATATYPE boolean of BPIEncryptionEnabledStateVariable; a
            // mismatched holder would report a value of the wrong type.
            BooleanHolder newBPIEncryptionEnabled = new BooleanHolder();
            // Goes through a different model method from the state variable's getValue, so both
            // paths need the model to agree on the same underlying value.
            model.getBPIEncryptionEnabled(newBPIEncryptionEnabled);
            Dictionary _result = new Hashtable();
            _result.put("NewBPIEncryptionEnabled", newBPIEncryptionEnabled.getObject());

            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
    }
    /**
     * Reads the configuration file name reported by the model as a string.
     */
    public static class GetConfigFileAction extends AbstractUPnPAction {
        WANCableLinkConfigModel model;
        private final WANCableLinkConfig service;  
        public GetConfigFileAction(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            super(service, "GetConfigFile", "");
        	this.service = owner;
        	this.model = aModel;
        	addOutArg("NewConfigFile", service.getStateVariable("ConfigFile"));
        }
        
        public Dictionary invoke(Dictionary _args) throws Exception    {
            StringHolder newConfigFile = new StringHolder();
            // The model fills newConfigFile; any exception it throws propagates out of invoke,
            // since invoke declares throws Exception and catches nothing.
            model.getConfigFile(newConfigFile);
            Dictionary _result = new Hashtable();
            _result.put("NewConfigFile", newConfigFile.getObject());

            return _result.isEmpty() ? null : _result;
        }
        
        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
    }
    /**
     * Reads the TFTP server entry from the model, declared as a string.
     */
    public static class GetTFTPServerAction extends AbstractUPnPAction {
    	
        WANCableLinkConfigModel model;
        private final WANCableLinkConfig service;                
        public GetTFTPServerAction(WANCableLinkConfig owner, UPnPService service, WANCableLinkConfigModel aModel) {
            super(service, "GetTFTPServer", "");
            
        	this.service = owner;
        	this.model = aModel;
        	addOutArg("NewTFTPServer", service.getStateVariable("TFTPServer"));
        }
        
        /**
         * Like every getter here, it builds a single-entry Hashtable keyed NewTFTPServer from the
         * holder the model filled.
         */
        public Dictionary invoke(Dictionary _args) throws Exception {
            StringHolder newTFTPServer = new StringHolder();
            model.getTFTPServer(newTFTPServer);
            Dictionary _result = new Hashtable();
            _result.put("NewTFTPServer", newTFTPServer.getObject());

            return _result.isEmpty() ? null : _result;
        }
        
        public void start(BundleContext context) throws Exception { }
    	public void stop(BundleContext context) throws Exception { }      
    }
}
