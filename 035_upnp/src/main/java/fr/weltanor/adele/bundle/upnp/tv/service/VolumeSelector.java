/*
 * Exposes a volume-and-mute control as a UPnP service whose state variables and actions all
 * delegate to one shared VolumeSelectorModel. The constructor builds two state variables (VolumeDB
 * typed int, Mute typed boolean) and six actions, and registers each in the inherited maps under
 * its name. Set actions read one input argument from the invocation dictionary and pass it to the
 * model. Get, increment and decrement actions let the model fill a holder, then return the
 * holder's value under the action's output argument name. The state variables keep no value of
 * their own and ask the model on every read.
 */
package fr.weltanor.adele.bundle.upnp.tv.service;

import fr.weltanor.adele.bundle.upnp.tv.model.VolumeSelectorModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;

import it.cnr.isti.niche.osgi.upnp.util.UPnPStateVariableDescriptor;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

public class VolumeSelector extends AbstractUPnPService {

	/**
	 * The same instance is handed to every nested variable and action, so they all read and change
	 * one shared state.
	 */
	private VolumeSelectorModel model;

	
	/* Constructor */	
	public VolumeSelector(final UPnPDevice upnpDevice, String id,String type ,String ver , VolumeSelectorModel model) {
		super(upnpDevice,id,type,ver);
		this.model = model;
		// A fresh map replaces whatever the inherited field held before the two variables are
		// registered.
		this.stateVariables = new HashMap<>();
		
		// The variables are registered before any action is built, because each action constructor
		// calls getStateVariable on this service to type its argument.
		this.stateVariables.put(VolumeDBStateVariable.NAME, new VolumeDBStateVariable(this,this,model));
		this.stateVariables.put(MuteStateVariable.NAME, new MuteStateVariable(this,this,model));
		
		this.actions = new HashMap<>();
		// Each key repeats the action name given to that action's super constructor, so a lookup
		// by name and the action's own name agree.
		this.actions.put("SetVolumeDB", new SetVolumeDBAction(this,this,model));
		this.actions.put("SetMute", new SetMuteAction(this,this,model));
		this.actions.put("GetVolumeDB", new GetVolumeDBAction(this,this,model));
		this.actions.put("GetMute", new GetMuteAction(this,this,model));
		this.actions.put("IncrementVolumeDB", new IncrementVolumeDBAction(this,this,model));
		this.actions.put("DecrementVolumeDB", new DecrementVolumeDBAction(this,this,model));
	}



/**
 * Publishes the volume level as an int-typed state variable; the value is not stored here but
 * fetched from the model.
 */
public static class VolumeDBStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor{
    
    public static final String NAME = "VolumeDB";
    
    public static final String DATATYPE = "int";
    
    // Var pour lien vers le modele metier.
    private VolumeSelectorModel model;
    
	private final VolumeSelector volumeSelector;
    
    /**
     * Constructor
     */
    public VolumeDBStateVariable(final VolumeSelector volumeSelector,UPnPService upnpService,VolumeSelectorModel model2) {
    	super(upnpService, NAME, DATATYPE, null,null,null,null,null, true, true);
	    	this.volumeSelector = volumeSelector;
	    	this.model = model2;
    }
    
    public void start(BundleContext bundleContext) throws Exception {
    }
    
    public void stop(BundleContext bundleContext) throws Exception {
    }
    
    /**
     * The model is read on each call, so a change made through SetVolumeDB or the increment and
     * decrement actions shows up on the next read.
     */
    public Object getValue() {
    	return model.getVolumeDBStateVariableValue();
    }
    
    
}

/**
 * Publishes the mute flag as a boolean-typed state variable, read live from the model like
 * VolumeDBStateVariable.
 */
public static class MuteStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor{
    
    public static final String NAME = "Mute";
    
    public static final String DATATYPE = "boolean";
    
    // Var pour lien vers le modele metier.
    private VolumeSelectorModel model;
    
    
	private final VolumeSelector volumeSelector;
    
    /**
     * Constructor
     */
    public MuteStateVariable(final VolumeSelector volumeSelector,UPnPService upnpService, VolumeSelectorModel model2) {
    	super(upnpService, NAME, DATATYPE, null,null,null,null,null, true, true);
	    	this.volumeSelector = volumeSelector;
	    	this.model = model2;
    }
    
    public void start(BundleContext bundleContext) throws Exception {
    }
    
    public void stop(BundleContext bundleContext) throws Exception {
    }
    
    public Object getValue() {
    	return model.getMuteStateVariableValue();
    }
    
    
}


/**
 * [UPnP Action] SetVolumeDB
 */
public static class SetVolumeDBAction extends AbstractUPnPAction {
    
    VolumeSelectorModel model;
    private final VolumeSelector volumeSelector;
    
    /**
     * Constructor
     */
    public SetVolumeDBAction(final VolumeSelector volumeSelector,UPnPService upnpService, VolumeSelectorModel model2) {
    	super(upnpService, "SetVolumeDB","");
    		this.volumeSelector = volumeSelector;
    		this.model = model2;
    	   // This argument name must match the key read in invoke, and its type is taken from the
    	   // VolumeDB variable registered earlier.
    	   this.addInArg("newVolumeDBValue", upnpService.getStateVariable("VolumeDB"));
    }
    
    /**
     * A value under newVolumeDBValue that is not an Integer fails the cast with a
     * ClassCastException before the model is touched.
     */
    public Dictionary invoke(Dictionary _args) throws Exception {
        // Get the input arguments
        Integer newVolumeDBValue = (Integer) _args.get("newVolumeDBValue");

        // Invoke the method
        model.setVolumeDB(IntegerHolder.toValue(newVolumeDBValue));

        // Send the output data
        Dictionary _result = new Hashtable();
        // Nothing is ever put into _result, so this action always returns null and has no output
        // arguments.
        return (_result.isEmpty() ? null : _result);
    }
    
    public void start(BundleContext bundleContext) throws Exception {
    }
    
    public void stop(BundleContext bundleContext) throws Exception {
    }
    
}

/**
 * [UPnP Action] SetMute
 */
public static class SetMuteAction extends AbstractUPnPAction {
    
    VolumeSelectorModel model;
    
    private final VolumeSelector volumeSelector;
    
    
    /**
     * Constructor
     */
    public SetMuteAction(final VolumeSelector volumeSelector,UPnPService upnpService,VolumeSelectorModel model2) {
    	super(upnpService,"SetMute","");
	    	this.volumeSelector = volumeSelector;
	    	this.model = model2;
	    	 // "NewMute" differs in case from the other argument names, and dictionary keys are
	    	 // case-sensitive, so invoke must read this exact spelling.
	    	 this.addInArg("NewMute", upnpService.getStateVariable("Mute"));
    	
    }
    
    /**
     * A value under NewMute that is not a Boolean fails the cast with a ClassCastException.
     */
    public Dictionary invoke(Dictionary _args) throws Exception {
        // Get the input arguments
        Boolean newMute = (Boolean) _args.get("NewMute");

        // Invoke the method
        model.setMute(BooleanHolder.toValue(newMute));

        // Send the output data
        Dictionary _result = new Hashtable();
        // As with SetVolumeDB, _result stays empty, so null is always returned.
        return (_result.isEmpty() ? null : _result);
    }
    
    public void start(BundleContext bundleContext) throws Exception {
    }
    
    public void stop(BundleContext bundleContext) throws Exception {
    }
    
}

/**
 * [UPnP Action] GetVolumeDB
 */
public static class GetVolumeDBAction extends AbstractUPnPAction {
    
    VolumeSelectorModel model;

	private final VolumeSelector volumeSelector;
    
    /**
     * Constructor
     */
    public GetVolumeDBAction(final VolumeSelector volumeSelector,UPnPService upnpService,VolumeSelectorModel model2) {
    	super(upnpService, "GetVolumeDB","");
    
	    	this.volumeSelector = volumeSelector;
	    	this.model = model2;
	    	// The output argument shares the VolumeDB variable's type, and its name is the key
	    	// invoke writes into the result.
	    	this.addOutArg("RetVolumeDBValue", upnpService.getStateVariable("VolumeDB"));
    }
    
    /**
     * The incoming arguments are ignored; the model writes the current level into the holder
     * passed to it.
     */
    public Dictionary invoke(Dictionary _args) throws Exception {
        // Declare the output arguments
        IntegerHolder retVolumeDBValue = new IntegerHolder();

        // Invoke the method
        model.getVolumeDB(retVolumeDBValue);

        // Send the output data
        Dictionary _result = new Hashtable();
        // Set the output arguments
        _result.put("RetVolumeDBValue", retVolumeDBValue.getObject());
        // Hashtable rejects null values with a NullPointerException, so this put throws if the
        // holder still holds null; when it succeeds the table has one entry and is returned rather
        // than null.
        return (_result.isEmpty() ? null : _result);
    }
    
    public void start(BundleContext bundleContext) throws Exception {
    }
    
    public void stop(BundleContext bundleContext) throws Exception {
    }
    
}

/**
 * [UPnP Action] GetMute
 */
public static class GetMuteAction extends AbstractUPnPAction {
    
    VolumeSelectorModel model;
    
    private final VolumeSelector volumeSelector;
    
    /**
     * Constructor
     */
    public GetMuteAction(final VolumeSelector volumeSelector,UPnPService upnpService,VolumeSelectorModel model2) {
    	super(upnpService,"GetMute","");
	    	this.volumeSelector = volumeSelector;
	    	this.model = model2;
	    	// CurrentMute is typed by the Mute variable and is the key invoke fills.
	    	this.addOutArg("CurrentMute", upnpService.getStateVariable("Mute"));
    }
    
    /**
     * Works like GetVolumeDB: the model fills a BooleanHolder, and its value is returned under
     * CurrentMute.
     */
    public Dictionary invoke(Dictionary _args) throws Exception {
        // Declare the output arguments
        BooleanHolder currentMute = new BooleanHolder();

        // Invoke the method
        model.getMute(currentMute);

        // Send the output data
        Dictionary _result = new Hashtable();
        // Set the output arguments
        _result.put("CurrentMute", currentMute.getObject());
        // A null from getObject makes the Hashtable put throw; otherwise the one-entry table is
        // returned.
        return (_result.isEmpty() ? null : _result);
    }
    
    public void start(BundleContext bundleContext) throws Exception {
    }
    
    public void stop(BundleContext bundleContext) throws Exception {
    }
    
}

/**
 * [UPnP Action] IncrementVolumeDB
 */
public static class IncrementVolumeDBAction extends AbstractUPnPAction{
    
    VolumeSelectorModel model;
    
    private final VolumeSelector volumeSelector;
    
    /**
     * Constructor
     */
    public IncrementVolumeDBAction(final VolumeSelector volumeSelector,UPnPService upnpService,VolumeSelectorModel model2) {
    	super(upnpService,"IncrementVolumeDB","");
	    	this.volumeSelector = volumeSelector;
	    	this.model = model2;
	    	// Uses the same output name and type as GetVolumeDB, so callers read the result under
	    	// RetVolumeDBValue either way.
	    	this.addOutArg("RetVolumeDBValue", upnpService.getStateVariable("VolumeDB"));
    }
    
    /**
     * Takes no inputs; the model changes the level and writes the value to report into the holder.
     */
    public Dictionary invoke(Dictionary _args) throws Exception {
        // Declare the output arguments
        IntegerHolder retVolumeDBValue = new IntegerHolder();

        // Invoke the method
        model.incrementVolumeDB(retVolumeDBValue);

        // Send the output data
        Dictionary _result = new Hashtable();
        // Set the output arguments
        _result.put("RetVolumeDBValue", retVolumeDBValue.getObject());
        // The table holds one entry whenever put succeeds, so the table, not null, is returned.
        return (_result.isEmpty() ? null : _result);
    }
    
    public void start(BundleContext bundleContext) throws Exception {
    }
    
    public void stop(BundleContext bundleContext) throws Exception {
    }
    
}

/**
 * [UPnP Action] DecrementVolumeDB
 */
public static class DecrementVolumeDBAction extends AbstractUPnPAction {
    
    VolumeSelectorModel model;
    
	private final VolumeSelector volumeSelector;
    
    /**
     * Constructor
     */
    public DecrementVolumeDBAction(final VolumeSelector volumeSelector,UPnPService upnpService,VolumeSelectorModel model2) {
    	super(upnpService,"DecrementVolumeDB","");
	    	this.volumeSelector = volumeSelector;
	    	this.model = model2;
	    	// Declared like the increment action, with RetVolumeDBValue as its only argument.
	    	this.addOutArg("RetVolumeDBValue", upnpService.getStateVariable("VolumeDB"));
    }
    
    /**
     * Mirrors the increment action, but asks the model to lower the level before the holder is
     * read.
     */
    public Dictionary invoke(Dictionary _args) throws Exception {
        // Declare the output arguments
        IntegerHolder retVolumeDBValue = new IntegerHolder();

        // Invoke the method
        model.decrementVolumeDB(retVolumeDBValue);

        // Send the output data
        Dictionary _result = new Hashtable();
        // Set the output arguments
        _result.put("RetVolumeDBValue", retVolumeDBValue.getObject());
        // A null holder value makes the put throw; otherwise the one-entry table is returned.
        return (_result.isEmpty() ? null : _result);
    }
    
    public void start(BundleContext bundleContext) throws Exception {
    }
    
    public void stop(BundleContext bundleContext) throws Exception {
    }
    
}
	
	
}
