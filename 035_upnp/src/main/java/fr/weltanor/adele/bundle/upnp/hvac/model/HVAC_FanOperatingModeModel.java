package fr.weltanor.adele.bundle.upnp.hvac.model;

import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** The HVAC (Heating, Ventilation, Air Conditioning) Fan Operating Mode service allows for
specification of the operating mode and status of a HVAC fan device. This can be useful when
energy management systems request “rare” circulation requests of the fan.
 */
public interface HVAC_FanOperatingModeModel {
	
	/**
	 * Mode and name are read through StringHolder arguments, not return values, so callers pass a
	 * non-null holder.
	 */
	public void setMode(java.lang.String newMode);
		
	public void getMode(StringHolder currentMode);
		
	public void getFanStatus(StringHolder currentStatus);
		
	public void getName(StringHolder currentName);
		
	public void setName(java.lang.String newName);
		
	public java.lang.String getModeStateVariableValue();
		
	public java.lang.String getFanStatusStateVariableValue();
		
	public java.lang.String getNameStateVariableValue();
		
}
