/*
 * When the OSGi framework starts this bundle, it prints the javax.comm port list once to standard
 * output; stopping the bundle releases nothing.
 */
package fr.weltanor.adele.bundle.javaxcommtest.impl;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

public class Activator implements BundleActivator {

  public final void start(BundleContext context) throws BundleException {
    // Passing null works because list never reads its arguments.
    new ListPorts().list(null);
  }

  public final void stop(BundleContext context) throws BundleException {
  }

  private boolean debug = true;
  
  public void println(String msg) {
   if ( debug ) {
      System.err.println(this.getClass().getName() +":"+ msg);
   }
    
  }
  
}
