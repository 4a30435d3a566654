package fr.weltanor.adele.bundle.upnp.igd.impl;

import fr.weltanor.adele.bundle.upnp.igd.model.WANEthernetLinkConfigModel;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

public class WANEthernetLinkConfigModelImpl implements WANEthernetLinkConfigModel {

    public String getEthernetLinkStatusStateVariableValue(){return null;}

    public void getEthernetLinkStatus(StringHolder newEthernetLinkStatus){}

}
