/*
 * Base for JDBC drivers. open gets a Connection from DriverManager, and every statement goes
 * through executer, which prepares it and binds the values by position. A query keeps its
 * ResultSet in resultat for a later fetchRows, fetchRow or readInt, while an update runs at once
 * and an insertion also records the first generated key. Only one result is pending at a time: a
 * new query closes the previous one and its statement. Each SQLException goes through erreur,
 * which stores the mapped code and the localized message in the driver's error fields and returns
 * false. Subclasses supply quoteIdentifier and can override mapSqlErrorCode, readTimestamp and
 * identity.
 */
package fr.pcsoft.wdjava.database.hf.jdbc;

import fr.pcsoft.wdjava.database.hf.DatabaseDriver;
import fr.pcsoft.wdjava.database.hf.FetchBuffer;
import fr.pcsoft.wdjava.database.hf.TableField;
import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.requete.parsing.QueryParser;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Accès à une base par JDBC : la connexion, l'exécution et la lecture des résultats. Les dialectes
 * (JdbcDialect, MysqlDialect, MysqlBridgeDialect...) écrivent le SQL propre à leur base :
 * description des colonnes et des tables, SELECT, identifiants automatiques.
 */
public abstract class BaseDialect extends DatabaseDriver {

	/**
	 * Null until open succeeds and again after release; closeDatabase reports success by checking
	 * that it is null.
	 */
	protected Connection connection = null;

	// Résultat de la dernière requête exécutée
	private ResultSet resultat = null;

	/**
	 * Key returned by the last insertRow, or null if the driver returned none; other statements
	 * leave it unchanged.
	 */
	private Object dernierId = null;

	// Code d'erreur du framework pour une erreur de la base (par défaut, celui de la base)
	protected int mapSqlErrorCode(SQLException e) {
		return e.getErrorCode();
	}

	/**
	 * Always returns false, so a catch block can end with return erreur(e) in the methods that
	 * report failure as a boolean.
	 */
	private boolean erreur(SQLException e) {
		errorCode = mapSqlErrorCode(e);
		errorMessage = e.getLocalizedMessage();
		return false;
	}

	// Connexion : url JDBC, utilisateur, mot de passe, nom de la base, options
	@Override
	public boolean open(String url, String user, String password, String database, String options) {
		try {
			connection = DriverManager.getConnection(url, user, password);
			databaseName = database;
			clearError();
			return true;
		} catch (SQLException e) {
			return erreur(e);
		}
	}

	@Override
	public boolean closeDatabase() {
		release();
		// release sets connection to null even when close throws, so this returns true in that
		// case too; the close failure is still stored in errorCode.
		return connection == null;
	}

	@Override
	public void release() {
		// The pending result and its statement are closed before the connection they belong to.
		fermerResultat();
		try {
			if (connection != null)
				connection.close();
		} catch (SQLException e) {
			erreur(e);
		}
		connection = null;
	}

	@Override
	public boolean beginTransaction() {
		try {
			// Auto-commit stays off until commitTransaction or rollbackTransaction turns it back
			// on, so each transaction needs its own beginTransaction.
			connection.setAutoCommit(false);
			return true;
		} catch (SQLException e) {
			return erreur(e);
		}
	}

	@Override
	public boolean commitTransaction() {
		try {
			connection.commit();
			connection.setAutoCommit(true);
			return true;
		} catch (SQLException e) {
			return erreur(e);
		}
	}

	@Override
	public boolean rollbackTransaction() {
		try {
			connection.rollback();
			connection.setAutoCommit(true);
			return true;
		} catch (SQLException e) {
			return erreur(e);
		}
	}

	@Override
	public boolean execute(String sql, boolean isQuery) {
		return execute(sql, isQuery, null);
	}

	@Override
	public boolean execute(String sql, boolean isQuery, String[] args) {
		return executer(sql, args, isQuery, false);
	}

	// Exécute l'ordre avec ses valeurs ; garde le résultat d'une requête (fermé avec son ordre)
	private boolean executer(String sql, Object[] valeurs, boolean isQuery, boolean insertion) {
		// Only a query discards the pending result; an update leaves it open, so a read in
		// progress can continue after it.
		if (isQuery)
			fermerResultat();
		PreparedStatement l_ordre = null;
		try {
			// Generated keys are requested only for an insertion, the one case where they are read
			// back.
			l_ordre = insertion ? connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS) : connection.prepareStatement(sql);
			// JDBC parameters start at 1: valeurs[0] is bound to the first ? marker, valeurs[1] to
			// the second.
			for (int i = 0; valeurs != null && i < valeurs.length; i++)
				l_ordre.setObject(i + 1, valeurs[i]);
			if (isQuery) {
				resultat = l_ordre.executeQuery();
				// Clearing l_ordre keeps the finally block from closing the statement, because
				// that would also close the result; fermerResultat closes it later through
				// resultat.getStatement().
				l_ordre = null;
			} else {
				l_ordre.executeUpdate();
				if (insertion) {
					ResultSet l_cles = l_ordre.getGeneratedKeys();
					// Only the first column of the first generated-key row is kept, for example
					// the new value of an auto-increment column.
					dernierId = l_cles.next() ? l_cles.getObject(1) : null;
				}
			}
			clearError();
			return true;
		} catch (SQLException e) {
			return erreur(e);
		} finally {
			fermer(l_ordre);
		}
	}

	private void fermer(Statement ordre) {
		try {
			if (ordre != null)
				ordre.close();
		} catch (SQLException e) {
			erreur(e);
		}
	}

	@Override
	public boolean executeAll(String[] sqlQueries) {
		// Stops at the first statement that fails and returns false; the ones before it have
		// already run. An empty array returns true.
		for (String l_sql : sqlQueries) {
			if (!execute(l_sql, false))
				return false;
		}
		return true;
	}

	@Override
	public boolean executeQueryWithArgs(String sqlStatement, int nbParams, Object[] values) {
		// Runs as an update with its values bound in order, so no result is kept for reading.
		return executer(sqlStatement, values, false, false);
	}

	// Ordre de mise à jour ; les dialectes qui le savent limitent le nombre de lignes touchées
	@Override
	public boolean executeUpdate(String sqlStatement, int maxLignes) {
		return executer(sqlStatement, null, false, false);
	}

	@Override
	public boolean insertRow(String sqlStatement, Object[] values) {
		return executer(sqlStatement, values, false, true);
	}

	@Override
	public Object getLastInsertId() {
		return dernierId;
	}

	@Override
	public int fetchRows(Table table, FetchBuffer buffer) {
		if (resultat == null)
			return 0;
		int l_nb = 0;
		try {
			// Reads every remaining row into the buffer, numbered from 0; each field goes into its
			// own index in the row and is read from column index + 1, so the field of index 0
			// comes from column 1. Returns the number of rows, or -1 on an error.
			while (resultat.next()) {
				Object[] l_ligne = new Object[table.getChamps().size()];
				for (TableField l_champ : table.getChamps().values())
					l_ligne[l_champ.getIndex()] = lireColonne(l_champ, l_champ.getIndex() + 1);
				buffer.addRow(l_ligne, l_nb++);
			}
			return l_nb;
		} catch (SQLException e) {
			erreur(e);
			return -1;
		} finally {
			// The result is closed in every case, so a second call without a new query returns 0.
			fermerResultat();
		}
	}

	private Object lireColonne(TableField champ, int colonne) throws SQLException {
		int l_type = champ.getType();
		// Fields of types 11, 14 and 34 are read through readTimestamp, which a dialect can
		// override; every other type is read with getObject.
		return l_type == 11 || l_type == 14 || l_type == 34 ? readTimestamp(champ, resultat, colonne) : resultat.getObject(colonne);
	}

	// Lecture d'une date ou d'une heure
	protected Object readTimestamp(TableField champ, ResultSet resultSet, int numColonne) throws SQLException {
		return resultSet.getString(numColonne);
	}

	@Override
	public Object[] fetchRow(Object[] fields, int columnCount, int rowNumber) {
		if (resultat == null)
			return null;
		try {
			// The cursor is moved rowNumber times and the row reached is read: with rowNumber 3
			// the third row is returned, and null if the result has fewer rows. The result is then
			// closed, so one query gives one row.
			for (int i = 0; i < rowNumber; i++) {
				if (!resultat.next())
					return null;
			}
			Object[] l_ligne = new Object[columnCount];
			for (Object l_champ : fields)
				l_ligne[((TableField) l_champ).getIndex()] = lireColonne((TableField) l_champ, ((TableField) l_champ).getIndex() + 1);
			return l_ligne;
		} catch (SQLException e) {
			erreur(e);
			return null;
		} finally {
			fermerResultat();
		}
	}

	@Override
	public Integer readInt(int columnNumber, boolean closeCursor) {
		if (resultat == null)
			return 0;
		try {
			// Reads the column of the next row; 0 is returned when no result is pending, when no
			// row is left or on an error. With closeCursor false the result stays open for another
			// read.
			return resultat.next() ? resultat.getInt(columnNumber) : 0;
		} catch (SQLException e) {
			erreur(e);
			return 0;
		} finally {
			if (closeCursor)
				fermerResultat();
		}
	}

	private void fermerResultat() {
		try {
			// Closing the statement also closes its ResultSet; resultat is cleared even when that
			// close fails.
			if (resultat != null)
				fermer(resultat.getStatement());
		} catch (SQLException e) {
			erreur(e);
		}
		resultat = null;
	}

	@Override
	public boolean isConnected() {
		return isDatabaseOpen();
	}

	@Override
	public boolean isDatabaseOpen() {
		try {
			// A SQLException here is recorded and gives false through erreur.
			return connection != null && !connection.isClosed();
		} catch (SQLException e) {
			return erreur(e);
		}
	}

	@Override
	public String getDriverKind() {
		return "JDBC";
	}

	@Override
	public String getDriverName() {
		try {
			return connection != null ? connection.getMetaData().getDriverName() : "";
		} catch (SQLException e) {
			erreur(e);
			return "";
		}
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public boolean supportsFeature() {
		return true;
	}

	public boolean supportsSchemas() {
		return true;
	}

	public boolean supportsCatalogs() {
		return true;
	}

	public boolean supportsBatchUpdates() {
		return true;
	}

	public boolean supportsSavepoints() {
		return true;
	}

	public int getDialectType() {
		return 0;
	}

	// Définition de colonne avec son identifiant automatique
	@Override
	public String identity(String columnSql, String ident) {
		return columnSql;
	}

	@Override
	public String quoteString(String text) {
		// Single quotes are doubled inside the literal: O'Neil gives 'O''Neil'.
		return "'" + text.replace("'", "''") + "'";
	}

	// Caractère qui entoure les noms, selon la base
	public String getQuoteChar() {
		try {
			// A JDBC driver that cannot quote names returns a space, which trimming turns into an
			// empty string; with no connection, or on an error, a double quote is used.
			return connection != null ? connection.getMetaData().getIdentifierQuoteString().trim() : "\"";
		} catch (SQLException e) {
			erreur(e);
			return "\"";
		}
	}

	// Nom entouré selon la base
	public abstract String quoteIdentifier(String name);

	@Override
	public Object convertValue(Object value, int fieldType) {
		return value;
	}

	// Ordre à exécuter après la création de la table pour la rubrique : l'index d'une clé, "" sinon
	public String buildConstraint(Table table, TableField field) {
		// Only a key that is not the primary key gets an index, and index type 2 makes it UNIQUE.
		// The index name joins the table's getNomSQL(false) form and the field name with an
		// underscore, for example CREATE UNIQUE INDEX Client_Nom ON ... (Nom).
		if (!field.isKey() || field.isPrimaryKey())
			return "";
		String l_table = table.getNomSQL(true, this);
		return "CREATE " + (field.getIndexType() == 2 ? "UNIQUE " : "") + "INDEX " + table.getNomSQL(false, this) + "_" + field.getNom() + " ON "
				+ l_table + " (" + field.getNomSQL(false, this) + ")";
	}

	@Override
	public String getEmptyString() {
		return "";
	}

	public String getFieldList(Table table) {
		// The keys of the field map are joined with ", ", in the map's iteration order.
		return String.join(", ", table.getChamps().keySet());
	}

	public String getQueryPrefix() {
		return "";
	}

	public String getTimestampType() {
		return "TIMESTAMP";
	}

	public QueryParser createParser() {
		return new QueryParser();
	}
}
