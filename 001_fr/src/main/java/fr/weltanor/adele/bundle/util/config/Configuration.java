/*
 * Loads a bundle's configuration as a Properties table. The constructor first reads the packaged
 * resource named by the Config-Location manifest header, or /initialstate.properties. It then
 * loads the data-area file of the same base name on top of it, so that file's keys replace the
 * packaged ones. save() writes the whole table back to that data file, which the next construction
 * reads. loadProperties and getHashtable are static helpers that work on any Properties.
 */
package fr.weltanor.adele.bundle.util.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The configuration of a bundle: the resource named by its manifest header Config-Location
 * (default /initialstate.properties), overlaid by the copy that save() left in the bundle's data
 * area.
 */
public class Configuration extends Properties {

    public static final String CONFIG_LOCATION = "Config-Location";

    public static final String CONFIGFILE = "/initialstate.properties";

    private File savedFile;

    public Configuration(BundleContext context) throws IOException {
        String configLocation = (String) context.getBundle().getHeaders().get(CONFIG_LOCATION);
        if (configLocation == null) {
            configLocation = CONFIGFILE;
        }
        URL url = context.getBundle().getResource(configLocation);
        if (url != null) {
            read(url.openStream(), this);
        }
        // Only the last path segment is kept, so a header of /conf/a.properties maps to the data
        // file a.properties; save() writes to this same file.
        savedFile = context.getDataFile(new File(configLocation).getName());
        if (savedFile.exists()) {
            // Loaded second, so a key present in both sources takes the saved value.
            read(new FileInputStream(savedFile), this);
        }
    }

    /**
     * Writes this configuration into the bundle's data area, where the next start finds it.
     */
    public void save() {
        try {
            OutputStream os = new FileOutputStream(savedFile);
            try {
                store(os, null);
            } finally {
                os.close();
            }
        } catch (IOException e) {
            // A write failure is only printed and not passed on, so save() returns normally either
            // way.
            e.printStackTrace();
        }
    }

    public static Properties loadProperties(InputStream is) throws IOException {
        return read(is, new Properties());
    }

    /**
     * The entries named prefix.Name, keyed by Name.
     */
    public static Hashtable getHashtable(Properties properties, String prefix) {
        Hashtable table = new Hashtable();
        // The dot is part of the match, so prefix db selects db.url as url but not dbx.url.
        String start = prefix + ".";
        for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if (key.startsWith(start)) {
                table.put(key.substring(start.length()), properties.getProperty(key));
            }
        }
        return table;
    }

    /**
     * The stream is closed even when load fails, so callers hand their stream over to this method.
     */
    private static Properties read(InputStream is, Properties properties) throws IOException {
        try {
            properties.load(is);
        } finally {
            is.close();
        }
        return properties;
    }
}
