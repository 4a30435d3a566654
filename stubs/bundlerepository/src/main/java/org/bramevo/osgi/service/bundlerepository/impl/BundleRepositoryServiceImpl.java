/* Part of the stand-in for the bundle repository service (org.bramevo.osgi.service.bundlerepository), outside code this machine lacks. */
package org.bramevo.osgi.service.bundlerepository.impl;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;

import org.bramevo.osgi.service.bundlerepository.BundleRecord;
import org.bramevo.osgi.service.bundlerepository.BundleRepositoryService;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * A repository in a local folder: a record per bundle jar, made of its manifest headers. A
 * Bundle-UpdateLocation is read against the folder, so a plain jar name names a jar in it.
 */
class BundleRepositoryServiceImpl implements BundleRepositoryService {
    static final String DIR = "bundlerepository.dir";

    private final BundleContext context;

    private List records = new ArrayList(); // of BundleRecord, as last read

    BundleRepositoryServiceImpl(BundleContext context) {
        this.context = context;
    }

    private File dir() {
        String dir = context.getProperty(DIR);
        return dir == null ? null : new File(dir);
    }

    /** Reads the folder again. */
    public synchronized int getBundleRecordCount() {
        List read = new ArrayList();
        File[] jars = dir() == null ? null : dir().listFiles();
        if (jars != null) {
            Arrays.sort(jars);
            for (int i = 0; i < jars.length; i++) {
                if (!jars[i].getName().endsWith(".jar")) {
                    continue;
                }
                try {
                    JarFile jar = new JarFile(jars[i]);
                    read.add(new BundleRecord(jar.getManifest().getMainAttributes()));
                    jar.close();
                } catch (IOException e) {
                    System.err.println("Bundle repository: cannot read " + jars[i] + ": " + e);
                }
            }
        }
        records = read;
        return records.size();
    }

    public synchronized BundleRecord getBundleRecord(int i) {
        return (BundleRecord) records.get(i);
    }

    public boolean deployBundle(PrintStream out, PrintStream err, String updateLocation, boolean resolve, boolean start) {
        try {
            Bundle bundle = null;
            Bundle[] bundles = context.getBundles();
            for (int i = 0; i < bundles.length && bundle == null; i++) {
                if (updateLocation.equals(bundles[i].getHeaders().get("Bundle-UpdateLocation"))) {
                    bundle = bundles[i];
                }
            }
            if (bundle == null) {
                String location = new URL(dir().toURI().toURL(), updateLocation).toString();
                bundle = context.installBundle(location);
                out.println("Bundle repository: installed " + location);
            }
            if (start) {
                // starting resolves the bundle as well
                bundle.start();
                out.println("Bundle repository: started " + bundle.getLocation());
            }
            return true;
        } catch (Exception e) {
            err.println("Bundle repository: cannot deploy " + updateLocation + ": " + e);
            return false;
        }
    }
}
