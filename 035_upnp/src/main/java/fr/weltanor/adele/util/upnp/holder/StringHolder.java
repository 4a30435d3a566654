package fr.weltanor.adele.util.upnp.holder;

/**
 * Holds one String output value of a UPnP action; null until a model sets it.
 */
public class StringHolder {

	private String value;

	public StringHolder() {
	}

	public String getObject() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public static String toValue(String object) {
		// Returns its argument as it is, null included.
		return object;
	}
}
