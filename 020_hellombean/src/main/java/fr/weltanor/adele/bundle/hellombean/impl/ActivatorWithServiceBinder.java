/*
 * Starts the bundle through the GenericActivator base class, printing any startup failure before
 * letting it propagate.
 */
package fr.weltanor.adele.bundle.hellombean.impl;

import org.osgi.framework.BundleContext;
import org.bramevo.gravity.servicebinder.GenericActivator;

/**
 * Implementation of the activator of the bundle.
 */

public class ActivatorWithServiceBinder extends GenericActivator {
	public void start(BundleContext context) throws Exception {
		try {
			super.start(context);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			// Rethrown so the framework still treats the bundle start as failed.
			throw ex;
		}
	}
}
