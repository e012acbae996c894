/*
 * Table indexed by EWDPropriete ordinal that gives the case numbers 1 to 8 to depth, type, name,
 * value, namespace, attribute, declared namespace and cursor; all other slots keep 0.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;

class XPathResultPropertyOrdinalMap {
	static final int[] ordinalMap = new int[EWDPropriete.values().length];
	static {
		// Each entry is guarded on its own, so a NoSuchFieldError for one constant leaves just
		// that slot at 0 and the later entries are still set.
		try {
			ordinalMap[EWDPropriete.PROP_PROFONDEUR.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_TYPE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_NOM.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_VALEUR.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_NAMESPACE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_ATTRIBUT.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_NAMESPACEDECLARE.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_CURSEUR.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
	}
}
