package fr.weltanor.adele.bundle.upnp.igd.impl;

import fr.weltanor.adele.bundle.upnp.igd.model.RadiusClientModel;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

public class RadiusClientModelImpl implements RadiusClientModel {

    public Integer getNumberOfAuthServerEntriesStateVariableValue(){return null;}

    public String getAuthServerIPAddressStateVariableValue(){return null;}

    public Integer getAuthServerPortNumberStateVariableValue(){return null;}

    public String getAuthServerSharedSecretStateVariableValue(){return null;}

    public void getGenericAuthServerEntry(int newAuthServerIndex, StringHolder newAuthServerIPAddress, IntegerHolder newAuthServerPortNumber, StringHolder newAuthServerSharedSecret){}

    public void getSpecificAuthServerEntry(String newAuthServerIPAddress, int newAuthServerPortNumber, StringHolder newAuthServerSharedSecret){}

    public void addAuthServerEntry(String newAuthServerIPAddress, int newAuthServerPortNumber, String newAuthServerSharedSecret){}

    public void deleteAuthServerEntry(String newAuthServerIPAddress, int newAuthServerPortNumber){}

    public void factoryDefaultReset(){}

    public void resetAuthentication(){}

}
