/*
 * Passes every ConfigMBean call unchanged to the instance given at construction. The Activator
 * supplies the event logger, so this object is the registered configuration service.
 */
package fr.weltanor.adele.service.mdnseventlogger;

/**
 * Configuration MBean that delegates every call to another ConfigMBean.
 * 
 */
public class Config implements ConfigMBean {

    private ConfigMBean configMBean;

    public Config(ConfigMBean configMBean) {
        this.configMBean = configMBean;
    }

    public void setMDnsType(String mDnsType) {
        configMBean.setMDnsType(mDnsType);
    }

    public String getMDnsType() {
        return configMBean.getMDnsType();
    }

    public void reset() {
        configMBean.reset();
    }

}
