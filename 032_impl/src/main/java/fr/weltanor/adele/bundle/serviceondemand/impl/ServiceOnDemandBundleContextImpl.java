package fr.weltanor.adele.bundle.serviceondemand.impl;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Iterator;
import java.util.List;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.BundleListener;
import org.osgi.framework.Filter;
import org.osgi.framework.FrameworkListener;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.bramevo.osgi.service.bundlerepository.BundleRecord;
import org.bramevo.osgi.service.bundlerepository.BundleRepositoryService;

/*
 * This bundle context wraps the real one and is given to the wrapped
 * BundleActivator. Service lookups also search the bundle repository (OBR)
 * for bundles exporting the requested service.
 */
public class ServiceOnDemandBundleContextImpl implements BundleContext, ServiceListener {

	protected BundleContext bundleContext;

	private boolean showtrace = false;

	private ServiceReference bundleRepositoryServiceReference;

	private BundleRepositoryService bundleRepositoryService;

	/**
	 * Default constructor of class ServiceOnDemandBundleContextImpl. The only
	 * one argument is the bundle context that is wrapped.
	 */
	public ServiceOnDemandBundleContextImpl(BundleContext bundleContext) {
		// Tracing is enabled only by the exact value "true".
		String result = bundleContext.getProperty("serviceondemand.showtrace");
		if ((result != null) && result.equals("true")) {
			showtrace = true;
		}
		this.bundleContext = bundleContext;
		// The repository is looked up once here. Later registrations and unregistrations reach
		// serviceChanged only because this object is added as a listener next.
		fillServices();
		bundleContext.addServiceListener(this);
	}

    private void trace(String message) {
        if (showtrace) {
            System.err.println("Bundle " + bundleContext.getBundle().getBundleId() + ":" + message);
        }
    }

	/**
	 * This method launch the bundle context method. This method will return
	 * the value of a framework property.
	 */
	public String getProperty(String key) {
		return bundleContext.getProperty(key);
	}

	/**
	 * This method launch the bundle context method. This method will return
	 * the bundle of this context.
	 */
	public Bundle getBundle() {
		return bundleContext.getBundle();
	}

	/**
	 * This method launch the system bundle context method. This method will
	 * install the bundle.
	 */
	public Bundle installBundle(String location) throws BundleException {
		return bundleContext.installBundle(location);
	}

	/**
	 * This method launch the system bundle context method. This method will
	 * install the bundle by stream.
	 */
	public Bundle installBundle(String location, InputStream inputstream)
			throws BundleException {
		return bundleContext.installBundle(location, inputstream);
	}

	/**
	 * This method launch the system bundle context method. This method will
	 * return a bundle instance reference.
	 */
	public Bundle getBundle(long id) {
		return bundleContext.getBundle(id);
	}

	/**
	 * This method launch the system bundle context method. This method will
	 * return all bundle installed.
	 */
	public Bundle[] getBundles() {
		return bundleContext.getBundles();
	}
	/**
	 * This method launch the system bundle context method. This method will
	 * add a ServiceListener.
	 */
	public void addServiceListener(ServiceListener servicelistener,
			String s) throws InvalidSyntaxException {
		bundleContext.addServiceListener(servicelistener, s);
	}

	/**
	 * This method launch the system bundle context method. This method will
	 * add a Service Listener
	 */
	public void addServiceListener(ServiceListener servicelistener) {
		bundleContext.addServiceListener(servicelistener);
	}

	/**
	 * This method launch the system bundle context method. This method will
	 * remove a service listener.
	 */
	public void removeServiceListener(ServiceListener servicelistener) {
		bundleContext.removeServiceListener(servicelistener);
	}

	/**
	 * This method launch the system bundle context method.This method will
	 * add a bundle listener.
	 */
	public void addBundleListener(BundleListener bundlelistener) {
		bundleContext.addBundleListener(bundlelistener);
	}

	/**
	 * This method launch the system bundle context method. This method will
	 * remove a bundle listener.
	 */
	public void removeBundleListener(BundleListener bundlelistener) {
		bundleContext.removeBundleListener(bundlelistener);
	}

	/**
	 * This method launch the system bundle context method. This method will
	 * add a framework listener.
	 */
	public void addFrameworkListener(FrameworkListener frameworklistener) {
		bundleContext.addFrameworkListener(frameworklistener);
	}

	/**
	 * This method launch the system bundle context method. This methos will
	 * remove a framework listener.
	 */
	public void removeFrameworkListener(FrameworkListener frameworklistener) {
		bundleContext.removeFrameworkListener(frameworklistener);
	}

	/**
	 * This method launch the system bundle context method. This method will
	 * register a service.
	 */
	public ServiceRegistration registerService(String[] as, Object obj,
			Dictionary dictionary) {
		return bundleContext.registerService(as, obj, dictionary);
	}

	/**
	 * This method launch the system bundle context method. This method will
	 * register a service.
	 */
	public ServiceRegistration registerService(String s, Object obj,
			Dictionary dictionary) {
		return bundleContext.registerService(s, obj, dictionary);
	}

	/**
	 * This method launch the system bundle context method. This method will
	 * return a file in the bundle's data area.
	 */
	public File getDataFile(String s) {
		return bundleContext.getDataFile(s);
	}

	/**
	 * This method launch the system bundle context method. This method will
	 * create a filter.
	 */
	public Filter createFilter(String s) throws InvalidSyntaxException {
		return bundleContext.createFilter(s);
	}

	/*
	 * The method getServiceReferences(String clazz, String filter) is
	 * implemented in two way: 1. es there a value in bundleRepositoryService
	 * variable, that we can search the service in the system and the local
	 * service. 2. No, we just return the reference by internal bundle context of
	 * the system.
	 */
	public ServiceReference[] getServiceReferences(String clazz, String filter)
			throws InvalidSyntaxException {
		trace("getServiceReferences(" + clazz + "," + filter + ")");
		// Without a repository service, lookups behave exactly like the wrapped context.
		if (bundleRepositoryService == null) {
			trace("Warning: No " + BundleRepositoryService.class.getName() + " service available");
			return bundleContext.getServiceReferences(clazz, filter);
		}
		ServiceReference[] srs = _getServiceReferences(clazz, filter, false);
		return srs;
	}

	/**
	 * This method launch the system bundle context method. This method will
	 * return the references of all classes spaces, without the repository.
	 */
	public ServiceReference[] getAllServiceReferences(String clazz, String filter)
			throws InvalidSyntaxException {
		return bundleContext.getAllServiceReferences(clazz, filter);
	}

	/*
	 * The method getServiceReference(String clazz) is implemented in two ways:
	 * 1. es there a value in bundleRepositoryService variable, that we can
	 * search the service in the system and the local service. 2. No, we just
	 * return the reference by internal bundle context of the system.
	 */
	public ServiceReference getServiceReference(String clazz) {
		trace("getServiceReference(" + clazz + ")");
		if (bundleRepositoryService == null) {
		    trace("Warning: No " + BundleRepositoryService.class.getName() + " service available");
			return bundleContext.getServiceReference(clazz);
		}
		// No filter is parsed when the filter is null, so a syntax error is not expected here.
		ServiceReference[] srs = null;
		try {
			srs = _getServiceReferences(clazz, null, true);
		} catch (InvalidSyntaxException e) {
			// do nothing.
		}
		if (srs == null)
			return null;
		// When not null, the array always holds at least one reference, because
		// _getServiceReferences returns null instead of an empty array.
		return srs[0];
	}

	/*
	 * This helper method for [get|}Service[s]Reference.
	 */
	private ServiceReference[] _getServiceReferences(String clazz,
			String filterstr, boolean onlyone) throws InvalidSyntaxException {
		// For a plain single lookup, the framework's own choice from getServiceReference is
		// preferred over the first element of getServiceReferences.
		if (clazz!=null&&filterstr==null&&onlyone) {
			ServiceReference sr = bundleContext
					.getServiceReference(clazz);
			if (sr != null)
				return new ServiceReference[] { sr };
		}
		ServiceReference[] bundleContextServiceReferences = bundleContext
				.getServiceReferences(clazz, filterstr);
		// if we load the service reference by requested names, we stop
		if (onlyone && (bundleContextServiceReferences != null))
			return new ServiceReference[] { bundleContextServiceReferences[0] };
		// On-demand references built from repository records, in record order.
		List repositoryServicesReferences = new ArrayList(); // of class: ServiceReference

		// if the filter is string...
		Filter filter = null;
		if (filterstr != null)
			filter = bundleContext.createFilter(filterstr);

		for (int i = 0; i < bundleRepositoryService.getBundleRecordCount(); i++) {
			BundleRecord record = bundleRepositoryService.getBundleRecord(i);
			Object exportServiceStr = record.getAttribute("Export-Service");
			if (exportServiceStr != null) {
				if (exportServiceStr instanceof String) {
					// One BundleImpl is shared by all exports of the same record, so each of them
					// is listed by its getRegisteredServices.
					BundleImpl bundleimpl = new BundleImpl(record);
					String[] exportServiceStrs = ParsingUtilities
							.parseCommaDelimitedString((String) exportServiceStr);
					// Each comma-separated export is parsed with objectClass as the default key,
					// so "a.B;x=1" declares class a.B with property x. An export without
					// objectClass throws IllegalArgumentException out of the whole lookup.
					for (int e = 0; e < exportServiceStrs.length; e++) {
						Dictionary exportService = new ExportServiceDeclaration(
								ParsingUtilities.parseCommaSepKeyValueString(
										exportServiceStrs[e], "objectClass" //$NON-NLS-1$
										));

						// create a ServiceOnDemandServiceReference
						if (clazz != null) {
							Object obj = exportService.get("objectClass"); //$NON-NLS-1$
							// The cast holds because ExportServiceDeclaration always stores
							// objectClass as String[].
							String[] objectClasses = (String[]) obj;
							int o;
							for (o = 0; (o < objectClasses.length)
									&& !clazz.equals(objectClasses[o]); o++) {
								;
							}
							// The loop reached the end without a match.
							if (o == objectClasses.length) {
								// The requested Service Class Name not found in
								// OBR information
								continue;
							}
						}
						// if the filter is match...
						if ((filter == null) || filter.match(exportService)) {
							// The filter was matched against the declared export properties. The
							// real service is checked again in _getService after deployment.
							ServiceReference sr = new ServiceOnDemandServiceReferenceImpl(
									record, clazz, filterstr, exportService,
									bundleimpl);
							bundleimpl.addRegisteredService(sr);
							// Reached with onlyone only when no local reference exists, since a
							// local one would have returned earlier.
							if (onlyone)// finished to search if flag is true
								return new ServiceReference[] { sr };
							repositoryServicesReferences.add(sr);
						}
					}
				} else
					trace("Can not supported this class"
							+ exportServiceStr.getClass().getName() //$NON-NLS-1$
							+ " for OBR entry " //$NON-NLS-1$
							+ "Export-Service");
			}
		}
		// if no service found in local bundles...
		if (bundleContextServiceReferences == null) {
			if (repositoryServicesReferences.isEmpty())
				return null;
			return (ServiceReference[]) repositoryServicesReferences
					.toArray(new ServiceReference[repositoryServicesReferences
							.size()]);
		}
		// ...otherwise local ones first, then OBR.
		ServiceReference[] result = new ServiceReference[bundleContextServiceReferences.length
				+ repositoryServicesReferences.size()];
		int index;
		for (index = 0; index < bundleContextServiceReferences.length; index++) {
			result[index] = bundleContextServiceReferences[index];
		}
		for (Iterator iter = repositoryServicesReferences.iterator(); iter
				.hasNext();) {
			result[index++] = (ServiceReference) iter.next();
		}
		return result;
	}

	/**
	 * This method launch the system bundle context method. When a service of
	 * bundle resource has requested, the bundle is deployed and the service it
	 * registered is returned.
	 */
	public Object getService(ServiceReference servicereference) {
		trace("getService(" + servicereference + ")");
		return _getService(servicereference);
	}

	private Object _getService(ServiceReference servicereference) {
		// Only on-demand references trigger deployment; any other reference goes straight to the
		// wrapped context.
		if (servicereference instanceof ServiceOnDemandServiceReferenceImpl) {
			ServiceOnDemandServiceReferenceImpl serviceOnDemandServiceReference = (ServiceOnDemandServiceReferenceImpl) servicereference;
			BundleRecord bundleRecord = serviceOnDemandServiceReference
					.getBundleRecord();

			if (bundleRepositoryService != null) {
				// This URL is both what gets deployed and the key used afterwards to find the
				// installed bundle.
				String url = (String) bundleRecord.getAttribute("Bundle-UpdateLocation".toLowerCase()); //$NON-NLS-1$
				// Deployment output and errors are written to standard output and standard error.
				boolean status = bundleRepositoryService.deployBundle(
						System.out, System.err, url, true, true);
				if (status) {
					Bundle bundle = findLocalBundleByUpdateLocation(url);
					if (bundle != null) {
						String clazz = serviceOnDemandServiceReference.getClassName();
						String filterstr = serviceOnDemandServiceReference
								.getFilter();
						Filter filter = null;
						if (filterstr != null) {
							try {
								filter = bundleContext.createFilter(filterstr);
							} catch (InvalidSyntaxException e) {
								e.printStackTrace();
							}
						}

						// The real service is selected again by class name and filter among the
						// deployed bundle's actual registrations, and the first match wins.
						ServiceReference[] registeredServiceReferences = bundle
								.getRegisteredServices();
						for (int r = 0; (registeredServiceReferences != null) && (r < registeredServiceReferences.length); r++) {
							if (clazz != null) {
								String[] objectClasses = (String[]) registeredServiceReferences[r]
										.getProperty("objectClass");
								int o;
								for (o = 0; (o < objectClasses.length)
										&& !objectClasses[o]
												.equals(serviceOnDemandServiceReference.getClassName()); o++) {
									;
								}
								if (o == objectClasses.length) {
									continue; // try to find the next reference
								}
							}
							// if the filter is match...
							if ((filter == null) || filter.match(registeredServiceReferences[r])) {
								// getService from local bundle context
								Object obj = bundleContext
										.getService(registeredServiceReferences[r]);
								// From here the on-demand reference holds the real reference,
								// service object and bundle. ungetService relies on these and on
								// the listeners stored on it.
								serviceOnDemandServiceReference.setServiceReference(registeredServiceReferences[r]);
								serviceOnDemandServiceReference.setService(obj);
								serviceOnDemandServiceReference.setBundle(bundle);
								ServiceListener serviceListener = new ServiceOnDemandServiceReferenceListener(
										serviceOnDemandServiceReference);
								serviceOnDemandServiceReference.setServiceListener(serviceListener);
								bundleContext
										.addServiceListener(serviceListener);
								
								BundleListener bundleListener = new ServiceOnDemandServiceReferenceListener(
										serviceOnDemandServiceReference);
								serviceOnDemandServiceReference.setBundleListener(bundleListener);
								bundleContext
										.addBundleListener(bundleListener);
								return obj;
							}
						}
					}
				}
			}

			// Null when there is no repository, deployment fails, the bundle is not found after
			// deployment, or no registration matches.
			return null;
		}
		return bundleContext.getService(servicereference);
	}

	/**
	 * This method will remove the listener of the service in the bundle and
	 * unget the service right.
	 */
	public boolean ungetService(ServiceReference servicereference) {
		trace("ungetService(" + servicereference + ")");
		if (servicereference instanceof ServiceOnDemandServiceReferenceImpl) {
			ServiceOnDemandServiceReferenceImpl serviceOnDemandServiceReference = (ServiceOnDemandServiceReferenceImpl) servicereference;
			// The real reference bound in _getService is released, after the listeners registered
			// there are removed.
			ServiceReference sr = serviceOnDemandServiceReference.getServiceReference();
			bundleContext.removeServiceListener(serviceOnDemandServiceReference.getServiceListener());
			bundleContext.removeBundleListener(serviceOnDemandServiceReference.getBundleListener());
			return bundleContext.ungetService(sr);
		}
		return bundleContext.ungetService(servicereference);
	}

	/*
	 * This method find the local bundle with this update location in it.
	 */
	private Bundle findLocalBundleByUpdateLocation(String updateLocation) {
		// Scans every installed bundle; bundles without the header are skipped and the first match
		// wins.
		Bundle[] locals = bundleContext.getBundles();
		for (int i = 0; i < locals.length; i++) {
			String localUpdateLocation = (String) locals[i].getHeaders()
					.get("Bundle-UpdateLocation"); //$NON-NLS-1$
			if ((localUpdateLocation != null)
					&& localUpdateLocation.equals(updateLocation))
				return locals[i];
		}
		return null;
	}

	/**
	 * Stays null if no repository service is registered yet.
	 */
	private void fillServices() {
		bundleRepositoryServiceReference = bundleContext
				.getServiceReference(BundleRepositoryService.class.getName());
		if (bundleRepositoryServiceReference != null)
			bundleRepositoryService = (BundleRepositoryService) bundleContext
					.getService(bundleRepositoryServiceReference);
	}

	/**
	 * This method is the main method of the interface implementation
	 * ServiceListener. It tracks the bundle repository service.
	 */
	public void serviceChanged(ServiceEvent event) {
		ServiceReference ref = event.getServiceReference();
		// Every service event passes through here; events whose objectClass lacks
		// BundleRepositoryService are ignored.
		String[] objectClasses = (String[]) ref.getProperty("objectClass");
		int o;
		for (o = 0; (o < objectClasses.length)
				&& !BundleRepositoryService.class.getName().equals(objectClasses[o]); o++) {
			;
		}
		if (o == objectClasses.length)
			return;
		switch (event.getType()) {
		case ServiceEvent.REGISTERED:
			// Only the first repository is kept. Another registration while one is held is ignored
			// and is not picked up later.
			if (bundleRepositoryService == null) {
				bundleRepositoryServiceReference = ref;
				bundleRepositoryService = (BundleRepositoryService) bundleContext
						.getService(ref);
			}
			break;
		case ServiceEvent.UNREGISTERING:
			if (bundleRepositoryService == null)
				break;
			// Only the held repository's unregistration releases it. After that, lookups fall back
			// to the wrapped context until a new repository registers.
			if (bundleRepositoryServiceReference.equals(ref)) {
				bundleContext.ungetService(ref);
				bundleRepositoryServiceReference = null;
				bundleRepositoryService = null;
			}
			break;
		default:
			break;
		}
	}
}
