/*
 * JMX contract exposing bundle histories with stale counts, per-bundle reference details and a
 * garbage-collection request, with NAME as its object name string.
 */
package fr.weltanor.adele.servicecoroner.mbean;

import java.util.List;

public interface ServiceCoronerMXBean {
	
	public static final String NAME = "kievgama.instrumentation:type=stalerefs";
	
	public List<BundleHistoryJMXInfo> getBundleHistory();
	
	public void tryGC();

	public List<ServiceReferenceJMXInfo> getBundleReferencesInfo(long bundleID);

}
