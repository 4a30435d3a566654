package fr.weltanor.adele.bundle.upnp.igd.model;

import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Contract for reading cable link status. It has no setters. Frequencies come back in hertz inside
 * a LongHolder, because values in hertz can exceed the int range. Only BPI encryption has a
 * state-variable accessor, and it returns a Boolean that may be null.
 */
public interface WANCableLinkConfigModel {
	/**
     * This action retrieves the current cable link config info.
     * @param newCableLinkConfigState Cable link configuration state
     * @param newLinkStatus	Cable link status
     */
    void getCableLinkConfigInfo(
    			StringHolder newCableLinkConfigState, 
    			StringHolder newLinkStatus);

    /**
     * This action retrieves the current downstream frequency.
     * @param newDownstreamFrequency  Downstream frequency in Hz.
     */
    void getDownstreamFrequency( 
    		LongHolder newDownstreamFrequency);

    /**
     * This action retrieves the current downstream modulation.
     * @param newDownstreamModulation Downstream modulation
     */
    void getDownstreamModulation(
    		StringHolder newDownstreamModulation);

    /**
     * This action retrieves the current upstream frequency.
     * @param newUpstreamFrequency Upstream frequency in Hz.
     */
    void getUpstreamFrequency(
    		LongHolder newUpstreamFrequency);

    /**
     * This action retrieves the current upstream modulation.
     * @param newUpstreamModulation Upstream modulation
     */
    void getUpstreamModulation(
    		StringHolder newUpstreamModulation);

    /**
     * This action retrieves the current upstream channel id.
     * @param newUpstreamChannelID Upstream channel ID.
     */
    void getUpstreamChannelID(
    		LongHolder newUpstreamChannelID);

    /**
     * This action retrieves the current upstream power level.
     * @param newUpstreamPowerLevel Upstream power level
     */
    void getUpstreamPowerLevel(
    		LongHolder newUpstreamPowerLevel);

    /**
     * This action retrieves the current bpi encryption status.
     * @param newBPIEncryptionEnabled Boolean indicating whether BPI encryption is enabled.
     */
    void getBPIEncryptionEnabled(
    		BooleanHolder newBPIEncryptionEnabled);

    /**
     * This action retrieves the current config file.
     * @param newConfigFile Name of the config file as a C-string.
     */
    void getConfigFile(
    		StringHolder newConfigFile);

    /**
     * This action retrieves the current tftp server.
     * @param newTFTPServer Name of TFTP server that provided the current IP address.
     */
    void getTFTPServer(
    		StringHolder newTFTPServer);

    /**
     * This event variable model the variable BPIEncryptionEnabled.
     * @return the last value that have been set of the variable BPIEncryptionEnabled
     */
    java.lang.Boolean getBPIEncryptionEnabledStateVariableValue();
}
