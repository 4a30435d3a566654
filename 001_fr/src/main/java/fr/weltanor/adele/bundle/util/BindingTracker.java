package fr.weltanor.adele.bundle.util;

import java.util.Map;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;

/**
 * Keeps at most one matching service bound at a time; sr holds its reference, or null when nothing
 * is bound.
 */
public class BindingTracker implements ServiceListener {

    Map services;
    String filterStr;
    Filter filter;
    BundleContext context;
    BindingController binding;
    ServiceReference sr;

    public BindingTracker(BundleContext context, BindingController binding, String filter) throws InvalidSyntaxException {
	this.context = context;
	this.binding = binding;
	this.filterStr = filter;
	this.filter = context.createFilter(filter);
    }

    public void fillServices() throws InvalidSyntaxException {
	// A null class name lets the filter alone decide which references match.
	ServiceReference refs[] = context.getServiceReferences(null,
		filterStr);
	if (refs != null) {
	    Object svc = null;
	    for (int i = 0; i < refs.length; i++) {
		// Only the first reference whose service object is non-null gets bound; the loop stops
		// there.
		sr = refs[i];
		svc = context.getService(sr);
		if (svc != null) {
		    binding.bindService(svc);
		    break;
		}
	    }
	    // Every reference returned a null service, so nothing is bound and sr is cleared.
	    if (svc == null) {
		sr = null;
	    }
	}
    }

    public void fillServices(ServiceReference sr) {
	// remember the bound reference so that later events can match it
	this.sr = sr;
	// The service can be gone by now, giving null; sr is then reset so a later registration can
	// bind.
	Object svc = context.getService(sr);
	if (svc != null) {
	    binding.bindService(svc);
	}
	if (svc == null) {
	    this.sr = null;
	}
    }

    public void serviceChanged(ServiceEvent event) {
	ServiceReference servref = event.getServiceReference();

	switch (event.getType()) {

	    case ServiceEvent.REGISTERED: {
		// condition 1: if no service registered
		// condition 2: if no services registered which matched with
		// the trader
		// Now OSGI is insure that no double registration
		if (sr == null && filter.match(servref)) {
		    println(servref + " (from " + servref.getBundle().getLocation() + ") is added");
		    fillServices(servref);
		}
		break;
	    }
	    case ServiceEvent.MODIFIED: {
		// condition 1: modified service references are already
		// registered
		// condition 2: check if the modified services still matched
		// with the trader
		if (servref.equals(sr) && !filter.match(servref)) {
		    println(servref + " is removed since properties has changed");
		    binding.unbindService(null);
		    sr = null;
		} else if (sr == null && filter.match(servref)) {
		    println(servref + " is added since properties has changed");
		    fillServices(servref);
		}

		break;
	    }
	    case ServiceEvent.UNREGISTERING: {
		// condition: unregistered ServiceRefence is registered
		// TODO manage the case of multiple reference exporter, select
		// the next reference to use
		if (servref.equals(sr)) {
		    println(servref + " is removed");
		    binding.unbindService(null);
		    sr = null;
		}

		break;

	    }
	}

    }


    void println(String msg) {
	System.out.println("events: " + msg);
    }

}
