package fr.weltanor.adele.bundle.upnp.hvac.impl;

import fr.weltanor.adele.bundle.upnp.hvac.model.TemperatureSensorModel;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** The temperature sensor instances are non-contact, non-electromechanical analog devices that
measure temperature remotely.
 */
public class TemperatureSensorModelImpl implements TemperatureSensorModel {
	
	public void getApplication(StringHolder currentApplication){
	}
	public void setApplication(java.lang.String newApplication){
	}
	/**
	 * The holder is not filled, so the caller reads back whatever temperature it put there.
	 */
	public void getCurrentTemperature(IntegerHolder currentTemp){
	}
	public void getName(StringHolder currentName){
	}
	public void setName(java.lang.String newName){
	}
	/**
	 * Returns null, so unboxing the temperature to int throws a NullPointerException.
	 */
	public java.lang.Integer getCurrentTemperatureStateVariableValue(){
		return null;
	}
	public java.lang.String getApplicationStateVariableValue(){
		return null;
	}
	public java.lang.String getNameStateVariableValue(){
		return null;
	}
}
