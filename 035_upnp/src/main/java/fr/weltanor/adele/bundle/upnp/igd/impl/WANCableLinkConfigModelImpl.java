/*
 * Reports a fixed cable link with no stored state: every getter writes a constant into its holder,
 * so no method needs a lock.
 */
package fr.weltanor.adele.bundle.upnp.igd.impl;

import fr.weltanor.adele.bundle.upnp.igd.model.WANCableLinkConfigModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** The simulated cable link: a data link, configured, its properties read only. */
public class WANCableLinkConfigModelImpl implements WANCableLinkConfigModel {

    /**
     * Constant true; getBPIEncryptionEnabled goes through this method, so the state variable and
     * the action always give the same answer.
     */
    public Boolean getBPIEncryptionEnabledStateVariableValue(){return Boolean.TRUE;}

    public void getCableLinkConfigInfo(StringHolder newCableLinkConfigState, StringHolder newLinkType){
        newCableLinkConfigState.setValue("operational");
        newLinkType.setValue("Ethernet");
    }

    public void getDownstreamFrequency(LongHolder newDownstreamFrequency){newDownstreamFrequency.setValue(603000000L);}

    public void getDownstreamModulation(StringHolder newDownstreamModulation){newDownstreamModulation.setValue("256QAM");}

    public void getUpstreamFrequency(LongHolder newUpstreamFrequency){newUpstreamFrequency.setValue(37000000L);}

    public void getUpstreamModulation(StringHolder newUpstreamModulation){newUpstreamModulation.setValue("QPSK");}

    /**
     * The channel, power level and the two frequencies are constants and do not change with any
     * other call.
     */
    public void getUpstreamChannelID(LongHolder newUpstreamChannelID){newUpstreamChannelID.setValue(1L);}

    public void getUpstreamPowerLevel(LongHolder newUpstreamPowerLevel){newUpstreamPowerLevel.setValue(45L);}

    public void getBPIEncryptionEnabled(BooleanHolder newBPIEncryptionEnabled){newBPIEncryptionEnabled.setValue(getBPIEncryptionEnabledStateVariableValue().booleanValue());}

    /**
     * No configuration file and no TFTP server are reported; both holders receive an empty string.
     */
    public void getConfigFile(StringHolder newConfigFile){newConfigFile.setValue("");}

    public void getTFTPServer(StringHolder newTFTPServer){newTFTPServer.setValue("");}

}
