/*
 * Greeting instance fixed to Spanish, bound to the given id and bundle.
 */
package fr.weltanor.adele.bundle.hellofactory.impl;

import org.osgi.framework.Bundle;

public class HelloInstanceESImpl
        extends HelloInstanceImpl {

    public HelloInstanceESImpl(int instanceId, Bundle bundle) {
        super(instanceId, "es", bundle);
    }
        
}
