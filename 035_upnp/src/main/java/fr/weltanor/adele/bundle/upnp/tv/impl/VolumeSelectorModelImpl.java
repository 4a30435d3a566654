package fr.weltanor.adele.bundle.upnp.tv.impl;

import fr.weltanor.adele.bundle.upnp.tv.model.VolumeSelectorModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;

/**
 * Stub model: volume and mute changes are ignored.
 */
public class VolumeSelectorModelImpl implements VolumeSelectorModel {

    public void setVolumeDB(int newVolumeDBValue) {
        // TODO: Implement setVolumeDB
    }

    public void setMute(boolean newMute) {
        // TODO: Implement setMute
    }

    /**
     * Each getter leaves the holder unset, so the value an action reads back is whatever a new
     * holder starts with.
     */
    public void getVolumeDB(IntegerHolder retVolumeDBValue) {
        // TODO: Implement getVolumeDB
    }

    public void getMute(BooleanHolder currentMute) {
        // TODO: Implement getMute
    }

    /**
     * Like the getters, increment and decrement leave the holder unset and change nothing.
     */
    public void incrementVolumeDB(IntegerHolder retVolumeDBValue) {
        // TODO: Implement incrementVolumeDB
    }

    public void decrementVolumeDB(IntegerHolder retVolumeDBValue) {
        // TODO: Implement decrementVolumeDB
    }

    /**
     * Both state-variable getters return null.
     */
    public Integer getVolumeDBStateVariableValue() {
        // TODO: Implement getVolumeDBStateVariableValue
        return null;
    }

    public Boolean getMuteStateVariableValue() {
        // TODO: Implement getMuteStateVariableValue
        return null;
    }
}
