package fr.weltanor.adele.service.mdnseventlogger;

/**
 * Configuration MBean interface of the mDNS event logger.
 *
 */
public interface ConfigMBean {

    /**
     * A null type clears the filter, the same as reset.
     */
    public void setMDnsType(String mDnsType);

    public String getMDnsType();

    public void reset();

}
