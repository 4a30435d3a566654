package fr.weltanor.adele.metadataparser;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;

import kxml.sax.KXmlSAXHandler;

/**
 * Builds an object tree from an XML document. An element whose name was given to addType, or that
 * its parent takes through an add method of a class parameter, becomes an instance of that class,
 * its attributes set through its set methods; it is handed to its parent's add method for its
 * name (else add, else set). An element of neither kind passes its text to its parent in the
 * same way. The outermost object is the root.
 */
public class XmlCommonHandler implements KXmlSAXHandler {

    private Map types = new HashMap();

    private Stack elements = new Stack();

    private Object root;

    private boolean trace = false;

    public void addType(String element, Class type) {
        types.put(element, type);
    }

    public void setTrace(boolean trace) {
        this.trace = trace;
    }

    public Object getRoot() {
        return root;
    }

    public void startElement(String uri, String localName, String qName, Properties attrib) throws Exception {
        trace("<" + qName + " " + attrib + ">");
        // A type given to addType wins over anything the parent's add methods would suggest.
        Class type = (Class) types.get(qName);
        if (type == null && !elements.isEmpty()) {
            // A null value matches any one-parameter method named add<qName>, ignoring case. Among
            // several such methods, getMethods order decides.
            Method add = find(elements.peek(), "add" + qName, null);
            // An add method taking String means the element is plain text, so it is collected into
            // a StringBuffer.
            if (add != null && add.getParameterTypes()[0] != String.class) {
                type = add.getParameterTypes()[0];
            }
        }
        if (type == null) {
            elements.push(new StringBuffer());
            return;
        }
        // The class needs a no-argument constructor; setAccessible lets that constructor be
        // non-public.
        Constructor constructor = type.getDeclaredConstructor(new Class[0]);
        constructor.setAccessible(true);
        Object obj = constructor.newInstance(new Object[0]);
        for (Enumeration e = attrib.propertyNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            // Attribute values are Strings, so a setter must accept a String. An attribute with no
            // such setter aborts the whole parse.
            if (!call(obj, "set" + name, attrib.getProperty(name))) {
                throw new Exception("no setter for the attribute " + name + " of " + qName + " in " + type.getName());
            }
        }
        elements.push(obj);
    }

    public void characters(char[] ch, int offset, int length) throws Exception {
        // Text is kept only for text elements; text directly inside an object element is dropped.
        if (!elements.isEmpty() && elements.peek() instanceof StringBuffer) {
            ((StringBuffer) elements.peek()).append(ch, offset, length);
        }
    }

    public void endElement(String uri, String localName, String qName) throws Exception {
        Object obj = elements.pop();
        if (obj instanceof StringBuffer) {
            // Surrounding whitespace is removed, so "\n  5 " becomes "5".
            obj = obj.toString().trim();
        }
        trace("</" + qName + "> " + obj);
        // The stack is empty once the outermost element closes, so that element becomes the root.
        if (elements.isEmpty()) {
            root = obj;
            return;
        }
        Object parent = elements.peek();
        // The methods are tried in this order: add<qName>, then plain add, then set<qName>, each
        // only if its parameter accepts the value. For example, an ArrayList parent takes any
        // child through add(Object).
        if (!call(parent, "add" + qName, obj) && !call(parent, "add", obj) && !call(parent, "set" + qName, obj)) {
            throw new Exception(parent.getClass().getName() + " takes no " + qName);
        }
    }

    /**
     * Calls the one-argument method of that name (case aside) that takes the value.
     */
    private boolean call(Object target, String name, Object value) throws Exception {
        Method method = find(target, name, value);
        if (method == null) {
            return false;
        }
        method.setAccessible(true);
        method.invoke(target, new Object[] { value });
        return true;
    }

    /**
     * getMethods lists only public methods, inherited ones included.
     */
    private Method find(Object target, String name, Object value) {
        Method[] methods = target.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Class[] params = methods[i].getParameterTypes();
            if (methods[i].getName().equalsIgnoreCase(name) && params.length == 1
                    && (value == null || params[0].isInstance(value))) {
                return methods[i];
            }
        }
        return null;
    }

    private void trace(String msg) {
        if (trace) {
            System.out.println(getClass().getName() + ": " + msg);
        }
    }
}
