package fr.weltanor.adele.metadataparser;

import fr.weltanor.adele.bundle.metatype.impl.AttributeDefinitionImpl;
import fr.weltanor.adele.bundle.metatype.impl.ObjectClassDefinitionImpl;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import kxml.sax.KXmlSAXParser;

/**
 * Parses a metatype file: a metatype element holding objectclass elements, each with required and
 * optional attribute elements, whose defaultValue, optionLabel and optionValue elements carry text.
 */
public class KXmlMetadataHandler {

    private XmlCommonHandler handler = new XmlCommonHandler();

    public KXmlMetadataHandler() {
        // The metatype element becomes an ArrayList, whose add(Object) collects the objectclass
        // elements in order.
        handler.addType("metatype", ArrayList.class);
        handler.addType("objectclass", ObjectClassDefinitionImpl.class);
        // Required and optional elements both become attribute definitions, reaching their object
        // class through whatever add or set method the handler finds for the element name.
        handler.addType("required", AttributeDefinitionImpl.class);
        handler.addType("optional", AttributeDefinitionImpl.class);
    }

    public void parse(InputStream is) throws Exception {
        // The input is always decoded as UTF-8, whatever the XML declaration says.
        KXmlSAXParser parser = new KXmlSAXParser(new BufferedReader(new InputStreamReader(is, "UTF-8")));
        parser.parseXML(handler);
    }

    /**
     * The ObjectClassDefinitionImpl of each objectclass element, in the file's order.
     */
    public List getMetadata() {
        // Null before parse has run.
        return (List) handler.getRoot();
    }
}
