/*
 * Forwards every ConfigMBean call to a wrapped ConfigMBean. It follows the standard-MBean naming
 * pattern, where a class named Config implements an interface named ConfigMBean, so management
 * tools act on the wrapped instance.
 */
package fr.weltanor.adele.service.hellombean;

public class Config implements ConfigMBean
{
	private ConfigMBean helloMBean;
	public Config(ConfigMBean helloMBean){
		this.helloMBean = helloMBean;
	}
	public void     setCountryCode  (int countryCode) {helloMBean.setCountryCode (countryCode);}
    public int      getCountryCode  () {return      helloMBean.getCountryCode ();}
    public void     setLanguage     (String language){helloMBean.setLanguage    (language);}
    public String   getLanguage     () {return      helloMBean.getLanguage ();}
    public void     setTrace        (boolean trace) {helloMBean.setTrace        (trace);}
    public boolean  isTrace         () {return helloMBean.isTrace               ();}
    public void     reset           () {helloMBean.reset                        ();}
}
