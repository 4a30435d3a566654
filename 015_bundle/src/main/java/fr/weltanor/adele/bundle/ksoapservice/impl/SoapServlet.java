/*
 * Dispatches SOAP POST requests to objects published by path. It parses the envelope and takes the
 * first element inside Body as the call. The text of that element's child elements becomes the
 * arguments. A public method is then picked by name and argument count, each text is converted to
 * the parameter type, and the method is invoked. Both the operationResponse reply and any Fault go
 * through write inside a SOAP envelope. The instance map is a Hashtable, so each publish,
 * unpublish and lookup is synchronized on its own.
 */
package fr.weltanor.adele.bundle.ksoapservice.impl;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Receives SOAP 1.1 RPC calls under /soap/&lt;path&gt;: the first element of the Body names a public
 * method of the object published on that path, and its child elements are the arguments, in order.
 */
public class SoapServlet extends HttpServlet {
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/*
	 * objets publiés, par chemin
	 */
	private Map instances = new Hashtable();

	public void publishInstance(String name, Object instance) {
		instances.put(name, instance);
	}

	public void unpublishInstance(String name) {
		instances.remove(name);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// Drops the leading slash of the path info, so /soap/calc is looked up under the key calc.
		String path = request.getPathInfo() == null ? "" : request.getPathInfo().substring(1);
		Object instance = instances.get(path);
		if (instance == null) {
			fault(response, "SOAP-ENV:Client", "No object published on " + path);
			return;
		}
		Element call;
		String operation;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			// Rejects any DOCTYPE, so entity declarations in a request are never processed. If the
			// parser lacks this feature, setFeature throws and the request becomes a client fault.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc = dbf.newDocumentBuilder().parse(request.getInputStream());
			// A missing Body, or a Body without an element, leaves a null that fails on the
			// following lines; the catch turns that into a client fault.
			Element body = (Element) doc.getDocumentElement().getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
			call = firstElement(body.getFirstChild());
			operation = call.getLocalName();
		} catch (Exception e) {
			fault(response, "SOAP-ENV:Client", "Bad SOAP envelope: " + e);
			return;
		}
		List args = new ArrayList();
		// Only element children count as arguments, and each argument's text content includes the
		// text of nested descendants.
		for (Element arg = firstElement(call.getFirstChild()); arg != null; arg = firstElement(arg.getNextSibling())) {
			args.add(arg.getTextContent());
		}

		Method method = null;
		Method[] methods = instance.getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			// When overloads share the same arity, the last one in getMethods order wins, and the
			// JDK does not specify that order.
			if (methods[i].getName().equals(operation) && methods[i].getParameterTypes().length == args.size()) {
				method = methods[i];
			}
		}
		if (method == null) {
			fault(response, "SOAP-ENV:Client", "No method " + operation + " with " + args.size() + " arguments on " + path);
			return;
		}
		Class[] types = method.getParameterTypes();
		Object[] values = new Object[types.length];
		Object result;
		try {
			for (int i = 0; i < types.length; i++) {
				values[i] = convert((String) args.get(i), types[i]);
			}
		} catch (IllegalArgumentException e) {
			fault(response, "SOAP-ENV:Client", "Bad argument for " + operation + ": " + e.getMessage());
			return;
		}
		try {
			result = method.invoke(instance, values);
		} catch (InvocationTargetException e) {
			// An exception thrown by the published method itself is reported as a server fault,
			// using its toString.
			fault(response, "SOAP-ENV:Server", e.getTargetException().toString());
			return;
		} catch (IllegalAccessException e) {
			fault(response, "SOAP-ENV:Server", e.toString());
			return;
		}

		// The reply reuses the call's namespace under the fixed prefix ns. For example, a call add
		// in urn:calc is answered with ns:addResponse declaring xmlns:ns="urn:calc".
		String ns = call.getNamespaceURI() == null ? "" : " xmlns:ns=\"" + escape(call.getNamespaceURI()) + "\"";
		String prefix = call.getNamespaceURI() == null ? "" : "ns:";
		StringBuffer sb = new StringBuffer();
		sb.append("<" + prefix + operation + "Response" + ns + ">");
		// A void method answers with an empty response element. A null result gives an empty
		// return element.
		if (method.getReturnType() != void.class) {
			sb.append("<return>").append(result == null ? "" : escape(result.toString())).append("</return>");
		}
		sb.append("</" + prefix + operation + "Response>");
		write(response, HttpServletResponse.SC_OK, sb.toString());
	}

	/**
	 * Converts the text of an argument to the parameter type: String, the primitives and their
	 * wrappers.
	 */
	private Object convert(String text, Class type) {
		if (type == String.class || type == Object.class)
			return text;
		if (type == int.class || type == Integer.class)
			return Integer.valueOf(text.trim());
		if (type == long.class || type == Long.class)
			return Long.valueOf(text.trim());
		if (type == short.class || type == Short.class)
			return Short.valueOf(text.trim());
		if (type == byte.class || type == Byte.class)
			return Byte.valueOf(text.trim());
		if (type == double.class || type == Double.class)
			return Double.valueOf(text.trim());
		if (type == float.class || type == Float.class)
			return Float.valueOf(text.trim());
		// Boolean.valueOf never fails and gives false for any text other than true, ignoring case.
		if (type == boolean.class || type == Boolean.class)
			return Boolean.valueOf(text.trim());
		// A char needs exactly one character of untrimmed text; any other length falls through to
		// the exception below.
		if ((type == char.class || type == Character.class) && text.length() == 1)
			return new Character(text.charAt(0));
		throw new IllegalArgumentException("cannot convert '" + text + "' to " + type.getName());
	}

	private void fault(HttpServletResponse response, String code, String message) throws IOException {
		// Every fault is sent with HTTP 500, client faults included.
		write(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "<SOAP-ENV:Fault><faultcode>" + code
				+ "</faultcode><faultstring>" + escape(message) + "</faultstring></SOAP-ENV:Fault>");
	}

	private void write(HttpServletResponse response, int status, String body) throws IOException {
		response.setStatus(status);
		// The content type with its charset is set before getWriter, so the writer encodes in
		// UTF-8 as the XML declaration states.
		response.setContentType("text/xml; charset=utf-8");
		response.getWriter().print("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + SOAP_ENV + "\"><SOAP-ENV:Body>" + body
				+ "</SOAP-ENV:Body></SOAP-ENV:Envelope>");
	}

	private static Element firstElement(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String escape(String s) {
		// The ampersand is replaced first, so the ampersands of the other entities are not escaped
		// a second time.
		return s.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\"", "&quot;");
	}
}
