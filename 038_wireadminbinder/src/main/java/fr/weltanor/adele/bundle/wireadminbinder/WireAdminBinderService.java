package fr.weltanor.adele.bundle.wireadminbinder;

import org.osgi.service.wireadmin.Wire;

/**
 * The WireAdminBinderService provides methods to introspect the actual Wireadmin bindings.
 * 
 *
 */
public interface WireAdminBinderService {
    
    /**
     * Returns the parsed metadata that the wire apps were built from, the same instance given to
     * the WireAdminBinder constructor.
     */
    public WireAdminBinderMetadata getWireAdminBinderMetadata();

    /**
     *
     * @return an array containing the currentWires managed
     */
    public Wire[] getManagedWires();

    /**
     * 
     * @param wireAppId the wireApp being managed
     * 
     * @return the managed wires
     */
    public Wire[] getManagedWires(String wireAppId);

    /**
     * 
     * @param wireAppId the wire app being managed
     * @param WireSetId the wireset being managed
     *
     * @return the managed wires
     */
    public Wire[] getManagedWires(String wireAppId, String WireSetId);

}
