/*
 * Owns the ORB and exports plain Java objects as CORBA objects. init creates the ORB from the
 * configuration properties, activates the root POA and stores it in the POA map under the
 * "rootpoa" id. run blocks in orb.run on its own thread until shutdown. registerHandler wraps a
 * handler in a dynamic servant, gets a reference to it from the chosen POA, can bind that
 * reference in the naming service, and returns the stringified IOR. That IOR keys the servant map
 * and is what unregisterHandler takes to deactivate the servant.
 */
package fr.weltanor.adele.bundle.corbaservice.impl;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CORBA.UserException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.bramevo.osgi.service.remote.RemoteService;

import fr.weltanor.adele.bundle.corbaservice.RemoteServiceConstantes;

public final class DSIGenericServer implements Runnable, RemoteService {
    private String[] args;
    private java.util.Properties configurationProps;

    private org.omg.CORBA.ORB orb;

    private POA rootpoa;
    
    /**
     * POA id to POA; in the shown code only init adds an entry, the root POA.
     */
    private Map poas = new HashMap();
    
    /**
     * Stringified IOR to servant, filled by registerHandler and emptied by unregisterHandler.
     */
    private Map objects = new HashMap();
    
    public DSIGenericServer(String[] args,
			    java.util.Properties configurationProps) {
	this.args = args;
	this.configurationProps = configurationProps;
    }

    /**
     * Creates the ORB and its root POA; called in the bundle's start, before the service is
     * registered and the thread runs the ORB.
     */
    public void init() {
	try {
	    // create and initialize the ORB
	    orb = org.omg.CORBA.ORB.init(args, configurationProps);

	    // get reference to rootpoa & activate the POAManager
	    rootpoa = POAHelper.narrow(orb
		    					.resolve_initial_references("RootPOA"));
	    // The POA manager must be active, or requests are held and not dispatched once the ORB
	    // runs.
	    rootpoa.the_POAManager().activate();

	    configurationProps.getProperty("poas");
	    // We put the root poa
	    poas.put(ROOTPOA, rootpoa);
	} catch (Exception e) {
	    System.err.println("ERROR: " + e);
	    e.printStackTrace(System.err);
	}
    }

    public void run() {
	try {
	    System.out.println(this.getClass().getName()
		    + " ready and waiting ...");
	    // block until a request comes in
	    orb.run();
	} catch (Exception e) {
	    System.err.println("ERROR: " + e);
	    e.printStackTrace(System.err);
	    System.err.println(this.getClass().getName() + " Exiting ...");
	}
    }

    public void shutdown() {
	// We don't wait for pending requests to be completed
	orb.shutdown(false);
	System.out.println(this.getClass().getName() + " Shutdown ...");
    }

	void rebind(org.omg.CORBA.Object obj, String path)
			throws UserException {
		NamingContextExt nc = getNamingContextExt();

		// A stringified name such as "apps/echo" becomes two components; rebind replaces any
		// existing binding, but the intermediate contexts must already exist.
		NameComponent[] ncpath = nc.to_name(path);

		nc.rebind(ncpath, obj);
	}

	/**
	 * The first call resolves the NameService and caches it in nc; later calls reuse it.
	 */
	NamingContextExt getNamingContextExt() throws UserException {
		if (nc == null) {
			org.omg.CORBA.Object objRef = orb
					.resolve_initial_references(NAMESERVICE);
			nc = NamingContextExtHelper.narrow(objRef);
		}
		return nc;
	}
	
	private NamingContextExt nc = null;
	
	public Object registerHandler(Object handler,
			Dictionary properties) throws Exception {
		printTrace("register object: " + handler);	    
		// The interface ids must be stored as a String[] and the other two values as Strings; any
		// other type gives a ClassCastException.
		String[] corbaInterfaceNames = (String[]) properties
				.get(RemoteServiceConstantes.IDL_INTERFACE_STRINGS);
		String bindingName = (String) properties
				.get(RemoteServiceConstantes.NAMING_CONTEXT_PATH);
		String poaId = (String) properties
				.get(RemoteServiceConstantes.POA_ID);
		// Without a POA id the handler is served by the root POA.
		if(poaId == null) poaId = ROOTPOA;
		POA poa = (POA) poas.get(poaId);
		if(poa == null)
			throw new IllegalArgumentException("Unknown POA id");
		DSIGenericServant servant = new DSIGenericServant(handler,corbaInterfaceNames,orb,poa);
		// The root POA activates the servant implicitly when asked for its reference.
		org.omg.CORBA.Object refservant = poa.servant_to_reference(servant);
	
		String ior = orb.object_to_string(refservant);
		objects.put(ior,servant);
	    
		if (bindingName != null)
			rebind(refservant, bindingName);

		// The output target is fixed to the System.out value, so every registered IOR is printed
		// to standard output with no line break.
		String ioroutputstream = DSIGenericServer.IORSTREAMOUTPUT_PROPVALUE_SYSOUT;
		if (ioroutputstream != null) {
			if (ioroutputstream
					.equals(DSIGenericServer.IORSTREAMOUTPUT_PROPVALUE_SYSOUT))
				System.out.print(ior);
			else if (ioroutputstream
					.equals(DSIGenericServer.IORSTREAMOUTPUT_PROPVALUE_SYSERR))
				printTrace(ior);
		}
		return ior;
	}
	
	public void unregisterHandler(Object registrationref) throws Exception {
		printTrace("unregister object with registrationref:"
				+ registrationref);
		// The reference must be the IOR string returned by registerHandler; an unknown one leaves
		// servant null and the next line throws NullPointerException.
		String ior = (String) registrationref;
		DSIGenericServant servant = (DSIGenericServant) objects.remove(ior);
		// The object id is looked up in the servant's own POA, and deactivating it there stops
		// further requests to that reference.
		servant.getPOA().deactivate_object(servant.getPOA().servant_to_id(servant));
	}
    
      private void printTrace(String msg) {
        if (_trace) {
            System.err.println(this.getClass().getName()+":"+msg);
            System.err.flush();
        }
      }
      
	private boolean _trace = true;
	protected static final String NAMESERVICE = "NameService";
	private static final String ROOTPOA = "rootpoa";
	private static final java.lang.String IORSTREAMOUTPUT_PROPVALUE_SYSOUT = "java.lang.System.out";
	private static final java.lang.String IORSTREAMOUTPUT_PROPVALUE_SYSERR = "java.lang.System.err";
}
