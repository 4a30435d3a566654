package fr.weltanor.adele.bundle.upnp.hvac.impl;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import fr.weltanor.adele.bundle.upnp.hvac.model.HVAC_SetpointScheduleModel;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** The HVAC (Heating, Ventilation, Air Conditioning) Setpoint Schedule abstract service
description template provides a service to input heating and cooling day setpoint schedules.
 */
public class HVAC_SetpointScheduleModelImpl implements HVAC_SetpointScheduleModel {
	
	/** Per day of week, its events by name: "name,start,heating,cooling". */
	private final Map<String, Map<String, String>> days = new HashMap<String, Map<String, String>>();

	/** The events of the day changed last, "" before any. */
	private String eventsPerDay = "";

	/**
	 * Stores the event of that name for that day, replacing an event of the same name.
	 */
	public synchronized void setEventParameters(java.lang.String submittedDayOfWeek,java.lang.String submittedEventName,int newStartTime,int newHeatingSetpoint,int newCoolingSetpoint){
		Map<String, String> events = days.get(submittedDayOfWeek);
		if (events == null) {
			days.put(submittedDayOfWeek, events = new LinkedHashMap<String, String>());
		}
		events.put(submittedEventName, submittedEventName + "," + newStartTime + "," + newHeatingSetpoint + "," + newCoolingSetpoint);
		eventsPerDay = events(submittedDayOfWeek);
	}
	/**
	 * The day's events separated by ";", "" for a day without any.
	 */
	public synchronized void getEventsPerDay(java.lang.String submittedDayOfWeek,StringHolder currentEventsPerDay){
		currentEventsPerDay.setValue(events(submittedDayOfWeek));
	}
	private String events(String dayOfWeek) {
		Map<String, String> events = days.get(dayOfWeek);
		StringBuffer list = new StringBuffer();
		if (events != null) {
			for (String event : events.values()) {
				list.append(list.length() == 0 ? "" : ";").append(event);
			}
		}
		return list.toString();
	}
	public synchronized java.lang.String getEventsPerDayStateVariableValue(){
		return eventsPerDay;
	}
}
