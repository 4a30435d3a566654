/*
 * Finds an OSGi bundle's class loader by opening the jar at the bundle's location and loading the
 * first class file found in it through the bundle. The loaded class's loader is returned. The
 * result is null when the jar holds no class entry, or when any step throws, in which case the
 * error is logged.
 */
package fr.weltanor.adele.servicecoroner;

import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.osgi.framework.Bundle;

public class BundleClassLoaderResolver {

	public static ClassLoader retrieveClassLoader(Bundle b) {
		String location = b.getLocation();
		
		try {
			String file = trimFileName(location);
			// We search for some class available within this bundle
			CoronerLogger.getLogger().println(file);
			JarFile jar = new JarFile(file);
			try {
			Enumeration<JarEntry> entries = jar.entries();
			while (entries.hasMoreElements()) {
				JarEntry current = entries.nextElement();
				if (current.isDirectory())
					continue;

				if (current.getName().endsWith(".class")){
					// Worked example: the entry "com/x/Foo.class" becomes "com/x/Foo", and then
					// "com.x.Foo".
					String className = current.getName().replace(".class", "");
					CoronerLogger.getLogger().println(className);
					className = className.replace('/', '.');
					return b.loadClass(className).getClassLoader();
				}
			}
			} finally {
				jar.close();
			}
		} catch (Exception e) {
			CoronerLogger.getLogger().println("Error while retrieving class loaders from bundle " + b.getBundleId() + " " + e.getMessage());
		}
		return null;
	}

	private static String trimFileName(String location) {
		// The longer URL prefixes are removed before bare "file:", so that rule cannot leave their
		// slashes behind, e.g. "file:bundles/a.jar" gives "bundles/a.jar".
		String file = location.replaceAll("file\\:\\\\", "");
		file = file.replaceAll("file\\:\\/\\/\\/", "");
		file = file.replaceAll("file\\:\\/\\/", "");
		file = file.replaceAll("file\\:", "");
		return file;
	}
}
