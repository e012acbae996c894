package fr.pcsoft.wdjava.ws.soap;

/**
 * Valeur SOAP heure (xsd:time).
 */
public class XsdTimeType extends XsdDateTimeType {

	@Override
	protected String getPattern() {
		return "HH:mm:ss";
	}
}
