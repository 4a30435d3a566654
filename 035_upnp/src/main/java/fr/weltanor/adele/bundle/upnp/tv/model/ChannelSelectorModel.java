/*
 * State behind the channel service. getChannel writes into an IntegerHolder for the GetChannel
 * action, while getChannelStateVariableValue returns the boxed value for the Channel state
 * variable.
 */
package fr.weltanor.adele.bundle.upnp.tv.model;

import fr.weltanor.adele.util.upnp.holder.IntegerHolder;

public interface ChannelSelectorModel {

    public void setChannel(int newChannelValue);

    public void getChannel(IntegerHolder retChannelValue);

    public Integer getChannelStateVariableValue();
}
