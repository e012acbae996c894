/*
 * Table indexed by EWDPropriete ordinal that gives the hash algorithm, URI and transformation
 * properties the case numbers 1, 2 and 3; other slots stay 0, and a missing enum constant skips
 * only its own entry.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;

class SignatureReferencePropertyOrdinalMap {
	static final int[] ordinalMap = new int[EWDPropriete.values().length];
	static {
		try {
			ordinalMap[EWDPropriete.PROP_ALGORITHMEHASH.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_URI.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalMap[EWDPropriete.PROP_TRANSFORMATION.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}
}
