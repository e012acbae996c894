/*
 * Runs SQL work through a web service instead of a local database connection. connect turns the
 * DSN into a service URL, parses its WSDL and keeps the resulting WDWSClient. Each operation then
 * follows the same path: createEntity builds a request for one service method and stamps the
 * stored connection details into it, setFieldString and setField fill the request, invokeMethod
 * calls the service, and getFieldString reads the answer. All operations share errorText and
 * errorMessage: the operations reset them on entry, invokeMethod or reportError set them, and
 * commit publishes them to WDAPISQL. rollback and close release the client, after which every
 * operation reports the connection as unavailable.
 */
package fr.pcsoft.wdjava.database.hf.cache;

import fr.pcsoft.wdjava.api.WDAPISQL;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.ReadOptions;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDErreurNonFatale;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.collection.IWDCollection;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.database.hf.session.ConnectionException;
import fr.pcsoft.wdjava.database.hf.session.DbConnection;
import fr.pcsoft.wdjava.database.hf.session.DbStatement;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.ws.WDWSClient;
import fr.pcsoft.wdjava.ws.WDWSEntiteXSD;
import fr.pcsoft.wdjava.ws.wsdl.WsdlRegistry;

import java.util.LinkedList;
import java.util.List;

public final class WsDatabaseConnection implements DbConnection {

	final static String emptyE = "";
	final static String emptyL = "";
	final static String emptyP = "";
	final static String emptyV = "";
	final static String emptyM = "";

	final static String emptyO = "";

	/**
	 * Service namespace handed to the WDWSClient constructor in connect.
	 */
	private final static String namespace = decodeString(decodeString(""));

	/**
	 * Pieces that buildUrl adds to a DSN that lacks them.
	 */
	private final static String urlPrefix = decodeString(decodeString(""));
	private final static String httpPrefix = decodeString(decodeString(""));
	private final static String pathSuffix = decodeString(decodeString(""));
	private final static String urlSuffix = decodeString(decodeString(""));

	/**
	 * connect splits the built URL at the first occurrence of this text, and the part before it
	 * becomes the client's address property.
	 */
	private final static String urlSeparator = decodeString(decodeString(""));

	/**
	 * Child names of the connection sub-entity that fillConnection fills in every request.
	 */
	final static String connectionKey = decodeString(decodeString(""));
	final static String hostField = decodeString(decodeString(""));
	final static String loginField = decodeString(decodeString(""));
	final static String passwordField = decodeString(decodeString(""));
	final static String databaseField = decodeString(decodeString(""));
	final static String driverField = decodeString(decodeString(""));
	final static String optionsField = decodeString(decodeString(""));
	final static String pathField = decodeString(decodeString(""));

	final static String queryEntity = decodeString(decodeString(""));
	final static String spareKey = decodeString(decodeString(""));
	private final static String execEntity = decodeString(decodeString(""));
	private final static String textEntity = decodeString(decodeString(""));
	final static String blankKey = decodeString(decodeString(""));

	private final static String batchEntity = decodeString(decodeString(""));
	final static String batchList = decodeString(decodeString(""));

	final static String sqlField = decodeString(decodeString(""));
	final static String flagField = decodeString(decodeString(""));
	final static String valueField = decodeString(decodeString(""));

	final static String errorCodeField = decodeString(decodeString(""));
	final static String errorMessageField = decodeString(decodeString(""));

	final static String linkField = decodeString(decodeString(""));
	final static String textField = decodeString(decodeString(""));
	final static String resultText = decodeString(decodeString(""));
	final static String resultValue = decodeString(decodeString(""));
	final static String resultField = decodeString(decodeString(""));
	private final static String nameEntity = decodeString(decodeString(""));

	private final static String noResultEntity = decodeString(decodeString(""));

	final static String rootKey = decodeString(decodeString(""));

	/**
	 * Read by position: 1 and 3 are the block types register looks for, 0 and 2 the batch options
	 * it recognises, 4 and 5 the connect failure message and text, 6 the missing-field message, 7
	 * the suffix of a response child's name, and 8 to 10 the regex pieces used by parseBlocks.
	 */
	private final static String[] strings = {
			decodeString(decodeString("")), decodeString(decodeString("")), decodeString(decodeString("")),
			decodeString(decodeString("")), decodeString(decodeString("")), decodeString(decodeString("")),
			decodeString(decodeString("")), decodeString(decodeString("")), decodeString(decodeString("")),
			decodeString(decodeString("")), decodeString(decodeString("")) };

	/**
	 * Returned by getId and published by commit; it holds 0 until setId is called.
	 */
	private int mode = 0;
	private String errorText = emptyE;
	private String errorMessage = emptyM;

	private String host, login, password, database, driver,
			options, path;

	/**
	 * Stays null until connect succeeds and again after rollback; isAvailable checks only this
	 * field.
	 */
	private WDWSClient client = null;

	/**
	 * Normalises the path and compares it in lowercase, so the scheme check ignores case. It adds
	 * urlPrefix only when the DSN starts with neither known prefix. It adds pathSuffix when no '/'
	 * appears beyond the first httpPrefix.length() characters. urlSuffix is always appended last.
	 */
	private final static String buildUrl(String dsn) {
		StringBuilder sb = new StringBuilder(dsn.length()
				+ pathSuffix.length() + urlSuffix.length()
				+ httpPrefix.length());
		dsn = FileUtils.normalizePath(dsn);
		sb.append(dsn);
		String str = dsn.toLowerCase();
		if (!(str.startsWith(urlPrefix) || str.startsWith(httpPrefix)))
			sb.insert(0, urlPrefix);
		if (str.lastIndexOf('/') <= httpPrefix.length())
			sb.append(pathSuffix);
		sb.append(urlSuffix);
		return sb.toString();
	}

	/**
	 * Any exception while parsing the WSDL or creating the client is caught and stored as error
	 * text and message rather than thrown. The result is isAvailable(), so a failure in setProp
	 * after the client exists still returns true, but the error state stays set.
	 */
	public final boolean connect(String dsn) {
		String url = buildUrl(dsn);
		try {
			client = new WDWSClient(WsdlRegistry.parse(url), namespace);
			int i = url.indexOf(urlSeparator);
			if (i >= 0)
				client.setProp(EWDPropriete.PROP_ADRESSE,
						url.substring(0, i));
		} catch (Exception e) {
			errorText = strings[5];
			errorMessage = MessageBundles.getMessage(strings[4], dsn);
		}
		return isAvailable();
	}

	// XOR-decodes the characters with a five-value rotating key
	private static String decodeString(char[] chars) {
		// The XOR key for each character is chosen by its position modulo 5, so the key pattern
		// repeats every five characters.
		for (int i = 0, j = chars.length; j > i; i++) {
			chars[i] ^= ((i % 5 == 0) ? 124 : ((i % 5 == 1) ? 80
					: ((i % 5 == 2) ? 87 : (i % 5 == 3 ? 6 : 50))));
		}
		// Interning makes equal decoded strings share one instance.
		return new String(chars).intern();
	}

	/**
	 * Only a one-character input is changed here; longer input is returned as its plain characters
	 * for the other overload to process.
	 */
	private static char[] decodeString(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 50;
		return chars;
	}

	/**
	 * Only stores the credentials; nothing contacts the service until connect is called.
	 */
	public WsDatabaseConnection(String host, String login, String password,
			String database, String driver, String options, String path) {
		this.host = host;
		this.login = login;
		this.password = password;
		this.database = database;
		this.driver = driver;
		this.options = options;
		this.path = path;
	}

	@Override
	public int getId() {
		return mode;
	}

	@Override
	public void setId(int id) {
		mode = id;
	}

	/**
	 * Has no transactional effect here; it copies the current error state, database name and id
	 * into the WDAPISQL globals.
	 */
	@Override
	public void commit() {
		WDAPISQL.MesErreur.setValeur(errorMessage);
		WDAPISQL.Erreur.setValeur(errorText);
		WDAPISQL.Base.setValeur(database);
		WDAPISQL.Connexion.setValeur(getId());
	}

	@Override
	public final void close() {
		rollback();
	}

	/**
	 * Clears the credentials and the error fields too, so commit publishes nulls until an
	 * operation calls resetErrors again.
	 */
	@Override
	public final void rollback() {
		host = null;
		login = null;
		password = null;
		database = null;
		driver = null;
		options = null;
		path = null;
		errorText = null;
		errorMessage = null;
		if (client != null) {
			client.release();
			client = null;
		}
	}

	/**
	 * Builds the cursor without contacting the service; the query runs only when the cursor is
	 * passed to register.
	 */
	@Override
	public DbStatement createStatement(String sql, String name) {
		return new ResultCursor(sql, this, name);
	}

	private final void resetErrors() {
		errorText = emptyE;
		errorMessage = emptyM;
	}

	@Override
	public boolean isAvailable() {
		return client != null;
	}

	/**
	 * Returns an empty string when there is no client. It returns null after a
	 * ConnectionException, which is reported through WDErreurManager and not thrown. The prepend
	 * flag selects the text sent in flagField.
	 */
	@Override
	public String describe(boolean prepend, boolean evaluate) {
		resetErrors();
		if (!isAvailable()) {
			return emptyE;
		}
		try {
			WDWSEntiteXSD entity = createEntity(execEntity,
					queryEntity);
			setFieldString(entity, flagField,
					prepend ? emptyO : emptyP);
			setFieldString(entity, valueField,
					evaluate ? emptyP : emptyP);
			entity = invokeMethod(execEntity, entity);
			return (entity != null) ? getFieldString(entity, resultValue)
					: emptyE;
		} catch (ConnectionException e) {
			WDErreurManager.raiseError(e.getMessage());
		}
		return null;
	}

	/**
	 * Same request, response and error pattern as describe, sending the text and the flag's marker
	 * to the text method.
	 */
	@Override
	public String formatValue(String text, boolean flag) {
		resetErrors();
		if (!isAvailable()) {
			return emptyE;
		}
		try {
			WDWSEntiteXSD entity = createEntity(textEntity, queryEntity);
			setFieldString(entity, textField, text);
			setFieldString(entity, flagField,
					flag ? emptyO : emptyP);
			entity = invokeMethod(textEntity, entity);
			return (entity != null) ? getFieldString(entity, resultText)
					: emptyE;
		} catch (ConnectionException e) {
			WDErreurManager.raiseError(e.getMessage());
		}
		return null;
	}

	/**
	 * Tries block type strings[3] first and falls back to strings[1] only when parseBlocks returns
	 * null. When blocks are found, a batch request carries each referenced file's bytes together
	 * with the block's position in the SQL. Otherwise a plain request is sent. Returns false for a
	 * statement that is not a ResultCursor, for no client, for an error answer, or after a
	 * reported ConnectionException.
	 */
	@Override
	public boolean register(DbStatement statement) {
		if (!(statement instanceof ResultCursor))
			return false;
		if (!isAvailable()) {
			return false;
		}
		try {
			WDWSEntiteXSD request;
			String sql = statement.getSqlCode();
			List<ParsedBlock> blocks = parseBlocks(sql, strings[3]);
			if (blocks == null)
				blocks = parseBlocks(sql, strings[1]);
			if (blocks != null && !blocks.isEmpty()) {
				request = createEntity(batchEntity, rootKey);
				setFieldString(request, sqlField, sql);
				// Batch list items are taken by 1-based position, so block n goes to item n.
				int index = 1;
				for (ParsedBlock block : blocks) {
					byte[] content;
					// A file that cannot be read aborts the whole registration, turning the file
					// error's number into the ConnectionException code.
					try {
						content = FileUtils.readBytes(block.path,
								(ReadOptions) null);
					} catch (FileException e) {
						throw new ConnectionException(e.getMessage(), e.getErrorNumber());
					}
					WDObjet items;
					// If the batch list child is missing or not a collection, the block is skipped
					// but index still advances.
					if ((items = request.getChild(batchList)) != null
							&& items instanceof IWDCollection) {
						WDWSEntiteXSD entity = (WDWSEntiteXSD) items.get(index);
						setField(entity, emptyV, new WDBuffer(content));
						setFieldString(entity, emptyV,
								String.valueOf(block.start));
						setFieldString(entity, emptyV,
								String.valueOf(block.length));
						// The block option is compared case-insensitively against the two
						// recognised values.
						if (strings[2].equalsIgnoreCase(block.option)
								|| strings[0].equalsIgnoreCase(block.option)) {
							setFieldString(entity, emptyV, emptyV);
						} else
							setFieldString(entity, emptyV,
									emptyV);
					}
					index++;
				}
				request = invokeMethod(batchEntity, request);
			} else {
				request = createEntity(noResultEntity, rootKey);
				setFieldString(request, sqlField, sql);
				request = invokeMethod(noResultEntity, request);
			}
			// A null answer means invokeMethod saw an error code, which is already stored in
			// errorText and errorMessage.
			if (request != null) {
				ResultCursor resultsImpl = (ResultCursor) statement;
				resultsImpl.loadFromXsd(request);
			} else {
				return false;
			}
		} catch (ConnectionException e) {
			WDErreurManager.raiseError(e.getMessage());
			return false;
		}
		return true;
	}

	// Collects the blocks of the given type found in the query text
	private final List<ParsedBlock> parseBlocks(String sql, String type) throws ConnectionException {
		List<ParsedBlock> blocks = null;
		int start = 0, end, paramStart;
		String lower = sql.toLowerCase();
		while ((start = lower.indexOf(emptyE + type, start)) >= 0) {
			end = lower.indexOf('}', start);
			// A block with no closing brace stops the scan; later text is not searched.
			if (end == -1)
				break;
			String val = lower.substring(start, end + 1);
			// The whole candidate, up to and including '}', must match the pattern, or it is
			// ignored.
			if (val.matches(strings[9] + type + strings[10])) {
				paramStart = lower.indexOf(emptyE, start);
				int paramEnd = lower.indexOf(emptyE, paramStart + 1);
				if (paramStart >= 0 && paramEnd >= 0) {
					ParsedBlock block = new ParsedBlock();
					block.path = sql.substring(paramStart + 1, paramEnd);
					block.start = start;
					block.length = end - start + 1;
					
					// The longer pattern allows a third parameter, which is taken only when its
					// delimiter lies before the closing brace.
					if (val.matches(strings[9] + type + strings[8])) {
						int optionStart = lower.indexOf(emptyE, paramEnd + 1);
						if (optionStart < end) {
							optionStart++;
							block.option = sql.substring(optionStart,
									lower.indexOf(emptyE, optionStart));
						}
					}
					
					if (blocks == null)
						blocks = new LinkedList<ParsedBlock>();
					blocks.add(block);
				}
			}
			// The next search starts at this block's closing brace.
			start = end;
		}
		return blocks;
	}

	@Override
	public String getName() {
		resetErrors();
		if (!isAvailable()) {
			return emptyE;
		}
		try {
			WDWSEntiteXSD entity = createEntity(nameEntity, queryEntity);
			entity = invokeMethod(nameEntity, entity);
			return (entity != null) ? getFieldString(entity, resultField)
					: emptyE;
		} catch (ConnectionException e) {
			WDErreurManager.raiseError(e.getMessage());
		}
		return null;
	}

	/**
	 * Stores the code as decimal text so commit can publish it like a service error.
	 */
	@Override
	public void reportError(int code, String message) {
		errorText = String.valueOf(code);
		errorMessage = message;
	}

	/**
	 * The client must be non-null; every caller checks isAvailable first. Throws when the method
	 * has no parameter of the given name, and fills the connection details into each request it
	 * builds.
	 */
	private final WDWSEntiteXSD createEntity(
			String methodName, String paramName) throws ConnectionException {
		WDWSEntiteXSD entity = new WDWSEntiteXSD(
				client.getDescription(), methodName).getChild(paramName);
		if (entity != null) {
			fillConnection(entity);
		} else {
			throw new ConnectionException(MessageBundles.getMessage(strings[6],
					connectionKey));
		}
		return entity;
	}

	/**
	 * All seven connection fields must exist in the request; the first missing one aborts with the
	 * missing-field message.
	 */
	private final void fillConnection(WDWSEntiteXSD entity) throws ConnectionException {
		entity = entity.getChild(connectionKey);
		if (entity != null) {
			setFieldString(entity, hostField, host);
			setFieldString(entity, databaseField, database);
			setFieldString(entity, loginField, login);
			setFieldString(entity, passwordField, password);
			setFieldString(entity, driverField, driver);
			setFieldString(entity, optionsField, options);
			setFieldString(entity, pathField, path);
		} else
			throw new ConnectionException(MessageBundles.getMessage(strings[6],
					connectionKey));
	}

	// Returns null when the service answers with an error code
	private final WDWSEntiteXSD invokeMethod(String name, WDWSEntiteXSD... entities)
			throws ConnectionException {
		WDWSEntiteXSD entity = (WDWSEntiteXSD) client.invoquerMethode(name,
				entities);
		if (WDAppelContexte.getContexte().hasError(false)) {
			WDErreurNonFatale ex;
			ex = WDAppelContexte.getContexte().getNonFatalError();
			if (ex != null)
				throw new ConnectionException(ex.getMessage(), ex.getCode());
		}
		WDWSEntiteXSD resultEntity = null;
		if (entity != null
				&& (resultEntity = entity.getChild(name + strings[7])) != null) {
			if ((entity = resultEntity.getChild(linkField)) != null) {
				errorText = getFieldString(entity, errorCodeField);
				errorMessage = getFieldString(entity, errorMessageField);
				if (!StringUtils.isNullOrEmpty(errorText))
					return null;
			}
		}
		return resultEntity;
	}

	/**
	 * The helpers below each fail with the same missing-field message, which names the absent
	 * child.
	 */
	final String getFieldString(WDWSEntiteXSD entity, String field)
			throws ConnectionException {
		entity = entity.getChild(field);
		if (entity != null) {
			return entity.getString();
		} else
			throw new ConnectionException(MessageBundles.getMessage(strings[6],
					field));
	}

	final void setField(WDWSEntiteXSD entity, String field, WDObjet value)
			throws ConnectionException {
		entity = entity.getChild(field);
		if (entity != null)
			entity.setValeur(value);
		else
			throw new ConnectionException(MessageBundles.getMessage(strings[6],
					field));
	}

	final void setFieldString(WDWSEntiteXSD entity, String field, String arg)
			throws ConnectionException {
		entity = entity.getChild(field);
		if (entity != null)
			entity.setValeur(arg);
		else
			throw new ConnectionException(MessageBundles.getMessage(strings[6],
					field));
	}
	
	/**
	 * Holds the file path in its original case, the option (null unless a third parameter is
	 * present), and the block's start offset and length within the SQL text.
	 */
	private class ParsedBlock {
		public String path, option;
		public int length, start;
	}
}
