/*
 * Keeps what is known about one OSGi bundle: its id and name taken when first seen, a weak handle
 * to the bundle, an ordered list of state events, and tables of the servant objects it exports,
 * the service references it deals with and the class loaders noted from its services. Callers feed
 * it through addNewEvent, the two addReferenceToInspect overloads and setServiceAsUnregistered,
 * and read the tables back as live views. Both overloads write into the same reference table keyed
 * by reference hash code, but only the reference overload also records the servant and links it to
 * its reference entry.
 */
package fr.weltanor.adele.servicecoroner.metainfo;

import fr.weltanor.adele.servicecoroner.CoronerLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

public class BundleHistory {
    private final static String DISCOVERY_STATE ="FIRST TIME SEEN BY CORONER";

    private String bundleName;
    private long bundleId;

    /**
     * Weak so this history does not keep the Bundle reachable; getBundle returns null once it has
     * been collected.
     */
    private WeakReference<Bundle>bundleRef; 
    private BundleHistoryEntry lastEventSeen;
    private ArrayList<BundleHistoryEntry> historyEvent;

    //table of servant objects exported by this bundle 
    private WeakHashMap<Object,ServiceInfo> servicesMap;

    //table of service references used by this bundle
    private HashMap<Integer,ServiceReferenceInfo> serviceRefsMap;

    //Table of classloaders from external bundles
    private HashMap<String,ClassLoaderInfo> cloaderMap;

    public BundleHistory(Bundle b) {
        historyEvent=new ArrayList<BundleHistoryEntry>();
        servicesMap=new WeakHashMap<Object,ServiceInfo>();
        serviceRefsMap=new HashMap<Integer,ServiceReferenceInfo>();
        cloaderMap=new HashMap<String,ClassLoaderInfo>();

        bundleRef=new WeakReference<Bundle>(b);
        // With a null bundle the id stays 0 and the name stays null.
        if(b!=null) {
            bundleId=b.getBundleId();
            bundleName=b.getSymbolicName();
            // Falls back to the Bundle-Name manifest header when the symbolic name is empty or
            // null; the name is still null if that header is absent too.
            if("".equals(bundleName)||bundleName==null) {
                bundleName=(String)b.getHeaders().get("Bundle-Name");
            }
        }
        // Every history starts with the discovery event, so lastEventSeen is never null after
        // construction.
        addNewEvent(DISCOVERY_STATE);
    }

    public String getBundleName() {
        return bundleName;
    }

    public Collection<ServiceInfo> getServiceInfo() {
        // Live view of the weak map's values: an entry drops out once its servant object is
        // garbage collected.
        Collection<ServiceInfo> infos=servicesMap.values();
        return infos;
    }

    public Collection<ClassLoaderInfo> getCLoaderInfo(){
        return cloaderMap.values();
    }

    /**
     * Records a new event for this bundle and makes it the last state seen.
     */
    public void addNewEvent(String state) {
        lastEventSeen=new BundleHistoryEntry(state);
        historyEvent.add(lastEventSeen);
    }
    
    public void addReferenceToInspect(ServiceRegistration _reg, Object _obj){
        ServiceReference ref;
        boolean factory;
        
        //REFERENCE
        factory=(_obj instanceof ServiceFactory);
        ref=_reg.getReference();
        // Only the reference entry is made here; if one already exists for this hash code, its
        // factory flag is left as it was.
        getReferenceInfo(ref,factory);
    }
    
    

    public void addReferenceToInspect(ServiceReference ref, Object _obj) {
        ServiceReferenceInfo refInfo;
        ServiceInfo sInfo;
        //SERVICE
        if(!servicesMap.containsKey(_obj)){
            sInfo=new ServiceInfo(ref,_obj);
            servicesMap.put(_obj,sInfo);
            //REFERENCE
            refInfo = getReferenceInfo(ref,false);
            refInfo.addServiceInfo(sInfo);
            CoronerLogger.getLogger().print("PUT "+_obj.getClass().getName()+" SR "+ref.hashCode()+" OBJ "+_obj.hashCode());
        }
        
        ClassLoader cloader=_obj.getClass().getClassLoader();
        // A loader is noted only when it is not null (null means the bootstrap loader) and the
        // reference belongs to the system bundle, id 0.
        if(cloader!=null && ref.getBundle().getBundleId()==0) {
           addClassLoaderToHistory(cloader);
        }
        
    }

    private ServiceReferenceInfo getReferenceInfo(ServiceReference ref, boolean factory) {
        ServiceReferenceInfo refInfo;
        // Keyed by the reference's hashCode, not by the reference object itself.
        refInfo=serviceRefsMap.get(ref.hashCode());
        if(refInfo==null){
            refInfo = new ServiceReferenceInfo(ref,factory);                
            serviceRefsMap.put(ref.hashCode(),refInfo);
        }
        return refInfo;
    }

    public void addClassLoaderToHistory(ClassLoader loader) {
       // The key is the loader hash as a decimal string; a loader already present gets no new
       // ClassLoaderInfo, so the static registry keeps the first one.
       if(!cloaderMap.containsKey(loader.hashCode()+"")) {
           cloaderMap.put(loader.hashCode()+"",new ClassLoaderInfo(loader,bundleId));
       }

    }

    public long getBundleId() {
        return bundleId;
    }

    public BundleHistoryEntry getLastStateSeen() {
        return lastEventSeen;
    }

    public List<BundleHistoryEntry> getHistoryEvent() {
        // Read-only, but still a view, so events added later show through.
        return Collections.unmodifiableList(historyEvent);
    }

    public Bundle getBundle(){
        return bundleRef.get();
    }
    
    public Collection<ServiceReferenceInfo> getServiceRefInfos(){
        return serviceRefsMap.values();
    }

    public void setServiceAsUnregistered(ServiceReference ref) {
        ServiceReferenceInfo info;
        info=serviceRefsMap.get(ref.hashCode());
        // An unknown reference is only logged and nothing is added to the map.
        if(info==null){
            CoronerLogger.getLogger().println("Reference being unreg was never found in map "+ref.hashCode());
        }else{
            info.setUnregistered(true);
        }
    }
}
