package fr.weltanor.adele.bundle.upnp.remoteui.impl;

import fr.weltanor.adele.bundle.upnp.remoteui.model.RemoteUIClientModel;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Implements the client model that the RemoteUIClient service reads its evented values from and
 * forwards its actions to. Each output holder is passed in fresh by the action wrapper, so
 * anything the result needs must be set here.
 */
public class RemoteUIClientModelImpl implements RemoteUIClientModel {

	public void addUIListing(String inputUIList, IntegerHolder timeToLive) {
	}
	
	public void connect(String requestedConnections, StringHolder currentConnectionsList) {
	}
	
	public void disconnect(String requestedDisconnects, StringHolder currentConnectionsList) {
	}
	
	public void displayMessage(String messageType, String message) {
	}
	
	public void getCurrentConnections(StringHolder currentConnectionsList) {
	}
	
	public void getDeviceProfile(StringHolder staticDeviceInfo) {
	}
	
	public void getUIListing(StringHolder compatibleUIList) {
	}
	
	public void processInput(String inputDataType, String inputData) {
	}
	
	public void removeUIListing(String removeUIList) {
	}

	/**
	 * Read by the CurrentConnectionsEvent state variable whenever its value is requested.
	 */
	@Override
	public String getCurrentConnectionsEventStateVariableValue() {
		return null;
	}
	
	@Override
	public String getCurrentConnectionsStateVariableValue() {
		return null;
	}
	
	@Override
	public String getDeviceProfileStateVariableValue() {
		return null;
	}
	/**
	 * Returned as Integer because the matching state variable is declared with the UPnP type i4.
	 */
	@Override
	public Integer getCompatibleUIsUpdateIDEventStateVariableValue() {
		return null;
	}

	
}
