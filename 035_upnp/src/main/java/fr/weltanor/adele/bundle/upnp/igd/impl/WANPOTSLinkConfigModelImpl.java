package fr.weltanor.adele.bundle.upnp.igd.impl;

import fr.weltanor.adele.bundle.upnp.igd.model.WANPOTSLinkConfigModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

public class WANPOTSLinkConfigModelImpl implements WANPOTSLinkConfigModel {

    public void setISPInfo(String newISPPhoneNumber, String newISPInfo, String newLinkType){}

    public void setCallRetryInfo(long newNumberOfRetries, long newDelayBetweenRetries){}

    public void getISPInfo(StringHolder newISPPhoneNumber, StringHolder newISPInfo, StringHolder newLinkType){}

    public void getCallRetryInfo(LongHolder newNumberOfRetries, LongHolder newDelayBetweenRetries){}

    public void getFclass(StringHolder newFclass){}

    public void getDataModulationSupported(StringHolder newDataModulationSupported){}

    public void getDataProtocol(StringHolder newDataProtocol){}

    public void getDataCompression(StringHolder newDataCompression){}

    public void getPlusVTRCommandSupported(BooleanHolder newPlusVTRCommandSupported){}

}
