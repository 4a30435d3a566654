/*
 * Read-only view of a heap object: its id, class name and referrers.
 */
package fr.weltanor.adele.servicecoroner.heap;

import java.util.List;

public interface HeapObjectInfo {
	public String getHeapId();
	public String getClassName();
	public List<HeapObjectInfo> getReferrers();
}
