/*
 * Contract for turning a metadata stream into WireAdminBinderMetadata, failing with
 * ParseException.
 */
package fr.weltanor.adele.bundle.wireadminbinder;

import java.io.InputStream;

public interface MetadataParser {
    public WireAdminBinderMetadata getMetadata(InputStream metadataIS)
	    throws ParseException;
}
