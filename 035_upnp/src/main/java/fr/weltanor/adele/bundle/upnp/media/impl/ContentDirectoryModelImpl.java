/*
 * Holds every object in one map from id to a four-string array, and builds each DIDL-Lite answer
 * from it on request. Children are found by scanning for a matching parent id, and childCount is
 * counted at that moment. Each change to the tree or to an object's text calls changed(), which
 * advances systemUpdateID and records the container touched. Transfers sit in a second map with
 * their status, and every method that reads or changes either map takes the object's lock.
 */
package fr.weltanor.adele.bundle.upnp.media.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fr.weltanor.adele.bundle.upnp.media.model.ContentDirectoryModel;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * In-memory content directory: the root container "0", empty at first, and the items and
 * containers that CreateObject and CreateReference add, answered in DIDL-Lite. Filter and sort
 * criteria are not applied; Search takes "*" only (every object below the container). No network
 * is used, so an import or export is recorded as a transfer that failed (ERROR). An unknown object,
 * resource or transfer fails with the UPnP error's name.
 */
public class ContentDirectoryModelImpl implements ContentDirectoryModel {

    /**
     * Group 1 is the element name and group 2 its inner text; the back-reference needs the same
     * closing name, and the greedy .* with DOTALL runs across lines to the last such closing tag.
     * Example: <item id="x"><dc:title>A</dc:title></item> gives "item" and
     * "<dc:title>A</dc:title>"; the opening tag's attributes are dropped.
     */
    private static final Pattern OBJECT = Pattern.compile("<(item|container)\\b[^>]*>(.*)</\\1>", Pattern.DOTALL);

    /** Each object by id: parent id, kind (item or container), extra attributes, inner DIDL. */
    private final Map<String, String[]> objects = new LinkedHashMap<String, String[]>();

    /**
     * Transfer id to status; each entry is made with ERROR and keeps it.
     */
    private final Map<Long, String> transfers = new LinkedHashMap<Long, String>();

    private long systemUpdateID, nextTransferID = 1;

    /**
     * Object ids count up from 1, since the root is "0"; a destroyed id is not given again.
     */
    private int nextID = 1;

    /**
     * Holds only the last change, as "container id,system update id".
     */
    private String containerUpdateIDs = "";

    public ContentDirectoryModelImpl() {
        // The root's parent "-1" matches no id, so the root is never a child of any object.
        objects.put("0", new String[] {"-1", "container", "", "<dc:title>Root</dc:title><upnp:class>object.container.storageFolder</upnp:class>"});
    }

    /**
     * Turns a missing id into NoSuchObject, so callers use it both as a check and to read the
     * array.
     */
    private String[] object(String id) {
        String[] object = objects.get(id);
        if (object == null) {
            throw new IllegalArgumentException("NoSuchObject");
        }
        return object;
    }

    /**
     * One pass over the whole map per call; the map's insertion order makes children come out in
     * the order they were created.
     */
    private List<String> children(String id) {
        List<String> children = new ArrayList<String>();
        for (Map.Entry<String, String[]> e : objects.entrySet()) {
            if (e.getValue()[0].equals(id)) {
                children.add(e.getKey());
            }
        }
        return children;
    }

    /**
     * Rebuilt on each call, so childCount is current. Example: the root with two children gives
     * <container id="0" parentID="-1" restricted="0" childCount="2"> followed by its title and
     * class and the closing tag.
     */
    private String didl(String id) {
        String[] o = objects.get(id);
        return "<" + o[1] + " id=\"" + id + "\" parentID=\"" + o[0] + "\" restricted=\"0\"" + o[2]
                + (o[1].equals("container") ? " childCount=\"" + children(id).size() + "\"" : "") + ">" + o[3] + "</" + o[1] + ">";
    }

    /** Answers the objects from startingIndex on, at most requestedCount of them (0: all). */
    private void answer(List<String> ids, long startingIndex, long requestedCount, StringHolder result, LongHolder numberReturned, LongHolder totalMatches, LongHolder updateID) {
        StringBuffer didl = new StringBuffer("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">");
        long n = 0;
        // Example: 5 ids, start 2, count 2 gives ids 2 and 3, NumberReturned 2 and TotalMatches 5;
        // a start of 5 or more returns no object but still TotalMatches 5.
        for (int i = (int) startingIndex; i < ids.size() && (requestedCount == 0 || n < requestedCount); i++, n++) {
            didl.append(didl(ids.get(i)));
        }
        result.setValue(didl.append("</DIDL-Lite>").toString());
        numberReturned.setValue(n);
        totalMatches.setValue(ids.size());
        updateID.setValue(systemUpdateID);
    }

    /**
     * Example: systemUpdateID 2 and a change in container "7" give 3 and "7,3".
     */
    private void changed(String containerID) {
        systemUpdateID++;
        containerUpdateIDs = containerID + "," + systemUpdateID;
    }

    @Override
    public void getSearchCapabilities(StringHolder searchCaps) {
        // An empty list says no property can be searched on; search still takes "*".
        searchCaps.setValue("");
    }

    @Override
    public void getSortCapabilities(StringHolder sortCaps) {
        sortCaps.setValue("");
    }

    @Override
    public synchronized void getSystemUpdateID(LongHolder id) {
        id.setValue(systemUpdateID);
    }

    /** BrowseMetadata answers the object itself, BrowseDirectChildren its children. */
    @Override
    public synchronized void browse(String objectID, String browseFlag, String filter, long startingIndex, long requestedCount, String sortCriteria, StringHolder result,
            LongHolder numberReturned, LongHolder totalMatches, LongHolder updateID) {
        // Called only to fail with NoSuchObject on an unknown id.
        object(objectID);
        List<String> ids = new ArrayList<String>();
        // Any flag other than BrowseMetadata is taken as BrowseDirectChildren.
        if (browseFlag.equals("BrowseMetadata")) {
            ids.add(objectID);
        } else {
            ids = children(objectID);
        }
        answer(ids, startingIndex, requestedCount, result, numberReturned, totalMatches, updateID);
    }

    @Override
    public synchronized void search(String containerID, String searchCriteria, String filter, long startingIndex, long requestedCount, String sortCriteria, StringHolder result,
            LongHolder numberReturned, LongHolder totalMatches, LongHolder updateID) {
        object(containerID);
        if (!searchCriteria.equals("*")) {
            throw new IllegalArgumentException("UnsupportedOrInvalidSearchCriteria");
        }
        List<String> ids = children(containerID);
        // An index loop is needed because the list grows while it is walked: each id's children
        // are appended behind it, so all descendants are reached level by level, where a for-each
        // loop would throw ConcurrentModificationException.
        for (int i = 0; i < ids.size(); i++) {
            ids.addAll(children(ids.get(i)));
        }
        answer(ids, startingIndex, requestedCount, result, numberReturned, totalMatches, updateID);
    }

    /** Adds the item or container that elements (DIDL-Lite) describes, under a new id. */
    @Override
    public synchronized void createObject(String containerID, String elements, StringHolder objectID, StringHolder result) {
        // An unknown container fails with NoSuchObject from object(); an existing item fails with
        // NoSuchContainer.
        if (!object(containerID)[1].equals("container")) {
            throw new IllegalArgumentException("NoSuchContainer");
        }
        Matcher m = OBJECT.matcher(elements);
        if (!m.find()) {
            throw new IllegalArgumentException("BadMetadata");
        }
        // Any id in the given elements is ignored; the new object gets the next counter value and
        // empty extra attributes.
        String id = String.valueOf(nextID++);
        objects.put(id, new String[] {containerID, m.group(1), "", m.group(2)});
        changed(containerID);
        objectID.setValue(id);
        result.setValue(didl(id));
    }

    /** Removes the object and everything below it; the root stays. */
    @Override
    public synchronized void destroyObject(String objectID) {
        // The lookup comes first, so an unknown id fails with NoSuchObject before the root test.
        String parent = object(objectID)[0];
        if (objectID.equals("0")) {
            throw new IllegalArgumentException("RestrictedObject");
        }
        List<String> ids = new ArrayList<String>();
        ids.add(objectID);
        // The same growing-list walk as in search, starting from the object itself, so it and all
        // its descendants go at once.
        for (int i = 0; i < ids.size(); i++) {
            ids.addAll(children(ids.get(i)));
        }
        // Removing through keySet drops the entries from the map itself.
        objects.keySet().removeAll(ids);
        // The change is recorded on the parent, whose child list shrank.
        changed(parent);
    }

    /** Replaces currentTagValue by newTagValue in the object, or adds newTagValue if current is empty. */
    @Override
    public synchronized void updateObject(String objectID, String currentTagValue, String newTagValue) {
        String[] o = object(objectID);
        // Empty currentTagValue appends; otherwise every occurrence is replaced, and text not
        // found fails with InvalidCurrentTagValue before anything changes.
        if (currentTagValue.length() == 0) {
            o[3] += newTagValue;
        } else if (o[3].contains(currentTagValue)) {
            o[3] = o[3].replace(currentTagValue, newTagValue);
        } else {
            throw new IllegalArgumentException("InvalidCurrentTagValue");
        }
        // The change is recorded on the object's parent, not on the object.
        changed(o[0]);
    }

    /**
     * Only records an id with status ERROR; no resource is read or written.
     */
    private long transfer() {
        long id = nextTransferID++;
        transfers.put(Long.valueOf(id), "ERROR");
        return id;
    }

    @Override
    public synchronized void importResource(String sourceURI, String destinationURI, LongHolder transferID) {
        transferID.setValue(transfer());
    }

    @Override
    public synchronized void exportResource(String sourceURI, String destinationURI, LongHolder transferID) {
        transferID.setValue(transfer());
    }

    @Override
    public synchronized void stopTransferResource(long transferID) {
        // Stopping drops the entry, so a later getTransferProgress on that id fails with
        // NoSuchFileTransfer.
        if (transfers.remove(Long.valueOf(transferID)) == null) {
            throw new IllegalArgumentException("NoSuchFileTransfer");
        }
    }

    @Override
    public synchronized void getTransferProgress(long transferID, StringHolder transferStatus, StringHolder transferLength, StringHolder transferTotal) {
        String status = transfers.get(Long.valueOf(transferID));
        if (status == null) {
            throw new IllegalArgumentException("NoSuchFileTransfer");
        }
        transferStatus.setValue(status);
        transferLength.setValue("0");
        transferTotal.setValue("0");
    }

    /** Removes the res elements that point at resourceURI. */
    @Override
    public synchronized void deleteResource(String resourceURI) {
        // Pattern.quote makes the URI match literally, so characters such as ? or . have no regex
        // meaning; only res elements whose whole text equals the URI match.
        Pattern res = Pattern.compile("<res\\b[^>]*>" + Pattern.quote(resourceURI) + "</res>");
        boolean found = false;
        for (String[] o : objects.values()) {
            String body = res.matcher(o[3]).replaceAll("");
            if (!body.equals(o[3])) {
                o[3] = body;
                found = true;
                // Runs once per object that lost a resource, so removal from two objects raises
                // systemUpdateID by two and leaves containerUpdateIDs naming the last one's
                // parent.
                changed(o[0]);
            }
        }
        if (!found) {
            throw new IllegalArgumentException("NoSuchResource");
        }
    }

    @Override
    public synchronized void createReference(String containerID, String objectID, StringHolder newID) {
        // The source is looked up first, so a missing source fails with NoSuchObject even when the
        // container is also wrong.
        String[] o = object(objectID);
        if (!object(containerID)[1].equals("container")) {
            throw new IllegalArgumentException("NoSuchContainer");
        }
        String id = String.valueOf(nextID++);
        // The reference copies the source's kind and inner text as they are now; a later
        // updateObject on the source changes only the source's array.
        objects.put(id, new String[] {containerID, o[1], " refID=\"" + objectID + "\"", o[3]});
        changed(containerID);
        newID.setValue(id);
    }

    /** The transfers in progress: none, since no transfer is made. */
    @Override
    public String getTransferIDsStateVariableValue() {
        return "";
    }

    @Override
    public synchronized Long getSystemUpdateIDStateVariableValue() {
        return Long.valueOf(systemUpdateID);
    }

    @Override
    public synchronized String getContainerUpdateIDsStateVariableValue() {
        return containerUpdateIDs;
    }
}
