/*
 * Keeps one BundleHistory per bundle id, fed by framework bundle and service events and by
 * explicit calls that record service references and class loaders. An entry is created the first
 * time a bundle is mentioned. Bundle events append a state name, and a STARTED bundle without an
 * activator triggers a class-loader lookup through the jar resolver. Bundle events and reference
 * additions notify listeners, while class-loader additions and service unregistrations do not. The
 * map and the listener list are guarded by this object's monitor, and callbacks run outside it on
 * a snapshot.
 */
package fr.weltanor.adele.servicecoroner;

import fr.weltanor.adele.servicecoroner.metainfo.BundleHistory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Dictionary;
import java.util.TreeMap;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/**
 * The container of BundleHistory instances. This kind of class is used to register traceable objects and bundle changes.
 */
public class BundleHistoryMap implements BundleListener, ServiceListener {

	/**
	 * Keyed by bundle id, so getBundlesHistory lists histories in ascending id order.
	 */
	private TreeMap<Long, BundleHistory> historyMap = new TreeMap<Long, BundleHistory>();
	/**
	 * Stays null until the first listener is added, and notifyEvent does nothing while it is null.
	 */
	private ArrayList<BundleHistoryListener> listeners;
	
	/**
	 * Package-private, so only code in this package can build a map.
	 */
	BundleHistoryMap() {}
	
	public synchronized Collection<BundleHistory> getBundlesHistory() {
		// A copy of the map's values, so callers iterate it while bundle events go on.
		return new ArrayList<BundleHistory>(historyMap.values());
	}

	public synchronized void addBundleHistoricListener(BundleHistoryListener listener){
		if(listeners==null){
			listeners = new ArrayList<BundleHistoryListener>();
		}
		listeners.add(listener);	
	}
	
	public synchronized void removeBundleHistoricListener(BundleHistoryListener listener){
		if(listeners!=null)
			listeners.remove(listener);
	}
	
	@Override
	public void bundleChanged(BundleEvent evt) {
		// Creates the entry if it is absent, so every bundle that fires an event gets a history,
		// uninstalled ones included.
		BundleHistory history = getBundleHistory(evt.getBundle());
		history.addNewEvent(getStringFromEvent(evt));
		if (evt.getType() == BundleEvent.STARTED) {
			// Lookup failures are only logged, so listeners are still notified below.
			try {
				// It is necessary to check whether this bundle has an activator in order to attempt to create the class loader
				checkActivation(evt.getBundle());
			} catch (Exception ex) {
				CoronerLogger.getLogger().println("Erro " + ex);
			}
		}
		notifyEvent();
	}

	private void checkActivation(Bundle bundle) {
		Dictionary headers = bundle.getHeaders();
		String activator = (String) headers.get("Bundle-Activator");
		// A missing header and a blank one both count as having no activator.
		if (activator == null || activator.trim().equals("")) {
			CoronerLogger.getLogger().println("No activator for this bundle. Forcing discovery...");
			
			// Retrieve the bundle class loader by loading one of its classes
			ClassLoader loader = BundleClassLoaderResolver.retrieveClassLoader(bundle);
			if (loader != null) {
				this.addClassLoaderToInspect(bundle, loader);
			} else {
				CoronerLogger.getLogger().println("NOT POSSIBLE TO RETRIEVE CLOADER FOR " + bundle);
			}
		}
	}

	public void addReferenceToInspect(ServiceRegistration registration, Object service) {
		BundleHistory history = getBundleHistory(registration.getReference().getBundle());
		history.addReferenceToInspect(registration, service);
		notifyEvent();
	}
	
	public void addReferenceToInspect(ServiceReference ref, Object server) {
		// A null service is ignored entirely: no history is created and nothing is notified.
		if (server != null) {
			BundleHistory history = getBundleHistory(ref.getBundle());
			history.addReferenceToInspect(ref , server);
			notifyEvent();
		}
	}
	
	public void addClassLoaderToInspect(Bundle bundle, ClassLoader loader) {
		BundleHistory history = getBundleHistory(bundle);
		if (history != null) {
			// A null loader is skipped, but the bundle's history entry has already been created
			// above.
			if (loader != null)
				history.addClassLoaderToHistory(loader);
		}
	}
	
	/**
	 * Unlike the Bundle overload, this one never creates an entry and returns null for an unknown
	 * id.
	 */
	public synchronized BundleHistory getBundleHistory (long bundleId) {
		return this.historyMap.get(bundleId);
	}
	
	private synchronized BundleHistory getBundleHistory(Bundle b) {
		BundleHistory history = historyMap.get(b.getBundleId());

		if (history == null) {
			history = new BundleHistory(b);
			historyMap.put(b.getBundleId(), history);
		}
		return history;
	}
	
	private void notifyEvent(){
		ArrayList<BundleHistoryListener> snapshot = null;
		// The list is copied under the lock so callbacks run without holding it, and listeners may
		// add or remove themselves during a callback.
		synchronized (this) {
			if(listeners!=null)
				snapshot = new ArrayList<BundleHistoryListener>(listeners);
		}
		if(snapshot!=null){
			// All listeners receive the same event instance for one change.
			BundleHistoryEvent event = new BundleHistoryEvent();
			for(BundleHistoryListener listener : snapshot)
				listener.eventAdded( event);
		}
	}
	
	private String getStringFromEvent(BundleEvent evt) {
		// Any event type not listed below yields the empty string.
		String evtText = "";
		switch (evt.getType()) {
			case BundleEvent.INSTALLED:
				evtText = "INSTALLED";
				break;
			case BundleEvent.STARTED:
				evtText = "STARTED";
				break;
			case BundleEvent.STOPPED:
				evtText = "STOPPED";
				break;
			case BundleEvent.UPDATED:
				evtText = "UPDATED";
				break;
			case BundleEvent.UNINSTALLED:
				evtText = "UNINSTALLED";
				break;
			case BundleEvent.RESOLVED:
				evtText = "RESOLVED";
				break;
			case BundleEvent.UNRESOLVED:
				evtText = "UNRESOLVED";
				break;
			case BundleEvent.STARTING:
				evtText = "STARTING";
				break;
			case BundleEvent.STOPPING:
				evtText = "STOPPING";
				break;
			
		}
		return evtText;
	}

	@Override
	public void serviceChanged(ServiceEvent evt) {
		// only unregistering events are considered
		if (evt.getType() == ServiceEvent.UNREGISTERING) {
			
			ServiceReference ref = evt.getServiceReference();			
			BundleHistory history;
			// Only the lookup is locked, and a bundle with no history is skipped without creating
			// one.
			synchronized (this) {
				history = historyMap.get(ref.getBundle().getBundleId());
			}

			if (history != null) {
				history.setServiceAsUnregistered(ref);	
				
				// log the classes of the unregistered service
				String[] classes = (String[]) evt.getServiceReference().getProperty("objectClass");
				long bId = evt.getServiceReference().getBundle().getBundleId();
				StringBuilder b = new StringBuilder();
				// Each interface name is followed by ", ", e.g. {"a.A","b.B"} logs "a.A, b.B, ".
				for (String s : classes) {
					b.append(s).append(", ");
				}
				CoronerLogger.getLogger().println("Bundle " + bId + " unregistered service: " + b.toString());
			}
		}
	}
}
