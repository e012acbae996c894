/*
 * Table indexed by EWDPropriete ordinal that gives the name, value, namespace and empty properties
 * the case numbers 1 to 4; every other slot stays 0.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;

class AttributePropertyOrdinalMap {
	static final int[] ordinalMap = new int[EWDPropriete.values().length];
	static {
		// Each assignment has its own catch, so an enum constant missing at run time leaves only
		// its own slot at 0.
		try {
			ordinalMap[EWDPropriete.PROP_NOM.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_VALEUR.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_NAMESPACE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_VIDE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
	}
}
