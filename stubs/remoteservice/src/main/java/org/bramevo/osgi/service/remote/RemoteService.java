// Stand-in for org.bramevo.osgi.service.remote.RemoteService, an outside API that no repository
// serves: the members that 015_bundle (SOAP) and 016_corbaservice (CORBA) implement.
package org.bramevo.osgi.service.remote;

import java.util.Dictionary;

/**
 * Publishes a handler object on a remote transport; the registration reference that
 * registerHandler returns is the one unregisterHandler takes.
 */
public interface RemoteService {
    Object registerHandler(Object handler, Dictionary properties) throws Exception;

    void unregisterHandler(Object registrationref) throws Exception;
}
