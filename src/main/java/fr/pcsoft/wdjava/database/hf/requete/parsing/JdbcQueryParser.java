package fr.pcsoft.wdjava.database.hf.requete.parsing;

import fr.pcsoft.wdjava.database.hf.SqlDialect;

/**
 * Analyseur du code SQL d'une requête pour un accès JDBC : il écrit dans le dialecte donné.
 */
public class JdbcQueryParser extends QueryParser {

	private final SqlDialect dialecte;

	public JdbcQueryParser(SqlDialect dialecte) {
		this.dialecte = dialecte;
	}
}
