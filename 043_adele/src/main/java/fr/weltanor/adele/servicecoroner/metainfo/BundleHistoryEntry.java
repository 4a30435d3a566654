/*
 * One state label in a bundle's history, built on the TimestampedEvent base.
 */
package fr.weltanor.adele.servicecoroner.metainfo;

public class BundleHistoryEntry extends TimestampedEvent {
    private String state;
    
    BundleHistoryEntry(String  state) {
        super();
        this.state=state;
    }

    public String getState() {
        return state;
    }
}
