/*
 * Serializable root of the parsed metadata: a description plus wire app entries in the order
 * added.
 */
package fr.weltanor.adele.bundle.wireadminbinder;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class WireAdminBinderMetadata implements Serializable {

    private List wireApps;
    private String description;

    public void addWireapp(WireAppMetadata wireapp) {
        // The list is created on first add, so getWireApps returns null while there are none.
        if (wireApps == null) {
	    wireApps = new LinkedList();
	}

        wireApps.add(wireapp);
    }


    public List getWireApps() {
	return wireApps;
    }

    public String getDescription() {
	return description;
    }


    public void setDescription(String description) {
	this.description = description;
    }


    public String toString() {
	return new StringBuffer().append("[description=").append(description)
		.append(";wireApps=").append(wireApps).append("]").toString();
    }
}
