package fr.weltanor.adele.util.upnp.holder;

/**
 * Holds one java.util.Date output value of a UPnP action; null until a model sets it.
 */
public class DateHolder {

	private java.util.Date value;

	public DateHolder() {
	}

	public java.util.Date getObject() {
		return value;
	}

	public void setValue(java.util.Date value) {
		this.value = value;
	}

	public static java.util.Date toValue(java.util.Date object) {
		return object;
	}
}
