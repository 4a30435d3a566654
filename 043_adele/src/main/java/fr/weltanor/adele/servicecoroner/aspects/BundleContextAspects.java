/*
 * Hooks into OSGi framework code so that the service coroner sees contexts, activators,
 * registrations and service lookups as they happen. The framework's own context, that of bundle 0,
 * starts the coroner, either once the context is built or when the system bundle's activator
 * starts. Each activator start records the activator's class loader for its bundle. Each service
 * registration or lookup is passed to the coroner after the real call has returned, and the first
 * lookup also opens the GUI. All of these reach the coroner through ServiceCoroner.getInstance(),
 * and the only state kept here is the flag that shows the GUI once.
 */
package fr.weltanor.adele.servicecoroner.aspects;

import fr.weltanor.adele.servicecoroner.BundleClassLoaderSearch;
import fr.weltanor.adele.servicecoroner.CoronerLogger;
import fr.weltanor.adele.servicecoroner.ServiceCoroner;
import fr.weltanor.adele.servicecoroner.gui.CoronerGUI;

import java.util.Dictionary;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

@Aspect
public class BundleContextAspects
{
    /**
     * Static, so the GUI is opened once per class and not once per aspect instance; set by
     * aroundServiceGet and reset in the static block.
     */
    static private boolean guiCreated = false;
    
    /**
     * Runs each time the ASM ClassReader constructor with (byte[], int, int) executes, and marks
     * the current class loader search context as forcing loader creation.
     */
    @Before("execution(org.objectweb.asm.ClassReader.new(byte[] , int , int)) ")
    public void beforeClassLoaderCreation()
    {
        BundleClassLoaderSearch.Context searchContext = BundleClassLoaderSearch.getContext();
        CoronerLogger.getLogger().println("new cloader "+searchContext);
        // NULL_OBJECT is the context used when no search is running, so it is left untouched.
        if (searchContext != BundleClassLoaderSearch.Context.NULL_OBJECT)
        {
            searchContext.setForcingClassLoaderCreation(true);
        }
    }

    @After("(initialization(org.osgi.framework.BundleContext.new(..)) && " +
            " (!initialization(org.osgi.framework.BundleContext.new(org.osgi.framework.Bundle , org.eclipse.osgi.framework.internal.core.AbstractBundle))) " +
    		") " )
    public void afterBundleContextInit(JoinPoint jp){
        BundleContext ctx = (BundleContext)jp.getTarget();
        if (ctx != null){
            // Ensure this is the framework context. A context is not valid yet while it is being
            // built: the system bundle's is then taken at its activator's start, below.
            Bundle bundle;
            try {
                bundle = ctx.getBundle();
            } catch (IllegalStateException notYetValid) {
                return;
            }
            // Only bundle id 0, the system bundle, starts the coroner; contexts of other bundles
            // are ignored here.
            if (bundle.getBundleId() == 0)
            {
                ServiceCoroner.getInstance()
                    .ensureInitialization(ctx);
                // Starts the coroner and then logs the framework bundle's id.
                CoronerLogger.getLogger().println("Initializing ServiceCoroner " + ctx.getBundle().getBundleId());
            } 
        }
    }

    /**
     * Wraps every BundleActivator.start: it starts the coroner for the system bundle, records the
     * activator's loader, then runs the real start.
     */
    @Around("execution(* org.osgi.framework.BundleActivator.start(org.osgi.framework.BundleContext))")
    public Object aroundBundleActivatorStart(ProceedingJoinPoint pjp) throws Throwable{
    	BundleContext bundleContext = (BundleContext)pjp.getArgs()[0];
    	ServiceCoroner coroner = ServiceCoroner.getInstance();
    	Class activatorClass = pjp.getTarget().getClass();    	
    	// Covers the case where afterBundleContextInit returned early because the context was not
    	// valid yet.
    	if (bundleContext.getBundle().getBundleId() == 0){
    	    coroner.ensureInitialization(bundleContext);
    	}
    	// A bundle may hold other BundleActivator classes, so only the class named in its manifest
    	// counts.
    	if (isBundleActivator(bundleContext.getBundle(),activatorClass.getName())){
    	    // Recorded before proceed(), so the loader is tracked even if start throws.
    	    coroner.getBundleHistoryMap().addClassLoaderToInspect(bundleContext.getBundle(),activatorClass.getClassLoader());
    		CoronerLogger.getLogger().println("ACTIVATOR found "
    		        +activatorClass.getClassLoader().hashCode()+activatorClass);
    	}
    	
        // The result and any exception of the real start reach the caller unchanged.
        return pjp.proceed();

    }
    
    /**
     * True only when the Bundle-Activator header, trimmed, equals the class name: " a.b.Activator
     * " matches "a.b.Activator", and a missing header gives false.
     */
    private boolean isBundleActivator(Bundle b, String className){
		Dictionary headers = b.getHeaders();
		String activatorName = (String) headers.get("Bundle-Activator");
		if (activatorName != null && className.equals(activatorName.trim())){
			return true;
		}
		return false;    	    	
    }

    /**
     * Proceeds first because the ServiceRegistration to track is the call's result; if
     * registration throws, nothing is tracked.
     */
    @Around("execution(* org.osgi.framework.BundleContext+.registerService(..))")
    public Object aroundServiceRegister(ProceedingJoinPoint pjp) throws Throwable{
        Object result = pjp.proceed();
        CoronerLogger.getLogger().println("Register service. Target: "+pjp.getTarget().getClass());
        // Argument 1 of registerService is the service object, tracked with its registration.
        ServiceCoroner.getInstance()
            .trackProvidedService((ServiceRegistration)result, pjp.getArgs()[1]);
        return result;
    }

    /**
     * Covers both every BundleContext implementation and the Equinox BundleContextImpl directly.
     */
    @Around("(execution(* org.osgi.framework.BundleContext+.getService(org.osgi.framework.ServiceReference)) || " +
            " execution(* org.eclipse.osgi.framework.internal.core.BundleContextImpl.getService(org.osgi.framework.ServiceReference))" +
            ")")
    public Object aroundServiceGet(ProceedingJoinPoint pjp) throws Throwable{
        // The service is obtained before tracking, and the same object is returned whatever
        // tracking does.
        Object result = pjp.proceed();
        try {
            ServiceReference ref = (ServiceReference)pjp.getArgs()[0];
            ServiceCoroner coroner = ServiceCoroner.getInstance();
            coroner.trackRequestedInstance(ref, result);
            // The GUI is opened lazily on the first service lookup that is tracked without an
            // exception.
            if (!guiCreated){
                CoronerGUI.showGUI();
                guiCreated=true;
            }            
        }catch(Exception ex){
            CoronerLogger.getLogger().println("Error "+ex.getMessage());
            ex.printStackTrace();
        }
        return result;
    }

    public static BundleContextAspects ajc$perSingletonInstance = null;

    /**
     * Returns the single instance made in the static block, or throws NoAspectBoundException
     * carrying whatever made its creation fail.
     */
    public static BundleContextAspects aspectOf()
    {
        if (ajc$perSingletonInstance == null)
        {
            throw new NoAspectBoundException("fr_weltanor_adele_servicecoroner_aspects_BundleContextAspects",
                initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect()
    {
        if (ajc$perSingletonInstance != null)
        {
            return true;
        }
        return false;
    }

    /**
     * Holds the Throwable caught while the static block created the instance; stays null when it
     * succeeded.
     */
    private static Throwable initFailureCause = null;

    /**
     * Any failure is kept in initFailureCause and is not thrown, so the class still loads and
     * aspectOf reports the cause.
     */
    static
    {
        try
        {
            guiCreated = false;
            postClinit();
        }
        catch (Throwable exc)
        {
            initFailureCause = exc;
        }
    }

    private static void postClinit()
    {
        ajc$perSingletonInstance = new BundleContextAspects();
    }
}
