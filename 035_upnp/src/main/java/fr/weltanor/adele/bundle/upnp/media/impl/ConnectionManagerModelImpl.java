package fr.weltanor.adele.bundle.upnp.media.impl;

import fr.weltanor.adele.bundle.upnp.media.model.ConnectionManagerModel;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * No action here writes to its holders, and every state-variable getter returns null.
 */
public class ConnectionManagerModelImpl implements ConnectionManagerModel {
    @Override
    public void getProtocolInfo(StringHolder source, StringHolder sink) {
    }

    /**
     * The connectionID, aVTransportID and rcsID holders keep whatever values the caller put in
     * them.
     */
    @Override
    public void prepareForConnection(String remoteProtocolInfo, String peerConnectionManager, int peerConnectionID, String direction, IntegerHolder connectionID,
            IntegerHolder aVTransportID, IntegerHolder rcsID) {
    }

    @Override
    public void connectionComplete(int connectionID) {
    }

    @Override
    public void getCurrentConnectionIDs(StringHolder connectionIDs) {
    }

    @Override
    public void getCurrentConnectionInfo(int connectionID, IntegerHolder rcsID, IntegerHolder aVTransportID, StringHolder protocolInfo,
            StringHolder peerConnectionManager, IntegerHolder peerConnectionID, StringHolder direction, StringHolder status) {
    }

    /**
     * All three state-variable getters in this class return null, so code that publishes these
     * values must accept a missing value.
     */
    @Override
    public String getSourceProtocolInfoStateVariableValue() {
        return null;
    }

    @Override
    public String getSinkProtocolInfoStateVariableValue() {
        return null;
    }

    @Override
    public String getCurrentConnectionIDsStateVariableValue() {
        return null;
    }
}
