/*
 * Starts an HTML adaptor on a fixed port and registers it in the OSGi service registry as a
 * DynamicMBean, with a property holding its JMX object name. stop undoes this in reverse order and
 * relies on the fields set by start.
 */
package fr.weltanor.adele.bundle.htmladaptor.impl;

import com.sun.jdmk.comm.HtmlAdaptorServer;

import java.util.Dictionary;
import java.util.Properties;

import javax.management.DynamicMBean;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class Activator implements BundleActivator {

	private static int PORT = 8000 ;
	private HtmlAdaptorServer adapter;
	private ServiceRegistration serviceRegistration;

	public void start(BundleContext bundleContext) throws Exception {
		adapter = new HtmlAdaptorServer();
		adapter.setPort(PORT);

		// Object name under which the adaptor is published
		String agentName ="name=htmladaptor,port="+PORT;
		String agentDomain = "JmxAgent";
		// With PORT at 8000 this gives "JmxAgent:name=htmladaptor,port=8000".
		String agentObjectName = agentDomain + ":" + agentName;

		// Start the HTML adapter
		adapter.start ();
		
		Dictionary dictionary = new Properties() ;
		dictionary.put("jmxagent.objectname", agentObjectName);
		// The service is registered only after the adaptor has started.
		serviceRegistration = bundleContext.registerService(DynamicMBean.class.getName(), adapter, dictionary) ;
	}

	public void stop(BundleContext bundleContext) throws Exception {
		// The service is unregistered before the adaptor stops, reversing the order used in start.
		serviceRegistration.unregister() ;
		adapter.stop ();
	}

}
