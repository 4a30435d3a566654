/*
 * Read-only set of named values, listed by name or fetched one at a time.
 */
package fr.weltanor.adele.bundle.wireadminbinder;

public interface Attributes
{
    public String[] getAttributeNames();
    public Object getAttribute(String name);
}
