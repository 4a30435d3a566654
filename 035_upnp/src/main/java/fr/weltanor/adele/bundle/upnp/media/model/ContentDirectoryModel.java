/*
 * Declares the ContentDirectory actions and three state variables. Browse and search share their
 * paging arguments and four out holders. Object ids from createObject and createReference are
 * those browse, updateObject and destroyObject take, and transfer ids from importResource and
 * exportResource are those stopTransferResource and getTransferProgress take.
 */
package fr.weltanor.adele.bundle.upnp.media.model;

import fr.weltanor.adele.util.upnp.holder.LongHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

public interface ContentDirectoryModel {
    public void getSearchCapabilities(StringHolder searchCaps);
    
    public void getSortCapabilities(StringHolder sortCaps);
    
    public void getSystemUpdateID(LongHolder id);
    
    /**
     * startingIndex and requestedCount page the answer; in ContentDirectoryModelImpl a
     * requestedCount of 0 means all.
     */
    public void browse(String objectID, String browseFlag, 
    		String filter, long startingIndex, 
    		long requestedCount, String sortCriteria,
    		StringHolder result, LongHolder numberReturned,
    		LongHolder totalMatches, LongHolder updateID);
    
    public void search(String containerID, String searchCriteria, 
    		String filter, long startingIndex, 
    		long requestedCount, String sortCriteria,
    		StringHolder result, LongHolder numberReturned,
    		LongHolder totalMatches, LongHolder updateID);
    
    public void createObject(String containerID, String elements, 
    		StringHolder objectID, StringHolder result);
    
    public void destroyObject(String objectID);
    
    public void updateObject(String objectID, String currentTagValue, 
    		String newTagValue);
    
    public void importResource(String sourceURI, String destinationURI, 
    		LongHolder transferID);
    
    public void exportResource(String sourceURI, String destinationURI, 
    		LongHolder transferID);
    
    public void stopTransferResource(long transferID);
    
    public void getTransferProgress(long transferID, StringHolder transferStatus, 
    		StringHolder transferLength, StringHolder transferTotal);
    
    public void deleteResource(String resourceURI);
    
    public void createReference(String containerID, String objectID, 
    		StringHolder newID);
    
    public String getTransferIDsStateVariableValue();
    
    /**
     * Boxed Long; in ContentDirectoryModelImpl it is never null.
     */
    public Long getSystemUpdateIDStateVariableValue();
    
    public String getContainerUpdateIDsStateVariableValue();
    
    
}
