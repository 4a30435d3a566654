/*
 * Reads this bundle's Metatype-Location manifest header, parses the metadata file it names, prints
 * the result, and publishes it through a MetaTypeProviderImpl registered as a MetaTypeProvider
 * service, alongside a MetaTypeCmdImpl registered as a shell Command. start must run first: it
 * stores the BundleContext that getMetadata reads the header from, and it fills both registration
 * fields that stop later unregisters.
 */
package fr.weltanor.adele.bundle.metatype.impl;

import fr.weltanor.adele.metadataparser.KXmlMetadataHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.metatype.MetaTypeProvider;
import org.apache.felix.shell.Command;

public class Activator implements BundleActivator {

    /**
     * Manifest header whose value is the path or URL of the metadata file; start passes this name
     * to getMetadata.
     */
    public static final String METADATA_LOCATION = "Metatype-Location";

    private transient BundleContext m_context = null;

    private transient ServiceRegistration providerServiceRegistration = null;

    private transient ServiceRegistration commandServiceRegistration = null;

    /**
     * Looks the header up in this bundle's manifest and opens the file, first as a resource of
     * this class and, only when that yields no stream, as a URL. It then parses the file with
     * KXmlMetadataHandler and returns whatever the handler built. A missing header, an unopenable
     * file and a parse error each surface as a BundleException, so start aborts.
     */
    private Object getMetadata(String metadataLocationAttributeName) throws BundleException {
        String metadataLocation = (String) m_context.getBundle().getHeaders().get(metadataLocationAttributeName);
        if (metadataLocation == null) {
            throw new BundleException("No " + metadataLocationAttributeName + " attribute in the bundle's manifest");
        }

        // Open the metadata file
        InputStream is = getClass().getResourceAsStream(metadataLocation);
        // A value found among this class's resources is used as is; otherwise the value must parse
        // as a URL, or a BundleException is raised.
        if (is == null) {
            URL url = null;
            try {
                url = new URL(metadataLocation);
            } catch (MalformedURLException e) {
                throw new BundleException("Cannot open metadata " + metadataLocation, e);
            }
            try {
                is = url.openStream();
            } catch (IOException e) {
                throw new BundleException("Cannot open metadata " + metadataLocation, e);
            }

            if (is == null) {
                throw new BundleException("Cannot open metadata " + metadataLocation);
            }
        }

        // Parse it
        KXmlMetadataHandler handler = new KXmlMetadataHandler();

        try {
            handler.parse(is);
        } catch (Exception e) {
            e.printStackTrace();
            // The cause is kept in the BundleException, so the framework's report still carries
            // the original parse error.
            throw new BundleException("Error occur during metadata parsing:" + e.getMessage(), e);
        }

        return (handler.getMetadata());
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
     */
    public void start(BundleContext context) throws BundleException {
        m_context = context;

        System.out.println("\n\n===========================================");
        System.out.println("Parse the metatype");
        Object metadata = getMetadata(METADATA_LOCATION);

        System.out.println("\n\n===========================================");
        System.out.println("Dump the metatype");
        System.out.println("-------------------------------------------");
        System.out.println(metadata);
        System.out.println("-------------------------------------------");

        System.out.println("\n\n===========================================");
        System.out.println("Register the MetaTypeProvider service ");
        System.out.println("-------------------------------------------");
        // The parsed metadata is cast to a raw List; MetaTypeProviderImpl later casts each element
        // to ObjectClassDefinition when searching by PID.
        MetaTypeProvider provider = new MetaTypeProviderImpl((List) metadata);
        providerServiceRegistration = m_context
                .registerService(MetaTypeProvider.class.getName(), provider, null);

        System.out.println("\n\n===========================================");
        System.out.println("Register the Command service ");
        System.out.println("-------------------------------------------");
        // The command receives the context, which it hands to a BindingController filtered on
        // MetaTypeProvider services.
        Command command = new MetaTypeCmdImpl(m_context);
        commandServiceRegistration = m_context.registerService(Command.class.getName(), command, null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
     */
    public void stop(BundleContext context) {
        // Unregisters in the reverse order of registration, using the registrations stored by
        // start.
        commandServiceRegistration.unregister();
        providerServiceRegistration.unregister();
    }
}
