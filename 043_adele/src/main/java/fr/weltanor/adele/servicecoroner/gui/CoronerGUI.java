/*
 * Builds the single ServiceCoroner window, created on the first showGUI call and reused
 * afterwards. The window's content pane is a desktop holding three internal frames. The summary
 * frame stacks a bundle map panel over a bundle detail panel. The scripting frame exposes the
 * bundle context as the variable "ctx". The log frame's logger becomes the global CoronerLogger.
 * Closing the window asks for confirmation, and a yes hides and disposes the frame.
 */
package fr.weltanor.adele.servicecoroner.gui;

import fr.weltanor.adele.servicecoroner.CoronerLogger;
import fr.weltanor.adele.servicecoroner.ServiceCoroner;
import fr.weltanor.adele.servicecoroner.gui.model.CoronerGUIModel;
import fr.weltanor.adele.servicecoroner.scripting.ScriptContextVariable;
import fr.weltanor.adele.servicecoroner.scripting.ScriptingPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

public class CoronerGUI {
	private static JFrame gui ;


	public static void showGUI() {
		// Construction runs only while the static frame is still null, so later calls just show
		// and focus the existing window.
		if (gui == null) {
			gui = new JFrame ("ServiceCoroner [v. 0.3]") ;
			// The frame never closes on its own; CoronerWindowListener decides after asking the
			// user.
			gui.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE) ;

			gui.addWindowListener(
                    new CoronerWindowListener()
			) ;
            // Both panels receive the same model instance, built from the service's bundle history
            // map.
            CoronerGUIModel model = new CoronerGUIModel(ServiceCoroner.getInstance().getBundleHistoryMap());

			JPanel bundleMapPanel = new BundlesPanel(model) ;
			JPanel bundleDetailPanel = new BundleDetailPanel(model) ;

			JInternalFrame iframe = new JInternalFrame("[Summary]");
			JPanel outerPanel = new JPanel();
			JDesktopPane pane = new JDesktopPane() ;
			outerPanel.setLayout(new BorderLayout());
			iframe.setLayout(new BorderLayout());
			// JDesktopPane places its children by explicit bounds, so each internal frame needs
			// its own size and location. Here that is 600x400 at the origin for the summary, and
			// 0,400 and 400,200 for the scripting and log frames.
			gui.setContentPane(pane);
			gui.getContentPane().add(iframe);
			gui.getContentPane().add(getScriptingFrame());
			gui.getContentPane().add(getLoggingFrame());

			outerPanel.add(bundleMapPanel,BorderLayout.NORTH) ;
			outerPanel.add(bundleDetailPanel,BorderLayout.CENTER) ;

			iframe.add(new JScrollPane(outerPanel));
			bundleMapPanel.setPreferredSize(new Dimension(500,200));
			bundleDetailPanel.setPreferredSize(new Dimension(500,200));

			iframe.setSize(600, 400);
			iframe.setResizable(true);
			iframe.setIconifiable(true);
			iframe.setVisible(true);
			iframe.setMaximizable(true);
			// This runs after getLoggingFrame has installed the panel logger, so a missing icon is
			// reported in the log frame.
			setImage();
			gui.pack();
			// This fixed size overrides whatever size pack computed.
			gui.setSize(new Dimension(600, 600));

			gui.setLocation(0,100);
		}
		gui.setVisible(true);
		gui.requestFocus();
	}

	public static JInternalFrame getScriptingFrame() {
        Object ctx = ServiceCoroner.getInstance().getBundleContext();
        ScriptingPanel p = new ScriptingPanel(new ScriptContextVariable(ctx,"ctx","BundleContext"));
		JInternalFrame iframe = buildFrame("[Scripting]",p);
		iframe.setLocation(0, 400);
		return iframe;
	}

	private static void setImage() {
		URL imgurl = CoronerGUI.class.getResource("/icon.png");
		if (imgurl != null) {
			gui.setIconImage(Toolkit.getDefaultToolkit().getImage(imgurl));
		} else {
			CoronerLogger.getLogger().println("Not able to load icon");
		}

	}

	private static JInternalFrame buildFrame(String title, JPanel wrappedPanel) {
		JInternalFrame iframe = new JInternalFrame(title);
		iframe.add(wrappedPanel);
		iframe.setSize(400, 400);
		iframe.setResizable(true);
		iframe.setIconifiable(true);
		iframe.setVisible(true);
		iframe.setMaximizable(true);

		return iframe;
	}

	private static JInternalFrame getLoggingFrame() {
        LoggerPanel logger = new LoggerPanel();
		// Every later CoronerLogger.getLogger call returns this panel's logger, so all messages
		// appear in the log frame.
		CoronerLogger.setLogger(logger.getLogger());
		JInternalFrame iframe = buildFrame("[Log]", logger);
		iframe.setLocation(400,200);
		return iframe;
	}

	public static void main(String[] args) {
		showGUI();
	}

	private static class CoronerWindowListener extends WindowAdapter {
		private static final String MESSAGE = "If you quit this window, it will be available only if you restart the OSGi application." ;

		public CoronerWindowListener() {
			super();
		}

		public void windowClosing(WindowEvent e) {
			    int result = JOptionPane.showConfirmDialog(gui,
				MESSAGE,
				"Quit ServiceCoroner?",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE) ;
			// Only an explicit yes closes the window; choosing no or dismissing the dialog leaves
			// it open.
			if (result == JOptionPane.YES_OPTION) {
			    gui.setVisible(false) ;
                gui.dispose();

			} // else continue as if nothing happened
		}
	}
}
