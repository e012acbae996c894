package fr.pcsoft.wdjava.ws.soap;

/**
 * Version de SOAP d'un binding (espace de noms de soap:binding).
 */
public enum SoapVersion {
	VERSION_11,
	VERSION_12
}
