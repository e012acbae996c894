/*
 * Maps the ordinals of PROP_VALEUR and PROP_EXISTE to 1 and 2 and leaves every other ordinal at 0.
 * Each entry tolerates a missing constant on its own.
 */
package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.EWDPropriete;

/**
 * Switch table mapping EWDPropriete ordinals to case indexes.
 */
class XmlValuePropertyOrdinals {

	static final int[] switchMap = new int[EWDPropriete.values().length];

	XmlValuePropertyOrdinals(){
	}
	static {
		try {
			switchMap[EWDPropriete.PROP_VALEUR.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_EXISTE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}
}
