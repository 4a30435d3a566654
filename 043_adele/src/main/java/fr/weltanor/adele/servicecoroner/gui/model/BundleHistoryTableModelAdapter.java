/*
 * Presents one bundle's recorded state changes as a two-column Swing table, with one row per
 * history entry, read from the current history on each call.
 */
package fr.weltanor.adele.servicecoroner.gui.model;

import fr.weltanor.adele.servicecoroner.metainfo.BundleHistory;
import fr.weltanor.adele.servicecoroner.metainfo.BundleHistoryEntry;

class BundleHistoryTableModelAdapter extends CoronerAbstractTableModel {

	public BundleHistoryTableModelAdapter(BundleHistory bHistory) {
		super(new String[]{"State", "Aprox. time"}, bHistory);
	}
	
	@Override
	public int getRowCount() {
		return getHistory().getHistoryEvent().size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		BundleHistoryEntry event = getHistory().getHistoryEvent().get(rowIndex);
		switch (columnIndex) {
		case 0 : return event.getState();
		case 1 : return Util.formatStandardDate(event.getTimestamp());
		}
		// Any column past the two defined ones yields an empty string.
		return "";
	}

}
