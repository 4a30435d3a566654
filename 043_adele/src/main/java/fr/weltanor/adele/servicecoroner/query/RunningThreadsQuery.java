/*
 * Lists live threads as ThreadInfo entries, taken from the JVM's current snapshot of all stack
 * traces.
 */
package fr.weltanor.adele.servicecoroner.query;

import fr.weltanor.adele.servicecoroner.metainfo.ThreadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RunningThreadsQuery extends AbstractCoronerQuery<List<ThreadInfo>> {

	@Override
	protected List<ThreadInfo> doQuery() {
		Map<Thread, StackTraceElement[]> map;
		map = Thread.getAllStackTraces();
		ArrayList<ThreadInfo> result = new ArrayList<ThreadInfo>();
		for (Thread thread : map.keySet()) {
			//Remove system threads 
			if (thread.getClass().getClassLoader() != null) {
				result.add(new ThreadInfo(thread));
			}
		}
		return result;
	}

}
