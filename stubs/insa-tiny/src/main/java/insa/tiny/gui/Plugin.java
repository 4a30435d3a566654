package insa.tiny.gui;

import java.awt.Component;

/**
 * Stand-in for the plugin interface of the Tiny GUI host, which this project lacks: a host shows
 * each registered plugin's GUI behind a button carrying its name.
 */
public interface Plugin {

	public String getName();

	public Component getGUI();
}
