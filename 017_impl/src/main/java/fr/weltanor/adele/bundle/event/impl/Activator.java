/*
 * Registers one listener object for framework, bundle and service events when the bundle starts,
 * and removes it from all three when it stops, so events are printed only while the bundle is
 * active.
 */
package fr.weltanor.adele.bundle.event.impl;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

public class Activator implements BundleActivator {
  protected BundleContext context = null;
  EventListener listener;
  
  public Activator () {}

  public void start (BundleContext context) throws BundleException {
    this.context = context;
	listener = new EventListener();
	context.addFrameworkListener(listener);
    context.addBundleListener(listener);
    context.addServiceListener(listener);
  }

  /**
   * Relies on the listener created in start, so start must have run first.
   */
  public void stop (BundleContext context) throws BundleException {
    context.removeServiceListener(listener);
    context.removeBundleListener(listener);
    context.removeFrameworkListener(listener);
  }
}
