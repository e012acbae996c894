/*
 * Static registry of database connections and named SQL statements. addConnection numbers each
 * connection and makes it current. registerStatement asks a connection to create a statement,
 * stores it under a lowercased key, replaces and releases any previous statement with that key,
 * and gives it an ordinal. executeWithParams fills a stored query's parameters before registering
 * it. removeCurrentConnection drops that connection's statements, closes it and falls back to the
 * last remaining connection. Class loading also registers a listener that closes all connections.
 */
package fr.pcsoft.wdjava.database.hf.session;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.database.hf.SqlParameterParser;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;
import fr.pcsoft.wdjava.database.hf.requete.parsing.QueryDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public final class DbSessionManager {

	/**
	 * Seven decoded strings used by index: 0, 1 and 6 as MessageBundles keys, and 2 to 5 as
	 * delimiters placed around parameter names and values.
	 */
	private static final String[] messages;
	/**
	 * Created on first add; insertion order matters because removal falls back to the last
	 * element.
	 */
	private static LinkedList<DbConnection> connections = null;
	/**
	 * Keyed by the lowercased statement key, so lookups ignore case.
	 */
	private static HashMap<String, DbStatement> statements = null;
	private static DbConnection currentConnection = null;
	/**
	 * Only ever incremented, so ids start at 1 and are not reused, even after a removal.
	 */
	private static int connectionCounter = 0;

	/**
	 * Shared across all connections; the first registered statement gets ordinal 1.
	 */
	private static int statementCounter = 0;

	static {
		char[] tmp;
		messages = new String[]{
				decode(tmp = toKeyChars("")),
				decode(tmp = toKeyChars("")),
				decode(tmp = toKeyChars("")),
				decode(tmp = toKeyChars("")),
				decode(tmp = toKeyChars("")),
				decode(tmp = toKeyChars("")),
				decode(tmp = toKeyChars("")),
		};
	}

	static {
		ApplicationServices.getInstance().addListener(new SessionCacheCleaner());
	}

	// Substitutes the given values for the query's parameters, then registers the resulting SQL
	public static final boolean executeWithParams(DbConnection connexion, String key, WDObjet... param) {
		QueryDefinition request = WDHF_Contexte.getInstance().getRequeteWDR(key);
		if (request == null) {
			WDErreurManager.raiseError(MessageBundles.getMessage(messages[1], key));
		}

		String sqlCode = request.getCodeSQLOriginal();
		String[] paramsName = SqlParameterParser.extraireParametres(sqlCode);
		// A null result from the parser counts as zero parameters.
		int nbParams = paramsName == null ? 0 : paramsName.length;

		if (nbParams > 0) {
			// With enough values, nbParams stays the name count. With too few, the error is
			// reported and only the supplied values are used: 3 names and 2 values leave the third
			// placeholder in the SQL.
			if (param != null && param.length >= nbParams) {
				nbParams = Math.min(param.length, paramsName.length);
			} else {
				connexion.reportError(0, MessageBundles.getMessage(messages[6]));
				nbParams = param == null ? 0 : param.length;
			}
		}

		String tagParamName;
		String tagParamValue;
		String paraName;
		String key2;
		String key1;

		for (int i = 0; i < nbParams; i++) {
			// A null name or a null value skips that slot and leaves its placeholder unchanged.
			if (paramsName[i] != null && param != null && param[i] != null) {

				tagParamName = paramsName[i];
				tagParamValue = "" + tagParamName + "" + i + "";
				String value = connexion.formatValue(param[i].getString(), !param[i].isNumerique());

				// The placeholder forms are tried in order, both delimiters first, then the
				// leading one, then the trailing one. The first form found in the SQL is the one
				// replaced, and the value gets the same delimiters.
				paraName = messages[3] + tagParamName + "" + i + messages[5];

				if (sqlCode.indexOf(paraName) != -1) {
					value = messages[2] + value + messages[4];
					tagParamValue = paraName;
				} else {
					key2 = messages[3] + tagParamName + "" + i + "";

					if (sqlCode.indexOf(key2) != -1) {
						value = messages[2] + value + "";
						tagParamValue = key2;
					} else {
						key1 = "" + tagParamName + "" + i + messages[5];

						if (sqlCode.indexOf(key1) != -1) {
							value = "" + value + messages[4];
							tagParamValue = key1;
						} else if (!param[i].isNumerique()) {
							value = "" + value + "";
						}
					}
				}

				// Replacement works on the running sqlCode, so later parameters see the text after
				// earlier substitutions.
				sqlCode = StringUtils.replace(sqlCode, tagParamValue, value, 0);
			}
		}

		return DbSessionManager.registerStatement(connexion, key, sqlCode);
	}

	public static final void removeStatement(String key) {
		// The key is lowercased to match how registerStatement stores it; an unknown key does
		// nothing.
		DbStatement removedSession = statements != null ? statements.remove(key.toLowerCase()) : null;
		if (removedSession != null) {
			removedSession.release();
		}
	}

	public static final boolean registerStatement(DbConnection cxt, String key, String sql) {

		// A statement already stored under this key is released here, and the put below overwrites
		// its map entry.
		DbStatement sessionTmp = DbSessionManager.findStatement(key, false);
		if (sessionTmp != null) {
			sessionTmp.release();
		}

		DbStatement statement = cxt.createStatement(key, sql);
		if (statements == null) {
			statements = new HashMap<String, DbStatement>();
		}

		statements.put(key.toLowerCase(), statement);
		statementCounter++;
		// The ordinal reflects registration order across the whole registry.
		statement.setOrdinal(statementCounter);

		return cxt.register(statement);
	}

	public static final DbConnection findConnection(int id) {
		if (connections != null) {
			// Linear scan by id; returns null when the list is missing or has no match.
			for (DbConnection cnx : connections) {
				if (cnx.getId() == id) {
					return cnx;
				}
			}
		}
		return null;
	}

	public static final void addConnection(DbConnection cnx) {
		if (connections == null) {
			connections = new LinkedList<DbConnection>();
		}
		connectionCounter++;
		cnx.setId(connectionCounter);
		connections.add(cnx);
		// The newest connection always becomes current, replacing any earlier choice.
		currentConnection = cnx;
	}

	public static final void removeCurrentConnection() {
		// Passing false means no error is raised when there is no current connection. The local
		// variable shadows the field, so the field is assigned by qualified name below.
		DbConnection currentConnection = DbSessionManager.getCurrentConnection(false);
		if (currentConnection != null) {
			if (statements != null) {
				// Iterate over a copy since removeStatement modifies the map
				for (DbStatement statement : new ArrayList<DbStatement>(statements.values())) {
					// Connections are compared by identity, so only statements created for this
					// exact connection are removed and released.
					if (statement.getConnection() == currentConnection) {
						removeStatement(statement.getKey());
					}
				}
			}
			currentConnection.close();
			connections.remove(currentConnection);
			// Falls back to the most recently added remaining connection, or null once the list is
			// empty.
			DbSessionManager.currentConnection = connections.isEmpty() ? null : connections.getLast();
		}
	}

	public static final boolean activateConnection(int id) {
		DbConnection cnx = findConnection(id);
		// An unknown or unavailable connection returns false and leaves the current connection
		// unchanged.
		if (cnx != null && cnx.isAvailable()) {
			currentConnection = cnx;
			return true;
		}
		return false;
	}

	public static final void closeAllConnections() {
		if (connections != null) {
			// Each connection is closed but stays in the list and may remain current; statements
			// are not touched.
			for (DbConnection cnx : connections) {
				cnx.close();
			}
		}
	}

	public static final DbConnection getCurrentConnection(boolean throwExceptionIfMissing) {
		// The error is raised only on request; otherwise null can be returned.
		if (currentConnection == null && throwExceptionIfMissing) {
			WDErreurManager.raiseError(MessageBundles.getMessage(messages[0]));
		}
		return currentConnection;
	}

	public static final DbStatement findStatement(String key, boolean throwExceptionIfMissing) {
		// Lookup lowercases the key, so "Q1" and "q1" find the same statement.
		DbStatement session = statements != null ? statements.get(key.toLowerCase()) : null;
		if (session == null && throwExceptionIfMissing) {
			WDErreurManager.raiseError(MessageBundles.getMessage(messages[1], key));
		}
		return session;
	}

	// XOR with a rotating five-value key
	private static String decode(char[] chars) {
		int l = chars.length;
		char tmpChar;
		for (int i = 0; l > i; i++) {
			tmpChar = chars[i];
			switch (i % 5) {
				case 0:
					chars[i] = (char) (tmpChar ^ 7);
					break;
				case 1:
					chars[i] = (char) (tmpChar ^ 45);
					break;
				case 2:
					chars[i] = (char) (tmpChar ^ 119);
					break;
				case 3:
					chars[i] = (char) (tmpChar ^ 117);
					break;
				default:
					chars[i] = (char) (tmpChar ^ 9);
			}
		}
		return new String(chars).intern();
	}

	private static char[] toKeyChars(String str) {
		char[] tmp = str.toCharArray();
		if (tmp.length == 1) {
			// A one-char input is XORed with 9 here, then XORed again by decode.
			tmp[0] ^= 9;
		}
		return tmp;
	}
}
