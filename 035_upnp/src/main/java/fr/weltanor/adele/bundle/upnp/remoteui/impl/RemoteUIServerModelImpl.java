package fr.weltanor.adele.bundle.upnp.remoteui.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import fr.weltanor.adele.bundle.upnp.remoteui.model.RemoteUIServerModel;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Implements the server model. The uIListing holder is the only output channel for
 * getCompatibleUIs.
 *
 * In memory: the UIs this server offers (the remote controls of the sample TV and media renderer)
 * with their lifetimes in seconds (-1: no limit); SetUILifetime changes one and UIListingUpdate
 * names the UI changed last. An unknown UI fails with NoSuchUI.
 */
public class RemoteUIServerModelImpl implements RemoteUIServerModel {

	/** Each UI by id: its name and lifetime. */
	private final Map<String, Object[]> uis = new LinkedHashMap<String, Object[]>();

	private String uiListingUpdate = "";

	public RemoteUIServerModelImpl() {
		uis.put("tv-remote", new Object[] {"TV remote control", Integer.valueOf(-1)});
		uis.put("media-remote", new Object[] {"Media renderer remote control", Integer.valueOf(-1)});
	}

	/**
	 * The UIs whose id or name contains the filter ("*" or "": all), whatever the device profile.
	 */
	public synchronized void getCompatibleUIs(String inputDeviceProfile, String uIFilter, StringHolder uIListing) {
		StringBuffer list = new StringBuffer("<uilist>");
		for (Map.Entry<String, Object[]> ui : uis.entrySet()) {
			if (uIFilter.equals("*") || uIFilter.length() == 0 || ui.getKey().contains(uIFilter) || ((String) ui.getValue()[0]).contains(uIFilter)) {
				list.append("<ui><uiID>").append(ui.getKey()).append("</uiID><name>").append(ui.getValue()[0]).append("</name><lifetime>")
						.append(ui.getValue()[1]).append("</lifetime></ui>");
			}
		}
		uIListing.setValue(list.append("</uilist>").toString());
	}
	
	public synchronized void setUILifetime(String uI, int lifetime) {
		Object[] ui = uis.get(uI);
		if (ui == null) {
			throw new IllegalArgumentException("NoSuchUI");
		}
		ui[1] = Integer.valueOf(lifetime);
		uiListingUpdate = uI;
	}

	@Override
	public synchronized String getUIListingUpdateStateVariableValue() {
		return uiListingUpdate;
	}
}
