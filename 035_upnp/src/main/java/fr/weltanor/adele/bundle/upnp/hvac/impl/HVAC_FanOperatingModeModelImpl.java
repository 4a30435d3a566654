package fr.weltanor.adele.bundle.upnp.hvac.impl;

import fr.weltanor.adele.bundle.upnp.hvac.model.HVAC_FanOperatingModeModel;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** The HVAC (Heating, Ventilation, Air Conditioning) Fan Operating Mode service allows for
specification of the operating mode and status of a HVAC fan device. This can be useful when
energy management systems request “rare” circulation requests of the fan.
 */
public class HVAC_FanOperatingModeModelImpl implements HVAC_FanOperatingModeModel {
	
	/**
	 * In-memory mode, Auto at first; the fan runs (On) in ContinuousOn mode and is Off otherwise.
	 */
	private String mode = "Auto";
	private String name = "";

	public synchronized void setMode(java.lang.String newMode){
		mode = newMode;
	}
	public synchronized void getMode(StringHolder currentMode){
		currentMode.setValue(mode);
	}
	public synchronized void getFanStatus(StringHolder currentStatus){
		currentStatus.setValue(getFanStatusStateVariableValue());
	}
	public synchronized void getName(StringHolder currentName){
		currentName.setValue(name);
	}
	public synchronized void setName(java.lang.String newName){
		name = newName;
	}
	public synchronized java.lang.String getModeStateVariableValue(){
		return mode;
	}
	public synchronized java.lang.String getFanStatusStateVariableValue(){
		return "ContinuousOn".equals(mode) ? "On" : "Off";
	}
	public synchronized java.lang.String getNameStateVariableValue(){
		return name;
	}
}
