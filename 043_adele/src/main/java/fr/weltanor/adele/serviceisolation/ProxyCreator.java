/*
 * Wraps a service object in a dynamic proxy whose calls go to a ServiceProxy handler. Only
 * interfaces whose packages the framework's PackageAdmin reports as exported are given to the
 * proxy, and the proxy class is defined in the service object's own class loader.
 */
package fr.weltanor.adele.serviceisolation;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.packageadmin.PackageAdmin;

public class ProxyCreator {

	public static Object create(ServiceReference ref, Object obj, ServiceProxy sp) {
		System.out.println("Creating proxy " + obj);		
		ClassLoader loader = obj.getClass().getClassLoader();
		Class[] interfaces = getVisibleInterfaces(ref, obj);
		return Proxy.newProxyInstance(loader, interfaces, sp);
	}

	/**
	 * Obtener las interfaces sobre las que se podra crear un proxy. La 
	 * condicion para que se agregue una interfaz es que exporte el found
	 * package al que esta asociado.
	 */
	private static Class[] getVisibleInterfaces(ServiceReference ref, Object obj) {
		PackageAdmin packAdmin = getPackageAdmin(ref.getBundle().getBundleContext());
		// Only interfaces declared directly on the object's class are considered; those inherited
		// from superclasses are not included.
		Class[] interfaces = obj.getClass().getInterfaces();
		ArrayList<Class> chosenInterfaces = new ArrayList<Class>();
		for (Class iface : interfaces) {
			String name = iface.getName();
			String packageName = iface.getPackage().getName();
			Object exportedPackage = packAdmin.getExportedPackage(packageName);
			System.out.println(name + "<--->" + exportedPackage);
			if (exportedPackage != null) {
				System.out.println("Adding " + packageName);
				chosenInterfaces.add(iface);
			}
		}
		// If no interface qualifies the array is empty, and the proxy then implements no service
		// interface.
		return chosenInterfaces.toArray(new Class[chosenInterfaces.size()]);
	}

	private static PackageAdmin getPackageAdmin(BundleContext bundleContext) {
		// PackageAdmin is looked up through the context of the bundle that registered the service.
		ServiceReference ref = bundleContext.getServiceReference(PackageAdmin.class.getName());
		return (PackageAdmin) bundleContext.getService(ref);
	}
}
