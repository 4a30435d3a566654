package fr.weltanor.adele.bundle.upnp.hvac.impl;

import fr.weltanor.adele.bundle.upnp.hvac.model.ControlValveModel;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** 
 * The Control Valve instances are specialized binary lamps that allow for control of the fractional
open position of some entity (i.e., a valve).
 */
public class ControlValveModelImpl implements ControlValveModel {
	
	/**
	 * In-memory valve: closed (0 %) between 0 and 100 % in Auto mode at first; the position
	 * reaches its target at once, held within the min and max.
	 */
	private int target;
	private int position;
	private int min = 0;
	private int max = 100;
	private String mode = "Auto";

	public synchronized void getPositionTarget(IntegerHolder currentPositionTarget){
		currentPositionTarget.setValue(target);
	}
	public synchronized void setPosition(int newPositionTarget){
		target = newPositionTarget;
		position = Math.max(min, Math.min(max, newPositionTarget));
	}
	public synchronized void getPosition(IntegerHolder currentPositionStatus){
		currentPositionStatus.setValue(position);
	}
	public synchronized void getMinMax(IntegerHolder currentMinPosition,IntegerHolder currentMaxPosition){
		currentMinPosition.setValue(min);
		currentMaxPosition.setValue(max);
	}
	public synchronized void setMinMax(int newMinPosition,int newMaxPosition){
		min = newMinPosition;
		max = newMaxPosition;
		setPosition(target);
	}
	public synchronized void getMode(StringHolder currentControlMode){
		currentControlMode.setValue(mode);
	}
	public synchronized void setMode(java.lang.String newControlMode){
		mode = newControlMode;
	}
	public synchronized java.lang.Integer getPositionStatusStateVariableValue(){
		return Integer.valueOf(position);
	}
	public synchronized java.lang.String getControlModeStateVariableValue(){
		return mode;
	}
}
