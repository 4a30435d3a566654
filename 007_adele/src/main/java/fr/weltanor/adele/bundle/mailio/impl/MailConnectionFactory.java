package fr.weltanor.adele.bundle.mailio.impl;

import fr.weltanor.adele.bundle.util.config.Configuration;
import fr.weltanor.adele.service.mailio.ConfigMBean;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.mail.Message;
import javax.microedition.io.Connection;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.service.io.ConnectionFactory;

/**
 * <p>
 * This is the activator for the MailConnectionFactory service. This service only 
 * implements the GCF ConnectionFactory ConnectionFactory interfaces.
 * And allow the configuration of the connection via the ConfigMBean interface.
 * </p>
 */
public class MailConnectionFactory
    implements
    BundleActivator,
    ConnectionFactory,
    ConfigMBean
{
    private static final String CONFIGFILE = "/initialstate.properties";
    
    /**
     * Tableau constant contenant le nom des schemes que le service est
     * en mesure de gerer. 
     */
    private static final String[] MY_SCHEMES = new String[] { "mail","mailto" };
    private BundleContext bundleContext;
    private Properties bundleprops;
    private Hashtable defaultHeaders;
    private Hashtable fixedHeaders;

    /*
     * (non-Javadoc)
     * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
     */
    public void start( BundleContext bundleContext )
        throws Exception
    {
	this.bundleContext = bundleContext;

	// Read the config file
	init();

	// Register the Connection Factory Service :
	// - propagate the service properties
	// - add the list of the scheme
	Hashtable servicesProperties = new Hashtable();
	// The scheme list is published under "io.scheme" so the connector service sends "mail:" and
	// "mailto:" uris to this factory.
	servicesProperties.put("io.scheme",MY_SCHEMES );

	bundleContext.registerService (
	    new String[] {
		ConnectionFactory.class.getName(),
		ConfigMBean.class.getName()
		},
	    this, 
	    servicesProperties );
    }

    public void stop( BundleContext bundleContext )
	throws Exception
    {
    }

    private void init () throws Exception 
    {
	String configLocation = null;
	bundleprops = null;
	// Try to find if the config file is specified in the bundle Manifest
	Dictionary dict = bundleContext.getBundle().getHeaders();
	Enumeration enumeration = dict.keys();
	while( enumeration.hasMoreElements() ) {
	    Object nextKey = enumeration.nextElement();
	    Object nextElem = dict.get( nextKey );
	    // Manifest header keys are compared case-sensitively here.
	    if(nextKey.equals("Config-Location")) {
		configLocation = nextElem.toString();
		break;
	    }
	}
	// Falls back to the properties file inside the bundle when the manifest has no Config-Location
	// header.
	if (configLocation==null) configLocation = CONFIGFILE;
	
	InputStream sourcestream = this.getClass().getResourceAsStream(configLocation);
	bundleprops = Configuration.loadProperties( sourcestream );
	
	fixedHeaders =  Configuration.getHashtable(bundleprops,"message.fixedheaders");
	defaultHeaders =  Configuration.getHashtable(bundleprops,"message.defaultheaders");
    }


    // --------------------- Implementation of the ConnectionFactory interface --------------------
    
    /**
     * Returns a connection for the specified name.
     *
     * @param   uri          the URL for the connection, including the scheme.
     *
     * @param   mode         not used
     *
     * @param   timeouts     not used
     *
     * @return  A connection for the connection
     *
     * @exception  IOException  if the uri has no scheme or an unsupported one.
     */
    public Connection createConnection( String uri, int mode, boolean timeouts )
	throws IOException
    {
	Hashtable headers = new Hashtable();
	
	// Order of filling sets precedence: defaults first, then query-string fields, then the
	// recipient, then fixed headers, each later put overwriting an earlier one with the same key.
	headers.putAll( defaultHeaders );
	
	// 1) Is-it my shemes ?
	// find the first double dot
	int doubledotpos = uri.indexOf(":");
	if (doubledotpos==-1) throw new IOException("No scheme in the uri");
	String scheme = uri.substring( 0, doubledotpos );
	
	boolean found = false;
	for (int i=0; i<MY_SCHEMES.length && !found; i++) {
	    if (scheme.equals(MY_SCHEMES[i])) found = true;
	}
	if(!found) throw new IOException("Can not deal this scheme");

        // Everything after the first colon, e.g. "mailto:a@b?Subject=Hi" gives "a@b?Subject=Hi".
        String uriWithoutScheme = uri.substring( scheme.length()+1 );
	// Find the posible headerfields
	int sep = uriWithoutScheme.indexOf( '?' ); 
	String to_headerfield;
	if (sep == -1) {
	    to_headerfield = uriWithoutScheme;
	} else {
	    to_headerfield = uriWithoutScheme.substring( 0, sep );
	    String extra_headerfields = uriWithoutScheme.substring( sep + 1 );

	    // here are the additionnal headerfields
	    StringTokenizer st = new StringTokenizer(extra_headerfields,"&");
	    while(st.hasMoreTokens()) {
		String pairnamevalue = st.nextToken();
		// find name and value
		StringTokenizer st2 = new StringTokenizer(pairnamevalue,"=");
		if (st2.hasMoreTokens()) {
		    String name = st2.nextToken();
		    if (st2.hasMoreTokens()) {
			String value = st2.nextToken();
			// Only the value is URL-decoded; the name is used as written, so "Subject=Hello%20all"
			// gives "Hello all".
			headers.put( name, URLDecoder.decode(value) );
		    }
		}
	    }
	}
	// Keyed by the RecipientType object, not a string, so it cannot clash with a query field named
	// "To"; MailOutputStream looks it up by the same object.
	headers.put( Message.RecipientType.TO, to_headerfield );
	// Fixed headers go in last so that no header given in the uri can override them.
	headers.putAll(fixedHeaders);
	System.out.println("mail.smtp.host:"+bundleprops.getProperty("mail.smtp.host"));
	return new MailConnection( headers,bundleprops.getProperty("mail.smtp.host"),getSmtpPort());
    }


    // --------------------- Implementation of the ConfigMBean interface --------------------

    /** Set the port number of the smtp server		
     */
    public void setSmtpPort(int smtpPort) {
	bundleprops.setProperty("mail.smtp.port",Integer.toString(smtpPort));
    }
    
    /** Get the port number of the smtp server, 25 if not configured
     */
    public int getSmtpPort() {
	String _port = bundleprops.getProperty("mail.smtp.port");
	// An unparsable value makes parseInt throw NumberFormatException to the caller.
	if(_port==null)	return 25;
	int port = Integer.parseInt(_port);
	return port;
    }

    /** Set the host name of the smtp server		
     */
    public void setSmtpHost(String smtpHost) {
	bundleprops.setProperty("mail.smtp.host",smtpHost);
    }
    
    /** Get the host name of the smtp server		
     */
    public String getSmtpHost() {
	return bundleprops.getProperty("mail.smtp.host");
    }
 
    /** Not supported: always returns null
     */
    public String[] getMessageHeaderNames() {
	return null;
    }

    /** Get the value of message headers that will be used as default value
        Return null if not found
     */
    public String getMessageHeader(String name) { 
	// Fixed headers are checked first because they win over defaults when a mail is built.
	String value = (String)fixedHeaders.get(name);
	if (value!=null) return value;
	value = (String)defaultHeaders.get(name);
	if (value!=null) return value;
	return null;
    }


    /** 
     * Add a message headers configuration
     */
    public void addMessageHeader(String name,String value) {
	// Check if the message header is in the fixedheaders
	String fixedValue = (String)fixedHeaders.get(name);
	// Only replaces a fixed header that already exists; a new name never becomes fixed.
	if(fixedValue!=null) fixedHeaders.put(name,value);
	// update in any case the default header attributes
	defaultHeaders.put(name,value);
    }

    /** Not supported: does nothing
     */
    public void setTrace(boolean trace) {
    }

    /** Not supported: always returns false
     */
    public boolean getTrace() {
	return false;
    }

    /** Not supported: does nothing
    */
    public void reset() {
    }

}
