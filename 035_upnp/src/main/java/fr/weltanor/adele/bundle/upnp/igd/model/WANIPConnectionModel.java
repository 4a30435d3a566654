package fr.weltanor.adele.bundle.upnp.igd.model;

import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

public interface WANIPConnectionModel {
	/**
     * This action configures the type of IP connection in use.
     * @param newConnectionType  A string representing the type of IP connection.
     */
    void setConnectionType(String newConnectionType);

    /**
     * This action retrieves the type of this IP connection and the possible alternative types.
     * @param newConnectionType  A string representing the type of IP connection.
     * @param newPossibleConnectionTypes  A comma-separated list of types of IP connections supported by this device.
     */
    void getConnectionTypeInfo(StringHolder newConnectionType, StringHolder newPossibleConnectionTypes);

    /**
     * This action initiates an IP connection.
     */
    void requestConnection();

    /**
     * This action terminates an IP connection.
     */
    void requestTermination();

    /**
     * This action unconditionally terminates and IP connection.
     */
    void forceTermination();

    /**
     * This action sets the timeout value, in seconds.
     * @param newAutoDisconnectTime New time in seconds for auto disconnect duration.
     */
    void setAutoDisconnectTime( long newAutoDisconnectTime);

    /**
     * This action sets the timeout value, in seconds.
     * @param newIdleDisconnectTime New time in seconds for idle disconnect duration.
     */
    void setIdleDisconnectTime( long newIdleDisconnectTime);

    /**
     * This action sends a warning when connection is about to terminate.
     * @param newWarnDisconnectDelay Sends a warning message, newWarnDisconnectDelay seconds before connection termination.
     */
    void setWarnDisconnectDelay(long newWarnDisconnectDelay);

    /**
     * This action retrieves information about the IP connection.
     * @param newConnectionStatus ConnectionStatuses
     * @param newLastConnectionError Error code indicating the cause for lost connectivity.
     * @param newUptime Time in seconds that this connection has been established.
     */
    void getStatusInfo(StringHolder newConnectionStatus, StringHolder newLastConnectionError, LongHolder newUptime);

    /**
     * This action retrieves the current timeout setting for IP connections of type Auto-disconnect.
     * @param newAutoDisconnectTime Time in seconds for auto disconnect duration.
     */
    void getAutoDisconnectTime(LongHolder newAutoDisconnectTime);

    /**
     * This action retrieves the current timeout setting for IP connections of type Idle-disconnect.
     * @param newIdleDisconnectTime Time in seconds for idle disconnect duration.
     */
    void getIdleDisconnectTime(LongHolder newIdleDisconnectTime);

    /**
     * This action retrieves the current send warning setting.
     * @param newWarnDisconnectDelay Sends a warning message, newWarnDisconnectDelay seconds before connection termination.
     */
    void getWarnDisconnectDelay(LongHolder newWarnDisconnectDelay);

    /**
     * This action retrieves the status information relating to Network Address Translation (NAT) and RSIP.
     * @param newRSIPAvailable True:RSIP is available; False: RSIP is not available
     * @param newNATEnabled True:NAT is enabled; False: NAT is disabled
     */
    void getNATRSIPStatus(BooleanHolder newRSIPAvailable, BooleanHolder newNATEnabled);

    /**
     * This action retrieves the information about a particular port mapping table entry.
     * @param newPortMappingIndex Index of a particular port mapping table.
     * @param newRemoteHost Host Name or IP Address of remote host allowed to use the port mapping. Default Value: 0.0.0.0.
     * @param newExternalPort External port number to which request are delivered in the WAN side.
     * @param newProtocol String indicating TCP (TCP in UDP is “TCP”) or UDP protocol used with this port mapping.
     * @param newInternalPort Port number on the LAN side to which the external port is mapped.
     * @param newInternalClient Host Name or IP Address of an internal client for this port mapping.
     * @param newEnabled 1 : enabled; 0 : disabled
     * @param newPortMappingDescription Description of the port mapping.
     * @param newLeaseDuration Length of time in seconds for this port mapping lease.
     */
    void getGenericPortMappingEntry(int newPortMappingIndex,
						    		StringHolder newRemoteHost,
						    		IntegerHolder newExternalPort,
						    		StringHolder newProtocol,
						    		IntegerHolder newInternalPort,
						    		StringHolder newInternalClient,
						    		BooleanHolder newEnabled,
						    		StringHolder newPortMappingDescription,
						    		LongHolder newLeaseDuration);

    /**
     * This action retrieves the information about a particular port mapping table entry.
     * @param newRemoteHost Host Name or IP Address of remote host allowed to use the port mapping. Default Value: 0.0.0.0.
     * @param newExternalPort External port number to which request are delivered in the WAN side.
     * @param newProtocol String indicating TCP (TCP in UDP is “TCP”) or UDP protocol used with this port mapping.
     * @param newInternalPort Port number on the LAN side to which the external port is mapped.
     * @param newInternalClient Host Name or IP Address of an internal client for this port mapping.
     * @param newEnabled 1 : enabled; 0 : disabled
     * @param newPortMappingDescription Description of the port mapping.
     * @param newLeaseDuration Length of time in seconds for this port mapping lease.
     */
    void getSpecificPortMappingEntry(String newRemoteHost,
									int newExternalPort,
									String newProtocol,
									IntegerHolder newInternalPort,
									StringHolder newInternalClient,
									BooleanHolder newEnabled,
									StringHolder newPortMappingDescription,
									LongHolder newLeaseDuration);

    /**
     * This action adds a port mapping table entry.
     * @param newRemoteHost Host Name or IP Address of remote host allowed to use the port mapping. Default Value: 0.0.0.0.
     * @param newExternalPort External port number to the WAN side.
     * @param newProtocol String indicating TCP (TCP in UDP is “TCP”) or UDP protocol used with this port mapping.
     * @param newInternalPort Port number on the LAN side to which the external port is mapped.
     * @param newInternalClient Host Name or IP Address of an internal client for this port mapping.
     * @param newEnabled 1 : enabled; 0 : disabled
     * @param newPortMappingDescription Description of the port mapping.
     * @param newLeaseDuration Length of time in seconds for this port mapping lease.
     */
    void addPortMapping(String newRemoteHost,
				    		int newExternalPort,
				    		String newProtocol,
				    		int newInternalPort,
				    		String newInternalClient,
				    		boolean newEnabled,
				    		String newPortMappingDescription,
				    		long newLeaseDuration);

    /**
     * This action deletes a port mapping table entry.
     * @param newRemoteHost Host Name or IP Address of remote host allowed to use the port mapping. Default Value: 0.0.0.0.
     * @param newExternalPort External port number to the WAN side.
     * @param newProtocol String indicating TCP (TCP in UDP is “TCP”) or UDP protocol used with this port mapping.
     */
    void deletePortMapping(String newRemoteHost,
									int newExternalPort,
									String newProtocol);

    /**
     * This action retrieves the external IP address of this connection instance
     *
     * @param newExternalIPAddress An IPv4 address.
     */
    void getExternalIPAddress(StringHolder newExternalIPAddress);

    /**
     * This event variable model the variable PossibleConnectionTypes.
     * @return the last value that have been set of the variable PossibleConnectionTypes
     */
    java.lang.String getPossibleConnectionTypesStateVariableValue();

    /**
     * This event variable model the variable ConnectionStatus.
     * @return the last value that have been set of the variable ConnectionStatus
     */
    java.lang.String getConnectionStatusStateVariableValue();

    /**
     * This event variable model the variable ExternalIPAddress.
     * @return the last value that have been set of the variable ExternalIPAddress
     */
    java.lang.String getExternalIPAddressStateVariableValue();

    /**
     * This event variable model the variable PortMappingNumberOfEntries.
     * @return the last value that have been set of the variable PortMappingNumberOfEntries
     */
    java.lang.Integer getPortMappingNumberOfEntriesStateVariableValue();
}
