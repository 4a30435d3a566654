/*
 * Exposes the agent's settings to JMX by forwarding every ConfigMBean call, unchanged, to the
 * delegate given at construction. The Config/ConfigMBean name pair follows the standard MBean
 * pattern. Config keeps no state of its own, so values and arrays come straight back from the
 * delegate.
 */
package fr.weltanor.adele.bundle.jmxagent;

public class Config implements ConfigMBean {

	private ConfigMBean configMBean;
	
	/**
	 * The delegate is stored without a null check, so a null one fails only on the first forwarded
	 * call.
	 */
	public Config(ConfigMBean configMBean) {
		this.configMBean = configMBean;
	}
	
	public void setTrace(boolean trace) {
		configMBean.setTrace(trace);
	}

	public boolean getTrace() {
		return configMBean.getTrace();
	}

	public void reset() {
		configMBean.reset();
	}

	public void addJMXConnectorServer(String url) {
		configMBean.addJMXConnectorServer(url);
	}

	public void removeJMXConnectorServer(String url) {
		configMBean.removeJMXConnectorServer(url);
	}

	public String[] getJMXConnectorServerUrls() {
		return configMBean.getJMXConnectorServerUrls();
	}

	public void addRMIRegistry(int port) {
		configMBean.addRMIRegistry(port);
	}

	public void removeRMIRegistry(int port) {
		configMBean.removeRMIRegistry(port);
	}

	public int[] getRMIRegistryPorts() {
		return configMBean.getRMIRegistryPorts();
	}

	public void removeJMXAdaptor(String objectname) {
		configMBean.removeJMXAdaptor(objectname);
	}

	public String[] getJMXAdaptorObjectNames() {
		return configMBean.getJMXAdaptorObjectNames();
	}

}
