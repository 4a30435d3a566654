package fr.weltanor.adele.bundle.upnp.remoteui.impl;

import fr.weltanor.adele.bundle.upnp.remoteui.model.RemoteUIServerModel;
import fr.weltanor.adele.util.upnp.holder.StringHolder;

/**
 * Implements the server model. The uIListing holder is the only output channel for
 * getCompatibleUIs.
 */
public class RemoteUIServerModelImpl implements RemoteUIServerModel {

	public void getCompatibleUIs(String inputDeviceProfile, String uIFilter, StringHolder uIListing) {
	}
	
	public void setUILifetime(String uI, int lifetime) {
	}

	@Override
	public String getUIListingUpdateStateVariableValue() {
		return null;
	}
}
