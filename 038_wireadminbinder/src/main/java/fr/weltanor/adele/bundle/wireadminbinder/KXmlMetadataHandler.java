/*
 * Parses wire metadata XML with a kXML SAX parser driven by an XmlCommonHandler that is given the
 * element names wireadminbinder, wireapp and wireset with their metadata classes, and returns the
 * handler's root object.
 */
package fr.weltanor.adele.bundle.wireadminbinder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import fr.weltanor.adele.metadataparser.XmlCommonHandler;
import kxml.sax.KXmlSAXParser;

/**
 * Handles the WireAdminBinder metadata.
 *
 */
public class KXmlMetadataHandler {
    
    XmlCommonHandler handler = new XmlCommonHandler();
    
    public KXmlMetadataHandler() {
	handler = new XmlCommonHandler();
	handler.addType("wireadminbinder", WireAdminBinderMetadata.class);
	handler.addType("wireapp", WireAppMetadata.class);
	handler.addType("wireset", WireSetMetadata.class);
    }
    
    public void setTrace(boolean traceFlag) {
	handler.setTrace(traceFlag);
    }
    
    
    WireAdminBinderMetadata getWireAdminBinderMetadata(InputStream is)
	throws Exception {
		
	// InputStreamReader uses the platform default charset; the caller closes the stream.
	BufferedReader br = new BufferedReader(new InputStreamReader(is));
	
	KXmlSAXParser parser = new KXmlSAXParser(br);
	
	parser.parseXML(handler);
	
	return (WireAdminBinderMetadata)handler.getRoot();  
    }

}
