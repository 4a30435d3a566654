/*
 * Declares the temperature sensor's actions, which fill holder arguments, and getters for its
 * CurrentTemperature, Application and Name state variables.
 */
package fr.weltanor.adele.bundle.upnp.hvac.model;

import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** The temperature sensor instances are non-contact, non-electromechanical analog devices that
measure temperature remotely.
 */
public interface TemperatureSensorModel {
	
	public void getApplication(StringHolder currentApplication);
		
	public void setApplication(java.lang.String newApplication);
		
	/**
	 * The implementation reports hundredths of a degree Celsius, 2000 for 20 °C.
	 */
	public void getCurrentTemperature(IntegerHolder currentTemp);
		
	public void getName(StringHolder currentName);
		
	public void setName(java.lang.String newName);
		
	public java.lang.Integer getCurrentTemperatureStateVariableValue();
		
	public java.lang.String getApplicationStateVariableValue();
		
	public java.lang.String getNameStateVariableValue();
		
}
