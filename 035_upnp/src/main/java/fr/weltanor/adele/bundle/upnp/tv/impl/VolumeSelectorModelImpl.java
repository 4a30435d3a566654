package fr.weltanor.adele.bundle.upnp.tv.impl;

import fr.weltanor.adele.bundle.upnp.tv.model.VolumeSelectorModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;

/**
 * In-memory model: the volume in dB (0 at first, one dB per step) and the mute flag (off at
 * first).
 */
public class VolumeSelectorModelImpl implements VolumeSelectorModel {

    private int volumeDB;

    private boolean mute;

    public synchronized void setVolumeDB(int newVolumeDBValue) {
        volumeDB = newVolumeDBValue;
    }

    public synchronized void setMute(boolean newMute) {
        mute = newMute;
    }

    public synchronized void getVolumeDB(IntegerHolder retVolumeDBValue) {
        retVolumeDBValue.setValue(volumeDB);
    }

    public synchronized void getMute(BooleanHolder currentMute) {
        currentMute.setValue(mute);
    }

    /**
     * Increment and decrement change the volume by one dB and return the new volume.
     */
    public synchronized void incrementVolumeDB(IntegerHolder retVolumeDBValue) {
        retVolumeDBValue.setValue(++volumeDB);
    }

    public synchronized void decrementVolumeDB(IntegerHolder retVolumeDBValue) {
        retVolumeDBValue.setValue(--volumeDB);
    }

    public synchronized Integer getVolumeDBStateVariableValue() {
        return Integer.valueOf(volumeDB);
    }

    public synchronized Boolean getMuteStateVariableValue() {
        return Boolean.valueOf(mute);
    }
}
