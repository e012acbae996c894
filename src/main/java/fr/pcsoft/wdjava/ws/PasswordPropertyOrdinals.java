/*
 * Maps the ordinals of four EWDPropriete constants to case numbers 1 to 4 and leaves every other
 * ordinal at 0. Each entry is guarded on its own against NoSuchFieldError, so a missing constant
 * skips only its own slot.
 */
package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.EWDPropriete;

/**
 * Switch table mapping EWDPropriete ordinals to case indexes.
 */
class PasswordPropertyOrdinals {

	static final int[] switchMap = new int[EWDPropriete.values().length];

	PasswordPropertyOrdinals(){
	}
	static {
		try {
			switchMap[EWDPropriete.PROP_UTILISATEUR.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_MOTDEPASSE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_DUREEVALIDITE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_TYPEMOTDEPASSE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
	}
}
