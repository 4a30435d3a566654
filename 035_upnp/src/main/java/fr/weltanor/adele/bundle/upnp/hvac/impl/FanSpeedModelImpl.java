package fr.weltanor.adele.bundle.upnp.hvac.impl;

import fr.weltanor.adele.bundle.upnp.hvac.model.FanSpeedModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;

/** The FanSpeed service allows for control of fan speed and return airflow actuators, and also
implements a generic directional media device actuator (i.e., for air supply or exhaust flows).
 */
public class FanSpeedModelImpl implements FanSpeedModel {
	
	/**
	 * Setters store nothing, so a later getFanSpeed or getFanSpeedTarget call never reflects the
	 * value passed here.
	 */
	public void setFanSpeed(int newFanSpeedTarget){
	}
	public void getFanSpeed(IntegerHolder currentFanSpeedStatus){
	}
	public void getFanSpeedTarget(IntegerHolder currentFanSpeedTarget){
	}
	public void setFanDirection(boolean newDirectionTarget){
	}
	public void getFanDirection(BooleanHolder currentDirectionStatus){
	}
	public void getFanDirectionTarget(BooleanHolder currentDirectionTarget){
	}
	/**
	 * Returns null, so unboxing the result to int throws a NullPointerException.
	 */
	public java.lang.Integer getFanSpeedStatusStateVariableValue(){
		return null;
	}
	/**
	 * Returns null rather than false, so unboxing the result to boolean throws a
	 * NullPointerException.
	 */
	public java.lang.Boolean getDirectionStatusStateVariableValue(){
		return null;
	}
}
