/*
 * Publishes a link-authentication table as an OSGi UPnP service, with every state variable and
 * action backed by one shared LinkAuthenticationModel. The constructor fills two maps keyed by
 * UPnP name: thirteen state-variable objects, each reading its current value from the model
 * whenever getValue is called, and eight action objects, each declaring its arguments by borrowing
 * the type of a registered state variable. Invoking an action unpacks the incoming Dictionary and
 * calls the matching model method, passing holder objects as out-parameters. The filled holders
 * are then copied into a Hashtable that is handed back. The model is the one piece of state shared
 * by all nested classes; they keep no entry data of their own.
 */
package fr.weltanor.adele.bundle.upnp.igd.service;

import fr.weltanor.adele.bundle.upnp.igd.model.LinkAuthenticationModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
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
 * This service allows the client to secure resources and ensure that the
 * resources cannot be accessed by unauthenticated UPnP Control Points.
 */

public class LinkAuthentication 
	extends AbstractUPnPService 
	 { 
	
	/**
	 * The same instance is passed to every nested variable and action built in the constructor, so
	 * they all read and change one table.
	 */
	private LinkAuthenticationModel model;


	/**
	 * Builds the service and both lookup maps in one pass. The model reference is shared, not
	 * copied, so a change made through one action is what the variables and the other actions see
	 * afterwards.
	 */
	public LinkAuthentication(UPnPDevice upnpDevice, final String serviceId, final String serviceType, final String version, final LinkAuthenticationModel model) {
		super(upnpDevice, serviceId, serviceType, version);
		this.model = model;
		// Keys are the UPnP names clients use. Each key equals the NAME constant of the class
		// stored under it, and they must stay equal, or a variable would be found under one name
		// while reporting another.
		stateVariables = new HashMap();
		stateVariables.put("NumberOfEntries", new NumberOfEntriesStateVariable(this, this, model));
		stateVariables.put("Identifier", new IdentifierStateVariable(this, this, model));
		stateVariables.put("Secret", new SecretStateVariable(this, this, model));
		stateVariables.put("SecretType", new SecretTypeStateVariable(this, this, model));
		stateVariables.put("AuthType", new AuthTypeStateVariable(this, this, model));
		stateVariables.put("AuthState", new AuthStateStateVariable(this, this, model));
		stateVariables.put("CredentialState", new CredentialStateStateVariable(this, this, model));
		stateVariables.put("Description", new DescriptionStateVariable(this, this, model));
		stateVariables.put("MACAddress", new MACAddressStateVariable(this, this, model));
		stateVariables.put("CredentialDuration", new CredentialDurationStateVariable(this, this, model));
		stateVariables.put("LastChange", new LastChangeStateVariable(this, this, model));
		stateVariables.put("LinkedIdentifier", new LinkedIdentifierStateVariable(this, this, model));
		stateVariables.put("LastError", new LastErrorStateVariable(this, this, model));

		// Filled only after the variable map, because every action constructor calls
		// getStateVariable on this service to type its arguments. GetGenericEntry, for instance,
		// looks up NumberOfEntries to type NewIndex.
		actions = new HashMap();
		actions.put("GetGenericEntry", new GetGenericEntryAction(this, this, model));
		actions.put("GetSpecificEntry", new GetSpecificEntryAction(this, this, model));
		actions.put("AddEntry", new AddEntryAction(this, this, model));
		actions.put("UpdateEntry", new UpdateEntryAction(this, this, model));
		actions.put("DeleteEntry", new DeleteEntryAction(this, this, model));
		actions.put("GetNumberOfEntries", new GetNumberOfEntriesAction(this, this, model));
		// These last two actions declare no arguments, so they look up no variables.
		actions.put("FactoryDefaultReset", new FactoryDefaultResetAction(this, this, model));
		actions.put("ResetAuthentication", new ResetAuthenticationAction(this, this, model));

		
	}



  /** Number of entries defined in this service instance */
   public static class NumberOfEntriesStateVariable 
			extends AbstractUPnPStateVariable 
	 implements UPnPStateVariableDescriptor { 
      /**
       * Same text as the literal passed to the superclass below; both must change together.
       */
      public static final String NAME="NumberOfEntries";
      /**
       * ui2 is the UPnP unsigned 16-bit type, 0 to 65535, which the OSGi UPnP mapping carries as
       * Integer. That is why GetGenericEntry casts NewIndex, which borrows this type, to Integer.
       */
      public static final String DATATYPE="ui2";
      
      private LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
   	public NumberOfEntriesStateVariable(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  	
  		// The name and type literals repeat NAME and DATATYPE rather than referring to them, so
  		// editing one without the other makes the descriptor disagree with its constants.
  		super(upnpService, "NumberOfEntries", "ui2", null, null, null, null, null, true, true);
  	
  		this.service = service;
  	
  		this.model = model;
   }
  
   /**
    * No lifecycle work: the variable owns nothing to open or release, because its value lives in
    * the model.
    */
   public void start(final BundleContext bundleContext) throws Exception {
		
	}
  
	public void stop(final BundleContext bundleContext) throws Exception {
		
	}
  
	/**
	 * Asks the model on every call instead of caching, so the value reported is whatever the model
	 * holds at that moment.
	 */
	public Object getValue() {
		return model.getNumberOfEntriesStateVariableValue();
	}
}

  /** An identifier for an authentication entry. */
   public static class IdentifierStateVariable 
			extends AbstractUPnPStateVariable 
	 implements UPnPStateVariableDescriptor { 
      public static final String NAME="Identifier";
      /**
       * This string type also types NewIdentifierKey in GetSpecificEntry and NewIdentifier in the
       * add, update and delete actions, so changing it changes all of those arguments.
       */
      public static final String DATATYPE="string";
      
      private LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
   	public IdentifierStateVariable(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  	
  		// Registered in the service map under the same name as here, which is the name the action
  		// constructors ask for.
  		super(upnpService, "Identifier", "string", null, null, null, null, null, true, true);
  	
  		this.service = service;
  	
  		this.model = model;
   }
  
   public void start(final BundleContext bundleContext) throws Exception {
		
	}
  
	public void stop(final BundleContext bundleContext) throws Exception {
		
	}
  
	/**
	 * Delegates to the model each time; the object returned is whatever the model supplies and may
	 * differ between calls.
	 */
	public Object getValue() {
		return model.getIdentifierStateVariableValue();
	}
}

  /** A secret used to authenticate an entity. */
   public static class SecretStateVariable 
			extends AbstractUPnPStateVariable 
	 implements UPnPStateVariableDescriptor { 
      public static final String NAME="Secret";
      /**
       * The same string type is used for the NewSecret argument of the get, add and update
       * actions.
       */
      public static final String DATATYPE="string";
      
      private LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
   	public SecretStateVariable(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  	
  		// The name literal must match the key used for this variable in the service map and in the
  		// action constructors.
  		super(upnpService, "Secret", "string", null, null, null, null, null, true, true);
  	
  		this.service = service;
  	
  		this.model = model;
   }
  
   public void start(final BundleContext bundleContext) throws Exception {
		
	}
  
	public void stop(final BundleContext bundleContext) throws Exception {
		
	}
  
	public Object getValue() {
		// The value is returned exactly as the model gives it; this class adds no transformation
		// of its own.
		return model.getSecretStateVariableValue();
	}
}

  /** The type of secret used to authenticate an entity. */
   public static class SecretTypeStateVariable 
			extends AbstractUPnPStateVariable 
	 implements UPnPStateVariableDescriptor { 
      public static final String NAME="SecretType";
      /**
       * String typed, so any text the model holds is passed through; this class enforces no list
       * of allowed values.
       */
      public static final String DATATYPE="string";
      
      private LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
   	public SecretTypeStateVariable(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  	
  		super(upnpService, "SecretType", "string", null, null, null, null, null, true, true);
  	
  		this.service = service;
  	
  		this.model = model;
   }
  
   public void start(final BundleContext bundleContext) throws Exception {
		
	}
  
	public void stop(final BundleContext bundleContext) throws Exception {
		
	}
  
	/**
	 * Read live from the model, like every variable in this service.
	 */
	public Object getValue() {
		return model.getSecretTypeStateVariableValue();
	}
}

  /** The type of authentication */
   public static class AuthTypeStateVariable 
			extends AbstractUPnPStateVariable 
	 implements UPnPStateVariableDescriptor { 
      public static final String NAME="AuthType";
      /**
       * Also the type of the NewAuthType argument in the add, update and both get actions.
       */
      public static final String DATATYPE="string";
      
      private LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
   	public AuthTypeStateVariable(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  	
  		super(upnpService, "AuthType", "string", null, null, null, null, null, true, true);
  	
  		this.service = service;
  	
  		this.model = model;
   }
  
   public void start(final BundleContext bundleContext) throws Exception {
		
	}
  
	public void stop(final BundleContext bundleContext) throws Exception {
		
	}
  
	/**
	 * No state of its own: each read goes straight to the model.
	 */
	public Object getValue() {
		return model.getAuthTypeStateVariableValue();
	}
}

  /** The state of authorization. */
   public static class AuthStateStateVariable 
			extends AbstractUPnPStateVariable 
	 implements UPnPStateVariableDescriptor { 
      public static final String NAME="AuthState";
      /**
       * Typed as a free string here; any restriction on the values belongs to the model.
       */
      public static final String DATATYPE="string";
      
      private LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
   	public AuthStateStateVariable(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  	
  		super(upnpService, "AuthState", "string", null, null, null, null, null, true, true);
  	
  		this.service = service;
  	
  		this.model = model;
   }
  
   public void start(final BundleContext bundleContext) throws Exception {
		
	}
  
	public void stop(final BundleContext bundleContext) throws Exception {
		
	}
  
	public Object getValue() {
		// Returns the model's current value unchanged on each call.
		return model.getAuthStateStateVariableValue();
	}
}

  /** The state of the credential. */
   public static class CredentialStateStateVariable 
			extends AbstractUPnPStateVariable 
	 implements UPnPStateVariableDescriptor { 
      public static final String NAME="CredentialState";
      /**
       * Shared by the NewCredentialState argument of the get, add and update actions.
       */
      public static final String DATATYPE="string";
      
      private LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
   	public CredentialStateStateVariable(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  	
  		super(upnpService, "CredentialState", "string", null, null, null, null, null, true, true);
  	
  		this.service = service;
  	
  		this.model = model;
   }
  
   public void start(final BundleContext bundleContext) throws Exception {
		
	}
  
	public void stop(final BundleContext bundleContext) throws Exception {
		
	}
  
	public Object getValue() {
		// Each call reaches the model, so two reads may return different values if an action
		// changed the model in between.
		return model.getCredentialStateStateVariableValue();
	}
}

  /** A text description of the resource being protected by this entry. */
   public static class DescriptionStateVariable 
			extends AbstractUPnPStateVariable 
	 implements UPnPStateVariableDescriptor { 
      public static final String NAME="Description";
      /**
       * Plain string, typed for the NewDescription argument of the entry actions.
       */
      public static final String DATATYPE="string";
      
      private LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
   	public DescriptionStateVariable(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  	
  		super(upnpService, "Description", "string", null, null, null, null, null, true, true);
  	
  		this.service = service;
  	
  		this.model = model;
   }
  
   public void start(final BundleContext bundleContext) throws Exception {
		
	}
  
	public void stop(final BundleContext bundleContext) throws Exception {
		
	}
  
	public Object getValue() {
		// Fetched on demand from the model, not stored in this object.
		return model.getDescriptionStateVariableValue();
	}
}

  /** The MAC address of the entity. */
   public static class MACAddressStateVariable 
			extends AbstractUPnPStateVariable 
	 implements UPnPStateVariableDescriptor { 
      public static final String NAME="MACAddress";
      /**
       * Typed as an ordinary string; no address format is checked in this class.
       */
      public static final String DATATYPE="string";
      
      private LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
   	public MACAddressStateVariable(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  	
  		super(upnpService, "MACAddress", "string", null, null, null, null, null, true, true);
  	
  		this.service = service;
  	
  		this.model = model;
   }
  
   public void start(final BundleContext bundleContext) throws Exception {
		
	}
  
	public void stop(final BundleContext bundleContext) throws Exception {
		
	}
  
	public Object getValue() {
		// Returns the model's value for this variable at the time of the call.
		return model.getMACAddressStateVariableValue();
	}
}

  /** The duration of the Authorization. */
   public static class CredentialDurationStateVariable 
			extends AbstractUPnPStateVariable 
	 implements UPnPStateVariableDescriptor { 
      public static final String NAME="CredentialDuration";
      /**
       * ui4 is unsigned 32-bit, 0 to 4294967295, which overflows a Java int; the OSGi UPnP mapping
       * carries it as Long. Hence the actions use LongHolder for output and cast the
       * NewCredentialDuration input to Long.
       */
      public static final String DATATYPE="ui4";
      
      private LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
   	public CredentialDurationStateVariable(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  	
  		// The ui4 literal here must match DATATYPE, or the declared type and the Long values the
  		// actions exchange would disagree.
  		super(upnpService, "CredentialDuration", "ui4", null, null, null, null, null, true, true);
  	
  		this.service = service;
  	
  		this.model = model;
   }
  
   public void start(final BundleContext bundleContext) throws Exception {
		
	}
  
	public void stop(final BundleContext bundleContext) throws Exception {
		
	}
  
	public Object getValue() {
		// The model's value is returned as is; with the ui4 type it is expected to be a Long.
		return model.getCredentialDurationStateVariableValue();
	}
}

  /** The LastChange state variable is used to indicate changes in the state of the LinkAuthentication Service. */
   public static class LastChangeStateVariable 
			extends AbstractUPnPStateVariable 
	 implements UPnPStateVariableDescriptor { 
      public static final String NAME="LastChange";
      /**
       * Unlike most variables here, no action in this service names it as an argument, so clients
       * see it only through the variable itself.
       */
      public static final String DATATYPE="string";
      
      private LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
   	public LastChangeStateVariable(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  	
  		super(upnpService, "LastChange", "string", null, null, null, null, null, true, true);
  	
  		this.service = service;
  	
  		this.model = model;
   }
  
   public void start(final BundleContext bundleContext) throws Exception {
		
	}
  
	public void stop(final BundleContext bundleContext) throws Exception {
		
	}
  
	public Object getValue() {
		// Its content comes only from the model; this class never builds or formats it.
		return model.getLastChangeStateVariableValue();
	}
}

  /** The identifier for the entity to which this entry is linked. */
   public static class LinkedIdentifierStateVariable 
			extends AbstractUPnPStateVariable 
	 implements UPnPStateVariableDescriptor { 
      public static final String NAME="LinkedIdentifier";
      /**
       * String typed; it also types the last in and out argument of the entry actions.
       */
      public static final String DATATYPE="string";
      
      private LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
   	public LinkedIdentifierStateVariable(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  	
  		super(upnpService, "LinkedIdentifier", "string", null, null, null, null, null, true, true);
  	
  		this.service = service;
  	
  		this.model = model;
   }
  
   public void start(final BundleContext bundleContext) throws Exception {
		
	}
  
	public void stop(final BundleContext bundleContext) throws Exception {
		
	}
  
	public Object getValue() {
		// Delegates to the model on every read.
		return model.getLinkedIdentifierStateVariableValue();
	}
}

  /** Indicates the error associated with the last action. */
   public static class LastErrorStateVariable 
			extends AbstractUPnPStateVariable 
	 implements UPnPStateVariableDescriptor { 
      public static final String NAME="LastError";
      /**
       * Like LastChange, it is not bound to any action argument registered in this service.
       */
      public static final String DATATYPE="string";
      
      private LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
   	public LastErrorStateVariable(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  	
  		super(upnpService, "LastError", "string", null, null, null, null, null, true, true);
  	
  		this.service = service;
  	
  		this.model = model;
   }
  
   public void start(final BundleContext bundleContext) throws Exception {
		
	}
  
	public void stop(final BundleContext bundleContext) throws Exception {
		
	}
  
	public Object getValue() {
		// Returns the model's current value for this variable on each call.
		return model.getLastErrorStateVariableValue();
	}
}


   /**
    * Returns one entry selected by position. NewIndex borrows the ui2 type of NumberOfEntries, and
    * each of the ten out-arguments borrows the type of the variable whose name follows the New
    * prefix.
    */
   public static class GetGenericEntryAction
		extends AbstractUPnPAction { 
			
		LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
		public GetGenericEntryAction(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  		
  			// The action name here is the key the service map stores it under; the two must match.
  			super(upnpService, "GetGenericEntry", "");
  		
  			this.service = service;
  		
  			this.model = model;
  		
  			// Arguments are declared in the order the UPnP description lists them. The keys invoke
  			// puts into its result must spell these out-argument names exactly.
  			addInArg("NewIndex", upnpService.getStateVariable("NumberOfEntries"));
  		
  			addOutArg("NewIdentifier", upnpService.getStateVariable("Identifier"));
  		
  			addOutArg("NewSecret", upnpService.getStateVariable("Secret"));
  		
  			addOutArg("NewSecretType", upnpService.getStateVariable("SecretType"));
  		
  			addOutArg("NewAuthType", upnpService.getStateVariable("AuthType"));
  		
  			addOutArg("NewAuthState", upnpService.getStateVariable("AuthState"));
  		
  			addOutArg("NewCredentialState", upnpService.getStateVariable("CredentialState"));
  		
  			addOutArg("NewDescription", upnpService.getStateVariable("Description"));
  		
  			addOutArg("NewMACAddress", upnpService.getStateVariable("MACAddress"));
  		
  			addOutArg("NewCredentialDuration", upnpService.getStateVariable("CredentialDuration"));
  		
  			addOutArg("NewLinkedIdentifier", upnpService.getStateVariable("LinkedIdentifier"));

		}
   
   /**
    * Unpacks NewIndex and makes one empty holder per out-argument. The model then fills the
    * holders, and each value is copied into a fresh Hashtable under its out-argument name, giving
    * ten keys.
    */
   public Dictionary invoke(final Dictionary _args) throws Exception {
		
			// A NewIndex sent as anything other than Integer fails this cast with
			// ClassCastException; a missing key leaves it null.
			Integer newIndex = (Integer)_args.get("NewIndex");
		
			StringHolder newIdentifier = new StringHolder();
		
			StringHolder newSecret = new StringHolder();
		
			StringHolder newSecretType = new StringHolder();
		
			StringHolder newAuthType = new StringHolder();
		
			StringHolder newAuthState = new StringHolder();
		
			StringHolder newCredentialState = new StringHolder();
		
			StringHolder newDescription = new StringHolder();
		
			StringHolder newMACAddress = new StringHolder();
		
			// A LongHolder rather than a StringHolder, because CredentialDuration is ui4 and
			// travels as Long.
			LongHolder newCredentialDuration = new LongHolder();
		
			StringHolder newLinkedIdentifier = new StringHolder();
		
			// The holders act as out-parameters written by the model, so they must be passed in
			// the same order as getGenericEntry's parameters. Nine of them share the StringHolder
			// type, so a swap would still compile.
			model.getGenericEntry(
				IntegerHolder.toValue(newIndex),
				newIdentifier,
				newSecret,
				newSecretType,
				newAuthType,
				newAuthState,
				newCredentialState,
				newDescription,
				newMACAddress,
				newCredentialDuration,
				newLinkedIdentifier
			);
			// Hashtable rejects null values: if any holder's getObject returns null, put throws
			// NullPointerException and the whole action fails.
			Dictionary _result = new Hashtable();
			_result.put("NewIdentifier", newIdentifier.getObject());
			_result.put("NewSecret", newSecret.getObject());
			_result.put("NewSecretType", newSecretType.getObject());
			_result.put("NewAuthType", newAuthType.getObject());
			_result.put("NewAuthState", newAuthState.getObject());
			_result.put("NewCredentialState", newCredentialState.getObject());
			_result.put("NewDescription", newDescription.getObject());
			_result.put("NewMACAddress", newMACAddress.getObject());
			_result.put("NewCredentialDuration", newCredentialDuration.getObject());
			_result.put("NewLinkedIdentifier", newLinkedIdentifier.getObject());
			// After ten successful puts the table cannot be empty, so this always returns the
			// Dictionary. The null branch only applies to actions with no outputs.
			return (_result.isEmpty() ? null : _result);
		}
		
		/**
		 * Empty lifecycle hooks; the action holds nothing beyond its references to the model and
		 * service.
		 */
		public void start(final BundleContext bundleContext) throws Exception {
   	
		}
   
   	public void stop(final BundleContext bundleContext) throws Exception {
		
		}
		}

   /**
    * Gives the same ten outputs as GetGenericEntry, but picks the entry by an identifier string
    * instead of a position.
    */
   public static class GetSpecificEntryAction
		extends AbstractUPnPAction { 
			
		LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
		public GetSpecificEntryAction(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  		
  			super(upnpService, "GetSpecificEntry", "");
  		
  			this.service = service;
  		
  			this.model = model;
  		
  			// The lookup key and the NewIdentifier output below are both typed by the Identifier
  			// variable, yet they are separate arguments with separate names.
  			addInArg("NewIdentifierKey", upnpService.getStateVariable("Identifier"));
  		
  			addOutArg("NewIdentifier", upnpService.getStateVariable("Identifier"));
  		
  			addOutArg("NewSecret", upnpService.getStateVariable("Secret"));
  		
  			addOutArg("NewSecretType", upnpService.getStateVariable("SecretType"));
  		
  			addOutArg("NewAuthType", upnpService.getStateVariable("AuthType"));
  		
  			addOutArg("NewAuthState", upnpService.getStateVariable("AuthState"));
  		
  			addOutArg("NewCredentialState", upnpService.getStateVariable("CredentialState"));
  		
  			addOutArg("NewDescription", upnpService.getStateVariable("Description"));
  		
  			addOutArg("NewMACAddress", upnpService.getStateVariable("MACAddress"));
  		
  			addOutArg("NewCredentialDuration", upnpService.getStateVariable("CredentialDuration"));
  		
  			addOutArg("NewLinkedIdentifier", upnpService.getStateVariable("LinkedIdentifier"));

		}
   
   public Dictionary invoke(final Dictionary _args) throws Exception {
		
			// Missing NewIdentifierKey arrives as null; a non-String value fails this cast.
			String newIdentifierKey = (String)_args.get("NewIdentifierKey");
		
			StringHolder newIdentifier = new StringHolder();
		
			StringHolder newSecret = new StringHolder();
		
			StringHolder newSecretType = new StringHolder();
		
			StringHolder newAuthType = new StringHolder();
		
			StringHolder newAuthState = new StringHolder();
		
			StringHolder newCredentialState = new StringHolder();
		
			StringHolder newDescription = new StringHolder();
		
			StringHolder newMACAddress = new StringHolder();
		
			LongHolder newCredentialDuration = new LongHolder();
		
			StringHolder newLinkedIdentifier = new StringHolder();
		
			// The order must match getSpecificEntry's parameters. The key goes first through
			// StringHolder.toValue, then the ten holders for the model to fill.
			model.getSpecificEntry(
				StringHolder.toValue(newIdentifierKey),
				newIdentifier,
				newSecret,
				newSecretType,
				newAuthType,
				newAuthState,
				newCredentialState,
				newDescription,
				newMACAddress,
				newCredentialDuration,
				newLinkedIdentifier
			);
			// Same rule as GetGenericEntry: a null from any getObject makes Hashtable.put throw
			// NullPointerException.
			Dictionary _result = new Hashtable();
			_result.put("NewIdentifier", newIdentifier.getObject());
			_result.put("NewSecret", newSecret.getObject());
			_result.put("NewSecretType", newSecretType.getObject());
			_result.put("NewAuthType", newAuthType.getObject());
			_result.put("NewAuthState", newAuthState.getObject());
			_result.put("NewCredentialState", newCredentialState.getObject());
			_result.put("NewDescription", newDescription.getObject());
			_result.put("NewMACAddress", newMACAddress.getObject());
			_result.put("NewCredentialDuration", newCredentialDuration.getObject());
			_result.put("NewLinkedIdentifier", newLinkedIdentifier.getObject());
			// Ten keys are always present at this point, so the Dictionary, not null, is returned.
			return (_result.isEmpty() ? null : _result);
		}
		
		public void start(final BundleContext bundleContext) throws Exception {
   	
		}
   
   	public void stop(final BundleContext bundleContext) throws Exception {
		
		}
		}

   /**
    * Sends ten entry fields to the model and reports the entry count the model writes back.
    */
   public static class AddEntryAction
		extends AbstractUPnPAction { 
			
		LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
		public AddEntryAction(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  		
  			super(upnpService, "AddEntry", "");
  		
  			this.service = service;
  		
  			this.model = model;
  		
  			// The in-arguments use the same names, order and types as the out-arguments of the two
  			// get actions, so the fields line up one for one.
  			addInArg("NewIdentifier", upnpService.getStateVariable("Identifier"));
  		
  			addInArg("NewSecret", upnpService.getStateVariable("Secret"));
  		
  			addInArg("NewSecretType", upnpService.getStateVariable("SecretType"));
  		
  			addInArg("NewAuthType", upnpService.getStateVariable("AuthType"));
  		
  			addInArg("NewAuthState", upnpService.getStateVariable("AuthState"));
  		
  			addInArg("NewCredentialState", upnpService.getStateVariable("CredentialState"));
  		
  			addInArg("NewDescription", upnpService.getStateVariable("Description"));
  		
  			addInArg("NewMACAddress", upnpService.getStateVariable("MACAddress"));
  		
  			addInArg("NewCredentialDuration", upnpService.getStateVariable("CredentialDuration"));
  		
  			addInArg("NewLinkedIdentifier", upnpService.getStateVariable("LinkedIdentifier"));
  		
  			// The only output; it borrows the ui2 type of NumberOfEntries, so it travels as
  			// Integer.
  			addOutArg("NewNumberOfEntries", upnpService.getStateVariable("NumberOfEntries"));

		}
   
   /**
    * Reads the ten inputs, converts each through the matching holder's toValue helper, and calls
    * addEntry with an IntegerHolder for the count.
    */
   public Dictionary invoke(final Dictionary _args) throws Exception {
		
			String newIdentifier = (String)_args.get("NewIdentifier");
		
			String newSecret = (String)_args.get("NewSecret");
		
			String newSecretType = (String)_args.get("NewSecretType");
		
			String newAuthType = (String)_args.get("NewAuthType");
		
			String newAuthState = (String)_args.get("NewAuthState");
		
			String newCredentialState = (String)_args.get("NewCredentialState");
		
			String newDescription = (String)_args.get("NewDescription");
		
			String newMACAddress = (String)_args.get("NewMACAddress");
		
			// Must be sent as Long, following the ui4 mapping; an Integer from the caller fails
			// this cast with ClassCastException.
			Long newCredentialDuration = (Long)_args.get("NewCredentialDuration");
		
			String newLinkedIdentifier = (String)_args.get("NewLinkedIdentifier");
		
			IntegerHolder newNumberOfEntries = new IntegerHolder();
		
			// Arguments are positional. Eight adjacent String values means that swapping any two
			// of them would still compile while passing fields to the wrong model parameters.
			model.addEntry(
				StringHolder.toValue(newIdentifier),
				StringHolder.toValue(newSecret),
				StringHolder.toValue(newSecretType),
				StringHolder.toValue(newAuthType),
				StringHolder.toValue(newAuthState),
				StringHolder.toValue(newCredentialState),
				StringHolder.toValue(newDescription),
				StringHolder.toValue(newMACAddress),
				LongHolder.toValue(newCredentialDuration),
				StringHolder.toValue(newLinkedIdentifier),
				newNumberOfEntries
			);
			// Only one put, so a null count from the holder would throw NullPointerException here.
			Dictionary _result = new Hashtable();
			_result.put("NewNumberOfEntries", newNumberOfEntries.getObject());
			// With one key present the table is never empty, so the Dictionary is always returned.
			return (_result.isEmpty() ? null : _result);
		}
		
		public void start(final BundleContext bundleContext) throws Exception {
   	
		}
   
   	public void stop(final BundleContext bundleContext) throws Exception {
		
		}
		}

   /**
    * Same argument names, types, order and single output as AddEntry; only the model method called
    * differs.
    */
   public static class UpdateEntryAction
		extends AbstractUPnPAction { 
			
		LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
		public UpdateEntryAction(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  		
  			super(upnpService, "UpdateEntry", "");
  		
  			this.service = service;
  		
  			this.model = model;
  		
  			// The in-arguments match AddEntry's, so a client can send the same ten fields to
  			// either action.
  			addInArg("NewIdentifier", upnpService.getStateVariable("Identifier"));
  		
  			addInArg("NewSecret", upnpService.getStateVariable("Secret"));
  		
  			addInArg("NewSecretType", upnpService.getStateVariable("SecretType"));
  		
  			addInArg("NewAuthType", upnpService.getStateVariable("AuthType"));
  		
  			addInArg("NewAuthState", upnpService.getStateVariable("AuthState"));
  		
  			addInArg("NewCredentialState", upnpService.getStateVariable("CredentialState"));
  		
  			addInArg("NewDescription", upnpService.getStateVariable("Description"));
  		
  			addInArg("NewMACAddress", upnpService.getStateVariable("MACAddress"));
  		
  			addInArg("NewCredentialDuration", upnpService.getStateVariable("CredentialDuration"));
  		
  			addInArg("NewLinkedIdentifier", upnpService.getStateVariable("LinkedIdentifier"));
  		
  			addOutArg("NewNumberOfEntries", upnpService.getStateVariable("NumberOfEntries"));

		}
   
   /**
    * Mirrors AddEntry.invoke step for step, ending with a call to updateEntry.
    */
   public Dictionary invoke(final Dictionary _args) throws Exception {
		
			String newIdentifier = (String)_args.get("NewIdentifier");
		
			String newSecret = (String)_args.get("NewSecret");
		
			String newSecretType = (String)_args.get("NewSecretType");
		
			String newAuthType = (String)_args.get("NewAuthType");
		
			String newAuthState = (String)_args.get("NewAuthState");
		
			String newCredentialState = (String)_args.get("NewCredentialState");
		
			String newDescription = (String)_args.get("NewDescription");
		
			String newMACAddress = (String)_args.get("NewMACAddress");
		
			// Long for the ui4 duration, as in AddEntry; other numeric types fail the cast.
			Long newCredentialDuration = (Long)_args.get("NewCredentialDuration");
		
			String newLinkedIdentifier = (String)_args.get("NewLinkedIdentifier");
		
			IntegerHolder newNumberOfEntries = new IntegerHolder();
		
			// Positional call whose order must match updateEntry's parameters; the final
			// IntegerHolder receives the count.
			model.updateEntry(
				StringHolder.toValue(newIdentifier),
				StringHolder.toValue(newSecret),
				StringHolder.toValue(newSecretType),
				StringHolder.toValue(newAuthType),
				StringHolder.toValue(newAuthState),
				StringHolder.toValue(newCredentialState),
				StringHolder.toValue(newDescription),
				StringHolder.toValue(newMACAddress),
				LongHolder.toValue(newCredentialDuration),
				StringHolder.toValue(newLinkedIdentifier),
				newNumberOfEntries
			);
			Dictionary _result = new Hashtable();
			_result.put("NewNumberOfEntries", newNumberOfEntries.getObject());
			// One key is always present, so this returns the Dictionary with NewNumberOfEntries.
			return (_result.isEmpty() ? null : _result);
		}
		
		public void start(final BundleContext bundleContext) throws Exception {
   	
		}
   
   	public void stop(final BundleContext bundleContext) throws Exception {
		
		}
		}

   /**
    * Takes one identifier, has the model delete by it, and reports the count the model writes
    * back.
    */
   public static class DeleteEntryAction
		extends AbstractUPnPAction { 
			
		LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
		public DeleteEntryAction(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  		
  			super(upnpService, "DeleteEntry", "");
  		
  			this.service = service;
  		
  			this.model = model;
  		
  			// Typed by Identifier, like the key in GetSpecificEntry.
  			addInArg("NewIdentifier", upnpService.getStateVariable("Identifier"));
  		
  			addOutArg("NewNumberOfEntries", upnpService.getStateVariable("NumberOfEntries"));

		}
   
   /**
    * Reads NewIdentifier, passes it through StringHolder.toValue, and returns only the count.
    */
   public Dictionary invoke(final Dictionary _args) throws Exception {
		
			String newIdentifier = (String)_args.get("NewIdentifier");
		
			IntegerHolder newNumberOfEntries = new IntegerHolder();
		
			// The holder is the model's out-parameter; its value is read only after this call
			// returns.
			model.deleteEntry(
				StringHolder.toValue(newIdentifier),
				newNumberOfEntries
			);
			Dictionary _result = new Hashtable();
			_result.put("NewNumberOfEntries", newNumberOfEntries.getObject());
			// Non-empty after the single put, so the Dictionary is returned.
			return (_result.isEmpty() ? null : _result);
		}
		
		public void start(final BundleContext bundleContext) throws Exception {
   	
		}
   
   	public void stop(final BundleContext bundleContext) throws Exception {
		
		}
		}

   /**
    * Reports the count through the model's getNumberOfEntries, a separate model method from the
    * getter behind the NumberOfEntries variable.
    */
   public static class GetNumberOfEntriesAction
		extends AbstractUPnPAction { 
			
		LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
		public GetNumberOfEntriesAction(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  		
  			super(upnpService, "GetNumberOfEntries", "");
  		
  			this.service = service;
  		
  			this.model = model;
  		
  			// The only argument; there are no inputs.
  			addOutArg("NewNumberOfEntries", upnpService.getStateVariable("NumberOfEntries"));

		}
   
   /**
    * _args is never read, because no in-arguments are declared.
    */
   public Dictionary invoke(final Dictionary _args) throws Exception {
		
			IntegerHolder newNumberOfEntries = new IntegerHolder();
		
			model.getNumberOfEntries(
				newNumberOfEntries
			);
			Dictionary _result = new Hashtable();
			_result.put("NewNumberOfEntries", newNumberOfEntries.getObject());
			// Always returns the one-entry Dictionary, since the put above leaves the table
			// non-empty.
			return (_result.isEmpty() ? null : _result);
		}
		
		public void start(final BundleContext bundleContext) throws Exception {
   	
		}
   
   	public void stop(final BundleContext bundleContext) throws Exception {
		
		}
		}

   /**
    * Declares no in- or out-arguments; the constructor registers none.
    */
   public static class FactoryDefaultResetAction
		extends AbstractUPnPAction { 
			
		LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
		public FactoryDefaultResetAction(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  		
  			super(upnpService, "FactoryDefaultReset", "");
  		
  			this.service = service;
  		
  			this.model = model;
		}
   
   /**
    * Ignores _args and calls the model's reset.
    */
   public Dictionary invoke(final Dictionary _args) throws Exception {
		
			// Any exception from the model leaves invoke through its throws clause, before a
			// result is built.
			model.factoryDefaultReset();
			Dictionary _result = new Hashtable();
			// Nothing is ever put, so this action always returns null, the value this code uses
			// for an action with no outputs.
			return (_result.isEmpty() ? null : _result);
		}
		
		/**
		 * No resources to start or stop.
		 */
		public void start(final BundleContext bundleContext) throws Exception {
   	
		}
   
   	public void stop(final BundleContext bundleContext) throws Exception {
		
		}
		}

   /**
    * Also declares no arguments, and follows the same flow as FactoryDefaultReset, only calling a
    * different model method.
    */
   public static class ResetAuthenticationAction
		extends AbstractUPnPAction { 
			
		LinkAuthenticationModel model;
      
      private final LinkAuthentication service; 
      
		public ResetAuthenticationAction(LinkAuthentication service, final UPnPService upnpService, final LinkAuthenticationModel model) {
  		
  			super(upnpService, "ResetAuthentication", "");
  		
  			this.service = service;
  		
  			this.model = model;
		}
   
   /**
    * _args is not consulted; the only effect is the model call.
    */
   public Dictionary invoke(final Dictionary _args) throws Exception {
		
			// Model exceptions propagate unchanged to the UPnP caller.
			model.resetAuthentication();
			Dictionary _result = new Hashtable();
			// The empty table makes this always return null.
			return (_result.isEmpty() ? null : _result);
		}
		
		/**
		 * Empty hooks, as in every nested class of this service.
		 */
		public void start(final BundleContext bundleContext) throws Exception {
   	
		}
   
   	public void stop(final BundleContext bundleContext) throws Exception {
		
		}
		}


}
