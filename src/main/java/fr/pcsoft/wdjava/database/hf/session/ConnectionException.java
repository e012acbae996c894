package fr.pcsoft.wdjava.database.hf.session;

/**
 * Echec d'un échange avec la base distante d'une connexion SQL (voir cache.WsDatabaseConnection).
 */
public class ConnectionException extends Exception {

	private final int code;

	public ConnectionException(String message) {
		this(message, 0);
	}

	public ConnectionException(String message, int code) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
