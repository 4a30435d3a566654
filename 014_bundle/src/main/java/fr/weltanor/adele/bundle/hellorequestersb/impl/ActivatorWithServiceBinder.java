/*
 * Bundle activator that prints its class name to stderr, then delegates startup to the inherited
 * start.
 */
package fr.weltanor.adele.bundle.hellorequestersb.impl;

import org.osgi.framework.BundleContext;
import org.bramevo.gravity.servicebinder.GenericActivator;

public class ActivatorWithServiceBinder extends GenericActivator {

    public void start(BundleContext context) throws Exception {
        System.err.println(this.getClass().getName() + " started");
        try{
             super.start(context);
        }catch (Exception ex) {
            // The stack trace is logged here before rethrowing, so the framework still sees the
            // failure.
            ex.printStackTrace();
            throw ex;
        }
    }

}
