/*
 * Operations on the framework's bundles, most offered twice, once by bundle id and once by
 * location, plus start levels, package refresh, service ids and properties, and framework
 * properties. As the interface name ends in MXBean, JMX maps it by the MXBean rules: its maps
 * become tabular data and BundleInfo becomes composite data built from its getters.
 */
package fr.weltanor.adele.jconsole.osgi;

import java.util.List;
import java.util.Map;

/**
 * Management interface of the framework's bundles, as jconsole shows it. getServiceProperties and
 * getServiceProperty return values that JMX cannot open: they stay on the implementation only.
 */
public interface BundleMXBean
{
    /**
     * Being a getter without arguments, this becomes the read-only attribute BundleIds, as do the
     * other parameterless getters; methods taking arguments are operations, so the overloads by id
     * and by location are allowed.
     */
    long[] getBundleIds();

    String[] getBundleLocations();

    long[] getServiceIds();

    int getBundleState(long bundleId) throws IllegalArgumentException;

    int getBundleState(String location) throws IllegalArgumentException;

    void installBundle(String location) throws IllegalArgumentException, Exception;

    void startBundle(long bundleId) throws IllegalArgumentException, Exception;

    void startBundle(String location) throws IllegalArgumentException, Exception;

    void stopBundle(long bundleId) throws IllegalArgumentException, Exception;

    void stopBundle(String location) throws IllegalArgumentException, Exception;

    /**
     * With setStartLevel it forms the read-write attribute StartLevel.
     */
    int getStartLevel() throws Exception;

    void setStartLevel(int newStartLevel) throws Exception;

    void setBundleStartLevel(long bundleId, int newStartLevel) throws Exception;

    void setBundleStartLevel(String location, int newStartLevel) throws Exception;

    int getBundleStartLevel(long bundleId) throws Exception;

    int getBundleStartLevel(String location) throws Exception;

    void updateBundle(long bundleId) throws IllegalArgumentException, Exception;

    void updateBundle(String location) throws IllegalArgumentException, Exception;

    void updateBundle(long bundleId, String locationstr) throws IllegalArgumentException, Exception;

    void updateBundle(String location, String locationstr) throws IllegalArgumentException, Exception;

    void uninstallBundle(long bundleId) throws IllegalArgumentException, Exception;

    void uninstallBundle(String location) throws IllegalArgumentException, Exception;

    Map<String,String> getBundleHeaders(long bundleId);

    String getBundleLocation(long bundleId);

    long[] getBundleRegisteredServices(long bundleId);

    long[] getBundleServicesInUse(long bundleId);

    String[] getServicePropertyKeys(long serviceId);

    String getFrameworkProperty(String key);

    String[] getFrameworkPropertyKeys();

    Map<String,String> getFrameworkProperties();

    void refreshPackages() throws Exception;

    void refreshPackages(long bundleId) throws Exception;

    BundleInfo getBundleInfo(long id);

    BundleInfo getBundleInfo(String location);

    /**
     * Maps to an array of composite data, one per BundleInfo.
     */
    List<BundleInfo> getBundleInfos();
}
