/*
 * Contract between the RemoteUIClient service and its state. The four get...StateVariableValue
 * methods feed that service's state variables. Each other method backs the action of the same
 * name, and it writes any output into a holder that the action creates for the call.
 */
package fr.weltanor.adele.bundle.upnp.remoteui.model;

import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

public interface RemoteUIClientModel {
	
	public String getCurrentConnectionsEventStateVariableValue();
	
	public String getCurrentConnectionsStateVariableValue();
	
	public String getDeviceProfileStateVariableValue();
	
	public Integer getCompatibleUIsUpdateIDEventStateVariableValue();

	/**
	 * timeToLive is an output: the caller passes a new holder and reads its value after the call
	 * returns.
	 */
	public void addUIListing(String inputUIList, IntegerHolder timeToLive);
	
	public void connect(String requestedConnections, StringHolder currentConnectionsList);
	
	public void disconnect(String requestedDisconnects, StringHolder currentConnectionsList);
	
	public void displayMessage(String messageType, String message);
	
	public void getCurrentConnections(StringHolder currentConnectionsList);
	
	public void getDeviceProfile(StringHolder staticDeviceInfo);
	
	public void getUIListing(StringHolder compatibleUIList);
	
	public void processInput(String inputDataType, String inputData);
	
	public void removeUIListing(String removeUIList);

}
