/*
 * Collects the service references, across all bundle histories, that are marked unregistered yet
 * still list service infos, in the order the histories and their references are iterated.
 */
package fr.weltanor.adele.servicecoroner.query;

import fr.weltanor.adele.servicecoroner.BundleHistoryMap;
import fr.weltanor.adele.servicecoroner.metainfo.BundleHistory;
import fr.weltanor.adele.servicecoroner.metainfo.ServiceReferenceInfo;

import java.util.ArrayList;
import java.util.List;

public class StaleReferencesQuery extends AbstractCoronerQuery<List<ServiceReferenceInfo>> {

	private BundleHistoryMap bundleMap;

	public StaleReferencesQuery(BundleHistoryMap bundleMap) {
		this.bundleMap = bundleMap;
	}

	@Override
	protected List<ServiceReferenceInfo> doQuery() {
		ArrayList<ServiceReferenceInfo> staleRefs = new ArrayList<ServiceReferenceInfo>();
		for (BundleHistory history : bundleMap.getBundlesHistory()) {
			for (ServiceReferenceInfo serviceRef : history.getServiceRefInfos()) {
				// Both conditions must hold: an unregistered reference whose service info list is
				// empty is not reported.
				if (serviceRef.isUnregistered() && serviceRef.getServiceInfos().size() > 0) {
					staleRefs.add(serviceRef);
				}
			}
		}
		return staleRefs;
	}

}
