package fr.pcsoft.wdjava.ws;

import fr.pcsoft.wdjava.core.errors.CodedException;

/**
 * Erreur de lecture d'une description de webservice ou d'appel d'une opération.
 */
@SuppressWarnings("serial")
public class WsException extends CodedException {

	public WsException(String message) {
		super(message);
	}

	public WsException(String message, int code) {
		super(message, code);
	}
}
