/*
 * Reports the WAN interface. The only stored state is the enabled-for-Internet flag, which is
 * synchronized; everything else is a constant. The link status, the active-connection count and
 * the single active connection at index 0 are fixed, and the four traffic counters are always 0.
 */
package fr.weltanor.adele.bundle.upnp.igd.impl;

import fr.weltanor.adele.bundle.upnp.igd.model.WANCommonInterfaceConfigModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * The simulated WAN interface: an Ethernet link that is Up, enabled for the Internet at first,
 * with one active connection (the WAN connection device's IP connection). No traffic is carried,
 * so the counters stay at 0.
 */
public class WANCommonInterfaceConfigModelImpl implements WANCommonInterfaceConfigModel {

    /**
     * The only mutable field; its setter and both of its getters share the instance lock.
     */
    private boolean enabledForInternet = true;

    public synchronized Boolean getEnabledForInternetStateVariableValue(){return Boolean.valueOf(enabledForInternet);}

    /**
     * getCommonLinkProperties reads this method, so the state variable and the action report the
     * same status.
     */
    public String getPhysicalLinkStatusStateVariableValue(){return "Up";}

    /**
     * Fixed at 1, the same as getMaximumActiveConnections, and matching the single valid index 0
     * in getActiveConnection.
     */
    public Integer getNumberOfActiveConnectionsStateVariableValue(){return Integer.valueOf(1);}

    public synchronized void setEnabledForInternet(boolean newEnabledForInternet){enabledForInternet = newEnabledForInternet;}

    public synchronized void getEnabledForInternet(BooleanHolder newEnabledForInternet){newEnabledForInternet.setValue(enabledForInternet);}

    public void getCommonLinkProperties(StringHolder newWANAccessType, LongHolder newLayer1UpstreamMaxBitRate, LongHolder newLayer1DownstreamMaxBitRate, StringHolder newPhysicalLinkStatus){
        newWANAccessType.setValue("Ethernet");
        // Both the upstream and downstream rates are the same constant.
        newLayer1UpstreamMaxBitRate.setValue(100000000L);
        newLayer1DownstreamMaxBitRate.setValue(100000000L);
        newPhysicalLinkStatus.setValue(getPhysicalLinkStatusStateVariableValue());
    }

    public void getWANAccessProvider(StringHolder newWANAccessProvider){newWANAccessProvider.setValue("");}

    public void getMaximumActiveConnections(IntegerHolder newMaximumActiveConnections){newMaximumActiveConnections.setValue(1);}

    /**
     * Each counter getter writes 0 and keeps no count between calls.
     */
    public void getTotalBytesSent(LongHolder newTotalBytesSent){newTotalBytesSent.setValue(0L);}

    public void getTotalBytesReceived(LongHolder newTotalBytesReceived){newTotalBytesReceived.setValue(0L);}

    public void getTotalPacketsSent(LongHolder newTotalPacketsSent){newTotalPacketsSent.setValue(0L);}

    public void getTotalPacketsReceived(LongHolder newTotalPacketsReceived){newTotalPacketsReceived.setValue(0L);}

    /**
     * Index 0 is the only valid index; any other value, negative ones included, throws
     * SpecifiedArrayIndexInvalid. The pair written for it matches the default in
     * Layer3ForwardingModelImpl.
     */
    public void getActiveConnection(int newActiveConnectionIndex, StringHolder newActiveConnDeviceContainer, StringHolder newActiveConnectionServiceID){
        if (newActiveConnectionIndex != 0) {
            throw new IllegalArgumentException("SpecifiedArrayIndexInvalid");
        }
        newActiveConnDeviceContainer.setValue("uuid:adele-wan-connection-device:WANConnectionDevice:1");
        newActiveConnectionServiceID.setValue("urn:upnp-org:serviceId:WANIPConnection:1");
    }

}
