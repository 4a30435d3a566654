/*
 * Extends the IP connection model, so status, uptime, external address and port mappings behave
 * the same way. It replaces the list of possible connection types and adds the user name and
 * password that configureConnection stores. The PPP link properties (bit rates and protocols) are
 * constants.
 */
package fr.weltanor.adele.bundle.upnp.igd.impl;

import fr.weltanor.adele.bundle.upnp.igd.model.WANPPPConnectionModel;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * The PPP connection keeps the IP connection's state and port mappings, plus the user name and
 * password that ConfigureConnection sets and the link's fixed PPP properties.
 */
public class WANPPPConnectionModelImpl extends WANIPConnectionModelImpl implements WANPPPConnectionModel {

    /**
     * Both start empty and change only through configureConnection.
     */
    private String userName = "", password = "";

    /**
     * Runs after the superclass field initializers, so it replaces their list; the inherited
     * current type, IP_Routed, also appears in the new list.
     */
    public WANPPPConnectionModelImpl() {
        possibleConnectionTypes = "Unconfigured,IP_Routed,DHCP_Spoofed,PPPoE_Bridged,PPTP_Relay,L2TP_Relay,PPPoE_Relay";
    }

    /**
     * Both values are stored as given and are returned by getUserName and getPassword.
     */
    public synchronized void configureConnection(String newUserName, String newPassword){
        userName = newUserName;
        password = newPassword;
    }

    /**
     * Fixed rates: the upstream value is lower than the downstream value, and neither follows the
     * connection status.
     */
    public synchronized void getLinkLayerMaxBitRates(LongHolder newUpstreamMaxBitRate, LongHolder newDownstreamMaxBitRate){
        newUpstreamMaxBitRate.setValue(1000000L);
        newDownstreamMaxBitRate.setValue(8000000L);
    }

    /**
     * No encryption or compression protocol is reported; both holders receive an empty string.
     */
    public synchronized void getPPPEncryptionProtocol(StringHolder newPPPEncryptionProtocol){newPPPEncryptionProtocol.setValue("");}

    public synchronized void getPPPCompressionProtocol(StringHolder newPPPCompressionProtocol){newPPPCompressionProtocol.setValue("");}

    public synchronized void getPPPAuthenticationProtocol(StringHolder newPPPAuthenticationProtocol){newPPPAuthenticationProtocol.setValue("PAP");}

    public synchronized void getUserName(StringHolder newUserName){newUserName.setValue(userName);}

    public synchronized void getPassword(StringHolder newPassword){newPassword.setValue(password);}

}
