package fr.weltanor.adele.bundle.upnp.igd.model;

import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Contract with a single getter for Ethernet link status. The action fills a holder, while the
 * state-variable accessor returns the value directly as a String that may be null.
 */
public interface WANEthernetLinkConfigModel {
	/**
     * This action retrieves the current WANEthernetLinkStatus.
     * @param newEthernetLinkStatus Ethernet link status from one of the EthernetLinkStatuses strings.
     */
    void getEthernetLinkStatus(StringHolder newEthernetLinkStatus);

    /**
     * This event variable model the variable EthernetLinkStatus.
     * @return the last value that have been set of the variable EthernetLinkStatus
     */
    java.lang.String getEthernetLinkStatusStateVariableValue();
}
