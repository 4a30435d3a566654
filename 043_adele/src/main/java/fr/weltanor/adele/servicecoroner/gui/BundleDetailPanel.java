/*
 * Shows the details of the selected bundle in four tabs: bundle history, class loader history,
 * service references and service instances, each table backed by a model from CoronerGUIModel. The
 * reference and instance table models also listen to their own table's selection and report the
 * chosen row as a property change, and the listeners here turn that into the lower detail views.
 * Double-clicking a service instance opens a modal dialog where a background thread asks the
 * HeapInspector for the referrers of that instance's class and fills a tree with the result.
 */
package fr.weltanor.adele.servicecoroner.gui;

import fr.weltanor.adele.servicecoroner.gui.model.CoronerGUIModel;
import fr.weltanor.adele.servicecoroner.gui.model.ServiceReferencesTableModelAdapter;
import fr.weltanor.adele.servicecoroner.gui.model.TreeModelSupport;
import fr.weltanor.adele.servicecoroner.heap.HeapInspector;
import fr.weltanor.adele.servicecoroner.heap.HeapObjectInfo;
import fr.weltanor.adele.servicecoroner.metainfo.ServiceInfo;
import fr.weltanor.adele.servicecoroner.metainfo.ServiceReferenceInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

class BundleDetailPanel extends JPanel{
	
	private CoronerGUIModel model;
	
	/**
	 * Last service chosen in the instances table, set by the services model's property change
	 * listener and null when nothing is chosen; the double-click handler reads it.
	 */
	private ServiceInfo selection;
	
	BundleDetailPanel(CoronerGUIModel model){
		this.model = model;
		init();
	}
	
	private void init(){
		JTabbedPane pane = new JTabbedPane();
		pane.addTab("Bundle History",new JScrollPane(new JTable(model.getBundleHistoryModel())));
		pane.addTab("Class loader History",new JScrollPane(new JTable(model.getCloaderModel())));
		pane.addTab("Service References",getServicesRefPanel());
		pane.addTab("Service instances",getServicesPanel());
		
		setLayout(new BorderLayout());
		add(pane);		
	}
	
	
	private JPanel getServicesPanel(){
		JPanel servicesPanel = new JPanel(new BorderLayout());
		JPanel lowerPanel = new JPanel();
		final JLabel details = new JLabel("");
		final JTable servicesTable = new JTable(model.getServicesModel());
		// The table model is also its selection listener, and it republishes the selected row as
		// the property change handled below.
		servicesTable.getSelectionModel().addListSelectionListener(model.getServicesModel());
		servicesTable.addMouseListener(new MouseAdapter() {		
			public void mouseClicked(MouseEvent e) {
				if (selection == null){
					return;
				}
				// Single clicks only change the selection; two or more clicks open the heap tree.
				if (e.getClickCount() >= 2 ){
					if (selection != null){
						// The "CLASS" entry is the class name handed to the heap search.
						String phantomObjectClass = selection.get("CLASS");
						displayTreeWindow(phantomObjectClass);
					}
				}
			}
		});
		
		model.getServicesModel().addPropertyChangeListener(new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt) {
				// The new value is the selected ServiceInfo, or null when the selection is
				// cleared.
				ServiceInfo info = (ServiceInfo)evt.getNewValue();
				selection = info;
				if (info == null){
					details.setText("");
				}else{
					StringBuffer sb = new StringBuffer("<html>");
					sb.append("<b>Implemented Interfaces: </b><br><i>");
					sb.append(getInterfaceString(info));
					details.setText(sb.toString());
				}
			}
			
			// Joins the interfaces with "<br>" and drops the final separator: {"A","B"} builds
			// "A<br>B<br>" and returns "A<br>B"; an empty array returns null.
			private String getInterfaceString(ServiceInfo info){
				StringBuffer sb = new StringBuffer();
				String[] interfaces =  info.getImplementedInterfaces();
				String result = null;
				String appendStr = "<br>";
				for (String intaface : interfaces) {
					sb.append(intaface).append(appendStr);
				}
				if (sb.length() > 0){
					result = sb.substring(0, sb.length() - appendStr.length());
				}
				return result;
			}
		});
		JScrollPane pane = new JScrollPane(servicesTable);
		JScrollPane interfaces = new JScrollPane(details);
     
		servicesPanel.setPreferredSize(new Dimension(400,80));
		interfaces.setPreferredSize(new Dimension(400,80));
		
		lowerPanel.setLayout(new BorderLayout());
		lowerPanel.add(interfaces,BorderLayout.NORTH);
		servicesPanel.add(pane);
		servicesPanel.add(lowerPanel,BorderLayout.SOUTH);
		return servicesPanel;

	}
		
	private JPanel getServicesRefPanel(){
		final JPanel serviceRefsPanel = new JPanel(new BorderLayout());
		JPanel lowerPanel = new JPanel();
		final JLabel propertiesLabel = new JLabel("Properties:");
		final JLabel instancesLabel = new JLabel("Servants:");
		final JList propList = new JList();
		final JList instanceList = new JList();
		final Object[] emptyModel = new Object[]{};
		final ServiceReferencesTableModelAdapter refsmodel = model.getServiceReferencesModel(); 
		final JTable serviceRefsTable = new JTable(refsmodel);
		serviceRefsTable.getSelectionModel().addListSelectionListener(refsmodel);
		// The last column gets StaleRefCellRenderer, which draws that column of each reference
		// row.
		final TableColumn tblCol = serviceRefsTable.getColumnModel().getColumn(serviceRefsTable.getColumnModel().getColumnCount() -1);
		tblCol.setCellRenderer(new StaleRefCellRenderer());
		refsmodel.addPropertyChangeListener(new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt) {
				ServiceReferenceInfo info = (ServiceReferenceInfo)evt.getNewValue();
				if (info == null){
					// A null selection empties both lists with the same empty array.
					propList.setListData(emptyModel);
					instanceList.setListData(emptyModel);
				}else{
				    instanceList.setListData(getServants(info));
					propList.setListData(info.getKeyValues());
					
				}
			}
			
			// One line per ServiceInfo in the form "CLASS; hash=HASHCODE", in the iteration order
			// of getServiceInfos(); the array is sized from that collection before the loop.
			private String[] getServants(ServiceReferenceInfo info){
                String[] sinfos = new String[info.getServiceInfos().size()];
				int i = 0;
				for (ServiceInfo sinfo : info.getServiceInfos()) {
                    sinfos[i++] = sinfo.get("CLASS") +"; hash="+sinfo.get("HASHCODE");
                }
				return sinfos;
			}
		});
		JScrollPane pane = new JScrollPane(serviceRefsTable);
		JScrollPane propsScrollPane = new JScrollPane(propList);
		JScrollPane instancesScrollPane = new JScrollPane(instanceList);
		
		serviceRefsPanel.setPreferredSize(new Dimension(400,80));
		serviceRefsPanel.setMinimumSize(new Dimension(400,80));
		Dimension dim = new Dimension(200,40);

		propList.setSize(dim);
		propList.setMinimumSize(dim);
		propList.setMaximumSize(dim);
		propList.setSize(dim);
		propsScrollPane.setSize(dim);
		
		
		instanceList.setMinimumSize(dim);
		instanceList.setMaximumSize(dim);
		instanceList.setSize(dim);
		
		
		lowerPanel.setLayout(new BorderLayout());
		JPanel otherPanel = new JPanel();
		// Both label and list pairs share a FlowLayout panel, wrapped in a scroll pane so they
		// stay reachable when the tab is small.
		otherPanel.add(buildPanel(propertiesLabel, propsScrollPane));
		otherPanel.add(buildPanel(instancesLabel, instancesScrollPane));
		
		lowerPanel.add(new JScrollPane(otherPanel));
		
		serviceRefsPanel.add(pane);
		serviceRefsPanel.add(lowerPanel,BorderLayout.SOUTH);
		return serviceRefsPanel;		
		
	}
	
	/**
	 * Puts a label beside its list in a left-aligned panel.
	 */
	private JPanel buildPanel(JLabel label, JScrollPane list){
		JPanel p = new JPanel();
		p.add(label);
		p.add(list);
		p.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		return p;
	}
	
	/**
	 * One inspector per panel, used by every tree dialog it opens.
	 */
	private HeapInspector heapInspec = new HeapInspector();
	
	/**
	 * setVisible(true) on a modal dialog blocks until it is closed, so the heap search thread is
	 * started before it and the tree stays hidden until a result arrives.
	 */
	private void displayTreeWindow(final String className){
		final JDialog dialog = new JDialog();
		dialog.setModal(true);
		final JTree tree = new JTree();
		dialog.add(tree);
		tree.setVisible(false);
		new Thread(new Runnable(){
			public void run() {
				List<HeapObjectInfo> result = null;
				try{
				// The heap search runs off the event thread; on failure the message dialog is
				// shown and the tree stays hidden.
				result = heapInspec.getReferrersTree(className);	
				update(result);
				}catch(Exception ex){
					JOptionPane.showMessageDialog(BundleDetailPanel.this,ex.getMessage());
				}
			}	
			private void update(final List<HeapObjectInfo> result){
				// The model is set on the event dispatch thread, as Swing components require.
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						tree.setVisible(true);
						tree.setModel(new HeapTreeModel(className,result));
					}
				});
			}
			
		}).start();
		
		dialog.setSize(200,200);				
		dialog.setVisible(true);
	}
	
	/**
	 * Read-only tree over the heap result: the root is a String label, its children are the found
	 * objects, and each HeapObjectInfo's children are its referrers; a node is told apart from the
	 * root by equals on that label.
	 */
	class HeapTreeModel extends TreeModelSupport implements TreeModel {
        private String rootClass;
        private List<HeapObjectInfo> result;
        
         public HeapTreeModel(String searchedClass,List<HeapObjectInfo> result){
             // For "com.x.Foo" the root label is "com.x.Foo Instances ".
             rootClass = searchedClass+" Instances ";
             this.result = result;
         }

        public Object getChild(Object parent, int index) {
            HeapObjectInfo child = null;            
            if (parent.equals(rootClass)){
                child = result.get(index);
            }else{
                HeapObjectInfo obj = (HeapObjectInfo)parent;
                child = obj.getReferrers().get(index);
            }
            return  child;
        }

        public int getChildCount(Object parent) {
            // Starts from the root's count and replaces it for any other node with that node's
            // referrer count.
            int count = result.size();
            if (!parent.equals(rootClass)){
                HeapObjectInfo obj = (HeapObjectInfo)parent;
                count = obj.getReferrers().size();
            }
            return count;            
        }

        /**
         * Linear search by equals in the parent's child list; gives -1 when the child is not
         * found.
         */
        public int getIndexOfChild(Object parent, Object child) {
            int index = -1;
            List<HeapObjectInfo> searchedList = result;
            if (!parent.equals(rootClass)){
                HeapObjectInfo obj = (HeapObjectInfo)parent;
                searchedList=obj.getReferrers();
            }
            for (int i = 0; i < searchedList.size(); i++) {
                if (child.equals(searchedList.get(i))){
                    index = i;
                    break;
                }                
            }
            return index;
        }

        public Object getRoot() {
            return rootClass;
        }

        public boolean isLeaf(Object node) {
            if (rootClass.equals(node)){
                return false;
            }
            List<HeapObjectInfo> list = ((HeapObjectInfo)node).getReferrers();
            // A node with a null or empty referrer list has no children, so it is shown as a leaf.
            return ( list == null || list.size() == 0);
        }

        /**
         * Empty because the tree cannot be edited.
         */
        public void valueForPathChanged(TreePath path, Object newValue) {
        }		        
    }
}
