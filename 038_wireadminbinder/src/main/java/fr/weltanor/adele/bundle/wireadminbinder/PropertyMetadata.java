package fr.weltanor.adele.bundle.wireadminbinder;

import java.io.Serializable;

/**
 * A wire property of a wire set: its name, the class of its value (one with a String constructor)
 * and the value as text.
 */
public class PropertyMetadata implements Serializable {
    /**
     * All three fields stay null until set.
     */
    private String name;
    private String type;
    private String value;

    public String getName() {
	return name;
    }

    public String getType() {
	return type;
    }

    public String getValue() {
	return value;
    }

    public void setName(String name) {
	this.name = name;
    }

    public void setType(String type) {
	this.type = type;
    }

    public void setValue(String value) {
	this.value = value;
    }

    /**
     * For example "[name=rate;type=java.lang.Integer;value=3]"; a field not set shows as null.
     */
    public String toString() {
	return new StringBuffer().append("[name=").append(name).append(";type=").append(type)
		.append(";value=").append(value).append("]").toString();
    }
}
