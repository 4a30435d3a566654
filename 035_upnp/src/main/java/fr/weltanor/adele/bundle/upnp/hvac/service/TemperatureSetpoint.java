/*
 * Exposes a temperature setpoint model as a UPnP service. Four state variables report the model's
 * application, current setpoint, achieved flag and name, and seven actions read or write those
 * same values. The constructor builds every variable and action around one shared
 * TemperatureSetpointModel, so they all see and change the same state. Getter actions pass an
 * empty holder to the model, which fills it, and then copy the holder's object into the reply
 * dictionary. Setter actions take one named argument, hand it to the model and return null. Each
 * action types its argument by a state variable that it asks this service for by one of the keys
 * put in stateVariables.
 */
package fr.weltanor.adele.bundle.upnp.hvac.service;

import fr.weltanor.adele.bundle.upnp.hvac.model.TemperatureSetpointModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

import it.cnr.isti.niche.osgi.upnp.util.UPnPStateVariableDescriptor;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

public class TemperatureSetpoint extends AbstractUPnPService {
	/**
	 * Every nested variable and action is given this same reference through its own constructor,
	 * and all reads and writes go through it.
	 */
	private TemperatureSetpointModel model;

	/**
	 * @param serviceId
	 * @param serviceType
	 * @param version
	 */
	public TemperatureSetpoint(UPnPDevice upnpDevice, String serviceId, String serviceType, String version, TemperatureSetpointModel model) {
		super(upnpDevice, serviceId, serviceType, version);
		
		this.model=model;
		
		// The four keys are the names that the action constructors below pass to getStateVariable,
		// so renaming a key here needs the matching change there. The state variables are created
		// before the actions that ask for them.
		stateVariables = new HashMap<>();
		stateVariables.put("Application",new ApplicationStateVariable(this,this,model)); 
		stateVariables.put("CurrentSetpoint",new CurrentSetpointStateVariable(this,this,model)); 
		stateVariables.put("SetpointAchieved",new SetpointAchievedStateVariable(this,this,model)); 
		stateVariables.put("Name",new NameStateVariable(this,this,model)); 
		
		// Keys are the UPnP action names, the same strings that each action gives to its super
		// constructor.
		actions = new HashMap<>();
		actions.put("GetApplication",new GetApplicationAction(this,this,model)); 
		actions.put("SetApplication",new SetApplicationAction(this,this,model)); 
		actions.put("SetCurrentSetpoint",new SetCurrentSetpointAction(this,this,model)); 
		actions.put("GetCurrentSetpoint",new GetCurrentSetpointAction(this,this,model)); 
		actions.put("GetSetpointAchieved",new GetSetpointAchievedAction(this,this,model)); 
		actions.put("GetName",new GetNameAction(this,this,model)); 
		actions.put("SetName",new SetNameAction(this,this,model)); 
		
	}

	/**
	 * Reports the model's application string. Nothing is cached here, so each getValue call reads
	 * the model again.
	 */
	public static class ApplicationStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
		public final static String NAME = "Application";
		public final static String DATATYPE = "string";

		private TemperatureSetpointModel model;
		private final TemperatureSetpoint service;

		public ApplicationStateVariable(TemperatureSetpoint service, UPnPService upnpService, TemperatureSetpointModel model) {
			super(upnpService,NAME,DATATYPE,null,null,null,null,null,true,true);
			this.service=service;
			this.model=model;
		}
		
		/**
		 * Nothing to set up or release, because the variable holds no resource of its own.
		 */
		public void start(BundleContext bundleContext) throws Exception {
			
		}
		
		public void stop(BundleContext bundleContext) throws Exception {
			
		}

	
		public Object getValue() {
			return model.getApplicationStateVariableValue();
		}


	
	}

	/**
	 * i4 is the UPnP signed 32-bit integer type, which matches the Integer that
	 * SetCurrentSetpointAction casts its argument to.
	 */
	public static class CurrentSetpointStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
		public final static String NAME = "CurrentSetpoint";
		public final static String DATATYPE = "i4";

		private TemperatureSetpointModel model;
		private final TemperatureSetpoint service;

		public CurrentSetpointStateVariable(TemperatureSetpoint service, UPnPService upnpService, TemperatureSetpointModel model) {
			super(upnpService,NAME,DATATYPE,null,null,null,null,null,true,true);
			this.service=service;
			this.model=model;
		}
		
		public void start(BundleContext bundleContext) throws Exception {
			
		}
		
		public void stop(BundleContext bundleContext) throws Exception {
			
		}

	
		public Object getValue() {
			return model.getCurrentSetpointStateVariableValue();
		}


	
	}

	/**
	 * Read-only view of whether the model reports the setpoint as reached; no action in this
	 * service writes it.
	 */
	public static class SetpointAchievedStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
		public final static String NAME = "SetpointAchieved";
		public final static String DATATYPE = "boolean";

		private TemperatureSetpointModel model;
		private final TemperatureSetpoint service;

		public SetpointAchievedStateVariable(TemperatureSetpoint service, UPnPService upnpService, TemperatureSetpointModel model) {
			super(upnpService,NAME,DATATYPE,null,null,null,null,null,true,true);
			this.service=service;
			this.model=model;
		}
		
		public void start(BundleContext bundleContext) throws Exception {
			
		}
		
		public void stop(BundleContext bundleContext) throws Exception {
			
		}

	
		public Object getValue() {
			return model.getSetpointAchievedStateVariableValue();
		}


	
	}

	/**
	 * Reports the model's name string; SetNameAction and GetNameAction both refer to this variable
	 * for their argument type.
	 */
	public static class NameStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
		public final static String NAME = "Name";
		public final static String DATATYPE = "string";

		private TemperatureSetpointModel model;
		private final TemperatureSetpoint service;

		public NameStateVariable(TemperatureSetpoint service, UPnPService upnpService, TemperatureSetpointModel model) {
			super(upnpService,NAME,DATATYPE,null,null,null,null,null,true,true);
			this.service=service;
			this.model=model;
		}
		
		public void start(BundleContext bundleContext) throws Exception {
			
		}
		
		public void stop(BundleContext bundleContext) throws Exception {
			
		}

	
		public Object getValue() {
			return model.getNameStateVariableValue();
		}


	
	}

	/**
	 * Returns the model's application under the out argument CurrentApplication, which is declared
	 * in the constructor.
	 */
	public static class GetApplicationAction extends AbstractUPnPAction {

		TemperatureSetpointModel model;
		private final TemperatureSetpoint service;

		public GetApplicationAction(TemperatureSetpoint service,UPnPService upnpService, TemperatureSetpointModel model) {
			super(upnpService,"GetApplication","");
			this.service=service;
			this.model=model;
			
			addOutArg("CurrentApplication", upnpService.getStateVariable("Application"));
		}

		
		/**
		 * The reply key must equal the out-argument name. Because one entry is always put, the
		 * emptiness check never yields null here. Hashtable rejects null values, so a holder whose
		 * object is null would make put throw NullPointerException.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
			StringHolder currentApplication = new StringHolder(); 
			model.getApplication(currentApplication);
			
			Dictionary result = new Hashtable();
			result.put("CurrentApplication", ((Object)currentApplication.getObject())); 
			return result.isEmpty() ? null : result;
		}

		public void start(BundleContext bundleContext) throws Exception {
			
		}
		
		public void stop(BundleContext bundleContext) throws Exception {
			
		}
	}
	

	/**
	 * Takes NewApplication, typed by the Application state variable, and writes it to the model.
	 */
	public static class SetApplicationAction extends AbstractUPnPAction {

		TemperatureSetpointModel model;
		private final TemperatureSetpoint service;

		public SetApplicationAction(TemperatureSetpoint service,UPnPService upnpService, TemperatureSetpointModel model) {
			super(upnpService,"SetApplication","");
			this.service=service;
			this.model=model;
			
			addInArg("NewApplication", upnpService.getStateVariable("Application"));
		}

		
		/**
		 * An argument that is not a String makes the cast throw ClassCastException to the caller.
		 * Nothing is put in result, so invoke always returns null, meaning no out arguments.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
			String newApplication = (String)args.get("NewApplication"); 
			model.setApplication(StringHolder.toValue(newApplication));
			
			Dictionary result = new Hashtable();
			return result.isEmpty() ? null : result;
		}

		public void start(BundleContext bundleContext) throws Exception {
			
		}
		
		public void stop(BundleContext bundleContext) throws Exception {
			
		}
	}
	

	/**
	 * Takes NewCurrentSetpoint, typed by the i4 CurrentSetpoint variable, and writes it to the
	 * model.
	 */
	public static class SetCurrentSetpointAction extends AbstractUPnPAction {

		TemperatureSetpointModel model;
		private final TemperatureSetpoint service;

		public SetCurrentSetpointAction(TemperatureSetpoint service,UPnPService upnpService, TemperatureSetpointModel model) {
			super(upnpService,"SetCurrentSetpoint","");
			this.service=service;
			this.model=model;
			
			addInArg("NewCurrentSetpoint", upnpService.getStateVariable("CurrentSetpoint"));
		}

		
		/**
		 * The argument is cast to Integer to match the i4 type. For example, a setpoint of 21
		 * arrives as Integer 21 and passes through IntegerHolder.toValue before the model gets it.
		 * The reply is always null.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
			Integer newCurrentSetpoint = (Integer)args.get("NewCurrentSetpoint");
			model.setCurrentSetpoint(IntegerHolder.toValue(newCurrentSetpoint));
			
			Dictionary result = new Hashtable();
			return result.isEmpty() ? null : result;
		}

		public void start(BundleContext bundleContext) throws Exception {
			
		}
		
		public void stop(BundleContext bundleContext) throws Exception {
			
		}
	}
	

	/**
	 * The out argument is named CurrentSP, not CurrentSetpoint, and the reply key in invoke has to
	 * use that same short name.
	 */
	public static class GetCurrentSetpointAction extends AbstractUPnPAction {

		TemperatureSetpointModel model;
		private final TemperatureSetpoint service;

		public GetCurrentSetpointAction(TemperatureSetpoint service,UPnPService upnpService, TemperatureSetpointModel model) {
			super(upnpService,"GetCurrentSetpoint","");
			this.service=service;
			this.model=model;
			
			addOutArg("CurrentSP", upnpService.getStateVariable("CurrentSetpoint"));
		}

		
		/**
		 * The model fills currentSP, and that holder's object becomes the single reply entry under
		 * CurrentSP.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
			IntegerHolder currentSP = new IntegerHolder(); 
			model.getCurrentSetpoint(currentSP);
			
			Dictionary result = new Hashtable();
			result.put("CurrentSP", ((Object)currentSP.getObject())); 
			return result.isEmpty() ? null : result;
		}

		public void start(BundleContext bundleContext) throws Exception {
			
		}
		
		public void stop(BundleContext bundleContext) throws Exception {
			
		}
	}
	

	/**
	 * The out argument CurrentSPA carries the SetpointAchieved boolean, filled through a
	 * BooleanHolder.
	 */
	public static class GetSetpointAchievedAction extends AbstractUPnPAction {

		TemperatureSetpointModel model;
		private final TemperatureSetpoint service;

		public GetSetpointAchievedAction(TemperatureSetpoint service,UPnPService upnpService, TemperatureSetpointModel model) {
			super(upnpService,"GetSetpointAchieved","");
			this.service=service;
			this.model=model;
			
			addOutArg("CurrentSPA", upnpService.getStateVariable("SetpointAchieved"));
		}

		
		/**
		 * Follows the same holder pattern as the other getters. Since one entry is always put, the
		 * reply is never null.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
			BooleanHolder currentSPA = new BooleanHolder(); 
			model.getSetpointAchieved(currentSPA);
			
			Dictionary result = new Hashtable();
			result.put("CurrentSPA", ((Object)currentSPA.getObject())); 
			return result.isEmpty() ? null : result;
		}

		public void start(BundleContext bundleContext) throws Exception {
			
		}
		
		public void stop(BundleContext bundleContext) throws Exception {
			
		}
	}
	

	/**
	 * Returns the model's name under CurrentName, typed by the Name state variable.
	 */
	public static class GetNameAction extends AbstractUPnPAction {

		TemperatureSetpointModel model;
		private final TemperatureSetpoint service;

		public GetNameAction(TemperatureSetpoint service,UPnPService upnpService, TemperatureSetpointModel model) {
			super(upnpService,"GetName","");
			this.service=service;
			this.model=model;
			
			addOutArg("CurrentName", upnpService.getStateVariable("Name"));
		}

		
		/**
		 * A null object in currentName would make the Hashtable put throw NullPointerException,
		 * because Hashtable allows no null values.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
			StringHolder currentName = new StringHolder(); 
			model.getName(currentName);
			
			Dictionary result = new Hashtable();
			result.put("CurrentName", ((Object)currentName.getObject())); 
			return result.isEmpty() ? null : result;
		}

		public void start(BundleContext bundleContext) throws Exception {
			
		}
		
		public void stop(BundleContext bundleContext) throws Exception {
			
		}
	}
	

	/**
	 * Takes NewName and writes it to the model; it is paired with GetNameAction on the same Name
	 * variable.
	 */
	public static class SetNameAction extends AbstractUPnPAction {

		TemperatureSetpointModel model;
		private final TemperatureSetpoint service;

		public SetNameAction(TemperatureSetpoint service,UPnPService upnpService, TemperatureSetpointModel model) {
			super(upnpService,"SetName","");
			this.service=service;
			this.model=model;
			
			addInArg("NewName", upnpService.getStateVariable("Name"));
		}

		
		/**
		 * A non-String NewName makes the cast throw ClassCastException. Otherwise the model is
		 * updated and invoke returns null, since no out arguments exist.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
			String newName = (String)args.get("NewName"); 
			model.setName(StringHolder.toValue(newName));
			
			Dictionary result = new Hashtable();
			return result.isEmpty() ? null : result;
		}

		public void start(BundleContext bundleContext) throws Exception {
			
		}
		
		public void stop(BundleContext bundleContext) throws Exception {
			
		}
	}
	


}
