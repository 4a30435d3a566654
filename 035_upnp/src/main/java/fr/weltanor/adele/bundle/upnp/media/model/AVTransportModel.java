/*
 * Declares the AVTransport actions, each for one instance id, plus the LastChange state variable.
 * Out arguments come back through the holders passed in, which AVTransportModelImpl fills with
 * setValue; the caller creates the holders and reads them after the call. In that class a failed
 * action throws an exception whose message is the UPnP error name.
 */
package fr.weltanor.adele.bundle.upnp.media.model;

import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

public interface AVTransportModel {
    /**
     * In AVTransportModelImpl the first call takes the transport out of NO_MEDIA_PRESENT.
     */
    public void setAVTransportURI(long instanceID, String currentURI, String currentURIMetaData);

    public void setNextAVTransportURI(long instanceID, String nextURI, String nextURIMetaData);
    
    public void getMediaInfo(long instanceID, LongHolder nrTracks, 
    		StringHolder mediaDuration, 
    		StringHolder currentURI,
    		StringHolder currentURIMetaData,
    		StringHolder nextURI,
    		StringHolder nextURIMetaData,
    		StringHolder playMedium,
    		StringHolder recordMedium,
    		StringHolder writeStatus);
    
    public void getTransportInfo(long instanceID, StringHolder currentTransportState, 
    		StringHolder currentTransportStatus, 
    		StringHolder currentSpeed);
    
    public void getPositionInfo(long instanceID, LongHolder track, 
    		StringHolder trackDuration, 
    		StringHolder trackMetaData,
    		StringHolder trackURI,
    		StringHolder relTime,
    		StringHolder absTime,
    		IntegerHolder relCount,
    		IntegerHolder absCount);
    
    public void getDeviceCapabilities(long instanceID, StringHolder playMedia, 
    		StringHolder recMedia, 
    		StringHolder recQualityModes);
    
    public void getTransportSettings(long instanceID, StringHolder playMode, 
    		StringHolder recQualityMode);
    
    public void stop(long instanceID);
    
    public void play(long instanceID, String speed);
    
    public void pause(long instanceID);
    
    public void record(long instanceID);
    
    public void seek(long instanceID, String unit, String target);
    
    public void next(long instanceID);
    
    public void previous(long instanceID);
    
    public void setPlayMode(long instanceID, String newPlayMode);
    
    public void setRecordQualityMode(long instanceID, String newRecordQualityMode);
    
    public void getCurrentTransportActions(long instanceID, StringHolder actions);
    
    /**
     * Returns the whole LastChange event as XML text; it takes no instance id.
     */
    public String getLastChangeStateVariableValue();

    
}
