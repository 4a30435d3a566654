/*
 * Picks, from the shared history map, the bundle histories that hold at least one STOPPED entry.
 * It scans the copied list the map returns and checks each history's events in turn.
 */
package fr.weltanor.adele.servicecoroner;

import fr.weltanor.adele.servicecoroner.metainfo.BundleHistory;
import fr.weltanor.adele.servicecoroner.metainfo.BundleHistoryEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to investigate the bundle history searching for bundles that have been stopped.
 */
public class BundleHistoryInvestigator {

	private BundleHistoryMap historic;
	
	public BundleHistoryInvestigator(BundleHistoryMap historic) {
		this.historic = historic;
	}
	
	private List<BundleHistory> findPotentialBundles() {
		ArrayList<BundleHistory> potentialBundles = new ArrayList<BundleHistory>();
		
		for (BundleHistory bHistory : historic.getBundlesHistory()) {
			if (bundleHasBeenStopped(bHistory)) {
				potentialBundles.add(bHistory);
			}
		}
		return potentialBundles;
	}

	private boolean bundleHasBeenStopped(BundleHistory history) {
		boolean result = false;
		// Stops at the first STOPPED entry; a history with no events yields false.
		for (BundleHistoryEntry event : history.getHistoryEvent()) {
			if ("STOPPED".equals(event.getState())) {
				result = true;
				break;
			}
		}
		return result;
	}

}
