/*
 * Prints selected framework, bundle and service events as text lines on standard output, using one
 * object for all three listener interfaces. Each callback switches on the event type and reports
 * only the cases listed; any other type produces no output.
 */
package fr.weltanor.adele.bundle.event.impl;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;
import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.FrameworkListener;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;

public class EventListener implements FrameworkListener, BundleListener,
	ServiceListener 
{
  public void frameworkEvent (FrameworkEvent event) {
	switch (event.getType()) {
	case FrameworkEvent.STARTED:
	  trace("The framework has started.");
	  break;
	// An error may carry a bundle, a throwable, both or neither; each is printed only when
	// present, and the stack trace goes to standard error rather than through trace.
	case FrameworkEvent.ERROR:
	  Throwable t = event.getThrowable();
	  Bundle b = event.getBundle();
	  trace("A framework error occurred:");
	  if (b != null) {
	    trace(b.getLocation());
	  }
	  if (t != null) {
  	    t.printStackTrace();
      }
	  break;
	}
  }

  public void bundleChanged (BundleEvent event) {
	Bundle b = event.getBundle();
	// Only these five bundle event types are reported; any other type is ignored.
	switch (event.getType()) {
    case BundleEvent.INSTALLED:
	  trace("the bundle [" + b.getLocation() + "] has been installed");
	  break;
	case BundleEvent.STARTED:
	  trace("the bundle [" + b.getLocation() + "] has been started");
	  break;
	case BundleEvent.STOPPED:
	  trace("the bundle [" + b.getLocation() + "] has been stopped");
	  break;
	case BundleEvent.UPDATED:
	  trace("the bundle [" + b.getLocation() + "] has been updated");
	  break;
	case BundleEvent.UNINSTALLED:
	  trace("the bundle [" + b.getLocation() + "] has been uninstalled");
	  break;

	}
  }

  public void serviceChanged (ServiceEvent event) {
	ServiceReference ref = event.getServiceReference();
	switch (event.getType()) {
	case ServiceEvent.REGISTERED:
	  trace("the service " + ref + " has been registered by " + ref.getBundle().getLocation());
	  break;
	case ServiceEvent.MODIFIED:
	  trace ("the properties of service " + ref + " have been modified:");
	  // After the header line, each property of the service prints on its own line as key=value.
	  String keys[] = ref.getPropertyKeys();
	  for (int i=0; i < keys.length; i++) {
	  	trace(keys[i] + "=" + ref.getProperty(keys[i]));
  	  }
	  break;
	case ServiceEvent.UNREGISTERING:
	  trace("the service " + ref + " is being unregistered");
	  break;
	}
  }
  
  /**
   * Every message goes through here and gets the "event: " prefix.
   */
  void trace(String msg) {
    System.out.println("event: " + msg);
  }
}
