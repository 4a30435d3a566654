/*
 * Implements the greeting service. sayHello first traces the owning bundle and instance id, then
 * picks a greeting from the language code set at construction or later by setLanguage. The
 * factories create these objects and return them to requesting bundles, either one per request or
 * shared from a pool.
 */
package fr.weltanor.adele.bundle.hellofactory.impl;

import fr.weltanor.adele.bundle.hello.HelloService;

import org.osgi.framework.Bundle;

public class HelloInstanceImpl
        implements HelloService {

    private int   instanceId;
    
    private String              language;
    /**
     * May be null, as for pooled instances, which sayHello then reports as unknown.
     */
    private Bundle              bundle;

    //----------------------------------------------------------------------
	// Constructors
	//----------------------------------------------------------------------
    
    public HelloInstanceImpl(int instanceId, String language, Bundle bundle) {
        this.language = language;
        this.bundle = bundle;
        this.instanceId = instanceId;
    }
    
    public int getInstanceId()

    {
        return instanceId;
    }
    
    //----------------------------------------------------------------------
    // Getters/setters of properties
    //----------------------------------------------------------------------
    public String getLanguage() {
        return language;
    }

    /**
     * A pooled instance is shared, so this changes the greeting for every bundle using it.
     */
    public void setLanguage(String language) {
        this.language = language;
    }
    
    //----------------------------------------------------------------------
    // service implementation
    //----------------------------------------------------------------------

	/*(non-Javadoc)
	  * @see fr.weltanor.adele.bundle.hello.HelloService#sayHello(java.lang.String)
	  */
	 public String sayHello(String name) {
        trace("sayHello: bundle " + (bundle != null? "#" + bundle.getBundleId() : "unknown") + ", instance #" + getInstanceId());

        		// Codes are matched exactly and case-sensitively, and a null language throws here.
        		// Example: language es and name World give "\nHola World !!\n".
        		if (language.equals("fr"))
        			return "\nSalut "+name+" !!\n";

        		if (language.equals("it"))
        			return "\nCiao "+name+" !!\n";

        		if (language.equals("es"))
        			return "\nHola "+name+" !!\n";

        		if (language.equals("en-us"))
        			return "\nHi "+name+" !!\n";

        		if (language.equals("de"))
        			return "\nHallo "+name+" !!\n";

        		// Any other code, such as en or FR, falls back to the English greeting.
        		return "\nHello "+name+" !!\n";

    }
    
    void trace(String msg) {
        System.out.println (msg);
    }

}
