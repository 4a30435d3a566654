package fr.weltanor.adele.bundle.soapservice;

/**
 * These are property keys for handler registration. registerHandler reads the PATH key.
 */
public interface RemoteServiceConstantes
{
    /**
     * Clé qui indique la fonction à utiliser
     */
    public final static String TRANSPORT_VALUE ="soaphttp.transport";

    /**
     * la clé qui donne le URI à utiliser
     */
    public final static String PATH ="soaphttp.path";

}
