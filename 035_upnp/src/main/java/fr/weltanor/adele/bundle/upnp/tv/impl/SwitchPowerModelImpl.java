package fr.weltanor.adele.bundle.upnp.tv.impl;

import fr.weltanor.adele.bundle.upnp.tv.model.SwitchPowerModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;

/**
 * Stub model: setTarget has no effect, and the getters leave their holders as created.
 */
public class SwitchPowerModelImpl implements SwitchPowerModel {

    public void setTarget(boolean newTargetValue) {
        // TODO: Implement setTarget
    }

    public void getTarget(BooleanHolder retTargetValue) {
        // TODO: Implement getTarget
    }

    public void getStatus(BooleanHolder resultStatus) {
        // TODO: Implement getStatus
    }

    /**
     * Returns null, so the Status state variable reports null.
     */
    public Boolean getStatusStateVariableValue() {
        // TODO: Implement getStatusStateVariableValue
        return null;
    }
}
