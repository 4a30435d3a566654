package fr.weltanor.adele.util.upnp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPAction;
import org.osgi.service.upnp.UPnPService;
import org.osgi.service.upnp.UPnPStateVariable;

/**
 * Base of the UPnP actions: the constructor of a subclass declares its arguments in order with
 * addInArg and addOutArg, each bound to a state variable of its service, and invoke does the work.
 */
public abstract class AbstractUPnPAction implements UPnPAction {

	protected UPnPService service;

	private final String name;

	private final String returnArg;

	private final List<String> inArgs = new ArrayList<String>();

	private final List<String> outArgs = new ArrayList<String>();

	private final Map<String, UPnPStateVariable> argVariables = new HashMap<String, UPnPStateVariable>();

	/** @param returnArg the name of the output argument that is the return value; "" or null: none */
	public AbstractUPnPAction(UPnPService service, String name, String returnArg) {
		this.service = service;
		this.name = name;
		// An empty name is stored as null, so getReturnArgumentName reports no return argument for
		// both "" and null.
		this.returnArg = "".equals(returnArg) ? null : returnArg;
	}

	/**
	 * Arguments keep the order of these calls. A name used as both an in and an out argument keeps
	 * only the variable from the later call in argVariables.
	 */
	protected void addInArg(String argName, UPnPStateVariable variable) {
		inArgs.add(argName);
		argVariables.put(argName, variable);
	}

	protected void addOutArg(String argName, UPnPStateVariable variable) {
		outArgs.add(argName);
		argVariables.put(argName, variable);
	}

	public String getName() {
		return name;
	}

	public String getReturnArgumentName() {
		return returnArg;
	}

	/**
	 * Returns null, not an empty array, when no argument was declared, so callers must check for
	 * null. getOutputArgumentNames does the same.
	 */
	public String[] getInputArgumentNames() {
		return inArgs.isEmpty() ? null : inArgs.toArray(new String[0]);
	}

	public String[] getOutputArgumentNames() {
		return outArgs.isEmpty() ? null : outArgs.toArray(new String[0]);
	}

	public UPnPStateVariable getStateVariable(String argumentName) {
		return argVariables.get(argumentName);
	}

	public void start(BundleContext bundleContext) throws Exception {
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}
}
