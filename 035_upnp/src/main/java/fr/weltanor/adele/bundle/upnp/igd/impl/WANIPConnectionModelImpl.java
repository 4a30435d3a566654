/*
 * Models a WAN IP connection and its port mapping table in memory. The connection status moves
 * between Connected and Disconnected at once when requested, and connectedSince records when it
 * last became Connected so that the uptime and the external address can be derived from it. Port
 * mappings are arrays keyed by remote host, external port and protocol: adding replaces an
 * existing key, and the by-index and by-key reads share one lookup. Every method that touches
 * state is synchronized on the instance, and WANPPPConnectionModelImpl reuses all of it.
 */
package fr.weltanor.adele.bundle.upnp.igd.impl;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import fr.weltanor.adele.bundle.upnp.igd.model.WANIPConnectionModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * In-memory connection: Connected at first, with this machine's loopback address as external
 * address (no traffic leaves it); requests connect and terminate it at once. The port mapping
 * table is a list; an unknown index or entry fails with the UPnP error's name.
 */
public class WANIPConnectionModelImpl implements WANIPConnectionModel {

    /**
     * Protected so that WANPPPConnectionModelImpl can replace the list in its constructor.
     */
    protected String possibleConnectionTypes = "IP_Routed,IP_Bridged";

    private String connectionType = "IP_Routed";

    private String connectionStatus = "Connected";

    /**
     * Set at construction because the status starts as Connected, so uptime counts from object
     * creation.
     */
    private long connectedSince = System.currentTimeMillis();

    /**
     * Stored and returned only, starting at 0; no disconnect is ever scheduled from them.
     */
    private long autoDisconnectTime, idleDisconnectTime, warnDisconnectDelay;

    /** Each mapping: remote host, external port, protocol, internal port, internal client, enabled, description, lease duration. */
    private final List<Object[]> portMappings = new ArrayList<Object[]>();

    public synchronized String getPossibleConnectionTypesStateVariableValue(){return possibleConnectionTypes;}

    public synchronized String getConnectionStatusStateVariableValue(){return connectionStatus;}

    public synchronized String getExternalIPAddressStateVariableValue(){
        return "Connected".equals(connectionStatus) ? InetAddress.getLoopbackAddress().getHostAddress() : "";
    }

    public synchronized Integer getPortMappingNumberOfEntriesStateVariableValue(){return Integer.valueOf(portMappings.size());}

    public synchronized void setConnectionType(String newConnectionType){connectionType = newConnectionType;}

    public synchronized void getConnectionTypeInfo(StringHolder newConnectionType, StringHolder newPossibleConnectionTypes){
        newConnectionType.setValue(connectionType);
        newPossibleConnectionTypes.setValue(possibleConnectionTypes);
    }

    /**
     * connectedSince is reset only on a change from another status, so calling this repeatedly
     * while Connected does not restart the uptime.
     */
    public synchronized void requestConnection(){
        if (!"Connected".equals(connectionStatus)) {
            connectionStatus = "Connected";
            connectedSince = System.currentTimeMillis();
        }
    }

    /**
     * Both termination calls only change the status; getStatusInfo then reports an uptime of 0,
     * and connectedSince is set again on the next reconnect.
     */
    public synchronized void requestTermination(){connectionStatus = "Disconnected";}

    public synchronized void forceTermination(){connectionStatus = "Disconnected";}

    public synchronized void setAutoDisconnectTime(long newAutoDisconnectTime){autoDisconnectTime = newAutoDisconnectTime;}

    public synchronized void setIdleDisconnectTime(long newIdleDisconnectTime){idleDisconnectTime = newIdleDisconnectTime;}

    public synchronized void setWarnDisconnectDelay(long newWarnDisconnectDelay){warnDisconnectDelay = newWarnDisconnectDelay;}

    /** The uptime counts the seconds since the connection was made, 0 while disconnected. */
    public synchronized void getStatusInfo(StringHolder newConnectionStatus, StringHolder newLastConnectionError, LongHolder newUptime){
        newConnectionStatus.setValue(connectionStatus);
        newLastConnectionError.setValue("ERROR_NONE");
        // Milliseconds since the connection are divided by 1000 with integer division: a
        // connection made 90,500 ms ago reports 90 seconds.
        newUptime.setValue("Connected".equals(connectionStatus) ? (System.currentTimeMillis() - connectedSince) / 1000 : 0);
    }

    public synchronized void getAutoDisconnectTime(LongHolder newAutoDisconnectTime){newAutoDisconnectTime.setValue(autoDisconnectTime);}

    public synchronized void getIdleDisconnectTime(LongHolder newIdleDisconnectTime){newIdleDisconnectTime.setValue(idleDisconnectTime);}

    public synchronized void getWarnDisconnectDelay(LongHolder newWarnDisconnectDelay){newWarnDisconnectDelay.setValue(warnDisconnectDelay);}

    /**
     * Fixed answers: RSIP is unavailable and NAT is enabled.
     */
    public synchronized void getNATRSIPStatus(BooleanHolder newRSIPAvailable, BooleanHolder newNATEnabled){
        newRSIPAvailable.setValue(false);
        newNATEnabled.setValue(true);
    }

    /**
     * Valid indexes are 0..size-1 in insertion order. The three key fields are written here, and
     * the rest are filled by looking the key up again through getSpecificPortMappingEntry; Java
     * locks are reentrant, so that nested synchronized call works on the same monitor.
     */
    public synchronized void getGenericPortMappingEntry(int newPortMappingIndex, StringHolder newRemoteHost, IntegerHolder newExternalPort, StringHolder newProtocol, IntegerHolder newInternalPort, StringHolder newInternalClient, BooleanHolder newEnabled, StringHolder newPortMappingDescription, LongHolder newLeaseDuration){
        if (newPortMappingIndex < 0 || newPortMappingIndex >= portMappings.size()) {
            throw new IllegalArgumentException("SpecifiedArrayIndexInvalid");
        }
        Object[] mapping = portMappings.get(newPortMappingIndex);
        newRemoteHost.setValue((String) mapping[0]);
        newExternalPort.setValue(((Integer) mapping[1]).intValue());
        newProtocol.setValue((String) mapping[2]);
        getSpecificPortMappingEntry((String) mapping[0], ((Integer) mapping[1]).intValue(), (String) mapping[2], newInternalPort, newInternalClient, newEnabled, newPortMappingDescription, newLeaseDuration);
    }

    public synchronized void getSpecificPortMappingEntry(String newRemoteHost, int newExternalPort, String newProtocol, IntegerHolder newInternalPort, StringHolder newInternalClient, BooleanHolder newEnabled, StringHolder newPortMappingDescription, LongHolder newLeaseDuration){
        // An unknown key throws NoSuchEntryInArray before any holder is written; the array
        // positions follow the layout given on the list field.
        Object[] mapping = portMappings.get(indexOf(newRemoteHost, newExternalPort, newProtocol, true));
        newInternalPort.setValue(((Integer) mapping[3]).intValue());
        newInternalClient.setValue((String) mapping[4]);
        newEnabled.setValue(((Boolean) mapping[5]).booleanValue());
        newPortMappingDescription.setValue((String) mapping[6]);
        newLeaseDuration.setValue(((Long) mapping[7]).longValue());
    }

    /**
     * All three parts must match, so one external port can be mapped once per protocol and once
     * per remote host. With required false a miss returns -1 for addPortMapping.
     */
    private int indexOf(String remoteHost, int externalPort, String protocol, boolean required) {
        for (int i = 0; i < portMappings.size(); i++) {
            Object[] mapping = portMappings.get(i);
            if (mapping[0].equals(remoteHost) && ((Integer) mapping[1]).intValue() == externalPort && mapping[2].equals(protocol)) {
                return i;
            }
        }
        if (required) {
            throw new IllegalArgumentException("NoSuchEntryInArray");
        }
        return -1;
    }

    /** A mapping of the same remote host, external port and protocol is replaced. */
    public synchronized void addPortMapping(String newRemoteHost, int newExternalPort, String newProtocol, int newInternalPort, String newInternalClient, boolean newEnabled, String newPortMappingDescription, long newLeaseDuration){
        // Values are boxed in the documented order; the getters cast back to Integer, Boolean and
        // Long at the same positions.
        Object[] mapping = {newRemoteHost, Integer.valueOf(newExternalPort), newProtocol, Integer.valueOf(newInternalPort), newInternalClient,
                Boolean.valueOf(newEnabled), newPortMappingDescription, Long.valueOf(newLeaseDuration)};
        int i = indexOf(newRemoteHost, newExternalPort, newProtocol, false);
        if (i < 0) {
            portMappings.add(mapping);
        } else {
            // A replaced mapping keeps its position, so generic indexes of the other entries do
            // not change.
            portMappings.set(i, mapping);
        }
    }

    /**
     * The lookup throws for an unknown key before anything is removed; mappings after the removed
     * one move down one index.
     */
    public synchronized void deletePortMapping(String newRemoteHost, int newExternalPort, String newProtocol){
        portMappings.remove(indexOf(newRemoteHost, newExternalPort, newProtocol, true));
    }

    /**
     * Shares its rule with the state variable, so the address is empty while disconnected.
     */
    public synchronized void getExternalIPAddress(StringHolder newExternalIPAddress){newExternalIPAddress.setValue(getExternalIPAddressStateVariableValue());}

}
