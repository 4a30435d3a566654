/*
 * Exposes OSGi services as JMX MBeans and opens the remote access points for them, all driven by
 * properties loaded from the bundle's configuration. start registers a Config built on this object
 * as a ConfigMBean service, takes the platform MBean server, opens the listed RMI registries and
 * connector servers, mirrors every service already published under an MBean-like interface, and
 * then follows service events. Four maps record what was opened, and stop undoes it in order:
 * listener, MBeans, adaptors, connectors, registries, then the Config service. The ConfigMBean
 * methods change and read the same records at runtime.
 */
package fr.weltanor.adele.bundle.jmxagent.impl;

import fr.weltanor.adele.bundle.jmxagent.Config;
import fr.weltanor.adele.bundle.jmxagent.ConfigMBean;
import fr.weltanor.adele.bundle.jmxagent.Constants;
import fr.weltanor.adele.bundle.util.ConfigurationUtil;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.MalformedURLException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.management.DynamicMBean;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/**
 * Acts as bundle activator, service listener and the object behind the Config service, so every
 * path shares the maps and the trace flag below.
 */
public class JmxAgent implements BundleActivator, ServiceListener, ConfigMBean {
	
	// OSGi up-calls stuff
	private MBeanServer mbeanServer = null;
	private BundleContext bundleContext = null;
	
	// Internal records
	private Map serviceReferences = new HashMap();
	/**
	 * Connector servers keyed by the URL string exactly as it was passed in, so removal needs that
	 * same string.
	 */
	private Map connectors = new HashMap();
	/**
	 * RMI registries keyed by their port as an Integer.
	 */
	private Map registries = new HashMap();
	/**
	 * Service objects keyed by object name string, filled by register only for names whose domain
	 * is ADAPTOR_DOMAIN.
	 */
	private Map adapters = new HashMap();
	private ServiceRegistration mbeanServiceRegistration;
	
	/**
	 * Filled by getObjectNameString with {0} bundle id, {1} service id and {2} the first
	 * MBean-like interface name.
	 */
	private MessageFormat objectNameFormat; 
	
	// File of the "<user> <password>" lines that the connector servers accept
	private String passwordFile;
	
	/**
	 * Tracing starts on, and reset returns to this value.
	 */
	private static final boolean INITIAL_TRACE_VALUE = true;
	
	// Domain of the adaptor MBeans (such as the HTML adaptor), recorded in adapters
	private static final String ADAPTOR_DOMAIN = "JmxAgent";
	
	public void start(BundleContext bundleContext) throws Exception {
		try {
			this.bundleContext = bundleContext;
		
			Properties properties = new Properties();
			properties.load(ConfigurationUtil.config(bundleContext));

			Config config = new Config(this);
			// The Config service is published before the listener is added, but its interface name
			// ends in MBean, so registerExistingMBeans below puts it into the MBean server too.
			mbeanServiceRegistration = bundleContext.registerService(ConfigMBean.class.getName(), config, null);
			
			// Open the mbean server
			mbeanServer = ManagementFactory.getPlatformMBeanServer();
			
			// Configure the MBean name policy
			objectNameFormat = new MessageFormat(properties.getProperty("objectname.messageformat"));
			
			// Open the RMI registries
			String rmiRegistriesPorts = (String)properties.get("rmiregistries.ports");
			// Ports are separated by semicolons, e.g. "1099;2099" opens two registries. Tokens are
			// not trimmed, so "1099; 2099" makes parseInt fail on " 2099", which is then reported
			// and skipped.
			if (rmiRegistriesPorts != null) {
				StringTokenizer st = new StringTokenizer(rmiRegistriesPorts, ";");
				while (st.hasMoreTokens()) {
					String portStr =st.nextToken();
					int port = 0;
					try {
						port = Integer.parseInt(portStr);
					} catch (NumberFormatException e) {
						printTrace(portStr + " is not a valid port");
						continue;
					}
					addRMIRegistry(port);
				}
			}
			
			// Create and start up connector servers 
			passwordFile = properties.getProperty("password.file");
			// Lists connector ids such as "a;b", and each id's URL is read from "a.url" and
			// "b.url".
			String connectorIds = (String)properties.get("connectors");
			StringTokenizer st = new StringTokenizer(connectorIds, ";");
			while (st.hasMoreElements()) {
				String connectorId = st.nextToken();
				addJMXConnectorServer((String)properties.get(connectorId + ".url"));
			}
			
			// Register existing mbeans
			registerExistingMBeans();
			
			// Put our own service listener 
			bundleContext.addServiceListener(this);

			printTrace(this.getClass().getName() + " is running...");

		} catch (Exception e) {
			// The exception is printed and rethrown so the framework sees that start failed.
			e.printStackTrace();
			throw e;
		}
	}

	public void stop(BundleContext bundleContext) throws Exception {
		printTrace(this.getClass().getName() + " is stopping...");
		// Remove ourselves from the service listener list
		bundleContext.removeServiceListener(this);
		// Unregister all the MBeans
		unregisterExistingMBeans();
		// Stop all the adapters (iterate over a copy, removal modifies the map)
		Iterator iterator = null;
		iterator = new ArrayList(adapters.keySet()).iterator();
		while (iterator.hasNext())  {
			removeJMXAdaptor((String)iterator.next());
		}
		// Stop all the connectors (iterate over a copy, removal modifies the map)
		iterator = new ArrayList(connectors.keySet()).iterator();
		while (iterator.hasNext())  {
			removeJMXConnectorServer((String)iterator.next());
		}
		// Stop all the RMI registries (iterate over a copy, removal modifies the map)
		iterator = new ArrayList(registries.keySet()).iterator();
		while (iterator.hasNext())  {
			Integer port = (Integer)iterator.next();
			removeRMIRegistry(port.intValue());
		}
		// The Config service is withdrawn last, after everything it could change has been closed.
		mbeanServiceRegistration.unregister();
		printTrace(this.getClass().getName() + " is stopped");
	}
	
	/**
	 * True when any entry of objectClass passes isMBeanInterface, e.g. {"java.lang.Runnable",
	 * "p.FooMBean"} stops the loop at index 1 and returns true; an empty array leaves i at 0,
	 * equal to the length, and returns false.
	 */
	private boolean isMBean(ServiceReference serviceReference) {
		String []objectClasses = (String [])serviceReference.getProperty(org.osgi.framework.Constants.OBJECTCLASS);
		if (objectClasses == null)
			return false;
		int i = 0;
		for (; i < objectClasses.length; i++) {
			if (isMBeanInterface(objectClasses[i])) {
				break;
			}
		}
		if (i == objectClasses.length)
			return false;
		
		return true;
	} 

	/**
	 * Whether a service registered under that name is put into the MBean server: ...MBean,
	 * ...MXBean and DynamicMBean.
	 */
	private static boolean isMBeanInterface(String className) {
		// The suffix test is case-sensitive, so a name ending in "Mbean" is not taken.
		return className.endsWith("MBean") || className.endsWith("MXBean") || className.equals(DynamicMBean.class.getName());
	}

	private void registerExistingMBeans() {
		ServiceReference[] serviceReferences = null;
		try {
			// With no class name and no filter this asks for every service the context can see;
			// the framework returns null rather than an empty array when there are none, hence the
			// check.
			serviceReferences = bundleContext.getServiceReferences(null, null);
		} catch (InvalidSyntaxException e) {
			// Should never reach this point
		}
		if (serviceReferences == null)
			return;
        for (int i = 0; i < serviceReferences.length; i++) {
        	if (isMBean(serviceReferences[i])) {
        		register(serviceReferences[i]);
        	}
        }
	}

	private void unregisterExistingMBeans() {
		ServiceReference[] serviceReferences = null;
		try {
			serviceReferences = bundleContext.getServiceReferences(null, null);
		} catch (InvalidSyntaxException e) {
			// Should never reach this point
		}
		if (serviceReferences == null)
			return;
        for (int i = 0; i < serviceReferences.length; i++) {
        	if (isMBean(serviceReferences[i])) {
        		unregister(serviceReferences[i]);
        	}
        }
	}

	
	/**
	 * Builds the name, gets the service object, and puts it into the MBean server. A malformed
	 * name or a null one is reported and objectName stays null.
	 */
	private void register(ServiceReference serviceReference) {
		String name = getObjectNameString(serviceReference);
		
		printTrace("Register " + name);
		
		Object mbean = bundleContext.getService(serviceReference);
		
		ObjectName objectName = null;
		try {
			objectName = new ObjectName(name);
		} catch (MalformedObjectNameException e) {
			printTrace(e.toString());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		try {
			try {
				// Works directly when the object is a DynamicMBean or its class follows the
				// standard MBean or MXBean naming pattern; otherwise the
				// NotCompliantMBeanException leads to the wrapped retry.
				mbeanServer.registerMBean(mbean, objectName);
			} catch (NotCompliantMBeanException e1) {
				// Not the standard MBean of its class: expose it through the interface it is registered under
				mbeanServer.registerMBean(new StandardMBean(mbean, getMBeanInterface(serviceReference)), objectName);
			}
			// For example a name such as "JmxAgent:name=html" has domain ADAPTOR_DOMAIN and is
			// recorded as an adaptor.
			if (ADAPTOR_DOMAIN.equals(objectName.getDomain()))
				adapters.put(name, mbean);
		} catch (InstanceAlreadyExistsException e1) {
			printTrace(e1.toString());
		} catch (MBeanRegistrationException e1) {
			printTrace(e1.toString());
		} catch (NotCompliantMBeanException e1) {
			printTrace(e1.toString());
		}

	}

	/**
	 * The name is rebuilt from the reference's current properties, and a name not found in the
	 * server is ignored quietly.
	 */
	private void unregister(ServiceReference serviceReference) {
		String name = getObjectNameString(serviceReference);
		
		printTrace("Unregister " + name);
		adapters.remove(name);

		try {
			mbeanServer.unregisterMBean(new ObjectName(name));
		} catch (InstanceNotFoundException e) {
			// The MBean was not registered in the server; nothing to do
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only MBean-like services are handled; MODIFIED unregisters and registers again so that
	 * changed properties give the MBean its current name.
	 */
	public void serviceChanged(ServiceEvent serviceEvent) {
		ServiceReference serviceReference = serviceEvent.getServiceReference();

		if (isMBean(serviceReference)) {
			if (serviceEvent.getType() == ServiceEvent.REGISTERED) {
				register(serviceReference);
			} else if (serviceEvent.getType() == ServiceEvent.UNREGISTERING) {
				unregister(serviceReference);
			} else if (serviceEvent.getType() == ServiceEvent.MODIFIED) {
				unregister(serviceReference);
				register(serviceReference);
			}
		}

	}

	/**
	 * Returns the first objectClass entry ending in "MBean" that the service's own bundle can
	 * load, or null if none loads; "MXBean" names do not end in "MBean" and are passed over.
	 */
	private Class getMBeanInterface(ServiceReference serviceReference) {
		String []objectClasses = (String [])serviceReference.getProperty(org.osgi.framework.Constants.OBJECTCLASS);
		for (int i = 0; i < objectClasses.length; i++) {
			if (objectClasses[i].endsWith("MBean")) {
				try {
					return serviceReference.getBundle().loadClass(objectClasses[i]);
				} catch (ClassNotFoundException e) {
					printTrace(e.toString());
				}
			}
		}
		return null;
	}

	/**
	 * Returns the service's own objectname property when set, otherwise the formatted name, or
	 * null when no interface is MBean-like.
	 */
	private String getObjectNameString(ServiceReference serviceReference) {
		
		// First checks whether the service has its own ObjectName specified (property jmxagent.objectname)
		String objectName = (String)serviceReference.getProperty(Constants.OBJECTNAME);
		if (objectName != null)
			return objectName;
		
		String []objectClasses = (String [])serviceReference.getProperty(org.osgi.framework.Constants.OBJECTCLASS);
		if (objectClasses == null)
			return null;
		int i = 0;
		for (; i < objectClasses.length; i++) {
			if (isMBeanInterface(objectClasses[i])) {
				break;
			}
		}
		if (i == objectClasses.length)
			return null;
		
		// With pattern "app:bundle={0},service={1},type={2}", bundle 5, service 42 and class
		// "p.FooMBean" this gives "app:bundle=5,service=42,type=p.FooMBean"; MessageFormat formats
		// the numbers by locale, so bundle 1234 may appear as "1,234".
		return objectNameFormat.format(new Object[]{
			new Long(serviceReference.getBundle().getBundleId()),
			serviceReference.getProperty(org.osgi.framework.Constants.SERVICE_ID),
			objectClasses[i]});
	}
	
	private boolean trace = INITIAL_TRACE_VALUE;
	private void printTrace(String msg) {
		// Messages go to standard error with a fixed prefix, and only while trace is on.
		if (trace) System.err.println("JMX Agent:" + msg);
	}
	
	// ConfigMBean implementation
	public void setTrace(boolean trace) {
		this.trace = trace;
	}

	public boolean getTrace() {
		return trace;
	}

	public void reset() {
		trace = INITIAL_TRACE_VALUE;
	}

	/**
	 * A malformed URL or a failure to create or start the server is printed and the method returns
	 * without recording anything. The password file is handed over under the key read by the JDK's
	 * standard connector servers.
	 */
	public void addJMXConnectorServer(String urlstr) {
		
		JMXServiceURL url = null;
		try {
			url = new JMXServiceURL(urlstr);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return;
		}
		
		JMXConnectorServer connector = null;
		try {
			Map environment = new HashMap();
			environment.put("jmx.remote.x.password.file", passwordFile);
			connector = JMXConnectorServerFactory.newJMXConnectorServer(url, environment, mbeanServer);
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}
		
		try {
			connector.start();
		} catch (IOException e2) {
			e2.printStackTrace();
			return;
		}
		
		connectors.put(urlstr, connector);
	}

	/**
	 * An unknown URL returns quietly; a stop failure is printed, and the record is already gone
	 * either way.
	 */
	public void removeJMXConnectorServer(String urlstr) {
		JMXConnectorServer connector = (JMXConnectorServer)connectors.remove(urlstr);
		if (connector == null) return;

		try {
			connector.stop();
		} catch (IOException e2) {
			e2.printStackTrace();
			return;
		}
	}

	/**
	 * Returns the URLs exactly as they were given to addJMXConnectorServer.
	 */
	public String[] getJMXConnectorServerUrls() {
		Collection coll = connectors.keySet();
		return (String[])coll.toArray(new String[coll.size()]);
	}

	/**
	 * createRegistry exports a new registry on the port; any failure, such as the port being
	 * taken, is reported and nothing is recorded.
	 */
	public void addRMIRegistry(int port) {
		Registry registry = null;
		try {
			registry = LocateRegistry.createRegistry(port);
		} catch (Exception e) {
			printTrace("Can not create a RMI registry on port " + port);
			return;
		}
		registries.put(new Integer(port), registry);
		printTrace("RMI registry created on port " + port);
	}

	public void removeRMIRegistry(int port) {
		// For a port not in the map, registry is null, so the unexport fails and the "Can not
		// unexport" message is printed. The true argument unexports even with calls still in
		// progress.
		Registry registry = (Registry)registries.remove(new Integer(port));
		try {
			UnicastRemoteObject.unexportObject(registry, true);
			printTrace("Unexport RMI registry on port " + port);
		} catch (Exception e) {
			printTrace("Can not unexport RMI registry on port " + port);
		}
	}

	/**
	 * The order of the ports follows HashMap iteration, not the order in which they were added.
	 */
	public int[] getRMIRegistryPorts() {
		Set ports = registries.keySet();
		int[] portnumbers = new int[ports.size()];
		Iterator iterator = ports.iterator();
		int i = 0; 
		while (iterator.hasNext()) {
			portnumbers[i++] = ((Integer)iterator.next()).intValue();
		}
		return portnumbers;
	}

	/**
	 * The record is removed first and the MBean is unregistered by name even when no record
	 * existed, so any registered object name can be passed. Failures are printed with the recorded
	 * object, which is null when there was no record.
	 */
	public void removeJMXAdaptor(String objectname) {
		Object adaptor = adapters.remove(objectname);
		try {
			mbeanServer.unregisterMBean(new ObjectName(objectname));
			printTrace("Unregister adaptor " + objectname); 
		} catch (InstanceNotFoundException e) {
			printTrace("Can not unregister adaptor " + adaptor + " : " + e);
		} catch (MBeanRegistrationException e) {
			printTrace("Can not unregister adaptor " + adaptor + " : " + e);
		} catch (MalformedObjectNameException e) {
			printTrace("Can not unregister adaptor " + adaptor + " : " + e);
		} catch (NullPointerException e) {
			printTrace("Can not unregister adaptor " + adaptor + " : " + e);
		}
	}

	/**
	 * Lists only the names that register placed in adapters and that have not been removed since.
	 */
	public String[] getJMXAdaptorObjectNames() {
		Set names = adapters.keySet();
		return (String[])names.toArray(new String[names.size()]);
	}
}
