/*
 * State behind the power service. setTarget writes Target; the getters fill BooleanHolder outputs
 * for the actions, and the StateVariableValue methods return boxed values for the state variables.
 */
package fr.weltanor.adele.bundle.upnp.tv.model;

import fr.weltanor.adele.util.upnp.holder.BooleanHolder;

public interface SwitchPowerModel {

    public void setTarget(boolean newTargetValue);

    public void getTarget(BooleanHolder retTargetValue);

    public void getStatus(BooleanHolder resultStatus);

    public Boolean getTargetStateVariableValue();

    public Boolean getStatusStateVariableValue();
}
