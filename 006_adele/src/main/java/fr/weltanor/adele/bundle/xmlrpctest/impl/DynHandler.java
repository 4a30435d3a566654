/*
 * Dispatches each XML-RPC call by reflection to a public method of the wrapped object, named by
 * the last dot-separated segment of the requested name. A name without a dot is used whole,
 * because lastIndexOf gives -1 and the substring then starts at 0.
 */
package fr.weltanor.adele.bundle.xmlrpctest.impl;

import java.lang.reflect.Method;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcHandler;

public class DynHandler implements XmlRpcHandler {

	private Object o;

	public DynHandler(Object o) {
		this.o=o;
	}
	
	public Object execute(String methodName, Vector params) throws Exception {
		// XML-RPC hands over the full name "handler.method"
		methodName = methodName.substring(methodName.lastIndexOf('.') + 1);

		Class clazz = this.o.getClass();

		//TODO need better error checking/propagation
		int nbparams = params.size();
		Class paramsClasses[] = new Class[nbparams];
		Object paramsObjects[] = new Object[nbparams];
		for (int i = 0; i < nbparams; i++) {
			Object t = params.elementAt(i);
			paramsObjects[i] = t;
			// the wrappers XML-RPC passes stand for primitive parameters
			paramsClasses[i] = t instanceof Integer ? int.class : t instanceof Double ? double.class : t instanceof Boolean ? boolean.class : t.getClass();
		}

		// Values other than Integer, Double and Boolean are matched by their exact runtime class.
		// So a Hashtable argument finds opStruct(Hashtable) and a byte[] finds opBase64(byte[]).
		Method m = clazz.getMethod(methodName, paramsClasses);
		if (m != null) {
			return m.invoke(o, paramsObjects);
		} else {
			throw new XmlRpcException(3, "No such method");
		}
	}

}
