/*
 * Contract for a SQL statement created by a DbConnection and stored by key in DbSessionManager.
 * The manager sets its ordinal, reads its key and connection, and releases it when it is replaced
 * or removed.
 */
package fr.pcsoft.wdjava.database.hf.session;

import fr.pcsoft.wdjava.core.WDObjet;

public interface DbStatement {

	String getText(boolean formate);

	void setParameter(int pos, String pValeur);

	boolean isReady();

	boolean isParameterSet(int pos);

	void execute();

	WDObjet getParameter(int pos);

	int getOrdinal();

	void setOrdinal(int ordinal);

	boolean isReadOnly();

	DbConnection getConnection();

	void reset();

	boolean isClosed();

	void release();

	String getSqlCode();

	boolean isDirty();

	boolean isOpen();

	void setParameters(WDObjet... param);

	String getKey();
}
