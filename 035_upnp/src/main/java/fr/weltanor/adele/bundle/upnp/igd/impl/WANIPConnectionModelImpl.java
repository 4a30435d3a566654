package fr.weltanor.adele.bundle.upnp.igd.impl;

import fr.weltanor.adele.bundle.upnp.igd.model.WANIPConnectionModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

public class WANIPConnectionModelImpl implements WANIPConnectionModel {

    public String getPossibleConnectionTypesStateVariableValue(){return null;}

    public String getConnectionStatusStateVariableValue(){return null;}

    public String getExternalIPAddressStateVariableValue(){return null;}

    public Integer getPortMappingNumberOfEntriesStateVariableValue(){return null;}

    public void setConnectionType(String newConnectionType){}

    public void getConnectionTypeInfo(StringHolder newConnectionType, StringHolder newPossibleConnectionTypes){}

    public void requestConnection(){}

    public void requestTermination(){}

    public void forceTermination(){}

    public void setAutoDisconnectTime(long newAutoDisconnectTime){}

    public void setIdleDisconnectTime(long newIdleDisconnectTime){}

    public void setWarnDisconnectDelay(long newWarnDisconnectDelay){}

    public void getStatusInfo(StringHolder newConnectionStatus, StringHolder newLastConnectionError, LongHolder newUptime){}

    public void getAutoDisconnectTime(LongHolder newAutoDisconnectTime){}

    public void getIdleDisconnectTime(LongHolder newIdleDisconnectTime){}

    public void getWarnDisconnectDelay(LongHolder newWarnDisconnectDelay){}

    public void getNATRSIPStatus(BooleanHolder newRSIPAvailable, BooleanHolder newNATEnabled){}

    public void getGenericPortMappingEntry(int newPortMappingIndex, StringHolder newRemoteHost, IntegerHolder newExternalPort, StringHolder newProtocol, IntegerHolder newInternalPort, StringHolder newInternalClient, BooleanHolder newEnabled, StringHolder newPortMappingDescription, LongHolder newLeaseDuration){}

    public void getSpecificPortMappingEntry(String newRemoteHost, int newExternalPort, String newProtocol, IntegerHolder newInternalPort, StringHolder newInternalClient, BooleanHolder newEnabled, StringHolder newPortMappingDescription, LongHolder newLeaseDuration){}

    public void addPortMapping(String newRemoteHost, int newExternalPort, String newProtocol, int newInternalPort, String newInternalClient, boolean newEnabled, String newPortMappingDescription, long newLeaseDuration){}

    public void deletePortMapping(String newRemoteHost, int newExternalPort, String newProtocol){}

    public void getExternalIPAddress(StringHolder newExternalIPAddress){}

}
