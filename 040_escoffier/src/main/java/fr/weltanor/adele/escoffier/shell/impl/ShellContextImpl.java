package fr.weltanor.adele.escoffier.shell.impl;

import fr.weltanor.adele.escoffier.shell.ShellContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.apache.felix.ipojo.InstanceManager;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

/**
 * Names resolve first from system properties, then from framework properties, then from local
 * variables. setVar never overrides the first two.
 */
public class ShellContextImpl implements ShellContext {

	private InstanceManager _cm;
	
	private BundleContext bundleContext;
	
	private Map variables;

	private void _setComponentManager(InstanceManager manager) {
		_cm = manager;
	}

	// field reads and writes go through the iPOJO instance manager
	private BundleContext _getbundleContext() {
		BundleContext bundleContext = this.bundleContext;
		BundleContext context = (BundleContext) _cm.getterCallback("bundleContext", bundleContext);
		if (bundleContext == null || !bundleContext.equals(context)) {
			_setbundleContext(context);
		}
		return context;
	}

	private void _setbundleContext(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
		_cm.setterCallback("bundleContext", bundleContext);
	}

	private Map _getvariables() {
		Map variables = this.variables;
		Map map = (Map) _cm.getterCallback("variables", variables);
		// Map.equals compares contents, so a different map instance with equal entries is not
		// stored back into the field.
		if (variables == null || !variables.equals(map)) {
			_setvariables(map);
		}
		return map;
	}

	private void _setvariables(Map variables) {
		this.variables = variables;
		_cm.setterCallback("variables", variables);
	}
	
	public ShellContextImpl(InstanceManager _manager, BundleContext bundleContext) {
		_setComponentManager(_manager);
		// Variables start empty, and their order is undefined until getMap sorts them.
		_setvariables(new HashMap());
		_setbundleContext(bundleContext);
	}

	
	
	/**
	 * A system or framework property with the same name always hides a local variable here.
	 */
	public String getVar(String name) {
	
		String value;
		
		// look in the system properties
		value = System.getProperty(name);
		if(value != null) {
			return value;
		}
		
		// look in the context of bundle
		value = _getbundleContext().getProperty(name);
		if(value != null) {
			return value;
		}
		
		// look in the variables
		value = (String)_getvariables().get(name);
		if(value != null) {
			return value;
		}
		
		return null;
	}

	/**
	 * If the name is already a system or framework property, the call returns without storing
	 * anything. A null value removes the local variable.
	 */
	public void setVar(String name, String value) {
		
		String v;
		
		// look in the system properties
		v = System.getProperty(name);
		if(v != null) {
			return;
		}
		
		// look in the context of bundle
		v = _getbundleContext().getProperty(name);
		if(v != null) {
			return;
		}
		
		// set value of variables
		if(value == null) {
			_getvariables().remove(name);	
		} else {
			_getvariables().put(name,value);
		}
	}
	
	/**
	 * Later puts win: system properties overwrite variables, and the framework keys below
	 * overwrite both. The TreeMap sorts the result by key.
	 */
	public Map getMap() {
		
		Map map = new TreeMap();
		map.putAll(_getvariables());
		for (Iterator iter = System.getProperties().entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			map.put(entry.getKey(), entry.getValue());
		}		
		
		addBundleProperties(map);
		
		return map;
	}

	/**
	 * Only this fixed set of framework keys is copied. A key the framework does not define is
	 * still added, with a null value.
	 */
	private void addBundleProperties(Map map) {
		 String constant = Constants.FRAMEWORK_EXECUTIONENVIRONMENT;
	        map.put(constant,
	            _getbundleContext().getProperty(constant));
	        
	        constant = Constants.FRAMEWORK_LANGUAGE;
	        map.put(constant,
	            _getbundleContext().getProperty(constant));

	        constant = Constants.FRAMEWORK_OS_NAME;
	        map.put(constant,
	            _getbundleContext().getProperty(constant));
	        
	        constant = Constants.FRAMEWORK_OS_VERSION;
	        map.put(constant,
	            _getbundleContext().getProperty(constant));

	        constant = Constants.FRAMEWORK_PROCESSOR;
	        map.put(constant,
	            _getbundleContext().getProperty(constant));

	        constant = Constants.FRAMEWORK_VENDOR;
	        map.put(constant,
	            _getbundleContext().getProperty(constant));

	        constant = Constants.FRAMEWORK_VERSION;
	        map.put(constant,
	            _getbundleContext().getProperty(constant));

	        constant = Constants.SUPPORTS_FRAMEWORK_EXTENSION;
	        map.put(constant,
	            _getbundleContext().getProperty(constant));
	        
	        constant = Constants.SUPPORTS_BOOTCLASSPATH_EXTENSION;
	        map.put(constant,
	            _getbundleContext().getProperty(constant));
	        
	        constant = Constants.SUPPORTS_FRAMEWORK_FRAGMENT;
	        map.put(constant,
	            _getbundleContext().getProperty(constant));
	        
	        constant = Constants.SUPPORTS_FRAMEWORK_REQUIREBUNDLE;
	        map.put(constant,
	            _getbundleContext().getProperty(constant));
	        
	        constant = Constants.FRAMEWORK_BOOTDELEGATION;
	        map.put(constant,
	            _getbundleContext().getProperty(constant));
	        
	        constant = Constants.FRAMEWORK_SYSTEMPACKAGES;
	        map.put(constant,
	            _getbundleContext().getProperty(constant));
	}
	
	/**
	 * Changes to the returned map write straight through to the variables and skip the property
	 * check in setVar.
	 */
	public Map getLocalMap() {
		return _getvariables();
	}
}
