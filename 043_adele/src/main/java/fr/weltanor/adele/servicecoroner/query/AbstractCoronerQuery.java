/*
 * Times each run of a query: execute stamps the start, calls the subclass's doQuery, and stamps
 * the end in a finally block, so a query that throws still gets an end time.
 */
package fr.weltanor.adele.servicecoroner.query;

abstract class AbstractCoronerQuery<T> implements CoronerQuery<T> {
	private long startTime;
	private long endTime;

	public T execute() {
		T result = null;
		startTime = System.currentTimeMillis();
		try {
			result = doQuery();
			
		} finally {
			endTime = System.currentTimeMillis();
		}
		return result;
	}

	protected abstract T doQuery();

	@Override
	public long getDuration() {
		// Zero before any run, since both stamps start at zero.
		return endTime - startTime;
	}

	@Override
	public long getEndTime() {
		return endTime;
	}

	@Override
	public long getStartTime() {
		return startTime;
	}

}
