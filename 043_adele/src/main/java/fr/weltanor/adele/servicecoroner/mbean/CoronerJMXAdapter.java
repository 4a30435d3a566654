/*
 * Converts metainfo objects into the JMX DTOs, copying bundle id, last state and name from a
 * BundleHistory, and service classes, hash code, factory flag, staleness and bundle id from a
 * ServiceReferenceInfo.
 */
package fr.weltanor.adele.servicecoroner.mbean;

import fr.weltanor.adele.servicecoroner.metainfo.BundleHistory;
import fr.weltanor.adele.servicecoroner.metainfo.ServiceInfo;
import fr.weltanor.adele.servicecoroner.metainfo.ServiceReferenceInfo;

import java.util.Collection;

class CoronerJMXAdapter{
	
	public BundleHistoryJMXInfo convert(BundleHistory history){
		BundleHistoryJMXInfo info = new BundleHistoryJMXInfo(
				history.getBundleId(),history.getLastStateSeen().getState(),
				history.getBundleName());
		return info;
	}
	
	public ServiceReferenceJMXInfo convert(ServiceReferenceInfo info){
		ServiceReferenceJMXInfo jmxInfo = new ServiceReferenceJMXInfo();
		Collection<ServiceInfo> services = info.getServiceInfos();
		// The array is sized from the collection and filled in its iteration order with one CLASS
		// property per service, so two services give a two-element array.
		String [] serviceClasses = new String[services.size()];
		int i=0;
		for(ServiceInfo serviceInfo : services)
			serviceClasses[i++]=serviceInfo.get("CLASS");
		jmxInfo.setServiceClasses(serviceClasses);
		jmxInfo.setRefHashCode(""+info.get(ServiceReferenceInfo.HASH_CODE));
		jmxInfo.setProvidedByFactory(info.isProvidedByFactory());
		// Stale means unregistered while at least one service info remains; an unregistered
		// reference with no services is reported as not stale.
		jmxInfo.setStale( info.isUnregistered() && services.size()>0);
		jmxInfo.setBundleId(info.getBundleId());
		return jmxInfo;
		
	}

}
