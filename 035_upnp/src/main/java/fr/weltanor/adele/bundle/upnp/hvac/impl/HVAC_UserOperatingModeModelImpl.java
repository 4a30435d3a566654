package fr.weltanor.adele.bundle.upnp.hvac.impl;

import fr.weltanor.adele.bundle.upnp.hvac.model.HVAC_UserOperatingModeModel;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** The HVAC (Heating, Ventilation, Air Conditioning) User Operating Mode service allows for
specification of a users desired operating mode, which can be allowed to be a subset of all
allowable systems throttling modes.
 */
public class HVAC_UserOperatingModeModelImpl implements HVAC_UserOperatingModeModel {
	
	/**
	 * In-memory mode, Off at first; the status reaches the target mode at once.
	 */
	private String modeTarget = "Off";
	private String modeStatus = "Off";
	private String name = "";

	public synchronized void setModeTarget(java.lang.String newModeTarget){
		modeTarget = newModeTarget;
		modeStatus = newModeTarget;
	}
	public synchronized void getModeTarget(StringHolder currentModeTarget){
		currentModeTarget.setValue(modeTarget);
	}
	public synchronized void getModeStatus(StringHolder currentModeStatus){
		currentModeStatus.setValue(modeStatus);
	}
	public synchronized void getName(StringHolder currentName){
		currentName.setValue(name);
	}
	public synchronized void setName(java.lang.String newName){
		name = newName;
	}
	public synchronized java.lang.String getModeTargetStateVariableValue(){
		return modeTarget;
	}
	public synchronized java.lang.String getModeStatusStateVariableValue(){
		return modeStatus;
	}
	public synchronized java.lang.String getNameStateVariableValue(){
		return name;
	}
}
