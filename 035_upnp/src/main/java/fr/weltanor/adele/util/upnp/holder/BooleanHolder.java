package fr.weltanor.adele.util.upnp.holder;

/**
 * Holds one boolean output value of a UPnP action; null until a model sets it.
 */
public class BooleanHolder {

	private Boolean value;

	public BooleanHolder() {
	}

	public Boolean getObject() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}

	public static boolean toValue(Boolean object) {
		// A holder never set gives null here, which throws NullPointerException.
		return object.booleanValue();
	}
}
