/*
 * State behind a volume service: a dB level that can be set or stepped, plus a mute flag. Getters
 * and steps write results into holders, and the StateVariableValue methods return boxed values.
 */
package fr.weltanor.adele.bundle.upnp.tv.model;

import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;

public interface VolumeSelectorModel {

    public void setVolumeDB(int newVolumeDBValue);

    public void setMute(boolean newMute);

    public void getVolumeDB(IntegerHolder retVolumeDBValue);

    public void getMute(BooleanHolder currentMute);

    public void incrementVolumeDB(IntegerHolder retVolumeDBValue);

    public void decrementVolumeDB(IntegerHolder retVolumeDBValue);

    public Integer getVolumeDBStateVariableValue();

    public Boolean getMuteStateVariableValue();
}
