package fr.weltanor.adele.bundle.upnp.igd.impl;

import fr.weltanor.adele.bundle.upnp.igd.model.LinkAuthenticationModel;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

public class LinkAuthenticationModelImpl implements LinkAuthenticationModel {

    public String getIdentifierStateVariableValue(){return null;}

    public String getSecretStateVariableValue(){return null;}

    public String getSecretTypeStateVariableValue(){return null;}

    public String getAuthTypeStateVariableValue(){return null;}

    public String getAuthStateStateVariableValue(){return null;}

    public String getCredentialStateStateVariableValue(){return null;}

    public String getDescriptionStateVariableValue(){return null;}

    public String getMACAddressStateVariableValue(){return null;}

    public Long getCredentialDurationStateVariableValue(){return null;}

    public String getLastChangeStateVariableValue(){return null;}

    public String getLinkedIdentifierStateVariableValue(){return null;}

    public String getLastErrorStateVariableValue(){return null;}

    public Integer getNumberOfEntriesStateVariableValue(){return null;}

    public void getGenericEntry(int newIndex, StringHolder newIdentifier, StringHolder newSecret, StringHolder newSecretType, StringHolder newAuthType, StringHolder newAuthState, StringHolder newCredentialState, StringHolder newDescription, StringHolder newMACAddress, LongHolder newCredentialDuration, StringHolder newLinkedIdentifier){}

    public void getSpecificEntry(String newIdentifierKey, StringHolder newIdentifier, StringHolder newSecret, StringHolder newSecretType, StringHolder newAuthType, StringHolder newAuthState, StringHolder newCredentialState, StringHolder newDescription, StringHolder newMACAddress, LongHolder newCredentialDuration, StringHolder newLinkedIdentifier){}

    public void addEntry(String newIdentifier, String newSecret, String newSecretType, String newAuthType, String newAuthState, String newCredentialState, String newDescription, String newMACAddress, long newCredentialDuration, String newLinkedIdentifier, IntegerHolder newNumberOfEntries){}

    public void updateEntry(String newIdentifier, String newSecret, String newSecretType, String newAuthType, String newAuthState, String newCredentialState, String newDescription, String newMACAddress, long newCredentialDuration, String newLinkedIdentifier, IntegerHolder newNumberOfEntries){}

    public void deleteEntry(String newIdentifier, IntegerHolder newNumberOfEntries){}

    public void getNumberOfEntries(IntegerHolder newNumberOfEntries){}

    public void factoryDefaultReset(){}

    public void resetAuthentication(){}

}
