/*
 * A singleton that owns the bundle history map and wires it to the framework. Its first
 * ensureInitialization call registers a management bean over the map with the platform MBean
 * server, keeps a weak reference to the bundle context, and subscribes the map to bundle and
 * service events. Later calls do nothing. The tracking methods forward registered services and
 * obtained instances to the map.
 */
package fr.weltanor.adele.servicecoroner;

import fr.weltanor.adele.servicecoroner.mbean.ServiceCoronerMXBeanImpl;

import java.lang.management.ManagementFactory;
import java.lang.ref.WeakReference;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

public final class ServiceCoroner {

	private static ServiceCoroner instance = new ServiceCoroner();
	/**
	 * Stays false until ensureInitialization completes, which stops the bean and listeners from
	 * being registered twice.
	 */
	private boolean initOk;
	private BundleHistoryMap bundleHistoryMap = new BundleHistoryMap();
	
	
	/**
	 * Held weakly, so this object does not keep the context alive; get may return null once the
	 * context is collected.
	 */
	private WeakReference<BundleContext> ctxRef;
	
	private ServiceCoroner() {
	}
	
	public static ServiceCoroner getInstance() {
		return instance;
	}
	
	public BundleContext getBundleContext() {
		return this.ctxRef.get();
	}
	
	public void trackProvidedService( ServiceRegistration registration, Object serviceObject){
		CoronerLogger.getLogger().println("Bundle " + registration.getReference().getBundle() + " registering a service");
		bundleHistoryMap.addReferenceToInspect(registration, serviceObject );
	}
	
	public void trackRequestedInstance(ServiceReference ref, Object serviceInstance) {
		bundleHistoryMap.addReferenceToInspect(ref, serviceInstance);
	}
	
	public BundleHistoryMap getBundleHistoryMap() {
		return bundleHistoryMap;
	}

	public void forceClassLoaderSearch() {
		// Before initialization there is no context, so no search runs.
		if (this.ctxRef != null)
			new BundleClassLoaderSearch(this.ctxRef.get(), this.bundleHistoryMap).doSearch(); 
	}
	
	public void ensureInitialization(BundleContext ctx) {	
		if ( !this.initOk ) {
			MBeanServer mbeanServer = ManagementFactory.getPlatformMBeanServer();
			try {
				// Registration failures are only printed, so the listeners below are still
				// attached.
				mbeanServer.registerMBean(new ServiceCoronerMXBeanImpl(bundleHistoryMap), new ObjectName("kievgama.instrumentation:type=stalerefs"));
			} catch (InstanceAlreadyExistsException e) {
				e.printStackTrace();
			} catch (MBeanRegistrationException e) {
				e.printStackTrace();
			} catch (NotCompliantMBeanException e) {
				e.printStackTrace();
			} catch (MalformedObjectNameException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			
			// This is done for being able to force the creation of classloaders
			this.ctxRef = new WeakReference<BundleContext>(ctx);
			
			// listen to bundle and service events
			ctx.addBundleListener(this.bundleHistoryMap);
			ctx.addServiceListener(this.bundleHistoryMap);
			this.initOk = true;
		}
	}
}
