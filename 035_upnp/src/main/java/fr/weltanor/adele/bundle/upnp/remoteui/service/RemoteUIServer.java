/*
 * Exposes a remote UI server as a UPnP service whose two actions forward their arguments to a
 * shared RemoteUIServerModel. Four of the five state variables only supply types for action
 * arguments and return null as their value; UIListingUpdate alone reads its value from the model.
 * The constructor fills the state variable map before the action map because each action binds its
 * arguments by looking variables up by name through the service. GetCompatibleUIs returns the
 * listing the model writes into a holder, while SetUILifetime returns no out values.
 */
package fr.weltanor.adele.bundle.upnp.remoteui.service;

import fr.weltanor.adele.bundle.upnp.remoteui.model.RemoteUIServerModel;
import fr.weltanor.adele.util.upnp.AbstractUPnPAction;
import fr.weltanor.adele.util.upnp.AbstractUPnPService;
import fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

import it.cnr.isti.niche.osgi.upnp.util.UPnPStateVariableDescriptor;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.service.upnp.UPnPDevice;
import org.osgi.service.upnp.UPnPService;

/**
 * UPnP service that maps each action and state variable onto RemoteUIServerModel. All nested state
 * variables and actions share the same model instance passed here.
 */
public class RemoteUIServer extends AbstractUPnPService {

	private RemoteUIServerModel model;

	public RemoteUIServer(UPnPDevice upnpDevice, String serviceId,
			String serviceType, String version,
			RemoteUIServerModel model) {
		super(upnpDevice, serviceId, serviceType, version);
		this.model=model;

		// Keys come from each class's NAME constant, but the action constructors look the
		// variables up with string literals. A renamed NAME must therefore be renamed in those
		// lookups as well.
		stateVariables = new HashMap<>();
		stateVariables.put(A_ARG_TYPE_CompatibleUIsStateVariable.NAME, new A_ARG_TYPE_CompatibleUIsStateVariable(this,this,model));
		stateVariables.put(A_ARG_TYPE_DeviceProfileStateVariable.NAME, new A_ARG_TYPE_DeviceProfileStateVariable(this,this,model));
		stateVariables.put(A_ARG_TYPE_IntStateVariable.NAME, new A_ARG_TYPE_IntStateVariable(this,this,model));
		stateVariables.put(A_ARG_TYPE_StringStateVariable.NAME, new A_ARG_TYPE_StringStateVariable(this,this,model));
		stateVariables.put(UIListingUpdateStateVariable.NAME, new UIListingUpdateStateVariable(this,this,model));

		actions = new HashMap<>();
		actions.put("GetCompatibleUIs", new GetCompatibleUIsAction(this,this,model));
		actions.put("SetUILifetime", new SetUILifetimeAction(this,this,model));
	}

public static class A_ARG_TYPE_CompatibleUIsStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

	public static final String NAME = "A_ARG_TYPE_CompatibleUIs";
	public static final String DATATYPE = "string";

	private RemoteUIServerModel model;
	private final RemoteUIServer service;

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}

	public A_ARG_TYPE_CompatibleUIsStateVariable(RemoteUIServer service,UPnPService upnpService,RemoteUIServerModel model) {
		// The name and type are repeated here as literals instead of NAME and DATATYPE, so the two
		// must be kept equal by hand. The first flag is false for all four A_ARG_TYPE variables
		// and true only for UIListingUpdate.
		super(upnpService, "A_ARG_TYPE_CompatibleUIs", "string", null, null, null, null, null, false, true);
		this.service=service;
		this.model=model;
	}

	@Override
	public Object getValue() {
		// No value is kept. This variable only gives the type for the UIListing out argument of
		// GetCompatibleUIs.
		return null;
	}

}
public static class A_ARG_TYPE_DeviceProfileStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

	public static final String NAME = "A_ARG_TYPE_DeviceProfile";
	public static final String DATATYPE = "string";

	private RemoteUIServerModel model;
	private final RemoteUIServer service;

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}

	public A_ARG_TYPE_DeviceProfileStateVariable(RemoteUIServer service,UPnPService upnpService,RemoteUIServerModel model) {
		super(upnpService, "A_ARG_TYPE_DeviceProfile", "string", null, null, null, null, null, false, true);
		this.service=service;
		this.model=model;
	}

	@Override
	public Object getValue() {
		// Only types the InputDeviceProfile argument, so the value is always null.
		return null;
	}

}
public static class A_ARG_TYPE_IntStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

	public static final String NAME = "A_ARG_TYPE_Int";
	public static final String DATATYPE = "i4";

	private RemoteUIServerModel model;
	private final RemoteUIServer service;

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}

	public A_ARG_TYPE_IntStateVariable(RemoteUIServer service,UPnPService upnpService,RemoteUIServerModel model) {
		// This i4 is the type of the Lifetime argument of SetUILifetime.
		super(upnpService, "A_ARG_TYPE_Int", "i4", null, null, null, null, null, false, true);
		this.service=service;
		this.model=model;
	}

	@Override
	public Object getValue() {
		return null;
	}

}
public static class A_ARG_TYPE_StringStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

	public static final String NAME = "A_ARG_TYPE_String";
	public static final String DATATYPE = "string";

	private RemoteUIServerModel model;
	private final RemoteUIServer service;

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}

	public A_ARG_TYPE_StringStateVariable(RemoteUIServer service,UPnPService upnpService,RemoteUIServerModel model) {
		super(upnpService, "A_ARG_TYPE_String", "string", null, null, null, null, null, false, true);
		this.service=service;
		this.model=model;
	}

	@Override
	public Object getValue() {
		// Serves as the type for both UIFilter and the UI argument of SetUILifetime. Its value is
		// always null.
		return null;
	}

}
public static class UIListingUpdateStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

	public static final String NAME = "UIListingUpdate";
	public static final String DATATYPE = "string";

	private RemoteUIServerModel model;
	private final RemoteUIServer service;

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}

	public UIListingUpdateStateVariable(RemoteUIServer service,UPnPService upnpService,RemoteUIServerModel model) {
		// Unlike the four A_ARG_TYPE variables, the first flag here is true.
		super(upnpService, "UIListingUpdate", "string", null, null, null, null, null, true, true);
		this.service=service;
		this.model=model;
	}

	@Override
	public Object getValue() {
		// The only variable in this service with a real value. It is read from the model on each
		// call.
		return model.getUIListingUpdateStateVariableValue();
	}

}
/**
 * Passes the client's device profile and a filter to the model and returns the UI listing it
 * stored in the holder.
 */
public static class GetCompatibleUIsAction extends AbstractUPnPAction {

	RemoteUIServerModel model;
	private final RemoteUIServer service;

	public GetCompatibleUIsAction(RemoteUIServer service, UPnPService upnpService,RemoteUIServerModel model) {
		super(upnpService, "GetCompatibleUIs", "");
		this.service=service;
		this.model=model;

		// Inputs are declared in the order InputDeviceProfile, then UIFilter, which is the order
		// getInputArgumentNames reports. UIListing is the one out argument.
		addInArg("InputDeviceProfile", upnpService.getStateVariable("A_ARG_TYPE_DeviceProfile"));
		addInArg("UIFilter", upnpService.getStateVariable("A_ARG_TYPE_String"));
		addOutArg("UIListing", upnpService.getStateVariable("A_ARG_TYPE_CompatibleUIs"));
	}

	@Override
	public Dictionary invoke(Dictionary args) throws Exception {

		// Missing arguments come back as null from the Dictionary, and a non-String value makes
		// the cast throw ClassCastException. args itself must not be null.
		String inputDeviceProfile = (String)args.get("InputDeviceProfile");
		String uIFilter = (String)args.get("UIFilter");
		StringHolder uIListing = new StringHolder();

		// The model receives both inputs through StringHolder.toValue and writes the listing into
		// uIListing, which starts empty.
		model.getCompatibleUIs(StringHolder.toValue(inputDeviceProfile), StringHolder.toValue(uIFilter), uIListing);

		Dictionary result = new Hashtable();
		// Hashtable.put rejects a null value with NullPointerException, so if getObject returns
		// null the action fails here. Otherwise the map has one entry and is returned.
		result.put("UIListing", uIListing.getObject());
		return result.isEmpty() ? null : result;
	}

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}
}
/**
 * Passes a UI id and its new lifetime to the model; no out arguments.
 */
public static class SetUILifetimeAction extends AbstractUPnPAction {

	RemoteUIServerModel model;
	private final RemoteUIServer service;

	public SetUILifetimeAction(RemoteUIServer service, UPnPService upnpService,RemoteUIServerModel model) {
		super(upnpService, "SetUILifetime", "");
		this.service=service;
		this.model=model;

		// UI is typed as a string and Lifetime as i4 through the shared A_ARG_TYPE variables.
		addInArg("UI", upnpService.getStateVariable("A_ARG_TYPE_String"));
		addInArg("Lifetime", upnpService.getStateVariable("A_ARG_TYPE_Int"));
	}

	@Override
	public Dictionary invoke(Dictionary args) throws Exception {

		String uI = (String)args.get("UI");
		// Lifetime must arrive as an Integer. A Long or a String would make this cast throw
		// ClassCastException.
		Integer lifetime = (Integer)args.get("Lifetime");

		model.setUILifetime(StringHolder.toValue(uI), IntegerHolder.toValue(lifetime));

		Dictionary result = new Hashtable();
		// The map stays empty, so invoke always returns null.
		return result.isEmpty() ? null : result;
	}

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}
}

}
