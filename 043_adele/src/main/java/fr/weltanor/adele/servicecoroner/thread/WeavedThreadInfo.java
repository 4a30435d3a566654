/*
 * Holds string facts about one thread plus the time the record was made, referencing the thread
 * weakly so the record does not keep it alive.
 */
package fr.weltanor.adele.servicecoroner.thread;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

public class WeavedThreadInfo {
	private WeakReference<Thread> weakRef;
	private HashMap<String, String> info = new HashMap<String, String>();
	private long timestamp;

	public WeavedThreadInfo(Thread createdThread) {
		this.timestamp = System.currentTimeMillis();
		this.weakRef = new WeakReference<Thread>(createdThread);
	}
	
	/**
	 * Null once the thread has been garbage collected.
	 */
	public Thread getThread() {
		return weakRef.get();
	}
	
	public long getTimestamp() {
		return timestamp;
	}

	public String get(String key) {
		return info.get(key);
	}

	public Set<String> getKeys() {
		return info.keySet();
	}

	/**
	 * Package-private, so only classes in this package can add entries.
	 */
	void put(String key, String value) {
		this.info.put(key, value);
	}
}
