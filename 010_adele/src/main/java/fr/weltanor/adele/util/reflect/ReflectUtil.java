/*
 * Reflection helpers that choose a method whose parameters can all be built from strings, then
 * build those arguments through each parameter type's single-String constructor.
 */
package fr.weltanor.adele.util.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

	public static Method findCandidateMethod(Object service, String _methodName, String[] argv) {
		Class clazz = service.getClass();
		Method method = null;
		// Without arguments, only a public method with no parameters is looked up, inherited ones
		// included. With arguments, only methods declared by the service's own class are scanned.
		if (argv == null) {
			try {
				method = clazz.getMethod(_methodName, null);
			} catch (NoSuchMethodException nsme) {
				
			}
		} else {
			Method[] methods = clazz.getDeclaredMethods();
			for (int i=0; i<methods.length; i++) {
				if (_methodName.equals(methods[i].getName())){
					Class[] classes = methods[i].getParameterTypes();
					if (classes.length == argv.length) {
						// the method is taken only when every parameter type has a String constructor
						for (int index = 0; index < classes.length; index++) {
							Constructor constructor = null;
							try {
								// Every parameter type needs a String constructor, so that
								// buildParameters can create all of them.
								constructor = classes[index].getConstructor(new Class[]{String.class});
							} catch (NoSuchMethodException nsme) {
								break;
							}
							// Reached only when every earlier type had a String constructor. If
							// several overloads qualify, the last one in getDeclaredMethods order
							// wins.
							if (index == classes.length - 1) {
								method = methods[i];
							}
						}
					}
				}
			}
		}	
		return method;
	}
	
	public static Object[] buildParameters(Method method, String[] argv)
			throws IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException {
		Object[] params = null;

		if (argv != null) {
			params = new Object[argv.length];
			Class[] classes = method.getParameterTypes();
			for (int index = 0; index < classes.length; index++) {
				Constructor constructor = null;
				try {
					constructor = classes[index].getConstructor(new Class[]{String.class});
				} catch (NoSuchMethodException nsme) {

				}
				// For example, an Integer parameter and the argument "42" give new Integer("42").
				// A constructor failure surfaces as InvocationTargetException.
				params[index] = constructor.newInstance(new String[] {(String) argv[index]});
			}
		}
		return params;
	}
}
