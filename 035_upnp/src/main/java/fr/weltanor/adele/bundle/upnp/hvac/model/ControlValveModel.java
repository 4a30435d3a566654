package fr.weltanor.adele.bundle.upnp.hvac.model;

import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** 
 * The Control Valve instances are specialized binary lamps that allow for control of the fractional
open position of some entity (i.e., a valve).
 */
public interface ControlValveModel {
	
	/**
	 * Getters write their result into the holder argument rather than returning it, so callers
	 * must pass a non-null holder and read its value after the call.
	 */
	public void getPositionTarget(IntegerHolder currentPositionTarget);
		
	public void setPosition(int newPositionTarget);
		
	public void getPosition(IntegerHolder currentPositionStatus);
		
	public void getMinMax(IntegerHolder currentMinPosition,IntegerHolder currentMaxPosition);
		
	public void setMinMax(int newMinPosition,int newMaxPosition);
		
	public void getMode(StringHolder currentControlMode);
		
	public void setMode(java.lang.String newControlMode);
		
	/**
	 * Boxed return type, so an implementation may return null, and callers must check before
	 * unboxing.
	 */
	public java.lang.Integer getPositionStatusStateVariableValue();
		
	public java.lang.String getControlModeStateVariableValue();
		
}
