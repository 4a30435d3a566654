package fr.weltanor.adele.bundle.upnp.media.impl;

import fr.weltanor.adele.bundle.upnp.media.model.RenderingControlModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * The getters here leave their IntegerHolder or BooleanHolder outputs as the caller passed them,
 * and the setters store nothing.
 */
public class RenderingControlModelImpl implements RenderingControlModel {

    /**
     * A set call followed by the matching get does not return the value just set, because no value
     * is kept between calls.
     */
    @Override
    public void listPresets(long instanceID, StringHolder currentPresetNameList) {
    }

    @Override
    public void selectPreset(long instanceID, String presetName) {
    }

    @Override
    public void getBrightness(long instanceID, IntegerHolder currentBrightness) {
    }

    @Override
    public void setBrightness(long instanceID, int desiredBrightness) {
    }

    @Override
    public void getContrast(long instanceID, IntegerHolder currentContrast) {
    }

    @Override
    public void setContrast(long instanceID, int desiredContrast) {
    }

    @Override
    public void getSharpness(long instanceID, IntegerHolder currentSharpness) {
    }

    @Override
    public void setSharpness(long instanceID, int desiredSharpness) {
    }

    @Override
    public void getRedVideoGain(long instanceID, IntegerHolder currentRedVideoGain) {
    }

    @Override
    public void setRedVideoGain(long instanceID, int desiredRedVideoGain) {
    }

    @Override
    public void getGreenVideoGain(long instanceID, IntegerHolder currentGreenVideoGain) {
    }

    @Override
    public void setGreenVideoGain(long instanceID, int desiredGreenVideoGain) {
    }

    @Override
    public void getBlueVideoGain(long instanceID, IntegerHolder currentBlueVideoGain) {
    }

    @Override
    public void setBlueVideoGain(long instanceID, int desiredBlueVideoGain) {
    }

    @Override
    public void getRedVideoBlackLevel(long instanceID, IntegerHolder currentRedVideoBlackLevel) {
    }

    @Override
    public void setRedVideoBlackLevel(long instanceID, int desiredRedVideoBlackLevel) {
    }

    @Override
    public void getGreenVideoBlackLevel(long instanceID, IntegerHolder currentGreenVideoBlackLevel) {
    }

    @Override
    public void setGreenVideoBlackLevel(long instanceID, int desiredGreenVideoBlackLevel) {
    }

    @Override
    public void getBlueVideoBlackLevel(long instanceID, IntegerHolder currentBlueVideoBlackLevel) {
    }

    @Override
    public void setBlueVideoBlackLevel(long instanceID, int desiredBlueVideoBlackLevel) {
    }

    @Override
    public void getColorTemperature(long instanceID, IntegerHolder currentColorTemperature) {
    }

    @Override
    public void setColorTemperature(long instanceID, int desiredColorTemperature) {
    }

    @Override
    public void getHorizontalKeystone(long instanceID, IntegerHolder currentHorizontalKeystone) {
    }

    @Override
    public void setHorizontalKeystone(long instanceID, int desiredHorizontalKeystone) {
    }

    @Override
    public void getVerticalKeystone(long instanceID, IntegerHolder currentVerticalKeystone) {
    }

    @Override
    public void setVerticalKeystone(long instanceID, int desiredVerticalKeystone) {
    }

    @Override
    public void getMute(long instanceID, String channel, BooleanHolder currentMute) {
    }

    /**
     * The channel argument is accepted but not used by the mute, volume and loudness actions in
     * this class.
     */
    @Override
    public void setMute(long instanceID, String channel, boolean desiredMute) {
    }

    @Override
    public void getVolume(long instanceID, String channel, IntegerHolder currentVolume) {
    }

    @Override
    public void setVolume(long instanceID, String channel, int desiredVolume) {
    }

    @Override
    public void getVolumeDB(long instanceID, String channel, IntegerHolder currentVolume) {
    }

    @Override
    public void setVolumeDB(long instanceID, String channel, int desiredVolume) {
    }

    /**
     * minValue and maxValue are never filled in, so a caller gets no range here and must not treat
     * their contents as real bounds.
     */
    @Override
    public void getVolumeDBRange(long instanceID, String channel, IntegerHolder minValue, IntegerHolder maxValue) {
    }

    @Override
    public void getLoudness(long instanceID, String channel, BooleanHolder currentLoudness) {
    }

    @Override
    public void setLoudness(long instanceID, String channel, boolean desiredLoudness) {
    }

    /**
     * Callers must handle null, because this returns null and not an event value.
     */
    @Override
    public String getLastChangeStateVariableValue() {
        return null;
    }

}
