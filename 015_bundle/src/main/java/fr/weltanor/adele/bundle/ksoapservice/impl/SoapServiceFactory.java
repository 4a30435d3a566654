package fr.weltanor.adele.bundle.ksoapservice.impl;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.ServletException;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.http.HttpService;
import org.osgi.service.http.NamespaceException;
import org.bramevo.osgi.service.remote.RemoteService;

/**
 * As a ServiceFactory, it gives each consuming bundle its own SoapServiceImpl and handler map.
 * ungetService then clears only that bundle's handlers.
 */
public class SoapServiceFactory implements ServiceFactory {
	/*
	 * Référence sur le service HttpService enregistré
	 */
	private HttpService httpServ;

	/*
	 * le servlet pour recevoir l'appel à travers HttpService
	 */
	private SoapServlet soapservlet = new SoapServlet();

	/**
	 * Constructeur
	 */
	protected SoapServiceFactory() {
		super();
	}

	/**
	 * Implémentation de SoapService
	 */
	private class SoapServiceImpl implements RemoteService {
		private Bundle bundle;

		/*
		 * liste des handlers enregistrés
		 */
		private Map handlers;

		private SoapServiceImpl(Bundle bundle) {
			super();
			this.bundle = bundle;
			handlers = new Hashtable();
		}

		/*
		 * Enregistre un handler sous le chemin donné par la propriété soaphttp.path
		 */
		public Object registerHandler(Object handler, Dictionary properties)
				throws Exception {
			// recupere le PATH
			Object oname = null;
			oname = properties.get("soaphttp.path");
			// instanceof is false for null, so a missing path and a non-String path both throw.
			if (oname != null && oname instanceof String) {
				String name = (String) oname;
				// Registering the same path again replaces the earlier handler in this map.
				handlers.put(name, handler);

				// publie le service
				soapservlet.publishInstance(name, handler);
				return name;
			} else {
				throw new Exception("PATH property is missing");

			}
		}

		/*
		 * Enleve l'enregistrement d'un service
		 */
		public void unregisterHandler(Object ref) throws Exception {
			// soapservlet is created once with the factory and kept across HttpService changes.
			soapservlet.unpublishInstance((String) ref);
			handlers.remove((String) ref);
		}

		/*
		 * Cas où le consommateur n'enlève pas les handler.
		 * 
		 */
		protected void unregisterAll() throws Exception {
			synchronized (handlers) {
				// The keys are copied to an array first, because unregisterHandler removes entries
				// from the map inside the loop.
				String[] names = (String[]) handlers.keySet().toArray(
						new String[0]);
				for (int ix = 0; ix < names.length; ix++) {
					unregisterHandler(names[ix]);
				}
			}
		}
	}

	/** 
	 * Retourne l'implementation de votre service
	 * @param bundle consomateur du service
	 * @param registration Service registration
	 */
	public Object getService(Bundle bundle, ServiceRegistration registration) {
		
		SoapServiceImpl xmlsvc = new SoapServiceImpl(bundle);
		return xmlsvc;
	}

	public void ungetService(Bundle bundle,
			ServiceRegistration registration, Object service) {
		try {
			((SoapServiceImpl) service).unregisterAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Configure et enregistre le servlet
	 */
	protected void config(final HttpService httpServ) {
		this.httpServ = httpServ;

		try {
			this.httpServ.registerServlet("/soap", soapservlet, null, null);
		} catch (NamespaceException ne) {
			ne.printStackTrace();
		} catch (ServletException se) {
			se.printStackTrace();
		}
	}

	/**
	 * Demonte le servlet
	 */
	protected void unconfig() {
		httpServ.unregister("/soap");
	}
}
