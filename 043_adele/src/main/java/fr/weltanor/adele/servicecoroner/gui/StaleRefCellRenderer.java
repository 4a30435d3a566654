package fr.weltanor.adele.servicecoroner.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the "Suspect" cell of a service reference: red with SUSPECT when the reference is
 * unregistered while servants are still held, plain otherwise.
 */
class StaleRefCellRenderer extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// Any value other than Boolean.TRUE, null included, renders as a plain cell.
		boolean suspect = Boolean.TRUE.equals(value);
		super.getTableCellRendererComponent(table, suspect ? "SUSPECT" : "", isSelected, hasFocus, row, column);
		// One component renders every cell, so both colours are set on each call; otherwise a red
		// cell would leave the next cells red.
		setBackground(suspect ? Color.RED : (isSelected ? table.getSelectionBackground() : table.getBackground()));
		setForeground(suspect ? Color.WHITE : (isSelected ? table.getSelectionForeground() : table.getForeground()));
		return this;
	}
}
