/*
 * Exposes an Ethernet link model as a UPnP service with one state variable, EthernetLinkStatus,
 * and one action, GetEthernetLinkStatus, that reports it. The variable's getValue and the action's
 * invoke both read from the same model, the first through a state-variable value method and the
 * second by having the model fill a StringHolder that becomes the reply entry.
 */
package fr.weltanor.adele.bundle.upnp.igd.service;

import fr.weltanor.adele.bundle.upnp.igd.model.WANEthernetLinkConfigModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

import it.cnr.isti.niche.osgi.upnp.util.UPnPStateVariableDescriptor;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

public class WANEthernetLinkConfig extends AbstractUPnPService {

private WANEthernetLinkConfigModel model;

public WANEthernetLinkConfig(UPnPDevice upnpDevice,String serviceId, String serviceType, String version,WANEthernetLinkConfigModel model) {
   super(upnpDevice,serviceId, serviceType, version);
   this.model = model;

   // The variable is registered before the action because the action constructor looks up its
   // output type by this same name.
   stateVariables = new HashMap();
   stateVariables.put("EthernetLinkStatus",new EthernetLinkStatusStateVariable(this,this,model));

   actions = new HashMap();
   actions.put("GetEthernetLinkStatus",new GetEthernetLinkStatusAction(this,this,model));
}

/**
 * Variable read from the model, passing true as the first trailing flag in the same way as the
 * descriptor variables of the DSL service.
 */
public static class EthernetLinkStatusStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {
   public static final String NAME ="EthernetLinkStatus";
   public static final String DATATYPE ="string";
   private WANEthernetLinkConfigModel model;
   private final WANEthernetLinkConfig owner;

   public EthernetLinkStatusStateVariable(WANEthernetLinkConfig owner, UPnPService upnpService, WANEthernetLinkConfigModel model){
      super(upnpService,"EthernetLinkStatus","string",null,null,null,
      null,null,true,true);
      this.owner=owner;
      this.model=model;
    }

    public void start(BundleContext bc) throws Exception{}

    public void stop(BundleContext bc) throws Exception{}

    public Object getValue() {
    
    // Delegates each read to the model, so nothing is stored in this object.
    return model.getEthernetLinkStatusStateVariableValue();

    }
}

public static class GetEthernetLinkStatusAction extends AbstractUPnPAction {
   WANEthernetLinkConfigModel model;
   private final WANEthernetLinkConfig owner;

   public GetEthernetLinkStatusAction(WANEthernetLinkConfig owner, UPnPService upnpService, WANEthernetLinkConfigModel model){
      super(upnpService,"GetEthernetLinkStatus","");
      this.owner=owner;
      this.model=model;
      // The output name here must match the reply key set in invoke, NewEthernetLinkStatus, for
      // the reply to line up with the declared argument.
      addOutArg("NewEthernetLinkStatus",upnpService.getStateVariable("EthernetLinkStatus"));
    }

    public Dictionary invoke(Dictionary args) throws Exception{
      StringHolder newEthernetLinkStatus = new StringHolder();

      // The model fills the holder as an output parameter, and its contents are read only after
      // this call returns.
      model.getEthernetLinkStatus(newEthernetLinkStatus);
       Dictionary result = new Hashtable();
       result.put("NewEthernetLinkStatus",newEthernetLinkStatus.getObject());
       // The table always holds one entry here, so the null branch is not taken; if getObject
       // returned null, Hashtable.put would already have thrown NullPointerException.
       return (result.isEmpty()?null:result);

    }

    public void start(BundleContext bc) throws Exception{}

    public void stop(BundleContext bc) throws Exception{}
}



}
