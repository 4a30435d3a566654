package fr.weltanor.adele.servicecoroner;

import java.util.Dictionary;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * This class is used to forcibly search for the classloaders of the currently installed bundles.
 * 
 * The approach is to iterate through the available bundles.
 * For each bundle exporting packages, we force the creation of its classloader by trying to load a class.
 */
public class BundleClassLoaderSearch {
	private BundleContext ctx;
	private BundleHistoryMap map;
	
	/**
	 * Tracks which bundle the current thread's search is working on. Outside doSearch it holds
	 * NULL_OBJECT, so getContext never returns null.
	 */
	private static ThreadLocal<Context> currentBundleId = new ThreadLocal<Context>() {
		@Override
		protected Context initialValue() {
			return Context.NULL_OBJECT;
		}
	};


	public static Context getContext() {
		return currentBundleId.get();
	}
	
	public BundleClassLoaderSearch(BundleContext ctx, BundleHistoryMap map) {
		this.ctx = ctx;
		this.map = map;
	}
	
	
	public void doSearch () {
		CoronerLogger.getLogger().println("SEARCHING CLASS LOADER");
		// Each search gets a fresh Context, so code running on this thread during
		// retrieveClassLoader can read the bundle id and mark that it forced loader creation.
		currentBundleId.set(new Context());
		for (Bundle b : this.ctx.getBundles()) {
			if (b.getState() == Bundle.INSTALLED)
				continue; // skip bundles that are only installed
			
			Dictionary headers = b.getHeaders();

			// Set before the lookup; this also clears the forcing flag left by the previous
			// bundle.
			currentBundleId.get().setBundleId(b.getBundleId());
			Object exports = headers.get("Export-Package");


			// Bundles with a missing or blank Export-Package header are skipped.
			if (exports != null && !"".equals(exports.toString().trim())) {
				// we use exported packages in order to get the class loaders that this bundle provides.
				ClassLoader loader = BundleClassLoaderResolver.retrieveClassLoader(b);

				map.addClassLoaderToInspect(b, loader);

				if (currentBundleId.get().isForcingClassLoaderCreation())
					CoronerLogger.getLogger().println("THIS CALL FORCED CLOADER CREATION");
			}
		}
		// Puts the thread back on NULL_OBJECT once every bundle has been visited.
		currentBundleId.set(Context.NULL_OBJECT);	
	}

	public static class Context {
		public static final Context NULL_OBJECT = new Context();
		private long bundleId;
		private boolean forcingClassLoaderCreation;
		public long getBundleId() {
			return bundleId;
		}
		/**
		 * Each new bundle id resets the forcing flag to false.
		 */
		void setBundleId(long bundleId) {
			this.bundleId = bundleId;
			this.forcingClassLoaderCreation = false;
		}
		public boolean isForcingClassLoaderCreation() {
			return forcingClassLoaderCreation;
		}
		public void setForcingClassLoaderCreation(boolean forcingClassLoaderCreation) {
			this.forcingClassLoaderCreation = forcingClassLoaderCreation;
		}
	}
}
