package fr.pcsoft.wdjava.database.hf;

import fr.pcsoft.wdjava.database.hf.sqlite.SqlBuilder;

/**
 * Accès à une base de données par SQL (voir sqlite.SqliteConnection) : ouverture, exécution,
 * lecture des lignes du résultat dans un FetchBuffer, dernière erreur.
 */
public abstract class DatabaseDriver {

	protected int errorCode = 0;

	protected String errorMessage = "";

	protected String databaseName = "";

	public void clearError() {
		errorCode = 0;
		errorMessage = "";
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	// Type SQL d'un type de rubrique
	public String getTypeName(int type) {
		return SqlBuilder.typeSql(type);
	}

	public void disconnect() {
		clearError();
	}

	// Valeur écrite dans un code SQL
	public String formaterValeur(TableField champ, Object valeur, int options) {
		Object l_valeur = convertValue(valeur, champ.getType());
		return l_valeur instanceof Number ? l_valeur.toString() : quoteString(String.valueOf(l_valeur));
	}

	public abstract boolean isSupported();

	// La rubrique est un identifiant automatique
	public abstract boolean isAutoIncrement(Table table, TableField field);

	public abstract String identity(String columnSql, String ident);

	public abstract String buildSqlRange(String fields, String from, String innerJoin, String where, long count, long start, String order, boolean descending);

	public abstract String buildSql(String fields, String from, String innerJoin, String where, int limit);

	public abstract String quoteString(String text);

	public abstract Object convertValue(Object value, int fieldType);

	public abstract long nextId(Table table, TableField field);

	// Ordres SQL qui créent la table décrite (CREATE TABLE, puis ses index)
	public abstract String[] buildCreateStatements(Table table);

	public abstract String getEmptyString();

	public abstract String buildColumnSql(Table table, TableField field);

	public abstract boolean supportsFeature();

	public abstract int getErrorCode();

	public abstract String getDriverName();

	public abstract Object getLastInsertId();

	public abstract boolean open(String description, String serverName, String login, String serverAPKName, String password);

	public abstract boolean closeDatabase();

	public abstract void release();

	public abstract boolean beginTransaction();

	public abstract boolean commitTransaction();

	public abstract boolean rollbackTransaction();

	public abstract boolean execute(String sql, boolean isQuery);

	// Exécute un code SQL dont les marques ?N prennent les valeurs données
	public abstract boolean execute(String sql, boolean isQuery, String[] args);

	public abstract boolean executeAll(String[] sqlQueries);

	public abstract boolean executeQueryWithArgs(String sqlStatement, int nbParams, Object[] values);

	public abstract boolean executeUpdate(String sqlStatement, int nbParams);

	public abstract boolean insertRow(String sqlStatement, Object[] values);

	public abstract String getDriverKind();

	public abstract boolean isConnected();

	public abstract boolean isDatabaseOpen();

	public abstract int fetchRows(Table table, FetchBuffer buffer);

	public abstract Object[] fetchRow(Object[] fields, int columnCount, int rowNumber);

	public abstract Integer readInt(int columnNumber, boolean closeCursor);
}
