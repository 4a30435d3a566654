/*
 * Looks up every service matching an LDAP filter, picks a method through ReflectUtil, converts the
 * string arguments, and calls the method on each service through a Loop that times the calls. Each
 * Loop listens for service events during its run, so unregistering the target ends the run early.
 * Output is either readable lines or one CSV row per service, and results can also be appended to
 * a caller's buffer.
 */
package fr.weltanor.adele.bundle.stresscmd;

import fr.weltanor.adele.util.reflect.ReflectUtil;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;

public abstract class CommonCmdImpl {

	protected BundleContext bundleContext;

	public CommonCmdImpl(BundleContext context) {
		bundleContext = context;
	}


	
	/**
	 * When sb is non-null, it receives each non-null result followed by separator. Any Throwable
	 * escaping the steps below is printed to err instead of reaching the shell.
	 */
	protected void invokeMethodOnService(PrintStream out, PrintStream err, String _serviceFilter, String _methodName, String[] argv, int numberOfLoop, boolean csvFlag, boolean printResultFlag, boolean timerFlag, StringBuffer sb, String separator) {
		try {

			ServiceReference[] serviceReferences = null;
			Filter filter = null;
			try {
				// A null class name matches services of any interface, and a malformed filter
				// lands in the catch below.
				serviceReferences = bundleContext.getServiceReferences(null,
						_serviceFilter);
				filter = bundleContext.createFilter(_serviceFilter);
			} catch (InvalidSyntaxException ise) { 
				err.println("The service filter "+ _serviceFilter + " is unvalid");
				return;
			}
			if ((serviceReferences == null)
					|| (serviceReferences.length == 0)) { 
				err.println("No service found with this filter " + _serviceFilter);
				return;
			} else {
				if (csvFlag) {
					// The header is printed once. Each service's row starts below with its id and
					// method, without a newline, and Loop.start appends the timing columns.
					out.println("service.id;nethod;time.per.loop;numberloop;total.time");
				}
				for (int s = 0; s < serviceReferences.length; s++) {
					Object service = bundleContext
							.getService(serviceReferences[s]);

					if (service == null) { 
						err.println("No service found with this filter");
					} else {
						// Null when no declared method of that name has argv.length
						// String-constructible parameters, or, when argv is null, when there is no
						// public no-argument method.
						Method method = ReflectUtil.findCandidateMethod(service, _methodName, argv);
						if (method == null) { 
							err.println("The service does not implement this method");
						} else {
							Object[] params = null;

							// A conversion failure returns from the whole command, so services
							// later in the array are not invoked.
							try {
								params =  ReflectUtil.buildParameters(method, argv); 
							} catch (InstantiationException ie) {
								err.println(ie.toString());
								return;
							} catch (IllegalAccessException iae) {
								err.println(iae.toString());
								return;
							} catch (InvocationTargetException ite) {
								err.println(ite.toString());
								return;
							}

							
							if (csvFlag) {
								out.print(serviceReferences[s].getProperty("service.id") +";" + method.toString());
							} else
								out.println("invoke " + method.toString()
										+ " of service.id="
										+ serviceReferences[s]
												.getProperty("service.id")
										+ " ...");
							Loop loop = new Loop(serviceReferences[s], service,
								method, params, numberOfLoop, printResultFlag, csvFlag, timerFlag, out, err, separator, sb);
							// The listener is registered before start so that an UNREGISTERING
							// event mid-run stops the loop. The finally removes it even if start
							// throws.
							bundleContext.addServiceListener(loop);
							try {
								loop.start();
							} finally {
								bundleContext.removeServiceListener(loop);
							}
							loop = null;
							// The listener is removed once the loop ends, and the service
							// object is released.
							bundleContext.ungetService(serviceReferences[s]);
						}
					}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace(err);
		}

	}

	protected boolean debug = true;
	protected final void trace(String msg) {
		if (debug) System.err.println(getClass().getName() +":"+ msg);
	}
	/**
	 * Runs one method on one service a fixed number of times, timing each call, and stops early
	 * when that service unregisters.
	 */
	private class Loop implements ServiceListener {

		ServiceReference serviceReference;
		Object service;
		Method method;
		Object[] params;
		int numberOfLoop;
		boolean printResultFlag;
		boolean csvFlag;
		boolean timerFlag;
		PrintStream out;
		PrintStream err;
		String separator;
		StringBuffer sb;
	
		/**
		 * Read before each call, so a call already in progress still completes.
		 */
		boolean stoploop = false;

		public Loop(ServiceReference serviceReference,
				Object service, Method method, Object[] params, int numberOfLoop, boolean printResultFlag, boolean csvFlag, boolean timerFlag, PrintStream out, PrintStream err, String separator, StringBuffer sb) {
			this.serviceReference = serviceReference;
			this.service = service;
			this.method = method;
			this.params = params;
			this.numberOfLoop = numberOfLoop;
			this.printResultFlag = printResultFlag;
			this.csvFlag = csvFlag;
			this.timerFlag = timerFlag;
			this.out = out;
			this.err = err;
			this.separator = separator;
			this.sb = sb;
		}

		public void serviceChanged(ServiceEvent e) {
			if (e.getServiceReference().equals(serviceReference)) {
				switch (e.getType()) {
				case ServiceEvent.UNREGISTERING:
					stop();
					break;
				}
			}
		}
		
		public void stop() {
			stoploop = true;
		}
		
		public void start() {
			
			// mindelta starts at Long.MAX_VALUE so that the first call replaces it. With zero
			// calls it is printed unchanged and the average is NaN.
			long mindelta = Long.MAX_VALUE, sumdelta = 0;	
			int loop = 0;
			try {
				while ((loop < numberOfLoop) && (!stoploop)) {
					// Each interval also covers printing and buffering the result, at millisecond
					// resolution.
					long start = System.currentTimeMillis();
					Object result = method.invoke(service, params);
					if (printResultFlag) {
						out.println(result);	
					}
					if (sb != null && result != null) {
							sb.append(result);
							if (separator!= null) sb.append(separator);
					}
					long end = System.currentTimeMillis();
					long delta = end - start;
					sumdelta += delta;
					if (delta < mindelta) {
						mindelta = delta;
					}
					loop++;

				}
			} catch (IllegalAccessException iae) {
				// A failed call ends the run without any timing output.
				err.println(iae.toString()+ " on this method");
				return;
			} catch (InvocationTargetException ite) {
				err.println(ite.toString()+ " on this method");
				return;
			} 
			if (csvFlag) {
				out.println(";" + mindelta + ";" + loop + ";"
						+ sumdelta);
			} else if (timerFlag) {
				out.println("Minimum time per call (ms): " + mindelta);
				// Example: calls of 5, 2 and 4 ms print a minimum of 2 and a total of 11
				// (3.6666667 ms/call).
				out.println("Total time for " + loop + " calls (ms): "
						+ sumdelta + "("
						+ (float) sumdelta / loop + " ms/call)");
			}
		}

	}

}
