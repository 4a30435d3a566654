package fr.weltanor.adele.bundle.upnp.igd.impl;

import fr.weltanor.adele.bundle.upnp.igd.model.WANCableLinkConfigModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

public class WANCableLinkConfigModelImpl implements WANCableLinkConfigModel {

    public Boolean getBPIEncryptionEnabledStateVariableValue(){return null;}

    public void getCableLinkConfigInfo(StringHolder newCableLinkConfigState, StringHolder newLinkType){}

    public void getDownstreamFrequency(LongHolder newDownstreamFrequency){}

    public void getDownstreamModulation(StringHolder newDownstreamModulation){}

    public void getUpstreamFrequency(LongHolder newUpstreamFrequency){}

    public void getUpstreamModulation(StringHolder newUpstreamModulation){}

    public void getUpstreamChannelID(LongHolder newUpstreamChannelID){}

    public void getUpstreamPowerLevel(LongHolder newUpstreamPowerLevel){}

    public void getBPIEncryptionEnabled(BooleanHolder newBPIEncryptionEnabled){}

    public void getConfigFile(StringHolder newConfigFile){}

    public void getTFTPServer(StringHolder newTFTPServer){}

}
