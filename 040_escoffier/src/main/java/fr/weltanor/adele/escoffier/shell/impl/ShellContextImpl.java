/*
 * Resolves shell variables from three layers: JVM system properties, framework properties from the
 * bundle context, and a local HashMap of variables set from the shell. getVar and setVar check the
 * layers in that order, so names in the two outer layers are read-only and local variables cannot
 * shadow them. getMap flattens the same layers into one sorted snapshot.
 */
package fr.weltanor.adele.escoffier.shell.impl;

import fr.weltanor.adele.escoffier.shell.ShellContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

public class ShellContextImpl implements ShellContext {

	
	private BundleContext bundleContext;
	
	/**
	 * Local layer. Within this class only setVar writes it, but getLocalMap hands out this same
	 * map, so callers can change it directly and bypass setVar's checks.
	 */
	private Map variables;

	public ShellContextImpl(BundleContext bundleContext) {
		this.variables = new HashMap();
		this.bundleContext = bundleContext;
	}

	
	
	/**
	 * Returns the first non-null value, looking at system properties, then framework properties,
	 * then local variables. A name present both as a system property and locally resolves to the
	 * system value.
	 */
	public String getVar(String name) {
	
		String value;
		
		// look in the system properties
		value = System.getProperty(name);
		if(value != null) {
			return value;
		}
		
		// look in the context of bundle
		value = bundleContext.getProperty(name);
		if(value != null) {
			return value;
		}
		
		// look in the variables
		value = (String)variables.get(name);
		if(value != null) {
			return value;
		}
		
		return null;
	}

	/**
	 * Silently ignores any name already defined as a system or framework property, so "set
	 * java.version x" changes nothing. Otherwise a null value removes the local variable and any
	 * other value replaces it.
	 */
	public void setVar(String name, String value) {
		
		String v;
		
		// look in the system properties
		v = System.getProperty(name);
		if(v != null) {
			return;
		}
		
		// look in the context of bundle
		v = bundleContext.getProperty(name);
		if(v != null) {
			return;
		}
		
		// set value of variables
		if(value == null) {
			variables.remove(name);	
		} else {
			variables.put(name,value);
		}
	}
	
	public Map getMap() {
		
		// TreeMap sorts the snapshot by key. Later puts win, so system properties override local
		// variables and the listed framework properties override both.
		Map map = new TreeMap();
		map.putAll(variables);
		for (Iterator iter = System.getProperties().entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			map.put(entry.getKey(), entry.getValue());
		}		
		
		addBundleProperties(map);
		
		return map;
	}

	/**
	 * Copies only the fixed list of framework constants below, not every bundle context property.
	 * A constant the framework does not define is stored with a null value.
	 */
	private void addBundleProperties(Map map) {
		 String constant = Constants.FRAMEWORK_EXECUTIONENVIRONMENT;
	        map.put(constant,
	            bundleContext.getProperty(constant));
	        
	        constant = Constants.FRAMEWORK_LANGUAGE;
	        map.put(constant,
	            bundleContext.getProperty(constant));

	        constant = Constants.FRAMEWORK_OS_NAME;
	        map.put(constant,
	            bundleContext.getProperty(constant));
	        
	        constant = Constants.FRAMEWORK_OS_VERSION;
	        map.put(constant,
	            bundleContext.getProperty(constant));

	        constant = Constants.FRAMEWORK_PROCESSOR;
	        map.put(constant,
	            bundleContext.getProperty(constant));

	        constant = Constants.FRAMEWORK_VENDOR;
	        map.put(constant,
	            bundleContext.getProperty(constant));

	        constant = Constants.FRAMEWORK_VERSION;
	        map.put(constant,
	            bundleContext.getProperty(constant));

	        constant = Constants.SUPPORTS_FRAMEWORK_EXTENSION;
	        map.put(constant,
	            bundleContext.getProperty(constant));
	        
	        constant = Constants.SUPPORTS_BOOTCLASSPATH_EXTENSION;
	        map.put(constant,
	            bundleContext.getProperty(constant));
	        
	        constant = Constants.SUPPORTS_FRAMEWORK_FRAGMENT;
	        map.put(constant,
	            bundleContext.getProperty(constant));
	        
	        constant = Constants.SUPPORTS_FRAMEWORK_REQUIREBUNDLE;
	        map.put(constant,
	            bundleContext.getProperty(constant));
	        
	        constant = Constants.FRAMEWORK_BOOTDELEGATION;
	        map.put(constant,
	            bundleContext.getProperty(constant));
	        
	        constant = Constants.FRAMEWORK_SYSTEMPACKAGES;
	        map.put(constant,
	            bundleContext.getProperty(constant));
	}
	
	/**
	 * Returns the live local map itself, not a copy.
	 */
	public Map getLocalMap() {
		return variables;
	}
}
