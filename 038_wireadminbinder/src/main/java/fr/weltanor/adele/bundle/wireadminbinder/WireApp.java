/*
 * Builds and owns one WireSet for each WireSetMetadata of its app, in order. Construction is all
 * or nothing: if any WireSet fails, those already built are stopped and the exception is rethrown.
 * The owning binder finds apps by getId and collects their wires through addManagedWires.
 */
package fr.weltanor.adele.bundle.wireadminbinder;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.service.wireadmin.WireAdmin;

public class WireApp {

    private BundleContext bundleContext;

    private WireAdmin wireAdmin;

    private WireAppMetadata wireAppMetadata;

    private List wireSets;

    public WireApp(BundleContext bundleContext, WireAdmin wireAdmin,
	    WireAppMetadata wireAppMetadata) throws SecurityException,
	    IllegalArgumentException, ClassNotFoundException,
	    NoSuchMethodException, InstantiationException,
	    IllegalAccessException, InvocationTargetException,
	    BundleException, InvalidSyntaxException {

	this.bundleContext = bundleContext;
	this.wireAdmin = wireAdmin;
	this.wireAppMetadata = wireAppMetadata;
	
	this.wireSets = new ArrayList();

	// build a wire set for each metadata entry

	WireSetMetadata wireSetMetadata;
	Collection wireSetMetadatas = wireAppMetadata.getWiresets();
	
	// A null wire set list means the app has none; the constructor then builds nothing.
	if (wireSetMetadatas != null) {

	    Iterator iter = wireSetMetadatas.iterator();
	    boolean built = false;
	    try {
	
	    while (iter.hasNext()) {

		wireSetMetadata = (WireSetMetadata) iter.next();
	
		// An exception from any WireSet propagates out of this constructor, and WireSets already
		// built are stopped.
		WireSet wireSet = new WireSet(
			bundleContext, 
			wireAdmin, 
			wireSetMetadata);
	
		wireSets.add(wireSet);
	    }
	    built = true;
	    } finally {
		// built is still false only when a WireSet constructor threw; stop then undoes the sets
		// added so far.
		if (!built) {
		    stop();
		}
	    }
	}
    }

    public void stop() {

	Iterator iter = wireSets.iterator();
	
	while (iter.hasNext()) {
	
	    WireSet wireset = (WireSet) iter.next();
	
	    wireset.stop();
	}

	// Clearing wireSets means stop and addManagedWires throw NullPointerException if called again
	// after this.
	wireSets = null;
	wireAdmin = null;
	bundleContext = null;
    }

    String getId() {
	// The id is the metadata's, null if it was never set; a null id matches only a null filter in
	// the binder.
	return wireAppMetadata.getId();
    }

    /**
     * Adds the wires of this app's wire sets (of the one with that id when it is not null).
     */
    void addManagedWires(Collection managedWires, String wireSetId) {
	Iterator iter = wireSets.iterator();
	while (iter.hasNext()) {
	    WireSet wireset = (WireSet) iter.next();
	    if (wireSetId == null || wireSetId.equals(wireset.getId())) {
		// Each matching set's getWires collection is appended in set order.
		managedWires.addAll(wireset.getWires());
	    }
	}
    }

    public String toString()
    {
	StringBuffer sb = new StringBuffer();

	sb.append('[');
	sb.append("metadata=").append(wireAppMetadata);
	sb.append(";wiresets=").append(wireSets);
	sb.append(']');

	return sb.toString();
    }

}
