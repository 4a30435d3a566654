package fr.weltanor.adele.util.upnp.holder;

/**
 * Holds one int output value of a UPnP action; null until a model sets it.
 */
public class IntegerHolder {

	private Integer value;

	public IntegerHolder() {
	}

	public Integer getObject() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public static int toValue(Integer object) {
		// A holder never set gives null here, which throws NullPointerException.
		return object.intValue();
	}
}
