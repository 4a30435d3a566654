package fr.weltanor.adele.util.upnp.holder;

/**
 * Holds one float output value of a UPnP action; only the position sensor model, which no device
 * builds, names it.
 */
public class FloatHolder {
}
