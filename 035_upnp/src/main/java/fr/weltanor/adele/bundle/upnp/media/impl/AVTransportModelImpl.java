/*
 * Keeps the state of one AVTransport instance in fields guarded by the object's lock, and answers
 * each action by checking the instance id, then reading or changing those fields. Play time is not
 * counted by a timer. Position holds the ms played up to the last stop, pause or seek, and
 * playStart holds the clock time when play last began. time() adds the running part only while the
 * state is PLAYING, and every move between states goes through transition(), which folds that
 * running part into position before the state changes.
 */
package fr.weltanor.adele.bundle.upnp.media.impl;

import fr.weltanor.adele.bundle.upnp.media.model.AVTransportModel;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * In-memory transport of the one instance (InstanceID 0; another id fails with
 * InvalidInstanceID). No medium is read: the transport only keeps its URIs, its state
 * (NO_MEDIA_PRESENT until a URI is set, then STOPPED, PLAYING, PAUSED_PLAYBACK) and the time
 * played. A transition the state does not allow fails with TransitionNotAvailable; recording is
 * not implemented. LastChange tells the current state and URI.
 */
public class AVTransportModelImpl implements AVTransportModel {

    /**
     * Empty strings mean no URI is set; getMediaInfo and getPositionInfo test uri's length to
     * answer 0 tracks and medium NONE.
     */
    private String uri = "", uriMetaData = "", nextURI = "", nextURIMetaData = "", playMode = "NORMAL";

    /**
     * Moves only through setAVTransportURI (NO_MEDIA_PRESENT to STOPPED) and through stop, play
     * and pause via transition(); no call leads back to NO_MEDIA_PRESENT.
     */
    private String state = "NO_MEDIA_PRESENT";

    /** The position in ms when the transport last stopped or paused, and when it started to play. */
    private long position, playStart;

    /**
     * Runs first in every action that takes an id, so a wrong id fails with InvalidInstanceID
     * before any other check or change.
     */
    private static void check(long instanceID) {
        if (instanceID != 0) {
            throw new IllegalArgumentException("InvalidInstanceID");
        }
    }

    /**
     * Fails before touching any field when the move is not allowed. Leaving PLAYING adds the span
     * since playStart to position, and entering PLAYING restarts playStart, so time() neither
     * counts a span twice nor loses one; a second play() while PLAYING folds the span and restarts
     * the clock, keeping the count continuous.
     */
    private void transition(boolean allowed, String newState) {
        if (!allowed) {
            throw new IllegalStateException("TransitionNotAvailable");
        }
        if (state.equals("PLAYING")) {
            position += System.currentTimeMillis() - playStart;
        }
        if (newState.equals("PLAYING")) {
            playStart = System.currentTimeMillis();
        }
        state = newState;
    }

    /**
     * Example: position 10000 with playStart 4000 ms ago gives 14000 while PLAYING, and 10000
     * while PAUSED_PLAYBACK or STOPPED.
     */
    private long time() {
        return position + (state.equals("PLAYING") ? System.currentTimeMillis() - playStart : 0);
    }

    /**
     * Drops the part below a second and pads minutes and seconds to two digits, not hours.
     * Example: 3725000 ms is 3725 s; 3725/3600 = 1, 3725/60 % 60 = 2, 3725 % 60 = 5, giving
     * 1:02:05.
     */
    private static String format(long millis) {
        long s = millis / 1000;
        return (s / 3600) + ":" + (s / 60 % 60 < 10 ? "0" : "") + (s / 60 % 60) + ":" + (s % 60 < 10 ? "0" : "") + (s % 60);
    }

    /**
     * A new URI restarts the track from zero in any state; a PLAYING transport stays PLAYING, its
     * clock restarted at the new URI.
     */
    @Override
    public synchronized void setAVTransportURI(long instanceID, String currentURI, String currentURIMetaData) {
        check(instanceID);
        uri = currentURI;
        uriMetaData = currentURIMetaData;
        position = 0;
        playStart = System.currentTimeMillis();
        // Only the first URI changes the state; STOPPED, PLAYING and PAUSED_PLAYBACK stay as they
        // are.
        if (state.equals("NO_MEDIA_PRESENT")) {
            state = "STOPPED";
        }
    }

    /**
     * Only stores the next URI; next() makes it current, and while it is empty next() fails.
     */
    @Override
    public synchronized void setNextAVTransportURI(long instanceID, String nextURI, String nextURIMetaData) {
        check(instanceID);
        this.nextURI = nextURI;
        this.nextURIMetaData = nextURIMetaData;
    }

    @Override
    public synchronized void getMediaInfo(long instanceID, LongHolder nrTracks, StringHolder mediaDuration, StringHolder currentURI, StringHolder currentURIMetaData,
            StringHolder nextURI, StringHolder nextURIMetaData, StringHolder playMedium, StringHolder recordMedium, StringHolder writeStatus) {
        check(instanceID);
        // One track when a URI is set, none otherwise; the same test picks NONE or NETWORK for
        // playMedium.
        nrTracks.setValue(uri.length() == 0 ? 0 : 1);
        mediaDuration.setValue("NOT_IMPLEMENTED");
        currentURI.setValue(uri);
        currentURIMetaData.setValue(uriMetaData);
        nextURI.setValue(this.nextURI);
        nextURIMetaData.setValue(this.nextURIMetaData);
        playMedium.setValue(uri.length() == 0 ? "NONE" : "NETWORK");
        recordMedium.setValue("NOT_IMPLEMENTED");
        writeStatus.setValue("NOT_IMPLEMENTED");
    }

    @Override
    public synchronized void getTransportInfo(long instanceID, StringHolder currentTransportState, StringHolder currentTransportStatus, StringHolder currentSpeed) {
        check(instanceID);
        currentTransportState.setValue(state);
        currentTransportStatus.setValue("OK");
        currentSpeed.setValue("1");
    }

    @Override
    public synchronized void getPositionInfo(long instanceID, LongHolder track, StringHolder trackDuration, StringHolder trackMetaData, StringHolder trackURI,
            StringHolder relTime, StringHolder absTime, IntegerHolder relCount, IntegerHolder absCount) {
        check(instanceID);
        track.setValue(uri.length() == 0 ? 0 : 1);
        trackDuration.setValue("NOT_IMPLEMENTED");
        trackMetaData.setValue(uriMetaData);
        trackURI.setValue(uri);
        // Relative and absolute time are both the played position, since the one URI is the only
        // track.
        relTime.setValue(format(time()));
        absTime.setValue(format(time()));
        relCount.setValue(Integer.MAX_VALUE);
        absCount.setValue(Integer.MAX_VALUE);
    }

    /**
     * Reads no field, so it runs without the lock.
     */
    @Override
    public void getDeviceCapabilities(long instanceID, StringHolder playMedia, StringHolder recMedia, StringHolder recQualityModes) {
        check(instanceID);
        playMedia.setValue("NETWORK");
        recMedia.setValue("NOT_IMPLEMENTED");
        recQualityModes.setValue("NOT_IMPLEMENTED");
    }

    @Override
    public synchronized void getTransportSettings(long instanceID, StringHolder playMode, StringHolder recQualityMode) {
        check(instanceID);
        playMode.setValue(this.playMode);
        recQualityMode.setValue("NOT_IMPLEMENTED");
    }

    /** Stop brings the position back to the start. */
    @Override
    public synchronized void stop(long instanceID) {
        check(instanceID);
        transition(!state.equals("NO_MEDIA_PRESENT"), "STOPPED");
        // Cleared after transition(), which has just folded any running time into position;
        // cleared before it, that time would be added back.
        position = 0;
    }

    @Override
    public synchronized void play(long instanceID, String speed) {
        check(instanceID);
        transition(!state.equals("NO_MEDIA_PRESENT"), "PLAYING");
    }

    @Override
    public synchronized void pause(long instanceID) {
        check(instanceID);
        // Only PLAYING can pause; pausing a paused or stopped transport fails with
        // TransitionNotAvailable.
        transition(state.equals("PLAYING"), "PAUSED_PLAYBACK");
    }

    @Override
    public void record(long instanceID) {
        // The id is still checked first, so a wrong id reports InvalidInstanceID rather than the
        // record error.
        check(instanceID);
        throw new UnsupportedOperationException("TransitionNotAvailable");
    }

    /** Seeks to a time ("REL_TIME" or "ABS_TIME", H:MM:SS) in the current track. */
    @Override
    public synchronized void seek(long instanceID, String unit, String target) {
        check(instanceID);
        // Both units are handled alike, as a time in the single track; seeking is refused until a
        // URI is set.
        if (state.equals("NO_MEDIA_PRESENT") || !(unit.equals("REL_TIME") || unit.equals("ABS_TIME"))) {
            throw new IllegalArgumentException("IllegalSeekTarget");
        }
        String[] hms = target.split(":");
        // A fraction after a dot is dropped. Example: "0:01:30.500" splits into "0", "01",
        // "30.500", giving 1000 * (0 + 60 + 30) = 90000 ms.
        position = 1000 * (Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2].split("\\.")[0]));
        // A PLAYING transport counts on from the target; in other states time() ignores playStart,
        // and the next play() sets it again.
        playStart = System.currentTimeMillis();
    }

    /** Next moves to the next URI, if one is set; there is no track before the current one. */
    @Override
    public synchronized void next(long instanceID) {
        check(instanceID);
        if (nextURI.length() == 0) {
            throw new IllegalStateException("TransitionNotAvailable");
        }
        // The state is left as it is, so a PLAYING transport goes on playing from the new URI's
        // start.
        uri = nextURI;
        uriMetaData = nextURIMetaData;
        nextURI = "";
        nextURIMetaData = "";
        position = 0;
        playStart = System.currentTimeMillis();
    }

    @Override
    public synchronized void previous(long instanceID) {
        check(instanceID);
        // Fails after the id check whatever the state.
        throw new IllegalStateException("TransitionNotAvailable");
    }

    @Override
    public synchronized void setPlayMode(long instanceID, String newPlayMode) {
        check(instanceID);
        playMode = newPlayMode;
    }

    @Override
    public void setRecordQualityMode(long instanceID, String newRecordQualityMode) {
        check(instanceID);
        throw new UnsupportedOperationException("RecordQualityNotSupported");
    }

    @Override
    public synchronized void getCurrentTransportActions(long instanceID, StringHolder actions) {
        check(instanceID);
        // PLAYING offers Stop,Pause,Seek; STOPPED and PAUSED_PLAYBACK both offer Play,Stop,Seek,
        // as transition() and seek allow; with no URI nothing is offered.
        actions.setValue(state.equals("NO_MEDIA_PRESENT") ? "" : state.equals("PLAYING") ? "Stop,Pause,Seek" : "Play,Stop,Seek");
    }

    @Override
    public synchronized String getLastChangeStateVariableValue() {
        // The ampersand is replaced first, so the & in the &quot; and &lt; added after it is not
        // escaped again. Only the URI needs escaping; the state is one of four fixed words.
        return "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\"><InstanceID val=\"0\"><TransportState val=\"" + state
                + "\"/><AVTransportURI val=\"" + uri.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;") + "\"/></InstanceID></Event>";
    }

}
