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
	 * Each method is empty, so every holder passed in keeps whatever value the caller put there
	 * before the call.
	 */
	public void getPositionTarget(IntegerHolder currentPositionTarget){
	}
	public void setPosition(int newPositionTarget){
	}
	public void getPosition(IntegerHolder currentPositionStatus){
	}
	public void getMinMax(IntegerHolder currentMinPosition,IntegerHolder currentMaxPosition){
	}
	public void setMinMax(int newMinPosition,int newMaxPosition){
	}
	public void getMode(StringHolder currentControlMode){
	}
	public void setMode(java.lang.String newControlMode){
	}
	/**
	 * Returns null, never a value, so callers that unbox this to int get a NullPointerException.
	 */
	public java.lang.Integer getPositionStatusStateVariableValue(){
		return null;
	}
	/**
	 * Returns null, so the control mode state variable has no value to report.
	 */
	public java.lang.String getControlModeStateVariableValue(){
		return null;
	}
}
