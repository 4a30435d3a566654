/*
 * Stores each rendering setting of instance 0 in one map, only once it has been set; reading an
 * unset key falls back to a default chosen from the setting's name. Every getter and setter passes
 * a fixed name, and for the audio settings a channel, to the two synchronized helpers get() and
 * set(), which check the instance id and build the key. Each set() also rewrites lastChange as an
 * event naming that one setting, and selectPreset empties the map so every read returns its
 * default again.
 */
package fr.weltanor.adele.bundle.upnp.media.impl;

import java.util.HashMap;
import java.util.Map;

import fr.weltanor.adele.bundle.upnp.media.model.RenderingControlModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * In-memory rendering settings of the one instance (InstanceID 0; another id fails with
 * InvalidInstanceID): picture settings at mid range, keystones at 0, and per channel the volume
 * (50), volume in dB (0), mute and loudness (off). The FactoryDefaults preset
 * brings these back. LastChange tells the setting changed last.
 */
public class RenderingControlModelImpl implements RenderingControlModel {

    /**
     * Keys are the setting's name, or name/channel for per-channel settings, such as
     * "Volume/Master"; values are Integer or Boolean.
     */
    private final Map<String, Object> values = new HashMap<String, Object>();

    /**
     * Starts as an event with an empty InstanceID element, as no setting has changed yet.
     */
    private String lastChange = event("");

    /**
     * Wraps one change element in the RCS event for instance 0.
     */
    private static String event(String change) {
        return "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/RCS/\"><InstanceID val=\"0\">" + change + "</InstanceID></Event>";
    }

    private static void check(long instanceID) {
        if (instanceID != 0) {
            throw new IllegalArgumentException("InvalidInstanceID");
        }
    }

    /** The value of a setting (name, or name and channel), its default if never set. */
    private synchronized Object get(long instanceID, String name, String channel) {
        check(instanceID);
        // A null channel and a named one give different keys, and each channel is kept apart:
        // muting "Master" leaves "LF" unmuted.
        Object value = values.get(channel == null ? name : name + "/" + channel);
        if (value != null) {
            return value;
        }
        // Mute and Loudness read as Boolean, every other name as Integer; each getter's cast
        // relies on this split, matching the type its setter stores.
        if (name.equals("Mute") || name.equals("Loudness")) {
            return Boolean.FALSE;
        }
        // Example: HorizontalKeystone and VolumeDB default to 0, Volume and Brightness to 50.
        return Integer.valueOf(name.endsWith("Keystone") || name.equals("VolumeDB") ? 0 : 50);
    }

    /**
     * Any int is stored as given. Example: set(0, "Volume", "Master", 30) stores key
     * "Volume/Master" and makes lastChange an event holding <Volume channel="Master" val="30"/>.
     */
    private synchronized void set(long instanceID, String name, String channel, Object value) {
        check(instanceID);
        values.put(channel == null ? name : name + "/" + channel, value);
        lastChange = event("<" + name + (channel == null ? "" : " channel=\"" + channel + "\"") + " val=\"" + value + "\"/>");
    }

    /**
     * FactoryDefaults is the only preset listed and the only one selectPreset accepts.
     */
    @Override
    public void listPresets(long instanceID, StringHolder currentPresetNameList) {
        check(instanceID);
        currentPresetNameList.setValue("FactoryDefaults");
    }

    @Override
    public synchronized void selectPreset(long instanceID, String presetName) {
        check(instanceID);
        if (!"FactoryDefaults".equals(presetName)) {
            throw new IllegalArgumentException("InvalidName");
        }
        // Clearing the map, rather than writing defaults, lets get() supply them, so the reset
        // covers every channel ever used.
        values.clear();
        // LastChange names the preset rather than each setting that changed.
        lastChange = event("<PresetNameList val=\"FactoryDefaults\"/>");
    }

    /**
     * The video settings below share one pattern: a fixed name and a null channel, so each keeps
     * one value for the instance.
     */
    @Override
    public void getBrightness(long instanceID, IntegerHolder currentBrightness) {
        currentBrightness.setValue((Integer) get(instanceID, "Brightness", null));
    }

    /**
     * Like every setter, goes through set(), which checks the id before storing and rewrites
     * lastChange.
     */
    @Override
    public void setBrightness(long instanceID, int desiredBrightness) {
        set(instanceID, "Brightness", null, Integer.valueOf(desiredBrightness));
    }

    @Override
    public void getContrast(long instanceID, IntegerHolder currentContrast) {
        currentContrast.setValue((Integer) get(instanceID, "Contrast", null));
    }

    @Override
    public void setContrast(long instanceID, int desiredContrast) {
        set(instanceID, "Contrast", null, Integer.valueOf(desiredContrast));
    }

    @Override
    public void getSharpness(long instanceID, IntegerHolder currentSharpness) {
        currentSharpness.setValue((Integer) get(instanceID, "Sharpness", null));
    }

    @Override
    public void setSharpness(long instanceID, int desiredSharpness) {
        set(instanceID, "Sharpness", null, Integer.valueOf(desiredSharpness));
    }

    @Override
    public void getRedVideoGain(long instanceID, IntegerHolder currentRedVideoGain) {
        currentRedVideoGain.setValue((Integer) get(instanceID, "RedVideoGain", null));
    }

    @Override
    public void setRedVideoGain(long instanceID, int desiredRedVideoGain) {
        set(instanceID, "RedVideoGain", null, Integer.valueOf(desiredRedVideoGain));
    }

    @Override
    public void getGreenVideoGain(long instanceID, IntegerHolder currentGreenVideoGain) {
        currentGreenVideoGain.setValue((Integer) get(instanceID, "GreenVideoGain", null));
    }

    @Override
    public void setGreenVideoGain(long instanceID, int desiredGreenVideoGain) {
        set(instanceID, "GreenVideoGain", null, Integer.valueOf(desiredGreenVideoGain));
    }

    @Override
    public void getBlueVideoGain(long instanceID, IntegerHolder currentBlueVideoGain) {
        currentBlueVideoGain.setValue((Integer) get(instanceID, "BlueVideoGain", null));
    }

    @Override
    public void setBlueVideoGain(long instanceID, int desiredBlueVideoGain) {
        set(instanceID, "BlueVideoGain", null, Integer.valueOf(desiredBlueVideoGain));
    }

    @Override
    public void getRedVideoBlackLevel(long instanceID, IntegerHolder currentRedVideoBlackLevel) {
        currentRedVideoBlackLevel.setValue((Integer) get(instanceID, "RedVideoBlackLevel", null));
    }

    @Override
    public void setRedVideoBlackLevel(long instanceID, int desiredRedVideoBlackLevel) {
        set(instanceID, "RedVideoBlackLevel", null, Integer.valueOf(desiredRedVideoBlackLevel));
    }

    @Override
    public void getGreenVideoBlackLevel(long instanceID, IntegerHolder currentGreenVideoBlackLevel) {
        currentGreenVideoBlackLevel.setValue((Integer) get(instanceID, "GreenVideoBlackLevel", null));
    }

    @Override
    public void setGreenVideoBlackLevel(long instanceID, int desiredGreenVideoBlackLevel) {
        set(instanceID, "GreenVideoBlackLevel", null, Integer.valueOf(desiredGreenVideoBlackLevel));
    }

    @Override
    public void getBlueVideoBlackLevel(long instanceID, IntegerHolder currentBlueVideoBlackLevel) {
        currentBlueVideoBlackLevel.setValue((Integer) get(instanceID, "BlueVideoBlackLevel", null));
    }

    @Override
    public void setBlueVideoBlackLevel(long instanceID, int desiredBlueVideoBlackLevel) {
        set(instanceID, "BlueVideoBlackLevel", null, Integer.valueOf(desiredBlueVideoBlackLevel));
    }

    @Override
    public void getColorTemperature(long instanceID, IntegerHolder currentColorTemperature) {
        currentColorTemperature.setValue((Integer) get(instanceID, "ColorTemperature", null));
    }

    @Override
    public void setColorTemperature(long instanceID, int desiredColorTemperature) {
        set(instanceID, "ColorTemperature", null, Integer.valueOf(desiredColorTemperature));
    }

    /**
     * Keystone names default to 0 rather than 50, through the endsWith test in get().
     */
    @Override
    public void getHorizontalKeystone(long instanceID, IntegerHolder currentHorizontalKeystone) {
        currentHorizontalKeystone.setValue((Integer) get(instanceID, "HorizontalKeystone", null));
    }

    @Override
    public void setHorizontalKeystone(long instanceID, int desiredHorizontalKeystone) {
        set(instanceID, "HorizontalKeystone", null, Integer.valueOf(desiredHorizontalKeystone));
    }

    @Override
    public void getVerticalKeystone(long instanceID, IntegerHolder currentVerticalKeystone) {
        currentVerticalKeystone.setValue((Integer) get(instanceID, "VerticalKeystone", null));
    }

    @Override
    public void setVerticalKeystone(long instanceID, int desiredVerticalKeystone) {
        set(instanceID, "VerticalKeystone", null, Integer.valueOf(desiredVerticalKeystone));
    }

    /**
     * The channel string goes into the key as given; any channel name is accepted.
     */
    @Override
    public void getMute(long instanceID, String channel, BooleanHolder currentMute) {
        currentMute.setValue((Boolean) get(instanceID, "Mute", channel));
    }

    @Override
    public void setMute(long instanceID, String channel, boolean desiredMute) {
        set(instanceID, "Mute", channel, Boolean.valueOf(desiredMute));
    }

    @Override
    public void getVolume(long instanceID, String channel, IntegerHolder currentVolume) {
        currentVolume.setValue((Integer) get(instanceID, "Volume", channel));
    }

    @Override
    public void setVolume(long instanceID, String channel, int desiredVolume) {
        set(instanceID, "Volume", channel, Integer.valueOf(desiredVolume));
    }

    /**
     * Has its own key, with no link to Volume: setting one leaves the other unchanged.
     */
    @Override
    public void getVolumeDB(long instanceID, String channel, IntegerHolder currentVolume) {
        currentVolume.setValue((Integer) get(instanceID, "VolumeDB", channel));
    }

    @Override
    public void setVolumeDB(long instanceID, String channel, int desiredVolume) {
        set(instanceID, "VolumeDB", channel, Integer.valueOf(desiredVolume));
    }

    /**
     * The range is fixed and the same for every channel; the channel is not read.
     */
    @Override
    public void getVolumeDBRange(long instanceID, String channel, IntegerHolder minValue, IntegerHolder maxValue) {
        check(instanceID);
        minValue.setValue(-3600);
        maxValue.setValue(0);
    }

    @Override
    public void getLoudness(long instanceID, String channel, BooleanHolder currentLoudness) {
        currentLoudness.setValue((Boolean) get(instanceID, "Loudness", channel));
    }

    @Override
    public void setLoudness(long instanceID, String channel, boolean desiredLoudness) {
        set(instanceID, "Loudness", channel, Boolean.valueOf(desiredLoudness));
    }

    /**
     * Read under the lock, as set() and selectPreset replace lastChange.
     */
    @Override
    public synchronized String getLastChangeStateVariableValue() {
        return lastChange;
    }
}
