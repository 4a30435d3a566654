/*
 * Publishes a rendering-control UPnP service by registering 21 nested state-variable objects and
 * 35 nested action objects in name-keyed maps. An invocation reaches an action's invoke as a
 * Dictionary keyed by argument name. The action casts each value, converts it with a holder's
 * toValue, and calls the like-named method of one shared RenderingControlModel. Actions with
 * outputs pass fresh holders as out parameters and copy what the model stored into a Hashtable
 * result; the rest return null. Only LastChange reads a value from the model; every other variable
 * reports null.
 */
package fr.weltanor.adele.bundle.upnp.media.service;

import fr.weltanor.adele.bundle.upnp.media.model.RenderingControlModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

import it.cnr.isti.niche.osgi.upnp.util.UPnPStateVariableDescriptor;

import java.util.HashMap;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

/**
 * Every nested variable and action is constructed with this object and the same model reference,
 * so all 56 members act on one model instance supplied by whoever creates the service.
 */
public class RenderingControl extends AbstractUPnPService {

    /**
     * Reference to the model this service was built with; the nested classes do not read this
     * field, each keeps the reference handed to its own constructor.
     */
    private RenderingControlModel model;

    /**
     * Hands the device, identifiers and version to the superclass, then builds both lookup tables.
     * The variable table is completed before the first action is created because every action
     * constructor resolves its argument types by calling getStateVariable on this service with
     * those variables' names.
     */
    public RenderingControl(UPnPDevice upnpDevice, String serviceId, String serviceType, String version, RenderingControlModel model) {
        super(upnpDevice, serviceId, serviceType, version);
        this.model = model;

        // A new HashMap replaces whatever stateVariables held after the superclass constructor;
        // keys are the NAME constants, the exact strings the actions later look up, such as
        // "A_ARG_TYPE_InstanceID" for every InstanceID argument.
        this.stateVariables = new HashMap<>();
        // The service is passed twice: once typed as RenderingControl and once as the UPnPService
        // forwarded to AbstractUPnPStateVariable's constructor.
        this.stateVariables.put(PresetNameListStateVariable.NAME, new PresetNameListStateVariable(this, this, model));
        // LastChange is the one entry whose getValue consults the model; the other twenty entries
        // return null when read.
        this.stateVariables.put(LastChangeStateVariable.NAME, new LastChangeStateVariable(this, this, model));
        this.stateVariables.put(BrightnessStateVariable.NAME, new BrightnessStateVariable(this, this, model));
        this.stateVariables.put(ContrastStateVariable.NAME, new ContrastStateVariable(this, this, model));
        this.stateVariables.put(SharpnessStateVariable.NAME, new SharpnessStateVariable(this, this, model));
        this.stateVariables.put(RedVideoGainStateVariable.NAME, new RedVideoGainStateVariable(this, this, model));
        this.stateVariables.put(GreenVideoGainStateVariable.NAME, new GreenVideoGainStateVariable(this, this, model));
        this.stateVariables.put(BlueVideoGainStateVariable.NAME, new BlueVideoGainStateVariable(this, this, model));
        this.stateVariables.put(RedVideoBlackLevelStateVariable.NAME, new RedVideoBlackLevelStateVariable(this, this, model));
        this.stateVariables.put(GreenVideoBlackLevelStateVariable.NAME, new GreenVideoBlackLevelStateVariable(this, this, model));
        this.stateVariables.put(BlueVideoBlackLevelStateVariable.NAME, new BlueVideoBlackLevelStateVariable(this, this, model));
        this.stateVariables.put(ColorTemperatureStateVariable.NAME, new ColorTemperatureStateVariable(this, this, model));
        this.stateVariables.put(HorizontalKeystoneStateVariable.NAME, new HorizontalKeystoneStateVariable(this, this, model));
        this.stateVariables.put(VerticalKeystoneStateVariable.NAME, new VerticalKeystoneStateVariable(this, this, model));
        this.stateVariables.put(MuteStateVariable.NAME, new MuteStateVariable(this, this, model));
        this.stateVariables.put(VolumeStateVariable.NAME, new VolumeStateVariable(this, this, model));
        this.stateVariables.put(VolumeDBStateVariable.NAME, new VolumeDBStateVariable(this, this, model));
        this.stateVariables.put(LoudnessStateVariable.NAME, new LoudnessStateVariable(this, this, model));
        // The three A_ARG_TYPE entries appear in the actions only as input-argument types, never
        // as the type of an output.
        this.stateVariables.put(A_ARG_TYPE_ChannelStateVariable.NAME, new A_ARG_TYPE_ChannelStateVariable(this, this, model));
        this.stateVariables.put(A_ARG_TYPE_InstanceIDStateVariable.NAME, new A_ARG_TYPE_InstanceIDStateVariable(this, this, model));
        this.stateVariables.put(A_ARG_TYPE_PresetNameStateVariable.NAME, new A_ARG_TYPE_PresetNameStateVariable(this, this, model));

        // Action keys are string literals, not constants, and each equals the name that action
        // passes to its own superclass constructor, so a rename has to change both places.
        this.actions = new HashMap<>();
        this.actions.put("ListPresets", new ListPresetsAction(this, this, model));
        this.actions.put("SelectPreset", new SelectPresetAction(this, this, model));
        this.actions.put("GetBrightness", new GetBrightnessAction(this, this, model));
        this.actions.put("SetBrightness", new SetBrightnessAction(this, this, model));
        this.actions.put("GetContrast", new GetContrastAction(this, this, model));
        this.actions.put("SetContrast", new SetContrastAction(this, this, model));
        this.actions.put("GetSharpness", new GetSharpnessAction(this, this, model));
        this.actions.put("SetSharpness", new SetSharpnessAction(this, this, model));
        this.actions.put("GetRedVideoGain", new GetRedVideoGainAction(this, this, model));
        this.actions.put("SetRedVideoGain", new SetRedVideoGainAction(this, this, model));
        this.actions.put("GetGreenVideoGain", new GetGreenVideoGainAction(this, this, model));
        this.actions.put("SetGreenVideoGain", new SetGreenVideoGainAction(this, this, model));
        this.actions.put("GetBlueVideoGain", new GetBlueVideoGainAction(this, this, model));
        this.actions.put("SetBlueVideoGain", new SetBlueVideoGainAction(this, this, model));
        this.actions.put("GetRedVideoBlackLevel", new GetRedVideoBlackLevelAction(this, this, model));
        this.actions.put("SetRedVideoBlackLevel", new SetRedVideoBlackLevelAction(this, this, model));
        this.actions.put("GetGreenVideoBlackLevel", new GetGreenVideoBlackLevelAction(this, this, model));
        this.actions.put("SetGreenVideoBlackLevel", new SetGreenVideoBlackLevelAction(this, this, model));
        this.actions.put("GetBlueVideoBlackLevel", new GetBlueVideoBlackLevelAction(this, this, model));
        this.actions.put("SetBlueVideoBlackLevel", new SetBlueVideoBlackLevelAction(this, this, model));
        this.actions.put("GetColorTemperature", new GetColorTemperatureAction(this, this, model));
        this.actions.put("SetColorTemperature", new SetColorTemperatureAction(this, this, model));
        this.actions.put("GetHorizontalKeystone", new GetHorizontalKeystoneAction(this, this, model));
        this.actions.put("SetHorizontalKeystone", new SetHorizontalKeystoneAction(this, this, model));
        this.actions.put("GetVerticalKeystone", new GetVerticalKeystoneAction(this, this, model));
        this.actions.put("SetVerticalKeystone", new SetVerticalKeystoneAction(this, this, model));
        this.actions.put("GetMute", new GetMuteAction(this, this, model));
        this.actions.put("SetMute", new SetMuteAction(this, this, model));
        this.actions.put("GetVolume", new GetVolumeAction(this, this, model));
        this.actions.put("SetVolume", new SetVolumeAction(this, this, model));
        this.actions.put("GetVolumeDB", new GetVolumeDBAction(this, this, model));
        this.actions.put("SetVolumeDB", new SetVolumeDBAction(this, this, model));
        // GetVolumeDBRange is the one query without a matching Set action; every other Get name is
        // paired with a Set of the same suffix.
        this.actions.put("GetVolumeDBRange", new GetVolumeDBRangeAction(this, this, model));
        this.actions.put("GetLoudness", new GetLoudnessAction(this, this, model));
        this.actions.put("SetLoudness", new SetLoudnessAction(this, this, model));

    }

    /**
     * String variable that types the CurrentPresetNameList output of ListPresets; the preset list
     * itself travels through that action's StringHolder, not through this object.
     */
    public static class PresetNameListStateVariable extends AbstractUPnPStateVariable {

        /**
         * Serves as the registration key in the service constructor, while ListPresets names the
         * same variable with a literal, so the two spellings must stay identical.
         */
        public static final String NAME = "PresetNameList";
        public static final String DATATYPE = "string";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public PresetNameListStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            // Passes null for the five parameters between the data type and the two boolean flags;
            // this false, true pair is what every variable except LastChange uses.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        /**
         * start and stop have empty bodies in every variable and action in this file, so
         * registering or unregistering the bundle triggers no work here.
         */
        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        /**
         * Reports null rather than a list, so a caller reading this variable directly gets
         * nothing, whereas ListPresets asks the model on each call.
         */
        public Object getValue() {
            return null;
        }

    }

    /**
     * Differs from the other variables in two ways: it also implements
     * UPnPStateVariableDescriptor, and its value comes from the model instead of being null.
     */
    public static class LastChangeStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

        /**
         * No action lists "LastChange" among its arguments, so this variable is reached only
         * through the service's variable table.
         */
        public static final String NAME = "LastChange";
        public static final String DATATYPE = "string";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public LastChangeStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            // The first boolean flag is true here and false in all twenty other variables; the
            // second flag is true everywhere.
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        /**
         * Asks the model on every call rather than caching, so the result always reflects what
         * getLastChangeStateVariableValue returns at that moment.
         */
        public Object getValue() {
            return model.getLastChangeStateVariableValue();
        }

    }

    /**
     * ui2 is UPnP's unsigned two-byte integer, 0 to 65535; under the OSGi UPnP type mapping it is
     * carried as java.lang.Integer, which is why the brightness actions cast to Integer and use
     * IntegerHolder.
     */
    public static class BrightnessStateVariable extends AbstractUPnPStateVariable {

        public static final String NAME = "Brightness";
        public static final String DATATYPE = "ui2";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public BrightnessStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        /**
         * Null here says nothing about the device's brightness; the current value is obtained only
         * by invoking GetBrightness, which queries the model.
         */
        public Object getValue() {
            return null;
        }

    }

    /**
     * Typed ui2 like Brightness; GetContrast uses it for CurrentContrast and SetContrast for
     * DesiredContrast.
     */
    public static class ContrastStateVariable extends AbstractUPnPStateVariable {

        public static final String NAME = "Contrast";
        public static final String DATATYPE = "ui2";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public ContrastStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        /**
         * Returns null; this class never calls model.getContrast, so reading the variable does not
         * reach the model.
         */
        public Object getValue() {
            return null;
        }

    }

    /**
     * Same ui2 shape as the other picture settings; SetSharpness forwards the incoming Integer to
     * the model without checking it against 0 to 65535.
     */
    public static class SharpnessStateVariable extends AbstractUPnPStateVariable {

        public static final String NAME = "Sharpness";
        public static final String DATATYPE = "ui2";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public SharpnessStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        public Object getValue() {
            return null;
        }

    }

    /**
     * First of three colour-gain variables, all ui2; the red, green and blue gain actions differ
     * only in which of these they reference and which model method they call.
     */
    public static class RedVideoGainStateVariable extends AbstractUPnPStateVariable {

        public static final String NAME = "RedVideoGain";
        public static final String DATATYPE = "ui2";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public RedVideoGainStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        public Object getValue() {
            return null;
        }

    }

    /**
     * Green counterpart of RedVideoGain; both GetGreenVideoGain and SetGreenVideoGain take their
     * argument type from this entry.
     */
    public static class GreenVideoGainStateVariable extends AbstractUPnPStateVariable {

        public static final String NAME = "GreenVideoGain";
        public static final String DATATYPE = "ui2";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public GreenVideoGainStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        public Object getValue() {
            return null;
        }

    }

    /**
     * Blue counterpart of the gain trio; its value is read or written only through
     * GetBlueVideoGain and SetBlueVideoGain.
     */
    public static class BlueVideoGainStateVariable extends AbstractUPnPStateVariable {

        public static final String NAME = "BlueVideoGain";
        public static final String DATATYPE = "ui2";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public BlueVideoGainStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        public Object getValue() {
            return null;
        }

    }

    /**
     * Black-level variables mirror the gain ones: three ui2 entries, one per colour, each typing a
     * Get/Set pair of actions.
     */
    public static class RedVideoBlackLevelStateVariable extends AbstractUPnPStateVariable {

        public static final String NAME = "RedVideoBlackLevel";
        public static final String DATATYPE = "ui2";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public RedVideoBlackLevelStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        public Object getValue() {
            return null;
        }

    }

    /**
     * Green black level, ui2; referenced by GetGreenVideoBlackLevel as its output type and by
     * SetGreenVideoBlackLevel as its input type.
     */
    public static class GreenVideoBlackLevelStateVariable extends AbstractUPnPStateVariable {

        public static final String NAME = "GreenVideoBlackLevel";
        public static final String DATATYPE = "ui2";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public GreenVideoBlackLevelStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        public Object getValue() {
            return null;
        }

    }

    /**
     * Blue black level, ui2; like the other picture variables it holds no value itself and returns
     * null from getValue.
     */
    public static class BlueVideoBlackLevelStateVariable extends AbstractUPnPStateVariable {

        public static final String NAME = "BlueVideoBlackLevel";
        public static final String DATATYPE = "ui2";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public BlueVideoBlackLevelStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        public Object getValue() {
            return null;
        }

    }

    /**
     * ui2 like the picture settings; GetColorTemperature and SetColorTemperature move its value as
     * an Integer through IntegerHolder.
     */
    public static class ColorTemperatureStateVariable extends AbstractUPnPStateVariable {

        public static final String NAME = "ColorTemperature";
        public static final String DATATYPE = "ui2";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public ColorTemperatureStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        public Object getValue() {
            return null;
        }

    }

    /**
     * i2 is signed, -32768 to 32767, unlike the ui2 picture settings; it still maps to Integer, so
     * the keystone actions use the same IntegerHolder and Integer cast.
     */
    public static class HorizontalKeystoneStateVariable extends AbstractUPnPStateVariable {

        public static final String NAME = "HorizontalKeystone";
        public static final String DATATYPE = "i2";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public HorizontalKeystoneStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        public Object getValue() {
            return null;
        }

    }

    /**
     * Signed like HorizontalKeystone; the vertical actions differ from the horizontal ones only in
     * this variable and the model methods they call.
     */
    public static class VerticalKeystoneStateVariable extends AbstractUPnPStateVariable {

        public static final String NAME = "VerticalKeystone";
        public static final String DATATYPE = "i2";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public VerticalKeystoneStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        public Object getValue() {
            return null;
        }

    }

    /**
     * boolean maps to java.lang.Boolean, which is why GetMute uses BooleanHolder and SetMute casts
     * DesiredMute to Boolean; both also take a Channel argument.
     */
    public static class MuteStateVariable extends AbstractUPnPStateVariable {

        public static final String NAME = "Mute";
        public static final String DATATYPE = "boolean";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public MuteStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        public Object getValue() {
            return null;
        }

    }

    /**
     * Per-channel volume typed ui2, so a desired value such as 100 arrives as an Integer alongside
     * a Channel string.
     */
    public static class VolumeStateVariable extends AbstractUPnPStateVariable {

        public static final String NAME = "Volume";
        public static final String DATATYPE = "ui2";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public VolumeStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        public Object getValue() {
            return null;
        }

    }

    /**
     * Signed i2 shared by four argument slots: GetVolumeDB's CurrentVolume, SetVolumeDB's
     * DesiredVolume, and both MinValue and MaxValue of GetVolumeDBRange.
     */
    public static class VolumeDBStateVariable extends AbstractUPnPStateVariable {

        public static final String NAME = "VolumeDB";
        public static final String DATATYPE = "i2";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public VolumeDBStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        public Object getValue() {
            return null;
        }

    }

    /**
     * boolean like Mute; GetLoudness and SetLoudness carry it with a Channel argument through
     * BooleanHolder and a Boolean cast.
     */
    public static class LoudnessStateVariable extends AbstractUPnPStateVariable {

        public static final String NAME = "Loudness";
        public static final String DATATYPE = "boolean";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public LoudnessStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        public Object getValue() {
            return null;
        }

    }

    /**
     * String type of the Channel input, which nine actions take: the Mute, Volume, VolumeDB and
     * Loudness pairs plus GetVolumeDBRange; the picture actions take no channel.
     */
    public static class A_ARG_TYPE_ChannelStateVariable extends AbstractUPnPStateVariable {

        public static final String NAME = "A_ARG_TYPE_Channel";
        public static final String DATATYPE = "string";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public A_ARG_TYPE_ChannelStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        public Object getValue() {
            return null;
        }

    }

    /**
     * ui4 is unsigned four-byte, 0 to 4294967295, and maps to Long; a value such as 3000000000
     * fits ui4 but exceeds Integer.MAX_VALUE 2147483647, hence every action casts InstanceID to
     * Long.
     */
    public static class A_ARG_TYPE_InstanceIDStateVariable extends AbstractUPnPStateVariable {

        public static final String NAME = "A_ARG_TYPE_InstanceID";
        public static final String DATATYPE = "ui4";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public A_ARG_TYPE_InstanceIDStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        public Object getValue() {
            return null;
        }

    }

    /**
     * String type of SelectPreset's PresetName input; no other action references it.
     */
    public static class A_ARG_TYPE_PresetNameStateVariable extends AbstractUPnPStateVariable {

        public static final String NAME = "A_ARG_TYPE_PresetName";
        public static final String DATATYPE = "string";
        private RenderingControlModel model;
        private final RenderingControl renderingControl;
        public A_ARG_TYPE_PresetNameStateVariable(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
            this.renderingControl = renderingControl;
            this.model = model;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        public Object getValue() {
            return null;
        }

    }

    /**
     * Query with one input and one output; it is the only action whose output is a string.
     */
    public static class ListPresetsAction extends AbstractUPnPAction {

        public ListPresetsAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "ListPresets", "");
            this.renderingControl = renderingControl;
            this.model = model;
            // The names given to addInArg and addOutArg are the Dictionary keys invoke reads and
            // writes, so they must match those keys character for character.
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addOutArg("CurrentPresetNameList", upnpService.getStateVariable("PresetNameList"));
        }

        /**
         * Unpacks InstanceID, lets the model fill a StringHolder, and returns a one-entry table
         * keyed CurrentPresetNameList.
         */
        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            // Long because InstanceID is typed ui4; a value of another class makes the cast throw
            // ClassCastException, which leaves invoke before the model is called. A missing key
            // yields null, which passes the cast unchanged.
            Long instanceID =  (Long) _args.get("InstanceID");
            // Created empty and passed to the model as an out parameter; whatever the model stores
            // in it becomes the result.
            StringHolder currentPresetNameList = new StringHolder();
            model.listPresets(LongHolder.toValue(instanceID), currentPresetNameList);
            java.util.Dictionary _result = new java.util.Hashtable();
            // Hashtable refuses null values, so if getObject() yields null here the put throws
            // NullPointerException instead of producing an empty result.
            _result.put("CurrentPresetNameList", currentPresetNameList.getObject());
            // After a successful put the table holds one entry, so this returns the table; the
            // null branch is taken only by actions that put nothing.
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        /**
         * Package-private, unlike the private model field of the state variables, so other classes
         * in this package can reach it through an action instance.
         */
        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Command with two inputs and no outputs: the instance and the name of the preset to apply.
     */
    public static class SelectPresetAction extends AbstractUPnPAction {

        public SelectPresetAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "SelectPreset", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            // Typed by A_ARG_TYPE_PresetName rather than by PresetNameList, keeping the single
            // name distinct from the list that ListPresets returns.
            addInArg("PresetName", upnpService.getStateVariable("A_ARG_TYPE_PresetName"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            // Cast to String to match the string data type; an absent key gives null, which
            // reaches StringHolder.toValue as is.
            String presetName =  (String) _args.get("PresetName");
            model.selectPreset(LongHolder.toValue(instanceID), StringHolder.toValue(presetName));
            java.util.Dictionary _result = new java.util.Hashtable();
            // Nothing is put, so the table is empty and invoke returns null on every call that
            // completes.
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Reads one instance's brightness; like every Get action here it builds its output from a
     * holder the model fills, never from BrightnessStateVariable.
     */
    public static class GetBrightnessAction extends AbstractUPnPAction {

        public GetBrightnessAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "GetBrightness", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addOutArg("CurrentBrightness", upnpService.getStateVariable("Brightness"));
        }

        /**
         * Example: a Dictionary with InstanceID = 0L leads to
         * model.getBrightness(LongHolder.toValue(0L), holder); if the model stores 50, invoke
         * returns {CurrentBrightness=50}.
         */
        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            // A new IntegerHolder per call, so no value from an earlier invocation carries over
            // into this result.
            IntegerHolder currentBrightness = new IntegerHolder();
            model.getBrightness(LongHolder.toValue(instanceID), currentBrightness);
            java.util.Dictionary _result = new java.util.Hashtable();
            _result.put("CurrentBrightness", currentBrightness.getObject());
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Writes one instance's brightness; success is signalled only by the absence of an exception,
     * since invoke returns null.
     */
    public static class SetBrightnessAction extends AbstractUPnPAction {

        public SetBrightnessAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "SetBrightness", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addInArg("DesiredBrightness", upnpService.getStateVariable("Brightness"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            // Integer because Brightness is ui2; a Long or Short supplied by the caller fails this
            // cast.
            Integer desiredBrightness =  (Integer) _args.get("DesiredBrightness");
            // The value reaches the model with no range check in this class; the declared ui2
            // range is 0 to 65535.
            model.setBrightness(LongHolder.toValue(instanceID), IntegerHolder.toValue(desiredBrightness));
            java.util.Dictionary _result = new java.util.Hashtable();
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Same shape as GetBrightness with Contrast as the output type and model.getContrast as the
     * source.
     */
    public static class GetContrastAction extends AbstractUPnPAction {

        public GetContrastAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "GetContrast", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addOutArg("CurrentContrast", upnpService.getStateVariable("Contrast"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            IntegerHolder currentContrast = new IntegerHolder();
            model.getContrast(LongHolder.toValue(instanceID), currentContrast);
            java.util.Dictionary _result = new java.util.Hashtable();
            // The key CurrentContrast must equal the out-argument name registered in the
            // constructor, or the caller receives a key it was not told about.
            _result.put("CurrentContrast", currentContrast.getObject());
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Contrast setter; argument handling matches SetBrightness step for step, only the key
     * DesiredContrast and the model method differ.
     */
    public static class SetContrastAction extends AbstractUPnPAction {

        public SetContrastAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "SetContrast", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addInArg("DesiredContrast", upnpService.getStateVariable("Contrast"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            Integer desiredContrast =  (Integer) _args.get("DesiredContrast");
            model.setContrast(LongHolder.toValue(instanceID), IntegerHolder.toValue(desiredContrast));
            java.util.Dictionary _result = new java.util.Hashtable();
            // Returns null because no output was added; a caller cannot read back the applied
            // contrast from this call and has to invoke GetContrast.
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Sharpness query; InstanceID is its only input, since none of the picture actions take a
     * Channel.
     */
    public static class GetSharpnessAction extends AbstractUPnPAction {

        public GetSharpnessAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "GetSharpness", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addOutArg("CurrentSharpness", upnpService.getStateVariable("Sharpness"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            IntegerHolder currentSharpness = new IntegerHolder();
            // The model receives the converted instance id and the empty holder, and is
            // responsible for storing the sharpness in it.
            model.getSharpness(LongHolder.toValue(instanceID), currentSharpness);
            java.util.Dictionary _result = new java.util.Hashtable();
            _result.put("CurrentSharpness", currentSharpness.getObject());
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Sharpness setter; a DesiredSharpness that is absent from the Dictionary arrives as null and
     * is passed to IntegerHolder.toValue unchanged.
     */
    public static class SetSharpnessAction extends AbstractUPnPAction {

        public SetSharpnessAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "SetSharpness", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addInArg("DesiredSharpness", upnpService.getStateVariable("Sharpness"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            Integer desiredSharpness =  (Integer) _args.get("DesiredSharpness");
            model.setSharpness(LongHolder.toValue(instanceID), IntegerHolder.toValue(desiredSharpness));
            java.util.Dictionary _result = new java.util.Hashtable();
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Red gain query; together with the green and blue queries below it forms three actions that
     * differ only in names and model method.
     */
    public static class GetRedVideoGainAction extends AbstractUPnPAction {

        public GetRedVideoGainAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "GetRedVideoGain", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addOutArg("CurrentRedVideoGain", upnpService.getStateVariable("RedVideoGain"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            IntegerHolder currentRedVideoGain = new IntegerHolder();
            model.getRedVideoGain(LongHolder.toValue(instanceID), currentRedVideoGain);
            java.util.Dictionary _result = new java.util.Hashtable();
            // Copies the model's answer into the result under CurrentRedVideoGain, the name
            // registered with addOutArg in the constructor.
            _result.put("CurrentRedVideoGain", currentRedVideoGain.getObject());
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Red gain setter taking DesiredRedVideoGain as an Integer typed by RedVideoGain.
     */
    public static class SetRedVideoGainAction extends AbstractUPnPAction {

        public SetRedVideoGainAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "SetRedVideoGain", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addInArg("DesiredRedVideoGain", upnpService.getStateVariable("RedVideoGain"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            Integer desiredRedVideoGain =  (Integer) _args.get("DesiredRedVideoGain");
            // Order of arguments to the model is instance first, value second, the same order
            // every Set action here uses.
            model.setRedVideoGain(LongHolder.toValue(instanceID), IntegerHolder.toValue(desiredRedVideoGain));
            java.util.Dictionary _result = new java.util.Hashtable();
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Green gain query; it reads the GreenVideoGain variable only to type its output, not to
     * obtain a value.
     */
    public static class GetGreenVideoGainAction extends AbstractUPnPAction {

        public GetGreenVideoGainAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "GetGreenVideoGain", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addOutArg("CurrentGreenVideoGain", upnpService.getStateVariable("GreenVideoGain"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            IntegerHolder currentGreenVideoGain = new IntegerHolder();
            // Result comes solely from what model.getGreenVideoGain stores in the holder for this
            // instance.
            model.getGreenVideoGain(LongHolder.toValue(instanceID), currentGreenVideoGain);
            java.util.Dictionary _result = new java.util.Hashtable();
            _result.put("CurrentGreenVideoGain", currentGreenVideoGain.getObject());
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Green gain setter; like all Set actions it ignores the model call's outcome beyond any
     * exception it throws.
     */
    public static class SetGreenVideoGainAction extends AbstractUPnPAction {

        public SetGreenVideoGainAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "SetGreenVideoGain", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addInArg("DesiredGreenVideoGain", upnpService.getStateVariable("GreenVideoGain"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            Integer desiredGreenVideoGain =  (Integer) _args.get("DesiredGreenVideoGain");
            model.setGreenVideoGain(LongHolder.toValue(instanceID), IntegerHolder.toValue(desiredGreenVideoGain));
            java.util.Dictionary _result = new java.util.Hashtable();
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Blue gain query, last of the gain trio.
     */
    public static class GetBlueVideoGainAction extends AbstractUPnPAction {

        public GetBlueVideoGainAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "GetBlueVideoGain", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addOutArg("CurrentBlueVideoGain", upnpService.getStateVariable("BlueVideoGain"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            IntegerHolder currentBlueVideoGain = new IntegerHolder();
            model.getBlueVideoGain(LongHolder.toValue(instanceID), currentBlueVideoGain);
            java.util.Dictionary _result = new java.util.Hashtable();
            // If getObject() yields null the Hashtable put throws NullPointerException and the
            // caller receives that exception instead of a result.
            _result.put("CurrentBlueVideoGain", currentBlueVideoGain.getObject());
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Blue gain setter; DesiredBlueVideoGain must arrive as an Integer for the cast to succeed.
     */
    public static class SetBlueVideoGainAction extends AbstractUPnPAction {

        public SetBlueVideoGainAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "SetBlueVideoGain", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addInArg("DesiredBlueVideoGain", upnpService.getStateVariable("BlueVideoGain"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            Integer desiredBlueVideoGain =  (Integer) _args.get("DesiredBlueVideoGain");
            model.setBlueVideoGain(LongHolder.toValue(instanceID), IntegerHolder.toValue(desiredBlueVideoGain));
            java.util.Dictionary _result = new java.util.Hashtable();
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Red black-level query; its structure is identical to the gain queries, with
     * RedVideoBlackLevel typing the output.
     */
    public static class GetRedVideoBlackLevelAction extends AbstractUPnPAction {

        public GetRedVideoBlackLevelAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "GetRedVideoBlackLevel", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addOutArg("CurrentRedVideoBlackLevel", upnpService.getStateVariable("RedVideoBlackLevel"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            IntegerHolder currentRedVideoBlackLevel = new IntegerHolder();
            model.getRedVideoBlackLevel(LongHolder.toValue(instanceID), currentRedVideoBlackLevel);
            java.util.Dictionary _result = new java.util.Hashtable();
            // The single put makes the table non-empty, so this action returns the table whenever
            // the model call succeeds.
            _result.put("CurrentRedVideoBlackLevel", currentRedVideoBlackLevel.getObject());
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Red black-level setter; argument names and variable names are both hard-coded strings, so a
     * rename must touch the constructor and invoke together.
     */
    public static class SetRedVideoBlackLevelAction extends AbstractUPnPAction {

        public SetRedVideoBlackLevelAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "SetRedVideoBlackLevel", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addInArg("DesiredRedVideoBlackLevel", upnpService.getStateVariable("RedVideoBlackLevel"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            Integer desiredRedVideoBlackLevel =  (Integer) _args.get("DesiredRedVideoBlackLevel");
            // The converted Integer goes to model.setRedVideoBlackLevel unchecked against the ui2
            // range.
            model.setRedVideoBlackLevel(LongHolder.toValue(instanceID), IntegerHolder.toValue(desiredRedVideoBlackLevel));
            java.util.Dictionary _result = new java.util.Hashtable();
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Green black-level query.
     */
    public static class GetGreenVideoBlackLevelAction extends AbstractUPnPAction {

        public GetGreenVideoBlackLevelAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "GetGreenVideoBlackLevel", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addOutArg("CurrentGreenVideoBlackLevel", upnpService.getStateVariable("GreenVideoBlackLevel"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            IntegerHolder currentGreenVideoBlackLevel = new IntegerHolder();
            // Passes a fresh holder that model.getGreenVideoBlackLevel fills for the given
            // instance.
            model.getGreenVideoBlackLevel(LongHolder.toValue(instanceID), currentGreenVideoBlackLevel);
            java.util.Dictionary _result = new java.util.Hashtable();
            _result.put("CurrentGreenVideoBlackLevel", currentGreenVideoBlackLevel.getObject());
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Green black-level setter taking DesiredGreenVideoBlackLevel as Integer.
     */
    public static class SetGreenVideoBlackLevelAction extends AbstractUPnPAction {

        public SetGreenVideoBlackLevelAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "SetGreenVideoBlackLevel", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addInArg("DesiredGreenVideoBlackLevel", upnpService.getStateVariable("GreenVideoBlackLevel"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            Integer desiredGreenVideoBlackLevel =  (Integer) _args.get("DesiredGreenVideoBlackLevel");
            model.setGreenVideoBlackLevel(LongHolder.toValue(instanceID), IntegerHolder.toValue(desiredGreenVideoBlackLevel));
            java.util.Dictionary _result = new java.util.Hashtable();
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Blue black-level query, the last of the six colour-channel queries.
     */
    public static class GetBlueVideoBlackLevelAction extends AbstractUPnPAction {

        public GetBlueVideoBlackLevelAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "GetBlueVideoBlackLevel", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addOutArg("CurrentBlueVideoBlackLevel", upnpService.getStateVariable("BlueVideoBlackLevel"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            IntegerHolder currentBlueVideoBlackLevel = new IntegerHolder();
            model.getBlueVideoBlackLevel(LongHolder.toValue(instanceID), currentBlueVideoBlackLevel);
            java.util.Dictionary _result = new java.util.Hashtable();
            // The output key is CurrentBlueVideoBlackLevel, which must match the name passed to
            // addOutArg.
            _result.put("CurrentBlueVideoBlackLevel", currentBlueVideoBlackLevel.getObject());
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Blue black-level setter; returns null on every call that completes.
     */
    public static class SetBlueVideoBlackLevelAction extends AbstractUPnPAction {

        public SetBlueVideoBlackLevelAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "SetBlueVideoBlackLevel", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addInArg("DesiredBlueVideoBlackLevel", upnpService.getStateVariable("BlueVideoBlackLevel"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            Integer desiredBlueVideoBlackLevel =  (Integer) _args.get("DesiredBlueVideoBlackLevel");
            model.setBlueVideoBlackLevel(LongHolder.toValue(instanceID), IntegerHolder.toValue(desiredBlueVideoBlackLevel));
            java.util.Dictionary _result = new java.util.Hashtable();
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Colour temperature query returning an Integer typed by the ui2 ColorTemperature variable.
     */
    public static class GetColorTemperatureAction extends AbstractUPnPAction {

        public GetColorTemperatureAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "GetColorTemperature", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addOutArg("CurrentColorTemperature", upnpService.getStateVariable("ColorTemperature"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            IntegerHolder currentColorTemperature = new IntegerHolder();
            model.getColorTemperature(LongHolder.toValue(instanceID), currentColorTemperature);
            java.util.Dictionary _result = new java.util.Hashtable();
            // The model's value is returned as is; no unit conversion or clamping happens in this
            // class.
            _result.put("CurrentColorTemperature", currentColorTemperature.getObject());
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Colour temperature setter; DesiredColorTemperature is cast to Integer and forwarded through
     * IntegerHolder.toValue.
     */
    public static class SetColorTemperatureAction extends AbstractUPnPAction {

        public SetColorTemperatureAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "SetColorTemperature", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addInArg("DesiredColorTemperature", upnpService.getStateVariable("ColorTemperature"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            Integer desiredColorTemperature =  (Integer) _args.get("DesiredColorTemperature");
            model.setColorTemperature(LongHolder.toValue(instanceID), IntegerHolder.toValue(desiredColorTemperature));
            java.util.Dictionary _result = new java.util.Hashtable();
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Horizontal keystone query; although the variable is signed i2, the Java handling is
     * identical to the unsigned settings.
     */
    public static class GetHorizontalKeystoneAction extends AbstractUPnPAction {

        public GetHorizontalKeystoneAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "GetHorizontalKeystone", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addOutArg("CurrentHorizontalKeystone", upnpService.getStateVariable("HorizontalKeystone"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            IntegerHolder currentHorizontalKeystone = new IntegerHolder();
            // A negative keystone such as -10 travels through the same IntegerHolder as any
            // positive setting.
            model.getHorizontalKeystone(LongHolder.toValue(instanceID), currentHorizontalKeystone);
            java.util.Dictionary _result = new java.util.Hashtable();
            _result.put("CurrentHorizontalKeystone", currentHorizontalKeystone.getObject());
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Horizontal keystone setter; the declared i2 range is -32768 to 32767, and this class does
     * not enforce it.
     */
    public static class SetHorizontalKeystoneAction extends AbstractUPnPAction {

        public SetHorizontalKeystoneAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "SetHorizontalKeystone", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addInArg("DesiredHorizontalKeystone", upnpService.getStateVariable("HorizontalKeystone"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            Integer desiredHorizontalKeystone =  (Integer) _args.get("DesiredHorizontalKeystone");
            model.setHorizontalKeystone(LongHolder.toValue(instanceID), IntegerHolder.toValue(desiredHorizontalKeystone));
            java.util.Dictionary _result = new java.util.Hashtable();
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Vertical keystone query, structurally the same as the horizontal one.
     */
    public static class GetVerticalKeystoneAction extends AbstractUPnPAction {

        public GetVerticalKeystoneAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "GetVerticalKeystone", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addOutArg("CurrentVerticalKeystone", upnpService.getStateVariable("VerticalKeystone"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            IntegerHolder currentVerticalKeystone = new IntegerHolder();
            // Fills a fresh IntegerHolder through model.getVerticalKeystone for the requested
            // instance.
            model.getVerticalKeystone(LongHolder.toValue(instanceID), currentVerticalKeystone);
            java.util.Dictionary _result = new java.util.Hashtable();
            _result.put("CurrentVerticalKeystone", currentVerticalKeystone.getObject());
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Vertical keystone setter taking DesiredVerticalKeystone as Integer.
     */
    public static class SetVerticalKeystoneAction extends AbstractUPnPAction {

        public SetVerticalKeystoneAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "SetVerticalKeystone", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addInArg("DesiredVerticalKeystone", upnpService.getStateVariable("VerticalKeystone"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            Integer desiredVerticalKeystone =  (Integer) _args.get("DesiredVerticalKeystone");
            model.setVerticalKeystone(LongHolder.toValue(instanceID), IntegerHolder.toValue(desiredVerticalKeystone));
            java.util.Dictionary _result = new java.util.Hashtable();
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * First of the channel-aware actions: besides InstanceID it takes a Channel string, and its
     * output is a Boolean rather than an Integer.
     */
    public static class GetMuteAction extends AbstractUPnPAction {

        public GetMuteAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "GetMute", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            // Channel is registered after InstanceID, and invoke reads it under the same key
            // "Channel".
            addInArg("Channel", upnpService.getStateVariable("A_ARG_TYPE_Channel"));
            addOutArg("CurrentMute", upnpService.getStateVariable("Mute"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            String channel =  (String) _args.get("Channel");
            BooleanHolder currentMute = new BooleanHolder();
            // The model receives instance, channel and an empty BooleanHolder, in that order, and
            // stores the mute state in the holder.
            model.getMute(LongHolder.toValue(instanceID), StringHolder.toValue(channel), currentMute);
            java.util.Dictionary _result = new java.util.Hashtable();
            // Example: if the model stores true for channel "Master", the result is
            // {CurrentMute=true}; a null from getObject() would make this put throw
            // NullPointerException.
            _result.put("CurrentMute", currentMute.getObject());
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Mute setter with three inputs: instance, channel and the desired Boolean.
     */
    public static class SetMuteAction extends AbstractUPnPAction {

        public SetMuteAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "SetMute", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addInArg("Channel", upnpService.getStateVariable("A_ARG_TYPE_Channel"));
            addInArg("DesiredMute", upnpService.getStateVariable("Mute"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            String channel =  (String) _args.get("Channel");
            // Cast to Boolean because Mute is typed boolean; a String such as "1" fails the cast
            // rather than being parsed here.
            Boolean desiredMute =  (Boolean) _args.get("DesiredMute");
            // Each argument is converted with the holder class matching its type (Long, String,
            // Boolean) before reaching model.setMute.
            model.setMute(LongHolder.toValue(instanceID), StringHolder.toValue(channel), BooleanHolder.toValue(desiredMute));
            java.util.Dictionary _result = new java.util.Hashtable();
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Per-channel volume query returning an Integer typed by the ui2 Volume variable.
     */
    public static class GetVolumeAction extends AbstractUPnPAction {

        public GetVolumeAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "GetVolume", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addInArg("Channel", upnpService.getStateVariable("A_ARG_TYPE_Channel"));
            addOutArg("CurrentVolume", upnpService.getStateVariable("Volume"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            String channel =  (String) _args.get("Channel");
            IntegerHolder currentVolume = new IntegerHolder();
            // Channel is forwarded with the instance so the model can answer per channel; the same
            // holder-filling pattern as the picture queries follows.
            model.getVolume(LongHolder.toValue(instanceID), StringHolder.toValue(channel), currentVolume);
            java.util.Dictionary _result = new java.util.Hashtable();
            _result.put("CurrentVolume", currentVolume.getObject());
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Per-channel volume setter; DesiredVolume is cast to Integer.
     */
    public static class SetVolumeAction extends AbstractUPnPAction {

        public SetVolumeAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "SetVolume", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addInArg("Channel", upnpService.getStateVariable("A_ARG_TYPE_Channel"));
            addInArg("DesiredVolume", upnpService.getStateVariable("Volume"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            String channel =  (String) _args.get("Channel");
            Integer desiredVolume =  (Integer) _args.get("DesiredVolume");
            // Example: InstanceID 0L, Channel "Master", DesiredVolume 30 leads to model.setVolume
            // with those three converted values, and invoke returns null.
            model.setVolume(LongHolder.toValue(instanceID), StringHolder.toValue(channel), IntegerHolder.toValue(desiredVolume));
            java.util.Dictionary _result = new java.util.Hashtable();
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Volume in VolumeDB units; its output is deliberately named CurrentVolume like GetVolume's,
     * but typed by the signed VolumeDB variable.
     */
    public static class GetVolumeDBAction extends AbstractUPnPAction {

        public GetVolumeDBAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "GetVolumeDB", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addInArg("Channel", upnpService.getStateVariable("A_ARG_TYPE_Channel"));
            // The out-argument name CurrentVolume is the key invoke writes, so both must change
            // together if either is renamed.
            addOutArg("CurrentVolume", upnpService.getStateVariable("VolumeDB"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            String channel =  (String) _args.get("Channel");
            IntegerHolder currentVolume = new IntegerHolder();
            // Calls model.getVolumeDB, not getVolume, even though the result key matches
            // GetVolume's.
            model.getVolumeDB(LongHolder.toValue(instanceID), StringHolder.toValue(channel), currentVolume);
            java.util.Dictionary _result = new java.util.Hashtable();
            _result.put("CurrentVolume", currentVolume.getObject());
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * VolumeDB setter; its input is named DesiredVolume, the same name SetVolume uses, but typed
     * by VolumeDB.
     */
    public static class SetVolumeDBAction extends AbstractUPnPAction {

        public SetVolumeDBAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "SetVolumeDB", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addInArg("Channel", upnpService.getStateVariable("A_ARG_TYPE_Channel"));
            addInArg("DesiredVolume", upnpService.getStateVariable("VolumeDB"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            String channel =  (String) _args.get("Channel");
            // Integer because VolumeDB is i2, so negative values such as -20 arrive as ordinary
            // Integers.
            Integer desiredVolume =  (Integer) _args.get("DesiredVolume");
            model.setVolumeDB(LongHolder.toValue(instanceID), StringHolder.toValue(channel), IntegerHolder.toValue(desiredVolume));
            java.util.Dictionary _result = new java.util.Hashtable();
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * The only action with two outputs: the lower and upper VolumeDB bounds for an instance and
     * channel.
     */
    public static class GetVolumeDBRangeAction extends AbstractUPnPAction {

        public GetVolumeDBRangeAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "GetVolumeDBRange", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addInArg("Channel", upnpService.getStateVariable("A_ARG_TYPE_Channel"));
            // Both outputs share VolumeDB as their type, so each bound is a signed i2 value.
            addOutArg("MinValue", upnpService.getStateVariable("VolumeDB"));
            addOutArg("MaxValue", upnpService.getStateVariable("VolumeDB"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            String channel =  (String) _args.get("Channel");
            // Two separate holders are passed so the model can set each bound independently in one
            // call.
            IntegerHolder minValue = new IntegerHolder();
            IntegerHolder maxValue = new IntegerHolder();
            // Example: if the model stores -40 in minValue and 0 in maxValue, invoke returns
            // {MinValue=-40, MaxValue=0}.
            model.getVolumeDBRange(LongHolder.toValue(instanceID), StringHolder.toValue(channel), minValue, maxValue);
            java.util.Dictionary _result = new java.util.Hashtable();
            // If either getObject() yields null, the corresponding put throws NullPointerException
            // and the partially filled table is discarded with the exception.
            _result.put("MinValue", minValue.getObject());
            _result.put("MaxValue", maxValue.getObject());
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Per-channel loudness query returning a Boolean through BooleanHolder.
     */
    public static class GetLoudnessAction extends AbstractUPnPAction {

        public GetLoudnessAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "GetLoudness", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addInArg("Channel", upnpService.getStateVariable("A_ARG_TYPE_Channel"));
            addOutArg("CurrentLoudness", upnpService.getStateVariable("Loudness"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            String channel =  (String) _args.get("Channel");
            BooleanHolder currentLoudness = new BooleanHolder();
            // Same three-argument model call as GetMute: instance, channel, then the out holder.
            model.getLoudness(LongHolder.toValue(instanceID), StringHolder.toValue(channel), currentLoudness);
            java.util.Dictionary _result = new java.util.Hashtable();
            _result.put("CurrentLoudness", currentLoudness.getObject());
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

    /**
     * Per-channel loudness setter; last action registered by the service constructor.
     */
    public static class SetLoudnessAction extends AbstractUPnPAction {

        public SetLoudnessAction(RenderingControl renderingControl, UPnPService upnpService, RenderingControlModel model) {
            super(upnpService, "SetLoudness", "");
            this.renderingControl = renderingControl;
            this.model = model;
            addInArg("InstanceID", upnpService.getStateVariable("A_ARG_TYPE_InstanceID"));
            addInArg("Channel", upnpService.getStateVariable("A_ARG_TYPE_Channel"));
            addInArg("DesiredLoudness", upnpService.getStateVariable("Loudness"));
        }

        public java.util.Dictionary invoke(java.util.Dictionary _args) throws Exception {
            Long instanceID =  (Long) _args.get("InstanceID");
            String channel =  (String) _args.get("Channel");
            // Cast to Boolean because Loudness is typed boolean; any other class fails the cast
            // before the model is called.
            Boolean desiredLoudness =  (Boolean) _args.get("DesiredLoudness");
            model.setLoudness(LongHolder.toValue(instanceID), StringHolder.toValue(channel), BooleanHolder.toValue(desiredLoudness));
            java.util.Dictionary _result = new java.util.Hashtable();
            // No output was added, so, as with every Set action, invoke returns null.
            return _result.isEmpty() ? null : _result;
        }

        public void start(BundleContext bundleContext) throws Exception {}

        public void stop(BundleContext bundleContext) throws Exception {}

        RenderingControlModel model;
        private final RenderingControl renderingControl;

    }

}
