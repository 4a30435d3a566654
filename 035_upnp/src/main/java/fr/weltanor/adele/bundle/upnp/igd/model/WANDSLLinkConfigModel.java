package fr.weltanor.adele.bundle.upnp.igd.model;

import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Contract for configuring a DSL link. Per its own documentation, calling setDSLLinkType can force
 * an immediate retraining of the line, not just store a value. The destination address is a
 * vpi/vci string such as "1/32" or "10/100". AutoConfig is documented as 0 for off and 1 for on,
 * but is carried as a boolean.
 */
public interface WANDSLLinkConfigModel {
	/**
     * This action configures the DSL Link. It can be used to turn interleaved and fast mode on or off or to force an
     * immediate retraining of the DSL line.
     * @param newDSLLinkType Type of DSL link from one of the DSLLinkTypes string.
     */
    void setDSLLinkType(String newDSLLinkType);

    /**
     * This action retrieves the DSLLinkType of the DSL interface.
     * @param newDSLLinkType Type of DSL link from one of the DSLLinkTypes string.
     * @param newLinkStatus The current operational state of the link from one of the DSLLinkStatuses
     */
    void getDSLLinkInfo(StringHolder newDSLLinkType, StringHolder newLinkStatus);

    /**
     * This action retrieves whether auto configuration is turned on or off.
     * @param newAutoConfig A boolean; 0=off, 1=on.
     */
    void getAutoConfig(BooleanHolder newAutoConfig);

    /**
     * This action retrieves the DSL modulation in use from one of the ModulationTypes defined strings.
     * @param newModulationType The DSL modulation in use from GetModulationType().
     */
    void getModulationType(StringHolder newModulationType);

    /**
     * This action configures the destination address of the PVC.
     * @param newDestinationAddress Destination address of the PVC expressed as a vpi/vci pair. Examples of legal values are 1/32 or 10/100.
     */
    void setDestinationAddress(String newDestinationAddress);

    /**
     * This action retrieves the destination address of the PVC.
     * @param newDestinationAddress Destination address of the PVC expressed as a vpi/vci pair.
     */
    void getDestinationAddress(StringHolder newDestinationAddress);

    /**
     * This action configures the ATM Encapsulation.
     * @param newATMEncapsulation ATM Encapsulation
     */
    void setATMEncapsulation(String newATMEncapsulation);

    /**
     * This action retrieves the ATM Encapsulation.
     * @param newATMEncapsulation ATM Encapsulation
     */
    void getATMEncapsulation(StringHolder newATMEncapsulation);

    /**
     * This action configure preservation of FCS.
     * @param newFCSPreserved Boolean indicating whether to preserve Frame Check Sequence or not.
     */
    void setFCSPreserved(boolean newFCSPreserved);

    /**
     * This action retrieves preservation status of FCS.
     * @param newFCSPreserved Boolean indicating whether Frame Check Sequence is preserved.
     */
    void getFCSPreserved(BooleanHolder newFCSPreserved);

    /**
     * This event variable model the variable LinkStatus.
     * @return the last value that have been set of the variable LinkStatus
     */
    java.lang.String getLinkStatusStateVariableValue();

    /**
     * This event variable model the variable AutoConfig.
     * @return the last value that have been set of the variable AutoConfig
     */
    java.lang.Boolean getAutoConfigStateVariableValue();
}
