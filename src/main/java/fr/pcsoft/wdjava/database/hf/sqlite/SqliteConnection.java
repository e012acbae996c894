/*
 * Implements a database driver on top of Android's SQLite. It opens or creates a database file,
 * either in app-private storage through the Context or at a resolved file path. It runs SQL
 * statements and keeps one shared cursor between a query and the fetch calls that read it. SQLite
 * exceptions are turned into the inherited errorCode and errorMessage fields instead of being
 * thrown. Callers must run open, then execute with isQuery set to get a cursor, then one of
 * fetchRows, fetchRow or readInt, which read that cursor and then close it. SQL text generation is
 * handed to SqlBuilder, and fixed strings come from a static table built when the class loads.
 */
package fr.pcsoft.wdjava.database.hf.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.utils.SizeUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.database.hf.DatabaseDriver;
import fr.pcsoft.wdjava.database.hf.FetchBuffer;
import fr.pcsoft.wdjava.database.hf.TableField;
import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.FileUtils;

import java.io.File;
import java.util.Iterator;

public class SqliteConnection extends DatabaseDriver {

	/**
	 * Each entry is passed through toCharArray and then decodeString once, at class load. Entries
	 * are used by index throughout the class, so inserting or reordering entries shifts every use.
	 */
	static final private String[] texts = new String[]{
		decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), 
		decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), 
		decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), 
		decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), 
		decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray("")), decodeString(toCharArray(""))

	};

	/**
	 * The single open handle; it is null before open and after a successful close or release.
	 */
	private SQLiteDatabase database = null;
	/**
	 * Result of the last query run by execute. It is shared with fetchRows, fetchRow and readInt,
	 * which close it and set it to null.
	 */
	private Cursor cursor = null;
	/**
	 * Set only by executeStatement in insert mode; other statements leave the previous value.
	 */
	private long lastInsertId = 0;

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public boolean isAutoIncrement(final Table table,final TableField field) {
		return true;
	}

	@Override
	public String identity(final String columnSql,final String ident) {
		// The column definition is returned unchanged, so no identity clause is added for this
		// driver.
		return columnSql;
	}

	@Override
	public String buildSqlRange(final String fields, final String from,final String innerJoin,final String where, final long count, final long start,final String order, final boolean descending) {
		return SqlBuilder.buildSqlRange(fields, from, innerJoin, where, count, start, order, descending);
	}

	@Override
	public String buildSql(final String fields,final String from,final String innerJoin,final String where, final int limit) {
		return SqlBuilder.buildSql(fields, from, innerJoin, where, limit);
	}

	@Override
	public String quoteString(final String text) {
		return SqlBuilder.quoteString(text);
	}

	@Override
	public Object convertValue(final Object value,final int fieldType) {
		return SqlBuilder.convertValue(value, fieldType);
	}

	@Override
	public long nextId(final Table table,final TableField field) {
		// Without an open handle the method asserts, then returns -1 rather than querying.
		final boolean isDataBaseOpen = isDatabaseOpen();
		DebugLog.assertTrue(isDataBaseOpen, texts[5]);
		if(!isDataBaseOpen){
			return -1;
		}
		SQLiteStatement stmt = null;
		try {
				final StringBuffer sb = new StringBuffer();
				// The query is built from two table fragments plus the field and table SQL names.
				// It must return a single long value.
				sb.append(texts[17]).append(field.getNomSQL(true, this)).append(texts[18])
					.append(table.getNomSQL(true, this));

				stmt = database.compileStatement(sb.toString());
				// The value read is raised by one: a result of 41 gives a next id of 42. SQLite
				// failures are stored as error fields and the method falls through to -1.
				return stmt.simpleQueryForLong()+1;
		} catch (SQLiteException e) {
			errorCode = getErrorCodeFromException(e);
			errorMessage = e.getLocalizedMessage();
		}finally{
			// Closing in finally releases the compiled statement on both the success and the
			// failure path.
			if (stmt != null) {
				stmt.close();
			}
		}
		return -1;
	}

	@Override
	public String[] buildCreateStatements(final Table table) {
		return SqlBuilder.buildCreateStatements(table);
	}

	@Override
	public String getEmptyString() {
		return "";
	}

	@Override
	public String buildColumnSql(final Table table,final TableField field) {
		return SqlBuilder.buildColumnSql(table, field);
	}

	@Override
	public boolean supportsFeature() {
		return true;
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String getDriverName() {
		return texts[22];
	}

	@Override
	public Object getLastInsertId() {
		return Long.valueOf(lastInsertId);
	}

	@SuppressWarnings("boxing")
	@Override
	public boolean open(final String description, final String serverName,final String login,String serverAPKName,final String password) {
		// fermeture de la connexion si la base de données est déjà ouverte
		try {
			// A handle still held from a previous open is closed first, so reopening does not
			// leave the old connection open.
			DebugLog.assertNull(database, texts[15]);
			if (null != database) {
				database.close();
			}
			// An empty server name is replaced by the decoded APK name plus a suffix from the
			// table.
			if (serverAPKName.equals("")) {
				serverAPKName = ByteDecoder.decode(
						ApplicationServices.getInstance()
								.getProject()
								.getNomAPK(), null)+
						texts[11];
			}

			// The embedded branch is taken when the description equals the server name ignoring
			// case, or when it is empty.
			if (serverAPKName.equalsIgnoreCase(description) || description.equals("")) // premier test destiné à vérifier que l'on veut bien ouvrir la base embarquée
			{
				// The decoded file name is used only if a file with that name already exists in
				// the files directory; otherwise the undecoded name is passed to
				// openOrCreateDatabase.
				final String fileDescription = ByteDecoder.decode(serverAPKName, null);
				final ApplicationServices application = ApplicationServices.getInstance();
				// si le fichier décodé existe déjà, c'est lui qui est ouvert
				if (new File(application.getFilesDirectory(), fileDescription).exists())
				{
					serverAPKName = fileDescription;
				}

				// on ouvre (ou on crée s'il n'existe pas) la base de données
				database = application.getContext().openOrCreateDatabase(serverAPKName,
						Context.MODE_PRIVATE, null);
			}
			else
			{
				// Otherwise the description is treated as a path, and a marker substring in it is
				// replaced by the current context's normalized data directory.
				final String path = StringUtils.replace(
						description,texts[14],FileUtils.normalizePath(WDHF_Contexte.getCurrentContext().getDataDirectory()));

				File dbFile = FileUtils.getFile(path);
				// chemin relatif introuvable : il est résolu par rapport au répertoire de l'application
				if(!dbFile.exists() && path.length() > 0 && path.charAt(0) != File.separatorChar)
				{
					final String directory = FileUtils.addTrailingSeparator(ApplicationServices.getInstance().getFilesDirectory().getPath());

					dbFile = new File(directory+path);
				}

				//on ouvre (ou on crée s'il n'existe pas) la base de données
				if(!dbFile.exists())
				{
					// Parent folders and an empty file are created first. If creation does not
					// succeed, the failure is reported through WDErreurManager.
					boolean created = false;
					try
					{
						// création des dossiers parents si besoin
						dbFile.getParentFile().mkdirs();
						created = dbFile.createNewFile();
					}
					catch (Exception e)
					{
						DebugLog.error(texts[9],e);
					}

					//On lève une erreur si le fichier ne peut être créé
					if(!created)
					{
						WDErreurManager.raiseError(MessageBundles.getMessage(texts[10],
								dbFile.getPath()));
					}

				}

				// The file is opened read-write, is created if still absent, and has localized
				// collators turned off.
				database  = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE);

			}

			// In the path branch this stores the APK-based name, not the opened file's path.
			databaseName = serverAPKName;

		} catch (final SQLiteException createOrOpenException) {
			// An open failure in either branch is reported as two messages joined by a newline.
			WDErreurManager.raiseError(MessageBundles.getMessage(texts[13], "", serverAPKName)+"\n"+MessageBundles.getMessage(texts[12], serverAPKName, "", createOrOpenException.getMessage()));
		}


		// Success means a handle was obtained; whether it is open is not checked here.
		return database != null;
	}

	private int getErrorCodeFromException(final SQLiteException e) {
		// The lowercased message is matched against a prefix from the table: a match maps to 70018
		// and anything else to 99.
		if(e.getMessage().toLowerCase().startsWith(texts[16]))		{
			return 70018;
		}
		return 99;
	}

	@Override
	public boolean closeDatabase() {

		try{
			// Ferme le cursor si besoin
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}

			// Ferme la base de données

			final boolean isDataBaseOpen = isDatabaseOpen();
			DebugLog.assertTrue(isDataBaseOpen,texts[6]);

			if(isDataBaseOpen){
				database.close();
			}
		} catch (final SQLiteException e) {
		throw e;
		}

		// The open state is read back from the handle, and the field is cleared only when the
		// close actually took effect.
		boolean isClosed = !database.isOpen();

		if(isClosed ){

			database = null;
		}

		return isClosed;
	}

	@Override
	public void release() {
		// Unlike closeDatabase, both fields are checked for null first, and SQLite errors are
		// reported rather than rethrown.
		try {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			if (database != null) {
				database.close();
				database = null;
			}
		} catch (final SQLiteException e) {
			WDErreurManager.raiseError(MessageBundles.getMessage(texts[23])+"\n"+MessageBundles.getMessage(texts[12], "", String.valueOf(0), e.getMessage()));
		}
	}

	@Override
	public boolean beginTransaction() {
		try {
			// An IllegalStateException from the handle is logged and turned into a false return.
			database.beginTransaction();
			return true;
		}
		catch (final IllegalStateException e) {
			DebugLog.error(texts[7],e);
		}

		return false;
	}

	@Override
	public boolean commitTransaction() {
		// Without an active transaction the method returns false and ends nothing.
		final boolean isInTransaction = database.inTransaction();
		if (isInTransaction == false) {
			return false;
		}
		try {
			// Il n'est pas possible d'explisiter l'autocommit,
			// l'absence d'appel de SetTransactionSuccess sous entend un roolback
			database.setTransactionSuccessful();
			database.endTransaction();

			return true;
		}
		catch (final IllegalStateException e) {
			DebugLog.error(texts[7],e);
		}

		return false;

	}

	@Override
	public boolean rollbackTransaction() {
		final boolean isInTransaction = database.inTransaction();
		if (isInTransaction == false) {
			return false;
		}
		try {
			// Ending without setTransactionSuccessful makes Android discard the transaction's
			// changes.
			database.endTransaction();
			return true;
		}
		catch (final IllegalStateException e) {
			DebugLog.error(texts[7],e);
		}

		return false;
	}

	@Override
	public boolean execute(final String sqlquery, final boolean isQuery) {
		return execute(sqlquery, isQuery, null);
	}

	@Override
	public boolean execute(final String sqlquery, final boolean isQuery, final String[] args) {
		final boolean isDataBaseOpen = isDatabaseOpen();
		DebugLog.assertTrue(isDataBaseOpen, texts[5]);
		if(!isDataBaseOpen){
			return false;
		}
		boolean ok = true;

		Cursor tempCursor = null;
		try {
			// A statement counts as a query when isQuery is true or its trimmed, uppercased text
			// starts with a keyword from the table. Its cursor then becomes the shared one read by
			// the fetch methods.
			if (isQuery || sqlquery.trim().toUpperCase().startsWith(texts[24])) {
				tempCursor = database.rawQuery(sqlquery, args);
				cursor = tempCursor;
			} else {
				// execSQL is never given a null bind array; a null args becomes an empty Object
				// array.
				database.execSQL(sqlquery, args != null ? args : new Object[0]);
			}
		} catch (final SQLiteException e) {
			errorCode = getErrorCodeFromException(e);
			errorMessage = e.getLocalizedMessage();
			ok = false;
		} finally {
			// If a statement went through rawQuery only because of its prefix, its cursor is
			// closed at once and the shared field cleared. Only isQuery true keeps rows for
			// fetching.
			if (!isQuery) {
				if (tempCursor != null) {
					try {
						cursor = null;
						tempCursor.close();
					} catch (final SQLiteException e2) {
						errorCode = getErrorCodeFromException(e2);
						errorMessage = e2.getLocalizedMessage();
						ok = false;
					}
				}
			}
		}
		// A success clears any earlier error, while a failure leaves the stored code and message
		// for getErrorCode.
		if(ok == true){
			clearError();
		}
		return ok;
	}

	@Override
	public boolean executeAll(final String[] sqlQueries) {
		// The loop stops at the first failing statement; statements already run are not undone
		// here.
		for (final String sqlQuery : sqlQueries) {
			if (!execute(sqlQuery, false)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean executeQueryWithArgs(final String sqlStatement,final int nbParams,final Object[] aValuesObjects) {
		return executeStatement(sqlStatement, aValuesObjects, nbParams, true);
	}

	@Override
	public boolean executeUpdate(final String sqlStatement, final int nbParams) {

		return executeStatement(sqlStatement, null, nbParams, true);
	}

	@Override
	public boolean insertRow(final String sqlStatement, final Object[] aValues) {
		// Insert mode runs executeInsert, so lastInsertId is updated, unlike the two execute-mode
		// wrappers above.
		return executeStatement(sqlStatement, aValues, 0, false);
	}

	public boolean executeStatement(final String sql, final Object[] values, final int nbParams, final boolean isExecute)
	{
		final boolean isDataBaseOpen = isDatabaseOpen();
		DebugLog.assertTrue(isDataBaseOpen, texts[5]);
		if(!isDataBaseOpen){
			return false;
		}
		SQLiteStatement stmt = null;
		try {
			stmt = database.compileStatement(sql);
			// Parameters are bound only when values is non-null and non-empty.
			if(values != null && values.length > 0){
				bindArguments(stmt, values);
			}

			if(isExecute){
				stmt.execute();
			}else{
				// executeInsert returns the row ID of the inserted row, which getLastInsertId
				// later returns boxed.
				lastInsertId  = stmt.executeInsert();
			}
		} catch (final SQLiteException e) {
			errorCode = getErrorCodeFromException(e);
			errorMessage = e.getLocalizedMessage();
			return false;
		}finally {
			if (stmt != null) {
				stmt.close();
			}
		}
		clearError();
		return true;
	}

	@Override
	public String getTypeName(final int aCodeType)
	{
		// Type codes 42 and 44 share one name, 97 has another, and every other code uses the
		// parent's mapping.
		if ((aCodeType == 42) || (aCodeType == 44)) {
			return texts[0];
		}
		if (aCodeType == 97) {
			return texts[1];
		}
		return super.getTypeName(aCodeType);
	}

	private void bindArguments(final SQLiteStatement statement, final Object[] values)	throws SQLiteException {
		final int nbArgs = values.length;
		// SQLite parameter indices start at 1, so i is the bind position and indice is the array
		// slot. Only WDObjet values are bound; other slots stay unbound and so act as NULL in
		// SQLite.
		for (int i = 1; i <= nbArgs; i++) {
			int indice = i - 1;

			if (values[indice] instanceof WDObjet) {
				boolean okBind = false;

				byte[] content = null;
				// A binary memo supplies its bytes directly. Any other object's string is treated
				// as a file path and the file's bytes are read.
				if (((WDObjet) values[indice]).isMemoBinaire()){
					okBind = true;
					content = ((WDObjet) values[indice]).getDonneeBinaire();
				}else{
					final String filePathOrString = ((WDObjet) values[indice]).getString();
					try {
						content = FileUtils.readBytes(filePathOrString, null);
						okBind = true;
					} catch (final FileException eToHeavy) {
						DebugLog.error(texts[8],eToHeavy);
					}
				}

				// If reading the file threw a FileException, the object's own binary data is bound
				// instead.
				if(okBind == false){
					statement.bindBlob(i, ((WDObjet) values[indice]).getDonneeBinaire());
				}else{
					// Null or zero-length content is bound as SQL NULL rather than an empty blob.
					if(content != null && content.length > 0){
						statement.bindBlob(i, content);
					}else{
						statement.bindNull(i);
					}
				}
			}
		}
	}

	@Override
	public void disconnect() {
		try
		{
			// The parent disconnect runs first, and the handle is closed only if it is still open.
			// Both fields are cleared afterwards in any case.
			super.disconnect();
			if (isConnected())
			{
				closeDatabase();
			}
		}
		catch (SQLiteException localSQLiteException) {
			throw localSQLiteException;
		}
		this.cursor = null;
		this.database = null;
	}

	@Override
	public String getDriverKind() {
		return texts[4];
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	@Override
	public boolean isConnected() {
		return isDatabaseOpen();
	}

	@Override
	public boolean isDatabaseOpen()
	{
		try {
			// The handle counts as open only when it is non-null and reports open.
			return (database != null) && (database.isOpen());
		}
		catch (SQLiteException localSQLiteException) {
			throw localSQLiteException;
		}
	}

	@Override
	public int fetchRows(final Table table, final FetchBuffer buffer) {
		final boolean isDataBaseOpen = isDatabaseOpen();
		DebugLog.assertTrue(isDataBaseOpen, texts[20]);
		if(!isDataBaseOpen){
			return 0;
		}
		// A cursor from execute with isQuery true is required. All remaining rows are read, and
		// the cursor is always closed in finally.
		final boolean noCursor = cursor == null || cursor.isClosed();
		DebugLog.assertFalse(noCursor, texts[21]);
		if(noCursor){
			return 0;
		}

		int totalSize = 0;
		int rowCount = 0;
		try {
			while (cursor.moveToNext()) {
				// The row array is sized to all fields, hidden ones included. A hidden field's
				// slot stays null.
				final Object[] aGridRow = new Object[table.getChamps().size()];
				final Iterator<TableField> iterator = table.getChamps().values().iterator();
				// estimation de la taille mémoire de la ligne
				int rowSize = 0;
				int iHiddenColsNum = 0;
				while (iterator.hasNext()) {
					final TableField currentField = iterator.next();
					if (currentField.isHidden()) {
						iHiddenColsNum++;
						continue;
					}
					final int index = currentField.getIndex();
					// The cursor column is the field index minus the hidden fields seen so far,
					// which assumes fields are iterated in index order. For fields 0 visible, 1
					// hidden and 2 visible, field 2 reads cursor column 1.
					final int column = index - iHiddenColsNum;
					// Every numeric type adds 16 bytes to the row estimate, blob types add the
					// WDChaine memory size, and others use SizeUtils. Type 99 leaves its slot
					// null.
					switch (currentField.getType()) {
						case 3:
						case 4:
						case 9:
						case 36:
						case 37:
							aGridRow[index] = cursor.getShort(column);
							rowSize += 16;
							break;
						case 5:
						case 26:
						case 38:
							aGridRow[index] = cursor.getInt(column);
							rowSize += 16;
							break;
						case 6:
							aGridRow[index] = cursor.getFloat(column);
							rowSize += 16;
							break;
						case 7:
						case 41:
						case 100:
							aGridRow[index] = cursor.getDouble(column);
							rowSize += 16;
							break;
						case 24:
						case 25:
						case 27:
							aGridRow[index] = cursor.getLong(column);
							rowSize += 16;
							break;
						case 28:
						case 30: {
							final WDChaine chaine = new WDChaine(cursor.getBlob(column));
							aGridRow[index] = chaine;
							rowSize = rowSize + chaine.getMemorySize();
							break;
						}
						case 99:
							break;
						default: {
							final String value = cursor.getString(column);
							aGridRow[index] = value;
							rowSize = rowSize + SizeUtils.estimateSize(value);
							break;
						}
					}
					// A SQL NULL overrides whatever the switch read for that column.
					if (cursor.isNull(column)) {
						aGridRow[index] = null;
						rowSize = 0;
					}
				}
				totalSize += rowSize;
				buffer.addRow(aGridRow, rowCount);
				rowCount++;
			}
			// taille du buffer déduite de la taille moyenne d'une ligne
			if (totalSize != 0 && rowCount != 0) {
				// The buffer size is the memory limit in bytes divided by the average row size,
				// clamped to 10..500. With a 1 MB limit and 2048-byte rows, 1048576/2048 = 512
				// becomes 500; with 200000-byte rows, about 5 becomes 10.
				buffer.setBufferSize((int) Math.min(500.0F, Math.max(10.0F, FetchBuffer.memoryLimitMb * 1024.0F * 1024.0F / (totalSize / rowCount))));
			}
		} catch (final IllegalStateException e) {
			// An IllegalStateException is reported with the table's logical name, and the rows
			// counted so far are still returned.
			WDErreurManager.raiseError(MessageBundles.getMessage(texts[19], table.getNomLogique()));
		} catch (final SQLiteException e) {
			errorCode = getErrorCodeFromException(e);
			errorMessage = e.getLocalizedMessage();
			// -1 marks a SQLite failure, distinct from 0 for no open handle, no cursor or no rows.
			return -1;
		} finally {
			if(cursor!=null){
				cursor.close();
				cursor = null;
			}
		}
		return rowCount;
	}

	@Override
	public Object[] fetchRow(final Object[] fields, final int columnCount, final int rowNumber) {
		final boolean isDataBaseOpen = isDatabaseOpen();
		DebugLog.assertTrue(isDataBaseOpen, texts[3]);
		if(!isDataBaseOpen){
			return null;
		}
		// Si la requête est null.
		final boolean noCursor = cursor==null  || cursor.isClosed();
		DebugLog.assertFalse(noCursor, texts[2]);
		if(noCursor){
			return null;
		}

		Object[] aGridRow = null;
		try {
			// positionnement sur la ligne demandée
			boolean hasRow = true;
			int ligneNumero = 0;
			// The cursor advances rowNumber times from where it stands, so rowNumber 3 on a fresh
			// cursor reads the third row.
			while( hasRow && ligneNumero < rowNumber) {
				hasRow = cursor.moveToNext();

				ligneNumero++;
			}
			// If rows run out before the target, the method returns null after clearing the error.
			// Because the cursor is closed in finally, each query yields a single row here.
			if (hasRow && ligneNumero >= rowNumber)
			{
				aGridRow =  new Object[columnCount];
				// Récupération des valeurs en tenant compte des colonnes cachées
				int iHiddenColsNum = 0;
				for (final Object field : fields) {
					final TableField currentField=(TableField) field;
					if (currentField.isHidden()) {
						iHiddenColsNum++;
					} else {
						// The same hidden-column offset as in fetchRows is applied, but values are
						// read through readColumn.
						aGridRow[currentField.getIndex()] = readColumn(currentField.getIndex() - iHiddenColsNum, currentField.getType());
					}
				}
			}
		}
		catch (final SQLiteException e) {
			errorCode = getErrorCodeFromException(e);
			errorMessage = e.getLocalizedMessage();
			return null;
		} finally {
			if(cursor!=null){
				cursor.close();
				cursor = null;
			}
		}

		clearError();
		return aGridRow;
	}

	@Override
	public Integer readInt(final int columnNumber, final boolean closeCursor) {
		// Column numbers are 1-based, so 1 maps to cursor column 0.
		final int column = columnNumber - 1;
		final boolean isDataBaseOpen = isDatabaseOpen();
		DebugLog.assertTrue(isDataBaseOpen, texts[3]);
		if(!isDataBaseOpen){
			return 0;
		}
		final boolean noCursor = cursor==null  || cursor.isClosed();
		DebugLog.assertFalse(noCursor, texts[2]);
		if(noCursor){
			return 0;
		}

		try {
			// Each call reads the next row: 0 means there is no row, and null means a SQLite
			// error. The cursor stays open unless closeCursor is set, so repeated calls walk
			// through the rows.
			return cursor.moveToNext() ? Integer.valueOf(cursor.getInt(column)) : 0;
		} catch (final SQLiteException e) {
			errorCode = getErrorCodeFromException(e);
			errorMessage = e.getLocalizedMessage();
			return null;
		} finally {
			if (closeCursor && cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
	}

	@SuppressWarnings("boxing")
	private final Object readColumn(final int columnId, final int aTypeIndice) {
		try {
		if ( cursor.isNull(columnId)) {
			return null;
		}
		}catch (SQLiteException e) {
			throw e;
		}
		switch (aTypeIndice) {
			case 3:
			case 4:
			case 9:
			case 36:
			case 37:
				return cursor.getShort(columnId);
			case 5:
			case 26:
			case 38:
				return cursor.getInt(columnId);
			case 6:
				return cursor.getFloat(columnId);
			case 7:
			case 41:
				return cursor.getDouble(columnId);
			case 24:
			case 25:
			case 27:
				return cursor.getLong(columnId);
			case 28:
			case 30:
				return new WDChaine(cursor.getBlob(columnId));
			case 99:
			case 100:
				return null;
			default:
				return cursor.getString(columnId);
		}
	}

	/**
	 * Each char is XORed with a five-char key, cycled by index modulo 5. The array is changed in
	 * place and the result is returned interned.
	 */
	private static String decodeString(char[] masqueChar) {
		char[] chars = new char[5];
		chars[0] = (char)80;
		chars[1] = (char)34;
		chars[2] = (char)63;
		chars[3] = (char)40;
		chars[4] = (char)106;
		int clen = chars.length;

		for(int i = 0,ic=masqueChar.length; ic > i; i++) {
			masqueChar[i] = (char) (masqueChar[i] ^ chars[i % clen]);
		}
		return new String(masqueChar).intern();
	}

	/**
	 * Only a one-char input gets an extra XOR with 106 before decodeString; longer inputs pass
	 * through unchanged.
	 */
	private static char[] toCharArray(String s){
		char[] masqueChar = s.toCharArray();
		if(masqueChar.length==1 ){
			masqueChar[0] = (char) (masqueChar[0] ^ 106);
		}
		return masqueChar;
	}
}
