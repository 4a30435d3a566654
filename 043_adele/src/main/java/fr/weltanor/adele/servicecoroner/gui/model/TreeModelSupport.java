/*
 * Stores a tree model's listeners in the order added; the same listener can be added twice, and
 * each remove drops one occurrence.
 */
package fr.weltanor.adele.servicecoroner.gui.model;

import java.util.ArrayList;

import javax.swing.event.TreeModelListener;

/**
 * Keeps the listeners of a tree model.
 */
public class TreeModelSupport {
	private ArrayList<TreeModelListener> listeners = new ArrayList<TreeModelListener>();

	public void addTreeModelListener(TreeModelListener listener) {
		listeners.add(listener);
	}

	public void removeTreeModelListener(TreeModelListener listener) {
		listeners.remove(listener);
	}
}
