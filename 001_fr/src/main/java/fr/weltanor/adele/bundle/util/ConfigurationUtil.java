package fr.weltanor.adele.bundle.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.osgi.framework.BundleContext;

/**
 * Finds the configuration resource of a bundle.
 */
public class ConfigurationUtil {

    /**
     * The manifest header is read as given; only its absence falls back to CONFIGFILE.
     */
    public static final String CONFIG_LOCATION = "Config-Location";

    public static final String CONFIGFILE = "/config.properties";

    /**
     * The stream of the resource named by the bundle's manifest header Config-Location (default
     * /config.properties), or null if the bundle has no such resource.
     */
    public static InputStream config(BundleContext context) throws IOException {
        String configLocation = (String) context.getBundle().getHeaders().get(CONFIG_LOCATION);
        if (configLocation == null) {
            configLocation = CONFIGFILE;
        }
        // The path is resolved inside the bundle's own content, not on the file system.
        URL url = context.getBundle().getResource(configLocation);
        // The caller owns the returned stream and must close it. A missing resource yields null,
        // not an exception.
        return url == null ? null : url.openStream();
    }
}
