package fr.weltanor.adele.bundle.upnp.hvac.model;

import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** The HVAC (Heating, Ventilation, Air Conditioning) Setpoint Schedule abstract service
description template provides a service to input heating and cooling day setpoint schedules.
 */
public interface HVAC_SetpointScheduleModel {
	
	/**
	 * Events are keyed by day of week and event name, and each carries a start time with heating
	 * and cooling setpoints.
	 */
	public void setEventParameters(java.lang.String submittedDayOfWeek,java.lang.String submittedEventName,int newStartTime,int newHeatingSetpoint,int newCoolingSetpoint);
		
	/**
	 * Results come back in the holder argument for the given day.
	 */
	public void getEventsPerDay(java.lang.String submittedDayOfWeek,StringHolder currentEventsPerDay);
		
	public java.lang.String getEventsPerDayStateVariableValue();
		
}
