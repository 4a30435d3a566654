/*
 * Exposes an OSGi framework to JMX: it reads and changes bundles, services, start levels and
 * package wiring through the BundleContext it receives in start, and turns framework, bundle and
 * service events into JMX notifications. start must run before any other method, because every
 * lookup goes through bundleContext and the two ServiceTrackers it opens; stop undoes this in
 * reverse order. Single-bundle operations find the bundle by id or by location with a linear scan
 * of getBundles, then delegate to a private overload taking the Bundle. Failures of install,
 * start, stop, update and uninstall are sent as an "error" notification and also thrown as a plain
 * Exception carrying the message. Every notification takes its number from the shared
 * sequenceNumber counter and fans out through the notificationBroadcasterSupports list.
 */
package fr.weltanor.adele.jconsole.osgi.bundle;

import fr.weltanor.adele.jconsole.osgi.BundleInfo;
import fr.weltanor.adele.jconsole.osgi.BundleMXBean;
import fr.weltanor.adele.mosgi.util.MBeanRegistrationHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.management.AttributeChangeNotification;
import javax.management.MBeanNotificationInfo;
import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleException;
import org.osgi.framework.BundleListener;
import org.osgi.framework.Constants;
import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.FrameworkListener;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.packageadmin.PackageAdmin;
import org.osgi.service.startlevel.StartLevel;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Extending NotificationBroadcasterSupport lets this object deliver notifications to its own JMX
 * listeners once start adds it to notificationBroadcasterSupports; the BundleActivator methods are
 * where it receives and releases its BundleContext.
 */
public class BundleImpl
    extends NotificationBroadcasterSupport
    implements BundleMXBean, BundleActivator
{
    /**
     * Null until start runs; every query and operation below dereferences it, so none of them
     * works before start.
     */
    private BundleContext bundleContext;
    /**
     * Created and opened in start and closed in stop; getStartLevelService turns an empty tracker
     * into an Exception.
     */
    private ServiceTracker serviceTrackerStartLevel;
    /**
     * Same lifecycle as the StartLevel tracker, read through getPackageAdmin.
     */
    private ServiceTracker serviceTrackerPackageAdmin;
    /**
     * Used both to register the MBean in start and to unregister it in stop, so the two calls
     * always refer to the same name.
     */
    private static final String OBJECT_NAME = "fr.weltanor.adele.jconsole.osgi:type=Bundle";
    /**
     * Handle returned at registration in start and handed back at unregistration in stop.
     */
    private ServiceRegistration mbeanRegistration;

    /**
     * Advertises one MBeanNotificationInfo whose only listed type is jmx.attribute.change,
     * described with the AttributeChangeNotification class name.
     */
    public MBeanNotificationInfo[] getNotificationInfo() {
        String[] types = new String[]{
            "jmx.attribute.change"
        };

        String name = AttributeChangeNotification.class.getName();
        String description = "An attribute of this MBean has changed";
        MBeanNotificationInfo info =
            new MBeanNotificationInfo(types, name, description);

        return new MBeanNotificationInfo[] {info};
    }

    /**
     * Linear scan over a fresh getBundles snapshot, returning the first bundle whose id matches or
     * null; public callers turn null into either an IllegalArgumentException or a null result,
     * depending on the method.
     */
    private Bundle findBundleById(long bundleId) {
        Bundle[] bundles = bundleContext.getBundles();

        for (int i = 0; i < bundles.length; i++) {
            if (bundleId == bundles[i].getBundleId()) {
                return bundles[i];
            }
        }

        return null;
    }

    /**
     * Compares with location.equals, so the argument must be non-null; a null location raises
     * NullPointerException here instead of yielding null. The first bundle with an exactly equal
     * location string wins.
     */
    private Bundle findBundleByLocation(String location) {
        Bundle[] bundles = bundleContext.getBundles();

        for (int i = 0; i < bundles.length; i++) {
            if (location.equals(bundles[i].getLocation())) {
                return bundles[i];
            }
        }

        return null;
    }

    /**
     * Visits every bundle's registered services, since the framework offers no lookup by id here;
     * returns the first reference whose service.id equals the argument, or null when no bundle
     * registers it.
     */
    private ServiceReference findServiceReferenceById(long serviceId) {
        Bundle[] bundles = bundleContext.getBundles();

        for (int b = 0; b < bundles.length; b++) {

            ServiceReference[] serviceReferences = bundles[b].getRegisteredServices();
            // getRegisteredServices returns null for a bundle that registers nothing, so such
            // bundles are skipped instead of failing on length.
            if (serviceReferences == null) {
                continue;
            }
            for (int s = 0; s < serviceReferences.length; s++) {

                // The framework stores service.id as a Long, so the cast holds and unboxing
                // compares by value rather than by reference.
                if (serviceId == ((Long) serviceReferences[s].getProperty("service.id")).longValue()) {
                    return serviceReferences[s];
                }
            }
        }

        return null;
    }

    /**
     * The array follows the order of getBundles; a separate call to getBundleLocations takes its
     * own snapshot, so indexes line up between the two only if no bundle was installed or
     * uninstalled in between.
     */
    public long[] getBundleIds() {
        Bundle[] bundles = bundleContext.getBundles();
        long[] bundleIds = new long[bundles.length];

        for (int i = 0; i < bundles.length; i++) {
            bundleIds[i] = bundles[i].getBundleId();
        }

        return bundleIds;
    }

    public String[] getBundleLocations() {
        Bundle[] bundles = bundleContext.getBundles();
        String[] bundleLocations = new String[bundles.length];

        for (int i = 0; i < bundles.length; i++) {
            bundleLocations[i] = bundles[i].getLocation();
        }

        return bundleLocations;
    }

    /**
     * The total number of services is known only after all bundles are visited, so ids are first
     * gathered in a list and then copied into a long array. Example: bundles registering 2, none
     * (null) and 3 services give a five-element array in bundle order.
     */
    public long[] getServiceIds()
    {
        Bundle[] bundles = bundleContext.getBundles();
        List list = new LinkedList();

        for (int b = 0; b < bundles.length; b++)
        {
            ServiceReference[] serviceReferences = bundles[b].getRegisteredServices();

            if (serviceReferences != null)
            {
                for (int s = 0; s < serviceReferences.length; s++)
                {
                    list.add(serviceReferences[s].getProperty("service.id"));
                }
            }
        }

        long[] serviceIds = new long[list.size()];
        Iterator iterator = list.iterator();
        // i advances together with the iterator, so each Long lands in the slot matching its list
        // position.
        for (int i = 0 ; iterator.hasNext() ; i++) {
            serviceIds[i] = ((Long) iterator.next()).longValue();
        }

        return serviceIds;
    }
    
    /*
     * Bundles
     */

    public int getBundleState(long bundleId) throws IllegalArgumentException {

        // Returns the framework's state constant for the bundle, such as Bundle.ACTIVE; an unknown
        // id is rejected with IllegalArgumentException instead of returning a sentinel.
        Bundle bundle = findBundleById(bundleId);
        if (bundle == null)
            throw new IllegalArgumentException("Not a existing bundle");

        return bundle.getState();
    }

    public int getBundleState(String location) throws IllegalArgumentException {
        // Same as the id form, but resolved through findBundleByLocation.
        Bundle bundle = findBundleByLocation(location);
        if (bundle == null)
            throw new IllegalArgumentException("Not a existing bundle");

        return bundle.getState();
    }

    /**
     * The location string is handed to the framework as-is for it to resolve. Only BundleException
     * is intercepted: it is announced to JMX listeners with the location and message, then
     * rethrown as a plain Exception holding only the message, so the original exception and its
     * cause do not reach the caller.
     */
    public void installBundle(String location) throws IllegalArgumentException, Exception {

        try {
            bundleContext.installBundle(location);
        } catch (BundleException e) {
            // add user data to send to jconsole client
            HashMap<String, Object> userData = new HashMap<String, Object>();
            userData.put("location", location);
            userData.put("exception", e.getMessage());
            // sequenceNumber++ passes the current value and then increments the counter shared
            // with all event handlers, so error and event notifications are numbered in one
            // sequence.
            sendNotification("error", sequenceNumber++, System.currentTimeMillis(), "error while installing", userData);
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Public entry points only resolve the bundle; reporting and rethrowing happen in the private
     * overload.
     */
    public void startBundle(long bundleId) throws IllegalArgumentException, Exception {
        Bundle bundle = findBundleById(bundleId);
        if (bundle == null)
            throw new IllegalArgumentException("Not a existing bundle");

        startBundle(bundle);
    }

    public void startBundle(String location) throws IllegalArgumentException, Exception {
        Bundle bundle = findBundleByLocation(location);
        if (bundle == null)
            throw new IllegalArgumentException("Not a existing bundle");

        startBundle(bundle);
    }

    /**
     * Catches any Exception, so runtime exceptions from start are also announced and rewrapped,
     * whereas stopBundle, updateBundle and uninstallBundle intercept only BundleException and let
     * other exceptions pass through unannounced.
     */
    private void startBundle(Bundle bundle) throws Exception {

        try {
            bundle.start();
        } catch (Exception e) {
            // add user data to send to jconsole client
            HashMap<String, Object> userData = new HashMap<String, Object>();
            // The id is boxed so it can sit in the Object-valued user data map.
            userData.put("bundle.id", new Long(bundle.getBundleId()));
            userData.put("Bundle-SymbolicName", bundle.getSymbolicName());
            userData.put("exception", e.getMessage());
            sendNotification("error", sequenceNumber++, System.currentTimeMillis(), "error while starting", userData);
            throw new Exception(e.getMessage());
        }
    }

    public void stopBundle(long bundleId) throws IllegalArgumentException, Exception {

        Bundle bundle = findBundleById(bundleId);
        if (bundle == null)
            throw new IllegalArgumentException("Not a existing bundle");

        stopBundle(bundle);
    }
    public void stopBundle(String location) throws IllegalArgumentException, Exception {

        Bundle bundle = findBundleByLocation(location);
        if (bundle == null)
            throw new IllegalArgumentException("Not a existing bundle");

        stopBundle(bundle);
    }
    /**
     * Only BundleException is announced and rewrapped here; any other exception from stop reaches
     * the caller unchanged and without a notification.
     */
    private void stopBundle(Bundle bundle) throws Exception {

        try {
            bundle.stop();
        } catch (BundleException e) {
            // add user data to send to jconsole client
            HashMap<String, Object> userData = new HashMap<String, Object>();
            userData.put("bundle.id", new Long(bundle.getBundleId()) );
            userData.put("Bundle-SymbolicName", bundle.getSymbolicName());
            userData.put("exception", e.getMessage());
            sendNotification("error", sequenceNumber++, System.currentTimeMillis(), "error while stopping", userData);
            throw new Exception(e.getMessage());
        }
    }

    /*
     * StartLevels
     */
    public int getStartLevel() throws Exception {
        int current;
        // Reads the framework's active start level; throws if no StartLevel service is currently
        // tracked.
        StartLevel startLevel=getStartLevelService();
        current=startLevel.getStartLevel();
        return current;
    }
    public void setStartLevel(int newStartLevel) throws Exception {
        // The framework applies the change asynchronously and reports completion with a
        // STARTLEVEL_CHANGED event, which frameworkEvent turns into a "framework startlevel
        // changed" notification.
        StartLevel startLevel=getStartLevelService();
        startLevel.setStartLevel(newStartLevel);
    }

    private void setBundleStartLevel(Bundle bundle,int newStartLevel) throws Exception {
        StartLevel startLevel=getStartLevelService();
        startLevel.setBundleStartLevel(bundle, newStartLevel);
    }
    /**
     * Unknown id is rejected before the StartLevel service is looked up, so the two failures give
     * different exceptions.
     */
    public void setBundleStartLevel(long bundleId, int newStartLevel) throws Exception {
        Bundle bundle = findBundleById(bundleId);
        if (bundle == null)
            throw new IllegalArgumentException("Not a existing bundle");
        setBundleStartLevel(bundle,newStartLevel);
    }
    public void setBundleStartLevel(String location, int newStartLevel) throws Exception {
        Bundle bundle = findBundleByLocation(location);
        if (bundle == null)
            throw new IllegalArgumentException("Not a existing bundle");
        setBundleStartLevel(bundle,newStartLevel);
    }

    private int getBundleStartLevel(Bundle bundle) throws Exception {
        // Exceptions from the StartLevel service, such as those for an uninstalled bundle,
        // propagate to the caller unchanged.
        StartLevel startLevel=getStartLevelService();
        return startLevel.getBundleStartLevel(bundle);
        }

    public int getBundleStartLevel(long bundleId) throws Exception {
        Bundle bundle = findBundleById(bundleId);
        if (bundle == null)
            throw new IllegalArgumentException("Not a existing bundle");
        return getBundleStartLevel(bundle);
    }
    public int getBundleStartLevel(String location) throws Exception {
        Bundle bundle = findBundleByLocation(location);
        if (bundle == null)
            throw new IllegalArgumentException("Not a existing bundle");
        return getBundleStartLevel(bundle);
    }

    /**
     *
     * update a bundle identified by its bundleid
     * @param bundleId
     * @throws IllegalArgumentException
     * @throws Exception
     */

    public void updateBundle(long bundleId) throws IllegalArgumentException, Exception {
    	Bundle bundle = findBundleById(bundleId);
        if (bundle == null)
            throw new IllegalArgumentException("Not a existing bundle");
        updateBundle(bundle);
    }
    public void updateBundle(String location) throws IllegalArgumentException, Exception {
    	Bundle bundle = findBundleByLocation(location);
        if (bundle == null)
            throw new IllegalArgumentException("Not a existing bundle");
        updateBundle(bundle);
    }

    /**
     * The no-argument update lets the framework read the new content from the bundle's own source;
     * a BundleException is announced and rewrapped like the other lifecycle operations.
     */
    private void updateBundle(Bundle bundle) throws Exception {

        try {
            bundle.update();
        } catch (BundleException e) {
            // add user data to send to jconsole client
            HashMap<String, Object> userData = new HashMap<String, Object>();
            userData.put("bundle.id", new Long(bundle.getBundleId()) );
            userData.put("Bundle-SymbolicName", bundle.getSymbolicName());
            userData.put("exception", e.getMessage());
            sendNotification("error", sequenceNumber++, System.currentTimeMillis(), "error while updating", userData);
            throw new Exception(e.getMessage());
        }
    }
    /**
     *
     * update a bundle identified by its bundleid to <locationstr>
     * @param bundleId
     * @param locationstr
     * @throws IllegalArgumentException
     * @throws Exception
     */
    public void updateBundle(long bundleId,String locationstr) throws IllegalArgumentException, Exception {
        Bundle bundle = findBundleById(bundleId);
        if (bundle == null)
            throw new IllegalArgumentException("Not a existing bundle");
        try {
            updateBundle(bundle,locationstr);
        } catch (BundleException e) {
            throw new Exception(e.getMessage());
        }

    }

    public void updateBundle(String location,String locationstr) throws IllegalArgumentException, Exception {
        Bundle bundle = findBundleByLocation(location);
        if (bundle == null)
            throw new IllegalArgumentException("Not a existing bundle");
        try {
            updateBundle(bundle,locationstr);
        } catch (BundleException e) {
            throw new Exception(e.getMessage());
        }

    }
    /**
     * Runs three stages, each failing differently: a string that new URL cannot parse throws
     * MalformedURLException with no notification; a failure to open the stream is announced with
     * the target location and rethrown as the original IOException; a BundleException from the
     * update is announced and rewrapped as a plain Exception.
     */
    private void updateBundle(Bundle bundle,String locationstr) throws IllegalArgumentException, Exception {
    	if (bundle == null)
    		throw new IllegalArgumentException("Not a existing bundle");
		URL url=null;
		InputStream inputStream = null;
		try {
			url = new URL(locationstr);
		} catch (MalformedURLException e1) {
			throw e1;
		}
		try {
			// Opening the stream here surfaces an unreachable or missing source before the bundle
			// is touched, so the bundle keeps its old content in that case.
			inputStream = url.openStream();
		} catch (IOException e) {
            // add user data to send to jconsole client
            HashMap<String, Object> userData = new HashMap<String, Object>();
            userData.put("bundle.id", new Long(bundle.getBundleId()) );
            userData.put("location", locationstr );
            userData.put("Bundle-SymbolicName", bundle.getSymbolicName());
            userData.put("exception", e.getMessage());
            sendNotification("error", sequenceNumber++, System.currentTimeMillis(), "error while updating", userData);
            throw e;
		}
        try {
            // Under the OSGi Bundle contract the framework reads the new content from this stream
            // and closes it, whether the update succeeds or not.
            bundle.update(inputStream);
        } catch (BundleException e) {
            // add user data to send to jconsole client
            HashMap<String, Object> userData = new HashMap<String, Object>();
            userData.put("bundle.id", new Long(bundle.getBundleId()) );
            userData.put("location", locationstr );
            userData.put("Bundle-SymbolicName", bundle.getSymbolicName());
            userData.put("exception", e.getMessage());
            sendNotification("error", sequenceNumber++, System.currentTimeMillis(), "error while updating", userData);
            throw new Exception(e.getMessage());
        }
    }
    /**
     * uninstall a bundle identified by bundle id
     * @param bundleId
     * @throws IllegalArgumentException
     * @throws Exception
     */
    public void uninstallBundle(long bundleId) throws IllegalArgumentException, Exception {

        Bundle bundle = findBundleById(bundleId);
        if (bundle == null)
            throw new IllegalArgumentException("Not a existing bundle");

        uninstallBundle(bundle);
    }
    /**
     * uninstall a bundle identified by bundle location
     * @param location
     * @throws IllegalArgumentException
     * @throws Exception
     */
    public void uninstallBundle(String location) throws IllegalArgumentException, Exception {

        Bundle bundle = findBundleByLocation(location);
        if (bundle == null)
            throw new IllegalArgumentException("Not a existing bundle");

        uninstallBundle(bundle);
    }

    /**
     * After a successful uninstall the framework no longer lists the bundle in getBundles, so
     * later id or location lookups for it fail with IllegalArgumentException.
     */
    private void uninstallBundle(Bundle bundle) throws Exception {

        try {
            bundle.uninstall();
        } catch (BundleException e) {
            // add user data to send to jconsole client
            HashMap<String, Object> userData = new HashMap<String, Object>();
            userData.put("bundle.id", new Long(bundle.getBundleId()) );
            userData.put("Bundle-SymbolicName", bundle.getSymbolicName());
            userData.put("exception", e.getMessage());
            sendNotification("error", sequenceNumber++, System.currentTimeMillis(), "error while uninstalling", userData);
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Unlike the lifecycle operations, an unknown id yields null here instead of an exception. The
     * framework's header Dictionary is copied into a HashMap so the client gets a standard Map;
     * values are cast to String as manifest headers are strings.
     */
    public Map<String,String> getBundleHeaders(long bundleId) {
        Bundle bundle = findBundleById(bundleId);
        if (bundle == null)
            return null;

        Dictionary headers = bundle.getHeaders();
        Map<String,String> bundleHeaders = new HashMap<String,String>();

        Enumeration e = headers.keys();
        while (e.hasMoreElements()) {
            String headerKey = (String) e.nextElement();
            bundleHeaders.put(headerKey, (String) headers.get(headerKey));
        }

        return bundleHeaders;
    }

    /**
     * Returns null for an unknown id rather than throwing.
     */
    public String getBundleLocation(long bundleId) {
        Bundle bundle = findBundleById(bundleId);
        if (bundle == null)
            return null;
        return bundle.getLocation();
    }

    /**
     * Distinguishes two cases for the client: null means the id matches no bundle, while an empty
     * array means the bundle exists but registers nothing.
     */
    public long[] getBundleRegisteredServices(long bundleId) {
        Bundle bundle = findBundleById(bundleId);
        if (bundle == null)
            return null;

        // getRegisteredServices returns null for a bundle with no services.
        ServiceReference[] serviceReferences = bundle.getRegisteredServices();
        if (serviceReferences == null)
            return new long[0];
        // Ids keep the order of the framework's reference array.
        long[] serviceIds = new long[serviceReferences.length];

        for (int s = 0; s < serviceReferences.length; s++) {
            serviceIds[s] = ((Long) serviceReferences[s].getProperty("service.id")).longValue();
        }

        return serviceIds;
    }

    /**
     * Same contract as getBundleRegisteredServices: null for an unknown bundle, an empty array for
     * a bundle using no services.
     */
    public long[] getBundleServicesInUse(long bundleId) {
        Bundle bundle = findBundleById(bundleId);
        if (bundle == null)
            return null;

        // getServicesInUse returns null when the bundle uses no services.
        ServiceReference[] serviceReferences = bundle.getServicesInUse();
        if (serviceReferences == null)
            return new long[0];
        long[] serviceIds = new long[serviceReferences.length];

        for (int s = 0; s < serviceReferences.length; s++) {
            serviceIds[s] = ((Long) serviceReferences[s].getProperty("service.id")).longValue();
        }

        return serviceIds;
    }

    /**
     * Each property value is kept only if Serializable, otherwise replaced by its toString, so the
     * map can be marshalled to a remote JMX client. Example: the objectClass String array is
     * Serializable and passes through unchanged, while a non-serializable value object arrives as
     * its string form. Returns null when no bundle registers the id.
     */
    public Map<String,Object> getServiceProperties(long serviceId) {
        ServiceReference serviceReference = findServiceReferenceById(serviceId);
        if (serviceReference == null)
            return null;

        String[] keys = serviceReference.getPropertyKeys();
        Map<String,Object> serviceProperties = new HashMap<String,Object>();

        for (int k = 0; k < keys.length; k++) {

            Object propertyValue = serviceReference.getProperty(keys[k]);
            if (propertyValue instanceof Serializable) {
                serviceProperties.put(keys[k], propertyValue);
            } else {
                serviceProperties.put(keys[k], propertyValue.toString());
            }
        }

        return serviceProperties;
    }

    /**
     * Joins fully qualified class names with single spaces, e.g. String and Integer give
     * "java.lang.String java.lang.Integer"; the separator is added only before the second and
     * later names.
     */
    private String getValueString(Class[] classes) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < classes.length; i++) {
            if (i != 0) {
                sb.append(' ');
            }

            Class clazz = classes[i];
            sb.append(clazz.getName());
        }

        return sb.toString();
    }

    /**
     * Returns the raw property value without the Serializable fallback used by
     * getServiceProperties; null both for an unknown service and for a key the service lacks.
     */
    public Object getServiceProperty(long serviceId, String key) {
        ServiceReference serviceReference = findServiceReferenceById(serviceId);
        if (serviceReference == null)
            return null;

        return serviceReference.getProperty(key);
    }

    /**
     * Null when no bundle registers the id, otherwise the framework's key array for the reference.
     */
    public String[] getServicePropertyKeys(long serviceId) {
        ServiceReference serviceReference = findServiceReferenceById(serviceId);
        if (serviceReference == null)
            return null;

        return serviceReference.getPropertyKeys();
    }

    /**
     * Accepts any key; BundleContext.getProperty looks in the framework properties and then in the
     * system properties, returning null if neither has it.
     */
    public String getFrameworkProperty(String key) {
        return bundleContext.getProperty(key);
    }

    /**
     * Fixed set of seven standard framework keys, listed by getFrameworkPropertyKeys and read by
     * getFrameworkProperties.
     */
    private static final String[] frameworkPropertyKeys = new String[]{
        "org.osgi.framework.executionenvironment",
        "org.osgi.framework.language",
        "org.osgi.framework.os.name",
        "org.osgi.framework.os.version",
        "org.osgi.framework.processor",
        "org.osgi.framework.vendor",
        "org.osgi.framework.version"
    };

    public String[] getFrameworkPropertyKeys() {
        return frameworkPropertyKeys;
    }

    /**
     * Keys whose value is null are left out, so the map may hold fewer than seven entries and
     * never holds a null value.
     */
    public Map<String,String> getFrameworkProperties() {
        Map<String,String> frameworkProperties = new HashMap<String,String>();

        for (int i = 0; i < frameworkPropertyKeys.length; i++) {
            String key = frameworkPropertyKeys[i];
            String value = bundleContext.getProperty(key);

            if (value != null) {
                frameworkProperties.put(key, value);
            }
        }

        return frameworkProperties;
    }

    /**
     * Passing null asks PackageAdmin to refresh the bundles updated or uninstalled since the last
     * refresh; the refresh runs asynchronously and its end arrives as a PACKAGES_REFRESHED event,
     * announced as "framework packages refreshed".
     */
    public void refreshPackages() throws Exception
    {
        PackageAdmin packageAdmin = getPackageAdmin();
        packageAdmin.refreshPackages(null);
    }

    /**
     * PackageAdmin is looked up before the bundle, so a missing service throws even for an unknown
     * id; an unknown id with the service present does nothing and returns normally, unlike the
     * other id-based operations.
     */
    public void refreshPackages(long bundleId) throws Exception
    {
        PackageAdmin packageAdmin = getPackageAdmin();
        Bundle b = findBundleById(bundleId);
        if (b != null) {
            packageAdmin.refreshPackages(new Bundle[] { b });
        }
    }

    /**
     * The tracker returns null while no PackageAdmin is registered; converting that to an
     * Exception gives callers a message instead of a NullPointerException at the call site.
     */
    private PackageAdmin getPackageAdmin() throws Exception
    {
        PackageAdmin packageAdmin = (PackageAdmin) serviceTrackerPackageAdmin.getService();
        if (packageAdmin == null) {
        	throw new Exception("Unable to obtain PackageAdmin service.");
        }

        return packageAdmin;
    }
    /**
     * Same conversion for StartLevel; getBundleInfo(Bundle) catches this Exception and continues
     * without the service.
     */
    private StartLevel getStartLevelService() throws Exception
    {
        StartLevel startLevel = (StartLevel) serviceTrackerStartLevel.getService();
        if (startLevel == null) {
        	throw new Exception("Unable to obtain StartLevel service.");
        }

        return startLevel;
    }

    /*
     * Service, bundle and framework event handling
     */
    public void serviceChanged(ServiceEvent serviceEvent) {

        // determine message
        String message = null;
        // Only MODIFIED, REGISTERED and UNREGISTERING get a message; for any other type the
        // message stays null and the notification is still sent.
        switch (serviceEvent.getType())
        {
            case ServiceEvent.MODIFIED:
                message = "service modified";
                break;
            case ServiceEvent.REGISTERED:
                message = "service registered";
                break;
            case ServiceEvent.UNREGISTERING:
                message = "service unregistering";
                break;
        }
        // get service id
        Long serviceId  = (Long) serviceEvent.getServiceReference().getProperty("service.id");
        // User data carries just the service.id, so a listener must query this MBean for further
        // details of the service.
        HashMap<String, Object> userData = new HashMap<String, Object>();
        userData.put("service.id", serviceId);

        // transmit JMX notification
        sendNotification("service changed", sequenceNumber++, System.currentTimeMillis(), message, userData);

    }

    public void bundleChanged(BundleEvent bundleEvent) {

        // determine message
        String message = null;
        // Nine bundle event types get a message; any other type leaves message null but still
        // produces a notification.
        switch (bundleEvent.getType())
        {
        	case BundleEvent.INSTALLED:
        		message = "bundle installed";
        		break;
        	case BundleEvent.RESOLVED:
        		message = "bundle resolved";
        		break;
        	case BundleEvent.STARTED:
        		message = "bundle started";
        		break;
        	case BundleEvent.STARTING:
        		message = "bundle starting";
        		break;
        	case BundleEvent.STOPPED:
        		message = "bundle stopped";
        		break;
        	case BundleEvent.STOPPING:
        		message = "bundle stopping";
        		break;
        	case BundleEvent.UNINSTALLED:
        		message = "bundle uninstalled";
        		break;
        	case BundleEvent.UNRESOLVED:
        		message = "bundle unresolved";
        		break;
        	case BundleEvent.UPDATED:
        		message = "bundle updated";
        		break;
        }
        // get bundle id
        HashMap<String, Object> userData = new HashMap<String, Object>();
        // Bundle-SymbolicName can be null for a bundle whose manifest lacks that header; HashMap
        // accepts the null value.
        userData.put("bundle.id", new Long(bundleEvent.getBundle().getBundleId()) );
        userData.put("Bundle-SymbolicName", bundleEvent.getBundle().getSymbolicName());

        // transmit JMX notification
        sendNotification("bundle changed", sequenceNumber++, System.currentTimeMillis(), message, userData);

    }

    public void frameworkEvent(FrameworkEvent frameworkEvent) {

        // determine message
        String message = null;
        // Six framework event types get a message; any other leaves it null. No user data is
        // attached, so the event's bundle and throwable are not forwarded.
        switch (frameworkEvent.getType()) {
        case FrameworkEvent.ERROR:
        	message = "framework error";
        	break;
        case FrameworkEvent.INFO:
        	message = "framework info";
        	break;
        case FrameworkEvent.PACKAGES_REFRESHED:
        	message = "framework packages refreshed";
        	break;
        case FrameworkEvent.STARTED:
        	message = "framework started";
        	break;
        case FrameworkEvent.STARTLEVEL_CHANGED:
        	message = "framework startlevel changed";
        	break;
        case FrameworkEvent.WARNING:
        	message = "framework warning";
        	break;
        }
        // transmit JMX notification
        sendNotification("framework changed", sequenceNumber++, System.currentTimeMillis(), message, null);

    }

    /*
     * Notifications
     */

    private int sequenceNumber = 1;
	/**
	 * Raw list of broadcasters fed by sendNotification; start adds this object and stop removes
	 * it. ArrayList allows duplicates, so a broadcaster added twice sends each event twice, and
	 * one remove call drops only one occurrence.
	 */
	private List notificationBroadcasterSupports = new ArrayList();
	/**
	 * Listener instances are kept in fields so stop can remove exactly the objects start added.
	 */
	private ServiceListener serviceListener;
	private BundleListener bundleListener;
	private FrameworkListener frameworkListener;

	/**
	 * Other broadcasters can join so that the same events also reach their listeners.
	 */
	public void addNotificationBroadcasterSupport(NotificationBroadcasterSupport notificationBroadcasterSupport) {
		notificationBroadcasterSupports.add(notificationBroadcasterSupport);
    }

	/**
	 * Removes the first matching occurrence, compared with equals.
	 */
	public void removeNotificationBroadcasterSupport(NotificationBroadcasterSupport notificationBroadcasterSupport) {
		notificationBroadcasterSupports.remove(notificationBroadcasterSupport);

    }

    /**
     * Each registered broadcaster gets its own Notification with itself as source, and all of them
     * share one sequence number and timestamp. With no broadcaster added, events are dropped. This
     * object adds itself at start.
     */
    private void sendNotification(String type, int sequenceNumber, long timeStamp, String msg, Object userData) {
    	// The type, sequence number, timestamp, message and user data are the same for every
    	// broadcaster; only the source differs.
    	Iterator iterator = notificationBroadcasterSupports.iterator();
    	while(iterator.hasNext()) {
    		// The cast requires every list entry to be a NotificationBroadcasterSupport, which the
    		// typed add method ensures.
    		NotificationBroadcasterSupport notificationBroadcasterSupport = (NotificationBroadcasterSupport)iterator.next();
	    	// prepare Notification
	    	Notification notification = new Notification(type, notificationBroadcasterSupport,
	                                                     sequenceNumber, timeStamp, msg);
	    	// optional userData
	    	notification.setUserData(userData);
	    	// send, only to registered listeners
	    	notificationBroadcasterSupport.sendNotification(notification);
    	}
    }


    /*
     * The class registered as FrameworkListener
     */

    class MyFrameworkListener implements FrameworkListener
    {
    	/**
    	 * The BundleImpl to forward events to; start passes this instance.
    	 */
    	private BundleImpl bundleImpl;

        public MyFrameworkListener(BundleImpl bundleImpl)
        {
            this.bundleImpl = bundleImpl;
        }

        public void frameworkEvent(FrameworkEvent frameworkEvent)
        {
            // Forwards unchanged so the notification mapping stays in BundleImpl.frameworkEvent.
            bundleImpl.frameworkEvent(frameworkEvent);
        }
    }

    /*
     * The class registered as BundleListener
     */

    class MyBundleListener implements BundleListener
    {
    	/**
    	 * Target of forwarded bundle events, set from start.
    	 */
    	private BundleImpl bundleImpl;

        public MyBundleListener(BundleImpl bundleImpl)
        {
            this.bundleImpl = bundleImpl;
        }

        public void bundleChanged(BundleEvent bundleEvent)
        {
            // Delegates to BundleImpl.bundleChanged, which builds and sends the notification.
            bundleImpl.bundleChanged(bundleEvent);
        }
    }

    /*
     * The class registered as ServiceListener
     */

    class MyServiceListener implements ServiceListener
    {
    	/**
    	 * Target of forwarded service events, set from start.
    	 */
    	private BundleImpl bundleImpl;

        public MyServiceListener(BundleImpl bundleImpl)
        {
            this.bundleImpl = bundleImpl;
        }

        public void serviceChanged(ServiceEvent serviceEvent)
        {
            // Delegates to BundleImpl.serviceChanged, which looks up the service.id and sends the
            // notification.
            bundleImpl.serviceChanged(serviceEvent);
        }
    }

    /*
     * BundleActivator interface
     */

    public void start(BundleContext bundleContext) throws Exception {
        // The context is stored first because the trackers, listeners and every MBean operation
        // depend on it.
        this.bundleContext = bundleContext;

        // start service trackers
        serviceTrackerPackageAdmin = new ServiceTracker(bundleContext, PackageAdmin.class.getName(), null);
        serviceTrackerStartLevel = new ServiceTracker(bundleContext, StartLevel.class.getName(),null);
        // Trackers only start following services once opened, so getService returns null until
        // this runs.
        serviceTrackerPackageAdmin.open();
        serviceTrackerStartLevel.open();

        // listen for bundle/service/framework changes
        frameworkListener = new MyFrameworkListener(this);
        bundleListener = new MyBundleListener(this);
        serviceListener = new MyServiceListener(this);

        // From here on framework, bundle and service events are forwarded; until this object is
        // added to the broadcaster list just below they reach no one.
        bundleContext.addFrameworkListener(frameworkListener);
        bundleContext.addBundleListener(bundleListener);
        bundleContext.addServiceListener(serviceListener);

        // notify this MBean's own listeners, and publish it
        addNotificationBroadcasterSupport(this);
        // Registered last, after the context, trackers and listeners are ready, so the MBean is
        // published only once its methods can work.
        mbeanRegistration = MBeanRegistrationHelper.registerMBean(bundleContext, this, OBJECT_NAME, new String[] { BundleMXBean.class.getName() });
    }

    /**
     * Undoes start in reverse order: the MBean is unregistered and detached from notifications
     * first, then the listeners removed, then the trackers closed.
     */
    public void stop(BundleContext bundleContext) throws Exception {
        MBeanRegistrationHelper.unregisterMBean(OBJECT_NAME, mbeanRegistration);
        removeNotificationBroadcasterSupport(this);

        // stop listening to bundle/service/framework changes
        bundleContext.removeServiceListener(serviceListener);
        bundleContext.removeBundleListener(bundleListener);
        bundleContext.removeFrameworkListener(frameworkListener);

        // release services
        serviceTrackerStartLevel.close();
        serviceTrackerPackageAdmin.close();
    }

    /**
     * Builds the summary for one bundle. Any exception while reading the start level, including
     * the NullPointerException raised when startLevelService is null, yields -1. Name, symbolic
     * name and version come straight from the headers and are null when a header is absent.
     * Service id arrays are set only when non-empty, and a null reference inside one becomes -1.
     */
    private BundleInfo getBundleInfo(Bundle bundle,StartLevel startLevelService) {

        // get bundle headers
        Dictionary headers = bundle.getHeaders();
        
        int startLevel;
        try {
        	startLevel=startLevelService.getBundleStartLevel(bundle);
        } catch (Exception e) {
        	startLevel=-1;
        }

        BundleInfo bundleInfo = new BundleInfo(bundle.getBundleId(),
                                               (String) headers.get(Constants.BUNDLE_NAME),
                                               (String) headers.get(Constants.BUNDLE_SYMBOLICNAME),
                                               (String) headers.get(Constants.BUNDLE_VERSION),
                                               bundle.getLocation(),
                                               bundle.getState(),
                                               startLevel);

        // get serviceIds registered by bundle
        ServiceReference[] registeredServiceReferences = bundle.getRegisteredServices();
        // Guarding both null and length 0 means setRegisteredServices is called only when there is
        // at least one id.
        if ((registeredServiceReferences != null) && (registeredServiceReferences.length != 0)) {
            long[] registeredServiceIds = new long[registeredServiceReferences.length];

            for (int i = 0; i < registeredServiceReferences.length; i++) {
                ServiceReference serviceReference = registeredServiceReferences[i];

                if (serviceReference == null) {
                    registeredServiceIds[i] = -1;
                } else {
                    registeredServiceIds[i] = ((Long) serviceReference.getProperty("service.id")).longValue();
                }
            }

            bundleInfo.setRegisteredServices(registeredServiceIds);
        }

        // get serviceIds in use by bundle
        ServiceReference[] serviceInUseReferences = bundle.getServicesInUse();
        // Same guard for services in use: an empty or null array leaves the BundleInfo untouched.
        if ((serviceInUseReferences != null) && (serviceInUseReferences.length != 0)) {
            long[] serviceInUseIds = new long[serviceInUseReferences.length];

            for (int i = 0; i < serviceInUseReferences.length; i++) {
                ServiceReference serviceReference = serviceInUseReferences[i];

                if (serviceReference == null) {
                    serviceInUseIds[i] = -1;
                } else {
                    serviceInUseIds[i] = ((Long) serviceReference.getProperty("service.id")).longValue();
                }
            }

            bundleInfo.setServicesInUse(serviceInUseIds);
        }

        return bundleInfo;
    }

    /**
     * A missing StartLevel service is tolerated here so the summary can still be built, with start
     * level -1; a null bundle gives a null result.
     */
    private BundleInfo getBundleInfo(Bundle bundle) {
        // get StartLevel service
        StartLevel startLevelService;
        try {
        	startLevelService = getStartLevelService();
        } catch (Exception e) {
        	startLevelService = null;
        }

        // create bundle info
        if (bundle != null)
            return getBundleInfo(bundle,startLevelService);
        else
            return null;
    }

    /**
     * Null for an unknown id rather than an exception.
     */
    public BundleInfo getBundleInfo(long id)
    {
        Bundle bundle = findBundleById(id);
        if (bundle != null)
            return getBundleInfo(bundle);
        else
            return null;
    }

    /**
     * Null when no bundle has this exact location.
     */
    public BundleInfo getBundleInfo(String location)
    {
        Bundle bundle = findBundleByLocation(location);
        if (bundle != null)
            return getBundleInfo(bundle);
        else
            return null;
    }

    /**
     * One BundleInfo per bundle, in getBundles order, with the list sized to that count; each
     * entry looks up the StartLevel service again through getBundleInfo(Bundle).
     */
    public List<BundleInfo> getBundleInfos()
    {
        Bundle[] bundles = bundleContext.getBundles();
        List<BundleInfo> bundleInfos = new ArrayList<BundleInfo>(bundles.length);

        for (int b = 0; b < bundles.length; b++) {
            bundleInfos.add(getBundleInfo(bundles[b]));
        }

        return bundleInfos;
    }
}
