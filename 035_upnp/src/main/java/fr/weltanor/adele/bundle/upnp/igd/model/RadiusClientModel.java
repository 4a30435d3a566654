package fr.weltanor.adele.bundle.upnp.igd.model;

import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Contract for the RADIUS client's table of authentication servers. An entry is looked up by
 * index, or by the pair of IP address and port. Adding and deleting also take that pair, so the
 * same address on a different port is a separate entry. The port is an int on input but an Integer
 * from the accessor, so the accessor result must be checked for null before unboxing.
 */
public interface RadiusClientModel {
	/**
     * This action retrieves a specific authentication server information based on the index provided.
     * @param newAuthServerEntryIndex Index of Authentication Server entry to reference in this table.
     * @param newAuthServerIPAddress IP Address of the Authentication Server.
     * @param newAuthServerPortNumber Port on which Authentication server is listening for Authentication requests.
     * @param newAuthServerSharedSecret Secret shared between this RadiusClient and the Authentication server.
     */
    void getGenericAuthServerEntry(int newAuthServerEntryIndex, 
    		StringHolder newAuthServerIPAddress, 
    		IntegerHolder newAuthServerPortNumber,
            StringHolder newAuthServerSharedSecret);

    /**
     * This action retrieves an authentication server information.
     * @param newAuthServerIPAddress IP Address of the Authentication Server.
     * @param newAuthServerPortNumber Port on which Authentication server is listening for Authentication requests.
     * @param newAuthServerSharedSecret Secret shared between this RadiusClient and the Authentication server.
     */
    void getSpecificAuthServerEntry(String newAuthServerIPAddress, 
    		int newAuthServerPortNumber, 
    		StringHolder newAuthServerSharedSecret);

    /**
     * This action adds a new authentication server to this device.
     * @param newAuthServerIPAddress IP Address of the Authentication Server.
     * @param newAuthServerPortNumber Port on which Authentication server is listening for Authentication requests.
     * @param newAuthServerSharedSecret Secret shared between this RadiusClient and the Authentication server.
     */
    void addAuthServerEntry(String newAuthServerIPAddress, 
    		int newAuthServerPortNumber, 
    		String newAuthServerSharedSecret);

    /**
     * This action delete an authentication server from this device.
     * 
     * @param newAuthServerIPAddress IP Address of the Authentication Server.
     * @param newAuthServerPortNumber Port on which Authentication server is listening for Authentication requests.
     */
    void deleteAuthServerEntry(String newAuthServerIPAddress, 
    		int newAuthServerPortNumber);

    /**
     * This action resets the device to default factory settings.
     */
    void factoryDefaultReset();

    /**
     * This action resets the authentication state of all the associated devices.
     */
    void resetAuthentication();

    /**
     * This event variable model the variable NumberOfAuthServerEntries.
     * @return the last value that have been set of the variable NumberOfAuthServerEntries
     */
    java.lang.Integer getNumberOfAuthServerEntriesStateVariableValue();

    /**
     * This event variable model the variable AuthServerIPAddress.
     * @return the last value that have been set of the variable AuthServerIPAddress
     */
    java.lang.String getAuthServerIPAddressStateVariableValue();

    /**
     * This event variable model the variable AuthServerPortNumber.
     * @return the last value that have been set of the variable AuthServerPortNumber
     */
    java.lang.Integer getAuthServerPortNumberStateVariableValue();

    /**
     * This event variable model the variable AuthServerSharedSecret.
     * @return the last value that have been set of the variable AuthServerSharedSecret
     */
    java.lang.String getAuthServerSharedSecretStateVariableValue();
}
