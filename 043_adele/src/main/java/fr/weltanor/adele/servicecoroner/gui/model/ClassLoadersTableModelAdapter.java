/*
 * Shows the class loaders recorded for one bundle as a four-column table, with rows taken from the
 * current history's loader collection on every call.
 */
package fr.weltanor.adele.servicecoroner.gui.model;

import fr.weltanor.adele.servicecoroner.metainfo.BundleHistory;
import fr.weltanor.adele.servicecoroner.metainfo.ClassLoaderInfo;

import java.util.ArrayList;

class ClassLoadersTableModelAdapter extends CoronerAbstractTableModel {

	public ClassLoadersTableModelAdapter(BundleHistory bHistory) {
		super(new String[]{"Class", "Hash", "Alive?", "Discovery Time"}, bHistory);
	}
	
	@Override
	public int getRowCount() {
		return getHistory().getCLoaderInfo().size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// The collection is copied to a list on each call so that a row index can pick an element,
		// and rows follow the collection's iteration order.
		ArrayList<ClassLoaderInfo> infoList = new ArrayList<ClassLoaderInfo>(getHistory().getCLoaderInfo());
		ClassLoaderInfo info = infoList.get(rowIndex);
		switch (columnIndex) {
		case 0 : return info.get("CLASS_NAME");
		case 1 : return info.get("HASH");
		case 2 : return info.isAlive();
		case 3 : return Util.formatStandardDate(info.getTimestamp());
		}
		return "";
	}

}
