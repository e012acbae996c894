package fr.pcsoft.wdjava.ws.wsdl;

/**
 * Mode d'échange d'une opération de portType (WSDL 1.1 §2.4), déduit de l'ordre de ses input et output.
 */
public enum MessageExchangePattern {
	NONE,
	ONE_WAY,
	REQUEST_RESPONSE,
	SOLICIT_RESPONSE,
	NOTIFICATION
}
