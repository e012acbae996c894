/*
 * Builds SQLite statements as plain strings. A SELECT is assembled from optional join, WHERE and
 * LIMIT parts, and the range variant adds ordering and paging on top of it. Table creation walks a
 * Table's fields, turning each non-virtual one into a column definition through the type mapping
 * and collecting index statements for key fields. The reverse mapping reads a declared SQLite type
 * back into a field type code. Text values and identifiers are escaped by doubling their quote
 * character.
 */
package fr.pcsoft.wdjava.database.hf.sqlite;

import fr.pcsoft.wdjava.database.hf.TableField;
import fr.pcsoft.wdjava.database.hf.Table;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Ecriture du code SQL pour SQLite.
 */
public final class SqlBuilder {

	private SqlBuilder() {
	}

	public static String buildSqlRange(String fields, String from, String innerJoin, String where, long count, long start, String order, boolean descending) {
		// The inner query gets limit 0 so it writes no LIMIT; paging is appended after ORDER BY,
		// where SQLite expects it.
		StringBuilder l_sql = new StringBuilder(buildSql(fields, from, innerJoin, where, 0));
		if (order != null && order.length() > 0)
			l_sql.append(" ORDER BY ").append(order).append(descending ? " DESC" : " ASC");
		// Example: count 20 and start -5 give LIMIT 20 OFFSET 0; a count of 0 or less returns
		// every row.
		if (count > 0)
			l_sql.append(" LIMIT ").append(count).append(" OFFSET ").append(Math.max(0L, start));
		return l_sql.toString();
	}

	public static String buildSql(String fields, String from, String innerJoin, String where, int limit) {
		StringBuilder l_sql = new StringBuilder("SELECT ").append(fields).append(" FROM ").append(from);
		if (innerJoin != null && innerJoin.length() > 0)
			l_sql.append(' ').append(innerJoin);
		if (where != null && where.length() > 0)
			l_sql.append(" WHERE ").append(where);
		if (limit > 0)
			l_sql.append(" LIMIT ").append(limit);
		return l_sql.toString();
	}

	public static String quoteString(String text) {
		// Each single quote is doubled, so O'Neil becomes 'O''Neil'.
		return "'" + text.replace("'", "''") + "'";
	}

	// Valeur à écrire en base : les booléens sont des entiers
	public static Object convertValue(Object value, int fieldType) {
		// true becomes 1 and false 0; any other value is returned unchanged.
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue() ? 1 : 0;
		return value;
	}

	public static String quoteIdentifier(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	// CREATE TABLE de la table décrite, puis un CREATE INDEX par rubrique clé
	public static String[] buildCreateStatements(Table table) {
		String l_nom = table.getNomSQL(false, null);
		ArrayList<String> l_ordres = new ArrayList<String>();
		StringBuilder l_colonnes = new StringBuilder();
		// Virtual fields get no column; each key field that is not the primary key gets an index
		// named table_field, unique when its index type is 2.
		for (TableField l_champ : table.getChamps().values()) {
			if (l_champ.isVirtual())
				continue;
			if (l_colonnes.length() > 0)
				l_colonnes.append(", ");
			l_colonnes.append(buildColumnSql(table, l_champ));
			if (l_champ.isKey() && !l_champ.isPrimaryKey())
				l_ordres.add("CREATE " + (l_champ.getIndexType() == 2 ? "UNIQUE " : "") + "INDEX " + l_nom + "_" + l_champ.getNom()
						+ " ON " + l_nom + " (" + l_champ.getNom() + ")");
		}
		// Inserted at position 0 so the CREATE TABLE comes before the index statements that refer
		// to it.
		l_ordres.add(0, "CREATE TABLE " + l_nom + " (" + l_colonnes + ")");
		return l_ordres.toArray(new String[0]);
	}

	public static String buildColumnSql(Table table, TableField field) {
		StringBuilder l_sql = new StringBuilder(field.getNom()).append(' ').append(typeSql(field.getType()));
		// A field that is both primary key and mandatory gets only PRIMARY KEY.
		if (field.isPrimaryKey())
			l_sql.append(" PRIMARY KEY");
		else if (field.isMandatory())
			l_sql.append(" NOT NULL");
		// The default value is appended as its string form, without quoting.
		if (field.getDefaultValue() != null)
			l_sql.append(" DEFAULT ").append(field.getDefaultValue());
		return l_sql.toString();
	}

	// Type SQLite d'un type de rubrique
	public static String typeSql(int type) {
		// Any code not listed falls back to TEXT.
		switch (type) {
			case 3: case 4: case 5: case 9: case 24: case 25: case 26: case 27: case 36: case 37: case 38:
				return "INTEGER";
			case 6: case 7: case 41: case 100:
				return "REAL";
			case 28: case 30:
				return "BLOB";
			default:
				return "TEXT";
		}
	}

	// Type de rubrique d'une colonne déclarée avec le type SQLite donné (règles d'affinité de SQLite)
	public static int typeRubrique(String typeDeclare) {
		String l_type = typeDeclare == null ? "" : typeDeclare.toUpperCase(Locale.ROOT);
		// Tests run in SQLite's affinity order with INT first, so BIGINT gives 24, and null or
		// unmatched types give 2.
		if (l_type.contains("INT"))
			return 24;
		if (l_type.contains("CHAR") || l_type.contains("CLOB") || l_type.contains("TEXT"))
			return 2;
		if (l_type.contains("BLOB"))
			return 30;
		if (l_type.contains("REAL") || l_type.contains("FLOA") || l_type.contains("DOUB"))
			return 7;
		return 2;
	}
}
