/*
 * Keeps link authentication entries in memory in two parallel lists, one of nine-string arrays and
 * one of durations, always at the same index. Add and update both go through store, which writes
 * the list slot and also records the entry as the last one changed; the per-field state variables
 * read from that record. Lookups by identifier scan the list in order. Missing entries, bad
 * indexes and duplicate adds throw IllegalArgumentException whose message is the UPnP error name.
 */
package fr.weltanor.adele.bundle.upnp.igd.impl;

import java.util.ArrayList;
import java.util.List;

import fr.weltanor.adele.bundle.upnp.igd.model.LinkAuthenticationModel;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * In-memory table of link authentication entries (none at first), keyed by identifier. The entry
 * variables tell the entry changed last, LastChange its identifier. An unknown index or
 * identifier fails with the UPnP error's name.
 */
public class LinkAuthenticationModelImpl implements LinkAuthenticationModel {

    /** Each entry: identifier, secret, secret type, auth type, auth state, credential state, description, MAC address, linked identifier, and its duration. */
    private final List<String[]> entries = new ArrayList<String[]>();

    /**
     * Kept apart from the string arrays because the duration is a long; every add or remove
     * changes both lists together so that the indexes stay aligned.
     */
    private final List<Long> durations = new ArrayList<Long>();

    /**
     * Nine empty strings, laid out like an entry, so the state variable getters return "" before
     * the first add or update.
     */
    private String[] last = {"", "", "", "", "", "", "", "", ""};

    private long lastDuration;

    /**
     * Identifier of the entry added, updated or deleted most recently, or "" at first and after a
     * factory reset.
     */
    private String lastChange = "";

    public synchronized String getIdentifierStateVariableValue(){return last[0];}

    public synchronized String getSecretStateVariableValue(){return last[1];}

    public synchronized String getSecretTypeStateVariableValue(){return last[2];}

    public synchronized String getAuthTypeStateVariableValue(){return last[3];}

    public synchronized String getAuthStateStateVariableValue(){return last[4];}

    public synchronized String getCredentialStateStateVariableValue(){return last[5];}

    public synchronized String getDescriptionStateVariableValue(){return last[6];}

    public synchronized String getMACAddressStateVariableValue(){return last[7];}

    public synchronized Long getCredentialDurationStateVariableValue(){return Long.valueOf(lastDuration);}

    public synchronized String getLastChangeStateVariableValue(){return lastChange;}

    public synchronized String getLinkedIdentifierStateVariableValue(){return last[8];}

    /**
     * Returns a constant and reads no shared state, so it needs no lock.
     */
    public String getLastErrorStateVariableValue(){return "";}

    public synchronized Integer getNumberOfEntriesStateVariableValue(){return Integer.valueOf(entries.size());}

    /**
     * The index is a position in insertion order and must lie in 0..size-1; any other value throws
     * before a holder is written. The holders array follows the entry layout, so e[8], the linked
     * identifier, goes to the last string holder, and the duration comes from the parallel list.
     */
    public synchronized void getGenericEntry(int newIndex, StringHolder newIdentifier, StringHolder newSecret, StringHolder newSecretType, StringHolder newAuthType, StringHolder newAuthState, StringHolder newCredentialState, StringHolder newDescription, StringHolder newMACAddress, LongHolder newCredentialDuration, StringHolder newLinkedIdentifier){
        if (newIndex < 0 || newIndex >= entries.size()) {
            throw new IllegalArgumentException("SpecifiedArrayIndexInvalid");
        }
        String[] e = entries.get(newIndex);
        StringHolder[] holders = {newIdentifier, newSecret, newSecretType, newAuthType, newAuthState, newCredentialState, newDescription, newMACAddress, newLinkedIdentifier};
        for (int i = 0; i < holders.length; i++) {
            holders[i].setValue(e[i]);
        }
        newCredentialDuration.setValue(durations.get(newIndex).longValue());
    }

    /**
     * indexOf is called with required set, so an unknown identifier throws NoSuchEntryInArray
     * before any holder is written.
     */
    public synchronized void getSpecificEntry(String newIdentifierKey, StringHolder newIdentifier, StringHolder newSecret, StringHolder newSecretType, StringHolder newAuthType, StringHolder newAuthState, StringHolder newCredentialState, StringHolder newDescription, StringHolder newMACAddress, LongHolder newCredentialDuration, StringHolder newLinkedIdentifier){
        getGenericEntry(indexOf(newIdentifierKey, true), newIdentifier, newSecret, newSecretType, newAuthType, newAuthState, newCredentialState, newDescription, newMACAddress, newCredentialDuration, newLinkedIdentifier);
    }

    /**
     * Scans the entries in order and returns the first whose identifier equals the key. With
     * required false a miss returns -1 so that addEntry can test for a duplicate.
     */
    private int indexOf(String identifier, boolean required) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i)[0].equals(identifier)) {
                return i;
            }
        }
        if (required) {
            throw new IllegalArgumentException("NoSuchEntryInArray");
        }
        return -1;
    }

    public synchronized void addEntry(String newIdentifier, String newSecret, String newSecretType, String newAuthType, String newAuthState, String newCredentialState, String newDescription, String newMACAddress, long newCredentialDuration, String newLinkedIdentifier, IntegerHolder newNumberOfEntries){
        // Identifiers are unique: adding one that already exists throws instead of replacing it.
        if (indexOf(newIdentifier, false) >= 0) {
            throw new IllegalArgumentException("EntryAlreadyExists");
        }
        // Placeholder slots are appended first because store writes with List.set, which only
        // accepts an index that already exists.
        entries.add(null);
        durations.add(null);
        store(entries.size() - 1, new String[] {newIdentifier, newSecret, newSecretType, newAuthType, newAuthState, newCredentialState, newDescription, newMACAddress, newLinkedIdentifier}, newCredentialDuration, newNumberOfEntries);
    }

    public synchronized void updateEntry(String newIdentifier, String newSecret, String newSecretType, String newAuthType, String newAuthState, String newCredentialState, String newDescription, String newMACAddress, long newCredentialDuration, String newLinkedIdentifier, IntegerHolder newNumberOfEntries){
        // The entry keeps its position, so generic indexes do not change; the stored identifier is
        // the key that was looked up.
        store(indexOf(newIdentifier, true), new String[] {newIdentifier, newSecret, newSecretType, newAuthType, newAuthState, newCredentialState, newDescription, newMACAddress, newLinkedIdentifier}, newCredentialDuration, newNumberOfEntries);
    }

    /**
     * Used by both add and update, so each of them changes the state variables and LastChange and
     * reports the entry count. For example, a first add leaves one entry at index 0 and puts 1
     * into the holder.
     */
    private void store(int i, String[] entry, long duration, IntegerHolder numberOfEntries) {
        last = entry;
        lastDuration = duration;
        lastChange = entry[0];
        entries.set(i, entry);
        durations.set(i, Long.valueOf(duration));
        numberOfEntries.setValue(entries.size());
    }

    /**
     * Later entries move down one index, and both lists are trimmed at the same index to stay
     * aligned. Only LastChange records the deletion; the last-entry variables keep whatever the
     * most recent add or update set.
     */
    public synchronized void deleteEntry(String newIdentifier, IntegerHolder newNumberOfEntries){
        int i = indexOf(newIdentifier, true);
        entries.remove(i);
        durations.remove(i);
        lastChange = newIdentifier;
        newNumberOfEntries.setValue(entries.size());
    }

    public synchronized void getNumberOfEntries(IntegerHolder newNumberOfEntries){newNumberOfEntries.setValue(entries.size());}

    /**
     * Empties both lists and LastChange; the last-entry fields and lastDuration keep their values.
     */
    public synchronized void factoryDefaultReset(){
        entries.clear();
        durations.clear();
        lastChange = "";
    }

    /** No link is authenticated by the simulated access point, so there is nothing to reset. */
    public void resetAuthentication(){}

}
