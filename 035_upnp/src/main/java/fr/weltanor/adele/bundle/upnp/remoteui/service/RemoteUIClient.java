/*
 * Exposes a RemoteUIClientModel as a UPnP service, with nine state variables and nine actions that
 * all share one model. An action's invoke reads its in arguments from the args dictionary by name
 * and passes them to the model method of the same name, giving it fresh holders for out arguments.
 * It then copies each holder into a result dictionary, or returns null when the action has no
 * outputs. Four variables read the model on every getValue call, so a model change shows at the
 * next read; the other five keep no value. Variables are registered before actions, because each
 * action constructor asks this service for its argument variables by name.
 */
package fr.weltanor.adele.bundle.upnp.remoteui.service;

import fr.weltanor.adele.bundle.upnp.remoteui.model.RemoteUIClientModel;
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

public class RemoteUIClient extends AbstractUPnPService {

	/**
	 * This is the same instance that every child variable and action holds; after construction the
	 * service itself does not call it.
	 */
	private RemoteUIClientModel model;

	public RemoteUIClient(UPnPDevice upnpDevice, String serviceId,
			String serviceType, String version,
			RemoteUIClientModel model) {
		super(upnpDevice, serviceId, serviceType, version);
		this.model=model;

		/*
		 * Provisioning of state variables
		 */
		stateVariables = new HashMap<>();

		// Each key is the class's NAME, which equals the name that class passes to its super
		// constructor and the strings the actions pass to getStateVariable; keep all three in step
		// when renaming.
		stateVariables.put(A_ARG_TYPE_CompatibleUIsStateVariable.NAME, new A_ARG_TYPE_CompatibleUIsStateVariable(this,this,model));
		stateVariables.put(A_ARG_TYPE_DisplayMessageTypeStateVariable.NAME, new A_ARG_TYPE_DisplayMessageTypeStateVariable(this,this,model));
		stateVariables.put(A_ARG_TYPE_IntStateVariable.NAME, new A_ARG_TYPE_IntStateVariable(this,this,model));
		stateVariables.put(A_ARG_TYPE_InputDataTypeStateVariable.NAME, new A_ARG_TYPE_InputDataTypeStateVariable(this,this,model));
		stateVariables.put(CurrentConnectionsEventStateVariable.NAME, new CurrentConnectionsEventStateVariable(this,this,model));
		stateVariables.put(CurrentConnectionsStateVariable.NAME, new CurrentConnectionsStateVariable(this,this,model));
		stateVariables.put(DeviceProfileStateVariable.NAME, new DeviceProfileStateVariable(this,this,model));
		stateVariables.put(CompatibleUIsUpdateIDEventStateVariable.NAME, new CompatibleUIsUpdateIDEventStateVariable(this,this,model));
		stateVariables.put(A_ARG_TYPE_StringStateVariable.NAME, new A_ARG_TYPE_StringStateVariable(this,this,model));

		/*
		 * Provisioning of actions
		 */
		actions = new HashMap<>();

		// Each key matches the action name that the action passes to its own super constructor.
		actions.put("AddUIListing", new AddUIListingAction(this,this,model));
		actions.put("Connect", new ConnectAction(this,this,model));
		actions.put("Disconnect", new DisconnectAction(this,this,model));
		actions.put("DisplayMessage", new DisplayMessageAction(this,this,model));
		actions.put("GetCurrentConnections", new GetCurrentConnectionsAction(this,this,model));
		actions.put("GetDeviceProfile", new GetDeviceProfileAction(this,this,model));
		actions.put("GetUIListing", new GetUIListingAction(this,this,model));
		actions.put("ProcessInput", new ProcessInputAction(this,this,model));
		actions.put("RemoveUIListing", new RemoveUIListingAction(this,this,model));

	}


/**
 * Type of the UI list that AddUIListing takes in and GetUIListing returns.
 */
public static class A_ARG_TYPE_CompatibleUIsStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

	public static final String NAME = "A_ARG_TYPE_CompatibleUIs";
	public static final String DATATYPE = "string";

	private RemoteUIClientModel model;
	private final RemoteUIClient service;

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}

	public A_ARG_TYPE_CompatibleUIsStateVariable(RemoteUIClient service,UPnPService upnpService,RemoteUIClientModel model) {
		// The second-to-last flag is false for the five argument-type variables and true for the
		// four whose getValue reads the model.
		super(upnpService, "A_ARG_TYPE_CompatibleUIs", "string", null, null, null, null, null, false, true);
		this.service=service;
		this.model=model;
	}

	@Override
	public Object getValue() {
		// Nothing is stored here: the list exists only as an action argument.
		return null;
	}

}
/**
 * Type of the MessageType in argument of DisplayMessage.
 */
public static class A_ARG_TYPE_DisplayMessageTypeStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

	public static final String NAME = "A_ARG_TYPE_DisplayMessageType";
	public static final String DATATYPE = "string";

	private RemoteUIClientModel model;
	private final RemoteUIClient service;

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}

	public A_ARG_TYPE_DisplayMessageTypeStateVariable(RemoteUIClient service,UPnPService upnpService,RemoteUIClientModel model) {
		super(upnpService, "A_ARG_TYPE_DisplayMessageType", "string", null, null, null, null, null, false, true);
		this.service=service;
		this.model=model;
	}

	@Override
	public Object getValue() {
		return null;
	}

}
/**
 * i4 type of the TimeToLive output of AddUIListing.
 */
public static class A_ARG_TYPE_IntStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

	public static final String NAME = "A_ARG_TYPE_Int";
	public static final String DATATYPE = "i4";

	private RemoteUIClientModel model;
	private final RemoteUIClient service;

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}

	public A_ARG_TYPE_IntStateVariable(RemoteUIClient service,UPnPService upnpService,RemoteUIClientModel model) {
		super(upnpService, "A_ARG_TYPE_Int", "i4", null, null, null, null, null, false, true);
		this.service=service;
		this.model=model;
	}

	@Override
	public Object getValue() {
		return null;
	}

}
/**
 * Type of the InputDataType in argument of ProcessInput.
 */
public static class A_ARG_TYPE_InputDataTypeStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

	public static final String NAME = "A_ARG_TYPE_InputDataType";
	public static final String DATATYPE = "string";

	private RemoteUIClientModel model;
	private final RemoteUIClient service;

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}

	public A_ARG_TYPE_InputDataTypeStateVariable(RemoteUIClient service,UPnPService upnpService,RemoteUIClientModel model) {
		super(upnpService, "A_ARG_TYPE_InputDataType", "string", null, null, null, null, null, false, true);
		this.service=service;
		this.model=model;
	}

	@Override
	public Object getValue() {
		return null;
	}

}
/**
 * Holds the last Connect or Disconnect request; in the shown model this is, for example,
 * "Connected:a,b", and it is empty until the first such call.
 */
public static class CurrentConnectionsEventStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

	public static final String NAME = "CurrentConnectionsEvent";
	public static final String DATATYPE = "string";

	private RemoteUIClientModel model;
	private final RemoteUIClient service;

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}

	public CurrentConnectionsEventStateVariable(RemoteUIClient service,UPnPService upnpService,RemoteUIClientModel model) {
		super(upnpService, "CurrentConnectionsEvent", "string", null, null, null, null, null, true, true);
		this.service=service;
		this.model=model;
	}

	@Override
	public Object getValue() {
		// Read fresh on each call, so the value changes as soon as a connect or disconnect
		// completes.
		return model.getCurrentConnectionsEventStateVariableValue();
	}

}
/**
 * The current connection list as one comma-separated string; it also types Connect's and
 * Disconnect's in and out arguments.
 */
public static class CurrentConnectionsStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

	public static final String NAME = "CurrentConnections";
	public static final String DATATYPE = "string";

	private RemoteUIClientModel model;
	private final RemoteUIClient service;

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}

	public CurrentConnectionsStateVariable(RemoteUIClient service,UPnPService upnpService,RemoteUIClientModel model) {
		super(upnpService, "CurrentConnections", "string", null, null, null, null, null, true, true);
		this.service=service;
		this.model=model;
	}

	@Override
	public Object getValue() {
		// Example with the shown model: Connect "a,b" and then Disconnect "a" leaves "b"; with no
		// connections the value is "".
		return model.getCurrentConnectionsStateVariableValue();
	}

}
/**
 * A fixed profile string in the shown model; GetDeviceProfile returns the same value as
 * StaticDeviceInfo.
 */
public static class DeviceProfileStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

	public static final String NAME = "DeviceProfile";
	public static final String DATATYPE = "string";

	private RemoteUIClientModel model;
	private final RemoteUIClient service;

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}

	public DeviceProfileStateVariable(RemoteUIClient service,UPnPService upnpService,RemoteUIClientModel model) {
		super(upnpService, "DeviceProfile", "string", null, null, null, null, null, true, true);
		this.service=service;
		this.model=model;
	}

	@Override
	public Object getValue() {
		return model.getDeviceProfileStateVariableValue();
	}

}
/**
 * In the shown model this is an int counter that rises by one on every AddUIListing and
 * RemoveUIListing, even one that changes nothing; past Integer.MAX_VALUE it wraps to negative.
 */
public static class CompatibleUIsUpdateIDEventStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

	public static final String NAME = "CompatibleUIsUpdateIDEvent";
	public static final String DATATYPE = "i4";

	private RemoteUIClientModel model;
	private final RemoteUIClient service;

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}

	public CompatibleUIsUpdateIDEventStateVariable(RemoteUIClient service,UPnPService upnpService,RemoteUIClientModel model) {
		super(upnpService, "CompatibleUIsUpdateIDEvent", "i4", null, null, null, null, null, true, true);
		this.service=service;
		this.model=model;
	}

	@Override
	public Object getValue() {
		return model.getCompatibleUIsUpdateIDEventStateVariableValue();
	}

}
/**
 * Shared type for DisplayMessage's Message, ProcessInput's InputData and RemoveUIListing's
 * RemoveUIList.
 */
public static class A_ARG_TYPE_StringStateVariable extends AbstractUPnPStateVariable implements UPnPStateVariableDescriptor {

	public static final String NAME = "A_ARG_TYPE_String";
	public static final String DATATYPE = "string";

	private RemoteUIClientModel model;
	private final RemoteUIClient service;

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}

	public A_ARG_TYPE_StringStateVariable(RemoteUIClient service,UPnPService upnpService,RemoteUIClientModel model) {
		super(upnpService, "A_ARG_TYPE_String", "string", null, null, null, null, null, false, true);
		this.service=service;
		this.model=model;
	}

	@Override
	public Object getValue() {
		return null;
	}

}
/**
 * In the shown model, each ui element in InputUIList is added; one whose uiID is already listed
 * replaces the old entry instead of duplicating it.
 */
public static class AddUIListingAction extends AbstractUPnPAction {

	RemoteUIClientModel model;
	private final RemoteUIClient service;

	public AddUIListingAction(RemoteUIClient service, UPnPService upnpService,RemoteUIClientModel model) {
		super(upnpService, "AddUIListing", "");
		this.service=service;
		this.model=model;

		addInArg("InputUIList", upnpService.getStateVariable("A_ARG_TYPE_CompatibleUIs"));
		addOutArg("TimeToLive", upnpService.getStateVariable("A_ARG_TYPE_Int"));

	}

	@Override
	public Dictionary invoke(Dictionary args) throws Exception {

		// This key must match the name given to addInArg; a caller that omits the argument yields
		// null here.
		String inputUIList = (String)args.get("InputUIList");
		// A new holder on each call, so no value carries over from an earlier invocation.
		IntegerHolder timeToLive = new IntegerHolder();

		// Example: a list with two ui elements whose uiIDs are x and y adds both, raises the
		// update counter once and sets TimeToLive to 0.
		model.addUIListing(StringHolder.toValue(inputUIList), timeToLive);

		Dictionary result = new Hashtable();
		// Hashtable throws on a null value; the shown model always sets TimeToLive before
		// returning.
		result.put("TimeToLive", timeToLive.getObject());
		// TimeToLive was just put in, so this never returns null; only actions without out
		// arguments return null.
		return result.isEmpty() ? null : result;
	}

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}
}
public static class ConnectAction extends AbstractUPnPAction {

	RemoteUIClientModel model;
	private final RemoteUIClient service;

	public ConnectAction(RemoteUIClient service, UPnPService upnpService,RemoteUIClientModel model) {
		super(upnpService, "Connect", "");
		this.service=service;
		this.model=model;

		// Both arguments are typed by CurrentConnections, so both use its comma-separated string
		// form.
		addInArg("RequestedConnections", upnpService.getStateVariable("CurrentConnections"));
		addOutArg("CurrentConnectionsList", upnpService.getStateVariable("CurrentConnections"));

	}

	@Override
	public Dictionary invoke(Dictionary args) throws Exception {

		String requestedConnections = (String)args.get("RequestedConnections");
		StringHolder currentConnectionsList = new StringHolder();

		// Example with no connections: "a,,b,a" splits into a, empty, b, a. The empty part is
		// skipped and the repeated a is not added twice, so the list becomes "a,b" and the event
		// becomes "Connected:a,,b,a".
		model.connect(StringHolder.toValue(requestedConnections), currentConnectionsList);

		Dictionary result = new Hashtable();
		result.put("CurrentConnectionsList", currentConnectionsList.getObject());
		return result.isEmpty() ? null : result;
	}

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}
}
public static class DisconnectAction extends AbstractUPnPAction {

	RemoteUIClientModel model;
	private final RemoteUIClient service;

	public DisconnectAction(RemoteUIClient service, UPnPService upnpService,RemoteUIClientModel model) {
		super(upnpService, "Disconnect", "");
		this.service=service;
		this.model=model;

		addInArg("RequestedDisconnects", upnpService.getStateVariable("CurrentConnections"));
		addOutArg("CurrentConnectionsList", upnpService.getStateVariable("CurrentConnections"));

	}

	@Override
	public Dictionary invoke(Dictionary args) throws Exception {

		String requestedDisconnects = (String)args.get("RequestedDisconnects");
		StringHolder currentConnectionsList = new StringHolder();

		// If any id is not connected, the shown model throws
		// IllegalArgumentException("InvalidConnection"), which leaves invoke with no result. Ids
		// before the failing one are already removed: with a,b connected, "a,c" removes a and then
		// fails on c, and "a,a" fails on the second a.
		model.disconnect(StringHolder.toValue(requestedDisconnects), currentConnectionsList);

		Dictionary result = new Hashtable();
		result.put("CurrentConnectionsList", currentConnectionsList.getObject());
		return result.isEmpty() ? null : result;
	}

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}
}
public static class DisplayMessageAction extends AbstractUPnPAction {

	RemoteUIClientModel model;
	private final RemoteUIClient service;

	public DisplayMessageAction(RemoteUIClient service, UPnPService upnpService,RemoteUIClientModel model) {
		super(upnpService, "DisplayMessage", "");
		this.service=service;
		this.model=model;

		addInArg("MessageType", upnpService.getStateVariable("A_ARG_TYPE_DisplayMessageType"));
		addInArg("Message", upnpService.getStateVariable("A_ARG_TYPE_String"));

	}

	@Override
	public Dictionary invoke(Dictionary args) throws Exception {

		String messageType = (String)args.get("MessageType");
		String message = (String)args.get("Message");

		// The shown model prints "[RemoteUIClient] type: message" to standard output.
		model.displayMessage(StringHolder.toValue(messageType), StringHolder.toValue(message));

		Dictionary result = new Hashtable();
		// No out arguments, so the result is always empty and null is returned.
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
 * Returns the same string that the CurrentConnections variable reads.
 */
public static class GetCurrentConnectionsAction extends AbstractUPnPAction {

	RemoteUIClientModel model;
	private final RemoteUIClient service;

	public GetCurrentConnectionsAction(RemoteUIClient service, UPnPService upnpService,RemoteUIClientModel model) {
		super(upnpService, "GetCurrentConnections", "");
		this.service=service;
		this.model=model;

		addOutArg("CurrentConnectionsList", upnpService.getStateVariable("CurrentConnections"));

	}

	@Override
	public Dictionary invoke(Dictionary args) throws Exception {

		StringHolder currentConnectionsList = new StringHolder();

		model.getCurrentConnections(currentConnectionsList);

		Dictionary result = new Hashtable();
		result.put("CurrentConnectionsList", currentConnectionsList.getObject());
		return result.isEmpty() ? null : result;
	}

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}
}
public static class GetDeviceProfileAction extends AbstractUPnPAction {

	RemoteUIClientModel model;
	private final RemoteUIClient service;

	public GetDeviceProfileAction(RemoteUIClient service, UPnPService upnpService,RemoteUIClientModel model) {
		super(upnpService, "GetDeviceProfile", "");
		this.service=service;
		this.model=model;

		addOutArg("StaticDeviceInfo", upnpService.getStateVariable("DeviceProfile"));

	}

	@Override
	public Dictionary invoke(Dictionary args) throws Exception {

		StringHolder staticDeviceInfo = new StringHolder();

		model.getDeviceProfile(staticDeviceInfo);

		Dictionary result = new Hashtable();
		result.put("StaticDeviceInfo", staticDeviceInfo.getObject());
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
 * Returns every stored ui element inside one uilist element.
 */
public static class GetUIListingAction extends AbstractUPnPAction {

	RemoteUIClientModel model;
	private final RemoteUIClient service;

	public GetUIListingAction(RemoteUIClient service, UPnPService upnpService,RemoteUIClientModel model) {
		super(upnpService, "GetUIListing", "");
		this.service=service;
		this.model=model;

		addOutArg("CompatibleUIList", upnpService.getStateVariable("A_ARG_TYPE_CompatibleUIs"));

	}

	@Override
	public Dictionary invoke(Dictionary args) throws Exception {

		StringHolder compatibleUIList = new StringHolder();

		// In the shown model, entries keep insertion order and a replaced uiID moves to the end;
		// with nothing listed the result is "<uilist></uilist>".
		model.getUIListing(compatibleUIList);

		Dictionary result = new Hashtable();
		result.put("CompatibleUIList", compatibleUIList.getObject());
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
 * Takes two in arguments and has no outputs, so invoke always returns null.
 */
public static class ProcessInputAction extends AbstractUPnPAction {

	RemoteUIClientModel model;
	private final RemoteUIClient service;

	public ProcessInputAction(RemoteUIClient service, UPnPService upnpService,RemoteUIClientModel model) {
		super(upnpService, "ProcessInput", "");
		this.service=service;
		this.model=model;

		addInArg("InputDataType", upnpService.getStateVariable("A_ARG_TYPE_InputDataType"));
		addInArg("InputData", upnpService.getStateVariable("A_ARG_TYPE_String"));

	}

	@Override
	public Dictionary invoke(Dictionary args) throws Exception {

		String inputDataType = (String)args.get("InputDataType");
		String inputData = (String)args.get("InputData");

		model.processInput(StringHolder.toValue(inputDataType), StringHolder.toValue(inputData));

		Dictionary result = new Hashtable();
		return result.isEmpty() ? null : result;
	}

	@Override
	public void start(BundleContext bundleContext) throws Exception {
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}
}
public static class RemoveUIListingAction extends AbstractUPnPAction {

	RemoteUIClientModel model;
	private final RemoteUIClient service;

	public RemoveUIListingAction(RemoteUIClient service, UPnPService upnpService,RemoteUIClientModel model) {
		super(upnpService, "RemoveUIListing", "");
		this.service=service;
		this.model=model;

		addInArg("RemoveUIList", upnpService.getStateVariable("A_ARG_TYPE_String"));

	}

	@Override
	public Dictionary invoke(Dictionary args) throws Exception {

		String removeUIList = (String)args.get("RemoveUIList");

		// In the shown model, the ids are split on commas and unknown ones are skipped without
		// error, yet the counter still rises. Example: "x,zz" with only x listed removes x and
		// raises CompatibleUIsUpdateIDEvent by one.
		model.removeUIListing(StringHolder.toValue(removeUIList));

		Dictionary result = new Hashtable();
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
