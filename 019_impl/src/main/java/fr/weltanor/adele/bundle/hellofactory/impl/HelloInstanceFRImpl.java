/*
 * Greeting instance fixed to French, bound to the given id and bundle.
 */
package fr.weltanor.adele.bundle.hellofactory.impl;

import org.osgi.framework.Bundle;

public class HelloInstanceFRImpl
        extends HelloInstanceImpl {

    public HelloInstanceFRImpl(int instanceId, Bundle bundle) {
        super(instanceId, "fr", bundle);
    }
        
}
