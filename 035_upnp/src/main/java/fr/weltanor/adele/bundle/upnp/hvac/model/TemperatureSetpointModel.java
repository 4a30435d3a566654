/*
 * Declares the setpoint service's actions, which fill holder arguments, and getters for its
 * Application, CurrentSetpoint, SetpointAchieved and Name state variables.
 */
package fr.weltanor.adele.bundle.upnp.hvac.model;

import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** The temperature setpoint service maps Cooling and Heating setpoints to a specific
spaceTemperature value.
 */
public interface TemperatureSetpointModel {
	
	public void getApplication(StringHolder currentApplication);
		
	public void setApplication(java.lang.String newApplication);
		
	/**
	 * Hundredths of a degree Celsius in the implementation, so 2150 means 21.5 °C.
	 */
	public void setCurrentSetpoint(int newCurrentSetpoint);
		
	public void getCurrentSetpoint(IntegerHolder currentSP);
		
	/**
	 * The implementation always reports true.
	 */
	public void getSetpointAchieved(BooleanHolder currentSPA);
		
	public void getName(StringHolder currentName);
		
	public void setName(java.lang.String newName);
		
	public java.lang.String getApplicationStateVariableValue();
		
	public java.lang.Integer getCurrentSetpointStateVariableValue();
		
	public java.lang.Boolean getSetpointAchievedStateVariableValue();
		
	public java.lang.String getNameStateVariableValue();
		
}
