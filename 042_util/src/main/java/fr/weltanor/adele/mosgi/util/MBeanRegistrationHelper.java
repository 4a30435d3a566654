/*
 * Registers an object as a JMX MBean and later removes it, publishing it either as an OSGi service
 * for the MOSGi JMX agent or in the JVM's platform MBean server. The value returned at
 * registration tells unregisterMBean which path to undo, so callers keep it and pass it back with
 * the same object name.
 */
package fr.weltanor.adele.mosgi.util;

import java.lang.management.ManagementFactory;
import java.util.Dictionary;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class MBeanRegistrationHelper {

	public static ServiceRegistration registerMBean(BundleContext bundleContext, Object mbean, String objectNameStr, String[] objectClasses) throws Exception {
		ServiceRegistration serviceRegistration = null;
		boolean isMosgiInstalled = false;
		// Any installed bundle with this symbolic name counts, whatever its state, since
		// getBundles lists every installed bundle.
		for (Bundle b : bundleContext.getBundles()) {
			String symbolicName = b.getSymbolicName();
			if ("org.apache.felix.mosgi.jmx.agent".equals(symbolicName)) {
				isMosgiInstalled = true;
				break;
			}
		}
		// With the MOSGi JMX agent present, the MBean is published as an OSGi service;
		// otherwise it goes straight into the platform MBean server.
		if (isMosgiInstalled) {
			Dictionary registrationProperties = new Properties();
			// The object name travels as a service property under this key.
			registrationProperties.put("jmxagent.objectname", objectNameStr);
			serviceRegistration = bundleContext
					.registerService(
							objectClasses,
							mbean,
							registrationProperties);
		} else {
			MBeanServer mbeanServer = ManagementFactory
					.getPlatformMBeanServer();
			mbeanServer.registerMBean(mbean, new ObjectName(objectNameStr));
		}
		// Null on the platform path, which unregisterMBean relies on.
		return serviceRegistration;
	}

	public static void unregisterMBean(String objectNameStr, ServiceRegistration serviceRegistration) throws Exception {
		// A null registration means the platform server was used, so objectNameStr must match the
		// registered name.
		if (serviceRegistration != null) {
			serviceRegistration.unregister();
		} else {
			MBeanServer mbeanServer = ManagementFactory
					.getPlatformMBeanServer();
			mbeanServer.unregisterMBean(new ObjectName(objectNameStr));
		}
	}
	
}
