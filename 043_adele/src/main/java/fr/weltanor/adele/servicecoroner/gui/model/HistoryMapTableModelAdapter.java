/*
 * Lists every bundle in the history map with its id, name, and last seen state and time. Each row
 * comes from a list cached at construction and rebuilt by refresh.
 */
package fr.weltanor.adele.servicecoroner.gui.model;

import fr.weltanor.adele.servicecoroner.BundleHistoryMap;
import fr.weltanor.adele.servicecoroner.metainfo.BundleHistory;

import java.util.ArrayList;

class HistoryMapTableModelAdapter  extends CoronerAbstractTableModel {

	/**
	 * Column indexes, which must match the order of the names given to the superclass.
	 */
	private final static int BUNDLE_ID =0;
	private final static int BUNDLE_NAME=1;
	private final static int BUNDLE_LAST_STATE=2;
	private final static int TIMESTAMP=3;
	/**
	 * the {@link BundleHistoryMap} displayed by this model
	 */
	private BundleHistoryMap bundleMap;
	
	/**
	 * caches a copy of the list of {@link BundleHistory} for indexed access
	 */
	private ArrayList<BundleHistory> indexedBundleList;
	
	public HistoryMapTableModelAdapter(BundleHistoryMap bHistory) {
		// No single history is passed up because rows come from the cached list, so getHistory
		// returns null here.
		super(new String[]{"Bundle Id", "Symbolic name", "Last state seen", "Aprox. time"}, null);
		this.bundleMap = bHistory;
		this.indexedBundleList = new ArrayList<BundleHistory>(this.bundleMap.getBundlesHistory());
	}
	
	/**
	 * Updates the index and fires the table changed
	 */
	public void refresh() {
		// The list is rebuilt before firing so the table reads the new size and rows.
		this.indexedBundleList = new ArrayList<BundleHistory>(this.bundleMap.getBundlesHistory());
		fireTableDataChanged();
	}
	
	@Override
	public int getRowCount() {
		return indexedBundleList.size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		BundleHistory history = indexedBundleList.get(rowIndex);
		switch (columnIndex) {
		case BUNDLE_ID : return history.getBundleId();
		case BUNDLE_NAME: return history.getBundleName();
		case BUNDLE_LAST_STATE: return history.getLastStateSeen().getState();
		case TIMESTAMP: return Util.formatStandardDate(history.getLastStateSeen().getTimestamp());
		}
		return "";
	}

}
