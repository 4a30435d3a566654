/*
 * Keeps the DSL link settings that have setters (link type, destination address, ATM
 * encapsulation, FCS flag) in synchronized fields. Link status, auto-config and modulation are
 * constants returned without locking.
 */
package fr.weltanor.adele.bundle.upnp.igd.impl;

import fr.weltanor.adele.bundle.upnp.igd.model.WANDSLLinkConfigModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** In-memory DSL link settings; the simulated link is Up and auto-configured. */
public class WANDSLLinkConfigModelImpl implements WANDSLLinkConfigModel {

    /**
     * Defaults that apply until the setters run; the values are stored without checks.
     */
    private String linkType = "IP_Routed", destinationAddress = "", atmEncapsulation = "LLC";

    /**
     * Starts false, the Java default.
     */
    private boolean fcsPreserved;

    public String getLinkStatusStateVariableValue(){return "Up";}

    /**
     * getAutoConfig writes the same constant true, so the state variable and the action agree.
     */
    public Boolean getAutoConfigStateVariableValue(){return Boolean.TRUE;}

    public synchronized void setDSLLinkType(String newLinkType){linkType = newLinkType;}

    /**
     * Pairs the stored link type with the constant status from the state variable getter.
     */
    public synchronized void getDSLLinkInfo(StringHolder newLinkType, StringHolder newLinkStatus){
        newLinkType.setValue(linkType);
        newLinkStatus.setValue(getLinkStatusStateVariableValue());
    }

    public void getAutoConfig(BooleanHolder newAutoConfig){newAutoConfig.setValue(true);}

    public void getModulationType(StringHolder newModulationType){newModulationType.setValue("ADSL_G.dmt");}

    public synchronized void setDestinationAddress(String newDestinationAddress){destinationAddress = newDestinationAddress;}

    public synchronized void getDestinationAddress(StringHolder newDestinationAddress){newDestinationAddress.setValue(destinationAddress);}

    public synchronized void setATMEncapsulation(String newATMEncapsulation){atmEncapsulation = newATMEncapsulation;}

    public synchronized void getATMEncapsulation(StringHolder newATMEncapsulation){newATMEncapsulation.setValue(atmEncapsulation);}

    public synchronized void setFCSPreserved(boolean newFCSPreserved){fcsPreserved = newFCSPreserved;}

    public synchronized void getFCSPreserved(BooleanHolder newFCSPreserved){newFCSPreserved.setValue(fcsPreserved);}

}
