package fr.weltanor.adele.bundle.upnp.igd.impl;

import fr.weltanor.adele.bundle.upnp.igd.model.WLANConfigurationModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Implements the WLANConfiguration model. Every action method here has an empty body, so setters
 * store nothing and getters leave each holder argument exactly as the caller passed it in. Callers
 * must preset holders with a usable default if they read them after the call. The state-variable
 * accessors below all return null.
 */
public class WLANConfigurationModelImpl implements WLANConfigurationModel {

	/**
	 * This action enables/disables the WLANConfiguration service’s capability to respond to External entities outside the
     * Device’s LAN which request to manage a WPA or 802.11i security configuration. The WLANAccessPoint can include values
     * for the service in the DeviceInfo field so that a WAPManagerController that wants to perform WPA or 802.11i security
     * configuration via a WANCommonInterfaceConfig can do it in a consistant manner
	 * @param newInsecureOOBAccessEnabled
	 * 			True if OOB support should be enabled; False if OOB support should be disabled.
	 */
    public void setInsecureOutOfBandAccessMode(boolean newInsecureOOBAccessEnabled)
    {

    }

    /**
     * This action retrieves the current enabled state of the Out of Band Access mode function of the WLANConfiguration
     * service. This determines if this service responds to External entities which request to set WPA or 802.11i security
     * configuration.
     * @param newInsecureOOBAccessEnabled
     *  			True if OOB support is enabled; False if OOB support is disabled.
     */
    public void getInsecureOutOfBandAccessMode(BooleanHolder newInsecureOOBAccessEnabled)
    {

    }

    /**
     * This action modifies the service set identifier (SSID) for the wireless LAN
     * @param newSSID a network name consisting of 3 to 32 alphanumeric characters
     */
    public void setSSID(String newSSID)
    {

    }

    /**
     *This action retrieves the service set identifier (SSID) for the wireless LAN.
     * @param newSSID SSID to retrieve.
     */
    public void getSSID(StringHolder newSSID)
    {

    }

    /**
     * This action retrieves the current Basic Service Set Identifier (BSSID) for the wireless LAN
     * @param newBSSID BSSID to retrieve.
     */
    public void getBSSID(StringHolder newBSSID)
    {

    }

    /**
     * This action modifies the type of beacon being advertised
     * @param newBeaconType Can be one of "None", "Basic", "WPA", "11i" or "BasicandWPA", "BasicOr11i", "WPAOr11i", "BasicandWPAOr11i"
     */
    public void setBeaconType(String newBeaconType)
    {

    }

    /**
     * This action retrieves the type of beacon being advertised.
     * @param newBeaconType Can be one of "None", "Basic", "WPA", "11i" or "BasicandWPA", "BasicOr11i", "WPAOr11i", "BasicandWPAOr11i"
     */
    public void getBeaconType(StringHolder newBeaconType)
    {

    }

    /**
     * This action extends or retracts a device’s ability to advertise its SSID and Security options to the Public
     * @param newBeaconAdvertisementEnabled True: SSID is advertised; False: SSID is not advertised (cloaked)
     */
    public void setBeaconAdvertisement(boolean newBeaconAdvertisementEnabled)
    {

    }

    /**
     * This action retrieves the state of the device’s SSID advertisement
     * @param newBeaconAdvertisementEnabled True: SSID is advertised; False: SSID is not advertised (cloaked)
     */
    public void getBeaconAdvertisement(BooleanHolder newBeaconAdvertisementEnabled)
    {

    }

    /**
     * This action toggles the radio state of the AP.
     * @param newRadioEnabled True: Radio is on; False: Radio is off in AccessPoint mode
     */
    public void setRadioMode(boolean newRadioEnabled)
    {

    }

    /**
     * This action retrieves whether the radio is on or off in AccessPoint mode
     * @param newRadioEnabled True: Radio is on; False: Radio is off in AccessPoint mode
     */
    public void getRadioMode(BooleanHolder newRadioEnabled)
    {

    }

    /**
     * This action sets a human-readable description of the location of the LAN device
     * @param newLocationDescription description of the location as free-form text.
     */
    public void setLocationDescription(String newLocationDescription)
    {

    }

    /**
     * This action retrieves a description of the location of the wireless LAN device.
     * @param newLocationDescription retrieved description of the location as free-form text.
     */
    public void getLocationDescription(StringHolder newLocationDescription)
    {

    }

    /**
     * This action sets the regulatory domain for given wifi device
     * @param newRegulatoryDomain CountryCode: Domain is specified by CountryCode which is obtained from hidden Beacon
     */
    public void setRegulatoryDomain(String newRegulatoryDomain)
    {

    }

    /**
     * This action retrieves a regulatory domain for given wifi device.
     * @param newRegulatoryDomain  CountryCode: Domain is specified by CountryCode which is obtained from hidden Beacon
     */
    public void getRegulatoryDomain(StringHolder newRegulatoryDomain)
    {

    }

    /**
     * This action retrieves the device’s PSK and Bad Key counters
     * @param newTotalIntegrityFailures number of PSK integrity failures.
     * @param newTotalPSKFailures number of failed PSKs
     */
    public void getFailureStatusInfo(LongHolder newTotalIntegrityFailures, LongHolder newTotalPSKFailures)
    {

    }

    /**
     * This action modifies channel number
     * @param newChannel  Channel of Operation (e.g. 1 - 12)
     */
    public void setChannel(int newChannel)
    {

    }

    /**
     * This action retrieves the 1. LAN device’s Channel of Operation 2.List of channels that the device can operate on.
     * @param newChannel LAN device’s Channel of Operation.
     * @param newPossibleChannels Comma separated list of channels that the device can operate on.
     *
     */
    public void getChannelInfo(IntegerHolder newChannel, StringHolder newPossibleChannels)
    {

    }

    /**
     * This action retrieves the list of channels (unicast/multicast/broadcast) which is in use in the Managed Network.
     * @param newChannelsInUse List of channels (e.g. 1, 2, 3, 4, 5, 6 etc) that are currently in use.
     */
    public void getChannelsInUse(StringHolder newChannelsInUse)
    {

    }

    /**
     * This action sets the device’s operation mode as INFRASTRUCTURE-AP/IBSS.
     * @param newDeviceOperationMode  Type of operating mode (e.g. Access Point/Peer)
     * @param newSSID  Service set identifier (SSID) for the wireless LAN
     * @param newBSSID BasicServiceSetID (part of the BSS) identifying the access point or an STA.
     * @param newChannel Channel of Operation (e.g. 1 to 12)
     * @param newBasicDataTransmitRates Comma separated list of basic data transmit rates in Mbps (e.g. 4, 5.5, 11)
     * @param newOperationalDataTransmitRates Comma separated list of operational data transmit rates in Mbps (e.g. 4, 5.5, 11).
     * @param newDistanceFromRoot
     */
    public void setDeviceOperationMode(String newDeviceOperationMode,
    									String newSSID,
										String newBSSID,
										int newChannel,
										String newBasicDataTransmitRates,
										String newOperationalDataTransmitRates,
										int newDistanceFromRoot)
    {

    }

    /**
     * This action retrieves the device’s operation type as well as other operational parameters
     * @param newDeviceOperationMode Type of operating mode (e.g. Access Point/Peer)
     * @param newSSID Service set identifier (SSID) for the wireless LAN
     * @param newBSSID BasicServiceSetID (part of the BSS) identifying the access point or an STA.
     * @param newChannel Channel of Operation (e.g. 1 to 12)
     * @param newBasicDataTransmitRates Comma separated list of basic data transmit rates in Mbps (e.g. 4, 5.5, 11)
     * @param newOperationalDataTransmitRates Comma separated list of operational data transmit rates in Mbps (e.g. 4, 5.5, 11).
     * @param newDistanceFromRoot
     */
    public void getDeviceOperationMode(StringHolder newDeviceOperationMode,
    									StringHolder newSSID,
										StringHolder newBSSID,
										IntegerHolder newChannel,
										StringHolder newBasicDataTransmitRates,
										StringHolder newOperationalDataTransmitRates,
										IntegerHolder newDistanceFromRoot)
    {

    }

    /**
     * This action modifies the basic and operation data transmit rates
     * @param newBasicDataTransmitRates Comma separated list of basic data transmit rates in Mbps (e.g. 4, 5.5, 11)
     * @param newOperationalDataTransmitRates Comma separated list of operational data transmit rates in Mbps (e.g. 4, 5.5, 11).
     */
    public void setDataTransmitRates(String newBasicDataTransmitRates,
    								String newOperationalDataTransmitRates)
    {

    }

    /**
     * This action retrieves the current basic, operational and possible list of data transmit rates
     * @param newBasicDataTransmitRates Comma separated list of basic data transmit rates in Mbps (e.g. 4, 5.5, 11)
     * @param newOperationalDataTransmitRates Comma separated list of operational data transmit rates in Mbps (e.g. 4, 5.5, 11).
     * @param newPossibleDataTransmitRates Comma separated list of possible data transmit rates in Mbps (e.g. 4, 5.5, 11).
     */
    public void getDataTransmitRateInfo(StringHolder newBasicDataTransmitRates,
    									StringHolder newOperationalDataTransmitRates,
    									StringHolder newPossibleDataTransmitRates)
    {

    }

    /**
     * This action sets the auto fall back mode to true or false
     * @param newAutoRateFallBackEnabled True: fall back to lower speed; False: hold speed
     */
    public void setAutoRateFallBackMode(boolean newAutoRateFallBackEnabled)
    {

    }

    /**
     * This action retrieves the auto fall back mode
     * @param newAutoRateFallBackEnabled True: fall back to lower speed; False: hold speed
     */
    public void getAutoRateFallBackMode(BooleanHolder newAutoRateFallBackEnabled)
    {

    }

    /**
     * This action retrieves the byte statistics
     * @param newTotalBytesSent Total number of bytes transmitted
     * @param newTotalBytesReceived  Total number of bytes received
     */
    public void getByteStatistics(LongHolder newTotalBytesSent,
    								LongHolder newTotalBytesReceived)
    {

    }

    /**
     * This action retrieves the packet statistics
     * @param newTotalPacketsSent Total number of packets transmitted
     * @param newTotalPacketsReceived Total number of packets received
     */
    public void getPacketStatistics(LongHolder newTotalPacketsSent,
    								LongHolder newTotalPacketsReceived)
    {

    }

    /**
     * This action retrieves the byte statistics for an associated device
     * @param newAssociatedDeviceMACAddress MAC address of the associated device
     * @param newTotalBytesSent Total number of bytes transmitted
     * @param newTotalBytesReceived Total number of bytes received
     */
    public void getByteStatsForAssociatedDev(String newAssociatedDeviceMACAddress,
    										LongHolder newTotalBytesSent,
    										LongHolder newTotalBytesReceived)
    {

    }

    /**
     * This action retrieves the packet statistics for an associated device
     * @param newAssociatedDeviceMACAddress MAC address of the associated device
     * @param newTotalPacketsSent Total number of packets transmitted
     * @param newTotalPacketsReceived Total number of packets received
     */
    public void getPacketStatsForAssociatedDev(String newAssociatedDeviceMACAddress,
    											LongHolder newTotalPacketsSent,
    											LongHolder newTotalPacketsReceived)
    {

    }

    /**
     * This action retrieves the total number of associations
     * @param newTotalAssociations  Total number of devices currently associated with this WLANConfiguration as an Access Point.
     */
    public void getTotalAssociations(IntegerHolder newTotalAssociations)
    {

    }

    /**
     * This action retrieves the information about associated device identified by newAssociatedDeviceIndex.
     * @param newAssociatedDeviceIndex An index uniquely corresponding to an associated device.
     * @param newAssociatedDeviceMACAddress MAC address of the associated device.
     * @param newAssociatedDeviceIPAddress IP address of the associated device.
     * @param newAssociatedDeviceAuthState Authentication state of the associated device (true if authenticated or false otherwise)
     */
    public void getGenericAssociatedDeviceInfo(int newAssociatedDeviceIndex,
    											StringHolder newAssociatedDeviceMACAddress,
    											StringHolder newAssociatedDeviceIPAddress,
    											BooleanHolder newAssociatedDeviceAuthState)
    {

    }

    /**
     * This action retrieves the information about associated device identified by newAssociatedDeviceMACAddress.
     * @param newAssociatedDeviceMACAddress MAC address of the associated device.
     * @param newAssociatedDeviceIPAddress IP address of the associated device.
     * @param newAssociatedDeviceAuthState Authentication state of the associated device (true if authenticated or false otherwise)
     */
    public void getSpecificAssociatedDeviceInfo(String newAssociatedDeviceMACAddress,
    											StringHolder newAssociatedDeviceIPAddress,
    											BooleanHolder newAssociatedDeviceAuthState)
    {

    }

    /**
     * This action retrieves 802.11i security information for a specific associated device as identified by newAssociatedDeviceMACAddress.
     * @param newAssociatedDeviceMACAddress MAC address of the associated device.
     * @param newLastRequestedUnicastCipher Last requested unicast cipher for the associated device, exported from the authenticator.
     * @param newLastRequestedMulticastCipher Last requested multicast cipher for the associated device, exported from the authenticator.
     * @param newIEEE11iAuthenticationMode
     * @param newLastPMKId Last PMKID for the associated device, exported from the authenticator.
     */
    public void getSpecificAssociatedDev11iInfo(String newAssociatedDeviceMACAddress,
    											StringHolder newLastRequestedUnicastCipher,
    											StringHolder newLastRequestedMulticastCipher,
    											StringHolder newIEEE11iAuthenticationMode,
    											StringHolder newLastPMKId)
    {

    }

    /**
     * This action modifies the authentication service mode
     * @param newAuthenticationServiceMode Authentication service mode
     */
    public void setAuthenticationServiceMode(String newAuthenticationServiceMode)
    {

    }

    /**
     * This action retrieves the authentication service mode
     * @param newAuthenticationServiceMode Authentication service mode
     */
    public void getAuthenticationServiceMode(StringHolder newAuthenticationServiceMode)
    {

    }

    /**
     * This action sets WEP keys and pre shared key
     * @param newWEPKey0 Value of WEP key on entry 1.
     * @param newWEPKey1 Value of WEP key on entry 2.
     * @param newWEPKey2 Value of WEP key on entry 3.
     * @param newWEPKey3 Value of WEP key on entry 4.
     * @param newPreSharedKey Pre shared Key (PSK). This format is either an ASCII pass phrase or a 64 Hex
     * @param newKeyPassphrase Pass Phrase that is used to generate keys.
     */
    public void setSecurityKeys(String newWEPKey0,
								String newWEPKey1,
								String newWEPKey2,
								String newWEPKey3,
								String newPreSharedKey,
								String newKeyPassphrase)
    {

    }

    /**
     * This action retrieves WEP keys and pre shared key
     * @param newWEPKey0 Value of WEP key on entry 1.
     * @param newWEPKey1 Value of WEP key on entry 2.
     * @param newWEPKey2 Value of WEP key on entry 3.
     * @param newWEPKey3 Value of WEP key on entry 4.
     * @param newPreSharedKey Pre shared Key (PSK). This format is either an ASCII pass phrase or a 64 Hex
     * @param newKeyPassphrase Pass Phrase that is used to generate keys.
     */
    public void getSecurityKeys(StringHolder newWEPKey0,
								StringHolder newWEPKey1,
								StringHolder newWEPKey2,
								StringHolder newWEPKey3,
								StringHolder newPreSharedKey,
								StringHolder newKeyPassphrase)
    {

    }

    /**
     * This action sets default WEPKey index
     * @param newDefaultWEPKeyIndex WEPKeyIndex to be used. WEPKey can take a value [0,3]
     */
    public void setDefaultWEPKeyIndex(int newDefaultWEPKeyIndex)
    {

    }

    /**
     * This action retrieves default WEPKey index
     * @param newDefaultWEPKeyIndex WEPKeyIndex to be used. WEPKey can take a value [0,3]
     */
    public void getDefaultWEPKeyIndex(IntegerHolder newDefaultWEPKeyIndex)
    {

    }

    /**
     * This action sets WPA pre-shared keys into table indentified by newPreSharedKeyIndex.
     * @param newPreSharedKeyIndex Index of the entry to be written into the table.
     * @param newAssociatedDeviceMACAddress Set to 0 for "any" device; set to a specific address for 1:1 PSK list entry.
     * @param newPreSharedKey Pre shared Key (PSK). This format is either an ASCII pass phrase or a 64 Hex
     * @param newPSKPassphrase Pass Phrase that is used to generate keys.
     */
    public void setPreSharedKey(int newPreSharedKeyIndex,
								String newAssociatedDeviceMACAddress,
								String newPreSharedKey,
								String newPSKPassphrase)
    {

    }

    /**
     * This action retrieves WPA pre-shared keys from the table entry indentified by newPreSharedKeyIndex.
     * @param newPreSharedKeyIndex Index of the entry to be read from the table.
     * @param newAssociatedDeviceMACAddress Set to 0 for "any" device; set to a specific address for 1:1 PSK list entry.
     * @param newPreSharedKey Pre shared Key (PSK). This format is either an ASCII pass phrase or a 64 Hex
     * @param newPSKPassphrase Pass Phrase that is used to generate keys.
     */
    public void getPreSharedKey(int newPreSharedKeyIndex,
								StringHolder newAssociatedDeviceMACAddress,
								StringHolder newPreSharedKey,
								StringHolder newPSKPassphrase)
    {

    }

    /**
     * This action allows the control point to transfer encryption information to the NewBeaconBasicEncryptionModes
     * and NewBasicAuthenticationMode so the encryption modes can be advertised to the masses. This is something that
     * in a lab demos to the equality of having the ‘Broadcast SSID’ checked. It provides the SSID and establishes a
     * common advertisement path to STAs
     * @param newBasicEncryptionModes Comma Separated list of Basic Encryption Modes advertised: None, WEPEncryption
     * @param newBasicAuthenticationMode Basic Authentication Mode advertised: None, EAPAuthentication
     */
    public void setBasBeaconSecurityProperties(String newBasicEncryptionModes,
    											String newBasicAuthenticationMode)
    {

    }

    /**
     * This action retrieves information about the encryption modes so the encryption modes can be advertised
     * @param newBasicEncryptionModes Comma Separated list of Basic Encryption Modes advertised: None, WEPEncryption
     * @param newBasicAuthenticationMode Basic Authentication Mode advertised: None, EAPAuthentication
     */
    public void getBasBeaconSecurityProperties(StringHolder newBasicEncryptionModes,
    											StringHolder newBasicAuthenticationMode)
    {

    }

    /**
     * This action allows the control point to transfer encryption information to the NewBeaconWPAEncryptionModes
     * and NewWPAAuthenticationMode so the encryption modes can be advertised to the masses.
     * @param newWPAEncryptionModes Comma Separated list of WPA Encryption Modes advertised: TKIPEncryption, WEPEncryption
     * @param newWPAAuthenticationMode  WPA Authentication Mode advertised: None, PSKAuthentication
     */
    public void setWPABeaconSecurityProperties(String newWPAEncryptionModes,
    										    String newWPAAuthenticationMode)
    {

    }

    /**
     * This action retrieves the WPA encryption modes information so the encryption modes can be advertised
     * @param newWPAEncryptionModes Comma Separated list of WPA Encryption Modes advertised: TKIPEncryption, WEPEncryption
     * @param newWPAAuthenticationMode WPA Authentication Mode advertised: None, PSKAuthentication
     */
    public void getWPABeaconSecurityProperties(StringHolder newWPAEncryptionModes,
    											StringHolder newWPAAuthenticationMode)
    {

    }

    /**
     * This action allows the control point to transfer encryption information to the NewBeacon11iEncryptionModes
     * and NewBeacon11iAuthenticationMode so the encryption modes can be advertised to the masses.
     * @param newIEEE11iEncryptionModes Comma Separated list of 11i Encryption Modes
     * @param newIEEE11iAuthenticationMode 11i Authentication Mode advertised
     */
    public void set11iBeaconSecurityProperties(String newIEEE11iEncryptionModes,
    											String newIEEE11iAuthenticationMode)
    {

    }

    /**
     * This action retrieves the 11i encryption modes information so the encryption modes can be advertised
     * @param newIEEE11iEncryptionModes Comma Separated list of 11i Encryption Modes
     * @param newIEEE11iAuthenticationMode 11i Authentication Mode advertised
     */
    public void get11iBeaconSecurityProperties(StringHolder newIEEE11iEncryptionModes,
    											StringHolder newIEEE11iAuthenticationMode)
    {

    }

    /**
     * This action resets the device to default factory settings.
     */
    public void factoryDefaultReset()
    {

    }

    /**
     * This action resets the authentication state of all the associated devices.
     */
    public void resetAuthentication()
    {

    }

	/**
	 * The wrapper types in these accessors let null stand for "no value". This one always returns
	 * null, so unboxing the result into a primitive boolean throws NullPointerException.
	 */
	public Boolean getInsecureOOBAccessEnabledStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. It does not reflect any SSID passed to setSSID, because that setter
	 * keeps nothing.
	 */
	public String getSSIDStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. There is no setter for BSSID in this class; the value is only read
	 * through getBSSID or getDeviceOperationMode.
	 */
	public String getBSSIDStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null, whatever beacon type was last given to setBeaconType.
	 */
	public String getBeaconTypeStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null, so a caller unboxing the result into a primitive boolean gets a
	 * NullPointerException.
	 */
	public Boolean getBeaconAdvertisementEnabledStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null, independent of setRadioMode. Callers that test the radio state must
	 * treat null as unknown rather than as off.
	 */
	public Boolean getRadioEnabledStateVariableValue() {
		return null;
	}

	/**
	 * Always returns null; setLocationDescription does not feed this accessor.
	 */
	public String getLocationDescriptionStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null; setRegulatoryDomain does not feed this accessor.
	 */
	public String getRegulatoryDomainStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. Unboxing it into a long counter throws NullPointerException rather than
	 * yielding zero.
	 */
	public Long getTotalPSKFailuresStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. Unboxing it into a long counter throws NullPointerException rather than
	 * yielding zero.
	 */
	public Long getTotalIntegrityFailuresStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. Unboxing it into a primitive int channel throws NullPointerException.
	 */
	public Integer getChannelStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. Code that splits the comma separated channel list must check for null
	 * first.
	 */
	public String getPossibleChannelsStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. Code that splits the comma separated channel list must check for null
	 * first.
	 */
	public String getChannelsInUseStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null, independent of setDeviceOperationMode.
	 */
	public String getDeviceOperationModeStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. Unboxing it into a primitive int throws NullPointerException.
	 */
	public Integer getDistanceFromRootStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. No action method in this class takes or yields a peer BSSID.
	 */
	public String getPeerBSSIDStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. Code that parses the comma separated rate list must check for null
	 * first.
	 */
	public String getBasicDataTransmitRatesStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. Code that parses the comma separated rate list must check for null
	 * first.
	 */
	public String getOperationalDataTransmitRatesStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. Code that parses the comma separated rate list must check for null
	 * first.
	 */
	public String getPossibleDataTransmitRatesStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null, independent of setAutoRateFallBackMode.
	 */
	public Boolean getAutoRateFallBackEnabledStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. Unboxing it into a long byte count throws NullPointerException.
	 */
	public Long getTotalBytesSentStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. Unboxing it into a long byte count throws NullPointerException.
	 */
	public Long getTotalBytesReceivedStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. Unboxing it into a long packet count throws NullPointerException.
	 */
	public Long getTotalPacketsSentStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. Unboxing it into a long packet count throws NullPointerException.
	 */
	public Long getTotalPacketsReceivedStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. It is not a count of zero, so code must test for null before comparing
	 * it.
	 */
	public Integer getTotalAssociationsStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. It is not tied to any index or address passed to the associated-device
	 * getters.
	 */
	public String getAssociatedDeviceMACAddressStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. It is not tied to any index or address passed to the associated-device
	 * getters.
	 */
	public String getAssociatedDeviceIPAddressStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. Unboxing it into a primitive boolean throws NullPointerException.
	 */
	public Boolean getAssociatedDeviceAuthStateStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null, independent of setAuthenticationServiceMode.
	 */
	public String getAuthenticationServiceModeStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. It does not reflect setDefaultWEPKeyIndex, whose documented range is 0
	 * to 3.
	 */
	public Integer getWEPKeyIndexStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. A single accessor covers the WEP key even though setSecurityKeys takes
	 * four keys, so it cannot tell which entry it would describe.
	 */
	public String getWEPKeyStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null, independent of setSecurityKeys.
	 */
	public String getKeyPassphraseStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. No action method in this class takes an encryption level.
	 */
	public String getWEPEncryptionLevelStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null, independent of both setSecurityKeys and setPreSharedKey.
	 */
	public String getPreSharedKeyStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. Unboxing it into a primitive int throws NullPointerException.
	 */
	public Integer getPreSharedKeyIndexStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null, independent of setBasBeaconSecurityProperties.
	 */
	public String getBasicEncryptionModesStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null, independent of setBasBeaconSecurityProperties.
	 */
	public String getBasicAuthenticationModeStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null, independent of setWPABeaconSecurityProperties.
	 */
	public String getWPAEncryptionModesStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null, independent of setWPABeaconSecurityProperties.
	 */
	public String getWPAAuthenticationModeStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null, independent of set11iBeaconSecurityProperties.
	 */
	public String getIEEE11iEncryptionModesStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null, independent of set11iBeaconSecurityProperties.
	 */
	public String getIEEE11iAuthenticationModeStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. No action method in this class fills the cipher holders either.
	 */
	public String getLastRequestedUnicastCipherStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. No action method in this class fills the cipher holders either.
	 */
	public String getLastRequestedMulticastCipherStateVariableValue() {
		
		return null;
	}

	/**
	 * Always returns null. No action method in this class fills the PMKID holder either.
	 */
	public String getLastPMKIdStateVariableValue() {
		
		return null;
	}


}
