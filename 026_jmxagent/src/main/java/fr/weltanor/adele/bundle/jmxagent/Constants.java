package fr.weltanor.adele.bundle.jmxagent;

/**
 * JmxAgent casts the property value to String and uses it unchanged as the ObjectName.
 */
public interface Constants {

	// Name of the service property which can be attached to a Java JMX
	// service. 
	// That will allow to override JmxAgent default naming policy.
	String OBJECTNAME = "jmxagent.objectname";
}
