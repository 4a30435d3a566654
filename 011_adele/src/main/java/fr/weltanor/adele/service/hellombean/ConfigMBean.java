/*
 * Gives management clients the attributes CountryCode, Language and boolean Trace, plus a reset
 * operation.
 */
package fr.weltanor.adele.service.hellombean;

public interface ConfigMBean
{
	public void setCountryCode(int countryCode);
	public int getCountryCode();
	
	public void setLanguage(String language);
	public String getLanguage();
	
	public void setTrace(boolean trace);
	public boolean isTrace();
	
	public void reset();
}
