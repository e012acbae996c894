/*
 * Maps an XsdType to a new SOAP value through its switch-map index. Each call returns a fresh
 * instance.
 */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.ws.wsdl.schema.XsdType;

/**
 * Crée la valeur SOAP d'un type simple de XML Schema.
 */
public final class SoapValueFactory {

	private SoapValueFactory() {
	}

	public static SoapValue create(XsdType type) {
		switch (TypeOrdinalMap.typeIndexMap[type.ordinal()]) {
			case 1:
				return new SoapInteger();
			case 2:
			case 3:
				return new SoapDouble();
			case 4:
				return new XsdDateTimeType();
			case 5:
				return new XsdDateType();
			case 6:
				return new XsdTimeType();
			case 7:
				return new SoapLong();
			case 8:
				return new SoapBoolean();
			case 9:
			case 10:
				return new SoapBinary();
			case 11:
				return new SoapDuration();
			// Any type without a case here falls back to a string value.
			default:
				return new SoapString();
		}
	}
}
