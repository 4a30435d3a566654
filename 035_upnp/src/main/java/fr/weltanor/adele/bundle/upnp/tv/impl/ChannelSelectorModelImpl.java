package fr.weltanor.adele.bundle.upnp.tv.impl;

import fr.weltanor.adele.bundle.upnp.tv.model.ChannelSelectorModel;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;

/**
 * Stub model: every setter ignores its input and every getter leaves the holder untouched.
 */
public class ChannelSelectorModelImpl implements ChannelSelectorModel {

    public void setChannel(int newChannelValue) {
        // TODO: Implement setChannel
    }

    public void getChannel(IntegerHolder retChannelValue) {
        // TODO: Implement getChannel
    }

    /**
     * Returns null, so the Channel state variable reports null.
     */
    public Integer getChannelStateVariableValue() {
        // TODO: Implement getChannelStateVariableValue
        return null;
    }
}
