/*
 * Maps eight EWDPropriete ordinals, from PROP_VALEUR to PROP_ATTRIBUTS, to case numbers 1 to 8 in
 * the order listed, and any other ordinal reads 0.
 */
package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.EWDPropriete;

/**
 * Switch table mapping EWDPropriete ordinals to case indexes.
 */
class XmlPropertyOrdinals {

	/**
	 * Sized by values().length, so indexing by any constant's ordinal never goes out of bounds.
	 */
	static final int[] switchMap = new int[EWDPropriete.values().length];

	XmlPropertyOrdinals(){
	}
	static {
		// Separate try blocks let one absent constant fail alone, leaving its slot at 0 while the
		// rest are still filled.
		try {
			switchMap[EWDPropriete.PROP_VALEUR.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_EXISTE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_OCCURRENCE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_TYPE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_INNERXML.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_MEMBRES.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_FRERE.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_ATTRIBUTS.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
	}
}
