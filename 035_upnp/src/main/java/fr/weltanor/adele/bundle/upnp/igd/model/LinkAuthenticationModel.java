package fr.weltanor.adele.bundle.upnp.igd.model;

import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Contract for a link authentication table. An entry can be reached by its index (getGenericEntry)
 * or by its identifier (getSpecificEntry). addEntry, updateEntry and deleteEntry return the entry
 * index through an IntegerHolder. A duration of 0 means the credential never times out. The two
 * getters order their trailing outputs differently: the period start comes last in getGenericEntry
 * but before the duration in getSpecificEntry. Arguments must follow each declared order exactly.
 * All state-variable accessors return wrapper types, so each may be null.
 */
public interface LinkAuthenticationModel {
	/**
     * This action retrieves a specific link authentication table entry.
     * @param newEntryIndex Index of the entry to be referenced.
     * @param newIdentifier User identifier: <username | DeviceID | macaddress> for scope.
     * @param newSecret The secret corresponding to Identifier such as PAP or Custom secret for vendor.
     * @param newSecretType Cleartext, digest, whatever.
     * @param newAuthType Type of authentication: None, PAP, CHAP, Vendor Defined
     * @param newAuthState Indicates the current operational state of the entry.
     * @param newCredentialState Indicates the current state of the credential (e.g. Valid, Expired, Revoked)
     * @param newDescription Description of the credential.
     * @param newMACAddress MAC address of the device that is authenticated.
     * @param newDuration Max amount of time (seconds) that credential is valid. 0 means no timeout is combined with the credential.
     * @param newPeriodStart When the current credential started to be valid.
     */
    void getGenericEntry(int newEntryIndex, 
    		StringHolder newIdentifier, 
    		StringHolder newSecret, 
    		StringHolder newSecretType, 
    		StringHolder newAuthType, 
    		StringHolder newAuthState, 
    		StringHolder newCredentialState, 
    		StringHolder newDescription, 
    		StringHolder newMACAddress, 
    		LongHolder newDuration, 
    		StringHolder newPeriodStart);

    /**
     * This action retrieves a specific link authentication table entry.
     * @param newIdentifier User identifier: <username | DeviceID | macaddress> for scope.
     * @param newSecret The secret corresponding to Identifier such as PAP or Custom secret for vendor.
     * @param newSecretType Cleartext, digest, whatever.
     * @param newAuthType Type of authentication: None, PAP, CHAP, Vendor Defined
     * @param newAuthState Indicates the current operational state of the entry.
     * @param newCredentialState Indicates the current state of the credential (e.g. Valid, Expired, Revoked)
     * @param newDescription Description of the credential.
     * @param newMACAddress MAC address of the device that is authenticated.
     * @param newCredentialPeriodStart When the current credential started to be valid.
     * @param newDuration Max amount of time (seconds) that credential is valid. 0 means no timeout is combined with the credential.
     * @param newLastChange When the last change to this entry occurred.
     */
    void getSpecificEntry(String newIdentifier, 
    		StringHolder newSecret, 
    		StringHolder newSecretType, 
    		StringHolder newAuthType, 
    		StringHolder newAuthState, 
    		StringHolder newCredentialState, 
    		StringHolder newDescription, 
    		StringHolder newMACAddress, 
    		StringHolder newCredentialPeriodStart, 
    		LongHolder newDuration, 
    		StringHolder newLastChange);

    /**
     * This action adds a new entry to the link authentication table.
     * @param newIdentifier User identifier: <username | DeviceID | macaddress> for scope.
     * @param newSecret The secret corresponding to Identifier such as PAP or Custom secret for vendor.
     * @param newSecretType Cleartext, digest, whatever.
     * @param newAuthType Type of authentication: None, PAP, CHAP, Vendor Defined
     * @param newAuthState Indicates the current operational state of the entry.
     * @param newCredentialState Indicates the current state of the credential (e.g. Valid, Expired, Revoked)
     * @param newDescription Description of the credential.
     * @param newMACAddress MAC address of the device that is authenticated.
     * @param newDuration Max amount of time (seconds) that credential is valid. 0 means no timeout is combined with the credential.
     * @param newLinkedIdentifier Link to the table entry that was used for digest.
     * @param newEntryIndex Index of the entry to be referenced.
     */
    void addEntry(String newIdentifier, 
    		String newSecret, 
    		String newSecretType,
    		String newAuthType, 
    		String newAuthState, 
    		String newCredentialState, 
    		String newDescription, 
    		String newMACAddress,
    		long newDuration, 
    		String newLinkedIdentifier, 
    		IntegerHolder newEntryIndex);

    /**
     * This action updates this entry in the link authentication table.
     * @param newIdentifier User identifier: <username | DeviceID | macaddress> for scope.
     * @param newSecret The secret corresponding to Identifier such as PAP or Custom secret for vendor.
     * @param newSecretType Cleartext, digest, whatever.
     * @param newAuthType Type of authentication: None, PAP, CHAP, Vendor Defined
     * @param newAuthState Indicates the current operational state of the entry.
     * @param newCredentialState Indicates the current state of the credential (e.g. Valid, Expired, Revoked)
     * @param newDescription Description of the credential.
     * @param newMACAddress MAC address of the device that is authenticated.
     * @param newDuration Max amount of time (seconds) that credential is valid. 0 means no timeout is combined with the credential.
     * @param newLinkedIdentifier Link to the table entry that was used for digest.
     * @param newEntryIndex Index of the entry to be referenced.
     */
    void updateEntry(String newIdentifier, 
    		String newSecret, 
    		String newSecretType,
    		String newAuthType, 
    		String newAuthState, 
    		String newCredentialState, 
    		String newDescription, 
    		String newMACAddress,
    		long newDuration, 
    		String newLinkedIdentifier, 
    		IntegerHolder newEntryIndex);

    /**
     * This action deletes this entry in the link authentication table.
     * @param newIdentifier User identifier: <username | DeviceID | macaddress> for scope.
     * @param newEntryIndex Index of the entry to be referenced.
     */
    void deleteEntry(String newIdentifier, 
    		IntegerHolder newEntryIndex);

    /**
     * This action retrieves the total number of entries in the link-auth table.
     * @param newNumberOfEntries Total number of entries in the table
     */
    void getNumberOfEntries(IntegerHolder newNumberOfEntries);

    /**
     * This action resets the device to default factory settings.
     */
    void factoryDefaultReset();

    /**
     * This action resets the authentication state of all the associated devices.
     */
    void resetAuthentication();

    /**
     * This event variable model the variable NumberOfEntries.
     * @return the last value that have been set of the variable NumberOfEntries
     */
    java.lang.Integer getNumberOfEntriesStateVariableValue();

    /**
     * This event variable model the variable Identifier.
     * @return the last value that have been set of the variable Identifier
     */
    java.lang.String getIdentifierStateVariableValue();

    /**
     * This event variable model the variable Secret.
     * @return the last value that have been set of the variable Secret
     */
    java.lang.String getSecretStateVariableValue();

    /**
     * This event variable model the variable SecretType.
     * @return the last value that have been set of the variable SecretType
     */
    java.lang.String getSecretTypeStateVariableValue();

    /**
     * This event variable model the variable AuthType.
     * @return the last value that have been set of the variable AuthType
     */
    java.lang.String getAuthTypeStateVariableValue();

    /**
     * This event variable model the variable AuthState.
     * @return the last value that have been set of the variable AuthState
     */
    java.lang.String getAuthStateStateVariableValue();

    /**
     * This event variable model the variable CredentialState.
     * @return the last value that have been set of the variable CredentialState
     */
    java.lang.String getCredentialStateStateVariableValue();

    /**
     * This event variable model the variable Description.
     * @return the last value that have been set of the variable Description
     */
    java.lang.String getDescriptionStateVariableValue();

    /**
     * This event variable model the variable MACAddress.
     * @return the last value that have been set of the variable MACAddress
     */
    java.lang.String getMACAddressStateVariableValue();

    /**
     * This event variable model the variable CredentialDuration.
     * @return the last value that have been set of the variable CredentialDuration
     */
    Long getCredentialDurationStateVariableValue();

    /**
     * This event variable model the variable LastChange.
     * @return the last value that have been set of the variable LastChange
     */
    java.lang.String getLastChangeStateVariableValue();

    /**
     * This event variable model the variable LinkedIdentifier.
     * @return the last value that have been set of the variable LinkedIdentifier
     */
    java.lang.String getLinkedIdentifierStateVariableValue();

    /**
     * This event variable model the variable LastError.
     * @return the last value that have been set of the variable LastError
     */
    java.lang.String getLastErrorStateVariableValue();
}
