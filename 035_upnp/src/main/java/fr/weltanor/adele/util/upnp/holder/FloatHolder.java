package fr.weltanor.adele.util.upnp.holder;

/**
 * Holds one float output value of a UPnP action; null until a model sets it.
 */
public class FloatHolder {

	private Float value;

	public FloatHolder() {
	}

	public Float getObject() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public static float toValue(Float object) {
		return object.floatValue();
	}
}
