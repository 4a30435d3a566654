/*
 * Shows the services recorded for one bundle and publishes the row the user selects. Rows come
 * from the current history's service collection on every call. The loader column is enriched by
 * looking up the loader's bundle, and selection changes become property change events carrying the
 * selected service.
 */
package fr.weltanor.adele.servicecoroner.gui.model;

import fr.weltanor.adele.servicecoroner.metainfo.BundleHistory;
import fr.weltanor.adele.servicecoroner.metainfo.ClassLoaderInfo;
import fr.weltanor.adele.servicecoroner.metainfo.ServiceInfo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ServicesTableModelAdapter extends CoronerAbstractTableModel  implements ListSelectionListener{

	public static final String SELECTED_SERVICE_PROPERTY = "selectedService";
	
	private ServiceInfo selectedService;
	
	/** Use to notify bean listeners that the selected service has changed */
	private PropertyChangeSupport propChangeSupport = new PropertyChangeSupport(this);
	
	
	public ServicesTableModelAdapter(BundleHistory bHistory) {
		super(new String[]{"Servant class", "Hash", "CLoader hash", "Alive?", "First Request"}, bHistory);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propChangeSupport.removePropertyChangeListener(listener);
	}
	
	/**
	 * Updates the bound property and notifies the listeners
	 */
	public void setSelectedService(ServiceInfo newSelection) {
		Object oldValue = propChangeSupport;
		this.selectedService = newSelection;
		propChangeSupport.firePropertyChange(SELECTED_SERVICE_PROPERTY, oldValue, newSelection);
	}
	
	public ServiceInfo getSelectedService() {
		return selectedService;
	}

	@Override
	public int getRowCount() {
		return getHistory().getServiceInfo().size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// The collection is copied to a list for indexed access, and row order follows its
		// iteration order.
		ArrayList<ServiceInfo> infoList = new ArrayList<ServiceInfo>(getHistory().getServiceInfo());
		ServiceInfo info = infoList.get(rowIndex);
		switch (columnIndex) {
		case 0: return info.get("CLASS");
		case 1: return info.get("HASHCODE");
		// Appends the owning bundle when it can be found, so a hash of 12345 whose loader has
		// bundle id 7 shows as "12345 - Bdl 7".
		case 2: return info.get("CLASSLOADERHASH") + getClassLoaderSource(info);
		case 3: return info.isServantAlive();
		case 4: return Util.formatStandardDate(info.getTimestamp());
		}
		return "";
	}

	/**
	 * Finds which bundle owns the service's class loader by parsing the stored hash as an int and
	 * looking it up. It returns an empty string for the null-loader marker and for a hash with no
	 * recorded loader. It also returns an empty string when the value is missing or not a numeric
	 * string, in which case the exception's stack trace is printed.
	 */
	private String getClassLoaderSource(ServiceInfo info) {
		Object entry = info.get("CLASSLOADERHASH");
		String value = "";
		try {
			if (!"NULL CLASSLOADER".equals(entry)) {
				ClassLoaderInfo cinfo = ClassLoaderInfo.findByLoaderHash(Integer.parseInt((String) entry));
				if (cinfo != null)
					value = " - Bdl " + cinfo.get("BUNDLE_ID");

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return value;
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

		// The result stays null when the service has no interfaces; otherwise the last separator
		// is removed.
		if (sb.length() > 0)
			result = sb.substring(0, sb.length() - appendStr.length());;
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Only the settled selection is handled: its minimum index picks from a fresh copy of the
		// service collection, and a negative index clears the selection to null.
		if (!e.getValueIsAdjusting()) {
			ArrayList<ServiceInfo> infoList = new ArrayList<ServiceInfo>(getHistory().getServiceInfo());
			if (e.getSource() instanceof ListSelectionModel) {
				ListSelectionModel selectionModel = (ListSelectionModel) e.getSource();
				if (selectionModel.getMinSelectionIndex() >= 0)
					setSelectedService(infoList.get(selectionModel.getMinSelectionIndex()) );
				else 
					setSelectedService(null);
			}
		}
	}
}
