package fr.pcsoft.wdjava.rendezvous;

import fr.pcsoft.wdjava.core.EWDPropriete;

// Maps each property's ordinal to its switch case; constants missing at runtime are skipped.
class DelaiPropertyMap {
	static final int[] switchMap = new int[EWDPropriete.values().length];

	static {
		try {
			switchMap[EWDPropriete.PROP_DELAI.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[EWDPropriete.PROP_TYPE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}
}
