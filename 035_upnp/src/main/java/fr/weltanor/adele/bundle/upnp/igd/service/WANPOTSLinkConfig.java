/*
 * Exposes a WAN POTS link configuration as an OSGi UPnP service in which every value is read from
 * or written to one shared model object. The constructor builds ten state variables and nine
 * actions, each keyed by its UPnP name, and hands the same model to all of them. The two Set
 * actions take typed input arguments out of the request dictionary and pass them to a model
 * setter. The seven Get actions create empty holders, let a model getter fill them, then copy each
 * holder's object into a result dictionary under the output argument name. The action constructors
 * look up state variables by name on this service to type their arguments, so the variables are
 * registered first.
 */
package fr.weltanor.adele.bundle.upnp.igd.service;

import fr.weltanor.adele.bundle.upnp.igd.model.WANPOTSLinkConfigModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

/**
 * Replaces the inherited stateVariables and actions maps in its constructor and keeps the model
 * that every nested variable and action also holds.
 */
public class WANPOTSLinkConfig extends AbstractUPnPService {
	/**
	 * Kept here as well as in each nested object; all of them refer to this same instance, so a
	 * value written by one action is what the Get actions later read.
	 */
	private WANPOTSLinkConfigModel model;
	
	/**
	 * The first four arguments go straight to the base service. The model is the only data source
	 * wired into the variables and actions built below.
	 */
	public WANPOTSLinkConfig(UPnPDevice upnpDevice, String serviceId, String serviceType, String version, WANPOTSLinkConfigModel model) {
		super(upnpDevice, serviceId, serviceType, version);

		this.model = model;

		// Each key equals the NAME constant of the class it maps to, e.g. "NumberOfRetries" to
		// NumberOfRetriesStateVariable.NAME, and the action constructors below look variables up
		// by these same strings.
		stateVariables = new HashMap<>();
		// this is passed twice: once as the concrete service stored in the nested class, once as
		// the UPnPService handed to the base variable.
		stateVariables.put("ISPPhoneNumber", new ISPPhoneNumberStateVariable(this, this, model));
		stateVariables.put("ISPInfo", new ISPInfoStateVariable(this, this, model));
		stateVariables.put("LinkType", new LinkTypeStateVariable(this, this, model));
		stateVariables.put("NumberOfRetries", new NumberOfRetriesStateVariable(this, this, model));
		stateVariables.put("DelayBetweenRetries", new DelayBetweenRetriesStateVariable(this, this, model));
		stateVariables.put("Fclass", new FclassStateVariable(this, this, model));
		stateVariables.put("DataModulationSupported", new DataModulationSupportedStateVariable(this, this, model));
		stateVariables.put("DataProtocol", new DataProtocolStateVariable(this, this, model));
		stateVariables.put("DataCompression", new DataCompressionStateVariable(this, this, model));
		stateVariables.put("PlusVTRCommandSupported", new PlusVTRCommandSupportedStateVariable(this, this, model));

		// Built after the state variables because each action constructor calls getStateVariable
		// on this service for the variables that type its arguments, so those variables must
		// already be registered.
		actions = new HashMap<>();
		// Only the first two actions write to the model; the other seven only read from it, and
		// none takes both in and out arguments.
		actions.put("SetISPInfo", new SetISPInfoAction(this, this, model));
		actions.put("SetCallRetryInfo", new SetCallRetryInfoAction(this, this, model));
		actions.put("GetISPInfo", new GetISPInfoAction(this, this, model));
		actions.put("GetCallRetryInfo", new GetCallRetryInfoAction(this, this, model));
		actions.put("GetFclass", new GetFclassAction(this, this, model));
		actions.put("GetDataModulationSupported", new GetDataModulationSupportedAction(this, this, model));
		actions.put("GetDataProtocol", new GetDataProtocolAction(this, this, model));
		actions.put("GetDataCompression", new GetDataCompressionAction(this, this, model));
		actions.put("GetPlusVTRCommandSupported", new GetPlusVTRCommandSupportedAction(this, this, model));

	}

	// state variables

    /**
     *	Phone number of the ISP to access
     */
	public static class ISPPhoneNumberStateVariable extends AbstractUPnPStateVariable {
    	/**
    	 * Also the key for this variable in the service map and in the getStateVariable lookups
    	 * made by SetISPInfo and GetISPInfo.
    	 */
    	public final static String NAME = "ISPPhoneNumber";
    	/**
    	 * UPnP string type; SetISPInfo casts the matching in argument to String.
    	 */
    	public final static String DATATYPE	= "string";

    	private WANPOTSLinkConfigModel model;
    	private final WANPOTSLinkConfig service;

        /**
         * Apart from NAME and DATATYPE, passes the same fixed arguments to the base class as every
         * other variable in this service.
         */
        public ISPPhoneNumberStateVariable(WANPOTSLinkConfig service, UPnPService upnpService, WANPOTSLinkConfigModel model) {
        	super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
        	this.service = service;
        	this.model = model;
        }

        /**
         * Empty: the variable acquires nothing when the bundle starts, and stop below releases
         * nothing.
         */
        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception  {
        }

        public Object getValue()  {
        	return null;		
        }

	 }

    /**
     *	Information about the ISP to access
     */
	public static class ISPInfoStateVariable extends AbstractUPnPStateVariable {
    	/**
    	 * Second of the three ISP settings that SetISPInfo writes and GetISPInfo reads together in
    	 * a single model call.
    	 */
    	public final static String NAME = "ISPInfo";
    	public final static String DATATYPE	= "string";

    	private WANPOTSLinkConfigModel model;
    	private final WANPOTSLinkConfig service;

        /**
         * Stores the concrete service and the model after the base class has taken the name and
         * type.
         */
        public ISPInfoStateVariable(WANPOTSLinkConfig service, UPnPService upnpService, WANPOTSLinkConfigModel model) {
        	super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
        	this.service = service;
        	this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception  {
        }

        public Object getValue()  {
        	return null;		
        }

	 }

    /**
     *	Type of the link
     */
	public static class LinkTypeStateVariable extends AbstractUPnPStateVariable {
    	/**
    	 * Third ISP setting, passed after phone number and info in both setISPInfo and getISPInfo.
    	 */
    	public final static String NAME = "LinkType";
    	public final static String DATATYPE	= "string";

    	private WANPOTSLinkConfigModel model;
    	private final WANPOTSLinkConfig service;

        public LinkTypeStateVariable(WANPOTSLinkConfig service, UPnPService upnpService, WANPOTSLinkConfigModel model) {
        	super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
        	this.service = service;
        	this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception  {
        }

        public Object getValue()  {
        	return null;		
        }

	 }

    /**
     *	Number of retries before giving up
     */
	public static class NumberOfRetriesStateVariable extends AbstractUPnPStateVariable {
    	/**
    	 * Written by SetCallRetryInfo and read by GetCallRetryInfo, always together with
    	 * DelayBetweenRetries.
    	 */
    	public final static String NAME = "NumberOfRetries";
    	/**
    	 * ui4 is the UPnP unsigned 32-bit integer; SetCallRetryInfo reads this argument as a Long,
    	 * which holds its whole range of 0 to 4294967295.
    	 */
    	public final static String DATATYPE	= "ui4";

    	private WANPOTSLinkConfigModel model;
    	private final WANPOTSLinkConfig service;

        public NumberOfRetriesStateVariable(WANPOTSLinkConfig service, UPnPService upnpService, WANPOTSLinkConfigModel model) {
        	super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
        	this.service = service;
        	this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception  {
        }

        public Object getValue()  {
        	return null;		
        }

	 }

    /**
     *	Delay between retries
     */
	public static class DelayBetweenRetriesStateVariable extends AbstractUPnPStateVariable {
    	public final static String NAME = "DelayBetweenRetries";
    	/**
    	 * Same ui4 type as NumberOfRetries; both retry values travel as Long objects through one
    	 * model call.
    	 */
    	public final static String DATATYPE	= "ui4";

    	private WANPOTSLinkConfigModel model;
    	private final WANPOTSLinkConfig service;

        public DelayBetweenRetriesStateVariable(WANPOTSLinkConfig service, UPnPService upnpService, WANPOTSLinkConfigModel model) {
        	super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
        	this.service = service;
        	this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception  {
        }

        public Object getValue()  {
        	return null;		
        }

	 }

    /**
     *	Fax Class number
     */
	public static class FclassStateVariable extends AbstractUPnPStateVariable {
    	/**
    	 * Read only through GetFclass; no action in this service writes it.
    	 */
    	public final static String NAME = "Fclass";
    	public final static String DATATYPE	= "string";

    	private WANPOTSLinkConfigModel model;
    	private final WANPOTSLinkConfig service;

        public FclassStateVariable(WANPOTSLinkConfig service, UPnPService upnpService, WANPOTSLinkConfigModel model) {
        	super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
        	this.service = service;
        	this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception  {
        }

        public Object getValue()  {
        	return null;		
        }

	 }

    /**
     *	Data modulation scheme used
     */
	public static class DataModulationSupportedStateVariable extends AbstractUPnPStateVariable {
    	/**
    	 * Read only through GetDataModulationSupported; no action in this service writes it.
    	 */
    	public final static String NAME = "DataModulationSupported";
    	public final static String DATATYPE	= "string";

    	private WANPOTSLinkConfigModel model;
    	private final WANPOTSLinkConfig service;

        public DataModulationSupportedStateVariable(WANPOTSLinkConfig service, UPnPService upnpService, WANPOTSLinkConfigModel model) {
        	super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
        	this.service = service;
        	this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception  {
        }

        public Object getValue()  {
        	return null;		
        }

	 }

    /**
     *	Error control protocol to be used for communication
     */
	public static class DataProtocolStateVariable extends AbstractUPnPStateVariable {
    	/**
    	 * Read only through GetDataProtocol, which returns it through a StringHolder.
    	 */
    	public final static String NAME = "DataProtocol";
    	public final static String DATATYPE	= "string";

    	private WANPOTSLinkConfigModel model;
    	private final WANPOTSLinkConfig service;

        public DataProtocolStateVariable(WANPOTSLinkConfig service, UPnPService upnpService, WANPOTSLinkConfigModel model) {
        	super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
        	this.service = service;
        	this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception  {
        }

        public Object getValue()  {
        	return null;		
        }

	 }

    /**
     *	Data compression protocol to be used for communication
     */
	public static class DataCompressionStateVariable extends AbstractUPnPStateVariable {
    	/**
    	 * Read only through GetDataCompression, which returns it through a StringHolder.
    	 */
    	public final static String NAME = "DataCompression";
    	public final static String DATATYPE	= "string";

    	private WANPOTSLinkConfigModel model;
    	private final WANPOTSLinkConfig service;

        public DataCompressionStateVariable(WANPOTSLinkConfig service, UPnPService upnpService, WANPOTSLinkConfigModel model) {
        	super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
        	this.service = service;
        	this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception  {
        }

        public Object getValue()  {
        	return null;		
        }

	 }

    /**
     *	Whether the +VTR command is supported
     */
	public static class PlusVTRCommandSupportedStateVariable extends AbstractUPnPStateVariable {
    	/**
    	 * The one boolean variable here; its action uses a BooleanHolder rather than a
    	 * StringHolder.
    	 */
    	public final static String NAME = "PlusVTRCommandSupported";
    	public final static String DATATYPE	= "boolean";

    	private WANPOTSLinkConfigModel model;
    	private final WANPOTSLinkConfig service;

        public PlusVTRCommandSupportedStateVariable(WANPOTSLinkConfig service, UPnPService upnpService, WANPOTSLinkConfigModel model) {
        	super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
        	this.service = service;
        	this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {
        }

        public void stop(BundleContext bundleContext) throws Exception  {
        }

        public Object getValue()  {
        	return null;		
        }

	 }

	// actions

    /**
     *	Sets the ISP information used to access the Internet through 
a POTS connection.
     */
	public static class SetISPInfoAction extends AbstractUPnPAction {
		/**
		 * Package-private, unlike service; it receives the three values this action writes.
		 */
		WANPOTSLinkConfigModel model;
		private final WANPOTSLinkConfig service;
    	/**
    	 * Declares three in arguments, each typed by the state variable whose name is the argument
    	 * name without the New prefix; these argument names must match the keys invoke reads.
    	 */
    	public SetISPInfoAction(WANPOTSLinkConfig service, UPnPService upnpService, WANPOTSLinkConfigModel model) {
    		super(upnpService, "SetISPInfo", "");
	    	this.service = service;
	    	this.model = model;
	    	addInArg("NewISPPhoneNumber", upnpService.getStateVariable("ISPPhoneNumber"));
	    	addInArg("NewISPInfo", upnpService.getStateVariable("ISPInfo"));
	    	addInArg("NewLinkType", upnpService.getStateVariable("LinkType"));
    	}

		/**
		 * Reads each argument by name and casts it to String. A missing key gives null from
		 * Dictionary.get, and a value of another type throws ClassCastException before the model
		 * is touched.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
	        String newISPPhoneNumber = (String) args.get("NewISPPhoneNumber");
	        String newISPInfo = (String) args.get("NewISPInfo");
	        String newLinkType = (String) args.get("NewLinkType");
	        // All three values go to the model in one call, in phone number, info, link type
	        // order, so a partial update never reaches the model from here.
	        model.setISPInfo(StringHolder.toValue(newISPPhoneNumber),StringHolder.toValue(newISPInfo),StringHolder.toValue(newLinkType));
			// Nothing is ever put into this dictionary, so the action always returns null rather
			// than an empty result.
			Dictionary result = new Hashtable();
			return (result.isEmpty()) ? null : result;
		}

		/**
		 * Like every action here, start and stop do nothing, and invoke works without them having
		 * been called.
		 */
		public void start(BundleContext bundleContext) throws Exception {
		}

        public void stop(BundleContext bundleContext) throws Exception {
        }
    }

    /**
     *	Sets configuration of the connection retry values used to access the 
Internet through a POTS connection.
     */
	public static class SetCallRetryInfoAction extends AbstractUPnPAction {
		WANPOTSLinkConfigModel model;
		private final WANPOTSLinkConfig service;
    	/**
    	 * Two in arguments, both typed ui4 through the retry state variables registered earlier.
    	 */
    	public SetCallRetryInfoAction(WANPOTSLinkConfig service, UPnPService upnpService, WANPOTSLinkConfigModel model) {
    		super(upnpService, "SetCallRetryInfo", "");
	    	this.service = service;
	    	this.model = model;
	    	addInArg("NewNumberOfRetries", upnpService.getStateVariable("NumberOfRetries"));
	    	addInArg("NewDelayBetweenRetries", upnpService.getStateVariable("DelayBetweenRetries"));
    	}

		/**
		 * The Long casts follow the OSGi UPnP mapping of ui4 to Long; an argument passed as an
		 * Integer fails the cast and the model is not called.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
	        Long newNumberOfRetries = (Long) args.get("NewNumberOfRetries");
	        Long newDelayBetweenRetries = (Long) args.get("NewDelayBetweenRetries");
	        // Retries and delay reach the model together, so it never sees one changed without the
	        // other through this action.
	        model.setCallRetryInfo(LongHolder.toValue(newNumberOfRetries),LongHolder.toValue(newDelayBetweenRetries));
			Dictionary result = new Hashtable();
			// No output is ever added, so this action always returns null.
			return (result.isEmpty()) ? null : result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

        public void stop(BundleContext bundleContext) throws Exception {
        }
    }

    /**
     *	Returns the ISP information used to access the Internet through 
a POTS connection.
     */
	public static class GetISPInfoAction extends AbstractUPnPAction {
		WANPOTSLinkConfigModel model;
		private final WANPOTSLinkConfig service;
    	/**
    	 * Declares out arguments only, so callers pass no inputs; these names are the keys invoke
    	 * writes into the result.
    	 */
    	public GetISPInfoAction(WANPOTSLinkConfig service, UPnPService upnpService, WANPOTSLinkConfigModel model) {
    		super(upnpService, "GetISPInfo", "");
	    	this.service = service;
	    	this.model = model;
	    	addOutArg("NewISPPhoneNumber", upnpService.getStateVariable("ISPPhoneNumber"));
	    	addOutArg("NewISPInfo", upnpService.getStateVariable("ISPInfo"));
	    	addOutArg("NewLinkType", upnpService.getStateVariable("LinkType"));
    	}

		/**
		 * Ignores args. Creates three fresh holders, lets one model call fill them, then copies
		 * each holder's object into the result under its out argument name.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
	        StringHolder newISPPhoneNumber = new StringHolder();
	        StringHolder newISPInfo = new StringHolder();
	        StringHolder newLinkType = new StringHolder();
	        // Must run before the puts below, which read what the model left in each holder.
	        model.getISPInfo(newISPPhoneNumber,newISPInfo,newLinkType);
			Dictionary result = new Hashtable();
	        // Hashtable rejects null values, so a holder the model leaves without an object makes
	        // this put throw NullPointerException.
	        result.put("NewISPPhoneNumber", newISPPhoneNumber.getObject());
	        result.put("NewISPInfo", newISPInfo.getObject());
	        result.put("NewLinkType", newLinkType.getObject());
			// Once the three puts succeed the result is not empty, so the dictionary itself is
			// returned.
			return (result.isEmpty()) ? null : result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

        public void stop(BundleContext bundleContext) throws Exception {
        }
    }

    /**
     *	Gets configuration of the connection retry values used to access the Internet through 
a POTS connection.
     */
	public static class GetCallRetryInfoAction extends AbstractUPnPAction {
		WANPOTSLinkConfigModel model;
		private final WANPOTSLinkConfig service;
    	/**
    	 * Two out arguments typed by the ui4 retry variables, matching what SetCallRetryInfo
    	 * accepts.
    	 */
    	public GetCallRetryInfoAction(WANPOTSLinkConfig service, UPnPService upnpService, WANPOTSLinkConfigModel model) {
    		super(upnpService, "GetCallRetryInfo", "");
	    	this.service = service;
	    	this.model = model;
	    	addOutArg("NewNumberOfRetries", upnpService.getStateVariable("NumberOfRetries"));
	    	addOutArg("NewDelayBetweenRetries", upnpService.getStateVariable("DelayBetweenRetries"));
    	}

		/**
		 * Same pattern as GetISPInfo with LongHolder: one model call fills retries and delay, and
		 * both land in the result under their out names.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
	        LongHolder newNumberOfRetries = new LongHolder();
	        LongHolder newDelayBetweenRetries = new LongHolder();
	        model.getCallRetryInfo(newNumberOfRetries,newDelayBetweenRetries);
			Dictionary result = new Hashtable();
	        result.put("NewNumberOfRetries", newNumberOfRetries.getObject());
	        result.put("NewDelayBetweenRetries", newDelayBetweenRetries.getObject());
			return (result.isEmpty()) ? null : result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

        public void stop(BundleContext bundleContext) throws Exception {
        }
    }

    /**
     *	Gets Fax Class number
     */
	public static class GetFclassAction extends AbstractUPnPAction {
		WANPOTSLinkConfigModel model;
		private final WANPOTSLinkConfig service;
    	/**
    	 * Single out argument typed by the Fclass string variable.
    	 */
    	public GetFclassAction(WANPOTSLinkConfig service, UPnPService upnpService, WANPOTSLinkConfigModel model) {
    		super(upnpService, "GetFclass", "");
	    	this.service = service;
	    	this.model = model;
	    	addOutArg("NewFclass", upnpService.getStateVariable("Fclass"));
    	}

		/**
		 * One holder, one model call, one out value; args is not read.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
	        StringHolder newFclass = new StringHolder();
	        model.getFclass(newFclass);
			Dictionary result = new Hashtable();
	        result.put("NewFclass", newFclass.getObject());
			return (result.isEmpty()) ? null : result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

        public void stop(BundleContext bundleContext) throws Exception {
        }
    }

    /**
     *	Gets data modulation scheme used
     */
	public static class GetDataModulationSupportedAction extends AbstractUPnPAction {
		WANPOTSLinkConfigModel model;
		private final WANPOTSLinkConfig service;
    	/**
    	 * Single out argument typed by the DataModulationSupported string variable.
    	 */
    	public GetDataModulationSupportedAction(WANPOTSLinkConfig service, UPnPService upnpService, WANPOTSLinkConfigModel model) {
    		super(upnpService, "GetDataModulationSupported", "");
	    	this.service = service;
	    	this.model = model;
	    	addOutArg("NewDataModulationSupported", upnpService.getStateVariable("DataModulationSupported"));
    	}

		/**
		 * Fills one StringHolder from the model and returns its object under the out argument
		 * name; args is not read.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
	        StringHolder newDataModulationSupported = new StringHolder();
	        model.getDataModulationSupported(newDataModulationSupported);
			Dictionary result = new Hashtable();
	        result.put("NewDataModulationSupported", newDataModulationSupported.getObject());
			return (result.isEmpty()) ? null : result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

        public void stop(BundleContext bundleContext) throws Exception {
        }
    }

    /**
     *	Gets error control protocol to be used for communication
     */
	public static class GetDataProtocolAction extends AbstractUPnPAction {
		WANPOTSLinkConfigModel model;
		private final WANPOTSLinkConfig service;
    	/**
    	 * Single out argument typed by the DataProtocol string variable.
    	 */
    	public GetDataProtocolAction(WANPOTSLinkConfig service, UPnPService upnpService, WANPOTSLinkConfigModel model) {
    		super(upnpService, "GetDataProtocol", "");
	    	this.service = service;
	    	this.model = model;
	    	addOutArg("NewDataProtocol", upnpService.getStateVariable("DataProtocol"));
    	}

		/**
		 * Same single-value read as the other string Get actions; args is not read.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
	        StringHolder newDataProtocol = new StringHolder();
	        model.getDataProtocol(newDataProtocol);
			Dictionary result = new Hashtable();
	        result.put("NewDataProtocol", newDataProtocol.getObject());
			return (result.isEmpty()) ? null : result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

        public void stop(BundleContext bundleContext) throws Exception {
        }
    }

    /**
     *	Gets data compression protocol to be used for communication
     */
	public static class GetDataCompressionAction extends AbstractUPnPAction {
		WANPOTSLinkConfigModel model;
		private final WANPOTSLinkConfig service;
    	/**
    	 * Single out argument typed by the DataCompression string variable.
    	 */
    	public GetDataCompressionAction(WANPOTSLinkConfig service, UPnPService upnpService, WANPOTSLinkConfigModel model) {
    		super(upnpService, "GetDataCompression", "");
	    	this.service = service;
	    	this.model = model;
	    	addOutArg("NewDataCompression", upnpService.getStateVariable("DataCompression"));
    	}

		/**
		 * Fills one StringHolder from the model and returns its object as NewDataCompression; args
		 * is not read.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
	        StringHolder newDataCompression = new StringHolder();
	        model.getDataCompression(newDataCompression);
			Dictionary result = new Hashtable();
	        result.put("NewDataCompression", newDataCompression.getObject());
			return (result.isEmpty()) ? null : result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

        public void stop(BundleContext bundleContext) throws Exception {
        }
    }

    /**
     *	Checks whether the +VTR command is supported
     */
	public static class GetPlusVTRCommandSupportedAction extends AbstractUPnPAction {
		WANPOTSLinkConfigModel model;
		private final WANPOTSLinkConfig service;
    	/**
    	 * Single out argument typed by the boolean PlusVTRCommandSupported variable.
    	 */
    	public GetPlusVTRCommandSupportedAction(WANPOTSLinkConfig service, UPnPService upnpService, WANPOTSLinkConfigModel model) {
    		super(upnpService, "GetPlusVTRCommandSupported", "");
	    	this.service = service;
	    	this.model = model;
	    	addOutArg("NewPlusVTRCommandSupported", upnpService.getStateVariable("PlusVTRCommandSupported"));
    	}

		/**
		 * Uses a BooleanHolder to match the variable's boolean type. Its object is the only value
		 * put into the result, and args is not read.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
	        BooleanHolder newPlusVTRCommandSupported = new BooleanHolder();
	        model.getPlusVTRCommandSupported(newPlusVTRCommandSupported);
			Dictionary result = new Hashtable();
	        result.put("NewPlusVTRCommandSupported", newPlusVTRCommandSupported.getObject());
			return (result.isEmpty()) ? null : result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

        public void stop(BundleContext bundleContext) throws Exception {
        }
    }

}
