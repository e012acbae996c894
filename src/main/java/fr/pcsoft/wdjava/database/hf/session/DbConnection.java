/*
 * Contract for a database connection as DbSessionManager uses it: an id the manager assigns,
 * statement creation and registration, value formatting, error reporting, commit and rollback, and
 * close.
 */
package fr.pcsoft.wdjava.database.hf.session;

public interface DbConnection {

	int getId();

	void setId(int id);

	DbStatement createStatement(String key, String sqlCode);

	String formatValue(String value, boolean isText);

	String describe(boolean displayEvoluedFormat, boolean displayQueries);

	void reportError(int errorCode, String message);

	boolean register(DbStatement statement);

	String getName();

	void commit();

	boolean isAvailable();

	void close();

	void rollback();
}
