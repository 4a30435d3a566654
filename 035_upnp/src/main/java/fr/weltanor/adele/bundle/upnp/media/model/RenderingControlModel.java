/*
 * Declares the RenderingControl actions, each for one instance id: a preset list and selection, a
 * get and set pair per video setting, and a get and set pair per audio setting that also takes a
 * channel. Getters return through a holder passed in, while LastChange is read as a plain string.
 * In RenderingControlModelImpl each setting reads as a default until set, and FactoryDefaults
 * restores them all.
 */
package fr.weltanor.adele.bundle.upnp.media.model;

import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

public interface RenderingControlModel {
    public void listPresets(long instanceID, StringHolder currentPresetNameList);
    
    /**
     * In RenderingControlModelImpl only "FactoryDefaults" is accepted; any other name fails with
     * InvalidName.
     */
    public void selectPreset(long instanceID, String presetName);
    
    public void getBrightness(long instanceID, IntegerHolder currentBrightness);

    public void setBrightness(long instanceID, int desiredBrightness);

    public void getContrast(long instanceID, IntegerHolder currentContrast);

    public void setContrast(long instanceID, int desiredContrast);
    
    public void getSharpness(long instanceID, IntegerHolder currentSharpness);

    public void setSharpness(long instanceID, int desiredSharpness);
    
    public void getRedVideoGain(long instanceID, IntegerHolder currentRedVideoGain);

    public void setRedVideoGain(long instanceID, int desiredRedVideoGain);
    
    public void getGreenVideoGain(long instanceID, IntegerHolder currentGreenVideoGain);

    public void setGreenVideoGain(long instanceID, int desiredGreenVideoGain);
    
    public void getBlueVideoGain(long instanceID, IntegerHolder currentBlueVideoGain);

    public void setBlueVideoGain(long instanceID, int desiredBlueVideoGain);
    
    public void getRedVideoBlackLevel(long instanceID, IntegerHolder currentRedVideoBlackLevel);

    public void setRedVideoBlackLevel(long instanceID, int desiredRedVideoBlackLevel);
    
    public void getGreenVideoBlackLevel(long instanceID, IntegerHolder currentGreenVideoBlackLevel);

    public void setGreenVideoBlackLevel(long instanceID, int desiredGreenVideoBlackLevel);
    
    public void getBlueVideoBlackLevel(long instanceID, IntegerHolder currentBlueVideoBlackLevel);

    public void setBlueVideoBlackLevel(long instanceID, int desiredBlueVideoBlackLevel);
    
    public void getColorTemperature(long instanceID, IntegerHolder currentColorTemperature);

    public void setColorTemperature(long instanceID, int desiredColorTemperature);
    
    public void getHorizontalKeystone(long instanceID, IntegerHolder currentHorizontalKeystone);

    public void setHorizontalKeystone(long instanceID, int desiredHorizontalKeystone);
    
    public void getVerticalKeystone(long instanceID, IntegerHolder currentVerticalKeystone);

    public void setVerticalKeystone(long instanceID, int desiredVerticalKeystone);
    
    /**
     * From here the settings are per channel; in RenderingControlModelImpl a set on one channel
     * leaves the others unchanged.
     */
    public void getMute(long instanceID, String channel, BooleanHolder currentMute);

    public void setMute(long instanceID, String channel, boolean desiredMute);
    
    public void getVolume(long instanceID, String channel, IntegerHolder currentVolume);

    public void setVolume(long instanceID, String channel, int desiredVolume);
    
    public void getVolumeDB(long instanceID, String channel, IntegerHolder currentVolume);

    public void setVolumeDB(long instanceID, String channel, int desiredVolume);
    
    /**
     * Reports the bounds for VolumeDB; in RenderingControlModelImpl they are fixed and the channel
     * is not read.
     */
    public void getVolumeDBRange(long instanceID, String channel, IntegerHolder minValue, 
    		IntegerHolder maxValue);
    
    public void getLoudness(long instanceID, String channel, BooleanHolder currentLoudness);

    public void setLoudness(long instanceID, String channel, boolean desiredLoudness);
    
    /**
     * The event for the setting changed last, as XML text, or for the preset last selected.
     */
    public String getLastChangeStateVariableValue();

}
