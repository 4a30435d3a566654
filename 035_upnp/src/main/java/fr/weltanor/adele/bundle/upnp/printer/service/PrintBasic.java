/*
 * Publishes a printer's basic print service over UPnP by backing twenty-two state variables and
 * four actions with one shared PrintBasicModel. The constructor builds both maps, handing each
 * inner object this service twice (once as PrintBasic, once as UPnPService) plus the model. Each
 * action's invoke unpacks named arguments from a Dictionary and calls one model method, passing
 * fresh holder objects for the outputs. It then copies the holders' contents into a Hashtable
 * under the output names. Five variables read their current value from the model on each getValue;
 * the other seventeen return null. Variables are registered before actions because each action
 * constructor looks up its argument variables by name on the service.
 */
package fr.weltanor.adele.bundle.upnp.printer.service;

import fr.weltanor.adele.bundle.upnp.printer.model.PrintBasicModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

import it.cnr.isti.niche.osgi.upnp.util.UPnPStateVariableDescriptor;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

/**
 * The inherited stateVariables and actions maps are assigned in the constructor after super runs,
 * so any maps the superclass constructor set are replaced; afterwards the maps are only read
 * through lookups by name.
 */
public class  PrintBasic extends AbstractUPnPService {

 	
  /**
   * Every inner variable and action receives this same model reference from the constructor, so
   * they all read from and write to one model.
   */
  private PrintBasicModel model;

  /**
   * model is dereferenced without a check by the five model-backed getValue methods and by every
   * invoke, so a null model surfaces later as a NullPointerException rather than here.
   */
  public PrintBasic(UPnPDevice upnpDevice, String serviceId, String serviceType, String version, PrintBasicModel model) {
    super(upnpDevice, serviceId, serviceType, version);
    // The inner objects below receive the constructor parameter directly, not this field; both
    // refer to the same object.
    this.model = model;

    // DECLARATION of STATE VARIABLES
    this.stateVariables = new HashMap();
    // Each entry is keyed by the variable's own NAME constant, which is also the name it hands to
    // its superclass, so the key and the variable's name cannot drift apart; `this` is passed
    // twice, typed once as PrintBasic and once as UPnPService.
    this.stateVariables.put(PrinterNameStateVariable.NAME,new PrinterNameStateVariable (this, this, model));
    this.stateVariables.put(PrinterLocationStateVariable.NAME,new PrinterLocationStateVariable (this, this, model));
    this.stateVariables.put(DeviceIdStateVariable.NAME,new DeviceIdStateVariable (this, this, model));
    // PrinterState is the first of five variables built with the ninth superclass argument set to
    // true; the others are PrinterStateReasons, JobIdList, JobEndState and
    // JobMediaSheetsCompleted.
    this.stateVariables.put(PrinterStateStateVariable.NAME,new PrinterStateStateVariable (this, this, model));
    this.stateVariables.put(PrinterStateReasonsStateVariable.NAME,new PrinterStateReasonsStateVariable (this, this, model));
    this.stateVariables.put(XHTMLImageSupportedStateVariable.NAME,new XHTMLImageSupportedStateVariable (this, this, model));
    this.stateVariables.put(ColorSupportedStateVariable.NAME,new ColorSupportedStateVariable (this, this, model));
    this.stateVariables.put(JobIdListStateVariable.NAME,new JobIdListStateVariable (this, this, model));
    this.stateVariables.put(JobIdStateVariable.NAME,new JobIdStateVariable (this, this, model));
    this.stateVariables.put(JobEndStateStateVariable.NAME,new JobEndStateStateVariable (this, this, model));
    this.stateVariables.put(JobNameStateVariable.NAME,new JobNameStateVariable (this, this, model));
    this.stateVariables.put(JobOriginatingUserNameStateVariable.NAME,new JobOriginatingUserNameStateVariable (this, this, model));
    this.stateVariables.put(DocumentFormatStateVariable.NAME,new DocumentFormatStateVariable (this, this, model));
    this.stateVariables.put(CopiesStateVariable.NAME,new CopiesStateVariable (this, this, model));
    this.stateVariables.put(SidesStateVariable.NAME,new SidesStateVariable (this, this, model));
    this.stateVariables.put(NumberUpStateVariable.NAME,new NumberUpStateVariable (this, this, model));
    this.stateVariables.put(OrientationRequestedStateVariable.NAME,new OrientationRequestedStateVariable (this, this, model));
    this.stateVariables.put(MediaSizeStateVariable.NAME,new MediaSizeStateVariable (this, this, model));
    this.stateVariables.put(MediaTypeStateVariable.NAME,new MediaTypeStateVariable (this, this, model));
    this.stateVariables.put(PrintQualityStateVariable.NAME,new PrintQualityStateVariable (this, this, model));
    this.stateVariables.put(DataSinkStateVariable.NAME,new DataSinkStateVariable (this, this, model));
    // All twenty-two variables are in the map at this point, before any action is built; the
    // action constructors below resolve their arguments against these names.
    this.stateVariables.put(JobMediaSheetsCompletedStateVariable.NAME,new JobMediaSheetsCompletedStateVariable (this, this, model));

    // DECLARATION of ACTIONS
    this.actions = new HashMap();
    // Action keys are literal strings that repeat the name each action passes to its own
    // superclass; renaming one without the other leaves the map key and the action's name
    // disagreeing.
    this.actions.put("CreateJob",new CreateJobAction (this, this, model));
    this.actions.put("CancelJob",new CancelJobAction (this, this, model));
    // GetPrinterAttributes and GetJobAttributes are built after CreateJob and CancelJob, but none
    // of the four action constructors depends on another action, so their order here does not
    // matter.
    this.actions.put("GetPrinterAttributes",new GetPrinterAttributesAction (this, this, model));
    this.actions.put("GetJobAttributes",new GetJobAttributesAction (this, this, model));

  }

  /**
   * Variable with a constant value: getValue returns null and the ninth superclass flag is false;
   * no action in this service names PrinterName as an argument.
   */
  public static class PrinterNameStateVariable extends AbstractUPnPStateVariable {

    /**
     * Used both as the map key in the service constructor and as the name given to the superclass,
     * so this spelling is the variable's public identity.
     */
    public static final String NAME = "PrinterName";
    /**
     * A UPnP data-type token; across this service the tokens used are string, boolean, i4 and uri.
     */
    public static final String DATATYPE = "string";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    /**
     * At the only call site shown, printBasic and upnpService are the same PrintBasic instance.
     */
    public PrinterNameStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      // Positions four to eight are null and the last argument is true for all twenty-two
      // variables; only the ninth argument varies, false here as for every variable whose getValue
      // returns null.
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	/**
  	 * Empty lifecycle hook: this variable acquires nothing when started and releases nothing in
  	 * stop.
  	 */
  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	// The model is not consulted, so any reader of PrinterName gets null on every call.
    	return null;
    }

  }
  /**
   * Same shape as PrinterNameStateVariable: null value, ninth flag false, and no action uses it as
   * an argument.
   */
  public static class PrinterLocationStateVariable extends AbstractUPnPStateVariable {

    public static final String NAME = "PrinterLocation";
    public static final String DATATYPE = "string";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public PrinterLocationStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      // Identical superclass arguments to PrinterName apart from NAME; DATATYPE is also string.
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	// Constant null; the model passed in is not read for this value.
    	return null;
    }

  }
  /**
   * Another constant-null variable that no action refers to by name.
   */
  public static class DeviceIdStateVariable extends AbstractUPnPStateVariable {

    public static final String NAME = "DeviceId";
    public static final String DATATYPE = "string";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public DeviceIdStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      // Ninth argument false, consistent with a getValue that does not read the model.
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	// Returns null on every call regardless of the model's state.
    	return null;
    }

  }
  /**
   * Model-backed variable: it also implements UPnPStateVariableDescriptor, and getValue queries
   * the model on every call instead of caching a value.
   */
  public static class PrinterStateStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

    public static final String NAME = "PrinterState";
    public static final String DATATYPE = "string";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public PrinterStateStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      // Ninth argument true, as for each of the five variables that implement
      // UPnPStateVariableDescriptor and read the model.
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	/**
  	 * Nothing to set up; the value comes from the model on demand, so no listener or thread is
  	 * started here.
  	 */
  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	// Read fresh each call, so it reflects whatever the model holds now; the model is expected
    	// to give a value matching the string DATATYPE, the same type GetPrinterAttributes returns
    	// through a StringHolder.
    	return model.getPrinterStateStateVariableValue();
    }

  }
  /**
   * Model-backed descriptor variable, also returned as an output of GetPrinterAttributes.
   */
  public static class PrinterStateReasonsStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

    public static final String NAME = "PrinterStateReasons";
    public static final String DATATYPE = "string";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public PrinterStateReasonsStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      // Ninth flag true, matching its model-backed getValue below.
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	// Delegates straight to the model on every read; a null model throws NullPointerException
    	// here.
    	return model.getPrinterStateReasonsStateVariableValue();
    }

  }
  /**
   * Constant-null variable that no action uses as an argument.
   */
  public static class XHTMLImageSupportedStateVariable extends AbstractUPnPStateVariable {

    public static final String NAME = "XHTMLImageSupported";
    public static final String DATATYPE = "string";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public XHTMLImageSupportedStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      // Same superclass arguments as the other constant variables: ninth flag false, last flag
      // true.
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	return null;
    }

  }
  /**
   * The only variable typed boolean; its value is a constant null and no action refers to it.
   */
  public static class ColorSupportedStateVariable extends AbstractUPnPStateVariable {

    public static final String NAME = "ColorSupported";
    /**
     * boolean is the UPnP type token; any value supplied later would need to match it, though
     * getValue here supplies none.
     */
    public static final String DATATYPE = "boolean";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public ColorSupportedStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	// Returns null; the model is not asked whether colour is supported.
    	return null;
    }

  }
  /**
   * Model-backed descriptor variable; GetPrinterAttributes also returns it, through a
   * StringHolder, matching its string type.
   */
  public static class JobIdListStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

    public static final String NAME = "JobIdList";
    public static final String DATATYPE = "string";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public JobIdListStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      // Ninth argument true, as for the other model-backed variables.
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	// Queries the model on each read; the returned object is expected to fit the string
    	// DATATYPE.
    	return model.getJobIdListStateVariableValue();
    }

  }
  /**
   * JobId is the id shared across actions: CreateJob returns it, CancelJob and GetJobAttributes
   * take it as input, and GetPrinterAttributes returns it.
   */
  public static class JobIdStateVariable extends AbstractUPnPStateVariable {

    public static final String NAME = "JobId";
    /**
     * i4 is why every action reads or writes JobId as an Integer or through an IntegerHolder.
     */
    public static final String DATATYPE = "i4";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public JobIdStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	// Returns null even though the actions pass JobId values around; the variable only
    	// supplies the type for those arguments.
    	return null;
    }

  }
  /**
   * Model-backed descriptor variable that no action in this service names as an argument; it is
   * reachable only through getValue.
   */
  public static class JobEndStateStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

    public static final String NAME = "JobEndState";
    public static final String DATATYPE = "string";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public JobEndStateStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      // Ninth flag true, matching the model-backed getValue below.
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	// Fetched from the model on every call with no caching or null check on the model.
    	return model.getJobEndStateStateVariableValue();
    }

  }
  /**
   * Input to CreateJob and output of GetJobAttributes; its own getValue returns null.
   */
  public static class JobNameStateVariable extends AbstractUPnPStateVariable {

    public static final String NAME = "JobName";
    public static final String DATATYPE = "string";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public JobNameStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      // Ninth flag false; the name is still what both actions pass to getStateVariable.
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	return null;
    }

  }
  /**
   * Used by CreateJob as an input and by GetJobAttributes as an output, always as a String.
   */
  public static class JobOriginatingUserNameStateVariable extends AbstractUPnPStateVariable {

    public static final String NAME = "JobOriginatingUserName";
    public static final String DATATYPE = "string";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public JobOriginatingUserNameStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      // Same argument pattern as JobName: string type, ninth flag false.
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	return null;
    }

  }
  /**
   * Input-only argument of CreateJob; its value is read from the invoke Dictionary, not from this
   * variable.
   */
  public static class DocumentFormatStateVariable extends AbstractUPnPStateVariable {

    public static final String NAME = "DocumentFormat";
    public static final String DATATYPE = "string";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public DocumentFormatStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      // Ninth flag false like every variable that only types an action argument.
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	return null;
    }

  }
  /**
   * The only integer input of CreateJob; callers must supply an Integer, because invoke casts the
   * value directly.
   */
  public static class CopiesStateVariable extends AbstractUPnPStateVariable {

    public static final String NAME = "Copies";
    /**
     * i4 here is what requires CreateJob to read Copies with an Integer cast rather than a String
     * one.
     */
    public static final String DATATYPE = "i4";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public CopiesStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	return null;
    }

  }
  /**
   * CreateJob input read as a String; the variable holds no value of its own.
   */
  public static class SidesStateVariable extends AbstractUPnPStateVariable {

    public static final String NAME = "Sides";
    public static final String DATATYPE = "string";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public SidesStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	return null;
    }

  }
  /**
   * Declared string although CreateJob passes it alongside Copies; invoke accordingly casts
   * NumberUp to String, so a caller sending an Integer gets a ClassCastException.
   */
  public static class NumberUpStateVariable extends AbstractUPnPStateVariable {

    public static final String NAME = "NumberUp";
    /**
     * Kept as string; changing it to a numeric token would also require changing the String cast
     * and holder conversion in CreateJob.invoke.
     */
    public static final String DATATYPE = "string";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public NumberUpStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	return null;
    }

  }
  /**
   * CreateJob input read as a String; getValue returns null.
   */
  public static class OrientationRequestedStateVariable extends AbstractUPnPStateVariable {

    public static final String NAME = "OrientationRequested";
    public static final String DATATYPE = "string";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public OrientationRequestedStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	return null;
    }

  }
  /**
   * CreateJob input read as a String.
   */
  public static class MediaSizeStateVariable extends AbstractUPnPStateVariable {

    public static final String NAME = "MediaSize";
    public static final String DATATYPE = "string";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public MediaSizeStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	return null;
    }

  }
  /**
   * CreateJob input read as a String.
   */
  public static class MediaTypeStateVariable extends AbstractUPnPStateVariable {

    public static final String NAME = "MediaType";
    public static final String DATATYPE = "string";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public MediaTypeStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	return null;
    }

  }
  /**
   * Last of CreateJob's ten inputs, read as a String.
   */
  public static class PrintQualityStateVariable extends AbstractUPnPStateVariable {

    public static final String NAME = "PrintQuality";
    public static final String DATATYPE = "string";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public PrintQualityStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	return null;
    }

  }
  /**
   * Returned by CreateJob alongside JobId; its value comes back through a StringHolder even though
   * its type is uri.
   */
  public static class DataSinkStateVariable extends AbstractUPnPStateVariable {

    public static final String NAME = "DataSink";
    /**
     * uri is the declared UPnP type, while CreateJob.invoke builds the output with a StringHolder;
     * the model must fill that holder with something usable as this type.
     */
    public static final String DATATYPE = "uri";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public DataSinkStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, false, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	// Null on every read; the value reaches clients only as CreateJob's output.
    	return null;
    }

  }
  /**
   * Model-backed descriptor variable that GetJobAttributes also returns through an IntegerHolder.
   */
  public static class JobMediaSheetsCompletedStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

    public static final String NAME = "JobMediaSheetsCompleted";
    /**
     * i4 matches the IntegerHolder used for it in GetJobAttributes.
     */
    public static final String DATATYPE = "i4";

    private PrintBasicModel model;

    private final PrintBasic printBasic;

    public JobMediaSheetsCompletedStateVariable (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      // Ninth flag true, the fifth and last model-backed variable.
      super(upnpService, NAME, DATATYPE, null, null, null, null, null, true, true);
      this.printBasic = printBasic;
      this.model = model;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }

    /**
     * return current value of this variable
     */
    public Object getValue() {		
    	// Read from the model each call; the count here is whatever the model currently reports,
    	// not tied to any one JobId.
    	return model.getJobMediaSheetsCompletedStateVariableValue();
    }

  }

  /**
   * Ten inputs and two outputs; invoke passes the inputs to the model in the same order they are
   * declared in the constructor, followed by the two output holders.
   */
  public static class CreateJobAction extends AbstractUPnPAction {

    PrintBasicModel model;

    private final PrintBasic printBasic;

    public CreateJobAction (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      // The empty third superclass argument is passed the same way by all four actions.
      super(upnpService, "CreateJob", "");
      this.printBasic = printBasic;
      this.model = model;
      // in args
      addInArg("JobName", upnpService.getStateVariable("JobName"));
      addInArg("JobOriginatingUserName", upnpService.getStateVariable("JobOriginatingUserName"));
      addInArg("DocumentFormat", upnpService.getStateVariable("DocumentFormat"));
      // Copies is the only integer input; the other nine are string variables.
      addInArg("Copies", upnpService.getStateVariable("Copies"));
      addInArg("Sides", upnpService.getStateVariable("Sides"));
      addInArg("NumberUp", upnpService.getStateVariable("NumberUp"));
      addInArg("OrientationRequested", upnpService.getStateVariable("OrientationRequested"));
      addInArg("MediaSize", upnpService.getStateVariable("MediaSize"));
      addInArg("MediaType", upnpService.getStateVariable("MediaType"));
      addInArg("PrintQuality", upnpService.getStateVariable("PrintQuality"));
      // out args
      addOutArg("JobId", upnpService.getStateVariable("JobId"));
      addOutArg("DataSink", upnpService.getStateVariable("DataSink"));
    }

    /**
     * invoke methods
     */
    public Dictionary invoke(Dictionary _args) throws Exception {
      // get input arguments
      String jobName = (String)_args.get("JobName");
      // A key missing from _args yields null from the Dictionary; a value of the wrong type fails
      // the cast with ClassCastException before the model is reached.
      String jobOriginatingUserName = (String)_args.get("JobOriginatingUserName");
      String documentFormat = (String)_args.get("DocumentFormat");
      // Must arrive as an Integer object: a String such as "2" throws ClassCastException here.
      Integer copies = (Integer)_args.get("Copies");
      String sides = (String)_args.get("Sides");
      String numberUp = (String)_args.get("NumberUp");
      String orientationRequested = (String)_args.get("OrientationRequested");
      String mediaSize = (String)_args.get("MediaSize");
      String mediaType = (String)_args.get("MediaType");
      String printQuality = (String)_args.get("PrintQuality");
      // setup output arguments
      fr.weltanor.adele.util.upnp.holder.IntegerHolder jobId = new fr.weltanor.adele.util.upnp.holder.IntegerHolder();
      fr.weltanor.adele.util.upnp.holder.StringHolder dataSink = new fr.weltanor.adele.util.upnp.holder.StringHolder();
      // invoke model methods
      model.createJob(fr.weltanor.adele.util.upnp.holder.StringHolder.toValue(jobName), fr.weltanor.adele.util.upnp.holder.StringHolder.toValue(jobOriginatingUserName), fr.weltanor.adele.util.upnp.holder.StringHolder.toValue(documentFormat), fr.weltanor.adele.util.upnp.holder.IntegerHolder.toValue(copies), fr.weltanor.adele.util.upnp.holder.StringHolder.toValue(sides), fr.weltanor.adele.util.upnp.holder.StringHolder.toValue(numberUp), fr.weltanor.adele.util.upnp.holder.StringHolder.toValue(orientationRequested), fr.weltanor.adele.util.upnp.holder.StringHolder.toValue(mediaSize), fr.weltanor.adele.util.upnp.holder.StringHolder.toValue(mediaType), fr.weltanor.adele.util.upnp.holder.StringHolder.toValue(printQuality), jobId, dataSink);
      // create returned dictionary
      Dictionary _result = new Hashtable();
      // Hashtable rejects null values, so a holder the model left empty makes this put throw
      // NullPointerException instead of omitting the output.
      _result.put("JobId", jobId.getObject());
      _result.put("DataSink", dataSink.getObject());
      // After two successful puts the table holds two entries, so this call always returns the
      // table and never null.
      return (_result.isEmpty()) ? null : _result;
    }

  	/**
  	 * No resources to acquire; stop below is likewise empty.
  	 */
  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }
  }
  /**
   * One input and no outputs, so a client gets nothing back beyond success or an exception.
   */
  public static class CancelJobAction extends AbstractUPnPAction {

    PrintBasicModel model;

    private final PrintBasic printBasic;

    public CancelJobAction (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      // Name must equal the key CancelJob is stored under in the actions map.
      super(upnpService, "CancelJob", "");
      this.printBasic = printBasic;
      // The JobId input binds to the same i4 variable that CreateJob returns, so an id from
      // CreateJob can be passed straight back here.
      this.model = model;
      // in args
      addInArg("JobId", upnpService.getStateVariable("JobId"));
    }

    /**
     * invoke methods
     */
    public Dictionary invoke(Dictionary _args) throws Exception {
      // get input arguments
      Integer jobId = (Integer)_args.get("JobId");
      // invoke model methods
      model.cancelJob(fr.weltanor.adele.util.upnp.holder.IntegerHolder.toValue(jobId));
      // create returned dictionary
      Dictionary _result = new Hashtable();
      // Nothing is ever put into _result, so invoke always returns null after the model call; a
      // model exception propagates instead.
      return (_result.isEmpty()) ? null : _result;
    }

  	/**
  	 * Empty lifecycle hook; the action holds no resources.
  	 */
  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }
  }
  /**
   * Takes no input: _args is never read, so any Dictionary, including an empty one, is accepted.
   */
  public static class GetPrinterAttributesAction extends AbstractUPnPAction {

    PrintBasicModel model;

    private final PrintBasic printBasic;

    public GetPrinterAttributesAction (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      // Name must equal the literal key used when the constructor registers this action.
      super(upnpService, "GetPrinterAttributes", "");
      this.printBasic = printBasic;
      // Fields are set before the out-args are added; the lookups use upnpService, not these
      // fields.
      this.model = model;
      // out args
      addOutArg("PrinterState", upnpService.getStateVariable("PrinterState"));
      // The outputs mix three model-backed variables with JobId, whose own getValue returns null;
      // all four values come from the model call in invoke, not from the variables.
      addOutArg("PrinterStateReasons", upnpService.getStateVariable("PrinterStateReasons"));
      addOutArg("JobIdList", upnpService.getStateVariable("JobIdList"));
      addOutArg("JobId", upnpService.getStateVariable("JobId"));
    }

    /**
     * invoke methods
     */
    public Dictionary invoke(Dictionary _args) throws Exception {
      // setup output arguments
      fr.weltanor.adele.util.upnp.holder.StringHolder printerState = new fr.weltanor.adele.util.upnp.holder.StringHolder();
      // Three string holders and one integer holder, matching the string and i4 types of the four
      // outputs.
      fr.weltanor.adele.util.upnp.holder.StringHolder printerStateReasons = new fr.weltanor.adele.util.upnp.holder.StringHolder();
      fr.weltanor.adele.util.upnp.holder.StringHolder jobIdList = new fr.weltanor.adele.util.upnp.holder.StringHolder();
      fr.weltanor.adele.util.upnp.holder.IntegerHolder jobId = new fr.weltanor.adele.util.upnp.holder.IntegerHolder();
      // invoke model methods
      model.getPrinterAttributes(printerState, printerStateReasons, jobIdList, jobId);
      // create returned dictionary
      Dictionary _result = new Hashtable();
      // Keys match the out-arg names registered in the constructor; each put throws
      // NullPointerException if the model left that holder empty.
      _result.put("PrinterState", printerState.getObject());
      _result.put("PrinterStateReasons", printerStateReasons.getObject());
      _result.put("JobIdList", jobIdList.getObject());
      _result.put("JobId", jobId.getObject());
      // With four entries present the table is returned; null would come back only if no put had
      // run.
      return (_result.isEmpty()) ? null : _result;
    }

  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }
  }
  /**
   * Looks up one job: JobId in, the job's name, originating user name and sheet count out.
   */
  public static class GetJobAttributesAction extends AbstractUPnPAction {

    PrintBasicModel model;

    private final PrintBasic printBasic;

    public GetJobAttributesAction (PrintBasic printBasic, UPnPService upnpService, PrintBasicModel model) {
      // Name must equal the literal key this action has in the actions map.
      super(upnpService, "GetJobAttributes", "");
      this.printBasic = printBasic;
      // The model reference is the same one shared by every variable and action of this service.
      this.model = model;
      // in args
      addInArg("JobId", upnpService.getStateVariable("JobId"));
      // out args
      addOutArg("JobName", upnpService.getStateVariable("JobName"));
      // Outputs are string, string and i4, matching the two StringHolders and one IntegerHolder
      // built in invoke.
      addOutArg("JobOriginatingUserName", upnpService.getStateVariable("JobOriginatingUserName"));
      // Also readable through its model-backed state variable, but here the value comes from
      // getJobAttributes for the given JobId.
      addOutArg("JobMediaSheetsCompleted", upnpService.getStateVariable("JobMediaSheetsCompleted"));
    }

    /**
     * invoke methods
     */
    public Dictionary invoke(Dictionary _args) throws Exception {
      // get input arguments
      Integer jobId = (Integer)_args.get("JobId");
      // setup output arguments
      fr.weltanor.adele.util.upnp.holder.StringHolder jobName = new fr.weltanor.adele.util.upnp.holder.StringHolder();
      // Fresh per call, so a lookup for one job never returns another job's leftover values.
      fr.weltanor.adele.util.upnp.holder.StringHolder jobOriginatingUserName = new fr.weltanor.adele.util.upnp.holder.StringHolder();
      // Integer output for the i4 sheet count; the model sets it during getJobAttributes.
      fr.weltanor.adele.util.upnp.holder.IntegerHolder jobMediaSheetsCompleted = new fr.weltanor.adele.util.upnp.holder.IntegerHolder();
      // invoke model methods
      model.getJobAttributes(fr.weltanor.adele.util.upnp.holder.IntegerHolder.toValue(jobId), jobName, jobOriginatingUserName, jobMediaSheetsCompleted);
      // create returned dictionary
      Dictionary _result = new Hashtable();
      // Hashtable rejects null, so put throws NullPointerException if the model did not fill this
      // holder, for example for an unknown JobId that leaves it untouched.
      _result.put("JobName", jobName.getObject());
      _result.put("JobOriginatingUserName", jobOriginatingUserName.getObject());
      _result.put("JobMediaSheetsCompleted", jobMediaSheetsCompleted.getObject());
      // Three entries after the puts, so the table is returned to the caller.
      return (_result.isEmpty()) ? null : _result;
    }

  	/**
  	 * Empty lifecycle hook, like every start and stop in this service.
  	 */
  	public void start(BundleContext bundleContext) throws Exception {
  	}
  
    /**
     * clean up method
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }
  }

}
