package fr.weltanor.adele.bundle.upnp.igd.impl;

import fr.weltanor.adele.bundle.upnp.igd.model.Layer3ForwardingModel;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

public class Layer3ForwardingModelImpl implements Layer3ForwardingModel {

    public String getDefaultConnectionServiceStateVariableValue(){return null;}

    public void setDefaultConnectionService(String newDefaultConnectionService){}

    public void getDefaultConnectionService(StringHolder newDefaultConnectionService){}

}
