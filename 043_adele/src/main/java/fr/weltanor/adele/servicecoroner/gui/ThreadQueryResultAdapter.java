/*
 * Table model over a list of ThreadInfo, giving one row per thread and six columns read from the
 * thread's metadata. The two exporter columns turn a class loader hash into bundle text via
 * ClassLoaderInfo.findByLoaderHash. Every row and column read goes straight to the list the model
 * was given.
 */
package fr.weltanor.adele.servicecoroner.gui;

import fr.weltanor.adele.servicecoroner.metainfo.ClassLoaderInfo;
import fr.weltanor.adele.servicecoroner.metainfo.ThreadInfo;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ThreadQueryResultAdapter extends AbstractTableModel {

    private List<ThreadInfo> threads;

    private static final String [] COLUMN_NAMES =
        {"Name", "Running?", "Class", "Thread type exporter",
         "Runnable", "Runnable type exporter"} ;

    private static final String NOT_AVAILABLE = "N/A";

    public ThreadQueryResultAdapter (List<ThreadInfo> threads) {
        this.threads = threads ;
    }

    public String getColumnName (int column)
    {
        return COLUMN_NAMES [column] ;
    }

    public int getColumnCount ()
    {
        return COLUMN_NAMES.length ;
    }

    public int getRowCount ()
    {
        return threads.size () ;
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        ThreadInfo info = threads.get (rowIndex) ;

        switch (columnIndex) {
        case 0:
            return info.getData(ThreadInfo.Metadata.THREAD_NAME) ;
        case 1:
            return info.isRunning();
        case 2:
            return info.getData(ThreadInfo.Metadata.THREAD_CLASS);
        case 3:
            // The loader hash metadata is cast to Integer, so it must be stored as one or be null.
            Integer thrLoaderHash = (Integer)info.getData(ThreadInfo.Metadata.THREAD_CLASS_LOADER_HASH);
            return getExporterBundle(thrLoaderHash);
        case 4:
            String name = (String)info.getData(ThreadInfo.Metadata.RUNNABLE_CLASS);
            // A thread without a known Runnable class shows "N/A".
            return (name == null)? NOT_AVAILABLE : name;
        case 5:
            Integer loaderHash = (Integer)info.getData(ThreadInfo.Metadata.RUNNABLE_CLASS_LOADER_HASH);
            return getExporterBundle(loaderHash);

        default: return "";
        }

    }

    /**
     * For example, a loader whose BUNDLE_ID is 12 and HASH is 345 gives "Bdl 12 Cloader:345".
     */
    private String getExporterBundle(Integer loaderHash) {

        String result = NOT_AVAILABLE;

        // Both a null hash and a hash with no known loader leave the result as "N/A".
        if (loaderHash != null) {
            ClassLoaderInfo loaderInfo = ClassLoaderInfo.findByLoaderHash(loaderHash);
            if (loaderInfo != null) {
                StringBuilder sb = new StringBuilder("Bdl");
                sb.append(" ");
                sb.append(loaderInfo.get("BUNDLE_ID")).append(" ");
                sb.append("Cloader:");
                sb.append(loaderInfo.get("HASH"));
                result = sb.toString();
            }
        }
        return result;
    }

}
