/*
 * Walks the recorded bundle histories and, for those holding more than one class loader record,
 * checks whether each loader is still alive, returning the list it builds to the caller of
 * execute.
 */
package fr.weltanor.adele.servicecoroner.query;

import fr.weltanor.adele.servicecoroner.BundleHistoryMap;
import fr.weltanor.adele.servicecoroner.metainfo.BundleHistory;
import fr.weltanor.adele.servicecoroner.metainfo.ClassLoaderInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StaleClassLoadersQuery extends AbstractCoronerQuery<List<ClassLoaderInfo>> {

	private BundleHistoryMap bundleMap;

	public StaleClassLoadersQuery(BundleHistoryMap bundleMap) {
		this.bundleMap = bundleMap;
	}

	@Override
	protected List<ClassLoaderInfo> doQuery() {
		ArrayList<ClassLoaderInfo> staleRefs = new ArrayList<ClassLoaderInfo>();
		for (BundleHistory history : bundleMap.getBundlesHistory()) {
			Collection<ClassLoaderInfo> cloaders = history.getCLoaderInfo();
			// Histories with zero or one class loader record are skipped entirely.
			if (cloaders.size() > 1) {
				for (ClassLoaderInfo cloaderInfo : history.getCLoaderInfo()) {
					if (cloaderInfo.isAlive()) {

					}
				}
			}
		}
		return staleRefs;
	}

}
