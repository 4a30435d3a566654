package fr.weltanor.adele.service.mailio;

/** 
 * <p>
 * This is the ConfigMBean service interface to
 * configure the MailConnectionFactory.
 * </p>
 */
public interface ConfigMBean
{
    /** Set the port number of the smtp server		The default value is 25
     */
    public void setSmtpPort(int smtpPort);
    
    /** Get the port number of the smtp server		
     */
    public int getSmtpPort();

    /** Set the host name of the smtp server
     */
    public void setSmtpHost(String smtpHost);
    
    /** Get the host name of the smtp server		
     */
    public String getSmtpHost();
 
    /** Return a array of string containing all the name of the message headers
	return null if no mail message header.
     */
    public String[] getMessageHeaderNames();

    /** Get the value of message headers that will be used as default value
     */
    public String getMessageHeader(String name);

    /** 
     * Add a message headers configuration
     */
    public void addMessageHeader(String name,String value);

    /** Set the trace flag
     */
    public void setTrace(boolean trace);

    /** Get the trace flag
     */
    public boolean getTrace();

    /** Reset the configuration
    */
    public void reset();

}
