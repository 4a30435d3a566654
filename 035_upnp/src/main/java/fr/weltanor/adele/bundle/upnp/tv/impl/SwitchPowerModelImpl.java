/*
 * Holds the Target and Status power flags as two booleans. Both are read and written under the
 * instance lock, so setTarget changes them together and no reader sees one updated without the
 * other.
 */
package fr.weltanor.adele.bundle.upnp.tv.impl;

import fr.weltanor.adele.bundle.upnp.tv.model.SwitchPowerModel;
import fr.weltanor.adele.util.upnp.holder.BooleanHolder;

/**
 * In-memory model: the power is off at first, and setTarget switches it at once, so Status
 * follows Target.
 */
public class SwitchPowerModelImpl implements SwitchPowerModel {

    private boolean target;

    /**
     * Only setTarget writes this field, always together with target. Both start false, so the two
     * values are always equal.
     */
    private boolean status;

    public synchronized void setTarget(boolean newTargetValue) {
        target = newTargetValue;
        status = newTargetValue;
    }

    public synchronized void getTarget(BooleanHolder retTargetValue) {
        retTargetValue.setValue(target);
    }

    public synchronized void getStatus(BooleanHolder resultStatus) {
        resultStatus.setValue(status);
    }

    public synchronized Boolean getTargetStateVariableValue() {
        return Boolean.valueOf(target);
    }

    public synchronized Boolean getStatusStateVariableValue() {
        return Boolean.valueOf(status);
    }
}
