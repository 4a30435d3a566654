// Stand-in for the kxml SAX parser (kxml.sax.KXmlSAXParser), which no served artifact holds: reads
// the document with the JDK's SAX parser and hands each event to a KXmlSAXHandler.
package kxml.sax;

import java.io.Reader;
import java.util.Properties;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class KXmlSAXParser {

    private final Reader reader;

    public KXmlSAXParser(Reader reader) {
        this.reader = reader;
    }

    public void parseXML(final KXmlSAXHandler handler) throws Exception {
        SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(reader), new DefaultHandler() {
            public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                Properties attrib = new Properties();
                for (int i = 0; i < attributes.getLength(); i++) {
                    attrib.setProperty(attributes.getQName(i), attributes.getValue(i));
                }
                try {
                    handler.startElement(uri, localName, qName, attrib);
                } catch (Exception e) {
                    throw wrap(e);
                }
            }

            public void endElement(String uri, String localName, String qName) throws SAXException {
                try {
                    handler.endElement(uri, localName, qName);
                } catch (Exception e) {
                    throw wrap(e);
                }
            }

            public void characters(char[] ch, int start, int length) throws SAXException {
                try {
                    handler.characters(ch, start, length);
                } catch (Exception e) {
                    throw wrap(e);
                }
            }
        });
    }

    static SAXException wrap(Exception e) {
        return e instanceof SAXException ? (SAXException) e : new SAXException(e);
    }
}
