/*
 * Builds a table from EWDPropriete ordinals to case numbers 1 to 21 for appointment properties, so
 * a switch can run on an int instead of on the enum. A slot left at 0 matches no case. Because
 * each assignment is guarded separately, one missing constant drops only its own entry and does
 * not stop class initialization.
 */
package fr.pcsoft.wdjava.rendezvous;

import fr.pcsoft.wdjava.core.EWDPropriete;

// Maps each property's ordinal to its switch case; constants missing at runtime are skipped.
class CalendarPropertyMap {
	/**
	 * Sized to the number of enum constants, so every ordinal is a valid index; unset slots stay
	 * 0.
	 */
	static final int[] switchMap = new int[EWDPropriete.values().length];

	static {
		try {
			// Case numbers follow the order of these assignments; a switch on
			// switchMap[p.ordinal()] picks the branch, for example PROP_TITRE gives 4.
			switchMap[EWDPropriete.PROP_CALENDRIER.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_RAPPEL.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_ID.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_TITRE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_AUTEUR.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_CONTENU.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_DATEDEBUT.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			// A property that appears in both this map and DatePropertyMap has unrelated numbers
			// in each: PROP_DATEFIN is 8 here and 1 there. Each table must be used only with its
			// own switch.
			switchMap[EWDPropriete.PROP_DATEFIN.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_LIEU.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_INVITE.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_FUSEAUHORAIRE.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_JOURNEEENTIERE.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_RESSOURCE.ordinal()] = 13;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_CATEGORIE.ordinal()] = 14;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_COULEURFOND.ordinal()] = 15;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_IMAGE.ordinal()] = 16;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_IMPORTANCE.ordinal()] = 17;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_NOTE.ordinal()] = 18;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_REPETITION.ordinal()] = 19;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_AVECREPETITION.ordinal()] = 20;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_ORDRE.ordinal()] = 21;
		} catch (NoSuchFieldError e) {}
	}
}
