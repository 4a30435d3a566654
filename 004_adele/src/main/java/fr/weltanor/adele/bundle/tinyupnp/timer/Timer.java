/*
 * Extends Clock with an optional map of string parameters; getParameter returns null until
 * setParameters supplies a map.
 */
package fr.weltanor.adele.bundle.tinyupnp.timer;

import java.util.Map;

public class Timer extends Clock {
	
	@SuppressWarnings("unchecked")
	Map parameters;
	
	public Timer() {
		
	}
	
	@SuppressWarnings("unchecked")
	public void setParameters(Map parameters) {
		this.parameters = parameters;
	}

	@SuppressWarnings("unchecked")
	public String getParameter(String parameterName) {
		if (parameters == null) {
			return null;
		}
		return (String) parameters.get(parameterName);
	}

}
