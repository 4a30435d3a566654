/*
 * Exposes an AV transport control service on a UPnP device by pairing a map of named state
 * variables with a map of named actions, both built once in the constructor and both sharing one
 * AVTransportModel. Each action declares its input and output arguments against state variables it
 * fetches by name from this service, so the variables are registered before any action is created.
 * When an action is invoked it unpacks the incoming Dictionary, calls the matching model method
 * with the instance id and either plain values or empty holders, then copies the filled holders
 * into a Hashtable result. Of the state variables, only LastChange reads the model for its value;
 * every other one returns null.
 */
package fr.weltanor.adele.bundle.upnp.media.service;

import fr.weltanor.adele.bundle.upnp.media.model.AVTransportModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

import it.cnr.isti.niche.osgi.upnp.util.UPnPStateVariableDescriptor;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

/**
 * One instance owns both maps and passes itself twice to each nested object, once as the typed
 * AVTransport back-reference and once as the UPnPService the superclasses expect, so every
 * variable and action points back to this same service.
 */
public class AVTransport extends AbstractUPnPService {

	/**
	 * The single model shared by the whole service; the constructor hands the same reference to
	 * each of the 30 state variables and 17 actions, so all of them read and write one model's
	 * state.
	 */
	private AVTransportModel model;

	/**
	 * serviceId, serviceType and version go straight to the superclass; each nested object
	 * receives the model parameter directly rather than reading this field.
	 */
	public AVTransport(UPnPDevice upnpDevice, String serviceId, String serviceType, String version, AVTransportModel model) {
		super(upnpDevice, serviceId, serviceType, version);
		this.model = model;

		// Keys in this map are the names the action constructors look up below; keep each key, its
		// class's NAME constant and the literal passed to its super call identical, because
		// nothing here checks that they agree.
		stateVariables = new HashMap<>();
		stateVariables.put("TransportState", new TransportStateStateVariable(this, this, model));
		stateVariables.put("TransportStatus", new TransportStatusStateVariable(this, this, model));
		stateVariables.put("PlaybackStorageMedium", new PlaybackStorageMediumStateVariable(this, this, model));
		stateVariables.put("RecordStorageMedium", new RecordStorageMediumStateVariable(this, this, model));
		stateVariables.put("PossiblePlaybackStorageMedia", new PossiblePlaybackStorageMediaStateVariable(this, this, model));
		stateVariables.put("PossibleRecordStorageMedia", new PossibleRecordStorageMediaStateVariable(this, this, model));
		stateVariables.put("CurrentPlayMode", new CurrentPlayModeStateVariable(this, this, model));
		stateVariables.put("TransportPlaySpeed", new TransportPlaySpeedStateVariable(this, this, model));
		stateVariables.put("RecordMediumWriteStatus", new RecordMediumWriteStatusStateVariable(this, this, model));
		stateVariables.put("CurrentRecordQualityMode", new CurrentRecordQualityModeStateVariable(this, this, model));
		stateVariables.put("PossibleRecordQualityModes", new PossibleRecordQualityModesStateVariable(this, this, model));
		stateVariables.put("NumberOfTracks", new NumberOfTracksStateVariable(this, this, model));
		stateVariables.put("CurrentTrack", new CurrentTrackStateVariable(this, this, model));
		stateVariables.put("CurrentTrackDuration", new CurrentTrackDurationStateVariable(this, this, model));
		stateVariables.put("CurrentMediaDuration", new CurrentMediaDurationStateVariable(this, this, model));
		stateVariables.put("CurrentTrackMetaData", new CurrentTrackMetaDataStateVariable(this, this, model));
		stateVariables.put("CurrentTrackURI", new CurrentTrackURIStateVariable(this, this, model));
		stateVariables.put("AVTransportURI", new AVTransportURIStateVariable(this, this, model));
		stateVariables.put("AVTransportURIMetaData", new AVTransportURIMetaDataStateVariable(this, this, model));
		stateVariables.put("NextAVTransportURI", new NextAVTransportURIStateVariable(this, this, model));
		stateVariables.put("NextAVTransportURIMetaData", new NextAVTransportURIMetaDataStateVariable(this, this, model));
		stateVariables.put("RelativeTimePosition", new RelativeTimePositionStateVariable(this, this, model));
		stateVariables.put("AbsoluteTimePosition", new AbsoluteTimePositionStateVariable(this, this, model));
		stateVariables.put("RelativeCounterPosition", new RelativeCounterPositionStateVariable(this, this, model));
		stateVariables.put("AbsoluteCounterPosition", new AbsoluteCounterPositionStateVariable(this, this, model));
		stateVariables.put("CurrentTransportActions", new CurrentTransportActionsStateVariable(this, this, model));
		// LastChange is the only variable built with true as its ninth superclass argument and the
		// only one whose value comes from the model; no action below binds an argument to it.
		stateVariables.put("LastChange", new LastChangeStateVariable(this, this, model));
		// The three A_ARG_TYPE entries exist here only to type action arguments: InstanceID for
		// every action, SeekMode and SeekTarget for the Unit and Target inputs of Seek.
		stateVariables.put("A_ARG_TYPE_SeekMode", new A_ARG_TYPE_SeekModeStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_SeekTarget", new A_ARG_TYPE_SeekTargetStateVariable(this, this, model));
		stateVariables.put("A_ARG_TYPE_InstanceID", new A_ARG_TYPE_InstanceIDStateVariable(this, this, model));

		// Filled only after every state variable is in place, since each action constructor calls
		// getStateVariable on this same service while it is still being constructed; any new
		// action should name only keys already put above.
		actions = new HashMap<>();
		// SetAVTransportURI and SetNextAVTransportURI bind their URI inputs to the same
		// AVTransportURI and NextAVTransportURI variables that type the CurrentURI and NextURI
		// outputs of GetMediaInfo.
		actions.put("SetAVTransportURI", new SetAVTransportURIAction(this, this, model));
		actions.put("SetNextAVTransportURI", new SetNextAVTransportURIAction(this, this, model));
		actions.put("GetMediaInfo", new GetMediaInfoAction(this, this, model));
		actions.put("GetTransportInfo", new GetTransportInfoAction(this, this, model));
		actions.put("GetPositionInfo", new GetPositionInfoAction(this, this, model));
		actions.put("GetDeviceCapabilities", new GetDeviceCapabilitiesAction(this, this, model));
		actions.put("GetTransportSettings", new GetTransportSettingsAction(this, this, model));
		// Stop, Pause, Record, Next and Previous take only InstanceID and declare no outputs; Play
		// and Seek add string inputs on top of it.
		actions.put("Stop", new StopAction(this, this, model));
		actions.put("Play", new PlayAction(this, this, model));
		actions.put("Pause", new PauseAction(this, this, model));
		actions.put("Record", new RecordAction(this, this, model));
		actions.put("Seek", new SeekAction(this, this, model));
		actions.put("Next", new NextAction(this, this, model));
		actions.put("Previous", new PreviousAction(this, this, model));
		actions.put("SetPlayMode", new SetPlayModeAction(this, this, model));
		actions.put("SetRecordQualityMode", new SetRecordQualityModeAction(this, this, model));
		actions.put("GetCurrentTransportActions", new GetCurrentTransportActionsAction(this, this, model));
	}

	/**
	 * Types the CurrentTransportState output of GetTransportInfo; no other action refers to it.
	 */
	public static class TransportStateStateVariable extends AbstractUPnPStateVariable {
		/**
		 * NAME and DATATYPE repeat the literals passed to super below; changing one without the
		 * other leaves the public constants describing a different variable from the one actually
		 * registered.
		 */
		public static final String NAME = "TransportState";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		/**
		 * Back-reference to the owning service; given how the constructor builds it, this is
		 * always the same object as upnpService.
		 */
		private final AVTransport transport;

		public TransportStateStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			// The five nulls and the two booleans fill the remaining superclass parameters; every
			// variable here passes the same values apart from name and type, except LastChange,
			// whose first boolean is true.
			super(upnpService, "TransportState", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		/**
		 * The lifecycle hooks receive a BundleContext but register nothing, so this variable has
		 * nothing to acquire or release beyond what its constructor set up.
		 */
		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		/**
		 * Returns null whatever the model holds; GetTransportInfo gets the current state from
		 * model.getTransportInfo through a holder instead of from this variable.
		 */
		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the CurrentTransportStatus output of GetTransportInfo, reported alongside the
	 * transport state and speed.
	 */
	public static class TransportStatusStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "TransportStatus";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public TransportStatusStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "TransportStatus", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the PlayMedium output of GetMediaInfo, filled by the model through a StringHolder.
	 */
	public static class PlaybackStorageMediumStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "PlaybackStorageMedium";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public PlaybackStorageMediumStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "PlaybackStorageMedium", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the RecordMedium output of GetMediaInfo; paired with PlaybackStorageMedium in the same
	 * model call.
	 */
	public static class RecordStorageMediumStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "RecordStorageMedium";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public RecordStorageMediumStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "RecordStorageMedium", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the PlayMedia output of GetDeviceCapabilities, one of its three Possible-prefixed
	 * outputs.
	 */
	public static class PossiblePlaybackStorageMediaStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "PossiblePlaybackStorageMedia";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public PossiblePlaybackStorageMediaStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "PossiblePlaybackStorageMedia", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the RecMedia output of GetDeviceCapabilities.
	 */
	public static class PossibleRecordStorageMediaStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "PossibleRecordStorageMedia";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public PossibleRecordStorageMediaStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "PossibleRecordStorageMedia", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Shared by an input and an output: it types NewPlayMode for SetPlayMode and PlayMode for
	 * GetTransportSettings, so the value read and the value written have one declared type.
	 */
	public static class CurrentPlayModeStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "CurrentPlayMode";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public CurrentPlayModeStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "CurrentPlayMode", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Shared by Play, where it types the Speed input, and GetTransportInfo, where it types
	 * CurrentSpeed; in both directions speed travels as a string.
	 */
	public static class TransportPlaySpeedStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "TransportPlaySpeed";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public TransportPlaySpeedStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "TransportPlaySpeed", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the WriteStatus output of GetMediaInfo.
	 */
	public static class RecordMediumWriteStatusStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "RecordMediumWriteStatus";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public RecordMediumWriteStatusStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "RecordMediumWriteStatus", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types NewRecordQualityMode for SetRecordQualityMode and RecQualityMode for
	 * GetTransportSettings.
	 */
	public static class CurrentRecordQualityModeStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "CurrentRecordQualityMode";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public CurrentRecordQualityModeStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "CurrentRecordQualityMode", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the RecQualityModes output of GetDeviceCapabilities, the counterpart of the single
	 * mode held by CurrentRecordQualityMode.
	 */
	public static class PossibleRecordQualityModesStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "PossibleRecordQualityModes";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public PossibleRecordQualityModesStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "PossibleRecordQualityModes", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the NrTracks output of GetMediaInfo, the only non-string output of that action.
	 */
	public static class NumberOfTracksStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "NumberOfTracks";
		/**
		 * ui4 is carried as Long under the OSGi UPnP type mapping, which is why GetMediaInfo fills
		 * NrTracks through a LongHolder.
		 */
		public static final String DATATYPE = "ui4";
		private AVTransportModel model;
		private final AVTransport transport;

		public NumberOfTracksStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "NumberOfTracks", "ui4", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the Track output of GetPositionInfo; being ui4 as well, it is filled through a
	 * LongHolder like NrTracks.
	 */
	public static class CurrentTrackStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "CurrentTrack";
		public static final String DATATYPE = "ui4";
		private AVTransportModel model;
		private final AVTransport transport;

		public CurrentTrackStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "CurrentTrack", "ui4", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the TrackDuration output of GetPositionInfo, declared as string rather than a numeric
	 * type.
	 */
	public static class CurrentTrackDurationStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "CurrentTrackDuration";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public CurrentTrackDurationStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "CurrentTrackDuration", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the MediaDuration output of GetMediaInfo, the whole-media counterpart of
	 * CurrentTrackDuration.
	 */
	public static class CurrentMediaDurationStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "CurrentMediaDuration";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public CurrentMediaDurationStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "CurrentMediaDuration", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the TrackMetaData output of GetPositionInfo.
	 */
	public static class CurrentTrackMetaDataStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "CurrentTrackMetaData";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public CurrentTrackMetaDataStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "CurrentTrackMetaData", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the TrackURI output of GetPositionInfo.
	 */
	public static class CurrentTrackURIStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "CurrentTrackURI";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public CurrentTrackURIStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "CurrentTrackURI", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the CurrentURI input of SetAVTransportURI and the CurrentURI output of GetMediaInfo,
	 * which use the same argument name in both directions.
	 */
	public static class AVTransportURIStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "AVTransportURI";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public AVTransportURIStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "AVTransportURI", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types CurrentURIMetaData in both SetAVTransportURI and GetMediaInfo, mirroring
	 * AVTransportURI.
	 */
	public static class AVTransportURIMetaDataStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "AVTransportURIMetaData";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public AVTransportURIMetaDataStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "AVTransportURIMetaData", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the NextURI input of SetNextAVTransportURI and the NextURI output of GetMediaInfo.
	 */
	public static class NextAVTransportURIStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "NextAVTransportURI";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public NextAVTransportURIStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "NextAVTransportURI", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types NextURIMetaData in both SetNextAVTransportURI and GetMediaInfo.
	 */
	public static class NextAVTransportURIMetaDataStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "NextAVTransportURIMetaData";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public NextAVTransportURIMetaDataStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "NextAVTransportURIMetaData", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the RelTime output of GetPositionInfo, a string like the other time positions.
	 */
	public static class RelativeTimePositionStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "RelativeTimePosition";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public RelativeTimePositionStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "RelativeTimePosition", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the AbsTime output of GetPositionInfo.
	 */
	public static class AbsoluteTimePositionStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "AbsoluteTimePosition";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public AbsoluteTimePositionStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "AbsoluteTimePosition", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the RelCount output of GetPositionInfo.
	 */
	public static class RelativeCounterPositionStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "RelativeCounterPosition";
		/**
		 * i4 maps to Integer in the OSGi UPnP type mapping, matching the IntegerHolder that
		 * GetPositionInfo uses for RelCount.
		 */
		public static final String DATATYPE = "i4";
		private AVTransportModel model;
		private final AVTransport transport;

		public RelativeCounterPositionStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "RelativeCounterPosition", "i4", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the AbsCount output of GetPositionInfo; i4 like RelativeCounterPosition, so it too is
	 * filled through an IntegerHolder.
	 */
	public static class AbsoluteCounterPositionStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "AbsoluteCounterPosition";
		public static final String DATATYPE = "i4";
		private AVTransportModel model;
		private final AVTransport transport;

		public AbsoluteCounterPositionStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "AbsoluteCounterPosition", "i4", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the single Actions output of GetCurrentTransportActions, which receives the list as
	 * one string.
	 */
	public static class CurrentTransportActionsStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "CurrentTransportActions";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public CurrentTransportActionsStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "CurrentTransportActions", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Unlike every other variable here it also implements UPnPStateVariableDescriptor and serves a
	 * value taken from the model.
	 */
	public static class LastChangeStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
		public static final String NAME = "LastChange";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public LastChangeStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			// The true in the ninth position is the only difference in superclass arguments
			// between this variable and the others besides name and type.
			super(upnpService, "LastChange", "string", null, null, null, null, null, true, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			// Delegated to the model on every call; nothing is cached in this object, so
			// successive calls see whatever the model returns at that moment.
			return model.getLastChangeStateVariableValue();
		}
	}

	/**
	 * Types the Unit input of Seek and appears in no other action.
	 */
	public static class A_ARG_TYPE_SeekModeStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "A_ARG_TYPE_SeekMode";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public A_ARG_TYPE_SeekModeStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "A_ARG_TYPE_SeekMode", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the Target input of Seek; the target is passed as a string, leaving its interpretation
	 * to the model together with Unit.
	 */
	public static class A_ARG_TYPE_SeekTargetStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "A_ARG_TYPE_SeekTarget";
		public static final String DATATYPE = "string";
		private AVTransportModel model;
		private final AVTransport transport;

		public A_ARG_TYPE_SeekTargetStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "A_ARG_TYPE_SeekTarget", "string", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Types the InstanceID input that every one of the 17 actions declares first.
	 */
	public static class A_ARG_TYPE_InstanceIDStateVariable extends AbstractUPnPStateVariable {
		public static final String NAME = "A_ARG_TYPE_InstanceID";
		/**
		 * ui4, so every action casts its InstanceID argument to Long before converting it with
		 * LongHolder.toValue.
		 */
		public static final String DATATYPE = "ui4";
		private AVTransportModel model;
		private final AVTransport transport;

		public A_ARG_TYPE_InstanceIDStateVariable(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "A_ARG_TYPE_InstanceID", "ui4", null, null, null, null, null, false, true);
			this.transport = transport;
			this.model = model;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

		public Object getValue() {
			return null;
		}
	}

	/**
	 * Declares three inputs, InstanceID plus CurrentURI and CurrentURIMetaData, and no outputs;
	 * the model receives all three in one call.
	 */
	public static class SetAVTransportURIAction extends AbstractUPnPAction {
		/**
		 * Package-private, unlike the private fields of the state-variable classes, so other
		 * classes in the same package can read it.
		 */
		AVTransportModel model;
		private final AVTransport transport;

		/**
		 * Each addInArg pairs an argument name with a state variable obtained from upnpService,
		 * which at this point is the AVTransport still under construction with its state-variable
		 * map already filled.
		 */
		public SetAVTransportURIAction(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			// The empty third argument is the same for every action here.
			super(upnpService, "SetAVTransportURI", "");
			this.transport = transport;
			this.model = model;
			addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
			addInArg("CurrentURI", upnpService.getStateVariable("AVTransportURI"));
			addInArg("CurrentURIMetaData", upnpService.getStateVariable("AVTransportURIMetaData"));
		}

		/**
		 * The casts follow the declared types: InstanceID is ui4 and so a Long, the URI arguments
		 * are strings; a value of another class fails with ClassCastException before the model is
		 * reached, while a missing key yields null that is handed to toValue as is.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			Long instanceID = (Long) _args.get("InstanceID");
			String currentURI = (String) _args.get("CurrentURI");
			String currentURIMetaData = (String) _args.get("CurrentURIMetaData");
			model.setAVTransportURI(LongHolder.toValue(instanceID), StringHolder.toValue(currentURI),
					StringHolder.toValue(currentURIMetaData));
			// No outputs are declared, so the table stays empty and invoke returns null whenever
			// the model call completes; an exception from the model propagates out instead.
			Dictionary _result = new Hashtable();

			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

	}

	/**
	 * Same shape as SetAVTransportURI, but the two string inputs go to
	 * model.setNextAVTransportURI.
	 */
	public static class SetNextAVTransportURIAction extends AbstractUPnPAction {
		AVTransportModel model;
		private final AVTransport transport;

		public SetNextAVTransportURIAction(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "SetNextAVTransportURI", "");
			this.transport = transport;
			this.model = model;
			addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
			addInArg("NextURI", upnpService.getStateVariable("NextAVTransportURI"));
			addInArg("NextURIMetaData", upnpService.getStateVariable("NextAVTransportURIMetaData"));
		}

		/**
		 * The keys read here, NextURI and NextURIMetaData, must match the names given to addInArg
		 * in the constructor, or the lookups return null.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			Long instanceID = (Long) _args.get("InstanceID");
			String nextURI = (String) _args.get("NextURI");
			String nextURIMetaData = (String) _args.get("NextURIMetaData");
			model.setNextAVTransportURI(LongHolder.toValue(instanceID), StringHolder.toValue(nextURI),
					StringHolder.toValue(nextURIMetaData));
			Dictionary _result = new Hashtable();

			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

	}

	/**
	 * One input and nine outputs, each output typed by a different state variable, all filled by a
	 * single model call.
	 */
	public static class GetMediaInfoAction extends AbstractUPnPAction {
		AVTransportModel model;
		private final AVTransport transport;

		public GetMediaInfoAction(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "GetMediaInfo", "");
			this.transport = transport;
			this.model = model;
			addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
			addOutArg("NrTracks", upnpService.getStateVariable("NumberOfTracks"));
			addOutArg("MediaDuration", upnpService.getStateVariable("CurrentMediaDuration"));
			addOutArg("CurrentURI", upnpService.getStateVariable("AVTransportURI"));
			addOutArg("CurrentURIMetaData", upnpService.getStateVariable("AVTransportURIMetaData"));
			addOutArg("NextURI", upnpService.getStateVariable("NextAVTransportURI"));
			addOutArg("NextURIMetaData", upnpService.getStateVariable("NextAVTransportURIMetaData"));
			addOutArg("PlayMedium", upnpService.getStateVariable("PlaybackStorageMedium"));
			addOutArg("RecordMedium", upnpService.getStateVariable("RecordStorageMedium"));
			addOutArg("WriteStatus", upnpService.getStateVariable("RecordMediumWriteStatus"));
		}

		/**
		 * The holders start empty and are handed to model.getMediaInfo as out parameters; only
		 * after the model fills them are their objects copied into the result.
		 */
		public Dictionary invoke(Dictionary _args) throws Exception {
			Long instanceID = (Long) _args.get("InstanceID");
			// NrTracks is ui4, hence a LongHolder rather than a StringHolder like the other eight
			// outputs.
			LongHolder nrTracks = new LongHolder();
			StringHolder mediaDuration = new StringHolder();
			StringHolder currentURI = new StringHolder();
			StringHolder currentURIMetaData = new StringHolder();
			StringHolder nextURI = new StringHolder();
			StringHolder nextURIMetaData = new StringHolder();
			StringHolder playMedium = new StringHolder();
			StringHolder recordMedium = new StringHolder();
			StringHolder writeStatus = new StringHolder();
			model.getMediaInfo(LongHolder.toValue(instanceID), nrTracks, mediaDuration, currentURI, currentURIMetaData,
					nextURI, nextURIMetaData, playMedium, recordMedium, writeStatus);
			// Hashtable rejects null values, so each holder must contain an object once the model
			// returns; otherwise put throws NullPointerException and the action fails partway
			// through building the result.
			Dictionary _result = new Hashtable();
			_result.put("NrTracks", nrTracks.getObject());
			_result.put("MediaDuration", mediaDuration.getObject());
			_result.put("CurrentURI", currentURI.getObject());
			_result.put("CurrentURIMetaData", currentURIMetaData.getObject());
			_result.put("NextURI", nextURI.getObject());
			_result.put("NextURIMetaData", nextURIMetaData.getObject());
			_result.put("PlayMedium", playMedium.getObject());
			_result.put("RecordMedium", recordMedium.getObject());
			_result.put("WriteStatus", writeStatus.getObject());
			// Because each put either adds an entry or throws, the table is never empty at this
			// point and the null branch cannot be taken; the same holds for every action that
			// declares outputs.
			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

	}

	/**
	 * Reports the transport state, status and speed as three strings from one model call.
	 */
	public static class GetTransportInfoAction extends AbstractUPnPAction {
		AVTransportModel model;
		private final AVTransport transport;

		public GetTransportInfoAction(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "GetTransportInfo", "");
			this.transport = transport;
			this.model = model;
			addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
			addOutArg("CurrentTransportState", upnpService.getStateVariable("TransportState"));
			addOutArg("CurrentTransportStatus", upnpService.getStateVariable("TransportStatus"));
			addOutArg("CurrentSpeed", upnpService.getStateVariable("TransportPlaySpeed"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			Long instanceID = (Long) _args.get("InstanceID");
			StringHolder currentTransportState = new StringHolder();
			StringHolder currentTransportStatus = new StringHolder();
			StringHolder currentSpeed = new StringHolder();
			// The holders go to the model in the same order as the addOutArg calls: state, status,
			// speed; swapping two of them would still compile because all three are StringHolders.
			model.getTransportInfo(LongHolder.toValue(instanceID), currentTransportState, currentTransportStatus,
					currentSpeed);
			// Hashtable keeps no insertion order, so the order of these puts carries no meaning
			// for the result.
			Dictionary _result = new Hashtable();
			_result.put("CurrentTransportState", currentTransportState.getObject());
			_result.put("CurrentTransportStatus", currentTransportStatus.getObject());
			_result.put("CurrentSpeed", currentSpeed.getObject());
			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

	}

	/**
	 * Eight outputs of three Java types: Track as Long for ui4, RelCount and AbsCount as Integer
	 * for i4, and the remaining five as String.
	 */
	public static class GetPositionInfoAction extends AbstractUPnPAction {
		AVTransportModel model;
		private final AVTransport transport;

		public GetPositionInfoAction(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "GetPositionInfo", "");
			this.transport = transport;
			this.model = model;
			addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
			addOutArg("Track", upnpService.getStateVariable("CurrentTrack"));
			addOutArg("TrackDuration", upnpService.getStateVariable("CurrentTrackDuration"));
			addOutArg("TrackMetaData", upnpService.getStateVariable("CurrentTrackMetaData"));
			addOutArg("TrackURI", upnpService.getStateVariable("CurrentTrackURI"));
			addOutArg("RelTime", upnpService.getStateVariable("RelativeTimePosition"));
			addOutArg("AbsTime", upnpService.getStateVariable("AbsoluteTimePosition"));
			addOutArg("RelCount", upnpService.getStateVariable("RelativeCounterPosition"));
			addOutArg("AbsCount", upnpService.getStateVariable("AbsoluteCounterPosition"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			Long instanceID = (Long) _args.get("InstanceID");
			LongHolder track = new LongHolder();
			StringHolder trackDuration = new StringHolder();
			StringHolder trackMetaData = new StringHolder();
			StringHolder trackURI = new StringHolder();
			StringHolder relTime = new StringHolder();
			StringHolder absTime = new StringHolder();
			IntegerHolder relCount = new IntegerHolder();
			IntegerHolder absCount = new IntegerHolder();
			// The model takes track, duration, metadata, URI, relative time, absolute time,
			// relative count and absolute count in that order; holders of equal type placed in the
			// wrong slot would compile and mislabel the results.
			model.getPositionInfo(LongHolder.toValue(instanceID), track, trackDuration, trackMetaData, trackURI,
					relTime, absTime, relCount, absCount);
			// Result keys copy the addOutArg names, for example RelTime and AbsTime, not the names
			// of the state variables that type them.
			Dictionary _result = new Hashtable();
			_result.put("Track", track.getObject());
			_result.put("TrackDuration", trackDuration.getObject());
			_result.put("TrackMetaData", trackMetaData.getObject());
			_result.put("TrackURI", trackURI.getObject());
			_result.put("RelTime", relTime.getObject());
			_result.put("AbsTime", absTime.getObject());
			_result.put("RelCount", relCount.getObject());
			_result.put("AbsCount", absCount.getObject());
			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

	}

	/**
	 * Returns three strings typed by the Possible-prefixed variables for playback media, record
	 * media and record quality modes.
	 */
	public static class GetDeviceCapabilitiesAction extends AbstractUPnPAction {
		AVTransportModel model;
		private final AVTransport transport;

		public GetDeviceCapabilitiesAction(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "GetDeviceCapabilities", "");
			this.transport = transport;
			this.model = model;
			addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
			addOutArg("PlayMedia", upnpService.getStateVariable("PossiblePlaybackStorageMedia"));
			addOutArg("RecMedia", upnpService.getStateVariable("PossibleRecordStorageMedia"));
			addOutArg("RecQualityModes", upnpService.getStateVariable("PossibleRecordQualityModes"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			Long instanceID = (Long) _args.get("InstanceID");
			StringHolder playMedia = new StringHolder();
			StringHolder recMedia = new StringHolder();
			StringHolder recQualityModes = new StringHolder();
			// One model call fills all three holders, so the three outputs come from a single
			// query rather than separate lookups.
			model.getDeviceCapabilities(LongHolder.toValue(instanceID), playMedia, recMedia, recQualityModes);
			Dictionary _result = new Hashtable();
			_result.put("PlayMedia", playMedia.getObject());
			_result.put("RecMedia", recMedia.getObject());
			_result.put("RecQualityModes", recQualityModes.getObject());
			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

	}

	/**
	 * Its two outputs share state variables with the inputs of SetPlayMode and
	 * SetRecordQualityMode, so a value read here has the type those setters accept.
	 */
	public static class GetTransportSettingsAction extends AbstractUPnPAction {
		AVTransportModel model;
		private final AVTransport transport;

		public GetTransportSettingsAction(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "GetTransportSettings", "");
			this.transport = transport;
			this.model = model;
			addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
			addOutArg("PlayMode", upnpService.getStateVariable("CurrentPlayMode"));
			addOutArg("RecQualityMode", upnpService.getStateVariable("CurrentRecordQualityMode"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			Long instanceID = (Long) _args.get("InstanceID");
			StringHolder playMode = new StringHolder();
			StringHolder recQualityMode = new StringHolder();
			// The instance id goes through the same LongHolder.toValue conversion used by every
			// action, keeping that handling in one helper.
			model.getTransportSettings(LongHolder.toValue(instanceID), playMode, recQualityMode);
			Dictionary _result = new Hashtable();
			_result.put("PlayMode", playMode.getObject());
			_result.put("RecQualityMode", recQualityMode.getObject());
			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

	}

	/**
	 * Two unrelated stops meet here: invoke calls model.stop for the UPnP Stop action, while the
	 * lifecycle stop(BundleContext) below does nothing.
	 */
	public static class StopAction extends AbstractUPnPAction {
		AVTransportModel model;
		private final AVTransport transport;

		public StopAction(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "Stop", "");
			this.transport = transport;
			this.model = model;
			addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			Long instanceID = (Long) _args.get("InstanceID");
			// The model call is the action's whole effect; nothing is written into the result, so
			// a successful Stop answers null.
			model.stop(LongHolder.toValue(instanceID));
			Dictionary _result = new Hashtable();

			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		/**
		 * Lifecycle hook, empty like start; it does not call model.stop and so does not halt
		 * playback when the bundle stops.
		 */
		public void stop(BundleContext bundleContext) throws Exception {
		}

	}

	/**
	 * Takes InstanceID and a Speed string typed by TransportPlaySpeed, and declares no outputs.
	 */
	public static class PlayAction extends AbstractUPnPAction {
		AVTransportModel model;
		private final AVTransport transport;

		public PlayAction(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "Play", "");
			this.transport = transport;
			this.model = model;
			addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
			addInArg("Speed", upnpService.getStateVariable("TransportPlaySpeed"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			Long instanceID = (Long) _args.get("InstanceID");
			// Speed stays text; no parsing or range check happens here, so any validation of its
			// format is the model's concern.
			String speed = (String) _args.get("Speed");
			model.play(LongHolder.toValue(instanceID), StringHolder.toValue(speed));
			Dictionary _result = new Hashtable();

			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

	}

	/**
	 * Same shape as Stop, with model.pause as its only effect.
	 */
	public static class PauseAction extends AbstractUPnPAction {
		AVTransportModel model;
		private final AVTransport transport;

		public PauseAction(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "Pause", "");
			this.transport = transport;
			this.model = model;
			addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			Long instanceID = (Long) _args.get("InstanceID");
			model.pause(LongHolder.toValue(instanceID));
			Dictionary _result = new Hashtable();

			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

	}

	/**
	 * Takes only the instance id; record quality is set separately through SetRecordQualityMode,
	 * not passed here.
	 */
	public static class RecordAction extends AbstractUPnPAction {
		AVTransportModel model;
		private final AVTransport transport;

		public RecordAction(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "Record", "");
			this.transport = transport;
			this.model = model;
			addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			Long instanceID = (Long) _args.get("InstanceID");
			model.record(LongHolder.toValue(instanceID));
			Dictionary _result = new Hashtable();

			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

	}

	/**
	 * Unit and Target are both strings, typed by the two A_ARG_TYPE seek variables whose only role
	 * in this service is to type these inputs.
	 */
	public static class SeekAction extends AbstractUPnPAction {
		AVTransportModel model;
		private final AVTransport transport;

		public SeekAction(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "Seek", "");
			this.transport = transport;
			this.model = model;
			addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
			addInArg("Unit", upnpService.getStateVariable("A_ARG_TYPE_SeekMode"));
			addInArg("Target", upnpService.getStateVariable("A_ARG_TYPE_SeekTarget"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			Long instanceID = (Long) _args.get("InstanceID");
			String unit = (String) _args.get("Unit");
			String target = (String) _args.get("Target");
			// Unit and target are forwarded in that order; interpreting the target according to
			// the unit is left entirely to model.seek.
			model.seek(LongHolder.toValue(instanceID), StringHolder.toValue(unit), StringHolder.toValue(target));
			Dictionary _result = new Hashtable();

			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

	}

	/**
	 * Takes only the instance id and declares no outputs; the resulting track position is reported
	 * only by GetPositionInfo.
	 */
	public static class NextAction extends AbstractUPnPAction {
		AVTransportModel model;
		private final AVTransport transport;

		public NextAction(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "Next", "");
			this.transport = transport;
			this.model = model;
			addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			Long instanceID = (Long) _args.get("InstanceID");
			model.next(LongHolder.toValue(instanceID));
			Dictionary _result = new Hashtable();

			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

	}

	/**
	 * The counterpart of NextAction, differing only in calling model.previous.
	 */
	public static class PreviousAction extends AbstractUPnPAction {
		AVTransportModel model;
		private final AVTransport transport;

		public PreviousAction(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "Previous", "");
			this.transport = transport;
			this.model = model;
			addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			Long instanceID = (Long) _args.get("InstanceID");
			model.previous(LongHolder.toValue(instanceID));
			Dictionary _result = new Hashtable();

			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

	}

	/**
	 * NewPlayMode is typed by CurrentPlayMode, the same variable GetTransportSettings reports as
	 * PlayMode.
	 */
	public static class SetPlayModeAction extends AbstractUPnPAction {
		AVTransportModel model;
		private final AVTransport transport;

		public SetPlayModeAction(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "SetPlayMode", "");
			this.transport = transport;
			this.model = model;
			addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
			addInArg("NewPlayMode", upnpService.getStateVariable("CurrentPlayMode"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			Long instanceID = (Long) _args.get("InstanceID");
			String newPlayMode = (String) _args.get("NewPlayMode");
			// Both arguments are converted before the call, the id through LongHolder.toValue and
			// the mode through StringHolder.toValue, matching how every other setter unpacks its
			// inputs.
			model.setPlayMode(LongHolder.toValue(instanceID), StringHolder.toValue(newPlayMode));
			Dictionary _result = new Hashtable();

			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

	}

	/**
	 * NewRecordQualityMode is typed by CurrentRecordQualityMode, the variable GetTransportSettings
	 * reports as RecQualityMode.
	 */
	public static class SetRecordQualityModeAction extends AbstractUPnPAction {
		AVTransportModel model;
		private final AVTransport transport;

		public SetRecordQualityModeAction(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "SetRecordQualityMode", "");
			this.transport = transport;
			this.model = model;
			addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
			addInArg("NewRecordQualityMode", upnpService.getStateVariable("CurrentRecordQualityMode"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			Long instanceID = (Long) _args.get("InstanceID");
			String newRecordQualityMode = (String) _args.get("NewRecordQualityMode");
			model.setRecordQualityMode(LongHolder.toValue(instanceID), StringHolder.toValue(newRecordQualityMode));
			Dictionary _result = new Hashtable();

			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

	}

	/**
	 * Declares a single output typed by CurrentTransportActions; the model supplies the whole set
	 * of available actions as one string in the holder.
	 */
	public static class GetCurrentTransportActionsAction extends AbstractUPnPAction {
		AVTransportModel model;
		private final AVTransport transport;

		public GetCurrentTransportActionsAction(AVTransport transport, UPnPService upnpService, AVTransportModel model) {
			super(upnpService, "GetCurrentTransportActions", "");
			this.transport = transport;
			this.model = model;
			addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
			addOutArg("Actions", upnpService.getStateVariable("CurrentTransportActions"));
		}

		public Dictionary invoke(Dictionary _args) throws Exception {
			Long instanceID = (Long) _args.get("InstanceID");
			StringHolder actions = new StringHolder();
			model.getCurrentTransportActions(LongHolder.toValue(instanceID), actions);
			Dictionary _result = new Hashtable();
			// Hashtable rejects null, so the model must leave an object in the holder; the
			// returned table then always holds exactly one entry, Actions.
			_result.put("Actions", actions.getObject());
			return _result.isEmpty() ? null : _result;
		}

		public void start(BundleContext bundleContext) throws Exception {
		}

		public void stop(BundleContext bundleContext) throws Exception {
		}

	}

}
