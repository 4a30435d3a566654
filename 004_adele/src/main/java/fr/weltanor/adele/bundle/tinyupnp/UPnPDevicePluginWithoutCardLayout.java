package fr.weltanor.adele.bundle.tinyupnp;

import insa.tiny.component.button.ImageButton;
import insa.tiny.gui.Plugin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.osgi.framework.BundleContext;

/**
 * Variant that swaps the CENTER child of a BorderLayout directly instead of using cards.
 */
public class UPnPDevicePluginWithoutCardLayout extends UPnPDevicePlugin
		implements Plugin {

	/**
	 * These fields hide the superclass fields of the same names; the superclass methods still use
	 * its own copies.
	 */
	GUIFactory deviceGUIFactory = null;

	// The Bundle context provided by the main plugin activator
	private BundleContext bundleContext = null;

	// The main panel on which all is built
	private Panel pluginPanel = null;

	// The panel providing the icon list
	private Panel deviceIconListPanel = null;

	// The panel providing the text list
	private Panel deviceTextListPanel = null;

	// The panel currently displayed
	private Component currentComponent = null;

	// Obtain the name of this plugin.
	// Attached to a button in the GUI
	public String getName() {
		return "U";
	}

	// Return the GUI panel as a plugin element
	public Component getGUI() {
		return pluginPanel;
	}

	// The Constructor
	public UPnPDevicePluginWithoutCardLayout(BundleContext context) {
		// The superclass constructor runs first and builds its own panels, factory and buttons;
		// that plugin panel is never returned by this getGUI.
		super(context);
		bundleContext = context;
		// A second factory bound to this subclass instance.
		deviceGUIFactory = new GUIFactory(bundleContext, this);
		pluginPanel = new Panel();
		pluginPanel.setLayout(new BorderLayout());

		// the top title panel (with name of plugin and 2 buttons)
		Panel titlePanel = new Panel();
		titlePanel.setLayout(new FlowLayout());
		Label title = new Label("UPnP Control Point");

		titlePanel.add(title);
		titlePanel.setFont(new Font("SansSerif", Font.PLAIN, 9));

		deviceIconListPanel = new DeviceIconListPanel(bundleContext, this);

		ImageButton iButton = new ImageButton(bundleContext.getBundle()
				.getResource("iconselect.png"));
		iButton.addActionListener(new ListButtonActionListener(this,
				deviceIconListPanel));
		titlePanel.add(iButton);

		deviceTextListPanel = new DeviceTextListPanel(bundleContext, this);
		ImageButton tButton = new ImageButton(bundleContext.getBundle()
				.getResource("textselect.png"));
		tButton.addActionListener(new ListButtonActionListener(this,
				deviceTextListPanel));
		titlePanel.add(tButton);

		pluginPanel.add(titlePanel, BorderLayout.NORTH);

		// unusual call to switchFor method by the constructor
		// to put the current component (here the icon list)
		switchFor(deviceIconListPanel);
	}

	// Switch for a new Panel
	public void switchFor(Component newComponent) {
		// Identity comparison, unlike the superclass, which uses equals.
		if (newComponent != currentComponent) {
			if (currentComponent != null) {
				// The old panel is only detached, never stopped or disabled, so a device panel
				// keeps running when replaced.
				pluginPanel.remove(currentComponent);
			}
			pluginPanel.add(newComponent, BorderLayout.CENTER);
			currentComponent = newComponent;
			// Lays out the panel again after adding the new child, then repaints.
			pluginPanel.validate();
			pluginPanel.repaint();
		}
	}

	// name of the class
	public String toString() {
		return UPnPDevicePluginWithoutCardLayout.class.getName();
	}

	// internal action listener class
	class ListButtonActionListener implements ActionListener {
		private UPnPDevicePluginWithoutCardLayout plugin;

		private Component component;

		ListButtonActionListener(UPnPDevicePluginWithoutCardLayout plugin,
				Component component) {
			this.plugin = plugin;
			this.component = component;
		}

		public void actionPerformed(ActionEvent event) {
			plugin.switchFor(component);
		}
	}

	public GUIFactory getDeviceGUIFactory() {
		return deviceGUIFactory;
	}
}
