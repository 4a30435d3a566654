/*
 * Caches proxies per service reference and service object, and drops them when the service goes
 * away. getProxy finds or creates the ProxyCache for a reference, keyed by the reference's hash
 * code, and that cache builds a proxy on the first request for a given object. As a service
 * listener, the store removes a reference's cache on UNREGISTERING and releases every ServiceProxy
 * it created.
 */
package fr.weltanor.adele.serviceisolation;

import java.util.ArrayList;
import java.util.HashMap;

import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;

public class ProxyServiceStore implements ServiceListener {

	private static ProxyServiceStore instance = new ProxyServiceStore();

	private HashMap<Integer, ProxyCache> proxyMap = new HashMap<Integer, ProxyCache>();

	private ProxyServiceStore() {

	}

	public static ProxyServiceStore getInstance() {
		return instance;
	}

	public Object getProxy(ServiceReference ref, Object servant) {
		ProxyCache cachedItem = proxyMap.get(ref.hashCode());
		if (cachedItem == null) {
			cachedItem = new ProxyCache(ref);
			proxyMap.put(ref.hashCode(), cachedItem);
		}
		// Repeated calls with the same reference and object return the same proxy instance.
		return cachedItem.getProxyForObject(servant, ref);
	}

	@Override
	public void serviceChanged(ServiceEvent evt) {
		if (evt.getType() == ServiceEvent.UNREGISTERING) {
			// Only UNREGISTERING events act; other event types leave the caches untouched.
			int key = evt.getServiceReference().hashCode();
			ProxyCache cachedItem = proxyMap.remove(key);
			if (cachedItem != null)
				cachedItem.deactivate();
		}
	}

	class ProxyCache {

		private ServiceReference ref;
		private HashMap<String, Object> chachedObjects;
		private ArrayList<ServiceProxy> proxies;

		public ProxyCache(ServiceReference ref) {
			this.ref = ref;
			this.chachedObjects = new HashMap<String, Object>();
			this.proxies = new ArrayList<ServiceProxy>();
		}

		public Object getProxyForObject(Object obj, ServiceReference ref) {
			// The key joins class name and hash code, for example a class named Foo with hash code
			// 42 gives Foo42.
			String key = obj.getClass().getName() + obj.hashCode();
			Object proxiedObject = chachedObjects.get(key);
			if (proxiedObject == null) {
				ServiceProxy sp = new ServiceProxy(obj);
				proxies.add(sp);
				proxiedObject = ProxyCreator.create(ref, obj, sp);
				chachedObjects.put(key, proxiedObject);
			}
			return proxiedObject;
		}

		public void deactivate() {
			// Releases each handler this cache created, then empties both collections so the cache
			// holds no handlers or proxies afterwards.
			for (ServiceProxy sp : proxies) {
				sp.release();
			}
			proxies.clear();
			chachedObjects.clear();
		}

	}

}
