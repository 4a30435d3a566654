package fr.weltanor.adele.bundle.tinyupnp;

import fr.weltanor.adele.bundle.tinyupnp.generic.GenericDeviceGUI;

import insa.tiny.component.button.ImageButton;
import insa.tiny.gui.Plugin;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.osgi.framework.BundleContext;

/**
 * Plugin that shows device lists and device panels in one card area, swapped through switchFor.
 */
public class UPnPDevicePlugin implements Plugin {

	/**
	 * Card names; OTHER is reused for every device panel, so only one non-list card is shown at a
	 * time.
	 */
	static final String ICON = "ICON";

	static final String TEXT = "TEXT";

	static final String OTHER = "OTHER";

	/**
	 * Package-visible so the subclass can shadow it with its own field.
	 */
	GUIFactory deviceGUIFactory = null;

	// The Bundle context provided by the main plugin activator
	private BundleContext bundleContext = null;

	// The main panel on which all is built
	private Panel pluginPanel = null;

	// A panel for the 3 cards (ICON, TEXT and OTHER)
	private Panel cardsPanel = null;

	// The panel providing the icon list
	private Panel deviceIconListPanel = null;

	// The panel providing the text list
	private Panel deviceTextListPanel = null;

	// The card currently displayed
	private Component currentComponent = null;

	// The Card layout
	private CardLayout cardLayout = null;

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
	public UPnPDevicePlugin(BundleContext context) {
		bundleContext = context;
		// The factory receives this plugin before the panels exist, so it must not call back into
		// getGUI during construction.
		deviceGUIFactory = new GUIFactory(bundleContext, this);

		cardsPanel = new Panel();
		cardsPanel.setLayout(cardLayout = new CardLayout());
		deviceIconListPanel = new DeviceIconListPanel(bundleContext, this);
		cardsPanel.add(deviceIconListPanel, ICON);
		deviceTextListPanel = new DeviceTextListPanel(bundleContext, this);
		cardsPanel.add(deviceTextListPanel, TEXT);

		Panel titlePanel = new Panel();
		titlePanel.setLayout(new FlowLayout());
		Label title = new Label("UPnP Control Point");

		titlePanel.add(title);
		titlePanel.setFont(new Font("SansSerif", Font.PLAIN, 9));

		ImageButton iButton = new ImageButton(bundleContext.getBundle()
				.getResource("iconselect.png"));
		iButton.addActionListener(new ListButtonActionListener(this,
				deviceIconListPanel));
		titlePanel.add(iButton);

		ImageButton tButton = new ImageButton(bundleContext.getBundle()
				.getResource("textselect.png"));
		tButton.addActionListener(new ListButtonActionListener(this,
				deviceTextListPanel));
		titlePanel.add(tButton);

		pluginPanel = new Panel();
		pluginPanel.setLayout(new BorderLayout());
		pluginPanel.add(titlePanel, BorderLayout.NORTH);
		pluginPanel.add(cardsPanel, BorderLayout.CENTER);

	}

	// Switch for a new Panel
	public void switchFor(Component newComponent) {
		// The same component twice is a no-op, so its stop is not repeated.
		if (!newComponent.equals(currentComponent)) {
			// we change for a new component

			if (currentComponent != null) {
				// if there was a card currently displayed,
				// hide and disable it,
				// except if this is one of the 2 static panels
				if (!currentComponent.equals(deviceTextListPanel)
						&& !currentComponent.equals(deviceIconListPanel)) {
					currentComponent.setVisible(false);
					currentComponent.disable();

					// Failures in stop are printed and swallowed so the switch still completes.
					if (currentComponent instanceof GenericDeviceGUI) {
						try {
							((GenericDeviceGUI) currentComponent)
									.stop(bundleContext);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					cardsPanel.remove(currentComponent);
				}
			}

			if (newComponent.equals(deviceIconListPanel)) {
				cardLayout.show(cardsPanel, ICON);

			} else if (newComponent.equals(deviceTextListPanel)) {
				cardLayout.show(cardsPanel, TEXT);

			} else {
				newComponent.setVisible(true);
				// Added under OTHER each time; the previous device panel has been removed from
				// cardsPanel, hidden and disabled.
				cardsPanel.add(newComponent, OTHER);
				cardLayout.show(cardsPanel, OTHER);
			}

			// Recorded only after the new card is shown, so a throw above leaves the old value in
			// place.
			currentComponent = newComponent;
		}
	}

	// name of the class
	public String toString() {
		// Returns the fully qualified name of UPnPDevicePlugin.
		return UPnPDevicePlugin.class.getName();
	}

	// internal action listener class
	class ListButtonActionListener implements ActionListener {
		private UPnPDevicePlugin plugin;

		private Component component;

		ListButtonActionListener(UPnPDevicePlugin plugin, Component component) {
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
