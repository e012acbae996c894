/*
 * Checked exception that carries only a message about an invalid query.
 */
package fr.pcsoft.wdjava.database.hf.requete.parsing;

/**
 * Arbre d'une requête invalide.
 */
public class WDInvalidSQLException extends Exception {

	public WDInvalidSQLException(String message) {
		super(message);
	}
}
