/*
 * Uses the same ordinal-to-case scheme as CalendarPropertyMap, with cases 1 to 9 for PROP_DATEFIN
 * through PROP_TYPEFIN in the order assigned below.
 */
package fr.pcsoft.wdjava.rendezvous;

import fr.pcsoft.wdjava.core.EWDPropriete;

// Maps each property's ordinal to its switch case; constants missing at runtime are skipped.
class DatePropertyMap {
	/**
	 * Only the nine properties below get non-zero values, so any other ordinal reads 0 and matches
	 * no case.
	 */
	static final int[] switchMap = new int[EWDPropriete.values().length];

	static {
		try {
			switchMap[EWDPropriete.PROP_DATEFIN.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_HEURE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_JOURDELASEMAINE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_JOURDUMOIS.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_MINUTE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_MOIS.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_NBOCCURRENCE.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_TYPE.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_TYPEFIN.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
	}
}
