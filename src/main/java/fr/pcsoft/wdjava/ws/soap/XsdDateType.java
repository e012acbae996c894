package fr.pcsoft.wdjava.ws.soap;

/**
 * Valeur SOAP date (xsd:date).
 */
public class XsdDateType extends XsdDateTimeType {

	@Override
	protected String getPattern() {
		return "yyyy-MM-dd";
	}
}
