package fr.weltanor.adele.bundle.upnp.igd.model;

import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Contract for properties shared by every WAN link type. Byte and packet totals use LongHolder
 * because the counts can outgrow the int range. getTotalPacketsSent and getTotalPacketsReceived
 * reuse the byte-named parameters newOutboundBytes and newInboundBytes, but those holders carry
 * packet counts. getActiveConnection takes an index into the table whose size is given by
 * getNumberOfActiveConnectionsStateVariableValue.
 */
public interface WANCommonInterfaceConfigModel {
	/**
     * This action sets whether the associated WAN device is enabled for
     * Internet access.
     *
     * @param newEnabledForInternet Turn on/off Internet access.
     */
    void setEnabledForInternet(
    		boolean newEnabledForInternet);

    /**
     * This action retrieves whether the associated WAN device is enabled for
     * Internet access.
     *
     * @param newEnabledForInternet Returns whether Internet access is enabled.
     */
    void getEnabledForInternet(
    		BooleanHolder newEnabledForInternet);

    /**
     * This action retrieves the common link properties for the WAN device
     * associated to this service.
     *
     * @param newWANAccessType WANAccessTypes specifies the physical interface type used for WAN connectivity
     * @param newLayer1UpstreamMaxBitRate Maximum upstream bit rate of the associated WAN device in bits per second (bps).
     * @param newLayer1DownstreamMaxBitRate Maximum downstream bit rate of the associated WAN device [bps ]
     * @param newPhysicalLinkStatus PhysicalLinkStatuses specifies the current physical layer link state.
     */
    void getCommonLinkProperties(
    		StringHolder newWANAccessType,
    		LongHolder newLayer1UpstreamMaxBitRate,
    		LongHolder newLayer1DownstreamMaxBitRate,
    		StringHolder newPhysicalLinkStatus);

    /**
     * This action retrieves the Internet Access Provider name, as reported by
     * the WAN device.
     *
     * @param newWANAccessProvider a C-string specifying the name of the WAN Access Provider
     */
    void getWANAccessProvider(
    		StringHolder newWANAccessProvider);

    /**
     * This action retrieves the maximum number of active connections.
     *
     * @param newMaximumActiveConnections Maximum number of active connections.
     */
    void getMaximumActiveConnections( 
    		IntegerHolder newMaximumActiveConnections);

    /**
     * This action retrieves the total number of bytes sent.
     *
     * @param newOutboundBytes Total number of bytes transmitted from LAN side.
     */
    void getTotalBytesSent(
    		LongHolder newOutboundBytes);

    /**
     * This action retrieves the total number of bytes received.
     *
     * @param newInboundBytes Total number of bytes received on LAN side.
     */
    void getTotalBytesReceived(
    		LongHolder newInboundBytes);

    /**
     * This action retrieves the total number of packets sent.
     *
     * @param newOutboundBytes Total number of packets transmitted from LAN side.
     */
    void getTotalPacketsSent(
    		LongHolder newOutboundBytes);

    /**
     * This action retrieves the total number of packets received.
     *
     * @param newInboundBytes Total number of packets received on LAN side.
     */
    void getTotalPacketsReceived(
    		LongHolder newInboundBytes);

    /**
     * This action retrieves the information about the specified active connection.
     * @param newActiveConnectionIndex Index into the current NumberOfActiveConnections table.
     * @param newActiveConnDeviceContainer Name of the container object containing the active connection device.
     * @param newActiveConnectionServiceID Name of the active connection service providing the connection.
     */
    void getActiveConnection(
    		int newActiveConnectionIndex,
    		StringHolder newActiveConnDeviceContainer,
    		StringHolder newActiveConnectionServiceID);

    /**
     * This event variable model the variable PhysicalLinkStatus.
     *
     * @return PhysicalLinkStatus specifies the current physical layer link state.
     */
    java.lang.String getPhysicalLinkStatusStateVariableValue();

    /**
     * This event variable model the variable NumberOfActiveConnections.
     *
     * @return NumberOfActiveConnections Current number of active connections on this WANDevice.
     */
    java.lang.Integer getNumberOfActiveConnectionsStateVariableValue();

    /**
     * This event variable model the variable EnabledForInternet.
     *
     * @return EnabledForInternet Specifies whether the WAN device is configured for Internet access.
     */
    java.lang.Boolean getEnabledForInternetStateVariableValue();
}
