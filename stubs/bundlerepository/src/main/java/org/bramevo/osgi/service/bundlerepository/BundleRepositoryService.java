/* Stand-in for the bundle repository service (org.bramevo.osgi.service.bundlerepository), outside code this machine lacks. */
package org.bramevo.osgi.service.bundlerepository;

import java.io.PrintStream;

/**
 * A repository of bundles: a record per bundle it holds, and the deployment of one of them.
 */
public interface BundleRepositoryService {
    int getBundleRecordCount();

    BundleRecord getBundleRecord(int i);

    /**
     * Installs the bundle of that update location unless a bundle with that Bundle-UpdateLocation is
     * installed, and starts it when asked; reports on out and err. Returns false on failure.
     */
    boolean deployBundle(PrintStream out, PrintStream err, String updateLocation, boolean resolve, boolean start);
}
