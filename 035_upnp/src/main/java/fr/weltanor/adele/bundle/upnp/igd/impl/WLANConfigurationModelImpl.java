package fr.weltanor.adele.bundle.upnp.igd.impl;

import java.util.HashMap;
import java.util.Map;

import fr.weltanor.adele.bundle.upnp.igd.model.WLANConfigurationModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Implements the WLANConfiguration model in memory: each state variable's value is kept under its
 * name (the four WEP keys under WEPKey0 to WEPKey3, the pre-shared keys under PreSharedKey and
 * their index), from the defaults below. No radio is simulated, so no device ever associates:
 * asking for an associated device fails with the UPnP error's name.
 */
public class WLANConfigurationModelImpl implements WLANConfigurationModel {

	private static final Map<String, Object> DEFAULTS = new HashMap<String, Object>();

	static {
		Object[] defaults = {"InsecureOOBAccessEnabled", Boolean.FALSE, "SSID", "adele", "BSSID", "02:00:00:00:00:01",
				"BeaconType", "Basic", "BeaconAdvertisementEnabled", Boolean.TRUE, "RadioEnabled", Boolean.TRUE,
				"LocationDescription", "", "RegulatoryDomain", "FR ", "TotalPSKFailures", Long.valueOf(0),
				"TotalIntegrityFailures", Long.valueOf(0), "Channel", Integer.valueOf(6), "PossibleChannels", "1-13",
				"ChannelsInUse", "6", "DeviceOperationMode", "InfrastructureAccessPoint", "DistanceFromRoot", Integer.valueOf(0),
				"PeerBSSID", "", "BasicDataTransmitRates", "1,2", "OperationalDataTransmitRates", "1,2,5.5,11",
				"PossibleDataTransmitRates", "1,2,5.5,11,6,9,12,18,24,36,48,54", "AutoRateFallBackEnabled", Boolean.TRUE,
				"TotalBytesSent", Long.valueOf(0), "TotalBytesReceived", Long.valueOf(0), "TotalPacketsSent", Long.valueOf(0),
				"TotalPacketsReceived", Long.valueOf(0), "TotalAssociations", Integer.valueOf(0), "AssociatedDeviceMACAddress", "",
				"AssociatedDeviceIPAddress", "", "AssociatedDeviceAuthState", Boolean.FALSE, "AuthenticationServiceMode", "None",
				"WEPKeyIndex", Integer.valueOf(0), "WEPKey0", "", "WEPKey1", "", "WEPKey2", "", "WEPKey3", "", "KeyPassphrase", "",
				"WEPEncryptionLevel", "Disabled,40-bit,104-bit", "PreSharedKey", "", "PreSharedKeyIndex", Integer.valueOf(0),
				"BasicEncryptionModes", "None", "BasicAuthenticationMode", "None", "WPAEncryptionModes", "TKIPEncryption",
				"WPAAuthenticationMode", "PSKAuthentication", "IEEE11iEncryptionModes", "AESEncryption",
				"IEEE11iAuthenticationMode", "PSKAuthentication", "LastRequestedUnicastCipher", "",
				"LastRequestedMulticastCipher", "", "LastPMKId", ""};
		for (int i = 0; i < defaults.length; i += 2) {
			DEFAULTS.put((String) defaults[i], defaults[i + 1]);
		}
	}

	private final Map<String, Object> state = new HashMap<String, Object>(DEFAULTS);

	@SuppressWarnings("unchecked")
	private synchronized <T> T get(String name) {
		return (T) state.get(name);
	}

	/**
	 * This action enables/disables the WLANConfiguration service’s capability to respond to External entities outside the
     * Device’s LAN which request to manage a WPA or 802.11i security configuration. The WLANAccessPoint can include values
     * for the service in the DeviceInfo field so that a WAPManagerController that wants to perform WPA or 802.11i security
     * configuration via a WANCommonInterfaceConfig can do it in a consistant manner
	 * @param newInsecureOOBAccessEnabled
	 * 			True if OOB support should be enabled; False if OOB support should be disabled.
	 */
    public synchronized void setInsecureOutOfBandAccessMode(boolean newInsecureOOBAccessEnabled)
    {
    	state.put("InsecureOOBAccessEnabled", Boolean.valueOf(newInsecureOOBAccessEnabled));
    }

    /**
     * This action retrieves the current enabled state of the Out of Band Access mode function of the WLANConfiguration
     * service. This determines if this service responds to External entities which request to set WPA or 802.11i security
     * configuration.
     * @param newInsecureOOBAccessEnabled
     *  			True if OOB support is enabled; False if OOB support is disabled.
     */
    public synchronized void getInsecureOutOfBandAccessMode(BooleanHolder newInsecureOOBAccessEnabled)
    {
    	newInsecureOOBAccessEnabled.setValue(this.<Boolean>get("InsecureOOBAccessEnabled"));
    }

    /**
     * This action modifies the service set identifier (SSID) for the wireless LAN
     * @param newSSID a network name consisting of 3 to 32 alphanumeric characters
     */
    public synchronized void setSSID(String newSSID)
    {
    	state.put("SSID", newSSID);
    }

    /**
     *This action retrieves the service set identifier (SSID) for the wireless LAN.
     * @param newSSID SSID to retrieve.
     */
    public synchronized void getSSID(StringHolder newSSID)
    {
    	newSSID.setValue(this.<String>get("SSID"));
    }

    /**
     * This action retrieves the current Basic Service Set Identifier (BSSID) for the wireless LAN
     * @param newBSSID BSSID to retrieve.
     */
    public synchronized void getBSSID(StringHolder newBSSID)
    {
    	newBSSID.setValue(this.<String>get("BSSID"));
    }

    /**
     * This action modifies the type of beacon being advertised
     * @param newBeaconType Can be one of "None", "Basic", "WPA", "11i" or "BasicandWPA", "BasicOr11i", "WPAOr11i", "BasicandWPAOr11i"
     */
    public synchronized void setBeaconType(String newBeaconType)
    {
    	state.put("BeaconType", newBeaconType);
    }

    /**
     * This action retrieves the type of beacon being advertised.
     * @param newBeaconType Can be one of "None", "Basic", "WPA", "11i" or "BasicandWPA", "BasicOr11i", "WPAOr11i", "BasicandWPAOr11i"
     */
    public synchronized void getBeaconType(StringHolder newBeaconType)
    {
    	newBeaconType.setValue(this.<String>get("BeaconType"));
    }

    /**
     * This action extends or retracts a device’s ability to advertise its SSID and Security options to the Public
     * @param newBeaconAdvertisementEnabled True: SSID is advertised; False: SSID is not advertised (cloaked)
     */
    public synchronized void setBeaconAdvertisement(boolean newBeaconAdvertisementEnabled)
    {
    	state.put("BeaconAdvertisementEnabled", Boolean.valueOf(newBeaconAdvertisementEnabled));
    }

    /**
     * This action retrieves the state of the device’s SSID advertisement
     * @param newBeaconAdvertisementEnabled True: SSID is advertised; False: SSID is not advertised (cloaked)
     */
    public synchronized void getBeaconAdvertisement(BooleanHolder newBeaconAdvertisementEnabled)
    {
    	newBeaconAdvertisementEnabled.setValue(this.<Boolean>get("BeaconAdvertisementEnabled"));
    }

    /**
     * This action toggles the radio state of the AP.
     * @param newRadioEnabled True: Radio is on; False: Radio is off in AccessPoint mode
     */
    public synchronized void setRadioMode(boolean newRadioEnabled)
    {
    	state.put("RadioEnabled", Boolean.valueOf(newRadioEnabled));
    }

    /**
     * This action retrieves whether the radio is on or off in AccessPoint mode
     * @param newRadioEnabled True: Radio is on; False: Radio is off in AccessPoint mode
     */
    public synchronized void getRadioMode(BooleanHolder newRadioEnabled)
    {
    	newRadioEnabled.setValue(this.<Boolean>get("RadioEnabled"));
    }

    /**
     * This action sets a human-readable description of the location of the LAN device
     * @param newLocationDescription description of the location as free-form text.
     */
    public synchronized void setLocationDescription(String newLocationDescription)
    {
    	state.put("LocationDescription", newLocationDescription);
    }

    /**
     * This action retrieves a description of the location of the wireless LAN device.
     * @param newLocationDescription retrieved description of the location as free-form text.
     */
    public synchronized void getLocationDescription(StringHolder newLocationDescription)
    {
    	newLocationDescription.setValue(this.<String>get("LocationDescription"));
    }

    /**
     * This action sets the regulatory domain for given wifi device
     * @param newRegulatoryDomain CountryCode: Domain is specified by CountryCode which is obtained from hidden Beacon
     */
    public synchronized void setRegulatoryDomain(String newRegulatoryDomain)
    {
    	state.put("RegulatoryDomain", newRegulatoryDomain);
    }

    /**
     * This action retrieves a regulatory domain for given wifi device.
     * @param newRegulatoryDomain  CountryCode: Domain is specified by CountryCode which is obtained from hidden Beacon
     */
    public synchronized void getRegulatoryDomain(StringHolder newRegulatoryDomain)
    {
    	newRegulatoryDomain.setValue(this.<String>get("RegulatoryDomain"));
    }

    /**
     * This action retrieves the device’s PSK and Bad Key counters
     * @param newTotalIntegrityFailures number of PSK integrity failures.
     * @param newTotalPSKFailures number of failed PSKs
     */
    public synchronized void getFailureStatusInfo(LongHolder newTotalIntegrityFailures, LongHolder newTotalPSKFailures)
    {
    	newTotalIntegrityFailures.setValue(this.<Long>get("TotalIntegrityFailures"));
    	newTotalPSKFailures.setValue(this.<Long>get("TotalPSKFailures"));
    }

    /**
     * This action modifies channel number
     * @param newChannel  Channel of Operation (e.g. 1 - 12)
     */
    public synchronized void setChannel(int newChannel)
    {
    	state.put("Channel", Integer.valueOf(newChannel));
    	state.put("ChannelsInUse", String.valueOf(newChannel));
    }

    /**
     * This action retrieves the 1. LAN device’s Channel of Operation 2.List of channels that the device can operate on.
     * @param newChannel LAN device’s Channel of Operation.
     * @param newPossibleChannels Comma separated list of channels that the device can operate on.
     *
     */
    public synchronized void getChannelInfo(IntegerHolder newChannel, StringHolder newPossibleChannels)
    {
    	newChannel.setValue(this.<Integer>get("Channel"));
    	newPossibleChannels.setValue(this.<String>get("PossibleChannels"));
    }

    /**
     * This action retrieves the list of channels (unicast/multicast/broadcast) which is in use in the Managed Network.
     * @param newChannelsInUse List of channels (e.g. 1, 2, 3, 4, 5, 6 etc) that are currently in use.
     */
    public synchronized void getChannelsInUse(StringHolder newChannelsInUse)
    {
    	newChannelsInUse.setValue(this.<String>get("ChannelsInUse"));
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
    public synchronized void setDeviceOperationMode(String newDeviceOperationMode,
    									String newSSID,
										String newBSSID,
										int newChannel,
										String newBasicDataTransmitRates,
										String newOperationalDataTransmitRates,
										int newDistanceFromRoot)
    {
    	state.put("DeviceOperationMode", newDeviceOperationMode);
    	state.put("SSID", newSSID);
    	state.put("PeerBSSID", newBSSID);
    	setChannel(newChannel);
    	setDataTransmitRates(newBasicDataTransmitRates, newOperationalDataTransmitRates);
    	state.put("DistanceFromRoot", Integer.valueOf(newDistanceFromRoot));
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
    public synchronized void getDeviceOperationMode(StringHolder newDeviceOperationMode,
    									StringHolder newSSID,
										StringHolder newBSSID,
										IntegerHolder newChannel,
										StringHolder newBasicDataTransmitRates,
										StringHolder newOperationalDataTransmitRates,
										IntegerHolder newDistanceFromRoot)
    {
    	newDeviceOperationMode.setValue(this.<String>get("DeviceOperationMode"));
    	newSSID.setValue(this.<String>get("SSID"));
    	newBSSID.setValue(this.<String>get("PeerBSSID"));
    	newChannel.setValue(this.<Integer>get("Channel"));
    	newBasicDataTransmitRates.setValue(this.<String>get("BasicDataTransmitRates"));
    	newOperationalDataTransmitRates.setValue(this.<String>get("OperationalDataTransmitRates"));
    	newDistanceFromRoot.setValue(this.<Integer>get("DistanceFromRoot"));
    }

    /**
     * This action modifies the basic and operation data transmit rates
     * @param newBasicDataTransmitRates Comma separated list of basic data transmit rates in Mbps (e.g. 4, 5.5, 11)
     * @param newOperationalDataTransmitRates Comma separated list of operational data transmit rates in Mbps (e.g. 4, 5.5, 11).
     */
    public synchronized void setDataTransmitRates(String newBasicDataTransmitRates,
    								String newOperationalDataTransmitRates)
    {
    	state.put("BasicDataTransmitRates", newBasicDataTransmitRates);
    	state.put("OperationalDataTransmitRates", newOperationalDataTransmitRates);
    }

    /**
     * This action retrieves the current basic, operational and possible list of data transmit rates
     * @param newBasicDataTransmitRates Comma separated list of basic data transmit rates in Mbps (e.g. 4, 5.5, 11)
     * @param newOperationalDataTransmitRates Comma separated list of operational data transmit rates in Mbps (e.g. 4, 5.5, 11).
     * @param newPossibleDataTransmitRates Comma separated list of possible data transmit rates in Mbps (e.g. 4, 5.5, 11).
     */
    public synchronized void getDataTransmitRateInfo(StringHolder newBasicDataTransmitRates,
    									StringHolder newOperationalDataTransmitRates,
    									StringHolder newPossibleDataTransmitRates)
    {
    	newBasicDataTransmitRates.setValue(this.<String>get("BasicDataTransmitRates"));
    	newOperationalDataTransmitRates.setValue(this.<String>get("OperationalDataTransmitRates"));
    	newPossibleDataTransmitRates.setValue(this.<String>get("PossibleDataTransmitRates"));
    }

    /**
     * This action sets the auto fall back mode to true or false
     * @param newAutoRateFallBackEnabled True: fall back to lower speed; False: hold speed
     */
    public synchronized void setAutoRateFallBackMode(boolean newAutoRateFallBackEnabled)
    {
    	state.put("AutoRateFallBackEnabled", Boolean.valueOf(newAutoRateFallBackEnabled));
    }

    /**
     * This action retrieves the auto fall back mode
     * @param newAutoRateFallBackEnabled True: fall back to lower speed; False: hold speed
     */
    public synchronized void getAutoRateFallBackMode(BooleanHolder newAutoRateFallBackEnabled)
    {
    	newAutoRateFallBackEnabled.setValue(this.<Boolean>get("AutoRateFallBackEnabled"));
    }

    /**
     * This action retrieves the byte statistics
     * @param newTotalBytesSent Total number of bytes transmitted
     * @param newTotalBytesReceived  Total number of bytes received
     */
    public synchronized void getByteStatistics(LongHolder newTotalBytesSent,
    								LongHolder newTotalBytesReceived)
    {
    	newTotalBytesSent.setValue(this.<Long>get("TotalBytesSent"));
    	newTotalBytesReceived.setValue(this.<Long>get("TotalBytesReceived"));
    }

    /**
     * This action retrieves the packet statistics
     * @param newTotalPacketsSent Total number of packets transmitted
     * @param newTotalPacketsReceived Total number of packets received
     */
    public synchronized void getPacketStatistics(LongHolder newTotalPacketsSent,
    								LongHolder newTotalPacketsReceived)
    {
    	newTotalPacketsSent.setValue(this.<Long>get("TotalPacketsSent"));
    	newTotalPacketsReceived.setValue(this.<Long>get("TotalPacketsReceived"));
    }

    /**
     * This action retrieves the byte statistics for an associated device
     * @param newAssociatedDeviceMACAddress MAC address of the associated device
     * @param newTotalBytesSent Total number of bytes transmitted
     * @param newTotalBytesReceived Total number of bytes received
     */
    public synchronized void getByteStatsForAssociatedDev(String newAssociatedDeviceMACAddress,
    										LongHolder newTotalBytesSent,
    										LongHolder newTotalBytesReceived)
    {
    	throw new IllegalArgumentException("NoSuchEntryInArray");
    }

    /**
     * This action retrieves the packet statistics for an associated device
     * @param newAssociatedDeviceMACAddress MAC address of the associated device
     * @param newTotalPacketsSent Total number of packets transmitted
     * @param newTotalPacketsReceived Total number of packets received
     */
    public synchronized void getPacketStatsForAssociatedDev(String newAssociatedDeviceMACAddress,
    											LongHolder newTotalPacketsSent,
    											LongHolder newTotalPacketsReceived)
    {
    	throw new IllegalArgumentException("NoSuchEntryInArray");
    }

    /**
     * This action retrieves the total number of associations
     * @param newTotalAssociations  Total number of devices currently associated with this WLANConfiguration as an Access Point.
     */
    public synchronized void getTotalAssociations(IntegerHolder newTotalAssociations)
    {
    	newTotalAssociations.setValue(this.<Integer>get("TotalAssociations"));
    }

    /**
     * This action retrieves the information about associated device identified by newAssociatedDeviceIndex.
     * @param newAssociatedDeviceIndex An index uniquely corresponding to an associated device.
     * @param newAssociatedDeviceMACAddress MAC address of the associated device.
     * @param newAssociatedDeviceIPAddress IP address of the associated device.
     * @param newAssociatedDeviceAuthState Authentication state of the associated device (true if authenticated or false otherwise)
     */
    public synchronized void getGenericAssociatedDeviceInfo(int newAssociatedDeviceIndex,
    											StringHolder newAssociatedDeviceMACAddress,
    											StringHolder newAssociatedDeviceIPAddress,
    											BooleanHolder newAssociatedDeviceAuthState)
    {
    	throw new IllegalArgumentException("SpecifiedArrayIndexInvalid");
    }

    /**
     * This action retrieves the information about associated device identified by newAssociatedDeviceMACAddress.
     * @param newAssociatedDeviceMACAddress MAC address of the associated device.
     * @param newAssociatedDeviceIPAddress IP address of the associated device.
     * @param newAssociatedDeviceAuthState Authentication state of the associated device (true if authenticated or false otherwise)
     */
    public synchronized void getSpecificAssociatedDeviceInfo(String newAssociatedDeviceMACAddress,
    											StringHolder newAssociatedDeviceIPAddress,
    											BooleanHolder newAssociatedDeviceAuthState)
    {
    	throw new IllegalArgumentException("NoSuchEntryInArray");
    }

    /**
     * This action retrieves 802.11i security information for a specific associated device as identified by newAssociatedDeviceMACAddress.
     * @param newAssociatedDeviceMACAddress MAC address of the associated device.
     * @param newLastRequestedUnicastCipher Last requested unicast cipher for the associated device, exported from the authenticator.
     * @param newLastRequestedMulticastCipher Last requested multicast cipher for the associated device, exported from the authenticator.
     * @param newIEEE11iAuthenticationMode
     * @param newLastPMKId Last PMKID for the associated device, exported from the authenticator.
     */
    public synchronized void getSpecificAssociatedDev11iInfo(String newAssociatedDeviceMACAddress,
    											StringHolder newLastRequestedUnicastCipher,
    											StringHolder newLastRequestedMulticastCipher,
    											StringHolder newIEEE11iAuthenticationMode,
    											StringHolder newLastPMKId)
    {
    	throw new IllegalArgumentException("NoSuchEntryInArray");
    }

    /**
     * This action modifies the authentication service mode
     * @param newAuthenticationServiceMode Authentication service mode
     */
    public synchronized void setAuthenticationServiceMode(String newAuthenticationServiceMode)
    {
    	state.put("AuthenticationServiceMode", newAuthenticationServiceMode);
    }

    /**
     * This action retrieves the authentication service mode
     * @param newAuthenticationServiceMode Authentication service mode
     */
    public synchronized void getAuthenticationServiceMode(StringHolder newAuthenticationServiceMode)
    {
    	newAuthenticationServiceMode.setValue(this.<String>get("AuthenticationServiceMode"));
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
    public synchronized void setSecurityKeys(String newWEPKey0,
								String newWEPKey1,
								String newWEPKey2,
								String newWEPKey3,
								String newPreSharedKey,
								String newKeyPassphrase)
    {
    	state.put("WEPKey0", newWEPKey0);
    	state.put("WEPKey1", newWEPKey1);
    	state.put("WEPKey2", newWEPKey2);
    	state.put("WEPKey3", newWEPKey3);
    	state.put("PreSharedKey", newPreSharedKey);
    	state.put("KeyPassphrase", newKeyPassphrase);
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
    public synchronized void getSecurityKeys(StringHolder newWEPKey0,
								StringHolder newWEPKey1,
								StringHolder newWEPKey2,
								StringHolder newWEPKey3,
								StringHolder newPreSharedKey,
								StringHolder newKeyPassphrase)
    {
    	newWEPKey0.setValue(this.<String>get("WEPKey0"));
    	newWEPKey1.setValue(this.<String>get("WEPKey1"));
    	newWEPKey2.setValue(this.<String>get("WEPKey2"));
    	newWEPKey3.setValue(this.<String>get("WEPKey3"));
    	newPreSharedKey.setValue(this.<String>get("PreSharedKey"));
    	newKeyPassphrase.setValue(this.<String>get("KeyPassphrase"));
    }

    /**
     * This action sets default WEPKey index
     * @param newDefaultWEPKeyIndex WEPKeyIndex to be used. WEPKey can take a value [0,3]
     */
    public synchronized void setDefaultWEPKeyIndex(int newDefaultWEPKeyIndex)
    {
    	if (newDefaultWEPKeyIndex < 0 || newDefaultWEPKeyIndex > 3) {
    		throw new IllegalArgumentException("SpecifiedArrayIndexInvalid");
    	}
    	state.put("WEPKeyIndex", Integer.valueOf(newDefaultWEPKeyIndex));
    }

    /**
     * This action retrieves default WEPKey index
     * @param newDefaultWEPKeyIndex WEPKeyIndex to be used. WEPKey can take a value [0,3]
     */
    public synchronized void getDefaultWEPKeyIndex(IntegerHolder newDefaultWEPKeyIndex)
    {
    	newDefaultWEPKeyIndex.setValue(this.<Integer>get("WEPKeyIndex"));
    }

    /**
     * This action sets WPA pre-shared keys into table indentified by newPreSharedKeyIndex.
     * @param newPreSharedKeyIndex Index of the entry to be written into the table.
     * @param newAssociatedDeviceMACAddress Set to 0 for "any" device; set to a specific address for 1:1 PSK list entry.
     * @param newPreSharedKey Pre shared Key (PSK). This format is either an ASCII pass phrase or a 64 Hex
     * @param newPSKPassphrase Pass Phrase that is used to generate keys.
     */
    public synchronized void setPreSharedKey(int newPreSharedKeyIndex,
								String newAssociatedDeviceMACAddress,
								String newPreSharedKey,
								String newPSKPassphrase)
    {
    	state.put("PreSharedKey" + newPreSharedKeyIndex, new String[] {newAssociatedDeviceMACAddress, newPreSharedKey, newPSKPassphrase});
    	state.put("PreSharedKeyIndex", Integer.valueOf(newPreSharedKeyIndex));
    }

    /**
     * This action retrieves WPA pre-shared keys from the table entry indentified by newPreSharedKeyIndex.
     * @param newPreSharedKeyIndex Index of the entry to be read from the table.
     * @param newAssociatedDeviceMACAddress Set to 0 for "any" device; set to a specific address for 1:1 PSK list entry.
     * @param newPreSharedKey Pre shared Key (PSK). This format is either an ASCII pass phrase or a 64 Hex
     * @param newPSKPassphrase Pass Phrase that is used to generate keys.
     */
    public synchronized void getPreSharedKey(int newPreSharedKeyIndex,
								StringHolder newAssociatedDeviceMACAddress,
								StringHolder newPreSharedKey,
								StringHolder newPSKPassphrase)
    {
    	String[] key = get("PreSharedKey" + newPreSharedKeyIndex);
    	if (key == null) {
    		throw new IllegalArgumentException("SpecifiedArrayIndexInvalid");
    	}
    	newAssociatedDeviceMACAddress.setValue(key[0]);
    	newPreSharedKey.setValue(key[1]);
    	newPSKPassphrase.setValue(key[2]);
    }

    /**
     * This action allows the control point to transfer encryption information to the NewBeaconBasicEncryptionModes
     * and NewBasicAuthenticationMode so the encryption modes can be advertised to the masses. This is something that
     * in a lab demos to the equality of having the ‘Broadcast SSID’ checked. It provides the SSID and establishes a
     * common advertisement path to STAs
     * @param newBasicEncryptionModes Comma Separated list of Basic Encryption Modes advertised: None, WEPEncryption
     * @param newBasicAuthenticationMode Basic Authentication Mode advertised: None, EAPAuthentication
     */
    public synchronized void setBasBeaconSecurityProperties(String newBasicEncryptionModes,
    											String newBasicAuthenticationMode)
    {
    	state.put("BasicEncryptionModes", newBasicEncryptionModes);
    	state.put("BasicAuthenticationMode", newBasicAuthenticationMode);
    }

    /**
     * This action retrieves information about the encryption modes so the encryption modes can be advertised
     * @param newBasicEncryptionModes Comma Separated list of Basic Encryption Modes advertised: None, WEPEncryption
     * @param newBasicAuthenticationMode Basic Authentication Mode advertised: None, EAPAuthentication
     */
    public synchronized void getBasBeaconSecurityProperties(StringHolder newBasicEncryptionModes,
    											StringHolder newBasicAuthenticationMode)
    {
    	newBasicEncryptionModes.setValue(this.<String>get("BasicEncryptionModes"));
    	newBasicAuthenticationMode.setValue(this.<String>get("BasicAuthenticationMode"));
    }

    /**
     * This action allows the control point to transfer encryption information to the NewBeaconWPAEncryptionModes
     * and NewWPAAuthenticationMode so the encryption modes can be advertised to the masses.
     * @param newWPAEncryptionModes Comma Separated list of WPA Encryption Modes advertised: TKIPEncryption, WEPEncryption
     * @param newWPAAuthenticationMode  WPA Authentication Mode advertised: None, PSKAuthentication
     */
    public synchronized void setWPABeaconSecurityProperties(String newWPAEncryptionModes,
    										    String newWPAAuthenticationMode)
    {
    	state.put("WPAEncryptionModes", newWPAEncryptionModes);
    	state.put("WPAAuthenticationMode", newWPAAuthenticationMode);
    }

    /**
     * This action retrieves the WPA encryption modes information so the encryption modes can be advertised
     * @param newWPAEncryptionModes Comma Separated list of WPA Encryption Modes advertised: TKIPEncryption, WEPEncryption
     * @param newWPAAuthenticationMode WPA Authentication Mode advertised: None, PSKAuthentication
     */
    public synchronized void getWPABeaconSecurityProperties(StringHolder newWPAEncryptionModes,
    											StringHolder newWPAAuthenticationMode)
    {
    	newWPAEncryptionModes.setValue(this.<String>get("WPAEncryptionModes"));
    	newWPAAuthenticationMode.setValue(this.<String>get("WPAAuthenticationMode"));
    }

    /**
     * This action allows the control point to transfer encryption information to the NewBeacon11iEncryptionModes
     * and NewBeacon11iAuthenticationMode so the encryption modes can be advertised to the masses.
     * @param newIEEE11iEncryptionModes Comma Separated list of 11i Encryption Modes
     * @param newIEEE11iAuthenticationMode 11i Authentication Mode advertised
     */
    public synchronized void set11iBeaconSecurityProperties(String newIEEE11iEncryptionModes,
    											String newIEEE11iAuthenticationMode)
    {
    	state.put("IEEE11iEncryptionModes", newIEEE11iEncryptionModes);
    	state.put("IEEE11iAuthenticationMode", newIEEE11iAuthenticationMode);
    }

    /**
     * This action retrieves the 11i encryption modes information so the encryption modes can be advertised
     * @param newIEEE11iEncryptionModes Comma Separated list of 11i Encryption Modes
     * @param newIEEE11iAuthenticationMode 11i Authentication Mode advertised
     */
    public synchronized void get11iBeaconSecurityProperties(StringHolder newIEEE11iEncryptionModes,
    											StringHolder newIEEE11iAuthenticationMode)
    {
    	newIEEE11iEncryptionModes.setValue(this.<String>get("IEEE11iEncryptionModes"));
    	newIEEE11iAuthenticationMode.setValue(this.<String>get("IEEE11iAuthenticationMode"));
    }

    /**
     * This action resets the device to default factory settings.
     */
    public synchronized void factoryDefaultReset()
    {
    	state.clear();
    	state.putAll(DEFAULTS);
    }

    /**
     * This action resets the authentication state of all the associated devices.
     */
    public synchronized void resetAuthentication()
    {
    	state.put("TotalAssociations", Integer.valueOf(0));
    }

	public Boolean getInsecureOOBAccessEnabledStateVariableValue() {
		return get("InsecureOOBAccessEnabled");
	}

	public String getSSIDStateVariableValue() {
		return get("SSID");
	}

	public String getBSSIDStateVariableValue() {
		return get("BSSID");
	}

	public String getBeaconTypeStateVariableValue() {
		return get("BeaconType");
	}

	public Boolean getBeaconAdvertisementEnabledStateVariableValue() {
		return get("BeaconAdvertisementEnabled");
	}

	public Boolean getRadioEnabledStateVariableValue() {
		return get("RadioEnabled");
	}

	public String getLocationDescriptionStateVariableValue() {
		return get("LocationDescription");
	}

	public String getRegulatoryDomainStateVariableValue() {
		return get("RegulatoryDomain");
	}

	public Long getTotalPSKFailuresStateVariableValue() {
		return get("TotalPSKFailures");
	}

	public Long getTotalIntegrityFailuresStateVariableValue() {
		return get("TotalIntegrityFailures");
	}

	public Integer getChannelStateVariableValue() {
		return get("Channel");
	}

	public String getPossibleChannelsStateVariableValue() {
		return get("PossibleChannels");
	}

	public String getChannelsInUseStateVariableValue() {
		return get("ChannelsInUse");
	}

	public String getDeviceOperationModeStateVariableValue() {
		return get("DeviceOperationMode");
	}

	public Integer getDistanceFromRootStateVariableValue() {
		return get("DistanceFromRoot");
	}

	public String getPeerBSSIDStateVariableValue() {
		return get("PeerBSSID");
	}

	public String getBasicDataTransmitRatesStateVariableValue() {
		return get("BasicDataTransmitRates");
	}

	public String getOperationalDataTransmitRatesStateVariableValue() {
		return get("OperationalDataTransmitRates");
	}

	public String getPossibleDataTransmitRatesStateVariableValue() {
		return get("PossibleDataTransmitRates");
	}

	public Boolean getAutoRateFallBackEnabledStateVariableValue() {
		return get("AutoRateFallBackEnabled");
	}

	public Long getTotalBytesSentStateVariableValue() {
		return get("TotalBytesSent");
	}

	public Long getTotalBytesReceivedStateVariableValue() {
		return get("TotalBytesReceived");
	}

	public Long getTotalPacketsSentStateVariableValue() {
		return get("TotalPacketsSent");
	}

	public Long getTotalPacketsReceivedStateVariableValue() {
		return get("TotalPacketsReceived");
	}

	public Integer getTotalAssociationsStateVariableValue() {
		return get("TotalAssociations");
	}

	public String getAssociatedDeviceMACAddressStateVariableValue() {
		return get("AssociatedDeviceMACAddress");
	}

	public String getAssociatedDeviceIPAddressStateVariableValue() {
		return get("AssociatedDeviceIPAddress");
	}

	public Boolean getAssociatedDeviceAuthStateStateVariableValue() {
		return get("AssociatedDeviceAuthState");
	}

	public String getAuthenticationServiceModeStateVariableValue() {
		return get("AuthenticationServiceMode");
	}

	public Integer getWEPKeyIndexStateVariableValue() {
		return get("WEPKeyIndex");
	}

	public String getWEPKeyStateVariableValue() {
		return get("WEPKey" + get("WEPKeyIndex"));
	}

	public String getKeyPassphraseStateVariableValue() {
		return get("KeyPassphrase");
	}

	public String getWEPEncryptionLevelStateVariableValue() {
		return get("WEPEncryptionLevel");
	}

	public String getPreSharedKeyStateVariableValue() {
		return get("PreSharedKey");
	}

	public Integer getPreSharedKeyIndexStateVariableValue() {
		return get("PreSharedKeyIndex");
	}

	public String getBasicEncryptionModesStateVariableValue() {
		return get("BasicEncryptionModes");
	}

	public String getBasicAuthenticationModeStateVariableValue() {
		return get("BasicAuthenticationMode");
	}

	public String getWPAEncryptionModesStateVariableValue() {
		return get("WPAEncryptionModes");
	}

	public String getWPAAuthenticationModeStateVariableValue() {
		return get("WPAAuthenticationMode");
	}

	public String getIEEE11iEncryptionModesStateVariableValue() {
		return get("IEEE11iEncryptionModes");
	}

	public String getIEEE11iAuthenticationModeStateVariableValue() {
		return get("IEEE11iAuthenticationMode");
	}

	public String getLastRequestedUnicastCipherStateVariableValue() {
		return get("LastRequestedUnicastCipher");
	}

	public String getLastRequestedMulticastCipherStateVariableValue() {
		return get("LastRequestedMulticastCipher");
	}

	public String getLastPMKIdStateVariableValue() {
		return get("LastPMKId");
	}


}
