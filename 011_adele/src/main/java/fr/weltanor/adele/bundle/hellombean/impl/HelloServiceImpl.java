/*
 * Greets a name in a configured language and holds three settings (country code, language, trace)
 * that are persisted as properties. Construction loads the initial state from a classpath
 * resource, with framework properties overriding it. Each setter writes every setting to the
 * bundle's private data file at once. The Configurable load and store methods read and write that
 * same file. reset returns to the initial state. Because the three members are shared between the
 * greeting and both management views, all of them see one state.
 */
package fr.weltanor.adele.bundle.hellombean.impl;

import fr.weltanor.adele.bundle.hello.HelloService;
import fr.weltanor.adele.service.hellombean.ConfigMBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.RuntimeOperationsException;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Configurable;

public class HelloServiceImpl implements HelloService, ConfigMBean, Configurable {

    private BundleContext bundleContext;

    private static final int DEFAULT_CountryCode = 33;
    private static final String PROPNAME_CountryCode = "countryCode";
    private static final String DEFAULT_Language = "fr";
    private static final String PROPNAME_Language = "language";
    private static final boolean DEFAULT_Trace = true;
    private static final String PROPNAME_Trace = "trace";

    /**
     * Field initializers run before this body, so trace is already true when loadInitialState
     * logs, and the loaded values then replace the defaults.
     */
    public HelloServiceImpl(BundleContext bundleContext){
        this.bundleContext=bundleContext;
        loadInitialState();
    }

    /**
     * Matching is exact and case sensitive: "en-us" gives "Hi", while "en" or "FR" falls through
     * to "Hello".
     */
    public String sayHello(String name) {
        if    (language.equals ("fr"))    return "\nSalut " + name + " !!\n";
        else if (language.equals ("it"))    return "\nCiao " + name + " !!\n";
        else if (language.equals ("es"))    return "\nHola " + name + " !!\n";
        else if (language.equals ("en-us")) return "\nHi "   + name + " !!\n";
        else if (language.equals ("de"))    return "\nHallo "+ name + " !!\n";
        else                                return "\nHello "+ name + " !!\n";
    }

    /**
     * No separator is added, so the output reads "HelloMBeanSave state".
     */
    private void trace (String msg) {
        if( trace ) System.out.println("HelloMBean" + msg);
    }


    // Country code member
    private int countryCode = DEFAULT_CountryCode;
    public void setCountryCode(int countryCodeParam)
    {
        countryCode = countryCodeParam;
        // Writes a snapshot of all three members, not just the one that changed.
        saveState();
    }
    public int getCountryCode()
    {
        return countryCode;
    }

    // language parameter
    private String language = DEFAULT_Language;
    public void setLanguage(String languageParam)
    {
        language = languageParam;
        saveState();
    }
    public String getLanguage()
    {
        return language;
    }

    // trace parameter
    private boolean trace = DEFAULT_Trace;
    public void setTrace(boolean traceParam)
    {
        trace = traceParam;
        saveState();
    }
    public boolean isTrace()
    {
        return trace;
    }

    // Reset to the initial state
    public void reset()
    {
        // Reapplies the resource and framework values but does not write the state file, which
        // keeps its last saved values until the next setter or store call.
        loadInitialState();
    }


    // State load / save

    private final String initialStateFilename = "/initialstate.properties";
    /**
     * Resolved inside the bundle's data area through getDataFile, whereas initialStateFilename is
     * looked up from the root of the class loader.
     */
    private final String stateFilename = "/state.properties";

    // Save current state into a properties file
    private void saveState(){
        trace("Save state");
        Properties properties = new Properties();

        saveMembers(properties) ;
        File f = bundleContext.getDataFile(stateFilename);
        try {
            if (!f.exists()) {
                f.createNewFile();
            }
            OutputStream os = new FileOutputStream(f);
            properties.save(os, "ConfigMBean state saved at " + new Date ().toString());
            os.close();
        }
        catch(IOException e){
            // The error is only printed, so the caller is not told, and the in-memory value stays
            // changed even though it was not persisted.
            e.printStackTrace();
        }
    }
    // Load state stored in the bundle data file
    private void loadState() {
        // Only reached through the Configurable load method.
        trace("Load state");
        Properties properties = new Properties();
        File f = bundleContext.getDataFile(stateFilename);
        try {
            InputStream is = new FileInputStream(f);
            properties.load(is);
            is.close();
        }catch(IOException e){
            e.printStackTrace();
            return;
        }

        // Runs only when reading succeeded; if reading failed, such as for an absent state file,
        // the current members are kept.
        loadMembers(properties);
    }

    // Load initial state from the initial properties resource
    private void loadInitialState(){
        trace("Load initial state");
        Properties properties = new Properties();
        try {
            InputStream is = getClass().getResourceAsStream(initialStateFilename);
            properties.load(is);
            is.close();
        }catch(java.io.IOException e){
            e.printStackTrace();
        }

        // Overrides are merged before loadMembers, so a framework property "language" takes
        // precedence over the resource's value.
        loadPropertiesWithBundleProperties(properties);
        loadMembers(properties);
    }

    // Overload the initial state properties with bundle properties
    private void loadPropertiesWithBundleProperties(Properties properties){
        String value = null;
        // Only these three keys are copied, and the framework property names are the same as the
        // file keys.
        if ((value=bundleContext.getProperty(PROPNAME_CountryCode)) != null){
            properties.put(PROPNAME_CountryCode, value);
        }
        if ((value=bundleContext.getProperty(PROPNAME_Language)) != null){
            properties.put(PROPNAME_Language, value);
        }
        if ((value=bundleContext.getProperty(PROPNAME_Trace)) != null){
            properties.put(PROPNAME_Trace, value);
        }
    }

    // Load Java members value from the Properties table
    private void loadMembers(Properties properties){
        // countryCode must be a decimal integer string, and trace becomes true only for "true" in
        // any letter case, so "yes" gives false.
        countryCode = Integer.parseInt((String) properties.get(PROPNAME_CountryCode));
        language = (String) properties.get(PROPNAME_Language);
        trace = Boolean.valueOf((String)properties.get(PROPNAME_Trace)).booleanValue();
    }

    // Save Java members values into a Properties table
    private void saveMembers(Properties properties){
        // Values are stored as Strings, matching the casts in loadMembers and the String
        // entries that the properties file writer expects.
        properties.put(PROPNAME_CountryCode, String.valueOf(countryCode));
        properties.put(PROPNAME_Language,    language);
        properties.put(PROPNAME_Trace,       String.valueOf(trace));
    }

    // Configurable interface methods

    public Object getConfigurationObject()
    {
        // The object exposing the configuration is the service itself.
        return this ;
    }

    public void load() throws MBeanException, RuntimeOperationsException, InstanceNotFoundException
    {
        // Replaces the members with the values last written to the state file.
        loadState();
    }

    public void store() throws MBeanException, RuntimeOperationsException, InstanceNotFoundException
    {
        saveState();
    }

}
