/*
 * Maps XsdType constants to small integer codes from 1 to 12, indexed by each constant's ordinal.
 * Callers read the code for a type's ordinal, and any type without an entry reads as 0.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.ws.wsdl.schema.XsdType;

class TypeOrdinalMap {
	
	static final int[] typeIndexMap;
	
	static {
		// The array is sized to the enum at run time, so every ordinal is a valid index even for
		// constants without a code.
		typeIndexMap = new int[XsdType.values().length];

		try {
			// Each assignment catches NoSuchFieldError on its own, so a constant missing from the
			// loaded enum leaves its slot at 0 without stopping the other entries.
			typeIndexMap[XsdType.INTEGER.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}

		try {
			typeIndexMap[XsdType.DOUBLE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}

		try {
			typeIndexMap[XsdType.DECIMAL.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}

		try {
			typeIndexMap[XsdType.DATE_TIME.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}

		try {
			typeIndexMap[XsdType.DATE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}

		try {
			typeIndexMap[XsdType.TIME.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}

		try {
			typeIndexMap[XsdType.LONG.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}

		try {
			typeIndexMap[XsdType.BOOLEAN.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}

		try {
			typeIndexMap[XsdType.BASE_64.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}

		try {
			typeIndexMap[XsdType.BASE_64_2.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}

		try {
			typeIndexMap[XsdType.DURATION.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}

		try {
			typeIndexMap[XsdType.STRING.ordinal()] = 12;
		} catch (NoSuchFieldError e) {
		}

	}
}
