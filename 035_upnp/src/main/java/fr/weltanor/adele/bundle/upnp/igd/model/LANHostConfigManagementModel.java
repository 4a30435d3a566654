package fr.weltanor.adele.bundle.upnp.igd.model;

import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Contract for LAN host configuration over DHCP. Setters take plain values, and getters return
 * results by filling a holder supplied by the caller. The set and delete pairs for routers,
 * reserved addresses and DNS servers edit lists, while the matching getters return the whole list
 * as one comma separated string. This interface declares no state-variable accessors.
 */
public interface LANHostConfigManagementModel {
	/**
     * Enables or disables the automatic configuration of additional hosts connected to the network.
     * The only flag that can be affected is the NewDHCPServerEnabled flag.
     *
     * @param newDHCPServerConfigurable
     *        <ul>
     *            <li>a true value enables automatic configuration </li>
     *            <li>a false value disables automatic configuration</li>
     *        </ul>
     */
    void setDHCPServerConfigurable(boolean newDHCPServerConfigurable);

    /**
     * Gets the current state of the host configuration support.
     *
     * @param newDHCPServerConfigurable
     *        <ul>
     *            <li>a true value indicates that automatic configuration may be enabled</li>
     *            <li>a false value indicates that it may not</li>
     *        </ul>
     */
    void getDHCPServerConfigurable(BooleanHolder newDHCPServerConfigurable);

    /**
     * Sets the mode for operation of the device's DHCP relay function.
     *
     * @param newDHCPRelay
     * 					<ul>
     * 						<li>a value of true indicates that the relay function is active</li>
     * 						<li>a value of false indicates that it is not</li>
     * 					</ul>
     */
    void setDHCPRelay(boolean newDHCPRelay);

    /**
     *  Gets the current mode of operation of the DHCP relay support.
     *
     * @param newDHCPRelay
     * 					<ul>
     * 						<li>a value of true indicates that the relay function is active</li>
     * 						<li>a value of false indicates that it is not</li>
     * 					</ul>
     */
    void getDHCPRelay(BooleanHolder newDHCPRelay);

    /**
     * Sets the subnet mask.
     *
     * @param newSubnetMask
     *                 	The requested value for the subnet mask.
     */
    void setSubnetMask(String newSubnetMask);

    /**
     * Gets the subnet mask.
     *
     * @param newSubnetMask
     *                  The requested subnetmask
     */
    void getSubnetMask(StringHolder newSubnetMask);

    /**
     * Adds to the list of IP addresses for routers that are available to hosts via DHCP.
     *
     * @param newIPRouters a comma separated list of IP addresses
     */
    void setIPRouter(String newIPRouters);

    /**
     * Removes from the list of IP addresses for routers that are available to hosts
     * via DHCP. 
     *
     * @param newIPRouters a comma separated list of IP addresses
     */
    void deleteIPRouter(String newIPRouters);

    /**
     * Gets the comma-separated list of routers available to hosts via DHCP.
     *
     * @param newIPRouters a comma separated list of IP addresses
     */
    void getIPRoutersList(StringHolder newIPRouters);

    /**
     * Sets the domain name to be assigned to DHCP clients.
     *
     * @param newDomainName The domain name to assign to hosts that accept it via DHCP.
     */
    void setDomainName(String newDomainName);

    /**
     * This action gets the domain name to be assigned to DHCP clients.
     *
     * @param newDomainName the domain name to assign to hosts that accept it via DHCP.
     */
    void getDomainName(StringHolder newDomainName);

    /**
     *
     * @param newMinAddress the minimum address to assign to DHCP clients.
     * @param newMaxAddress the maximum address to assign to DHCP clients.
     */
    void setAddressRange(String newMinAddress, String newMaxAddress);

    /**
     *
     * @param newMinAddress the minimum address to assign to DHCP clients.
     * @param newMaxAddress the maximum address to assign to DHCP clients.
     */
    void getAddressRange(StringHolder newMinAddress, StringHolder newMaxAddress);

    /**
     * This action adds the host identified by the combination of IP address
     * NewReservedAddresses and MACAddress to the list of hosts that are por-
     * tioned a fixed IP address.
     *     
     * @param newReservedAddress
     *                 	The IP address to assign to the specified host.
     */
    void setReservedAddress(String newReservedAddress);

    /**
     * Removes from the list of hosts that are to be portioned fixed IP address.
     *
     * @param newReservedAddress
     *                 	Comma separated list of IP address to remove from the fixed IP list.
     */
    void deleteReservedAddress(String newReservedAddress);

    /**
     * Retrieves comma-separated list of IP addresses that are restricted due to assignment to fixed address hosts. 
     *
     * @param newReservedAddresses
     *                 	Comma separated list of IP address that are restricted due to assignment.
     */
    void getReservedAddresses(StringHolder newReservedAddresses);

    /**
     * Adds the specified IP address to the list of DNS servers available to hosts via DHCP.
     *
     * @param newDNSServers . A single IPv4 address.
     */
    void setDNSServer(String newDNSServers);

    /**
     * Remove the specified IP address from the list of DNS servers available to hosts via
     * DHCP 
     *
     * @param newDNSServers
     *                 	An IPv4 address to be deleted from the DNS servers list
     */
    void deleteDNSServer(String newDNSServers);

    /**
     * Get a comma separated list of IP addresses representing DNS Servers available to hosts via DHCP.
     *
     * @param newDNSServers a comma-separated list of DNS servers
     */
    void getDNSServers(StringHolder newDNSServers);
}
