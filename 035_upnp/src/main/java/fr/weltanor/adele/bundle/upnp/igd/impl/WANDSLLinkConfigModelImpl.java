package fr.weltanor.adele.bundle.upnp.igd.impl;

import fr.weltanor.adele.bundle.upnp.igd.model.WANDSLLinkConfigModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

public class WANDSLLinkConfigModelImpl implements WANDSLLinkConfigModel {

    public String getLinkStatusStateVariableValue(){return null;}

    public Boolean getAutoConfigStateVariableValue(){return null;}

    public void setDSLLinkType(String newLinkType){}

    public void getDSLLinkInfo(StringHolder newLinkType, StringHolder newLinkStatus){}

    public void getAutoConfig(BooleanHolder newAutoConfig){}

    public void getModulationType(StringHolder newModulationType){}

    public void setDestinationAddress(String newDestinationAddress){}

    public void getDestinationAddress(StringHolder newDestinationAddress){}

    public void setATMEncapsulation(String newATMEncapsulation){}

    public void getATMEncapsulation(StringHolder newATMEncapsulation){}

    public void setFCSPreserved(boolean newFCSPreserved){}

    public void getFCSPreserved(BooleanHolder newFCSPreserved){}

}
