/*
 * Shell variable store layered under the system and framework properties.
 */
package fr.weltanor.adele.bundle.scriptcmd;

import java.util.HashMap;
import java.util.Map;

import org.osgi.framework.BundleContext;
import org.bramevo.osgi.service.shell.context.ShellContext;

/**
 * ShellContext
 *
 * Implementation of ShellContext service interface for ScriptCmd shell commands.
 */
public class ShellContextImpl implements ShellContext {
    /** bundle context */
    private BundleContext bundleContext;
    private Map variables = new HashMap();

    public ShellContextImpl(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
    }
        
    /**
     * Lookup order is JVM system property, then framework property via the bundle context, then
     * the local map; the first non-null wins, so a local variable named like an existing property
     * is never visible.
     */
    public String getVar(String name) {
        String value = System.getProperty(name);
        if (value != null) {
            return value;
        }
        value = bundleContext.getProperty(name);
        if (value != null) {
            return value;
        }
        value = (String) variables.get(name);
        if (value != null) {
            return value;
        }
        return null;
    }

    /**
     * Names already defined as system or framework properties are left unchanged without notice;
     * otherwise a null value removes the variable and any other value replaces it.
     */
    public void setVar(String name, String value) {
        // forbbiden to set a property
        String v = System.getProperty(name);
        if (v != null) {
            return;
        }
        v = bundleContext.getProperty(name);
        if (v != null) {
            return;
        }
        
        if (value == null) {
            variables.remove(name);
        } else {
            variables.put(name, value);
        }
    }

    /**
     * Returns the live map itself, so changes made through it bypass the checks in setVar.
     */
    Map getMap() {
        return variables;
    }
}
