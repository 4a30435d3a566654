package fr.weltanor.adele.bundle.upnp.media.impl;

import fr.weltanor.adele.bundle.upnp.media.model.ContentDirectoryModel;
import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Actions here leave every holder as the caller passed it, so result, numberReturned, totalMatches
 * and updateID are never filled in by browse or search.
 */
public class ContentDirectoryModelImpl implements ContentDirectoryModel {

    @Override
    public void getSearchCapabilities(StringHolder searchCaps) {
    }

    @Override
    public void getSortCapabilities(StringHolder sortCaps) {
    }

    @Override
    public void getSystemUpdateID(LongHolder id) {
    }

    /**
     * startingIndex and requestedCount are accepted but not used, so there is no paging behaviour
     * to keep.
     */
    @Override
    public void browse(String objectID, String browseFlag, String filter, long startingIndex, long requestedCount, String sortCriteria, StringHolder result,
            LongHolder numberReturned, LongHolder totalMatches, LongHolder updateID) {
    }

    @Override
    public void search(String containerID, String searchCriteria, String filter, long startingIndex, long requestedCount, String sortCriteria, StringHolder result,
            LongHolder numberReturned, LongHolder totalMatches, LongHolder updateID) {
    }

    @Override
    public void createObject(String containerID, String elements, StringHolder objectID, StringHolder result) {
    }

    @Override
    public void destroyObject(String objectID) {
    }

    @Override
    public void updateObject(String objectID, String currentTagValue, String newTagValue) {
    }

    @Override
    public void importResource(String sourceURI, String destinationURI, LongHolder transferID) {
    }

    @Override
    public void exportResource(String sourceURI, String destinationURI, LongHolder transferID) {
    }

    @Override
    public void stopTransferResource(long transferID) {
    }

    @Override
    public void getTransferProgress(long transferID, StringHolder transferStatus, StringHolder transferLength, StringHolder transferTotal) {
    }

    @Override
    public void deleteResource(String resourceURI) {
    }

    @Override
    public void createReference(String containerID, String objectID, StringHolder newID) {
    }

    @Override
    public String getTransferIDsStateVariableValue() {
        return null;
    }

    /**
     * This getter returns a boxed Long, so null is possible, and here it is always null; unboxing
     * the result throws NullPointerException.
     */
    @Override
    public Long getSystemUpdateIDStateVariableValue() {
        return null;
    }

    @Override
    public String getContainerUpdateIDsStateVariableValue() {
        return null;
    }
}
