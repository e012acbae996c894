package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Style d'un binding SOAP (attribut style de soap:binding et soap:operation).
 */
public enum BindingStyle {
	RPC,
	DOCUMENT
}
