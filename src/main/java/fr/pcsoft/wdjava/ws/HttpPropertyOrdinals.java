/*
 * Builds a lookup table from EWDPropriete ordinals to case numbers. The eleven properties listed
 * below get 1 through 11 in the order shown, and every other constant reads 0.
 */
package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.EWDPropriete;

/**
 * Switch table mapping EWDPropriete ordinals to case indexes.
 */
class HttpPropertyOrdinals {

	/**
	 * The array is sized to the enum's constant count, so indexing by any constant's ordinal stays
	 * in bounds, and unlisted slots keep the default 0.
	 */
	static final int[] switchMap = new int[EWDPropriete.values().length];

	HttpPropertyOrdinals(){
	}
	static {
		// Each assignment has its own try, so a constant missing from EWDPropriete at run time
		// leaves only its own slot at 0 and the other entries are still filled.
		try {
			switchMap[EWDPropriete.PROP_UTILISATEUR.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_MOTDEPASSE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_ADRESSE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_IGNOREERREUR.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_PORT.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_METHODEHTTP.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_AUTHENTIFICATION.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_WSADDRESSING.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_WSSECURITY.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_VERSIONHTTP.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_OPERATIONS.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
	}
}
