package fr.weltanor.adele.bundle.upnp.hvac.impl;

import fr.weltanor.adele.bundle.upnp.hvac.model.TemperatureSetpointModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** The temperature setpoint service maps Cooling and Heating setpoints to a specific
spaceTemperature value.
 */
public class TemperatureSetpointModelImpl implements TemperatureSetpointModel {
	
	/**
	 * In-memory setpoint in hundredths of a degree Celsius, 20 °C at first; the simulated room
	 * reaches a new setpoint at once, so SetpointAchieved is true.
	 */
	private String application = "";
	private int setpoint = 2000;
	private String name = "";

	public synchronized void getApplication(StringHolder currentApplication){
		currentApplication.setValue(application);
	}
	public synchronized void setApplication(java.lang.String newApplication){
		application = newApplication;
	}
	public synchronized void setCurrentSetpoint(int newCurrentSetpoint){
		setpoint = newCurrentSetpoint;
	}
	public synchronized void getCurrentSetpoint(IntegerHolder currentSP){
		currentSP.setValue(setpoint);
	}
	public synchronized void getSetpointAchieved(BooleanHolder currentSPA){
		currentSPA.setValue(true);
	}
	public synchronized void getName(StringHolder currentName){
		currentName.setValue(name);
	}
	public synchronized void setName(java.lang.String newName){
		name = newName;
	}
	public synchronized java.lang.String getApplicationStateVariableValue(){
		return application;
	}
	public synchronized java.lang.Integer getCurrentSetpointStateVariableValue(){
		return Integer.valueOf(setpoint);
	}
	public synchronized java.lang.Boolean getSetpointAchievedStateVariableValue(){
		return Boolean.TRUE;
	}
	public synchronized java.lang.String getNameStateVariableValue(){
		return name;
	}
}
