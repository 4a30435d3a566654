/* Part of the stand-in for the service binder (org.bramevo.gravity.servicebinder), outside code this machine lacks. */
package org.bramevo.gravity.servicebinder;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One component of a bundle's metadata:
 * <pre>
 * &lt;bundle&gt;
 *   &lt;component class="..."&gt;
 *     &lt;provides service="interface"/&gt;  (any number, registered together)
 *     &lt;property name="..." value="..."/&gt;  (properties of the provided services)
 *     &lt;requires service="interface" filter="(...)" cardinality="0..1|1..1|0..n|1..n"
 *               policy="static|dynamic" bind-method="..." unbind-method="..."/&gt;
 *   &lt;/component&gt;
 * &lt;/bundle&gt;
 * </pre>
 */
class ComponentMetadata {
    String className;
    List provides = new ArrayList(); // of String
    Hashtable properties = new Hashtable();
    List requires = new ArrayList(); // of Requirement

    static class Requirement {
        String service;
        String filter;
        boolean mandatory;
        boolean multiple;
        boolean dynamic;
        String bind;
        String unbind;
    }

    static List parse(URL url) throws Exception {
        InputStream in = url.openStream();
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } finally {
            in.close();
        }
        List result = new ArrayList();
        NodeList components = root.getElementsByTagName("component");
        for (int c = 0; c < components.getLength(); c++) {
            Element component = (Element) components.item(c);
            ComponentMetadata meta = new ComponentMetadata();
            meta.className = component.getAttribute("class");
            NodeList provides = component.getElementsByTagName("provides");
            for (int i = 0; i < provides.getLength(); i++) {
                meta.provides.add(((Element) provides.item(i)).getAttribute("service"));
            }
            NodeList properties = component.getElementsByTagName("property");
            for (int i = 0; i < properties.getLength(); i++) {
                Element property = (Element) properties.item(i);
                meta.properties.put(property.getAttribute("name"), property.getAttribute("value"));
            }
            NodeList requires = component.getElementsByTagName("requires");
            for (int i = 0; i < requires.getLength(); i++) {
                Element e = (Element) requires.item(i);
                Requirement r = new Requirement();
                r.service = e.getAttribute("service");
                r.filter = e.getAttribute("filter").length() == 0 ? null : e.getAttribute("filter");
                String cardinality = e.hasAttribute("cardinality") ? e.getAttribute("cardinality") : "1..1";
                r.mandatory = cardinality.startsWith("1");
                r.multiple = cardinality.endsWith("n");
                r.dynamic = "dynamic".equals(e.getAttribute("policy"));
                r.bind = e.getAttribute("bind-method");
                r.unbind = e.getAttribute("unbind-method");
                meta.requires.add(r);
            }
            result.add(meta);
        }
        return result;
    }
}
