package fr.weltanor.adele.servicecoroner;

/**
 * This event is used to notify the changes occurred in the bundle history of bundles.
 */
public class BundleHistoryEvent {
}
