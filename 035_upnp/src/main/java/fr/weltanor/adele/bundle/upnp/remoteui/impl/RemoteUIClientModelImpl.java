package fr.weltanor.adele.bundle.upnp.remoteui.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fr.weltanor.adele.bundle.upnp.remoteui.model.RemoteUIClientModel;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Implements the client model that the RemoteUIClient service reads its evented values from and
 * forwards its actions to. Each output holder is passed in fresh by the action wrapper, so
 * anything the result needs must be set here.
 *
 * In memory: the current connections (a comma-separated list, none at first) and the UI listing
 * (the ui elements added, keyed by their uiID). The simulated client has no screen: a message is
 * written to standard output and input goes to no UI. Disconnecting an unknown connection fails
 * with InvalidConnection.
 */
public class RemoteUIClientModelImpl implements RemoteUIClientModel {

	private static final Pattern UI = Pattern.compile("<ui>.*?<uiID>(.*?)</uiID>.*?</ui>", Pattern.DOTALL);

	private final List<String> connections = new ArrayList<String>();

	private final List<String[]> uis = new ArrayList<String[]>();

	private String connectionsEvent = "";

	private int uisUpdateID;

	private static String join(List<String> list) {
		StringBuffer joined = new StringBuffer();
		for (String item : list) {
			joined.append(joined.length() == 0 ? "" : ",").append(item);
		}
		return joined.toString();
	}

	/** Adds or replaces the listed UIs; the listing does not expire (time to live 0). */
	public synchronized void addUIListing(String inputUIList, IntegerHolder timeToLive) {
		for (Matcher m = UI.matcher(inputUIList); m.find();) {
			removeUI(m.group(1));
			uis.add(new String[] {m.group(1), m.group()});
		}
		uisUpdateID++;
		timeToLive.setValue(0);
	}
	
	public synchronized void connect(String requestedConnections, StringHolder currentConnectionsList) {
		for (String connection : requestedConnections.split(",")) {
			if (connection.length() > 0 && !connections.contains(connection)) {
				connections.add(connection);
			}
		}
		connectionsEvent = "Connected:" + requestedConnections;
		currentConnectionsList.setValue(join(connections));
	}
	
	public synchronized void disconnect(String requestedDisconnects, StringHolder currentConnectionsList) {
		for (String connection : requestedDisconnects.split(",")) {
			if (!connections.remove(connection)) {
				throw new IllegalArgumentException("InvalidConnection");
			}
		}
		connectionsEvent = "Disconnected:" + requestedDisconnects;
		currentConnectionsList.setValue(join(connections));
	}
	
	public void displayMessage(String messageType, String message) {
		System.out.println("[RemoteUIClient] " + messageType + ": " + message);
	}
	
	public synchronized void getCurrentConnections(StringHolder currentConnectionsList) {
		currentConnectionsList.setValue(join(connections));
	}
	
	public void getDeviceProfile(StringHolder staticDeviceInfo) {
		staticDeviceInfo.setValue(getDeviceProfileStateVariableValue());
	}
	
	public synchronized void getUIListing(StringHolder compatibleUIList) {
		StringBuffer list = new StringBuffer("<uilist>");
		for (String[] ui : uis) {
			list.append(ui[1]);
		}
		compatibleUIList.setValue(list.append("</uilist>").toString());
	}
	
	public void processInput(String inputDataType, String inputData) {
	}
	
	/** Removes the UIs of the comma-separated uiIDs. */
	public synchronized void removeUIListing(String removeUIList) {
		for (String id : removeUIList.split(",")) {
			removeUI(id);
		}
		uisUpdateID++;
	}

	private void removeUI(String id) {
		for (Iterator<String[]> i = uis.iterator(); i.hasNext();) {
			if (i.next()[0].equals(id)) {
				i.remove();
			}
		}
	}

	/**
	 * Read by the CurrentConnectionsEvent state variable whenever its value is requested.
	 */
	@Override
	public synchronized String getCurrentConnectionsEventStateVariableValue() {
		return connectionsEvent;
	}
	
	@Override
	public synchronized String getCurrentConnectionsStateVariableValue() {
		return join(connections);
	}
	
	@Override
	public String getDeviceProfileStateVariableValue() {
		return "<deviceprofile><protocol shortName=\"HTTP\"></protocol></deviceprofile>";
	}
	/**
	 * Returned as Integer because the matching state variable is declared with the UPnP type i4.
	 */
	@Override
	public synchronized Integer getCompatibleUIsUpdateIDEventStateVariableValue() {
		return Integer.valueOf(uisUpdateID);
	}

	
}
