/*
 * Adapts a header table and an SMTP host and port to a GCF OutputConnection that sends mail. Each
 * openOutputStream call builds a new MailOutputStream from these values, and that stream sends the
 * message when it is closed. close closes the last stream opened and drops the headers, so any
 * later open fails with IOException.
 */
package fr.weltanor.adele.bundle.mailio.impl;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.microedition.io.OutputConnection;

class MailConnection implements OutputConnection
{
    private String smtpHost;
    private int smtpPort;
    private Hashtable headers;
    private MailOutputStream mos;


    public MailConnection ( Hashtable headers, String smtpHost, int smtpPort) {

	this.headers = headers;
	this.smtpHost = smtpHost;
	this.smtpPort = smtpPort;
	mos = null;

    }
    
    public DataOutputStream openDataOutputStream() throws IOException {
	return new DataOutputStream( openOutputStream() );
    }

    public OutputStream openOutputStream() throws IOException {
	if (headers == null) {
	    throw new IOException( "No header for this mail" );
	}
	// A second open replaces mos, so close() only reaches the most recent stream.
	mos = new MailOutputStream( headers, smtpHost, smtpPort );
	return mos;
    }

    public void close() throws IOException {
	if(mos!=null) mos.close();
	headers = null;
    }

}
