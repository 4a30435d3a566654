/*
 * Describes a service that is provided on demand as an OSGi ServiceReference. It carries the
 * bundle repository record, the requested class name and filter, and the shadow service's bundle
 * and property dictionary. Property queries always answer from that dictionary. getUsingBundles
 * and isAssignableTo hand off to the real registration's reference once setServiceReference has
 * supplied it. The package-level setters attach the service object, that reference and the service
 * and bundle listeners after construction, and the getters return them to the rest of the package.
 */
package fr.weltanor.adele.bundle.serviceondemand.impl;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.List;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleListener;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.bramevo.osgi.service.bundlerepository.BundleRecord;

class ServiceOnDemandServiceReferenceImpl implements ServiceReference {
    
    private   String           clazz;
    private   String           filter;
    private   BundleRecord     bundleRecord;
    private   Object           service;
    private   BundleListener   bundleListener;
    private   ServiceListener  serviceListener;
    private   Bundle           bundle; // the shadow service's bundle
    private   Dictionary       dictionary; // the shadow service's dictionary
    private   ServiceReference bundleContextServiceReference; // the ServiceReference of the shadow service
    
    /**
     * Only the record, class name, filter, dictionary and bundle are set here; the service, the
     * listeners and the real reference stay null until their setters are called.
     */
    ServiceOnDemandServiceReferenceImpl(BundleRecord bundleRecord, String clazz, String filter, Dictionary dictionary, Bundle bundle) {
        this.bundleRecord = bundleRecord;
        this.clazz   = clazz;
        this.filter  = filter;
        this.dictionary = dictionary;
        this.bundle     = bundle;        
    }
    
    void setService(Object service) {
        this.service = service;
    }
    
    ServiceReference getServiceReference() {
        return bundleContextServiceReference;
    }
    
    void setServiceReference(ServiceReference serviceReference) {
        this.bundleContextServiceReference = serviceReference;
    }
    
    void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
    
    Object getService() {
        return service;
    }
    
    BundleRecord getBundleRecord() {
        return bundleRecord;
    }
    
    String getClassName() {
        return clazz;
    }
    
    String getFilter() {
        return filter;
    }
    
    /**
     * Answers from the constructor's dictionary only, even after setServiceReference, so the real
     * registration's properties are never consulted here.
     */
    public Object getProperty(String key) {
        return dictionary.get(key);
    }

    public String[] getPropertyKeys() {
        Enumeration enumeration = dictionary.keys();
        List list = new ArrayList();
        while (enumeration.hasMoreElements()) {
            list.add(enumeration.nextElement());
        }
        // Keys are copied in the order the enumeration gives them, so a dictionary with keys a and
        // b yields a two-element array; a key that is not a String makes the typed toArray throw
        // ArrayStoreException.
        return (String[]) list.toArray(new String[list.size()]);
    }

    public Bundle getBundle() {
        return bundle; // the bundle containing the shadow service
    }

    public Bundle[] getUsingBundles() {
        // Returns null before setServiceReference, since there is no reference to ask yet.
        return (bundleContextServiceReference == null) ? null : bundleContextServiceReference.getUsingBundles();
    }
    
    /**
     * Asks the real registration once it is set; before that, any bundle may use the service.
     */
    public boolean isAssignableTo(Bundle bundle, String className) {
        return (bundleContextServiceReference == null) || bundleContextServiceReference.isAssignableTo(bundle, className);
    }
    
    ServiceListener getServiceListener() {
        return serviceListener;
    }
    
    BundleListener getBundleListener() {
        return bundleListener;
    }
    
    public void setServiceListener(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;        
    }
    
    public void setBundleListener(BundleListener bundleListener) {
        this.bundleListener = bundleListener;        
    }
}
