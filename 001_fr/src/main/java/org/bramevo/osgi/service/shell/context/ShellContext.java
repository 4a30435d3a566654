package org.bramevo.osgi.service.shell.context;

/**
 * <p>
 * This interface represents a context for the shell service that can be used to
 * store shell session properties across shell commands. The client can store
 * its shell variables in this context that will be then shared across commands
 * within one shell.
 * </p>
 * 
 */
public interface ShellContext {

    /**
     * Returns the property with the given key
     * 
     * @param key
     *            the key of the property to return
     * @return the property for the given key, <code>null</code> if the given
     *         property has not been set
     */
    public String getVar(String key);

    /**
     * Sets the property with the given key.
     * 
     * @param key
     *            the key of the property
     * @param value
     *            the value of the property
     */
    public void setVar(String key, String value);

}
