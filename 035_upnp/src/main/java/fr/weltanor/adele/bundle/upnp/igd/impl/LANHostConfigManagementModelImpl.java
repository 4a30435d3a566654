package fr.weltanor.adele.bundle.upnp.igd.impl;

import fr.weltanor.adele.bundle.upnp.igd.model.LANHostConfigManagementModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

public class LANHostConfigManagementModelImpl implements LANHostConfigManagementModel {

    public void setDHCPServerConfigurable(boolean newDHCPServerConfigurable){}

    public void getDHCPServerConfigurable(BooleanHolder newDHCPServerConfigurable){}

    public void setDHCPRelay(boolean newDHCPRelay){}

    public void getDHCPRelay(BooleanHolder newDHCPRelay){}

    public void setSubnetMask(String newSubnetMask){}

    public void getSubnetMask(StringHolder newSubnetMask){}

    public void setIPRouter(String newIPRouters){}

    public void deleteIPRouter(String newIPRouters){}

    public void getIPRoutersList(StringHolder newIPRouters){}

    public void setDomainName(String newDomainName){}

    public void getDomainName(StringHolder newDomainName){}

    public void setAddressRange(String newMinAddress, String newMaxAddress){}

    public void getAddressRange(StringHolder newMinAddress, StringHolder newMaxAddress){}

    public void setReservedAddress(String newReservedAddresses){}

    public void deleteReservedAddress(String newReservedAddresses){}

    public void getReservedAddresses(StringHolder newReservedAddresses){}

    public void setDNSServer(String newDNSServers){}

    public void deleteDNSServer(String newDNSServers){}

    public void getDNSServers(StringHolder newDNSServers){}

}
