/*
 * Exposes a setpoint-schedule model as an OSGi UPnP service with two actions. SetEventParameters
 * passes a day, an event name, a start time and heating and cooling setpoints to the model;
 * GetEventsPerDay asks the model about the events of one day. Five A_ARG_TYPE_ state variables
 * only give types to those action arguments and report null as their value, while EventsPerDay
 * reads the model on every getValue call. The constructor registers all six variables before the
 * two actions, because each action constructor looks up its argument types by name on this
 * service. The model is the only shared state.
 */
package fr.weltanor.adele.bundle.upnp.hvac.service;

import fr.weltanor.adele.bundle.upnp.hvac.model.HVAC_SetpointScheduleModel;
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

public class HVAC_SetpointSchedule extends AbstractUPnPService {

	/**
	 * Shared with each nested class, and the only holder of schedule data.
	 */
	private HVAC_SetpointScheduleModel model;
	
	public HVAC_SetpointSchedule(UPnPDevice upnpDevice, String serviceId,
			String serviceType, String version,
			HVAC_SetpointScheduleModel model) {
		super(upnpDevice, serviceId, serviceType, version);
		this.model = model;
		// Keys come from each class's NAME constant. The action constructors below ask
		// getStateVariable for these same names, so this map must be filled first.
		stateVariables = new HashMap();
        stateVariables.put(A_ARG_TYPE_DayOfWeekStateVariable.NAME, new A_ARG_TYPE_DayOfWeekStateVariable(this, this, model));
        stateVariables.put(A_ARG_TYPE_EventNameStateVariable.NAME, new A_ARG_TYPE_EventNameStateVariable(this, this, model));
        stateVariables.put(A_ARG_TYPE_StartTimeStateVariable.NAME, new A_ARG_TYPE_StartTimeStateVariable(this, this, model));
        stateVariables.put(A_ARG_TYPE_HeatingSetpointStateVariable.NAME, new A_ARG_TYPE_HeatingSetpointStateVariable(this, this, model));
        stateVariables.put(A_ARG_TYPE_CoolingSetpointStateVariable.NAME, new A_ARG_TYPE_CoolingSetpointStateVariable(this, this, model));
        stateVariables.put(EventsPerDayStateVariable.NAME, new EventsPerDayStateVariable(this, this, model));     
        // Action keys must stay equal to the names the actions pass to their superclass.
        actions = new HashMap();
        actions.put("SetEventParameters", new SetEventParametersAction(this, this, model));
        actions.put("GetEventsPerDay", new GetEventsPerDayAction(this, this, model));
	}
    /**
     * The A_ARG_TYPE_ prefix is the UPnP convention for variables that exist only to type action
     * arguments. This one reports null as its value and never reads the model it is given.
     */
    public static class A_ARG_TYPE_DayOfWeekStateVariable extends AbstractUPnPStateVariable {
        public static final String NAME = "A_ARG_TYPE_DayOfWeek";
        public static final String DATATYPE = "string";
        private HVAC_SetpointScheduleModel model;
        private final HVAC_SetpointSchedule service;
        public A_ARG_TYPE_DayOfWeekStateVariable(HVAC_SetpointSchedule service, UPnPService upnpService, HVAC_SetpointScheduleModel model) {
            // Passes false where EventsPerDay passes true in the second-to-last flag; the other
            // argument-type variables below follow the same pattern.
            super(upnpService, "A_ARG_TYPE_DayOfWeek", "string", null, null, null, null, null, false, true);
            this.service = service;
            this.model = model;
		}
        public void start(BundleContext bundleContext) throws Exception {
        }
        public void stop(BundleContext bundleContext) throws Exception {
        }
        public Object getValue() {
            return null;
        }
    }
    public static class A_ARG_TYPE_EventNameStateVariable extends AbstractUPnPStateVariable {
        public static final String NAME = "A_ARG_TYPE_EventName";
        public static final String DATATYPE = "string";
        private HVAC_SetpointScheduleModel model;
        private final HVAC_SetpointSchedule service;
        public A_ARG_TYPE_EventNameStateVariable(HVAC_SetpointSchedule service, UPnPService upnpService, HVAC_SetpointScheduleModel model) {
            super(upnpService, "A_ARG_TYPE_EventName", "string", null, null, null, null, null, false, true);
            this.service = service;
            this.model = model;
		}
        public void start(BundleContext bundleContext) throws Exception {
        }
        public void stop(BundleContext bundleContext) throws Exception {
        }
        public Object getValue() {
            return null;
        }
    }
    public static class A_ARG_TYPE_StartTimeStateVariable extends AbstractUPnPStateVariable {
        public static final String NAME = "A_ARG_TYPE_StartTime";
        /**
         * ui2 is the UPnP unsigned 2-byte integer type, and the OSGi UPnP mapping delivers it as
         * an Integer, which is why SetEventParametersAction casts NewStartTime to Integer.
         */
        public static final String DATATYPE = "ui2";
        private HVAC_SetpointScheduleModel model;
        private final HVAC_SetpointSchedule service;
        public A_ARG_TYPE_StartTimeStateVariable(HVAC_SetpointSchedule service, UPnPService upnpService, HVAC_SetpointScheduleModel model) {
            super(upnpService, "A_ARG_TYPE_StartTime", "ui2", null, null, null, null, null, false, true);
            this.service = service;
            this.model = model;
		}
        public void start(BundleContext bundleContext) throws Exception {
        }
        public void stop(BundleContext bundleContext) throws Exception {
        }
        public Object getValue() {
            return null;
        }
    }
    public static class A_ARG_TYPE_HeatingSetpointStateVariable extends AbstractUPnPStateVariable {
        public static final String NAME = "A_ARG_TYPE_HeatingSetpoint";
        /**
         * i4 is the UPnP signed 4-byte integer type, also delivered as Integer, so heating and
         * cooling setpoints are whole numbers with no fractional part.
         */
        public static final String DATATYPE = "i4";
        private HVAC_SetpointScheduleModel model;
        private final HVAC_SetpointSchedule service;
        public A_ARG_TYPE_HeatingSetpointStateVariable(HVAC_SetpointSchedule service, UPnPService upnpService, HVAC_SetpointScheduleModel model) {
            super(upnpService, "A_ARG_TYPE_HeatingSetpoint", "i4", null, null, null, null, null, false, true);
            this.service = service;
            this.model = model;
		}
        public void start(BundleContext bundleContext) throws Exception {
        }
        public void stop(BundleContext bundleContext) throws Exception {
        }
        public Object getValue() {
            return null;
        }
    }
    public static class A_ARG_TYPE_CoolingSetpointStateVariable extends AbstractUPnPStateVariable {
        public static final String NAME = "A_ARG_TYPE_CoolingSetpoint";
        public static final String DATATYPE = "i4";
        private HVAC_SetpointScheduleModel model;
        private final HVAC_SetpointSchedule service;
        public A_ARG_TYPE_CoolingSetpointStateVariable(HVAC_SetpointSchedule service, UPnPService upnpService, HVAC_SetpointScheduleModel model) {
            super(upnpService, "A_ARG_TYPE_CoolingSetpoint", "i4", null, null, null, null, null, false, true);
            this.service = service;
            this.model = model;
		}
        public void start(BundleContext bundleContext) throws Exception {
        }
        public void stop(BundleContext bundleContext) throws Exception {
        }
        public Object getValue() {
            return null;
        }
    }
    /**
     * The only variable in this service that reads the model and the only one that implements
     * UPnPStateVariableDescriptor. Its value comes from getEventsPerDayStateVariableValue, which
     * takes no day, unlike the GetEventsPerDay action.
     */
    public static class EventsPerDayStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
        public static final String NAME = "EventsPerDay";
        /**
         * Declared as a string, so GetEventsPerDay returns the model's answer as text rather than
         * as a number.
         */
        public static final String DATATYPE = "string";
        private HVAC_SetpointScheduleModel model;
        private final HVAC_SetpointSchedule service;
        public EventsPerDayStateVariable(HVAC_SetpointSchedule service, UPnPService upnpService, HVAC_SetpointScheduleModel model) {
            super(upnpService, "EventsPerDay", "string", null, null, null, null, null, true, true);
            this.service = service;
            this.model = model;
		}
        public void start(BundleContext bundleContext) throws Exception {
        }
        public void stop(BundleContext bundleContext) throws Exception {
        }
        public Object getValue() {
            return model.getEventsPerDayStateVariableValue();
        }
    }

    public static class SetEventParametersAction extends AbstractUPnPAction {
		HVAC_SetpointScheduleModel model;
		private final HVAC_SetpointSchedule service;
        public SetEventParametersAction(HVAC_SetpointSchedule service, UPnPService upnpService, HVAC_SetpointScheduleModel model) {
            super(upnpService, "SetEventParameters", "");
            this.service = service;
            this.model = model;
            // The five inputs take the types string, string, ui2, i4 and i4 from the argument-type
            // variables that the service constructor registers.
            addInArg("SubmittedDayOfWeek", upnpService.getStateVariable("A_ARG_TYPE_DayOfWeek"));
            addInArg("SubmittedEventName", upnpService.getStateVariable("A_ARG_TYPE_EventName"));
            addInArg("NewStartTime", upnpService.getStateVariable("A_ARG_TYPE_StartTime"));
            addInArg("NewHeatingSetpoint", upnpService.getStateVariable("A_ARG_TYPE_HeatingSetpoint"));
            addInArg("NewCoolingSetpoint", upnpService.getStateVariable("A_ARG_TYPE_CoolingSetpoint"));
		}
        public Dictionary invoke(Dictionary _args) throws Exception {
            // Each argument is read and cast separately. A missing one comes back null from get
            // and reaches the holder's toValue call unchanged, and a value of the wrong class
            // throws ClassCastException before the model is called.
            String submittedDayOfWeek = (String) _args.get("SubmittedDayOfWeek");
            String submittedEventName = (String) _args.get("SubmittedEventName");
            Integer newStartTime = (Integer) _args.get("NewStartTime");
            Integer newHeatingSetpoint = (Integer) _args.get("NewHeatingSetpoint");
            Integer newCoolingSetpoint = (Integer) _args.get("NewCoolingSetpoint");
			// All five values go to the model in one call, so the model gets either a complete
			// event update or, if a cast above failed, no update at all.
			model.setEventParameters(StringHolder.toValue(submittedDayOfWeek), StringHolder.toValue(submittedEventName), IntegerHolder.toValue(newStartTime), IntegerHolder.toValue(newHeatingSetpoint), IntegerHolder.toValue(newCoolingSetpoint));
            Dictionary _result = new Hashtable();
            // Always null, because nothing is added to the result and the action declares no
            // outputs.
            return _result.isEmpty() ? null : _result;
        }
		public void start(BundleContext bundleContext) throws Exception {
        }
        public void stop(BundleContext bundleContext) throws Exception {
        }
    }

    public static class GetEventsPerDayAction extends AbstractUPnPAction {
		HVAC_SetpointScheduleModel model;
		private final HVAC_SetpointSchedule service;
        public GetEventsPerDayAction(HVAC_SetpointSchedule service, UPnPService upnpService, HVAC_SetpointScheduleModel model) {
            super(upnpService, "GetEventsPerDay", "");
            this.service = service;
            this.model = model;
            // One input names the day, and one output carries the model's answer, typed by the
            // EventsPerDay variable.
            addInArg("SubmittedDayOfWeek", upnpService.getStateVariable("A_ARG_TYPE_DayOfWeek"));
            addOutArg("CurrentEventsPerDay", upnpService.getStateVariable("EventsPerDay"));
		}
        public Dictionary invoke(Dictionary _args) throws Exception {
            String submittedDayOfWeek = (String) _args.get("SubmittedDayOfWeek");
            // The model fills this holder. Hashtable.put below throws NullPointerException if the
            // holder is left without an object.
            StringHolder currentEventsPerDay = new StringHolder();
			model.getEventsPerDay(StringHolder.toValue(submittedDayOfWeek), currentEventsPerDay);
            Dictionary _result = new Hashtable();
            _result.put("CurrentEventsPerDay", currentEventsPerDay.getObject());
            // After the put the result holds one entry, so this returns the Dictionary and never
            // null.
            return _result.isEmpty() ? null : _result;
        }
		public void start(BundleContext bundleContext) throws Exception {
        }
        public void stop(BundleContext bundleContext) throws Exception {
        }
    }

}
