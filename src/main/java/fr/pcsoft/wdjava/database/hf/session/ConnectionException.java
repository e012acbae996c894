package fr.pcsoft.wdjava.database.hf.session;

import fr.pcsoft.wdjava.core.errors.CodedException;

/**
 * Echec d'un échange avec la base distante d'une connexion SQL (voir cache.WsDatabaseConnection).
 */
@SuppressWarnings("serial")
public class ConnectionException extends CodedException {

	public ConnectionException(String message) {
		super(message);
	}

	public ConnectionException(String message, int code) {
		super(message, code);
	}
}
