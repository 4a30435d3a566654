package fr.weltanor.adele.bundle.upnp.hvac.impl;

import fr.weltanor.adele.bundle.upnp.hvac.model.TemperatureSetpointModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** The temperature setpoint service maps Cooling and Heating setpoints to a specific
spaceTemperature value.
 */
public class TemperatureSetpointModelImpl implements TemperatureSetpointModel {
	
	public void getApplication(StringHolder currentApplication){
	}
	public void setApplication(java.lang.String newApplication){
	}
	/**
	 * The setpoint is not stored, so getCurrentSetpoint and getSetpointAchieved never reflect it.
	 */
	public void setCurrentSetpoint(int newCurrentSetpoint){
	}
	public void getCurrentSetpoint(IntegerHolder currentSP){
	}
	public void getSetpointAchieved(BooleanHolder currentSPA){
	}
	public void getName(StringHolder currentName){
	}
	public void setName(java.lang.String newName){
	}
	public java.lang.String getApplicationStateVariableValue(){
		return null;
	}
	/**
	 * Returns null, so unboxing the setpoint to int throws a NullPointerException.
	 */
	public java.lang.Integer getCurrentSetpointStateVariableValue(){
		return null;
	}
	/**
	 * Returns null rather than false, so unboxing it to boolean throws a NullPointerException.
	 */
	public java.lang.Boolean getSetpointAchievedStateVariableValue(){
		return null;
	}
	public java.lang.String getNameStateVariableValue(){
		return null;
	}
}
