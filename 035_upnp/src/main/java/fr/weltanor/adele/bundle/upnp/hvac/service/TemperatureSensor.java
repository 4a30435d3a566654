/*
 * Publishes a temperature sensor as a UPnP service whose state variables and actions all delegate
 * to one TemperatureSensorModel given at construction. The constructor registers three state
 * variables first and then five actions, because each action constructor binds its arguments by
 * asking the service for a state variable by name. Reads go through holders: an action creates an
 * empty holder, the model fills it, and the holder's object becomes the single out value. Writes
 * pass the incoming argument to the model and return no out values. The nested classes keep only
 * references to the model and service, so all sensor state lives in the model.
 */
package fr.weltanor.adele.bundle.upnp.hvac.service;

import fr.weltanor.adele.bundle.upnp.hvac.model.TemperatureSensorModel;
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

/**
 * UPnP service exposing three state variables (CurrentTemperature, Application, Name) and five
 * actions, all reading and writing through one TemperatureSensorModel.
 */
public class TemperatureSensor extends AbstractUPnPService {
	/**
	 * The same instance is handed to every nested variable and action below, so all of them read
	 * and write one shared sensor state.
	 */
	private TemperatureSensorModel model;

	public TemperatureSensor(UPnPDevice upnpDevice, String serviceId, String serviceType, String version, TemperatureSensorModel model) {
		super(upnpDevice, serviceId, serviceType, version);

		this.model=model;

		// Keys must match the literal names the action constructors below pass to
		// getStateVariable, such as "Application" and "CurrentTemperature". A misspelled key
		// leaves an action's argument without its intended variable.
		stateVariables = new HashMap<>();
		stateVariables.put("CurrentTemperature",new CurrentTemperatureStateVariable(this,this,model));
		stateVariables.put("Application",new ApplicationStateVariable(this,this,model));
		stateVariables.put("Name",new NameStateVariable(this,this,model));

		// Registered after the state variables because each action constructor calls
		// getStateVariable on this service, so the variables must already be in place.
		actions = new HashMap<>();
		actions.put("GetApplication",new GetApplicationAction(this,this,model));
		actions.put("SetApplication",new SetApplicationAction(this,this,model));
		actions.put("GetCurrentTemperature",new GetCurrentTemperatureAction(this,this,model));
		actions.put("GetName",new GetNameAction(this,this,model));
		actions.put("SetName",new SetNameAction(this,this,model));
	}

	/**
	 * Temperature in hundredths of a degree Celsius, type i4, read from the model.
	 */
	public static class CurrentTemperatureStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
		public final static String NAME = "CurrentTemperature";
		public final static String DATATYPE = "i4";

		private TemperatureSensorModel model;
		private final TemperatureSensor service;

		public CurrentTemperatureStateVariable(TemperatureSensor service, UPnPService upnpService, TemperatureSensorModel model) {
			// The five nulls and two true flags go to AbstractUPnPStateVariable unchanged. All
			// three variables of this service pass the same values and differ only in name and
			// type.
			super(upnpService,NAME,DATATYPE,null,null,null,null,null,true,true);
			this.service=service;
			this.model=model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		/**
		 * Read on every call with no caching here, so the value reported is whatever the model
		 * returns at that moment.
		 */
		public Object getValue() {
			return model.getCurrentTemperatureStateVariableValue();
		}
	}

	public static class ApplicationStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
		public final static String NAME = "Application";
		public final static String DATATYPE = "string";

		private TemperatureSensorModel model;
		private final TemperatureSensor service;

		public ApplicationStateVariable(TemperatureSensor service, UPnPService upnpService, TemperatureSensorModel model) {
			super(upnpService,NAME,DATATYPE,null,null,null,null,null,true,true);
			this.service=service;
			this.model=model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return model.getApplicationStateVariableValue();
		}
	}

	public static class NameStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
		public final static String NAME = "Name";
		public final static String DATATYPE = "string";

		private TemperatureSensorModel model;
		private final TemperatureSensor service;

		public NameStateVariable(TemperatureSensor service, UPnPService upnpService, TemperatureSensorModel model) {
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

	public static class GetApplicationAction extends AbstractUPnPAction {

		TemperatureSensorModel model;
		private final TemperatureSensor service;

		public GetApplicationAction(TemperatureSensor service,UPnPService upnpService, TemperatureSensorModel model) {
			super(upnpService,"GetApplication","");
			this.service=service;
			this.model=model;
			// Declares CurrentApplication as the single out argument, typed by the Application
			// variable. Because returnArg is "", the base class reports no return argument name.
			addOutArg("CurrentApplication", upnpService.getStateVariable("Application"));
		}

		/**
		 * Ignores args, since this action declares no in arguments. The model writes into an empty
		 * StringHolder, and the holder's object becomes the value of CurrentApplication.
		 */
		public Dictionary invoke(Dictionary args) throws Exception {
			StringHolder currentApplication = new StringHolder();
			model.getApplication(currentApplication);

			Dictionary result = new Hashtable();
			// If getObject returns null here, Hashtable.put throws NullPointerException, so the
			// call fails instead of returning an empty reply.
			result.put("CurrentApplication", ((Object)currentApplication.getObject()));
			// At this point the map always has one entry, so the result is returned and never
			// null.
			return result.isEmpty() ? null : result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	public static class SetApplicationAction extends AbstractUPnPAction {

		TemperatureSensorModel model;
		private final TemperatureSensor service;

		public SetApplicationAction(TemperatureSensor service,UPnPService upnpService, TemperatureSensorModel model) {
			super(upnpService,"SetApplication","");
			this.service=service;
			this.model=model;
			// NewApplication is the only in argument. It is typed by the same Application variable
			// that GetApplication uses for its out argument.
			addInArg("NewApplication", upnpService.getStateVariable("Application"));
		}

		public Dictionary invoke(Dictionary args) throws Exception {
			// A missing argument yields null from the Dictionary, and a value of another type
			// makes this cast throw ClassCastException. args itself must not be null.
			String newApplication = (String)args.get("NewApplication");
			model.setApplication(StringHolder.toValue(newApplication));

			Dictionary result = new Hashtable();
			// Nothing is ever put into this map, so invoke always returns null.
			return result.isEmpty() ? null : result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	/**
	 * Returns the temperature in the out argument CurrentTemp, typed by CurrentTemperature.
	 */
	public static class GetCurrentTemperatureAction extends AbstractUPnPAction {

		TemperatureSensorModel model;
		private final TemperatureSensor service;

		public GetCurrentTemperatureAction(TemperatureSensor service,UPnPService upnpService, TemperatureSensorModel model) {
			super(upnpService,"GetCurrentTemperature","");
			this.service=service;
			this.model=model;
			// CurrentTemp takes its type from the CurrentTemperature variable, so its declared
			// data type is i4.
			addOutArg("CurrentTemp", upnpService.getStateVariable("CurrentTemperature"));
		}

		public Dictionary invoke(Dictionary args) throws Exception {
			IntegerHolder currentTemp = new IntegerHolder();
			model.getCurrentTemperature(currentTemp);

			Dictionary result = new Hashtable();
			// The key must equal the name given to addOutArg in the constructor. If getObject
			// returns null, Hashtable.put throws NullPointerException.
			result.put("CurrentTemp", ((Object)currentTemp.getObject()));
			return result.isEmpty() ? null : result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}
	}

	public static class GetNameAction extends AbstractUPnPAction {

		TemperatureSensorModel model;
		private final TemperatureSensor service;

		public GetNameAction(TemperatureSensor service,UPnPService upnpService, TemperatureSensorModel model) {
			super(upnpService,"GetName","");
			this.service=service;
			this.model=model;
			// Uses the same holder pattern as GetApplication, with the Name variable giving the
			// type of CurrentName.
			addOutArg("CurrentName", upnpService.getStateVariable("Name"));
		}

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

	public static class SetNameAction extends AbstractUPnPAction {

		TemperatureSensorModel model;
		private final TemperatureSensor service;

		public SetNameAction(TemperatureSensor service,UPnPService upnpService, TemperatureSensorModel model) {
			super(upnpService,"SetName","");
			this.service=service;
			this.model=model;
			// Follows SetApplication: NewName is typed by the Name variable and is the only in
			// argument.
			addInArg("NewName", upnpService.getStateVariable("Name"));
		}

		public Dictionary invoke(Dictionary args) throws Exception {
			String newName = (String)args.get("NewName");
			// The cast String is passed to the model through StringHolder.toValue. The reply below
			// is always null, since the map stays empty.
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
