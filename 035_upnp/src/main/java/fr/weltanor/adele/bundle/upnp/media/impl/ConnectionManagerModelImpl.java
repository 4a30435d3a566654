/*
 * Keeps a table of connections keyed by id, all bound to transport and rendering instance 0, and
 * answers the ConnectionManager actions from it under the object's lock. prepareForConnection adds
 * an entry with the next id, and connectionComplete removes one. The current ID list is rebuilt
 * from the table's keys on each request.
 */
package fr.weltanor.adele.bundle.upnp.media.impl;

import java.util.Map;
import java.util.TreeMap;

import fr.weltanor.adele.bundle.upnp.media.model.ConnectionManagerModel;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * In-memory connections: connection 0 (the default one, on the transport and rendering instance 0)
 * at first; PrepareForConnection adds one, ConnectionComplete removes it, and an unknown id fails
 * with InvalidConnectionReference. The device sends and receives HTTP GET streams of any type.
 */
public class ConnectionManagerModelImpl implements ConnectionManagerModel {

    /**
     * One value serves as both source and sink protocol info, for the action and for the two state
     * variables.
     */
    private static final String PROTOCOL_INFO = "http-get:*:*:*";

    /** Each connection: protocol info, peer connection manager, peer connection id, direction. */
    private final Map<Integer, Object[]> connections = new TreeMap<Integer, Object[]>();

    /**
     * Starts at 1 because 0 is the default connection; ids are never given again, even after
     * connectionComplete removes one.
     */
    private int nextID = 1;

    public ConnectionManagerModelImpl() {
        // The default connection has no peer, peer id -1 and direction Input.
        connections.put(Integer.valueOf(0), new Object[] {"", "", Integer.valueOf(-1), "Input"});
    }

    @Override
    public void getProtocolInfo(StringHolder source, StringHolder sink) {
        source.setValue(PROTOCOL_INFO);
        sink.setValue(PROTOCOL_INFO);
    }

    /**
     * The new connection uses the transport and rendering instance 0, which is the only one.
     */
    @Override
    public synchronized void prepareForConnection(String remoteProtocolInfo, String peerConnectionManager, int peerConnectionID, String direction, IntegerHolder connectionID,
            IntegerHolder aVTransportID, IntegerHolder rcsID) {
        // The id is taken and the counter advanced under the lock, so two calls never share an id.
        int id = nextID++;
        connections.put(Integer.valueOf(id), new Object[] {remoteProtocolInfo, peerConnectionManager, Integer.valueOf(peerConnectionID), direction});
        connectionID.setValue(id);
        aVTransportID.setValue(0);
        rcsID.setValue(0);
    }

    @Override
    public synchronized void connectionComplete(int connectionID) {
        // Connection 0 is refused before removal is tried, so the default connection stays in the
        // table.
        if (connectionID == 0 || connections.remove(Integer.valueOf(connectionID)) == null) {
            throw new IllegalArgumentException("InvalidConnectionReference");
        }
    }

    @Override
    public void getCurrentConnectionIDs(StringHolder connectionIDs) {
        // Not synchronized itself; the lock is taken in the method it calls.
        connectionIDs.setValue(getCurrentConnectionIDsStateVariableValue());
    }

    @Override
    public synchronized void getCurrentConnectionInfo(int connectionID, IntegerHolder rcsID, IntegerHolder aVTransportID, StringHolder protocolInfo,
            StringHolder peerConnectionManager, IntegerHolder peerConnectionID, StringHolder direction, StringHolder status) {
        Object[] connection = connections.get(Integer.valueOf(connectionID));
        if (connection == null) {
            throw new IllegalArgumentException("InvalidConnectionReference");
        }
        rcsID.setValue(0);
        aVTransportID.setValue(0);
        protocolInfo.setValue((String) connection[0]);
        peerConnectionManager.setValue((String) connection[1]);
        peerConnectionID.setValue(((Integer) connection[2]).intValue());
        direction.setValue((String) connection[3]);
        status.setValue("OK");
    }

    @Override
    public String getSourceProtocolInfoStateVariableValue() {
        return PROTOCOL_INFO;
    }

    @Override
    public String getSinkProtocolInfoStateVariableValue() {
        return PROTOCOL_INFO;
    }

    @Override
    public synchronized String getCurrentConnectionIDsStateVariableValue() {
        StringBuffer ids = new StringBuffer();
        // The TreeMap yields keys in ascending order. Example: with 0, 1 and 3 open the value is
        // "0,1,3"; with only the default, "0".
        for (Integer id : connections.keySet()) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        return ids.toString();
    }
}
