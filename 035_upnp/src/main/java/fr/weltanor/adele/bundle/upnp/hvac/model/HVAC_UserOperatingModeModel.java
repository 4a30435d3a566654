package fr.weltanor.adele.bundle.upnp.hvac.model;

import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** The HVAC (Heating, Ventilation, Air Conditioning) User Operating Mode service allows for
specification of a users desired operating mode, which can be allowed to be a subset of all
allowable systems throttling modes.
 */
public interface HVAC_UserOperatingModeModel {
	
	/**
	 * The target is what is requested and the status is what is in effect, and each is read
	 * separately.
	 */
	public void setModeTarget(java.lang.String newModeTarget);
		
	public void getModeTarget(StringHolder currentModeTarget);
		
	public void getModeStatus(StringHolder currentModeStatus);
		
	public void getName(StringHolder currentName);
		
	public void setName(java.lang.String newName);
		
	public java.lang.String getModeTargetStateVariableValue();
		
	public java.lang.String getModeStatusStateVariableValue();
		
	public java.lang.String getNameStateVariableValue();
		
}
