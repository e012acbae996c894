/*
 * Builds a one-table schema with a plain and a unique index on a "Test" connection, opens the Prix
 * table on it, and checks that MysqlBridgeDialect turns the table's description back into CREATE
 * statements.
 */
package fr.pcsoft.wdjava.database.hf.jdbc;

import static org.junit.Assert.assertArrayEquals;

import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.WDHF_Connexion;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SQL for a table description: the SQLite-over-JDBC dialect writes the CREATE statements of a file
 * as the connection describes it (columns, primary key, NOT NULL, default value, keys).
 */
@RunWith(RobolectricTestRunner.class)
public class MysqlBridgeDialectTest
{
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	@Test
	public void createStatementsOfADescribedFile() throws Exception
	{
		WDHF_Contexte ctx = WDHF_Contexte.getInstance();
		ctx.changerRepertoire(dossier.newFolder("bdd").getPath());
		ctx.addConnection(new WDHF_Connexion("Test", 0));
		// The analysis text holds three statements separated by semicolons, the index names in
		// lower-case "prix_".
		ctx.ajouterAnalyse("CREATE TABLE Prix (IDTarif INTEGER PRIMARY KEY, libelle TEXT NOT NULL DEFAULT 'x', prix REAL, code TEXT);"
				+ "CREATE INDEX prix_libelle ON Prix (libelle);CREATE UNIQUE INDEX prix_code ON Prix (code)", "Test");
		Table prix = ctx.getTable("Prix");
		// The table is opened on the connection so its description, columns and keys included, is
		// loaded before the SQL is built.
		prix.ouvrir("Test", 0);

		// The statements carry no trailing semicolon, and the index names begin with "Prix_", the
		// table's own case, not the schema's "prix_".
		assertArrayEquals(new String[] {
				"CREATE TABLE Prix (IDTarif INTEGER PRIMARY KEY, libelle TEXT NOT NULL DEFAULT 'x', prix REAL, code TEXT)",
				"CREATE INDEX Prix_libelle ON Prix (libelle)",
				"CREATE UNIQUE INDEX Prix_code ON Prix (code)" },
				new MysqlBridgeDialect().buildCreateStatements(prix));
		prix.fermer();
	}
}
