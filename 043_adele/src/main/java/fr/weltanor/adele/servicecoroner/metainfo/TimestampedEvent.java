package fr.weltanor.adele.servicecoroner.metainfo;

import java.util.HashMap;

/**
 * Base of the recorded entries: the time the entry was created and its named text values.
 */
public class TimestampedEvent {
    /**
     * Fixed when the entry is created, in milliseconds since the epoch.
     */
    private long timestamp = System.currentTimeMillis();
    private HashMap<String, String> values = new HashMap<String, String>();

    public long getTimestamp() {
        return timestamp;
    }

    public void put(String key, String value) {
        // Putting a key again replaces its value.
        values.put(key, value);
    }

    /**
     * Null for a key never put.
     */
    public String get(String key) {
        return values.get(key);
    }
}
