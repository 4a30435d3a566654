/*
 * Reports the Ethernet link status as the constant "Up" through both the state variable and the
 * action.
 */
package fr.weltanor.adele.bundle.upnp.igd.impl;

import fr.weltanor.adele.bundle.upnp.igd.model.WANEthernetLinkConfigModel;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** The simulated Ethernet link is up. */
public class WANEthernetLinkConfigModelImpl implements WANEthernetLinkConfigModel {

    public String getEthernetLinkStatusStateVariableValue(){return "Up";}

    /**
     * Delegates to the state variable getter, so both report the same value.
     */
    public void getEthernetLinkStatus(StringHolder newEthernetLinkStatus){newEthernetLinkStatus.setValue(getEthernetLinkStatusStateVariableValue());}

}
