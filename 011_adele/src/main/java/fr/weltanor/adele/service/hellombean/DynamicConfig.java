package fr.weltanor.adele.service.hellombean;

import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

/**
 * A DynamicMBean over the configuration: its attributes and operations are those of ConfigMBean,
 * forwarded to the wrapped instance.
 */
public class DynamicConfig extends StandardMBean
{
	public DynamicConfig(ConfigMBean helloMBean) throws NotCompliantMBeanException {
		// Passing the interface makes ConfigMBean alone define the exposed attributes and
		// operations, whatever else the instance has.
		super(helloMBean, ConfigMBean.class);
	}
}
