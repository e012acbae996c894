/*
 * Creates a small SQLite database in a temporary folder and binds a looper with lier to the Ligne
 * file or to an executed query. The tests check the rows shown after loading, and again after
 * changes made straight through the SQLiteDatabase, behind the binding's back. Those changes show
 * only once the test calls refreshAll, handleAction or onLayoutChanged. Ligne starts with B, D and
 * A, and Tarif with Ticket, Cache and Carnet.
 */
package fr.pcsoft.wdjava.ui.autorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.database.hf.WDHF_Connexion;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;
import fr.pcsoft.wdjava.database.hf.sqlite.SqliteConnection;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;
import fr.pcsoft.wdjava.ui.champs.zr.WDZoneRepetee;
import fr.t2c.t2c.wdgen.GWDRREQ_Tarif;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * List binding with refresh: a looper bound to a file or a query of a small SQLite database, filled, then
 * refreshed after a change.
 */
@RunWith(RobolectricTestRunner.class)
public class ListBindingTest
{
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	private SQLiteDatabase db;

	@Before
	public void donnees() throws Exception
	{
		WDHF_Contexte ctx = WDHF_Contexte.getInstance();
		// Each test gets its own folder, so the database starts empty and the inserts below are
		// its only records.
		ctx.changerRepertoire(dossier.newFolder("bdd").getPath());
		ctx.addConnection(new WDHF_Connexion("BDDLocal", 0));
		ctx.ajouterAnalyse("CREATE TABLE Ligne (id_ligne_rcs TEXT, ligne_name TEXT);"
				+ "CREATE TABLE Tarif (IDTarif INTEGER PRIMARY KEY, libelle TEXT, prix REAL, order_aff INTEGER)", "BDDLocal");
		ctx.ajouterRequete(new GWDRREQ_Tarif());
		WDAPIHF.hOuvre(WDAPIHF.getFichierSansCasseNiAccent("Ligne"));
		WDAPIHF.hOuvre(WDAPIHF.getFichierSansCasseNiAccent("Tarif"));
		// The raw database handle lets the tests add and delete rows without going through the
		// bound source.
		db = ((SqliteConnection) ctx.getConnexion("BDDLocal").getAcces()).getDatabase();
		for (String sql : new String[] { "INSERT INTO Ligne VALUES ('L1','B')", "INSERT INTO Ligne VALUES ('L2','D')",
				"INSERT INTO Ligne VALUES ('L3','A')", "INSERT INTO Tarif VALUES (1,'Ticket',1.6,2)",
				"INSERT INTO Tarif VALUES (2,'Cache',0,0)", "INSERT INTO Tarif VALUES (3,'Carnet',14.5,1)" })
			db.execSQL(sql);
	}

	/**
	 * Two label columns: the tests read LIB_ligne_name for the file's rows and LIB_libelle for the
	 * query's.
	 */
	private static WDZoneRepetee zone()
	{
		WDZoneRepetee zone = new WDZoneRepetee();
		zone.setTailleInitiale(200, 40);
		zone.setParamAffichage(0, 0, 1, 200, 20);
		WDLibelle colonne = new WDLibelle();
		colonne.setTailleInitiale(200, 20);
		zone.ajouterChamp("LIB_ligne_name", colonne);
		WDLibelle libelle = new WDLibelle();
		zone.ajouterChamp("LIB_libelle", libelle);
		return zone;
	}

	private static List<String> lignes(WDZoneRepetee zone, String colonne)
	{
		List<String> res = new ArrayList<String>();
		// Rows are numbered from 1 up to getNbLignes.
		for (int i = 1; i <= zone.getNbLignes(); i++)
			res.add(zone.get(i).get(colonne).getString());
		return res;
	}

	@Test
	public void aLooperBoundToAFileIsFilledInItsOrderThenRefreshed()
	{
		WDZoneRepetee zone = zone();
		AdaptiveListRefresher liaison = zone.lier("Ligne", "ligne_name");
		// The rows follow the browsed item ligne_name, not insertion order, so L3 with A comes
		// first.
		assertEquals(Arrays.asList("A", "B", "D"), lignes(zone, "LIB_ligne_name"));
		assertEquals(3, liaison.getItemCount());

		// a record added at the end of the order comes in with the next refresh
		db.execSQL("INSERT INTO Ligne VALUES ('L4','E')");
		liaison.refreshAll();
		assertEquals(Arrays.asList("A", "B", "D", "E"), lignes(zone, "LIB_ligne_name"));

		// the refresh action reloads from the first record
		db.execSQL("INSERT INTO Ligne VALUES ('L5','C')");
		liaison.handleAction("");
		assertEquals(Arrays.asList("A", "B", "C", "D", "E"), lignes(zone, "LIB_ligne_name"));
		// picking a row puts the file on its record
		zone.selectionner(3);
		// Row 3 is C, at position 2 counted from 0, so the file is expected on L5.
		liaison.updateSourcePosition(2, 0, false);
		assertEquals("L5", WDAPIHF.getFichierSansCasseNiAccent("Ligne").getRubriqueSansCasseNiAccent("id_ligne_rcs").getString());
	}

	@Test
	public void recordsDeletedThroughTheSourceLeaveTheRowsWithTheNextRefresh()
	{
		for (String nom : new String[] { "C", "E", "F" })
			db.execSQL("INSERT INTO Ligne VALUES ('L" + nom + "','" + nom + "')");
		WDZoneRepetee zone = zone();
		AdaptiveListRefresher liaison = zone.lier("Ligne", "ligne_name");
		// B then D (ranks 1 and 2 in the order of the browsed field)
		for (int rang : new int[] { 1, 2 })
		{
			// Ranks count from 0 in the file's current order. On the second turn B is already
			// gone, so rank 2 is D (A, C, D), while the looper's rows stay as they were until
			// refreshAll.
			liaison.goToRecord(rang, true);
			liaison.source.deleteRecord(0L, 0L);
		}
		liaison.refreshAll();
		assertEquals(Arrays.asList("A", "C", "E", "F"), lignes(zone, "LIB_ligne_name"));
	}

	@Test
	public void aLooperBoundToAnExecutedQueryShowsItsRows()
	{
		// The query is executed before binding. The expected rows, Carnet then Ticket, leave out
		// Cache.
		assertTrue(WDAPIHF.hExecuteRequete("REQ_Tarif", 0).getBoolean());
		WDZoneRepetee zone = zone();
		AdaptiveListRefresher liaison = zone.lier("REQ_Tarif", "");
		assertEquals(Arrays.asList("Carnet", "Ticket"), lignes(zone, "LIB_libelle"));
		assertEquals(2, liaison.getItemCount());
	}

	@Test
	public void fewerRecordsKeepTheSelectionOfARemainingRow()
	{
		WDZoneRepetee zone = zone();
		AdaptiveListRefresher liaison = zone.lier("Ligne", "ligne_name");
		// Row 2 is B in A, B, D.
		zone.selectionner(2);
		db.execSQL("DELETE FROM Ligne WHERE ligne_name = 'D'");
		// Deleting D leaves A and B; after onLayoutChanged rereads the records, row 2 (B) stays
		// selected.
		liaison.onLayoutChanged();
		assertEquals(2, liaison.getItemCount());
		assertEquals(2, zone.getValeur().getInt());
		// a selection beyond the remaining records moves to the last one
		zone.selectionner(2);
		db.execSQL("DELETE FROM Ligne WHERE ligne_name = 'B'");
		// Only A is left, so the selection on 2 moves to 1.
		liaison.onLayoutChanged();
		assertEquals(1, zone.getValeur().getInt());
	}
}
