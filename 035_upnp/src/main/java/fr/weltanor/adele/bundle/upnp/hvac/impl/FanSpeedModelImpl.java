package fr.weltanor.adele.bundle.upnp.hvac.impl;

import fr.weltanor.adele.bundle.upnp.hvac.model.FanSpeedModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;

/** The FanSpeed service allows for control of fan speed and return airflow actuators, and also
implements a generic directional media device actuator (i.e., for air supply or exhaust flows).
 */
public class FanSpeedModelImpl implements FanSpeedModel {
	
	/**
	 * In-memory fan: stopped (0 %) and blowing forward (false) at first; the status reaches the
	 * target at once.
	 */
	private int speed;
	private boolean direction;

	public synchronized void setFanSpeed(int newFanSpeedTarget){
		speed = newFanSpeedTarget;
	}
	public synchronized void getFanSpeed(IntegerHolder currentFanSpeedStatus){
		currentFanSpeedStatus.setValue(speed);
	}
	public synchronized void getFanSpeedTarget(IntegerHolder currentFanSpeedTarget){
		currentFanSpeedTarget.setValue(speed);
	}
	public synchronized void setFanDirection(boolean newDirectionTarget){
		direction = newDirectionTarget;
	}
	public synchronized void getFanDirection(BooleanHolder currentDirectionStatus){
		currentDirectionStatus.setValue(direction);
	}
	public synchronized void getFanDirectionTarget(BooleanHolder currentDirectionTarget){
		currentDirectionTarget.setValue(direction);
	}
	public synchronized java.lang.Integer getFanSpeedStatusStateVariableValue(){
		return Integer.valueOf(speed);
	}
	public synchronized java.lang.Boolean getDirectionStatusStateVariableValue(){
		return Boolean.valueOf(direction);
	}
}
