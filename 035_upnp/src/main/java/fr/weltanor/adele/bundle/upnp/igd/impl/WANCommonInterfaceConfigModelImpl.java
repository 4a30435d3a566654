package fr.weltanor.adele.bundle.upnp.igd.impl;

import fr.weltanor.adele.bundle.upnp.igd.model.WANCommonInterfaceConfigModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

public class WANCommonInterfaceConfigModelImpl implements WANCommonInterfaceConfigModel {

    public Boolean getEnabledForInternetStateVariableValue(){return null;}

    public String getPhysicalLinkStatusStateVariableValue(){return null;}

    public Integer getNumberOfActiveConnectionsStateVariableValue(){return null;}

    public void setEnabledForInternet(boolean newEnabledForInternet){}

    public void getEnabledForInternet(BooleanHolder newEnabledForInternet){}

    public void getCommonLinkProperties(StringHolder newWANAccessType, LongHolder newLayer1UpstreamMaxBitRate, LongHolder newLayer1DownstreamMaxBitRate, StringHolder newPhysicalLinkStatus){}

    public void getWANAccessProvider(StringHolder newWANAccessProvider){}

    public void getMaximumActiveConnections(IntegerHolder newMaximumActiveConnections){}

    public void getTotalBytesSent(LongHolder newTotalBytesSent){}

    public void getTotalBytesReceived(LongHolder newTotalBytesReceived){}

    public void getTotalPacketsSent(LongHolder newTotalPacketsSent){}

    public void getTotalPacketsReceived(LongHolder newTotalPacketsReceived){}

    public void getActiveConnection(int newActiveConnectionIndex, StringHolder newActiveConnDeviceContainer, StringHolder newActiveConnectionServiceID){}

}
