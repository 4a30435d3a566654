/*
 * Shared base for the coroner tables: it holds the fixed column names and the bundle history that
 * subclasses read rows from, and lets that history be swapped while a table shows it.
 */
package fr.weltanor.adele.servicecoroner.gui.model;

import fr.weltanor.adele.servicecoroner.metainfo.BundleHistory;

import javax.swing.table.AbstractTableModel;

abstract class CoronerAbstractTableModel extends AbstractTableModel {

	/** 
	 * column names of the model
	 */
	private String[] columnNames;
	
	/** the history to display */
	private BundleHistory history;
	
	public CoronerAbstractTableModel(String[] columnNames,
			BundleHistory history) {
		super();
		this.columnNames = columnNames;
		this.history = history;
	}
	
	
	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}
	
	public BundleHistory getHistory() {
		return history;
	}

	public void setHistory(BundleHistory history) {
		this.history = history;
		// Notifies listening tables so they reread the row count and cells from the new history.
		this.fireTableDataChanged();
	}
	
	

}
