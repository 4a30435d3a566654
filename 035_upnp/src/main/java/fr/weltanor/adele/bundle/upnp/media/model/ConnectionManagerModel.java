/*
 * Declares the ConnectionManager actions, whose out arguments return through holders the caller
 * passes in, and the three evented state variables as plain getters. The connection ids from
 * prepareForConnection are the keys connectionComplete and getCurrentConnectionInfo take.
 */
package fr.weltanor.adele.bundle.upnp.media.model;

import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

public interface ConnectionManagerModel {
    public void getProtocolInfo(StringHolder source, StringHolder sink);
    
    public void prepareForConnection(String remoteProtocolInfo, String peerConnectionManager,
    									int peerConnectionID, String direction, 
    									IntegerHolder connectionID, IntegerHolder aVTransportID,
    									IntegerHolder rcsID);
    
    public void connectionComplete(int connectionID);
    
    public void getCurrentConnectionIDs(StringHolder connectionIDs);
    
    public void getCurrentConnectionInfo(int connectionID, IntegerHolder rcsID, 
    									IntegerHolder aVTransportID, StringHolder protocolInfo,
    									StringHolder peerConnectionManager, IntegerHolder peerConnectionID,
    									StringHolder direction, StringHolder status);
    
    public String getSourceProtocolInfoStateVariableValue();
    
    public String getSinkProtocolInfoStateVariableValue();
    
    /**
     * Comma-separated ids; in ConnectionManagerModelImpl, the same text getCurrentConnectionIDs
     * puts in its holder.
     */
    public String getCurrentConnectionIDsStateVariableValue();
}
