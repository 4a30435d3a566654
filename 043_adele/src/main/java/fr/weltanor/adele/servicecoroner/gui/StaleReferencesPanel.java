/*
 * Shows totals of tracked bundles and service references, plus a table of the stale references
 * found by StaleReferencesQuery over the bundle history map. The first summary and search run
 * after construction. Refresh reruns only the search, so the two totals keep their first values.
 * Each search swaps the center component between the result table and a "nothing found" panel,
 * updates the stale count and writes every stale reference to CoronerLogger.
 */
package fr.weltanor.adele.servicecoroner.gui;

import fr.weltanor.adele.servicecoroner.BundleHistoryMap;
import fr.weltanor.adele.servicecoroner.CoronerLogger;
import fr.weltanor.adele.servicecoroner.ServiceCoroner;
import fr.weltanor.adele.servicecoroner.metainfo.BundleHistory;
import fr.weltanor.adele.servicecoroner.metainfo.ServiceInfo;
import fr.weltanor.adele.servicecoroner.metainfo.ServiceReferenceInfo;
import fr.weltanor.adele.servicecoroner.query.StaleReferencesQuery;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class StaleReferencesPanel extends JPanel
{
    private JTable resultTable = new JTable () ;
    private JPanel nothingFound = new JPanel() ;
    private JScrollPane scrollResult = new JScrollPane(resultTable);
    private JLabel totalServiceRefs = new JLabel();
    private JLabel totalBundles = new JLabel();
    private JLabel totalStaleRefs = new JLabel();


    public StaleReferencesPanel ()
    {
        super (new BorderLayout ()) ;
        JButton bt = new JButton ("Refresh") ;
        JPanel upperPanel = new JPanel ();
        JPanel summaryPanel = new JPanel(new GridLayout(3,1));
        summaryPanel.add(totalBundles);
        summaryPanel.add(totalServiceRefs);
        summaryPanel.add(totalStaleRefs);
        nothingFound.add(new JLabel("No Stale References Found"));
        upperPanel.add(bt);
        upperPanel.add(summaryPanel);
        add (upperPanel, BorderLayout.NORTH);
        bt.addActionListener(new ActionListener () {
                public void actionPerformed (ActionEvent e) { doSearch() ; }
            }) ;
        
        // Deferring to the event thread lets the constructor finish before the first queries fill
        // the labels and the table.
        SwingUtilities.invokeLater(new Runnable () {
                public void run ()
                {
                	doSummary() ;
                    doSearch () ;
                    
                }
            }) ;
    }

    private void doSummary() {
        BundleHistoryMap map = ServiceCoroner.getInstance().getBundleHistoryMap();

        Collection<BundleHistory> bundlesHistory = map.getBundlesHistory();

        int totalBundles = bundlesHistory.size();
        int totalServiceRefs = 0;
        // The service-ref total is summed over bundles, for example three bundles holding 2, 0 and
        // 5 references give 10.
        for (BundleHistory history : bundlesHistory) {
            totalServiceRefs += history.getServiceRefInfos().size();
        }
       this.totalBundles.setText("Tracked bundles : "+totalBundles);
       this.totalServiceRefs.setText("Tracked Service refs: "+totalServiceRefs);
    }

    private void doSearch ()
    {
    	BundleHistoryMap map = ServiceCoroner.getInstance().getBundleHistoryMap();
        // The query result is cast to a list of ServiceReferenceInfo without a check.
        List<ServiceReferenceInfo> staleRefs = (List<ServiceReferenceInfo>) new StaleReferencesQuery (map).execute() ;

        // A null result and an empty list both take the "nothing found" branch.
        if (staleRefs != null && staleRefs.size() > 0) {
            resultTable.setModel (new StaleReferenceResultAdapter(staleRefs)) ;
            // BorderLayout keeps a replaced component as a child, so the other center component is
            // removed first. Removing one that is not present does nothing.
            this.remove(nothingFound);
            this.add(scrollResult, BorderLayout.CENTER);
        } else {
           this.remove(scrollResult);
           this.add(nothingFound,BorderLayout.CENTER);
        }
        // A null result counts as zero stale references.
        int staleCount = (staleRefs == null) ? 0 : staleRefs.size();
        this.totalStaleRefs.setText("Total Stale refs: "+staleCount);
        if (staleRefs != null) {
            printToConsole(staleRefs);
        }
        // updateUI resets the look-and-feel delegate, which revalidates and repaints the panel so
        // the swapped center component is shown.
        this.updateUI();


    }

    private void printToConsole(List<ServiceReferenceInfo> staleRefs){

        for (ServiceReferenceInfo staleRef : staleRefs) {
            CoronerLogger.getLogger().println("Bundle " + staleRef.getBundleId());
            for (ServiceInfo info: staleRef.getServiceInfos()) {
                // Each service of the stale reference is listed by its "CLASS" entry, indented
                // under its bundle.
                CoronerLogger.getLogger().println("  " + info.get("CLASS"));
            }
        }
    }




    /**
     * Table model giving one row per stale reference and four columns.
     */
    class StaleReferenceResultAdapter extends AbstractTableModel
    {
	private ServiceReferenceInfo selection;
	private List<ServiceReferenceInfo> infoList ;
	private String[] columns = new String[] {"Bundle Id","Hash","Is Factory?", "#Active Servants"};
    public StaleReferenceResultAdapter(List<ServiceReferenceInfo> info) {
		super();
		this.infoList = info;
	}
	public String getColumnName(int column) {
		return columns[column];
	}
	public int getColumnCount() {
		return columns.length;
	}
	public int getRowCount() {
		return infoList.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		ServiceReferenceInfo info = infoList.get(rowIndex);
		switch (columnIndex) {
			case 0: return info.getBundleId();
			case 1: return info.get("hash");
			case 2: return info.isProvidedByFactory();
			// The "#Active Servants" column is the number of ServiceInfo entries of the reference.
			case 3: return info.getServiceInfos().size();
			// Any column index outside 0 to 3 shows an empty string.
			default:
				return "";
		}

	}

    }
}
