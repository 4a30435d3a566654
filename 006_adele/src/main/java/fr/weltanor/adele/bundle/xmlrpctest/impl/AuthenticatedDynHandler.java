/*
 * Dispatches XML-RPC calls by reflection to a wrapped object, but only after checkPassword accepts
 * the caller's user name and password. If the check fails, the call ends with fault code 5 and
 * nothing is invoked. Name stripping and parameter typing work as in DynHandler.
 */
package fr.weltanor.adele.bundle.xmlrpctest.impl;

import java.lang.reflect.Method;
import java.util.Vector;

import org.apache.xmlrpc.AuthenticatedXmlRpcHandler;
import org.apache.xmlrpc.XmlRpcException;

public class AuthenticatedDynHandler implements AuthenticatedXmlRpcHandler {

	private Object o;

	public AuthenticatedDynHandler(Object o) {
		this.o=o;
	}
	
	public Object execute(String methodName, Vector params, String username, String password) throws Exception {
		if(this.checkPassword(username, password))
		{
			return this.execute(methodName, params);
		}
		else
		{
			throw new XmlRpcException(5, "Unauthorized user");
		}
	}	
	
	/**
	 * Looks up a public method of the wrapped object by the last segment of the name and by the
	 * parameter types, then invokes it with the received values. For example,
	 * 'test_dyn_auth.opMulti' with 3, 2.0 and "x" looks up opMulti(int, double, String).
	 */
	protected Object execute(String methodName, Vector params) throws Exception {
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

		Method m = clazz.getMethod(methodName, paramsClasses);
		if (m != null) {
			return m.invoke(o, paramsObjects);
		} else {
			throw new XmlRpcException(3, "No such method");
		}
	}
	
	private boolean checkPassword(String username, String password)
	{
		// test check: accepts any user whose password equals the user name
		if(username.equals(password))
		{
			return true;
		}
		return false;
	}

}
