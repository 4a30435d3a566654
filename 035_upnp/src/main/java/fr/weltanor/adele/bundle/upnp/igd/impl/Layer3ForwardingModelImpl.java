/*
 * Keeps the default connection service in memory as one string, which the state variable getter
 * returns and the action getter copies into a holder.
 */
package fr.weltanor.adele.bundle.upnp.igd.impl;

import fr.weltanor.adele.bundle.upnp.igd.model.Layer3ForwardingModel;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** In-memory default route: the WAN connection device's IP connection at first. */
public class Layer3ForwardingModelImpl implements Layer3ForwardingModel {

    /**
     * The device container and the service ID, joined by a comma; they are the same pair that
     * WANCommonInterfaceConfigModelImpl reports for its only active connection.
     */
    private String defaultConnectionService = "uuid:adele-wan-connection-device:WANConnectionDevice:1,urn:upnp-org:serviceId:WANIPConnection:1";

    public synchronized String getDefaultConnectionServiceStateVariableValue(){return defaultConnectionService;}

    public synchronized void setDefaultConnectionService(String newDefaultConnectionService){defaultConnectionService = newDefaultConnectionService;}

    public synchronized void getDefaultConnectionService(StringHolder newDefaultConnectionService){newDefaultConnectionService.setValue(defaultConnectionService);}

}
