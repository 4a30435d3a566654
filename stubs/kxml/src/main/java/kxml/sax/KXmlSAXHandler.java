// Stand-in for the kxml SAX handler interface (kxml.sax.KXmlSAXHandler), which no served artifact
// holds: the callbacks that KXmlSAXParser makes while it reads a document.
package kxml.sax;

import java.util.Properties;

public interface KXmlSAXHandler {

    /** An element opens; attrib holds its attributes, name to value. */
    void startElement(String uri, String localName, String qName, Properties attrib) throws Exception;

    /** The element opened last closes. */
    void endElement(String uri, String localName, String qName) throws Exception;

    /** Text inside the current element. */
    void characters(char[] ch, int offset, int length) throws Exception;
}
