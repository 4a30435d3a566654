/*
 * Keeps the dial-up ISP and call-retry settings in synchronized fields, set and read as groups,
 * and reports the modem's capabilities as constants that have no setters.
 */
package fr.weltanor.adele.bundle.upnp.igd.impl;

import fr.weltanor.adele.bundle.upnp.igd.model.WANPOTSLinkConfigModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/** In-memory ISP and retry settings of the simulated modem, and its fixed capabilities. */
public class WANPOTSLinkConfigModelImpl implements WANPOTSLinkConfigModel {

    /**
     * Empty phone number and ISP info and a PPP_Dialup link type until setISPInfo replaces all
     * three.
     */
    private String ispPhoneNumber = "", ispInfo = "", linkType = "PPP_Dialup";

    /**
     * Both start at 0, the Java default for a long field.
     */
    private long numberOfRetries, delayBetweenRetries;

    /**
     * All three values are replaced in one locked call, so getISPInfo never returns a mix of old
     * and new values.
     */
    public synchronized void setISPInfo(String newISPPhoneNumber, String newISPInfo, String newLinkType){
        ispPhoneNumber = newISPPhoneNumber;
        ispInfo = newISPInfo;
        linkType = newLinkType;
    }

    public synchronized void setCallRetryInfo(long newNumberOfRetries, long newDelayBetweenRetries){
        numberOfRetries = newNumberOfRetries;
        delayBetweenRetries = newDelayBetweenRetries;
    }

    public synchronized void getISPInfo(StringHolder newISPPhoneNumber, StringHolder newISPInfo, StringHolder newLinkType){
        newISPPhoneNumber.setValue(ispPhoneNumber);
        newISPInfo.setValue(ispInfo);
        newLinkType.setValue(linkType);
    }

    public synchronized void getCallRetryInfo(LongHolder newNumberOfRetries, LongHolder newDelayBetweenRetries){
        newNumberOfRetries.setValue(numberOfRetries);
        newDelayBetweenRetries.setValue(delayBetweenRetries);
    }

    /**
     * The capability getters take no lock because they read no fields.
     */
    public void getFclass(StringHolder newFclass){newFclass.setValue("0,1");}

    public void getDataModulationSupported(StringHolder newDataModulationSupported){newDataModulationSupported.setValue("V90");}

    public void getDataProtocol(StringHolder newDataProtocol){newDataProtocol.setValue("V42");}

    public void getDataCompression(StringHolder newDataCompression){newDataCompression.setValue("V42bis");}

    public void getPlusVTRCommandSupported(BooleanHolder newPlusVTRCommandSupported){newPlusVTRCommandSupported.setValue(false);}

}
