/*
 * Dynamic skeleton servant that exposes one plain Java object over CORBA by reflection. For each
 * request it finds the single public method named like the operation, builds an ARG_IN argument
 * list typed from that method's Java signature, and has the ORB fill the list from the request. It
 * then turns each value back into a Java object by its TypeCode kind, invokes the method, and
 * sends the result back as an Any. Only a fixed set of primitive and string types is handled; any
 * other type raises BAD_PARAM. The POA and interface ids given at construction serve deactivation
 * and type queries.
 */
package fr.weltanor.adele.bundle.corbaservice.impl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.omg.CORBA.ARG_IN;
import org.omg.CORBA.ARG_INOUT;
import org.omg.CORBA.ARG_OUT;
import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.Bounds;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NVList;
import org.omg.CORBA.NamedValue;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UNKNOWN;
import org.omg.PortableServer.DynamicImplementation;
import org.omg.PortableServer.POA;

class DSIGenericServant extends DynamicImplementation{

	private org.omg.CORBA.ORB orb = null;
	/**
	 * Target object; every public method of its class, inherited ones included, can be called as
	 * an operation.
	 */
	private Object object;
	private String[] all_interfaces;	
	/**
	 * Kept so the server can deactivate the servant in the same POA that produced its reference.
	 */
	private POA poa;
	
	public POA getPOA() {
		return this.poa;
	}
	
	public DSIGenericServant(Object object, String[] all_interfaces,ORB orb,POA poa) {
		this.object = object;
		this.all_interfaces = all_interfaces;	
		this.orb = orb;
		this.poa = poa;
	}
								
	public void invoke(ServerRequest request) {		
		try {												
			String operationName = request.operation();
			Class clazz = object.getClass();
			printTrace("invoke " + operationName + " on " + object);		
		
			Collection opmethods = null;

			try {	
				// getMethods includes methods inherited from Object, so an operation named "wait"
				// matches three overloads and is rejected below.
				Method[] methods = clazz.getMethods();

				if (methods == null || methods.length == 0)
					throw new BAD_OPERATION("No such method");

				for (int i = 0; i < methods.length; i++) {
					Method m = (Method) methods[i];
					if (m.getName().equals(operationName)) {
						if (opmethods == null)
							opmethods = new Vector();
						opmethods.add(m);
					}
				}
				if (opmethods == null || opmethods.isEmpty()) {
					throw new BAD_OPERATION("No such method");
				}
			} catch (SecurityException se) {
				throw new BAD_OPERATION("Security");
			}

			// Overloads cannot be told apart here, because the argument list is built from one
			// method's signature before the request values are read.
			if (opmethods.size() > 1) {
				StringBuffer sb = new StringBuffer(
						"This implementation can not support several methods with the same operation name"
								+ "\n");
				Iterator iter = opmethods.iterator();
				while (iter.hasNext())
					sb.append(iter.next().toString()).append('\n');
				throw new BAD_OPERATION(sb.toString());
			}

			Method method = (Method) ((Vector) opmethods).elementAt(0);
			Class[] parameterTypes = method.getParameterTypes();

			// The argument types come from the Java signature, not from the request, so the client
			// must send values of exactly these types in this order.
			NVList params = orb.create_list(parameterTypes.length);

			for (int p = 0; p < parameterTypes.length; p++) {
				Any anyp = orb.create_any();
				Class parameterType = parameterTypes[p];
				// Only these seven Java types can be parameters; a long or char parameter fails
				// here, before the TypeCode switch below is reached. An int is announced as IDL
				// unsigned long.
				if (parameterType == String.class)
					anyp.insert_string(new String());
				else if (parameterType == byte.class)
					anyp.insert_octet((byte) 0);
				else if (parameterType == short.class)
					anyp.insert_short((short) 0);
				else if (parameterType == int.class)
					anyp.insert_ulong(0);
				else if (parameterType == float.class)
					anyp.insert_float((float) 0);
				else if (parameterType == double.class)
					anyp.insert_double((double) 0);
				else if (parameterType == boolean.class)
					anyp.insert_boolean(false);
				else
					throw new BAD_PARAM("Not supported Parameter TypeCode:"
							+ parameterType);

				// Arguments are named p0, p1 and so on, and all are in-only.
				params.add_value("p" + p, anyp, ARG_IN.value);
			}
			try {
				// The DSI allows arguments to be read once per request, and before set_result; an
				// out-of-order call is logged and rethrown.
				request.arguments(params);
			} catch (org.omg.CORBA.BAD_INV_ORDER bio) {
				bio.printStackTrace();
				throw bio;
			}

			// Request analyse
			int count = params.count();
			Class[] methodParameterTypes = new Class[count];
			Object[] parameters = new Object[count];

			for (int i = 0; i < count; i++) {
				NamedValue namedvalue;
				try {
					namedvalue = params.item(i);
				} catch (org.omg.CORBA.Bounds boundsex) {
					throw new BAD_PARAM("No parameter #" + i
							+ " in the request");
				}
				Any any = namedvalue.value();

				int flag = namedvalue.flags();

				if (flag == ARG_OUT.value)
					throw new BAD_PARAM("Not org.omg.CORBA.ARG_OUT param #"
							+ i);
				if (flag == ARG_INOUT.value)
					throw new BAD_PARAM("Not org.omg.CORBA.ARG_INOUT param #"
							+ i);

				TypeCode type = any.type();
				// Each case number is the TCKind value that matches the extract call in its body.
				switch (type.kind().value()) {
				// introspect to determine if value is of boolean,
				// or string type etc and extract accordingly
				case 2: {
					parameters[i] = new Short(any.extract_short());
					methodParameterTypes[i] = short.class;
					break;
				}
				case 3: {
					// IDL long is extracted as a Java int and boxed as Long; Method.invoke unwraps
					// and may widen boxed values but never narrows them.
					parameters[i] = new Long(any.extract_long());
					methodParameterTypes[i] = long.class;
					break;
				}
				case 4: {
					// Java maps IDL unsigned short to short, so the cast changes nothing; 40000
					// arrives as -25536.
					parameters[i] = new Short(
							(short) any.extract_ushort());
					methodParameterTypes[i] = short.class;
					break;
				}
				case 5: {
					// Java maps IDL unsigned long to int, so 3000000000 arrives as -1294967296.
					parameters[i] = new Integer(
							(int) any.extract_ulong());
					methodParameterTypes[i] = int.class;
					break;
				}
				case 6: {
					parameters[i] = new Float(any.extract_float());
					methodParameterTypes[i] = float.class;
					break;
				}
				case 7: {
					parameters[i] = new Double(any.extract_double());
					methodParameterTypes[i] = double.class;
					break;
				}
				case 8: {
					parameters[i] = new Boolean(any.extract_boolean());
					methodParameterTypes[i] = boolean.class;
					break;
				}
				case 9: {
					parameters[i] = new Character(any.extract_char());
					methodParameterTypes[i] = char.class;
					break;
				}
				case 10: {
					parameters[i] = new Byte((byte) any.extract_octet());
					methodParameterTypes[i] = byte.class;
					break;
				}
				case 18: {
					parameters[i] = any.extract_string();
					methodParameterTypes[i] = String.class;
					break;
				}
				case 23: {
					parameters[i] = new Long(any.extract_longlong());
					methodParameterTypes[i] = long.class;
					break;
				}
				case 24: {
					// Unsigned long long values above Long.MAX_VALUE arrive as negative longs.
					parameters[i] = new Long(any.extract_ulonglong());
					methodParameterTypes[i] = long.class;
					break;
				}
				case 26: {
					parameters[i] = new Character(any.extract_wchar());
					methodParameterTypes[i] = char.class;
					break;
				}
				case 27: {
					parameters[i] = any.extract_wstring();
					methodParameterTypes[i] = String.class;
					break;
				}
				default: // system unknown type
					throw new BAD_PARAM(
							"Not supported TypeCode for param #" + i);
				}
			}
			Class resultclazz = method.getReturnType();

			Object result = null;

			try {
				// Void methods leave result null, and no result is set on the request for them.
				if (resultclazz.equals(java.lang.Void.TYPE))
					method.invoke(object,parameters);
				else
					result = method.invoke(object, parameters);
			} catch (java.lang.IllegalAccessException iaex) {
				// getMethods lists only public methods, but invoking one declared in a non-public
				// class can still fail this way.
				throw new BAD_OPERATION("Illegal Access");
			} catch (java.lang.reflect.InvocationTargetException itex) {
				// set_exception takes only an Any of an exception type, so the failure of the
				// method goes back to the client as a system exception.
				throw new UNKNOWN(itex.getTargetException().toString(), 0, CompletionStatus.COMPLETED_YES);
			}

			if (!resultclazz.equals(java.lang.Void.TYPE)) {
				// The result mapping mirrors the parameter mapping, so an int goes back as
				// unsigned long and a client reads -1 as 4294967295.
				Any anyresult = orb.create_any();
				if (resultclazz == String.class)
					anyresult.insert_string((String) result);
				else if (resultclazz == byte.class) {
					anyresult
							.insert_octet(((Byte) result).byteValue());
				} else if (resultclazz == short.class) {
					anyresult.insert_short(((Short) result).shortValue());
				} else if (resultclazz == int.class) {
					anyresult.insert_ulong(((Integer) result).intValue());
				} else if (resultclazz == float.class) {
					anyresult.insert_float(((Float) result).floatValue());
				} else if (resultclazz == double.class) {
					anyresult.insert_double(((Double) result)
							.doubleValue());
				} else if (resultclazz == boolean.class) {
					anyresult.insert_boolean(((Boolean) result)
							.booleanValue());
				} else
					throw new BAD_PARAM("Not supported Result TypeCode:"
							+ resultclazz);

				// The result is set only after arguments has been called, as the DSI call order
				// requires.
				request.set_result(anyresult);
			}
		} catch (org.omg.CORBA.BAD_OPERATION badopex) {
			badopex.printStackTrace();
			throw badopex;
		} catch (org.omg.CORBA.BAD_PARAM badpaex) {
			badpaex.printStackTrace();
			throw badpaex;
		}

	}
	
	/**
	 * Ignores both arguments and returns the repository ids supplied at registration.
	 */
	public java.lang.String[] _all_interfaces(POA poa, byte[] objectId) {
		return this.all_interfaces;
	}
	
    private void printTrace(String msg) {
        if (_trace) {
            System.err.println(this.getClass().getName()+":"+msg);
            System.err.flush();
        }
      }
      
	/**
	 * Tracing is fixed on, so every invocation is logged to standard error.
	 */
	private boolean _trace = true;
}
