package fr.weltanor.adele.bundle.upnp.position.impl;

import fr.weltanor.adele.bundle.upnp.position.model.PositionSensorModel;
import fr.weltanor.adele.util.upnp.holder.DateHolder;
import fr.weltanor.adele.util.upnp.holder.FloatHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

import java.util.Date;

// TODO implement the following class
public class PositionSensorModelImpl implements PositionSensorModel {
    /** Action getCurrentPosition
	 @param currentLatitude currentLatitude UPnP function parameter according to the XSD file
         @param currentLongitude currentLongitude UPnP function parameter according to the XSD file
         @param currentAltitude currentAltitude UPnP function parameter according to the XSD file
         @param currentSpeed currentSpeed UPnP function parameter according to the XSD file
         @param currentTrack currentTrack UPnP function parameter according to the XSD file
         @param timestamp timestamp UPnP function parameter according to the XSD file
      */
    public void getCurrentPosition(FloatHolder currentLatitude, FloatHolder currentLongitude, FloatHolder currentAltitude, FloatHolder currentSpeed, FloatHolder currentTrack, DateHolder timestamp) {
    }

    /** Action getName
	 @param currentName currentName UPnP function parameter according to the XSD file
      */
    public void getName(StringHolder currentName) {
    }

    /** Action setName
	 @param newName newName UPnP function parameter according to the XSD file
      */
    public void setName(String newName) {
    }

    /** Action getMethod
	 @param method method UPnP function parameter according to the XSD file
      */
    public void getMethod(StringHolder method) {
    }

       /** Invoked by positioning when the state variable CurrentLatitude is read.
	 */
    public Float getCurrentLatitudeStateVariableValue() {
		// Always null here; the Float return type lets CurrentLatitude have no value.
		return null;
	}

	/** Invoked by positioning when the state variable CurrentLongitude is read.
	 */
    public Float getCurrentLongitudeStateVariableValue() {
		// Always null, so CurrentLongitude has no value.
		return null;
	}

	/** Invoked by positioning when the state variable CurrentAltitude is read.
	 */
    public Float getCurrentAltitudeStateVariableValue() {
		// Always null, so CurrentAltitude has no value.
		return null;
	}

	/** Invoked by positioning when the state variable CurrentSpeed is read.
	 */
    public Float getCurrentSpeedStateVariableValue() {
		// Always null, so CurrentSpeed has no value.
		return null;
	}

	/** Invoked by positioning when the state variable CurrentTrack is read.
	 */
    public Float getCurrentTrackStateVariableValue() {
        // Always null, so CurrentTrack has no value.
        return null;
	}

	/** Invoked by positioning when the state variable Timestamp is read.
	 */
    public Date getTimestampStateVariableValue() {
		// Always null, so a reader of Timestamp gets no Date and has to cope with null.
		return null;
	}
}
