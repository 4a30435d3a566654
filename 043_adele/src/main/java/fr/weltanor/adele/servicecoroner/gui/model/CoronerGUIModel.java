/*
 * Ties the bundle history map to the Swing table models, with one model listing every bundle and
 * four detail models showing the bundle picked in that list. A selection in the bundle table hands
 * the chosen history, or an empty placeholder, to all four detail models. Callers fetch the models
 * through the getters to bind them to tables.
 */
package fr.weltanor.adele.servicecoroner.gui.model;

import fr.weltanor.adele.servicecoroner.BundleHistoryEvent;
import fr.weltanor.adele.servicecoroner.BundleHistoryListener;
import fr.weltanor.adele.servicecoroner.BundleHistoryMap;
import fr.weltanor.adele.servicecoroner.metainfo.BundleHistory;

import java.util.ArrayList;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CoronerGUIModel implements BundleHistoryListener, ListSelectionListener {

	private BundleHistoryMap historic;
	
	
	private HistoryMapTableModelAdapter historyMapModel;
	private ClassLoadersTableModelAdapter cloaderModel;
	private ServicesTableModelAdapter servicesModel;
	private BundleHistoryTableModelAdapter bundleHistoryModel;
	private ServiceReferencesTableModelAdapter referencesModel;

	/** an empty bundle history that allows to clear the panels */
	private BundleHistory dummy = new BundleHistory(null){} ;
	
	public CoronerGUIModel(BundleHistoryMap map) {
		this.historic = map;
		this.historic.addBundleHistoricListener(this);
		this.historyMapModel = new HistoryMapTableModelAdapter(map);
		// The detail models start on the placeholder, so they have a history to read before any
		// bundle is selected.
		this.cloaderModel = new ClassLoadersTableModelAdapter(dummy);
		this.servicesModel = new ServicesTableModelAdapter(dummy);
		this.bundleHistoryModel = new BundleHistoryTableModelAdapter(dummy);
		this.referencesModel = new ServiceReferencesTableModelAdapter(dummy);
	}

	
	/* (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Ignores the intermediate events of a drag or multi-step change and acts once the
		// selection settles.
		if (!e.getValueIsAdjusting()) {
			// The selected row indexes a fresh copy of the map's histories, which lines up with
			// the table only while it keeps the order cached by the bundle table at its last
			// refresh.
			ArrayList<BundleHistory> list = new ArrayList<BundleHistory>(this.historic.getBundlesHistory());
			BundleHistory history = dummy;
			if (e.getSource() instanceof ListSelectionModel) {
				ListSelectionModel selectionModel = (ListSelectionModel) e.getSource();
				// A negative minimum index means nothing is selected, so the details fall back to
				// the placeholder.
				if (selectionModel.getMinSelectionIndex() >= 0)
					history = list.get(((ListSelectionModel) e.getSource()).getMinSelectionIndex() );
			}
			
			this.bundleHistoryModel.setHistory(history);
			this.cloaderModel.setHistory(history);
			this.servicesModel.setHistory(history);
			this.referencesModel.setHistory(history);
		}
	}
	
	/**
	 * Updates the table models
	 */
	public void refresh() {
		this.historyMapModel.refresh();		
		this.bundleHistoryModel.fireTableDataChanged();
		this.cloaderModel.fireTableDataChanged();
		this.servicesModel.fireTableDataChanged();
		this.referencesModel.fireTableDataChanged();
	}

	/**
	 * @return the bundlesModel
	 */
	public HistoryMapTableModelAdapter getBundlesModel() {
		return historyMapModel;
	}

	public ClassLoadersTableModelAdapter getCloaderModel() {
		return cloaderModel;
	}

	public ServicesTableModelAdapter getServicesModel() {
		return servicesModel;
	}
	
	public ServiceReferencesTableModelAdapter getServiceReferencesModel() {
		return referencesModel;
	}
	
	public BundleHistoryTableModelAdapter getBundleHistoryModel() {
		return bundleHistoryModel;
	}	
	
	/* (non-Javadoc)
	 * @see fr.weltanor.adele.servicecoroner.BundleHistoryListener#eventAdded(fr.weltanor.adele.servicecoroner.BundleHistoryEvent)
	 */
	@Override
	public void eventAdded(BundleHistoryEvent event) {
		// Only the bundle list is rebuilt here, and the detail tables redraw when refresh is
		// called or the selection changes.
		this.historyMapModel.refresh();
	}
	
}
