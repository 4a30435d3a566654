package fr.weltanor.adele.bundle.upnp.hvac.impl;

import fr.weltanor.adele.bundle.upnp.hvac.model.HVAC_SetpointScheduleModel;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** The HVAC (Heating, Ventilation, Air Conditioning) Setpoint Schedule abstract service
description template provides a service to input heating and cooling day setpoint schedules.
 */
public class HVAC_SetpointScheduleModelImpl implements HVAC_SetpointScheduleModel {
	
	/**
	 * All five arguments are ignored, so no schedule event is stored for any day.
	 */
	public void setEventParameters(java.lang.String submittedDayOfWeek,java.lang.String submittedEventName,int newStartTime,int newHeatingSetpoint,int newCoolingSetpoint){
	}
	/**
	 * The holder is never filled, for any day of week, including null or unknown ones.
	 */
	public void getEventsPerDay(java.lang.String submittedDayOfWeek,StringHolder currentEventsPerDay){
	}
	/**
	 * Returns null, never a schedule string.
	 */
	public java.lang.String getEventsPerDayStateVariableValue(){
		return null;
	}
}
