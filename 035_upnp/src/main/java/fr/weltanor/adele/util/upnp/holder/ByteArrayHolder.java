package fr.weltanor.adele.util.upnp.holder;

/**
 * Holds one byte[] output value of a UPnP action; null until a model sets it.
 */
public class ByteArrayHolder {

	private byte[] value;

	public ByteArrayHolder() {
	}

	public byte[] getObject() {
		return value;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}

	public static byte[] toValue(byte[] object) {
		// Returns its argument as it is, null included.
		return object;
	}
}
