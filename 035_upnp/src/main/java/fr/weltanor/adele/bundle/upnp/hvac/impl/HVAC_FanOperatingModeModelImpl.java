package fr.weltanor.adele.bundle.upnp.hvac.impl;

import fr.weltanor.adele.bundle.upnp.hvac.model.HVAC_FanOperatingModeModel;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** The HVAC (Heating, Ventilation, Air Conditioning) Fan Operating Mode service allows for
specification of the operating mode and status of a HVAC fan device. This can be useful when
energy management systems request “rare” circulation requests of the fan.
 */
public class HVAC_FanOperatingModeModelImpl implements HVAC_FanOperatingModeModel {
	
	/**
	 * The mode and name passed to the setters are dropped, so the matching getters leave their
	 * holders unchanged.
	 */
	public void setMode(java.lang.String newMode){
	}
	public void getMode(StringHolder currentMode){
	}
	public void getFanStatus(StringHolder currentStatus){
	}
	public void getName(StringHolder currentName){
	}
	public void setName(java.lang.String newName){
	}
	/**
	 * All three state variable getters return null, never a string.
	 */
	public java.lang.String getModeStateVariableValue(){
		return null;
	}
	public java.lang.String getFanStatusStateVariableValue(){
		return null;
	}
	public java.lang.String getNameStateVariableValue(){
		return null;
	}
}
