/*
 * Main bundle panel: a single-selection table of bundles over the model's bundles table model,
 * with the CoronerGUIModel itself listening to that selection so the detail views follow the
 * chosen bundle. A row of buttons refreshes the model, requests garbage collection, starts the
 * class loader search, and opens internal frames for stale references and running threads.
 * Internal frames are added to the content pane of the JFrame holding this panel, so the buttons
 * that open them work only once the panel sits inside a JFrame.
 */
package fr.weltanor.adele.servicecoroner.gui;

import fr.weltanor.adele.servicecoroner.CoronerLogger;
import fr.weltanor.adele.servicecoroner.ServiceCoroner;
import fr.weltanor.adele.servicecoroner.gui.model.CoronerGUIModel;
import fr.weltanor.adele.servicecoroner.query.RunningThreadsQuery;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class BundlesPanel extends JPanel{
	
	private CoronerGUIModel model;
	
	public BundlesPanel(CoronerGUIModel model){
		this.model = model;
		init();
		setSize(400, 200);
	}
	
	private void init(){
		JPanel lowerPanel = new JPanel();
		final JPanel servicesPanel = new JPanel();
		JButton btRefresh = new JButton("Refresh");		
		JButton btGC = new JButton("Try to GC");
		JButton btStaleRefs = new JButton("Stale Services");
		JButton btForceLoaders = new JButton("Class loaders");
		JButton btThreads = new JButton("Threads");
		final JTable servicesTable = new JTable(model.getBundlesModel());
		// Single selection keeps the model working on one bundle at a time.
		servicesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		servicesTable.getSelectionModel().addListSelectionListener(model);
		
		btForceLoaders.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				ServiceCoroner.getInstance().forceClassLoaderSearch();				
			}
		});
		
		btThreads.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {	
				final JInternalFrame dialog = new JInternalFrame("Threads");
				dialog.setSize(300,300);
				// The thread query runs off the event thread, and its result panel is added later
				// through invokeLater.
				new Thread(new Runnable(){
					public void run() {
						try{
							doInBackground();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					protected Object doInBackground() throws Exception {
						RunningThreadsQuery query = new RunningThreadsQuery();
						final ThreadQueryResultAdapter adapter = new ThreadQueryResultAdapter((List)query.execute());
						SwingUtilities.invokeLater(new Runnable(){
							public void run() {
								dialog.add(new ThreadQueryPanel(adapter));
								dialog.updateUI();
							}
						});
						return null;
					}
				}).start();
				// Runs right away, so the frame shows empty until the query thread adds its panel.
				configureIFrame(dialog);
			}
		});
		
		btGC.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Only a request: the JVM may skip or delay the collection.
				System.gc();
			}
		});
		
		btRefresh.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				model.refresh();
			}
		});
		
		btStaleRefs.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
			    CoronerLogger.getLogger().println("---------------------------------------");
				JInternalFrame iframe = new JInternalFrame("Stale References ");
				iframe.add(new StaleReferencesPanel());
				configureIFrame(iframe);
				// The size is set after the frame has already been added and made visible.
				iframe.setSize(400, 200);
			}
		});
		
		
		lowerPanel.add(btRefresh);
		lowerPanel.add(btGC);
		lowerPanel.add(btStaleRefs);
		lowerPanel.add(btThreads);
		lowerPanel.add(btForceLoaders);
				
		setLayout(new BorderLayout());
		
		add(lowerPanel,BorderLayout.SOUTH);
		JScrollPane scroll = new JScrollPane(servicesTable);
		scroll.setPreferredSize(new Dimension(400,150));
		scroll.setSize(400, 150);
		add(scroll);
	}
	
    /**
     * Adds the frame to the top-level window's content pane; that window must be a JFrame, or the
     * cast throws, and the frame always opens at (200, 100).
     */
    private void configureIFrame(JInternalFrame iframe){
        ((JFrame)SwingUtilities.getWindowAncestor(this))
            .getContentPane().add(iframe);
        iframe.setClosable(true);
        iframe.setVisible(true);
        iframe.setRequestFocusEnabled(true);
        iframe.setResizable(true);
        iframe.setIconifiable(true);
        iframe.setLocation(200, 100);
    }
}
