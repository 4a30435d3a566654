package fr.weltanor.adele.bundle.serviceondemand.impl;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.List;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;
import org.osgi.framework.ServiceReference;
import org.bramevo.osgi.service.bundlerepository.BundleRecord;

/**
 * Bundle view of a bundle repository record, handed out as the owner of on-demand service
 * references. Lifecycle methods do nothing and most queries return null or false.
 */
public class BundleImpl implements Bundle {

    // this class holds the mapping between ServiceOnDemandServiceReference and real ServiceReference services published by the bundle.

    // ids start high so they do not clash with the framework's own bundle ids
    private static long bundleCounter = 4611686018427387903L;

    /**
     * The counter is static and shared, so each BundleImpl created takes the next id. A new
     * instance, and so a new id, is made for every record scanned on each repository lookup.
     */
    private long bundleId = bundleCounter++;

    private BundleRecord bundleRecord;

    private List registeredServices = new ArrayList();// of class: ServiceOnDemandServiceReference

    /*
     * Default constructor of class BundleImpl. This bundle implementation is
     * only known when service are return.
     */
    public BundleImpl(BundleRecord bundleRecord) {
        this.bundleRecord = bundleRecord;
    }

    /**
     * the state of this bundle implementation. It is always reported as
     * STARTING.
     * 
     * <br />
     */
    public int getState() {
        return STARTING;
    }

    /**
     * This method has no effect.
     * 
     * <br />
     */
    public void start() throws BundleException {
    }

    /**
     * This method has no effect.
     * 
     * <br />
     */
    public void stop() throws BundleException {
    }

    /**
     * This method has no effect.
     * 
     * <br />
     */
    public void update() throws BundleException {
    }

    /**
     * This method has no effect.
     * 
     * <br />
     */
    public void update(InputStream in) throws BundleException {
    }

    /**
     * This method has no effect.
     * 
     * <br />
     */
    public void uninstall() throws BundleException {
    }

    /**
     * This method has no effect.
     * 
     * @return always null
     */
    public Dictionary getHeaders() {
        return null;
    }

    /**
     * Return the bundleId number.
     */
    public long getBundleId() {
        return bundleId;
    }

    /**
     * Return the update location of this bundle.
     */
    public String getLocation() {
        // The location comes from the repository record, not from manifest headers of an installed
        // bundle.
        return (String) bundleRecord.getAttribute("Bundle-UpdateLocation"); //$NON-NLS-1$
    }

    /*
     * add a service reference
     */
    void addRegisteredService(ServiceReference serviceReference) {
        // References are appended in the order they match a lookup; duplicates are not checked.
        registeredServices.add(serviceReference);
    }

    /**
     * return all services available in this bundle.
     */
    public ServiceReference[] getRegisteredServices() {
        // Returns null rather than an empty array when nothing has been added.
        if (registeredServices.size() == 0)
            return null;
        return (ServiceReference[]) registeredServices.toArray(new ServiceReference[registeredServices.size()]);
    }

    /**
     * This method has no effect.
     * 
     * @return always null
     */
    public ServiceReference[] getServicesInUse() {
        return null;
    }

    /**
     * This method has no effect.
     * 
     * @return always false
     */
    public boolean hasPermission(Object permission) {
        return false;
    }

    /**
     * This method has no effect.
     * 
     * @return always null
     */
    public URL getResource(String name) {
        return null;
    }

    /**
     * The headers are not localized: the same as getHeaders().
     */
    public Dictionary getHeaders(String locale) {
        return getHeaders();
    }

    /**
     * Return the symbolic name of the bundle record.
     */
    public String getSymbolicName() {
        return (String) bundleRecord.getAttribute("Bundle-SymbolicName"); //$NON-NLS-1$
    }

    /**
     * This method has no effect: the bundle is not installed.
     */
    public Class loadClass(String name) throws ClassNotFoundException {
        throw new ClassNotFoundException(name);
    }

    /**
     * This method has no effect.
     * 
     * @return always null
     */
    public Enumeration getResources(String name) {
        return null;
    }

    /**
     * This method has no effect.
     * 
     * @return always null
     */
    public Enumeration getEntryPaths(String path) {
        return null;
    }

    /**
     * This method has no effect.
     * 
     * @return always null
     */
    public URL getEntry(String name) {
        return null;
    }

    /**
     * This method has no effect.
     * 
     * @return always 0
     */
    public long getLastModified() {
        return 0;
    }

    /**
     * This method has no effect.
     * 
     * @return always null
     */
    public Enumeration findEntries(String path, String filePattern, boolean recurse) {
        return null;
    }

}
