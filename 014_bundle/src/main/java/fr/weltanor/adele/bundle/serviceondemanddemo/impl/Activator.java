/*
 * Bundle activator whose behaviour comes wholly from the inherited GenericActivator.
 */
package fr.weltanor.adele.bundle.serviceondemanddemo.impl;

import fr.weltanor.adele.bundle.serviceondemand.impl.GenericActivator;

public class Activator extends GenericActivator {

}
