package fr.weltanor.adele.util.upnp.holder;

/**
 * Holds one long output value of a UPnP action; null until a model sets it.
 */
public class LongHolder {

	private Long value;

	public LongHolder() {
	}

	public Long getObject() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}

	public static long toValue(Long object) {
		// A holder never set gives null here, which throws NullPointerException.
		return object.longValue();
	}
}
