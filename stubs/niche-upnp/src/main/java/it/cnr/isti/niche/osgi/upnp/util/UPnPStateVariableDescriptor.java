/*
 * Stand-in for it.cnr.isti.niche.osgi.upnp.util.UPnPStateVariableDescriptor, outside code that no
 * repository serves. Its role: an evented state variable that holds a current value. Felix's
 * org.apache.felix.upnp.extra.util.UPnPEventNotifier reads that value through
 * UPnPLocalStateVariable.getCurrentValue() for the first event sent to a new subscriber;
 * fr.weltanor.adele.util.upnp.AbstractUPnPStateVariable answers it from getValue().
 */
package it.cnr.isti.niche.osgi.upnp.util;

import org.osgi.service.upnp.UPnPLocalStateVariable;

public interface UPnPStateVariableDescriptor extends UPnPLocalStateVariable {
}
