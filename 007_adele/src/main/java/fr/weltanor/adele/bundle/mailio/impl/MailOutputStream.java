/*
 * Collects every byte written in memory and sends it as the plain-text body of one SMTP message
 * when the stream is closed. The constructor builds the message from the header table: the From
 * value and the To value become address fields, and every other key becomes a raw header. It also
 * connects the transport right away, so a connection failure shows up on open as an IOException.
 * close sets the body, sends the message, then closes and clears the transport.
 */
package fr.weltanor.adele.bundle.mailio.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

class MailOutputStream extends OutputStream
{
    ByteArrayOutputStream baos = null;
    Message msg = null;
    Transport transport = null;
    Session session = null;
    static final String FROM = "From";
	

    public MailOutputStream(Hashtable headers,String smtpHost,int smtpPort) throws IOException 
    {

	try {
	    baos = new ByteArrayOutputStream();

	    Properties sessionprops = new Properties();
	    sessionprops.put("mail.smtp.host",smtpHost);
	    sessionprops.put("mail.smtp.port",Integer.toString(smtpPort));
	    session = Session.getInstance( sessionprops, null);
	    session.setDebug(true);
	    msg = new MimeMessage( session );
	    msg.setFrom(new InternetAddress( (String)headers.get( FROM )) );
	    msg.setRecipient ( Message.RecipientType.TO, new InternetAddress( (String)headers.get( Message.RecipientType.TO )) );
	    Enumeration enumeration = headers.keys();
	    while (enumeration.hasMoreElements()) {
		Object el = enumeration.nextElement();
		// These two keys were already set as addresses above; every other value is copied as given
		// into a message header.
		if ( el.equals(FROM) || el.equals(Message.RecipientType.TO)) continue;
		else msg.setHeader((String)el,(String)headers.get(el));
	    }
	    transport = session.getTransport("smtp");
	    transport.connect();
	} catch (MessagingException e) {
		e.printStackTrace();
		throw new IOException(e.toString());
	}
    }

    public void close() throws IOException {
	// Sent once: closing the connection closes its stream again.
	if (transport == null) return;
	try {
	    // baos.toString() decodes the buffered bytes with the platform default charset.
	    msg.setText( baos.toString());
	    transport.sendMessage(msg,msg.getAllRecipients());
	} catch ( MessagingException e) {
	    throw new IOException(e.toString());
	} finally {
	    try {
		transport.close();
	    } catch (MessagingException e) {
		e.printStackTrace();
	    }
	    // Cleared even when sending fails, so calling close again never sends the message a second
	    // time.
	    transport = null;
	}
    }
    
    public void flush() {}
    
    public void write(byte b[]) throws IOException {
	baos.write(b);
    }
    
    public void write(byte b[], int off, int len) {
	baos.write(b,off,len);
    }
    
    public void write(int b) {
	baos.write(b);
    }
    
}
