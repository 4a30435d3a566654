/*
 * A runnable query that also reports when its last run started and ended.
 */
package fr.weltanor.adele.servicecoroner.query;

public interface CoronerQuery<T> {
	T execute();
	long getStartTime();
	long getEndTime();
	long getDuration();	
}
