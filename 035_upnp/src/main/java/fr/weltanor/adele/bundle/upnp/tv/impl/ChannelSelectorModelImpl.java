/*
 * Keeps the selected channel as a single int. Every access is synchronized on the instance, so a
 * value set by one action is seen by later reads on another thread.
 */
package fr.weltanor.adele.bundle.upnp.tv.impl;

import fr.weltanor.adele.bundle.upnp.tv.model.ChannelSelectorModel;
import fr.weltanor.adele.util.upnp.holder.IntegerHolder;

/**
 * In-memory model: the channel set last, 1 at first.
 */
public class ChannelSelectorModelImpl implements ChannelSelectorModel {

    private int channel = 1;

    /**
     * Any int is stored unchanged, including zero and negative values.
     */
    public synchronized void setChannel(int newChannelValue) {
        channel = newChannelValue;
    }

    public synchronized void getChannel(IntegerHolder retChannelValue) {
        retChannelValue.setValue(channel);
    }

    public synchronized Integer getChannelStateVariableValue() {
        return Integer.valueOf(channel);
    }
}
