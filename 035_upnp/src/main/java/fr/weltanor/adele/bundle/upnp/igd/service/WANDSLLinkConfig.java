/*
 * Exposes a DSL link configuration model as a UPnP service, built from one constructor that fills
 * two inherited lookup maps: seven named state variables and ten named actions, each a nested
 * class holding the same model reference. A UPnP call reaches an action's invoke, which unpacks
 * the argument Dictionary, calls the model, and packs any results into a reply table. Set actions
 * hand the model a plain value, and get actions hand it empty holders that the model fills.
 * Actions take their argument types from the state variables, so those must be registered first.
 */
package fr.weltanor.adele.bundle.upnp.igd.service;

import fr.weltanor.adele.bundle.upnp.igd.model.WANDSLLinkConfigModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

import it.cnr.isti.niche.osgi.upnp.util.UPnPStateVariableDescriptor;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

/**
 * Nested classes are static and get this instance explicitly, so each one can be built inside the
 * constructor while this object is still being set up.
 */
public class WANDSLLinkConfig extends AbstractUPnPService {

/**
 * One model instance is shared by this service and by every nested variable and action, so all
 * reads and writes go to the same place.
 */
private WANDSLLinkConfigModel model;

/**
 * Passes this twice to each nested object, once as the typed owner and once as the generic
 * UPnPService that the base classes and argument lookups use.
 */
public WANDSLLinkConfig(UPnPDevice upnpDevice,String serviceId, String serviceType, String version,WANDSLLinkConfigModel model) {
   super(upnpDevice,serviceId, serviceType, version);
   this.model = model;

   // Keys are the UPnP variable names, spelled the same as each variable's NAME constant and as
   // the strings the action constructors look up.
   stateVariables = new HashMap();
   stateVariables.put("LinkType",new LinkTypeStateVariable(this,this,model));
   stateVariables.put("LinkStatus",new LinkStatusStateVariable(this,this,model));
   stateVariables.put("ModulationType",new ModulationTypeStateVariable(this,this,model));
   stateVariables.put("DestinationAddress",new DestinationAddressStateVariable(this,this,model));
   stateVariables.put("ATMEncapsulation",new ATMEncapsulationStateVariable(this,this,model));
   stateVariables.put("FCSPreserved",new FCSPreservedStateVariable(this,this,model));
   stateVariables.put("AutoConfig",new AutoConfigStateVariable(this,this,model));

   // Built after the state variables because each action constructor resolves its argument type by
   // calling getStateVariable on this service; for example, SetDSLLinkType asks for "LinkType".
   actions = new HashMap();
   actions.put("SetDSLLinkType",new SetDSLLinkTypeAction(this,this,model));
   actions.put("GetDSLLinkInfo",new GetDSLLinkInfoAction(this,this,model));
   actions.put("GetAutoConfig",new GetAutoConfigAction(this,this,model));
   actions.put("GetModulationType",new GetModulationTypeAction(this,this,model));
   actions.put("SetDestinationAddress",new SetDestinationAddressAction(this,this,model));
   actions.put("GetDestinationAddress",new GetDestinationAddressAction(this,this,model));
   actions.put("SetATMEncapsulation",new SetATMEncapsulationAction(this,this,model));
   actions.put("GetATMEncapsulation",new GetATMEncapsulationAction(this,this,model));
   actions.put("SetFCSPreserved",new SetFCSPreservedAction(this,this,model));
   actions.put("GetFCSPreserved",new GetFCSPreservedAction(this,this,model));
}

/**
 * String variable used as the type of NewLinkType, both as the input of SetDSLLinkType and as an
 * output of GetDSLLinkInfo.
 */
public static class LinkTypeStateVariable extends AbstractUPnPStateVariable {
   public static final String NAME ="LinkType";
   public static final String DATATYPE ="string";
   private WANDSLLinkConfigModel model;
   private final WANDSLLinkConfig owner;

   public LinkTypeStateVariable(WANDSLLinkConfig owner, UPnPService upnpService, WANDSLLinkConfigModel model){
      // Only LinkStatus and AutoConfig pass true as the first of the two trailing flags, and they
      // are also the only variables here that implement UPnPStateVariableDescriptor.
      super(upnpService,"LinkType","string",null,null,null,
      null,null,false,true);
      this.owner=owner;
      this.model=model;
    }

    /**
     * Lifecycle hooks do nothing here and in every nested class below, since each object only
     * keeps references to the model and owner.
     */
    public void start(BundleContext bc) throws Exception{}

    public void stop(BundleContext bc) throws Exception{}

    public Object getValue() {
    
    return null;

    }
}

/**
 * Variable whose value comes from the model, also returned as NewLinkStatus by GetDSLLinkInfo; it
 * has no setter action in this service.
 */
public static class LinkStatusStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
   public static final String NAME ="LinkStatus";
   public static final String DATATYPE ="string";
   private WANDSLLinkConfigModel model;
   private final WANDSLLinkConfig owner;

   public LinkStatusStateVariable(WANDSLLinkConfig owner, UPnPService upnpService, WANDSLLinkConfigModel model){
      super(upnpService,"LinkStatus","string",null,null,null,
      null,null,true,true);
      this.owner=owner;
      this.model=model;
    }

    public void start(BundleContext bc) throws Exception{}

    public void stop(BundleContext bc) throws Exception{}

    public Object getValue() {
    
    // Delegates each read to the model instead of storing a copy here, so the value follows
    // whatever the model currently reports.
    return model.getLinkStatusStateVariableValue();

    }
}

/**
 * String variable that types the single output of GetModulationType; no action in this service
 * writes it.
 */
public static class ModulationTypeStateVariable extends AbstractUPnPStateVariable {
   public static final String NAME ="ModulationType";
   public static final String DATATYPE ="string";
   private WANDSLLinkConfigModel model;
   private final WANDSLLinkConfig owner;

   public ModulationTypeStateVariable(WANDSLLinkConfig owner, UPnPService upnpService, WANDSLLinkConfigModel model){
      super(upnpService,"ModulationType","string",null,null,null,
      null,null,false,true);
      this.owner=owner;
      this.model=model;
    }

    public void start(BundleContext bc) throws Exception{}

    public void stop(BundleContext bc) throws Exception{}

    public Object getValue() {
    
    return null;

    }
}

/**
 * String variable that types NewDestinationAddress for both SetDestinationAddress and
 * GetDestinationAddress.
 */
public static class DestinationAddressStateVariable extends AbstractUPnPStateVariable {
   public static final String NAME ="DestinationAddress";
   public static final String DATATYPE ="string";
   private WANDSLLinkConfigModel model;
   private final WANDSLLinkConfig owner;

   public DestinationAddressStateVariable(WANDSLLinkConfig owner, UPnPService upnpService, WANDSLLinkConfigModel model){
      super(upnpService,"DestinationAddress","string",null,null,null,
      null,null,false,true);
      this.owner=owner;
      this.model=model;
    }

    public void start(BundleContext bc) throws Exception{}

    public void stop(BundleContext bc) throws Exception{}

    public Object getValue() {
    
    return null;

    }
}

/**
 * String variable that types NewATMEncapsulation for both SetATMEncapsulation and
 * GetATMEncapsulation.
 */
public static class ATMEncapsulationStateVariable extends AbstractUPnPStateVariable {
   public static final String NAME ="ATMEncapsulation";
   public static final String DATATYPE ="string";
   private WANDSLLinkConfigModel model;
   private final WANDSLLinkConfig owner;

   public ATMEncapsulationStateVariable(WANDSLLinkConfig owner, UPnPService upnpService, WANDSLLinkConfigModel model){
      super(upnpService,"ATMEncapsulation","string",null,null,null,
      null,null,false,true);
      this.owner=owner;
      this.model=model;
    }

    public void start(BundleContext bc) throws Exception{}

    public void stop(BundleContext bc) throws Exception{}

    public Object getValue() {
    
    return null;

    }
}

/**
 * Boolean variable, so the actions that use it exchange Boolean objects and BooleanHolder values
 * instead of strings.
 */
public static class FCSPreservedStateVariable extends AbstractUPnPStateVariable {
   public static final String NAME ="FCSPreserved";
   public static final String DATATYPE ="boolean";
   private WANDSLLinkConfigModel model;
   private final WANDSLLinkConfig owner;

   public FCSPreservedStateVariable(WANDSLLinkConfig owner, UPnPService upnpService, WANDSLLinkConfigModel model){
      super(upnpService,"FCSPreserved","boolean",null,null,null,
      null,null,false,true);
      this.owner=owner;
      this.model=model;
    }

    public void start(BundleContext bc) throws Exception{}

    public void stop(BundleContext bc) throws Exception{}

    public Object getValue() {
    
    return null;

    }
}

/**
 * Boolean variable whose value comes from the model; GetAutoConfig reads the same setting through
 * a separate model method that fills a holder.
 */
public static class AutoConfigStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
   public static final String NAME ="AutoConfig";
   public static final String DATATYPE ="boolean";
   private WANDSLLinkConfigModel model;
   private final WANDSLLinkConfig owner;

   public AutoConfigStateVariable(WANDSLLinkConfig owner, UPnPService upnpService, WANDSLLinkConfigModel model){
      super(upnpService,"AutoConfig","boolean",null,null,null,
      null,null,true,true);
      this.owner=owner;
      this.model=model;
    }

    public void start(BundleContext bc) throws Exception{}

    public void stop(BundleContext bc) throws Exception{}

    public Object getValue() {
    
    // Reads through a state-variable value method of the model, not through getAutoConfig, so the
    // two model methods must agree for the variable and the action to match.
    return model.getAutoConfigStateVariableValue();

    }
}

/**
 * Input-only action: it writes the link type into the model and sends back no values.
 */
public static class SetDSLLinkTypeAction extends AbstractUPnPAction {
   WANDSLLinkConfigModel model;
   private final WANDSLLinkConfig owner;

   public SetDSLLinkTypeAction(WANDSLLinkConfig owner, UPnPService upnpService, WANDSLLinkConfigModel model){
      super(upnpService,"SetDSLLinkType","");
      this.owner=owner;
      this.model=model;
      // The argument name registered here must equal the key read in invoke; if they differ,
      // args.get returns null for the expected key.
      addInArg("NewLinkType",upnpService.getStateVariable("LinkType"));
    }

    public Dictionary invoke(Dictionary args) throws Exception{
       // Dictionary.get returns null when the caller omits the argument, and the cast throws
       // ClassCastException if the value is not a String.
       String newLinkType = (String)args.get("NewLinkType");

      model.setDSLLinkType(StringHolder.toValue(newLinkType));
       Dictionary result = new Hashtable();
       // The result table is always empty for a set action, so this returns null; get actions
       // return their table because they always put at least one entry.
       return (result.isEmpty()?null:result);

    }

    public void start(BundleContext bc) throws Exception{}

    public void stop(BundleContext bc) throws Exception{}
}

/**
 * Output-only action that returns both link type and link status from a single model call.
 */
public static class GetDSLLinkInfoAction extends AbstractUPnPAction {
   WANDSLLinkConfigModel model;
   private final WANDSLLinkConfig owner;

   public GetDSLLinkInfoAction(WANDSLLinkConfig owner, UPnPService upnpService, WANDSLLinkConfigModel model){
      super(upnpService,"GetDSLLinkInfo","");
      this.owner=owner;
      this.model=model;
      addOutArg("NewLinkType",upnpService.getStateVariable("LinkType"));
      addOutArg("NewLinkStatus",upnpService.getStateVariable("LinkStatus"));
    }

    public Dictionary invoke(Dictionary args) throws Exception{
      // Holders act as output parameters: the model fills them during getDSLLinkInfo, and they are
      // read only after it returns.
      StringHolder newLinkType = new StringHolder();
      StringHolder newLinkStatus = new StringHolder();

      model.getDSLLinkInfo(newLinkType, newLinkStatus);
       Dictionary result = new Hashtable();
       // Hashtable rejects null values, so if the model leaves a holder unset and getObject
       // returns null, this put throws NullPointerException.
       result.put("NewLinkType",newLinkType.getObject());
       result.put("NewLinkStatus",newLinkStatus.getObject());
       return (result.isEmpty()?null:result);

    }

    public void start(BundleContext bc) throws Exception{}

    public void stop(BundleContext bc) throws Exception{}
}

/**
 * Output-only action returning the auto-configuration flag as a Boolean taken from a
 * BooleanHolder.
 */
public static class GetAutoConfigAction extends AbstractUPnPAction {
   WANDSLLinkConfigModel model;
   private final WANDSLLinkConfig owner;

   public GetAutoConfigAction(WANDSLLinkConfig owner, UPnPService upnpService, WANDSLLinkConfigModel model){
      super(upnpService,"GetAutoConfig","");
      this.owner=owner;
      this.model=model;
      addOutArg("NewAutoConfig",upnpService.getStateVariable("AutoConfig"));
    }

    public Dictionary invoke(Dictionary args) throws Exception{
      BooleanHolder newAutoConfig = new BooleanHolder();

      model.getAutoConfig(newAutoConfig);
       Dictionary result = new Hashtable();
       // Reply key NewAutoConfig matches the output argument registered in the constructor, which
       // ties it to the boolean AutoConfig variable.
       result.put("NewAutoConfig",newAutoConfig.getObject());
       return (result.isEmpty()?null:result);

    }

    public void start(BundleContext bc) throws Exception{}

    public void stop(BundleContext bc) throws Exception{}
}

/**
 * Output-only action reporting the modulation type through a StringHolder filled by the model.
 */
public static class GetModulationTypeAction extends AbstractUPnPAction {
   WANDSLLinkConfigModel model;
   private final WANDSLLinkConfig owner;

   public GetModulationTypeAction(WANDSLLinkConfig owner, UPnPService upnpService, WANDSLLinkConfigModel model){
      super(upnpService,"GetModulationType","");
      this.owner=owner;
      this.model=model;
      addOutArg("NewModulationType",upnpService.getStateVariable("ModulationType"));
    }

    public Dictionary invoke(Dictionary args) throws Exception{
      StringHolder newModulationType = new StringHolder();

      model.getModulationType(newModulationType);
       Dictionary result = new Hashtable();
       result.put("NewModulationType",newModulationType.getObject());
       return (result.isEmpty()?null:result);

    }

    public void start(BundleContext bc) throws Exception{}

    public void stop(BundleContext bc) throws Exception{}
}

/**
 * Input-only action that passes the new destination address to the model and returns null because
 * it has no outputs.
 */
public static class SetDestinationAddressAction extends AbstractUPnPAction {
   WANDSLLinkConfigModel model;
   private final WANDSLLinkConfig owner;

   public SetDestinationAddressAction(WANDSLLinkConfig owner, UPnPService upnpService, WANDSLLinkConfigModel model){
      super(upnpService,"SetDestinationAddress","");
      this.owner=owner;
      this.model=model;
      addInArg("NewDestinationAddress",upnpService.getStateVariable("DestinationAddress"));
    }

    public Dictionary invoke(Dictionary args) throws Exception{
       // A missing argument gives null here, and a value of another type makes the String cast
       // throw ClassCastException.
       String newDestinationAddress = (String)args.get("NewDestinationAddress");

      model.setDestinationAddress(StringHolder.toValue(newDestinationAddress));
       Dictionary result = new Hashtable();
       return (result.isEmpty()?null:result);

    }

    public void start(BundleContext bc) throws Exception{}

    public void stop(BundleContext bc) throws Exception{}
}

/**
 * Output-only action that reads the destination address from the model into a StringHolder.
 */
public static class GetDestinationAddressAction extends AbstractUPnPAction {
   WANDSLLinkConfigModel model;
   private final WANDSLLinkConfig owner;

   public GetDestinationAddressAction(WANDSLLinkConfig owner, UPnPService upnpService, WANDSLLinkConfigModel model){
      super(upnpService,"GetDestinationAddress","");
      this.owner=owner;
      this.model=model;
      addOutArg("NewDestinationAddress",upnpService.getStateVariable("DestinationAddress"));
    }

    public Dictionary invoke(Dictionary args) throws Exception{
      StringHolder newDestinationAddress = new StringHolder();

      model.getDestinationAddress(newDestinationAddress);
       Dictionary result = new Hashtable();
       result.put("NewDestinationAddress",newDestinationAddress.getObject());
       return (result.isEmpty()?null:result);

    }

    public void start(BundleContext bc) throws Exception{}

    public void stop(BundleContext bc) throws Exception{}
}

/**
 * Input-only action that hands the new ATM encapsulation string to the model.
 */
public static class SetATMEncapsulationAction extends AbstractUPnPAction {
   WANDSLLinkConfigModel model;
   private final WANDSLLinkConfig owner;

   public SetATMEncapsulationAction(WANDSLLinkConfig owner, UPnPService upnpService, WANDSLLinkConfigModel model){
      super(upnpService,"SetATMEncapsulation","");
      this.owner=owner;
      this.model=model;
      addInArg("NewATMEncapsulation",upnpService.getStateVariable("ATMEncapsulation"));
    }

    public Dictionary invoke(Dictionary args) throws Exception{
       String newATMEncapsulation = (String)args.get("NewATMEncapsulation");

      model.setATMEncapsulation(StringHolder.toValue(newATMEncapsulation));
       Dictionary result = new Hashtable();
       return (result.isEmpty()?null:result);

    }

    public void start(BundleContext bc) throws Exception{}

    public void stop(BundleContext bc) throws Exception{}
}

/**
 * Output-only action that returns the ATM encapsulation the model writes into a StringHolder.
 */
public static class GetATMEncapsulationAction extends AbstractUPnPAction {
   WANDSLLinkConfigModel model;
   private final WANDSLLinkConfig owner;

   public GetATMEncapsulationAction(WANDSLLinkConfig owner, UPnPService upnpService, WANDSLLinkConfigModel model){
      super(upnpService,"GetATMEncapsulation","");
      this.owner=owner;
      this.model=model;
      addOutArg("NewATMEncapsulation",upnpService.getStateVariable("ATMEncapsulation"));
    }

    public Dictionary invoke(Dictionary args) throws Exception{
      StringHolder newATMEncapsulation = new StringHolder();

      model.getATMEncapsulation(newATMEncapsulation);
       Dictionary result = new Hashtable();
       result.put("NewATMEncapsulation",newATMEncapsulation.getObject());
       return (result.isEmpty()?null:result);

    }

    public void start(BundleContext bc) throws Exception{}

    public void stop(BundleContext bc) throws Exception{}
}

/**
 * Input-only action for the boolean FCSPreserved setting.
 */
public static class SetFCSPreservedAction extends AbstractUPnPAction {
   WANDSLLinkConfigModel model;
   private final WANDSLLinkConfig owner;

   public SetFCSPreservedAction(WANDSLLinkConfig owner, UPnPService upnpService, WANDSLLinkConfigModel model){
      super(upnpService,"SetFCSPreserved","");
      this.owner=owner;
      this.model=model;
      addInArg("NewFCSPreserved",upnpService.getStateVariable("FCSPreserved"));
    }

    public Dictionary invoke(Dictionary args) throws Exception{
       // Boolean arguments are cast to Boolean, so a caller that sends the value as a String makes
       // this throw ClassCastException.
       Boolean newFCSPreserved = (Boolean)args.get("NewFCSPreserved");

      // Uses BooleanHolder.toValue, not StringHolder, to match the boolean data type of the
      // FCSPreserved variable.
      model.setFCSPreserved(BooleanHolder.toValue(newFCSPreserved));
       Dictionary result = new Hashtable();
       return (result.isEmpty()?null:result);

    }

    public void start(BundleContext bc) throws Exception{}

    public void stop(BundleContext bc) throws Exception{}
}

/**
 * Output-only action that returns the FCSPreserved setting as a Boolean taken from a
 * BooleanHolder.
 */
public static class GetFCSPreservedAction extends AbstractUPnPAction {
   WANDSLLinkConfigModel model;
   private final WANDSLLinkConfig owner;

   public GetFCSPreservedAction(WANDSLLinkConfig owner, UPnPService upnpService, WANDSLLinkConfigModel model){
      super(upnpService,"GetFCSPreserved","");
      this.owner=owner;
      this.model=model;
      addOutArg("NewFCSPreserved",upnpService.getStateVariable("FCSPreserved"));
    }

    public Dictionary invoke(Dictionary args) throws Exception{
      BooleanHolder newFCSPreserved = new BooleanHolder();

      model.getFCSPreserved(newFCSPreserved);
       Dictionary result = new Hashtable();
       result.put("NewFCSPreserved",newFCSPreserved.getObject());
       return (result.isEmpty()?null:result);

    }

    public void start(BundleContext bc) throws Exception{}

    public void stop(BundleContext bc) throws Exception{}
}



}
