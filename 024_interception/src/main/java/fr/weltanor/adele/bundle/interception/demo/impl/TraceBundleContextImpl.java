/*
 * Wraps an OSGi BundleContext and forwards each of its methods to that context unchanged, first
 * printing to standard error a trace line that names the call and its arguments. Every trace line
 * is prefixed with the id of the wrapped context's bundle. When built, it also prints the chain of
 * class loaders from the one that loaded this class up through each parent.
 */
package fr.weltanor.adele.bundle.interception.demo.impl;

import java.io.File;
import java.io.InputStream;
import java.util.Dictionary;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.BundleListener;
import org.osgi.framework.Filter;
import org.osgi.framework.FrameworkListener;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

public class TraceBundleContextImpl implements BundleContext {

    /**
     * The delegate that receives every call. It must be non-null, since trace dereferences it,
     * including during the constructor.
     */
    private BundleContext bundleContext;

    public TraceBundleContextImpl(BundleContext bundleContext) {
        super();
        // Assigned before the first trace call because trace reads the bundle id through this
        // field.
        this.bundleContext = bundleContext;
        ClassLoader loader = this.getClass().getClassLoader();
        trace("ClassLoader delegation tree");
        // The counter runs downward from zero and is printed negated, so indices read 0, 1, 2 as
        // the walk climbs toward the root.
        int i=0;
        ClassLoader traceloader=loader;
        // The walk stops when getParent returns null, which is how the bootstrap loader is
        // represented. With one parent above this loader, the output is classloader(0)=this
        // loader, then classloader(1)=the parent, and i ends at -2.
        while (traceloader!=null) {
            trace("classloader("+(-i)+")="+traceloader);
            traceloader=traceloader.getParent();
            i--;
        }
        // Prints the final entry for the null parent that ended the loop. In the example above it
        // prints classloader(2).
        trace("classloader("+(-i)+")=Native JVM classloader");
    }
    
    private void trace(String message) {
        // Reads the bundle through the delegate rather than this.getBundle(), so printing a trace
        // line never produces a getBundle trace of its own.
        System.err.println("Bundle "+bundleContext.getBundle().getBundleId()+":"+message);
    }

    public String getProperty(String key) {
        trace("getProperty("+key+")");
        return bundleContext.getProperty(key);
    }

    public Bundle getBundle() {
        trace("getBundle()");
        return bundleContext.getBundle();
    }

    public Bundle installBundle(String location) throws BundleException {
        // The trace is printed before delegating, so a call that then throws BundleException still
        // appears in the log.
        trace("installBundle("+location+")");
        return bundleContext.installBundle(location);
    }

    public Bundle installBundle(String location, InputStream input) throws BundleException {
        trace("installBundle("+location+","+input+")");
        return bundleContext.installBundle(location, input);

    }

    public Bundle getBundle(long id) {
        trace("getBundle("+id+")");
        return bundleContext.getBundle(id);
    }

    public Bundle[] getBundles() {
        trace("getBundles()");
        return bundleContext.getBundles();
    }

    public void addServiceListener(ServiceListener listener, String filter) throws InvalidSyntaxException {
        // If the filter string is malformed, the InvalidSyntaxException raised by the delegate
        // propagates to the caller after this line has been printed.
        trace("addServiceListener("+listener+","+filter+")");
        bundleContext.addServiceListener(listener,filter);

    }

    public void addServiceListener(ServiceListener listener) {
        trace("addServiceListener");
        bundleContext.addServiceListener(listener);
    }

    public void removeServiceListener(ServiceListener listener) {
        trace("removeServiceListener("+listener+")");
        bundleContext.removeServiceListener(listener);
    }

    public void addBundleListener(BundleListener listener) {
        trace("addBundleListener("+listener+")");
        bundleContext.addBundleListener(listener);
    }

    public void removeBundleListener(BundleListener listener) {
        trace("removeBundleListener("+listener+")");
        bundleContext.removeBundleListener(listener);
    }

    public void addFrameworkListener(FrameworkListener listener) {
        trace("addFrameworkListener("+listener+")");
        bundleContext.addFrameworkListener(listener);
    }

    public void removeFrameworkListener(FrameworkListener listener) {
        trace("removeFrameworkListener("+listener+")");
        bundleContext.removeFrameworkListener(listener);
    }

    public ServiceRegistration registerService(String[] classes, Object service, Dictionary properties) {
        // Concatenating the String array prints the array's identity string, not the class names
        // it holds.
        trace("registerService("+classes+","+service+","+properties+")");
        return bundleContext.registerService(classes,service,properties);
    }

    public ServiceRegistration registerService(String clazz, Object service, Dictionary properties) {
        trace("registerService("+clazz+","+service+","+properties+")");
        return bundleContext.registerService(clazz,service,properties);
    }

    public ServiceReference[] getServiceReferences(String clazz, String filter) throws InvalidSyntaxException {
        trace("getServiceReferences("+clazz+","+filter+")");
        return bundleContext.getServiceReferences(clazz,filter);
    }

    public ServiceReference[] getAllServiceReferences(String clazz, String filter) throws InvalidSyntaxException {
        trace("getAllServiceReferences("+clazz+","+filter+")");
        return bundleContext.getAllServiceReferences(clazz,filter);
    }

    public ServiceReference getServiceReference(String clazz) {
        trace("getServiceReference("+clazz+")");
        return bundleContext.getServiceReference(clazz);
    }

    public Object getService(ServiceReference reference) {
        trace("getService("+reference+")");
        return bundleContext.getService(reference);
    }

    public boolean ungetService(ServiceReference reference) {
        trace("ungetService("+reference+")");
        return bundleContext.ungetService(reference);
    }

    public File getDataFile(String filename) {
        trace("getDataFile("+filename+")");
        return bundleContext.getDataFile(filename);
    }

    public Filter createFilter(String filter) throws InvalidSyntaxException {
        trace("createFilter("+filter+")");
        return bundleContext.createFilter(filter);
    }

}
