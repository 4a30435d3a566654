/*
 * Passes each ConfigMBean call unchanged to a wrapped ConfigMBean, so the logger is controlled
 * through this separate object.
 */
package fr.weltanor.adele.service.upnpeventlogger;

public class Config implements ConfigMBean {
	private ConfigMBean configMBean;

	public Config(ConfigMBean configMBean) {
		this.configMBean = configMBean;
	}

	public void setFilter(String filter) {
		this.configMBean.setFilter(filter);
	}

	public String getFilter() {
		return this.configMBean.getFilter();
	}

	public void reset() {
		this.configMBean.reset();
	}
}
