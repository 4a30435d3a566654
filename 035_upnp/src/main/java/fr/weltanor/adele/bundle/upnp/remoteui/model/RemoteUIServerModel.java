/*
 * Server-side contract: getCompatibleUIs returns its listing through the holder, setUILifetime
 * changes one UI, and the getter reads a state variable.
 */
package fr.weltanor.adele.bundle.upnp.remoteui.model;

import fr.weltanor.adele.util.upnp.holder.StringHolder;

public interface RemoteUIServerModel {

	public String getUIListingUpdateStateVariableValue();

	public void getCompatibleUIs(String inputDeviceProfile, String uIFilter, StringHolder uIListing);
	public void setUILifetime(String uI, int lifetime);
}
