/*
 * Table indexed by EWDPropriete ordinal that gives the node properties the case numbers 1 to 13,
 * from PROP_TEXTE at 1 to PROP_ATTRIBUTPARNOM at 13. Properties not listed keep the default 0,
 * which matches none of these numbers.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;

class XmlNodePropertyOrdinalMap {
	/**
	 * The table is sized by values().length, so every ordinal of the enum is a valid index.
	 */
	static final int[] ordinalMap = new int[EWDPropriete.values().length];
	static {
		// Each entry has its own catch. If a constant is missing from the enum at run time, the
		// NoSuchFieldError skips only that entry, and the later entries are still filled.
		try {
			ordinalMap[EWDPropriete.PROP_TEXTE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_NOM.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_SOURCEXML.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_TYPE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_NAMESPACE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_OCCURRENCE.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_EXISTE.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_NOEUDFILS.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_ATTRIBUT.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_NAMESPACEDECLARE.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_NOEUDPARNOM.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_NOEUDHOMONYME.ordinal()] = 12;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_ATTRIBUTPARNOM.ordinal()] = 13;
		} catch (NoSuchFieldError e) {
		}
	}
}
