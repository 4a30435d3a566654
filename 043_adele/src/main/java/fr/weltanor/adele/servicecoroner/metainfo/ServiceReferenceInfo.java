/*
 * Records one OSGi service reference at the moment it is seen: its hash code, the id of the bundle
 * that registered it, whether its service came from a factory, and its properties flattened to
 * "key=value" strings. It holds the reference weakly and collects the ServiceInfo of each servant
 * served under it, keyed weakly by servant. The unregistered flag is only changed afterwards, by
 * setUnregistered.
 */
package fr.weltanor.adele.servicecoroner.metainfo;

import fr.weltanor.adele.servicecoroner.CoronerLogger;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.WeakHashMap;

import org.osgi.framework.ServiceReference;

public class ServiceReferenceInfo extends TimestampedEvent {
    private boolean unregistered;
    private boolean providedByFactory;
    private long bundleId;
    private String[] keyValues;

    private WeakReference<ServiceReference> serviceRef;

    public final static String HASH_CODE = "hash";

    // table of all service objects
    private WeakHashMap<Object, ServiceInfo> servicesMap;

    public ServiceReferenceInfo(ServiceReference ref, boolean isProvidedByFactory) {
        servicesMap = new WeakHashMap<Object, ServiceInfo>();
        serviceRef = new WeakReference<ServiceReference>(ref);
        put(HASH_CODE, "" + ref.hashCode());
        // In OSGi getBundle returns null once the service is unregistered, so the reference must
        // still be registered when this runs.
        this.bundleId = ref.getBundle().getBundleId();
        providedByFactory = isProvidedByFactory;
        initKeyValues(ref);

    }

    private void initKeyValues(ServiceReference ref) {
        String[] keys;
        int i;

        // The properties are copied once here; later changes to the service properties are not
        // reflected.
        keys = ref.getPropertyKeys();
        keyValues = new String[keys.length];
        for (i = 0; i < keys.length; i++) {
            keyValues[i] = keys[i] + "=";
            Object value = ref.getProperty(keys[i]);
            if (value instanceof String[]) {
                keyValues[i] += "{";
                // Array values become a braced list with a trailing separator, e.g. {"a.B", "c.D"}
                // gives "objectClass={a.B, c.D, }".
                for (String item : (String[]) value) {
                    keyValues[i] += item + ", ";
                }
                keyValues[i] += "}";
            } else {
                // A null value leaves just "key=".
                if (value != null) {
                    keyValues[i] += value.toString();
                }
            }
        }
    }

    public String[] getKeyValues() {
        return keyValues;
    }

    public ServiceReferenceInfo(ServiceReference ref) {
        this(ref, false);
    }

    public long getBundleId() {
        return bundleId;
    }

    public boolean isUnregistered() {
        return unregistered;
    }

    public void setUnregistered(boolean unregistered) {
        this.unregistered = unregistered;
    }

    public boolean isProvidedByFactory() {
        return providedByFactory;
    }

    public ServiceReference getServiceRef() {
        return serviceRef.get();
    }

    public void addServiceInfo(ServiceInfo sInfo) {
        // The check is by identity: only a ServiceInfo built from this exact reference object is
        // stored; any other one is logged and dropped.
        if (sInfo.getServiceRef() == serviceRef.get())
            servicesMap.put(sInfo.getServant(), sInfo);
        else {
            CoronerLogger.getLogger().println("SERVICE NOT ADDED TO SERVICEREF INFO");
        }            
    }

    public Collection<ServiceInfo> getServiceInfos() {
        return servicesMap.values();
    }

}
