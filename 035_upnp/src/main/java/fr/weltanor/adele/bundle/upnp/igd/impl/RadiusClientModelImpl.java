/*
 * Keeps a list of RADIUS authentication servers in memory, each entry keyed by IP address and
 * port. Adding either appends a server or replaces the one with the same key, and always records
 * it as the last entry, which the server state variables report. Reads and deletes find entries
 * with one linear indexOf. Missing entries and bad indexes throw IllegalArgumentException named
 * after the UPnP error.
 */
package fr.weltanor.adele.bundle.upnp.igd.impl;

import java.util.ArrayList;
import java.util.List;

import fr.weltanor.adele.bundle.upnp.igd.model.RadiusClientModel;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * In-memory list of RADIUS authentication servers (none at first); the server variables tell the
 * entry added last ("" and 0 while there is none). An unknown index or server fails with the
 * UPnP error's name.
 */
public class RadiusClientModelImpl implements RadiusClientModel {

    /** Each entry: IP address, port (Integer), shared secret. */
    private final List<Object[]> servers = new ArrayList<Object[]>();

    /**
     * Empty address, port 0 and empty secret, reported until the first add and again after a
     * factory reset.
     */
    private Object[] last = {"", Integer.valueOf(0), ""};

    public synchronized Integer getNumberOfAuthServerEntriesStateVariableValue(){return Integer.valueOf(servers.size());}

    public synchronized String getAuthServerIPAddressStateVariableValue(){return (String) last[0];}

    public synchronized Integer getAuthServerPortNumberStateVariableValue(){return (Integer) last[1];}

    public synchronized String getAuthServerSharedSecretStateVariableValue(){return (String) last[2];}

    /**
     * Valid indexes run from 0 to size-1 in insertion order; anything else throws before a holder
     * is written.
     */
    public synchronized void getGenericAuthServerEntry(int newAuthServerIndex, StringHolder newAuthServerIPAddress, IntegerHolder newAuthServerPortNumber, StringHolder newAuthServerSharedSecret){
        if (newAuthServerIndex < 0 || newAuthServerIndex >= servers.size()) {
            throw new IllegalArgumentException("SpecifiedArrayIndexInvalid");
        }
        Object[] server = servers.get(newAuthServerIndex);
        newAuthServerIPAddress.setValue((String) server[0]);
        newAuthServerPortNumber.setValue(((Integer) server[1]).intValue());
        newAuthServerSharedSecret.setValue((String) server[2]);
    }

    /**
     * Only the secret is returned, because the address and port are the lookup key; an unknown
     * pair throws NoSuchEntryInArray.
     */
    public synchronized void getSpecificAuthServerEntry(String newAuthServerIPAddress, int newAuthServerPortNumber, StringHolder newAuthServerSharedSecret){
        newAuthServerSharedSecret.setValue((String) servers.get(indexOf(newAuthServerIPAddress, newAuthServerPortNumber, true))[2]);
    }

    /**
     * Both the address and the port must match, so the same address on two ports counts as two
     * entries.
     */
    private int indexOf(String address, int port, boolean required) {
        for (int i = 0; i < servers.size(); i++) {
            if (servers.get(i)[0].equals(address) && ((Integer) servers.get(i)[1]).intValue() == port) {
                return i;
            }
        }
        if (required) {
            throw new IllegalArgumentException("NoSuchEntryInArray");
        }
        return -1;
    }

    public synchronized void addAuthServerEntry(String newAuthServerIPAddress, int newAuthServerPortNumber, String newAuthServerSharedSecret){
        last = new Object[] {newAuthServerIPAddress, Integer.valueOf(newAuthServerPortNumber), newAuthServerSharedSecret};
        int i = indexOf(newAuthServerIPAddress, newAuthServerPortNumber, false);
        if (i < 0) {
            servers.add(last);
        } else {
            servers.set(i, last);
        }
    }

    /**
     * An unknown key throws before anything is removed; after a removal, later entries move down
     * one index.
     */
    public synchronized void deleteAuthServerEntry(String newAuthServerIPAddress, int newAuthServerPortNumber){
        servers.remove(indexOf(newAuthServerIPAddress, newAuthServerPortNumber, true));
    }

    public synchronized void factoryDefaultReset(){
        servers.clear();
        last = new Object[] {"", Integer.valueOf(0), ""};
    }

    /** No client is authenticated by the simulated access point, so there is nothing to reset. */
    public void resetAuthentication(){}

}
