package fr.weltanor.adele.bundle.upnp.hvac.impl;

import fr.weltanor.adele.bundle.upnp.hvac.model.HVAC_UserOperatingModeModel;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** The HVAC (Heating, Ventilation, Air Conditioning) User Operating Mode service allows for
specification of a users desired operating mode, which can be allowed to be a subset of all
allowable systems throttling modes.
 */
public class HVAC_UserOperatingModeModelImpl implements HVAC_UserOperatingModeModel {
	
	/**
	 * The target mode is not stored, so getModeTarget and getModeStatus never reflect it.
	 */
	public void setModeTarget(java.lang.String newModeTarget){
	}
	public void getModeTarget(StringHolder currentModeTarget){
	}
	public void getModeStatus(StringHolder currentModeStatus){
	}
	public void getName(StringHolder currentName){
	}
	public void setName(java.lang.String newName){
	}
	/**
	 * All three state variable getters return null, never a string.
	 */
	public java.lang.String getModeTargetStateVariableValue(){
		return null;
	}
	public java.lang.String getModeStatusStateVariableValue(){
		return null;
	}
	public java.lang.String getNameStateVariableValue(){
		return null;
	}
}
