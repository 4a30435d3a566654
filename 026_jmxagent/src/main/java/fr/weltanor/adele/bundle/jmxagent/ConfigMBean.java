/*
 * Management contract for the agent. Under JMX standard MBean rules, getTrace and setTrace form a
 * read-write Trace attribute, the three array getters become read-only attributes, and the
 * remaining methods become operations.
 */
package fr.weltanor.adele.bundle.jmxagent;

public interface ConfigMBean {
	
	public void setTrace(boolean trace);
	
	public boolean getTrace();
	
	public void reset();
	
	public void addJMXConnectorServer(String url);
	
	public void removeJMXConnectorServer(String url);
	
	public String[] getJMXConnectorServerUrls();
	
	public void addRMIRegistry(int port);
	
	public void removeRMIRegistry(int port);
	
	public int[] getRMIRegistryPorts();
	
	public void removeJMXAdaptor(String objectname);
	
	public String[] getJMXAdaptorObjectNames();
}
