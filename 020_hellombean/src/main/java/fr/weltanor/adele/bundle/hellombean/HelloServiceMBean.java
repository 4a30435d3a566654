package fr.weltanor.adele.bundle.hellombean;

/**
 * Declaration of the accessors of the <code>HelloService</code> service.
 */

public interface HelloServiceMBean {
	/**
	 * Sets the <code>language</code> field.
	 */

	public void setLanguage(String language);

	/**
	 * Return the language field.
	 */

	public String getLanguage();

	/**
	 * Sets the <code>countryCode</code> field.
	 */

	public void setCountryCode(int countryCode);

	/**
	 * Return the countryCode field.
	 */

	public int getCountryCode();

	/**
	 * Sets the <code>trace</code> field.
	 */

	public void setTrace(boolean trace);

	/**
	 * Returns the trace field.
	 */

	public boolean isTrace();

	/**
	 * Reloads the initial state.
	 */

	public void reset();

}
