/*
 * Serves the MXBean view of the coroner's BundleHistoryMap, building fresh DTOs on every call.
 * getBundleHistory converts each BundleHistory through CoronerJMXAdapter and then tallies stale
 * references found by StaleReferencesQuery. getBundleReferencesInfo converts every service
 * reference of one bundle the same way.
 */
package fr.weltanor.adele.servicecoroner.mbean;

import fr.weltanor.adele.servicecoroner.BundleHistoryEvent;
import fr.weltanor.adele.servicecoroner.BundleHistoryListener;
import fr.weltanor.adele.servicecoroner.BundleHistoryMap;
import fr.weltanor.adele.servicecoroner.metainfo.BundleHistory;
import fr.weltanor.adele.servicecoroner.metainfo.ServiceReferenceInfo;
import fr.weltanor.adele.servicecoroner.query.StaleReferencesQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * JMX interface responsible to provide information about the current metainfo to JMX client applications.
 * It implements the BundleHistoryListener interface in order to be notified of bundle history events.
 */
public class ServiceCoronerMXBeanImpl implements ServiceCoronerMXBean, BundleHistoryListener{

	private HashMap<Long, BundleHistoryJMXInfo> infoMap;
	private BundleHistoryMap map;
	
	public ServiceCoronerMXBeanImpl(BundleHistoryMap map){
		infoMap = new HashMap<Long, BundleHistoryJMXInfo>();
		this.map = map;
	}
	
	
	@SuppressWarnings("unchecked")
	public List<BundleHistoryJMXInfo> getBundleHistory(){
		//first pass. Generates a bundleHistoryInfo list
		CoronerJMXAdapter adapter = new CoronerJMXAdapter();
		// This local TreeMap shadows the field; keying by bundle id orders the returned list by
		// ascending id, and a repeated id keeps only the last history put.
		TreeMap<Long, BundleHistoryJMXInfo> infoMap = new TreeMap<Long, BundleHistoryJMXInfo>();
		for ( BundleHistory history : this.map.getBundlesHistory()){
			BundleHistoryJMXInfo info = adapter.convert(history);
			infoMap.put(info.getBundleID(), info);
		}
		//second pass. Analyses the stale references count
		StaleReferencesQuery query = new StaleReferencesQuery(map);
		// The raw List cast is unchecked. Each returned reference adds one to its bundle's count,
		// and a reference whose bundle id had no history in the first pass is skipped. For
		// example, three stale references of bundle 5 give it a count of 3.
		for( ServiceReferenceInfo refInfo : (List<ServiceReferenceInfo>) (List) query.execute()){
			BundleHistoryJMXInfo info = infoMap.get(refInfo.getBundleId());
			if ( info != null)
				info.setStaleServiceCount(info.getStaleServiceCount()+1);
		}
		return new ArrayList<BundleHistoryJMXInfo>(infoMap.values());
	}
	
	public List<ServiceReferenceJMXInfo> getBundleReferencesInfo(long bundleID){
		CoronerJMXAdapter adapter = new CoronerJMXAdapter();
		BundleHistory history = this.map.getBundleHistory(bundleID);
		ArrayList<ServiceReferenceJMXInfo> list = new ArrayList<ServiceReferenceJMXInfo>();
		// One DTO per service reference, in the order the history returns them.
		for ( ServiceReferenceInfo info : history.getServiceRefInfos()){
			list.add(adapter.convert(info));
		}
		return list;
	}
	
	public void tryGC(){
		// This is only a request; the JVM may ignore it.
		System.gc();
	}

	@Override
	public void eventAdded(BundleHistoryEvent event) {
		
	}
	
	

}
