/*
 * Holds the LAN's DHCP settings in memory and hands them out through holder objects. Single values
 * are plain fields. The router, reserved-address and DNS server lists share two helpers: delete,
 * which removes one address or fails, and join, which builds the comma-separated string the
 * getters return. Every public method is synchronized on the instance, so a join never sees a list
 * while another call is changing it.
 */
package fr.weltanor.adele.bundle.upnp.igd.impl;

import java.util.ArrayList;
import java.util.List;

import fr.weltanor.adele.bundle.upnp.igd.model.LANHostConfigManagementModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * In-memory DHCP settings of the LAN, on this machine's loopback network at first. The router,
 * reserved address and DNS server lists are comma-separated; deleting an address not listed fails
 * with NoSuchEntryInArray.
 */
public class LANHostConfigManagementModelImpl implements LANHostConfigManagementModel {

    /**
     * dhcpRelay starts false, the Java default for a boolean field.
     */
    private boolean dhcpServerConfigurable = true, dhcpRelay;

    private String subnetMask = "255.0.0.0", domainName = "", minAddress = "127.0.0.2", maxAddress = "127.0.0.254";

    /**
     * Each list holds distinct strings, because the set methods below add an address only when it
     * is not already present.
     */
    private final List<String> ipRouters = new ArrayList<String>(), reservedAddresses = new ArrayList<String>(), dnsServers = new ArrayList<String>();

    public LANHostConfigManagementModelImpl() {
        ipRouters.add("127.0.0.1");
        dnsServers.add("127.0.0.1");
    }

    /**
     * List.remove(Object) removes the first equal element and reports whether it found one.
     * Because the setters keep entries distinct, a delete leaves no copy behind; a missing address
     * throws with the UPnP error name as the message.
     */
    private static void delete(List<String> list, String address) {
        if (!list.remove(address)) {
            throw new IllegalArgumentException("NoSuchEntryInArray");
        }
    }

    private static String join(List<String> list) {
        StringBuffer joined = new StringBuffer();
        for (String item : list) {
            joined.append(joined.length() == 0 ? "" : ",").append(item);
        }
        return joined.toString();
    }

    public synchronized void setDHCPServerConfigurable(boolean newDHCPServerConfigurable){dhcpServerConfigurable = newDHCPServerConfigurable;}

    public synchronized void getDHCPServerConfigurable(BooleanHolder newDHCPServerConfigurable){newDHCPServerConfigurable.setValue(dhcpServerConfigurable);}

    public synchronized void setDHCPRelay(boolean newDHCPRelay){dhcpRelay = newDHCPRelay;}

    public synchronized void getDHCPRelay(BooleanHolder newDHCPRelay){newDHCPRelay.setValue(dhcpRelay);}

    public synchronized void setSubnetMask(String newSubnetMask){subnetMask = newSubnetMask;}

    public synchronized void getSubnetMask(StringHolder newSubnetMask){newSubnetMask.setValue(subnetMask);}

    /**
     * New routers go to the end of the list, so getIPRoutersList reports them in insertion order;
     * repeating an address that is already listed changes nothing.
     */
    public synchronized void setIPRouter(String newIPRouters){if (!ipRouters.contains(newIPRouters)) ipRouters.add(newIPRouters);}

    public synchronized void deleteIPRouter(String newIPRouters){delete(ipRouters, newIPRouters);}

    public synchronized void getIPRoutersList(StringHolder newIPRouters){newIPRouters.setValue(join(ipRouters));}

    public synchronized void setDomainName(String newDomainName){domainName = newDomainName;}

    public synchronized void getDomainName(StringHolder newDomainName){newDomainName.setValue(domainName);}

    /**
     * Both bounds are stored as given; their format and their order are not checked.
     */
    public synchronized void setAddressRange(String newMinAddress, String newMaxAddress){
        minAddress = newMinAddress;
        maxAddress = newMaxAddress;
    }

    public synchronized void getAddressRange(StringHolder newMinAddress, StringHolder newMaxAddress){
        newMinAddress.setValue(minAddress);
        newMaxAddress.setValue(maxAddress);
    }

    public synchronized void setReservedAddress(String newReservedAddresses){if (!reservedAddresses.contains(newReservedAddresses)) reservedAddresses.add(newReservedAddresses);}

    public synchronized void deleteReservedAddress(String newReservedAddresses){delete(reservedAddresses, newReservedAddresses);}

    public synchronized void getReservedAddresses(StringHolder newReservedAddresses){newReservedAddresses.setValue(join(reservedAddresses));}

    public synchronized void setDNSServer(String newDNSServers){if (!dnsServers.contains(newDNSServers)) dnsServers.add(newDNSServers);}

    public synchronized void deleteDNSServer(String newDNSServers){delete(dnsServers, newDNSServers);}

    public synchronized void getDNSServers(StringHolder newDNSServers){newDNSServers.setValue(join(dnsServers));}

}
