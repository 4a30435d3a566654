package fr.weltanor.adele.bundle.upnp.position.model;

import fr.weltanor.adele.util.upnp.holder.DateHolder;
import fr.weltanor.adele.util.upnp.holder.FloatHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

import java.util.Date;

/**
 * Model behind a position sensor: the current position in holders, its name and positioning
 * method, and the values of its state variables.
 */
public interface PositionSensorModel {

    /**
     * One call fills all six holders, so a caller gets position, speed, track and timestamp
     * together rather than through six separate getters.
     */
    public void getCurrentPosition(FloatHolder currentLatitude, FloatHolder currentLongitude, FloatHolder currentAltitude, FloatHolder currentSpeed, FloatHolder currentTrack, DateHolder timestamp);

    public void getName(StringHolder currentName);

    public void setName(String newName);

    /**
     * The method is read-only through this interface: unlike the name, it has no setter.
     */
    public void getMethod(StringHolder method);

    public Float getCurrentLatitudeStateVariableValue();

    public Float getCurrentLongitudeStateVariableValue();

    public Float getCurrentAltitudeStateVariableValue();

    public Float getCurrentSpeedStateVariableValue();

    public Float getCurrentTrackStateVariableValue();

    public Date getTimestampStateVariableValue();
}
