/*
 * Shows the service references recorded for one bundle and tracks which reference the user
 * selected. The table reads rows from the current history on every call. As a selection listener,
 * it maps the chosen row to a reference and publishes it as a bound property, so other views can
 * follow it through property change listeners.
 */
package fr.weltanor.adele.servicecoroner.gui.model;

import fr.weltanor.adele.servicecoroner.metainfo.BundleHistory;
import fr.weltanor.adele.servicecoroner.metainfo.ServiceInfo;
import fr.weltanor.adele.servicecoroner.metainfo.ServiceReferenceInfo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ServiceReferencesTableModelAdapter extends CoronerAbstractTableModel implements ListSelectionListener{

	/**
	 * Property name carried by the change events fired from setSelectedServiceRef.
	 */
	public static final String SELECTED_SERVICE_REF_PROPERTY = "selectedServiceRef";
	
	private ServiceReferenceInfo selectedServiceRef ;
	
	private PropertyChangeSupport propChangeSupport = new PropertyChangeSupport(this);
	
	public ServiceReferencesTableModelAdapter(BundleHistory bHistory) {
		super(new String[]{"Hash", "Unregistered?", "Garbage Collected?", "Is Factory?", "#Active Servants", "Suspect"}, bHistory);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propChangeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propChangeSupport.removePropertyChangeListener(listener);
	}
	
	/**
	 * Updates the property and fires a property change event
	 * @param newSelection the new selection
	 */ 
	public void setSelectedServiceRef(ServiceReferenceInfo newSelection) {
		Object oldValue = propChangeSupport;
		this.selectedServiceRef = newSelection;
		propChangeSupport.firePropertyChange(SELECTED_SERVICE_REF_PROPERTY, oldValue, newSelection);
	}

	@Override
	public int getRowCount() {
		return getHistory().getServiceRefInfos().size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Copying the collection gives indexed access, and row order follows its iteration order.
		ArrayList<ServiceReferenceInfo> infoList = new ArrayList<ServiceReferenceInfo> (getHistory().getServiceRefInfos());
		ServiceReferenceInfo info = infoList.get(rowIndex);
		switch (columnIndex) {
		case 0: return info.get("hash");
		case 1: return info.isUnregistered();
		// A reference whose service reference is null is reported as garbage collected.
		case 2: return info.getServiceRef() == null;
		case 3: return info.isProvidedByFactory();
		case 4: return info.getServiceInfos().size();
		// A reference is suspect when it is unregistered yet still has at least one service entry:
		// unregistered with two entries gives true, and with zero entries gives false.
		case 5: return info.isUnregistered() && info.getServiceInfos().size()>0;
		}
		return "";
	}

	/**
	 * Joins the implemented interfaces of the service, separated by commas
	 */
	private String getInterfaceString(ServiceInfo info) {
		StringBuffer sb = new StringBuffer();
		String[] interfaces = info.getImplementedInterfaces();
		String result = null;
		String appendStr = ", ";
		
		for (String intaface : interfaces)
			sb.append(intaface).append(appendStr);

		// With no interfaces the result stays null; otherwise the trailing separator is cut, so
		// interfaces A and B give "A, B".
		if (sb.length() > 0)
			result = sb.substring(0, sb.length() - appendStr.length());;
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Acts only on the settled selection, looking the row index up in a fresh copy of the
		// reference collection.
		if (!e.getValueIsAdjusting()) {
			ArrayList<ServiceReferenceInfo> infoList = new ArrayList<ServiceReferenceInfo>(getHistory().getServiceRefInfos());
			if (e.getSource() instanceof ListSelectionModel) {
				ListSelectionModel selectionModel = (ListSelectionModel) e.getSource();
				// A negative minimum index means an empty selection, which clears the property to
				// null.
				if (selectionModel.getMinSelectionIndex() >= 0)
					setSelectedServiceRef(infoList.get(selectionModel.getMinSelectionIndex()) );
				else 
					setSelectedServiceRef(null);
			}
		}
	}		

}
