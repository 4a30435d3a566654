package fr.weltanor.adele.bundle.upnp.igd.model;

import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Contract for a dial-up (POTS) WAN link. Only the ISP information and the call retry information
 * can be set; every other value is read-only. Retry count and delay are long values, with the
 * delay in seconds. This interface declares no state-variable accessors.
 */
public interface WANPOTSLinkConfigModel {
	/**
     * This action sets ISP Information of the POTS interface.
     * @param newISPName Name of ISP
     * @param newISPPhoneNumber The number to dial to contact the ISP
     * @param newISPInfo Any additional information about ISP such as their policy regarding AOL usage, etc.
     */
    void setISPInfo(String newISPName, String newISPPhoneNumber, String newISPInfo);

    /**
     * This action sets the call retry information of the POTS interface.
     * @param newNumberOfRetries Number of retries to locate ISP.
     * @param newDelayBetweenRetries Number of second to delay between retries.
     */
    void setCallRetryInfo(long newNumberOfRetries, long newDelayBetweenRetries);

    /**
     * This action retrieves ISP Information of the POTS interface.
     * @param newISPName Name of ISP.
     * @param newISPPhoneNumber The number to dial to contact the ISP.
     * @param newISPInfo Any additional information about ISP such as their policy regarding AOL usage, etc.
     */
    void getISPInfo(StringHolder newISPName, StringHolder newISPPhoneNumber, StringHolder newISPInfo);

    /**
     * This action retrieves the call retry information of the POTS interface.
     * @param newNumberOfRetries Number of retries to locate ISP.
     * @param newDelayBetweenRetries Number of second to delay between retries.
     */
    void getCallRetryInfo(LongHolder newNumberOfRetries, LongHolder newDelayBetweenRetries);

    /**
     * This action retrieves the Fclass of the POTS interface.
     * @param newFclass The Fclass of the POTS interface.
     */
    void getFclass(StringHolder newFclass);

    /**
     * This action retrieves the DataModulationSupported of the POTS interface.
     * @param newDataModulationSupported The supported data modulations of the POTS interface.
     */
    void getDataModulationSupported(StringHolder newDataModulationSupported);

    /**
     * This action retrieves the DataProtocol of the POTS interface.
     * @param newDataProtocol The data protocol of the POTS interface.
     */
    void getDataProtocol(StringHolder newDataProtocol);

    /**
     * This action retrieves the DataCompression of the POTS interface.
     * @param newDataCompression The data compression of the POTS interface.
     */
    void getDataCompression(StringHolder newDataCompression);

    /**
     * This action retrieves whether the POTS interface is capable of supporting +VTR codes within a voice call.
     * @param newPlusVTRCommandSupported True if +VTR commands are supported.
     */
    void getPlusVTRCommandSupported(BooleanHolder newPlusVTRCommandSupported);
}
