/*
 * Simulates a temperature sensor whose reading is fixed, while its application and name strings
 * can be set and read back; every method is synchronized on the instance, so a read sees the last
 * completed write.
 */
package fr.weltanor.adele.bundle.upnp.hvac.impl;

import fr.weltanor.adele.bundle.upnp.hvac.model.TemperatureSensorModel;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** The temperature sensor instances are non-contact, non-electromechanical analog devices that
measure temperature remotely.
 */
public class TemperatureSensorModelImpl implements TemperatureSensorModel {
	
	/** The simulated temperature, in hundredths of a degree Celsius: 20 °C. */
	private int temperature = 2000;
	/**
	 * Both start empty and hold whatever the setters last stored.
	 */
	private String application = "";
	private String name = "";

	public synchronized void getApplication(StringHolder currentApplication){
		currentApplication.setValue(application);
	}
	public synchronized void setApplication(java.lang.String newApplication){
		application = newApplication;
	}
	/**
	 * No method changes the temperature, so this always reports 2000.
	 */
	public synchronized void getCurrentTemperature(IntegerHolder currentTemp){
		currentTemp.setValue(temperature);
	}
	public synchronized void getName(StringHolder currentName){
		currentName.setValue(name);
	}
	public synchronized void setName(java.lang.String newName){
		name = newName;
	}
	public synchronized java.lang.Integer getCurrentTemperatureStateVariableValue(){
		return Integer.valueOf(temperature);
	}
	/**
	 * Same value getApplication puts into its holder.
	 */
	public synchronized java.lang.String getApplicationStateVariableValue(){
		return application;
	}
	public synchronized java.lang.String getNameStateVariableValue(){
		return name;
	}
}
