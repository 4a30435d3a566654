package fr.weltanor.adele.bundle.wireadminbinder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Filter;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.wireadmin.Wire;
import org.osgi.service.wireadmin.WireAdmin;
import org.osgi.service.wireadmin.WireAdminEvent;
import org.osgi.service.wireadmin.WireAdminListener;
import org.osgi.service.wireadmin.WireConstants;

/**
 * Maintain a set wires associated to a producers/consumers filters ("connections" in the OSGi spec).
 * 
 */
public class WireSet {

	/**
	 * The owner context.
	 */
	private BundleContext bundleContext;

	/** The WireAdmin needed to create the wires. */
	private WireAdmin wireAdmin;

	/** The meta data used to create the wires: producers, consumers, filters, wire properties, etc */
	private WireSetMetadata wireSetMetadata;

	/** Current consumer services satisfying the consumers filter. */
	private Set consumersSet; 

	/** The listener of the consumers. */
	private ConsumerListener consumerListener;

	/** Current producer services satisfying the producers filter. */
	private Set producersSet; 

	/** The listener of the producers. */
	private ProducerListener producerListener;

	/** The current existing wires associated to this set (the WAListener removes from it on the Wire Admin's thread). */
	private Set wires;

	/** The meta data wire properties. 
	 * Used to create the wire object.
	 */
	private Dictionary wiresCreationProperties; 

	/** The reference of the WireAdminListener registered in the framework. */
	private ServiceRegistration walistenerReg;

	private WAListener walistener;

	/**
	 * Builds the wire creation properties, fills both service sets (creating wires as pairs
	 * appear), and only then listens for Consumer and Producer service events.
	 */
	public WireSet (BundleContext bc, WireAdmin wa, WireSetMetadata wsm) throws ClassNotFoundException,  SecurityException, NoSuchMethodException, IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, BundleException, InvalidSyntaxException
	{
		bundleContext = bc;
		wireAdmin = wa;
		consumersSet = new HashSet();
		producersSet = new HashSet();
		wires = Collections.synchronizedSet(new HashSet());

		// Fill the wire properties Dictionary using the metadata.
		wireSetMetadata = wsm;
		// With null metadata, wiresCreationProperties stays null and no properties are built.
		if (wireSetMetadata != null) {
			wiresCreationProperties = new Hashtable();
			Collection properties = wsm.getProperties();
			if (properties != null)
			{
				for ( Iterator iter = properties.iterator(); iter.hasNext(); ) 
				{
					// Each value comes from loading the type through WireSet's class loader and
					// calling its one-String constructor. For example, type java.lang.Integer with
					// value "42" gives Integer 42. A later property with the same name replaces an
					// earlier one in the Hashtable. A failing load, lookup or constructor aborts
					// the whole constructor.
					PropertyMetadata propertyMetadata = (PropertyMetadata)iter.next();
					String type = propertyMetadata.getType();

					// Instantiate the property value through the String constructor of its type.
					Class clazz = WireSet.class.getClassLoader().loadClass(type);
					Constructor constructor = clazz.getConstructor
					(
							new Class [] { String.class}
					);
					wiresCreationProperties.put(propertyMetadata.getName(), constructor.newInstance
					(
							new Object[] {propertyMetadata.getValue() }
					));

				}//for...
			}//if..
		}

		// Create the consumers and producers listeners and (before) fill in the consumers and producers sets.
		try {
			// Consumers are filled first, while producersSet is still empty, so this pass creates
			// no wires. The producer pass then creates one wire for each matching consumer.
			consumerListener = new ConsumerListener(this);
			consumerListener.fillServices();
		} catch (InvalidSyntaxException e) {
			// The LDAP syntax error is rethrown with the offending filter text so the caller can
			// tell which filter failed.
			throw new BundleException("Invalid LDAP filter:" + wireSetMetadata.getConsumersFilter(), e);
		}

		try {
			producerListener = new ProducerListener(this);
			producerListener.fillServices();
		} catch (InvalidSyntaxException e) {
			throw new BundleException("Invalid LDAP filter:" + wireSetMetadata.getProducersFilter(), e);
		}

		// Attach the consumers and producers listeners after having filled the sets.
		bundleContext.addServiceListener(consumerListener, "(objectClass=org.osgi.service.wireadmin.Consumer)");
		// This objectClass filter only narrows which events arrive. The full combined filter is
		// still checked inside serviceChanged.
		bundleContext.addServiceListener(producerListener, "(objectClass=org.osgi.service.wireadmin.Producer)");

		// Listen to the wires deleted through the WireAdmin.
		walistener = new WAListener();
		Hashtable walistenerProperties = new Hashtable();
		walistenerProperties.put(WireConstants.WIREADMIN_EVENTS, new Integer(WireAdminEvent.WIRE_DELETED));
		walistenerReg = bundleContext.registerService(WireAdminListener.class.getName(), walistener, walistenerProperties);
		
	}

	/**
	 * Leaves this set unusable, because every field is cleared. Listeners are removed before wires
	 * are deleted, so no event handler adds or removes wires during the deletion loop.
	 */
	public void stop()
	{
		wireSetMetadata = null;
		consumersSet = null;
		producersSet = null;
		bundleContext.removeServiceListener (consumerListener);
		consumerListener = null;
		bundleContext.removeServiceListener (producerListener);
		producerListener = null;
		walistenerReg.unregister();
		walistener = null;
		for ( Iterator iter = wires.iterator(); iter.hasNext(); ) 
		{
			wireAdmin.deleteWire((Wire)iter.next());
		}
		wires = null;
		wiresCreationProperties = null;
		wireAdmin = null;
		bundleContext = null;
	}

	String getId() {
		return wireSetMetadata.getId();
	}

	Set getWires() {
		return wires;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append ('[');
		sb.append("metadata=").append(wireSetMetadata);
		sb.append(";producersSet=").append(producersSet);
		sb.append(";consumersSet=").append(consumersSet);
		sb.append(";wires=").append(wires);
		sb.append (']');
		return sb.toString();
	}

	/**
	 * Listener for the consumer services.
	 */
	class ConsumerListener implements ServiceListener {

		private static final String filterConsumerStr="(objectClass=org.osgi.service.wireadmin.Consumer)";
		private WireSet wireSet;
		private String filterStr;
		private Filter filter;
		
		public ConsumerListener (WireSet ws) throws InvalidSyntaxException {
			wireSet = ws;
			// The consumers filter must be one parenthesised LDAP expression. For example,
			// "(service.pid=a)" gives
			// "(&(objectClass=org.osgi.service.wireadmin.Consumer)(service.pid=a))".
			filterStr = "(&" + filterConsumerStr + ws.wireSetMetadata.getConsumersFilter() + ")";
			filter = bundleContext.createFilter(filterStr);
			trace(this.getClass().getName()+":filterStr="+filterStr);
		}
		
		/**
		 * Fills in the consumers set for a set of wires with the consumer services matching 
		 * for wires defined by the given wires descriptor. 
		 * Creates the wires in the wireadmin.
		 */
		public void fillServices () throws InvalidSyntaxException{
			trace(this.getClass().getName()+".fillServices()");

			// getServiceReferences returns null, not an empty array, when no Consumer is
			// registered.
			ServiceReference[] refs = bundleContext.getServiceReferences(null,filterConsumerStr);
			if (refs == null)
				return;
			for (int i = 0; i < refs.length; i++)  {
				ServiceReference serviceReference = refs[i];
				// References are fetched by objectClass only, then each one is tested against the
				// combined filter through a ServiceReferenceDelegate.
				if (filter.match(new ServiceReferenceDelegate(serviceReference))) {
					wireSet.consumersSet.add(serviceReference);
					createWires(serviceReference);
				}
			}
		}

		public void serviceChanged(ServiceEvent e) {
			trace(this.getClass().getName()+".serviceChanged()");
			ServiceReference servref = e.getServiceReference();
			switch (e.getType())
			{

			case ServiceEvent.REGISTERED :
			{
				trace(this.getClass().getName()+".serviceChanged():"+"REGISTERED");
				if (filter.match(new ServiceReferenceDelegate(servref)))
				{
					trace(servref + " (from " + servref.getBundle().getLocation() + ") is added");
					wireSet.consumersSet.add(servref);
					createWires(servref);
				}
			}
			break;

			case ServiceEvent.MODIFIED:
			{
				trace(this.getClass().getName()+".serviceChanged(): MODIFIED");
				// Only handles a tracked consumer that stops matching. A consumer whose new
				// properties start matching is not added in this branch.
				if (wireSet.consumersSet.contains(servref) && !filter.match(new ServiceReferenceDelegate(servref)))
				{
					trace(servref + " is removed since properties has changed");
					wireSet.consumersSet.remove(servref);
					deleteWires(servref);
				}
			}
			break;

			case ServiceEvent.UNREGISTERING:
			{
				trace(this.getClass().getName()+".serviceChanged():"+"UNREGISTERING");
				// Set.remove returns true only for a tracked consumer, so wires are deleted only
				// for services this set accepted.
				if (wireSet.consumersSet.remove(servref))
				{
					trace(servref + " is removed");
					deleteWires(servref);
				}
			}
			break;

			default:
			}//switch
		}

		/**
		 * Creates the wires for the given consumer and the set of producers.
		 */
		private void createWires(ServiceReference consservref)
		{
			// Wires are keyed by the service.pid property, which must be a String here.
			String consumerPid = (String)consservref.getProperty("service.pid");
			// Check that the wire does not already exist.
			for ( Iterator wireiter = wireSet.wires.iterator(); wireiter.hasNext(); ) 
			{
				Wire wire = (Wire)wireiter.next();
				Dictionary properties = wire.getProperties();
				// If any wire already carries this consumer pid, no wire is created for it at all.
				// Every wire's properties must contain the consumer pid, or this call fails.
				if (properties.get(WireConstants.WIREADMIN_CONSUMER_PID).equals(consumerPid)) {
					// the wire already exists, avoid to create a new one.
					return;
				}
			}
			// Creates one wire per known producer. For example, 3 producers give 3 new wires for
			// this consumer.
			for ( Iterator iter = wireSet.producersSet.iterator(); iter.hasNext(); ) 
			{
				ServiceReference prodservref = (ServiceReference) iter.next();
				Wire wire = wireAdmin.createWire (
						(String)prodservref.getProperty("service.pid"), 
						consumerPid,
						wireSet.wiresCreationProperties);
				traceWire (wire, wireSet.toString() + " wire created:");
				wireSet.wires.add(wire);
			}//for

		}

		/**
		 * Delete the wires associated to the given consumer.
		 * @param consservref consumer service reference.
		 */
		private void deleteWires (ServiceReference consservref)
		{
			// The remove policy must be set, since equals is called on it. Under keepAlive or
			// whileProducer, the wires of a departing consumer are kept.
			String policy = wireSet.wireSetMetadata.getRemovepolicy();
			if (policy.equals(WireSetMetadata.REMOVE_POLICY_IFDISCONNECTED) || policy.equals(WireSetMetadata.REMOVE_POLICY_WHILECONSUMER))
			{
				Object consumerPid = consservref.getProperty("service.pid");
				for ( Iterator iter = new ArrayList(wireSet.wires).iterator(); iter.hasNext(); ) {
					Wire wire = (Wire)iter.next();
					Dictionary properties = wire.getProperties();
					if (consumerPid.equals(properties.get(WireConstants.WIREADMIN_CONSUMER_PID)))
					{
						wireAdmin.deleteWire(wire);
						traceWire (wire, wireSet.toString() + " wire deleted:");
						wireSet.wires.remove(wire);
					}
				}
			}
		}
	}

	/**
	 * Listener for the producers services.
	 */
	class ProducerListener implements ServiceListener {

		private static final String filterProducerStr="(objectClass=org.osgi.service.wireadmin.Producer)";
		private WireSet wireSet;
		private String filterStr;
		private Filter filter;

		public ProducerListener (WireSet ws) throws InvalidSyntaxException {
			wireSet = ws;
			filterStr = "(&" + filterProducerStr + ws.wireSetMetadata.getProducersFilter() + ")";
			filter = bundleContext.createFilter(filterStr);
			trace(this.getClass().getName()+":filterStr="+filterStr);
		}
		
		/**
		 * Fills in the producers set for a connection with the producer services matching 
		 * for wires defined by the given wires descriptor. 
		 * Creates the wires in the wireadmin.
		 */
		public void fillServices () throws InvalidSyntaxException{
			trace(this.getClass().getName()+".fillServices()");

			ServiceReference[] refs = bundleContext.getServiceReferences(null,filterProducerStr);
			if (refs == null)
				return;
			for (int i = 0; i < refs.length; i++)  {
				ServiceReference serviceReference = refs[i];
				if (filter.match(new ServiceReferenceDelegate(serviceReference))) {
					// Only producers whose service object can be obtained join the set, and only
					// at this initial fill.
					Object svc = bundleContext.getService(serviceReference);
					if (svc !=null) {
						wireSet.producersSet.add(serviceReference);
						createWires(serviceReference);
					}
				}
			}
		}


		public void serviceChanged(ServiceEvent e) {
			trace(this.getClass().getName()+".serviceChanged()");

			ServiceReference servref = e.getServiceReference();
			switch (e.getType())
			{
			case ServiceEvent.REGISTERED :
			{
				trace(this.getClass().getName()+".serviceChanged():"+"REGISTERED");
				if (filter.match(new ServiceReferenceDelegate(servref)))
				{
					trace(servref + " (from " + servref.getBundle().getLocation() + ") is added");
					wireSet.producersSet.add(servref);
					createWires(servref);
				}
			}
			break;

			case ServiceEvent.MODIFIED:
			{
				trace(this.getClass().getName()+".serviceChanged():"+"MODIFIED");
				if (wireSet.producersSet.contains(servref) && !filter.match(new ServiceReferenceDelegate(servref)))
				{
					trace(servref + " is removed since properties has changed");
					wireSet.producersSet.remove(servref);
					deleteWires(servref);
				}
			}
			break;

			case ServiceEvent.UNREGISTERING:
			{
				trace(this.getClass().getName()+".serviceChanged():"+"UNREGISTERING");
				if (wireSet.producersSet.remove(servref))
				{
					trace(servref + " is removed");
					deleteWires(servref);
				}
			}
			break;

			default:
			}//switch
		}

		/**
		 * Creates wires for the given producer and the set of consumers. 
		 */
		private void createWires (ServiceReference prodservref) {

			String producerPid = (String)prodservref.getProperty("service.pid");
			// Check that the wire does not already exist.
			for ( Iterator wireiter = wireSet.wires.iterator(); wireiter.hasNext(); ) 
			{
				Wire wire = (Wire)wireiter.next();
				Dictionary properties = wire.getProperties();
				// Same rule as for consumers: an existing wire with this producer pid blocks all
				// creation for it.
				if (properties.get(WireConstants.WIREADMIN_PRODUCER_PID).equals(producerPid)) {
					// the wire already exists, avoid to create a new one.
					return;
				}
			}

			for ( Iterator iter = wireSet.consumersSet.iterator(); iter.hasNext(); ) 
			{
				ServiceReference conservref = (ServiceReference) iter.next();
				Wire wire = wireAdmin.createWire (
						producerPid,
						(String)conservref.getProperty("service.pid"),
						wireSet.wiresCreationProperties);
				wireSet.wires.add(wire);
				traceWire (wire, wireSet.toString() + " wire created:");
			}//for
		}

		/**
		 * Delete the wires associated to the given producer.
		 * @param prodservref producer service reference.
		 */
		private void deleteWires (ServiceReference prodservref)
		{
			String policy = wireSet.wireSetMetadata.getRemovepolicy();
			// Under keepAlive or whileConsumer, the wires of a departing producer are kept.
			if (policy.equals(WireSetMetadata.REMOVE_POLICY_IFDISCONNECTED) || policy.equals(WireSetMetadata.REMOVE_POLICY_WHILEPRODUCER))
			{
				Object producerPid = prodservref.getProperty("service.pid");
				for ( Iterator iter = new ArrayList(wireSet.wires).iterator(); iter.hasNext(); ) {
					Wire wire = (Wire)iter.next();
					Dictionary properties = wire.getProperties();
					if (producerPid.equals(properties.get(WireConstants.WIREADMIN_PRODUCER_PID)))
					{
						wireAdmin.deleteWire(wire);
						traceWire (wire, wireSet.toString() + " wire deleted:");
						wireSet.wires.remove(wire);
					}
				}
			}
		}
	}//ProducerListener

	/**
	 * Listen the deletion of a wire to remove from the current wire set.
	 *
	 */
	class WAListener implements WireAdminListener {
		public void wireAdminEvent(WireAdminEvent wireAdminEvent) {
			// Drops a wire deleted through WireAdmin from this set, and traces it only if it
			// belonged here.
			if (wireAdminEvent.getType() == WireAdminEvent.WIRE_DELETED) {
				Wire wire = wireAdminEvent.getWire();
				if (wires.remove(wire)) {
					trace(this.getClass().getName()+".wireAdminEvent():wirepid="+wire.getProperties().get(WireConstants.WIREADMIN_PID)+'\n'
							+(wire.isValid()?"valid, ":"not valid, ")+'\n'+(wire.isConnected()?"connected":"disconnected")+'\n'
							+Util.listDictionary(wire.getProperties(), "\t").toString());
				}//if
			}//if
		}//WireAdminEvent
	}//WAListener

	//--------------------------------------------------------------------------
	// Tracing helpers
	//--------------------------------------------------------------------------

	private boolean traceFlag = false;

	public void setTrace(boolean value) {
		traceFlag = value;
	}

	void trace(String tracemsg){
		// Tracing is off by default and goes to System.err only after setTrace(true).
		if (traceFlag) {
			System.err.println (tracemsg);
		}
	}

	void traceWire (Wire wire, String header) {
		trace (header+wire.getProperties().get(WireConstants.WIREADMIN_PID)+'\n'
				+(wire.isValid()?"valid, ":"not valid, ")+'\n'+(wire.isConnected()?"connected":"disconnected")+'\n'
				+Util.listDictionary(wire.getProperties(), "\t").toString());
	}

	void traceWires (Collection wires, String header) {
		trace (header);
		if (wires != null) 
		{
			Iterator iter = wires.iterator();
			if (!iter.hasNext()) {
				trace("No wire");
				return;
			}
			// Wires are numbered from 0. A null or empty collection prints "No wire".
			for(int i=0; iter.hasNext(); i++) {
				Wire wire = (Wire)iter.next();
				traceWire (wire, "Wire #"+i+":\n");
			}
		}
		else
			trace("No wire");
	}

}
