package fr.weltanor.adele.bundle.upnp.igd.model;

import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

public interface WLANConfigurationModel {
    /**
     * Sets the enable state or operational mode of the insecure OOB access.
     * 
     * @param newInsecureOOBAccessEnabled
     *            The current Insecure Out of Band Access Enabled state.
     * 
     */
    public abstract void setInsecureOutOfBandAccessMode(boolean newInsecureOOBAccessEnabled);

    /**
     * Gets the Insecure Out of Band Access Enabled state which is an implementation specific optional variable.
     * 
     * @param insecureOOBAccessEnabled
     *            The current Insecure Out of Band Access Enabled state.
     * 
     */
    public abstract void getInsecureOutOfBandAccessMode(BooleanHolder insecureOOBAccessEnabled);

    /**
     * Sets the Service Set Identifier (SSID).
     * 
     * @param newSSID
     *            The final Service Set Identifier (SSID).
     * 
     */
    public abstract void setSSID(String newSSID);

    /**
     * Gets the Service Set Identifier (SSID).
     * 
     * @param sSID
     *            The final Service Set Identifier (SSID).
     * 
     */
    public abstract void getSSID(StringHolder sSID);

    /**
     * Gets the Basic Service Set Identifier (BSSID).
     * 
     * @param bSSID
     *            The final Basic Service Set Identifier (BSSID).
     * 
     */
    public abstract void getBSSID(StringHolder bSSID);

    /**
     * Sets the beacon type for the device.
     * 
     * @param newBeaconType
     *            The beacon type.
     * 
     */
    public abstract void setBeaconType(String newBeaconType);

    /**
     * Gets the beacon type for the device.
     * 
     * @param beaconType
     *            The beacon type.
     * 
     */
    public abstract void getBeaconType(StringHolder beaconType);

    /**
     * Sets the Beacon Advertisement field
     * 
     * @param newBeaconAdvertisementEnabled
     *            The advertisement of SSID field.
     * 
     */
    public abstract void setBeaconAdvertisement(boolean newBeaconAdvertisementEnabled);

    /**
     * Gets the Beacon Advertisement field
     * 
     * @param beaconAdvertisementEnabled
     *            The advertisement of SSID field.
     * 
     */
    public abstract void getBeaconAdvertisement(BooleanHolder beaconAdvertisementEnabled);

    /**
     * Sets the RadioEnabled status for the WLAN interface.
     * 
     * @param newRadioEnabled
     *            The manufacturer of choice (or operator of choice in GAA mode) has the ability to set this bit as per
     *            regulations.
     * 
     */
    public abstract void setRadioMode(boolean newRadioEnabled);

    /**
     * Gets the RadioEnabled status for the WLAN interface.
     * 
     * @param radioEnabled
     *            The manufacturer of choice (or operator of choice in GAA mode) has the ability to set this bit as per
     *            regulations.
     * 
     */
    public abstract void getRadioMode(BooleanHolder radioEnabled);

    /**
     * Sets the human-readable string describing the physical location of the device while associated to this WLAN, as
     * set via the physical interface.
     * 
     * @param newLocationDescription
     *            The description of the location.
     * 
     */
    public abstract void setLocationDescription(String newLocationDescription);

    /**
     * Gets the human-readable string describing the physical location of the device while associated to this WLAN, as
     * set via the physical interface.
     * 
     * @param locationDescription
     *            The description of the location.
     * 
     */
    public abstract void getLocationDescription(StringHolder locationDescription);

    /**
     * Sets a country/region string indicating its regulatory constraints.
     * 
     * @param newRegulatoryDomain
     *            The country string field.
     * 
     */
    public abstract void setRegulatoryDomain(String newRegulatoryDomain);

    /**
     * Gets a country/region string indicating its regulatory constraints.
     * 
     * @param regulatoryDomain
     *            The country string field.
     * 
     */
    public abstract void getRegulatoryDomain(StringHolder regulatoryDomain);

    /**
     * Returns the number of keys that have a PSK Failure.
     * 
     * @param totalPSKFailures
     *            The number of keys that have PSK Failures.
     * @param totalIntegrityFailures
     *            The number of keys that have Integrity Failures.
     * 
     */
    public abstract void getFailureStatusInfo(LongHolder totalPSKFailures, LongHolder totalIntegrityFailures);

    /**
     * Sets the channel number to control the channel.
     * 
     * @param newChannel
     *            The Channel Number for Control.
     * 
     */
    public abstract void setChannel(int newChannel);

    /**
     * Returns information about the channel on which the device is currently operating, and a list of channels that can
     * be accepted as the value for the Channel state variable.
     * 
     * @param channel
     *            The actual channel the device is using.
     * @param possibleChannels
     *            A comma-separated list of channels available for use in the RF band in use.
     * 
     */
    public abstract void getChannelInfo(IntegerHolder channel, StringHolder possibleChannels);

    /**
     * Returns the channels that are in use by neighboring WLANs, including non-GAA WLANs.
     * 
     * @param channelsInUse
     *            A comma-separated list of channels in use.
     * 
     */
    public abstract void getChannelsInUse(StringHolder channelsInUse);

    /**
     * Sets the PSD/ this network, and if applicable, the appropriate nodes that this device has to communicate with in
     * the WDS network.
     * 
     * @param newDeviceOperationMode
     *            This variable describes the operating mode of the device. The valid mode for PSD is Pseudo Sessionful
     *            Coordination.
     * @param newPeerBSSID
     *            Define the BSSID as a Peer MAC Address of the nodes that this Layer 2 Path refers to.
     * @param newWDSRole
     *            This field is used to select a WDS Role to the WDS network.
     * @param newDistanceFromRoot
     *            This is read only for Node role (defaults to 0), and should be configured to the greatest number of
     *            hops that need to be taken from the root to any of the leaf nodes in the WDS.
     * @param newBasicDataTransmitRates
     *            The Basic Data Transmit Rates.
     * @param newOperationalDataTransmitRates
     *            The Operational Data Transmit Rates.
     * @param newPLCPType
     *            Type of PLCP used by the device.
     * 
     */
    public abstract void setDeviceOperationMode(String newDeviceOperationMode, String newPeerBSSID,
            String newWDSRole, int newDistanceFromRoot, String newBasicDataTransmitRates,
            String newOperationalDataTransmitRates, int newPLCPType);

    /**
     * Gets the PSD/ this network, and if applicable, the appropriate nodes that this device has to communicate with in
     * the WDS network.
     * 
     * @param deviceOperationMode
     *            This variable describes the operating mode of the device. The valid mode for PSD is Pseudo Sessionful
     *            Coordination.
     * @param pEERBSSID
     *            Define the BSSID as a Peer MAC Address of the nodes that this Layer 2 Path refers to.
     * @param wDSRole
     *            This field is used to select a WDS Role to the WDS network.
     * @param distanceFromRoot
     *            This is read only for Node role (defaults to 0), and should be configured to the greatest number of
     *            hops that need to be taken from the root to any of the leaf nodes in the WDS.
     * @param basicDataTransmitRates
     *            The Basic Data Transmit Rates.
     * @param operationalDataTransmitRates
     *            The Operational Data Transmit Rates.
     * @param pLCPType
     *            Type of PLCP used by the device.
     * 
     */
    public abstract void getDeviceOperationMode(StringHolder deviceOperationMode, StringHolder pEERBSSID,
            StringHolder wDSRole, IntegerHolder distanceFromRoot, StringHolder basicDataTransmitRates,
            StringHolder operationalDataTransmitRates, IntegerHolder pLCPType);

    /**
     * Sets the Basic and Operational Rates at which the Device has to operate.
     * 
     * @param newBasicDataTransmitRates
     *            The basic data transmit rates supported by this device.
     * @param newOperationalDataTransmitRates
     *            The operational data transmit rates supported by this device.
     * 
     */
    public abstract void setDataTransmitRates(String newBasicDataTransmitRates,
            String newOperationalDataTransmitRates);

    /**
     * Returns information about the Basic Data Transmit Rates, the Operational Data Transmit Rates, and all the
     * possible rates that can be accepted as values for these rates.
     * 
     * @param basicDataTransmitRates
     *            The basic data transmit rates supported by this device.
     * @param operationalDataTransmitRates
     *            The operational data transmit rates supported by this device.
     * @param possibleDataTransmitRates
     *            The comma separated list of possible data rates for successful data transmission.
     * 
     */
    public abstract void getDataTransmitRateInfo(StringHolder basicDataTransmitRates,
            StringHolder operationalDataTransmitRates, StringHolder possibleDataTransmitRates);

    /**
     * Sets whether the AutoRateFallBackEnabled needs to be used or not.
     * 
     * @param newAutoRateFallBackEnabled
     *            The current Auto Rate fall back state.
     * 
     */
    public abstract void setAutoRateFallBackMode(boolean newAutoRateFallBackEnabled);

    /**
     * Gets whether the AutoRateFallBackEnabled is being used or not.
     * 
     * @param autoRateFallBackEnabled
     *            The current Auto Rate fall back state.
     * 
     */
    public abstract void getAutoRateFallBackMode(BooleanHolder autoRateFallBackEnabled);

    /**
     * Returns the sum of the different WLAN interface level byte-based statistics.
     * 
     * @param totalBytesSent
     *            The total number of bytes sent.
     * @param totalBytesReceived
     *            The total number of bytes received.
     * 
     */
    public abstract void getByteStatistics(LongHolder totalBytesSent, LongHolder totalBytesReceived);

    /**
     * Returns the sum of the different WLAN interface level packet-based statistics.
     * 
     * @param totalPacketsSent
     *            The total number of packets sent.
     * @param totalPacketsReceived
     *            The total number of packets received.
     * 
     */
    public abstract void getPacketStatistics(LongHolder totalPacketsSent, LongHolder totalPacketsReceived);

    /**
     * Returns the information about byte-based statistics for a specific associated device.
     * 
     * @param associateMACAddress
     *            The MAC Address of the associated device.
     * @param bytesSent
     *            The total number of bytes sent.
     * @param bytesReceived
     *            The total number of bytes received.
     * 
     */
    public abstract void getByteStatsForAssociatedDev(String associateMACAddress, LongHolder bytesSent,
            LongHolder bytesReceived);

    /**
     * Returns the information about packet-based statistics for a specific associated device.
     * 
     * @param associateMACAddress
     *            The MAC Address of the associated device.
     * @param packetsSent
     *            The total number of packets sent.
     * @param packetsReceived
     *            The total number of packets received.
     * 
     */
    public abstract void getPacketStatsForAssociatedDev(String associateMACAddress, LongHolder packetsSent,
            LongHolder packetsReceived);

    /**
     * Returns the total number of nodes currently associated with this WLAN device.
     * 
     * @param totalAssociations
     *            The total number of devices associated with the device.
     * 
     */
    public abstract void getTotalAssociations(IntegerHolder totalAssociations);

    /**
     * Returns the generic information about a specific associated device that is associated.
     * 
     * @param newAssociatedDeviceIndex
     *            The index of the associated device.
     * @param newAssociatedDeviceMACAddress
     *            The MAC Address of the associated device.
     * @param newAssociatedDeviceIPAddress
     *            The IP Address of the associated device.
     * @param newAssociatedDeviceAuthState
     *            The authentication state of the associated device.
     * 
     */
    public abstract void getGenericAssociatedDeviceInfo(int newAssociatedDeviceIndex,
            StringHolder newAssociatedDeviceMACAddress, StringHolder newAssociatedDeviceIPAddress,
            BooleanHolder newAssociatedDeviceAuthState);

    /**
     * Returns the information about a specific associated device.
     * 
     * @param newAssociatedDeviceMACAddress
     *            The MAC Address of the associated device.
     * @param newAssociatedDeviceIPAddress
     *            The IP Address of the associated device.
     * @param newAssociatedDeviceAuthState
     *            The authentication state of the associated device.
     * 
     */
    public abstract void getSpecificAssociatedDeviceInfo(String newAssociatedDeviceMACAddress,
            StringHolder newAssociatedDeviceIPAddress, BooleanHolder newAssociatedDeviceAuthState);

    /**
     * Returns the 11i information about a specific associated device that supports 11i.
     * 
     * @param newAssociatedDeviceMACAddress
     *            The MAC Address of the associated device.
     * @param newAssociatedDeviceIPAddress
     *            The IP Address of the associated device.
     * @param newAssociatedDevice11iAuthenticationMode
     *            The 11i authentication mode of the associated device.
     * @param newAssociatedDevice11iUnicastCipher
     *            The 11i unicast cipher of the associated device.
     * @param newAssociatedDevice11iMulticastCipher
     *            The 11i multicast cipher of the associated device.
     */
    public abstract void getSpecificAssociatedDev11iInfo(String newAssociatedDeviceMACAddress,
            StringHolder newAssociatedDeviceIPAddress, StringHolder newAssociatedDevice11iAuthenticationMode,
            StringHolder newAssociatedDevice11iUnicastCipher, StringHolder newAssociatedDevice11iMulticastCipher);

    /**
     * Sets the authentication service mode of the device.
     * 
     * @param newAuthenticationServiceMode
     *            This field contains information regarding the current mode of Operation of the Authentication Service.
     * 
     */
    public abstract void setAuthenticationServiceMode(String newAuthenticationServiceMode);

    /**
     * Gets the authentication service mode of the device.
     * 
     * @param authenticationServiceMode
     *            This field contains information regarding the current mode of Operation of the Authentication Service.
     * 
     */
    public abstract void getAuthenticationServiceMode(StringHolder authenticationServiceMode);

    /**
     * Sets all the WEP keys for the WLAN interface.
     * 
     * @param newWEPKey0
     *            The first WEP key supported by the device.
     * @param newWEPKey1
     *            The second WEP key supported by the device.
     * @param newWEPKey2
     *            The third WEP key supported by the device.
     * @param newWEPKey3
     *            The fourth WEP key supported by the device.
     * @param newKeyPassphrase
     *            The reference key passphrase string from which newWEPKey0 through newWEPKey3 may be computed.
     * @param newWEPEncryptionLevel
     *            This gives information about the WEP Encryption key level that needs to be chosen.
     * 
     */
    public abstract void setSecurityKeys(String newWEPKey0, String newWEPKey1, String newWEPKey2,
            String newWEPKey3, String newKeyPassphrase, String newWEPEncryptionLevel);

    /**
     * Gets all the WEP keys for the WLAN interface.
     * 
     * @param wEPKey0
     *            The first WEP key supported by the device.
     * @param wEPKey1
     *            The second WEP key supported by the device.
     * @param wEPKey2
     *            The third WEP key supported by the device.
     * @param wEPKey3
     *            The fourth WEP key supported by the device.
     * @param keyPassphrase
     *            The reference key passphrase string from which newWEPKey0 through newWEPKey3 may be computed.
     * @param wEPEncryptionLevel
     *            This gives information about the WEP Encryption key level that needs to be chosen.
     * 
     */
    public abstract void getSecurityKeys(StringHolder wEPKey0, StringHolder wEPKey1, StringHolder wEPKey2,
            StringHolder wEPKey3, StringHolder keyPassphrase, StringHolder wEPEncryptionLevel);

    /**
     * Sets the defaultKey at whose index the default key is.
     * 
     * @param newDefaultWEPKey
     *            The index of the default WEP Key supported by the device.
     * 
     */
    public abstract void setDefaultWEPKeyIndex(int newDefaultWEPKey);

    /**
     * Gets the defaultKey at whose index the default key is.
     * 
     * @param defaultWEPKey
     *            The index of the default WEP Key supported by the device.
     * 
     */
    public abstract void getDefaultWEPKeyIndex(IntegerHolder defaultWEPKey);

    /**
     * Sets the pre shared key supported by the device at the given index.
     * 
     * @param newPreSharedKeyIndex
     *            The Index of the Pre Shared key string.
     * @param newPreSharedKey
     *            The WPA Password key supported by the device.
     * @param newKeyPassphrase
     *            The password key supported by the device.
     * @param newAssociatedDeviceMACAddress
     *            The MAC address of the associated device.
     * 
     */
    public abstract void setPreSharedKey(int newPreSharedKeyIndex, String newPreSharedKey, String newKeyPassphrase,
            String newAssociatedDeviceMACAddress);

    /**
     * Gets the pre shared key supported by the device at the given index.
     * 
     * @param preSharedKeyIndex
     *            The Index of the Pre Shared key string.
     * @param preSharedKey
     *            The WPA Password key supported by the device.
     * @param keyPassphrase
     *            The password key supported by the device.
     * @param associatedDeviceMACAddress
     *            The MAC address of the associated device.
     * 
     */
    public abstract void getPreSharedKey(int preSharedKeyIndex, StringHolder preSharedKey, StringHolder keyPassphrase,
            StringHolder associatedDeviceMACAddress);

    /**
     * Sets basic beacon security properties supported by the device.
     * 
     * @param newBasicEncryptionModes
     *            The Basic Encryption Modes supported by the device.
     * @param newBasicAuthenticationMode
     *            The Basic Authentication modes supported by the device.
     * 
     */
    public abstract void setBasBeaconSecurityProperties(String newBasicEncryptionModes,
            String newBasicAuthenticationMode);

    /**
     * Gets basic beacon security properties supported by the device.
     * 
     * @param basicEncryptionModes
     *            The Basic Encryption Modes supported by the device.
     * @param basicAuthenticationMode
     *            The Basic Authentication modes supported by the device.
     * 
     */
    public abstract void getBasBeaconSecurityProperties(StringHolder basicEncryptionModes,
            StringHolder basicAuthenticationMode);

    /**
     * Sets WPA beacon security properties supported by the device.
     * 
     * @param newWPAEncryptionModes
     *            New WPA Encryption Modes supported by the device.
     * @param newWPAAuthenticationMode
     *            New WPA Authentication Modes supported by the device.
     * 
     */
    public abstract void setWPABeaconSecurityProperties(String newWPAEncryptionModes,
            String newWPAAuthenticationMode);

    /**
     * Gets WPA beacon security properties supported by the device.
     * 
     * @param wPAEncryptionModes
     *            WPA Encryption Modes supported by the device.
     * @param wPAAuthenticationMode
     *            WPA Authentication Modes supported by the device.
     * 
     */
    public abstract void getWPABeaconSecurityProperties(StringHolder wPAEncryptionModes,
            StringHolder wPAAuthenticationMode);

    /**
     * Sets 11i beacon security properties supported by the device.
     * 
     * @param newIEEE11iEncryptionModes
     *            New IEEE 11i Encryption Modes supported by the device.
     * @param newIEEE11iAuthenticationMode
     *            New IEEE 11i Authentication Modes supported by the device.
     * 
     */
    public abstract void set11iBeaconSecurityProperties(String newIEEE11iEncryptionModes,
            String newIEEE11iAuthenticationMode);

    /**
     * Gets 11i beacon security properties supported by the device.
     * 
     * @param iEEE11iEncryptionModes
     *            IEEE 11i Encryption Modes supported by the device.
     * @param iEEE11iAuthenticationMode
     *            IEEE 11i Authentication Modes supported by the device.
     * 
     */
    public abstract void get11iBeaconSecurityProperties(StringHolder iEEE11iEncryptionModes,
            StringHolder iEEE11iAuthenticationMode);

    /**
     * This action resets the WLAN device to the Factory Default Settings.
     * 
     */
    public abstract void factoryDefaultReset();

    /**
     * This action prompts the UPnP IGD to force reauthentication.
     * 
     */
    public abstract void resetAuthentication();

    /**
     * Gets the Insecure Out of Band Access Enabled state which is an implementation specific optional variable.
     * 
     * @return the value of the state variable.
     */
    public abstract Boolean getInsecureOOBAccessEnabledStateVariableValue();

    /**
     * Gets the Service Set Identifier (SSID).
     * 
     * @return the value of the state variable.
     */
    public abstract String getSSIDStateVariableValue();

    /**
     * Gets the Basic Service Set Identifier (BSSID).
     * 
     * @return the value of the state variable.
     */
    public abstract String getBSSIDStateVariableValue();

    /**
     * Gets the beacon type for the device.
     * 
     * @return the value of the state variable.
     */
    public abstract String getBeaconTypeStateVariableValue();

    /**
     * Gets the Beacon Advertisement field
     * 
     * @return the value of the state variable.
     */
    public abstract Boolean getBeaconAdvertisementEnabledStateVariableValue();

    /**
     * Gets the RadioEnabled status for the WLAN interface.
     * 
     * @return the value of the state variable.
     */
    public abstract Boolean getRadioEnabledStateVariableValue();

    /**
     * Gets the human-readable string describing the physical location of the device while associated to this WLAN, as
     * set via the physical interface.
     * 
     * @return the value of the state variable.
     */
    public abstract String getLocationDescriptionStateVariableValue();

    /**
     * Gets a country/region string indicating its regulatory constraints.
     * 
     * @return the value of the state variable.
     */
    public abstract String getRegulatoryDomainStateVariableValue();

    /**
     * Returns the number of keys that have a PSK Failure.
     * 
     * @return the value of the state variable.
     */
    public abstract Long getTotalPSKFailuresStateVariableValue();

    /**
     * This specifies the total number of keys that have the Integrity Failures.
     * 
     * @return the value of the state variable.
     */
    public abstract Long getTotalIntegrityFailuresStateVariableValue();

    /**
     * Gets the channel number to control the channel.
     * 
     * @return the value of the state variable.
     */
    public abstract Integer getChannelStateVariableValue();

    /**
     * This is a list that specifies the channels available for use in the RF band in use.
     * 
     * @return the value of the state variable.
     */
    public abstract String getPossibleChannelsStateVariableValue();

    /**
     * This lists the channels that are in use in the neighborhood.
     * 
     * @return the value of the state variable.
     */
    public abstract String getChannelsInUseStateVariableValue();

    /**
     * This variable describes the operating mode of the device.
     * 
     * @return the value of the state variable.
     */
    public abstract String getDeviceOperationModeStateVariableValue();

    /**
     * The value of this state variable should represent the number of hops that this device is from the root node in the
     * WDS network.
     * 
     * @return the value of the state variable.
     */
    public abstract Integer getDistanceFromRootStateVariableValue();

    /**
     * Define the BSSID as a MAC Address of one of the nodes in the WDS.
     * 
     * @return the value of the state variable.
     */
    public abstract String getPeerBSSIDStateVariableValue();

    /**
     * This variable stores the transmit rates to be used by basic features.
     * 
     * @return the value of the state variable.
     */
    public abstract String getBasicDataTransmitRatesStateVariableValue();

    /**
     * The variable stores the transmit rates to be used by operational features.
     * 
     * @return the value of the state variable.
     */
    public abstract String getOperationalDataTransmitRatesStateVariableValue();

    /**
     * Indicates a list of possible PHY transmit rates that can be accepted as the value for the Operational Data Transmit
     * Rate.
     * 
     * @return the value of the state variable.
     */
    public abstract String getPossibleDataTransmitRatesStateVariableValue();

    /**
     * Indicate whether the auto rate fallback is to be used or not.
     * 
     * @return the value of the state variable.
     */
    public abstract Boolean getAutoRateFallBackEnabledStateVariableValue();

    /**
     * The total number of bytes sent on the WLAN interface.
     * 
     * @return the value of the state variable.
     */
    public abstract Long getTotalBytesSentStateVariableValue();

    /**
     * The total number of bytes received on the WLAN interface.
     * 
     * @return the value of the state variable.
     */
    public abstract Long getTotalBytesReceivedStateVariableValue();

    /**
     * The total number of packets sent on the WLAN interface.
     * 
     * @return the value of the state variable.
     */
    public abstract Long getTotalPacketsSentStateVariableValue();

    /**
     * The total number of packets received on the WLAN interface.
     * 
     * @return the value of the state variable.
     */
    public abstract Long getTotalPacketsReceivedStateVariableValue();

    /**
     * The total number of devices that are associated with this WLAN device.
     * 
     * @return the value of the state variable.
     */
    public abstract Integer getTotalAssociationsStateVariableValue();

    /**
     * The MAC Address of the associated device.
     * 
     * @return the value of the state variable.
     */
    public abstract String getAssociatedDeviceMACAddressStateVariableValue();

    /**
     * The IP Address of the associated device.
     * 
     * @return the value of the state variable.
     */
    public abstract String getAssociatedDeviceIPAddressStateVariableValue();

    /**
     * The authentication state of the associated device.
     * 
     * @return the value of the state variable.
     */
    public abstract Boolean getAssociatedDeviceAuthStateStateVariableValue();

    /**
     * This field contains information regarding the current mode of Operation of the Authentication Service.
     * 
     * @return the value of the state variable.
     */
    public abstract String getAuthenticationServiceModeStateVariableValue();

    /**
     * Specifies the WEP Key index to use.
     * 
     * @return the value of the state variable.
     */
    public abstract Integer getWEPKeyIndexStateVariableValue();

    /**
     * The WEP key supported by the device.
     * 
     * @return the value of the state variable.
     */
    public abstract String getWEPKeyStateVariableValue();

    /**
     * The password key supported by the device.
     * 
     * @return the value of the state variable.
     */
    public abstract String getKeyPassphraseStateVariableValue();

    /**
     * The WEP Key Encryption Level supported by the device.
     * 
     * @return the value of the state variable.
     */
    public abstract String getWEPEncryptionLevelStateVariableValue();

    /**
     * The Pre Shared Key supported by the WPA.
     * 
     * @return the value of the state variable.
     */
    public abstract String getPreSharedKeyStateVariableValue();

    /**
     * The index of the pre shared key supported by the device.
     * 
     * @return the value of the state variable.
     */
    public abstract Integer getPreSharedKeyIndexStateVariableValue();

    /**
     * The basic encryption modes supported by the device.
     * 
     * @return the value of the state variable.
     */
    public abstract String getBasicEncryptionModesStateVariableValue();

    /**
     * The basic authentication mode supported by the device.
     * 
     * @return the value of the state variable.
     */
    public abstract String getBasicAuthenticationModeStateVariableValue();

    /**
     * The WPA encryption modes supported by the device.
     * 
     * @return the value of the state variable.
     */
    public abstract String getWPAEncryptionModesStateVariableValue();

    /**
     * The WPA authentication mode supported by the device.
     * 
     * @return the value of the state variable.
     */
    public abstract String getWPAAuthenticationModeStateVariableValue();

    /**
     * The IEEE 11i encryption modes supported by the device.
     * 
     * @return the value of the state variable.
     */
    public abstract String getIEEE11iEncryptionModesStateVariableValue();

    /**
     * The IEEE 11i authentication mode supported by the device.
     * 
     * @return the value of the state variable.
     */
    public abstract String getIEEE11iAuthenticationModeStateVariableValue();

    /**
     * This gives Unicast Cipher information about the associated device.
     * 
     * @return the value of the state variable.
     */
    public abstract String getLastRequestedUnicastCipherStateVariableValue();

    /**
     * This returns the Multicast cipher for the associated device.
     * 
     * @return the value of the state variable.
     */
    public abstract String getLastRequestedMulticastCipherStateVariableValue();

    /**
     * This returns the last PMK identifier for the associated device.
     * 
     * @return the value of the state variable.
     */
    public abstract String getLastPMKIdStateVariableValue();

}
