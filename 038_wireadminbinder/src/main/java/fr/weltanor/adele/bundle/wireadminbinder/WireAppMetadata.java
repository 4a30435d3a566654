/*
 * Serializable description of one wire app: an id, a description and wire set entries kept in the
 * order added.
 */
package fr.weltanor.adele.bundle.wireadminbinder;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class WireAppMetadata implements Serializable {
    private String id;

    private String description;

    private List wiresets;

    /**
     * Package-private, so only code in this package can construct it directly.
     */
    WireAppMetadata() {
    }

    public String getId() {
	return id;
    }

    public List getWiresets() {
	return wiresets;
    }

    public String getDescription() {
	return description;
    }

    public void setId(String id) {
	this.id = id;
    }

    public void addWireset(WireSetMetadata wireset) {

	// The list is made on first add; until then getWiresets returns null.
	if (wiresets == null) {
	    wiresets = new LinkedList();
	}

	wiresets.add(wireset);
    }

    public void setDescription(String description) {
	this.description = description;
    }

    public String toString() {
	StringBuffer sb = new StringBuffer();

	sb.append('[');
	sb.append("id=").append(id);
	sb.append(";description=").append(description);
	sb.append(";wiresets=").append(wiresets);
	sb.append(']');

	return sb.toString();
    }
}
