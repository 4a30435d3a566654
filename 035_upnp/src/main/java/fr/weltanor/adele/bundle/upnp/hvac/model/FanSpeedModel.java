package fr.weltanor.adele.bundle.upnp.hvac.model;

import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;

/** The FanSpeed service allows for control of fan speed and return airflow actuators, and also
implements a generic directional media device actuator (i.e., for air supply or exhaust flows).
 */
public interface FanSpeedModel {
	
	/**
	 * Speed and direction each have a target, set here, and a separate status that is read back on
	 * its own.
	 */
	public void setFanSpeed(int newFanSpeedTarget);
		
	public void getFanSpeed(IntegerHolder currentFanSpeedStatus);
		
	public void getFanSpeedTarget(IntegerHolder currentFanSpeedTarget);
		
	public void setFanDirection(boolean newDirectionTarget);
		
	public void getFanDirection(BooleanHolder currentDirectionStatus);
		
	public void getFanDirectionTarget(BooleanHolder currentDirectionTarget);
		
	/**
	 * Boxed return types, so an implementation may return null and callers must check before
	 * unboxing.
	 */
	public java.lang.Integer getFanSpeedStatusStateVariableValue();
		
	public java.lang.Boolean getDirectionStatusStateVariableValue();
		
}
