package fr.weltanor.adele.serviceisolation;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Handler of a service object's proxy: forwards each call to the servant until release, after
 * which the servant is no longer held and every call fails.
 */
public class ServiceProxy implements InvocationHandler {

	private Object servant;

	public ServiceProxy(Object servant) {
		this.servant = servant;
	}

	public void release() {
		servant = null;
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// Read once into a local, so a release between the check and the call cannot pass null to
		// invoke.
		Object target = servant;
		if (target == null) {
			throw new IllegalStateException("The service of this proxy has been unregistered");
		}
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			// Rethrows the servant's own exception. A checked exception the interface method does
			// not declare reaches the caller as an UndeclaredThrowableException.
			throw e.getTargetException();
		}
	}
}
