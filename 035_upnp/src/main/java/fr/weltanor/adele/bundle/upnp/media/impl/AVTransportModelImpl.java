package fr.weltanor.adele.bundle.upnp.media.impl;

import fr.weltanor.adele.bundle.upnp.media.model.AVTransportModel;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Every action here leaves its holder arguments as the caller passed them and changes no state, so
 * callers must not expect any holder to be filled in.
 */
public class AVTransportModelImpl implements AVTransportModel {
    @Override
    public void setAVTransportURI(long instanceID, String currentURI, String currentURIMetaData) {
    }

    @Override
    public void setNextAVTransportURI(long instanceID, String nextURI, String nextURIMetaData) {
    }

    @Override
    public void getMediaInfo(long instanceID, LongHolder nrTracks, StringHolder mediaDuration, StringHolder currentURI, StringHolder currentURIMetaData,
            StringHolder nextURI, StringHolder nextURIMetaData, StringHolder playMedium, StringHolder recordMedium, StringHolder writeStatus) {
    }

    @Override
    public void getTransportInfo(long instanceID, StringHolder currentTransportState, StringHolder currentTransportStatus, StringHolder currentSpeed) {
    }

    @Override
    public void getPositionInfo(long instanceID, LongHolder track, StringHolder trackDuration, StringHolder trackMetaData, StringHolder trackURI,
            StringHolder relTime, StringHolder absTime, IntegerHolder relCount, IntegerHolder absCount) {
    }

    @Override
    public void getDeviceCapabilities(long instanceID, StringHolder playMedia, StringHolder recMedia, StringHolder recQualityModes) {
    }

    @Override
    public void getTransportSettings(long instanceID, StringHolder playMode, StringHolder recQualityMode) {
    }

    @Override
    public void stop(long instanceID) {
    }

    @Override
    public void play(long instanceID, String speed) {
    }

    @Override
    public void pause(long instanceID) {
    }

    @Override
    public void record(long instanceID) {
    }

    @Override
    public void seek(long instanceID, String unit, String target) {
    }

    @Override
    public void next(long instanceID) {
    }

    @Override
    public void previous(long instanceID) {
    }

    @Override
    public void setPlayMode(long instanceID, String newPlayMode) {
    }

    @Override
    public void setRecordQualityMode(long instanceID, String newRecordQualityMode) {
    }

    @Override
    public void getCurrentTransportActions(long instanceID, StringHolder actions) {
    }

    /**
     * Callers must handle null, because this returns null and not an event value.
     */
    @Override
    public String getLastChangeStateVariableValue() {
        return null;
    }

}
