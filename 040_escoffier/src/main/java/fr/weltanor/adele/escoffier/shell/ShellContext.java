package fr.weltanor.adele.escoffier.shell;

import java.util.Map;

/**
 * Service Interface of the Shell Context
 * 
 */
public interface ShellContext {
	
	/**
	 * 
	 * get the value associated with the name, if no variable is described by this name, it returns null
	 * @param name
	 * @return the value associated to the name, null if no variable associated to the name
	 */
	public String getVar(String name);
	
	/**
	 * associate the value with the name in the shell context
	 * 
	 */
	public void setVar(String name, String value);
	
	/**
	 * @return the map in which information of context are stored
	 */
	public Map getMap();
	
	/**
	 * In ShellContextImpl this returns the live variable map, while getMap builds a new merged
	 * copy.
	 */
	public Map getLocalMap();
}
