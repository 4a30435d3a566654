/*
 * Bundle activator whose start and stop behaviour comes entirely from GenericActivator.
 */
package fr.weltanor.adele.bundle.hellotimed.impl;

import org.bramevo.gravity.servicebinder.GenericActivator;

public class Activator extends GenericActivator {}
