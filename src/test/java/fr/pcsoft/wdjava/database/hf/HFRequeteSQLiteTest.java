/*
 * Runs the app's stored queries and file reads through WDAPIHF against SQLite files built in a
 * temporary folder. Before each test the shared WDHF_Contexte is pointed at a new data directory,
 * given the BDDLocal connection, the schema read from the raw resource and the query definitions;
 * eight files are opened, then fixed rows are written straight into the connection's
 * SQLiteDatabase. Each test then reads results the way the windows do, through lignes or a
 * first/next loop, so every expected list follows from those inserted rows.
 */
package fr.pcsoft.wdjava.database.hf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.database.hf.sqlite.SqliteConnection;
import fr.t2c.t2c.wdgen.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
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
 * The app's 15 queries run on SQLite files made from the shipped schema, and the reads the windows
 * make through WDAPIHF. Needs the query classes of fr.t2c.t2c.wdgen (GWDR*.java) compiled.
 */
@RunWith(RobolectricTestRunner.class)
public class HFRequeteSQLiteTest
{
	/**
	 * TemporaryFolder creates a new folder before each test and deletes it after, so a deleted
	 * record or a replaced tarif.db does not reach the next test.
	 */
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	@Before
	public void donnees() throws Exception
	{
		WDHF_Contexte ctx = WDHF_Contexte.getInstance();
		// The data directory is a "bdd" folder inside this test's temporary folder.
		ctx.changerRepertoire(dossier.newFolder("bdd").getPath());
		ctx.addConnection(new WDHF_Connexion("BDDLocal", 0));
		// The path is relative to the working directory, so the test must run from the module root
		// where src/main/res/raw exists.
		ctx.ajouterAnalyse(new String(Files.readAllBytes(Paths.get("src/main/res/raw/bddlocal_schema.sql")), StandardCharsets.UTF_8), "BDDLocal");
		// Registers the 15 query definitions by name; the two-part names read later, such as
		// "FI_Select_Lignes_1$Requête", come from these objects.
		for (fr.pcsoft.wdjava.database.hf.requete.parsing.QueryDefinition q : Arrays.asList(new GWDRREQ_toutarret(), new GWDRREQ_IdArea(),
				new GWDRREQ_autocompletion_arret(), new GWDRREQ_Recherche_Arret_Ville(), new GWDRREQ_Destination_IdArea(),
				new GWDRREQ_select_ligne(), new GWDRREQ_Info_Trafic(), new GWDRREQ_breve(), new GWDRREQ_Tarif(),
				new GWDRREQ_Favoris(), new GWDRREQ_HISTO_IT(), new GWDRREQ_Notification(), new GWDRFEN_Notification_Param_1SRequete(),
				new GWDRFI_Select_Lignes_1SRequete(), new GWDRFI_Select_Lignes_2SRequete()))
			ctx.ajouterRequete(q);
		// The lower-case names reach the tables Arret_Phy, Ligne and the rest; the files are
		// opened before the rows below are inserted.
		for (String f : new String[] { "arret_phy", "destination", "ligne", "tarif", "breves", "info_trafic", "stk_notifications", "favoris_histo_it" })
			WDAPIHF.hOuvre(WDAPIHF.getFichierSansCasseNiAccent(f));
		SQLiteDatabase db = ((SqliteConnection) ctx.getConnexion("BDDLocal").getAcces()).getDatabase();
		// Arret_Phy holds area A1 twice (ids 11 and 12), line L4 has a name with quotes and
		// percent signs, and traffic info 4 points to a line Z that Ligne lacks; the tests below
		// rely on these rows.
		for (String sql : new String[] {
				"INSERT INTO Arret_Phy VALUES ('A1','Gare SNCF','Clermont','stop','11','3.10 45.77')",
				"INSERT INTO Arret_Phy VALUES ('A1','Gare SNCF','Clermont','stop','12','3.11 45.78')",
				"INSERT INTO Arret_Phy VALUES ('A2','Jaude','Clermont','stop','21','3.08 45.77')",
				"INSERT INTO Arret_Phy VALUES ('A3','Gare routiere','Aubiere','poi','31','3.11 45.75')",
				"INSERT INTO Arret_Phy VALUES ('A4','Stade','Clermont','stop','41','3.12 45.79')",
				"INSERT INTO Ligne VALUES ('L1','A',X'0102',2,255,'3 45')",
				"INSERT INTO Ligne VALUES ('L2','B',NULL,1,0,'')",
				"INSERT INTO Ligne VALUES ('L3','Navettes',NULL,3,0,'')",
				"INSERT INTO Ligne VALUES ('L4','\"%TAD%\"',NULL,4,0,'1 2')",
				"INSERT INTO Destination VALUES ('1','Vers Nord','D1','A1','L1','1')",
				"INSERT INTO Destination VALUES ('2','Vers Sud','D2','A1','L2','0')",
				"INSERT INTO Destination VALUES ('3','Centre','D3','A2','L2','1')",
				"INSERT INTO Destination VALUES ('4','Navette','D4','A1','L4','1')",
				"INSERT INTO Tarif VALUES (1,'Ticket',1.6,2)", "INSERT INTO Tarif VALUES (2,'Cache',0,0)",
				"INSERT INTO Tarif VALUES (3,'Carnet',14.5,1)",
				"INSERT INTO Breves VALUES (1,'Vieille','d','20200101120000','u')", "INSERT INTO Breves VALUES (2,'Neuve','d','20240101120000','u')",
				"INSERT INTO Info_Trafic VALUES (1,'A','Travaux','d','20240101')", "INSERT INTO Info_Trafic VALUES (2,'B','Greve','d','20240102')",
				"INSERT INTO Info_Trafic VALUES (3,'A','Deviation','d','20240103')", "INSERT INTO Info_Trafic VALUES (4,'Z','Orphelin','d','20240104')",
				"INSERT INTO STK_Notifications VALUES (1,'T1','C1','20240101','100000',0)",
				"INSERT INTO STK_Notifications VALUES (2,'T2','C2','20240102','090000',1)",
				"INSERT INTO STK_Notifications VALUES (3,'T3','C3','20240102','110000',0)",
				"INSERT INTO Favoris_Histo_IT (IDFavoris,Type_Favoris,type_stk,IT_depart) VALUES (1,2,'1','f1'),(2,1,'1','f2'),(3,1,'2','h3'),(4,0,'2','h4'),(5,1,'1','f5')" })
			db.execSQL(sql);
	}

	// Values of one column of a query's rows, read as the windows read them
	private static List<String> lignes(String requete, String colonne, WDObjet... parametres)
	{
		// The run must succeed; its result is then read as a file of the same name as the query.
		assertTrue(WDAPIHF.hExecuteRequete(requete, 0, parametres).getBoolean());
		Table r = WDAPIHF.getFichierSansCasseNiAccent(requete);
		List<String> res = new ArrayList<String>();
		// hTrouve turns false after the last row, and at once on an empty result, which then gives
		// an empty list.
		for (WDAPIHF.hLitPremier(r); WDAPIHF.hTrouve(r).getBoolean(); WDAPIHF.hLitSuivant(r))
			res.add(r.getRubriqueSansCasseNiAccent(colonne).getString());
		return res;
	}

	@Test
	public void distinctSelectsReadEachPairOnce()
	{
		// Five Arret_Phy rows but four distinct area_id values; the list is sorted because only
		// the set of values is checked.
		List<String> zones = lignes("REQ_toutarret", "area_id");
		java.util.Collections.sort(zones);
		assertEquals(Arrays.asList("A1", "A2", "A3", "A4"), zones);
		// key_txt values Gare SNCF (twice), Jaude, Gare routiere and Stade give four distinct
		// rows.
		assertEquals(4, lignes("REQ_IdArea", "key_txt").size());
	}

	@Test
	public void filtersAndSortsFollowTheSqlText()
	{
		// Cache, the tariff with price 0 and order 0, is not read; Carnet (order 1) comes before
		// Ticket (order 2).
		assertEquals(Arrays.asList("Carnet", "Ticket"), lignes("REQ_Tarif", "libelle"));
		// Neuve, dated 2024, comes before Vieille, dated 2020.
		assertEquals(Arrays.asList("Neuve", "Vieille"), lignes("REQ_breve", "Titre"));
		// Favourites of type_stk '1' are 1, 2 and 5; f2 and f5 (type 1) come before f1 (type 2).
		assertEquals(Arrays.asList("f2", "f5", "f1"), lignes("REQ_Favoris", "IT_depart"));
		// History rows of type_stk '2' are 3 and 4, read in descending id order.
		assertEquals(Arrays.asList("4", "3"), lignes("REQ_HISTO_IT", "IDFavoris"));
		assertEquals(Arrays.asList("1", "2", "3"), lignes("FEN_Notification_Param_1$Requête", "IDSTK_Notifications"));
		// A (L1) and "%TAD%" (L4) are the two lines whose last column is not empty; B and Navettes
		// have ''.
		assertEquals(Arrays.asList("A", "\"%TAD%\""), lignes("FI_Select_Lignes_1$Requête", "ligne_name"));
		// All four lines, ordered by their fourth column: B 1, A 2, Navettes 3, "%TAD%" 4.
		assertEquals(Arrays.asList("B", "A", "Navettes", "\"%TAD%\""), lignes("FI_Select_Lignes_2$Requête", "ligne_name"));
		// the join drops the traffic info of an unknown line; Titre is read as Texte
		assertEquals(Arrays.asList("Greve", "Deviation", "Travaux"), lignes("REQ_Info_Trafic", "Texte"));
	}

	@Test
	public void parametersAreBoundAndResetAfterTheRun()
	{
		// With the argument 0 the notifications whose last column is 0 come back, 3 (20240102)
		// before 1 (20240101).
		assertEquals(Arrays.asList("3", "1"), lignes("REQ_Notification", "IDSTK_Notifications", new WDEntier4(0)));
		// A value set on the query's pLu item before a run without arguments is used: 1 selects
		// notification 2 alone.
		WDAPIHF.getFichierSansCasseNiAccent("REQ_Notification").getRubriqueSansCasseNiAccent("pLu").setValeur(1);
		assertEquals(Arrays.asList("2"), lignes("REQ_Notification", "IDSTK_Notifications"));
		// Stop A1 has destinations on L1, L2 and L4; L2's destination has '0' in its last column
		// and is not read.
		assertEquals(Arrays.asList("A", "\"%TAD%\""), lignes("REQ_Destination_IdArea", "ligne_name", new WDChaineU("A1")));
		assertEquals(Arrays.asList("L1", "L4"), lignes("REQ_Destination_IdArea", "id_ligne_rcs_Li", new WDChaineU("A1")));
		// a value with a quote is a value, not SQL
		assertEquals(0, lignes("REQ_Destination_IdArea", "ligne_name", new WDChaineU("A1' OR '1'='1")).size());
	}

	@Test
	public void fullTextSearchRanksConcatenatesAndLimits()
	{
		// ALL: both words must be found; type 'stop' only
		assertEquals(Arrays.asList("A1"), lignes("REQ_autocompletion_arret", "area_id", new WDChaineU("gare sncf")));
		// A single word in upper case still finds the stop, so the search ignores case.
		assertEquals(Arrays.asList("A1"), lignes("REQ_autocompletion_arret", "area_id", new WDChaineU("GARE")));
		// any word, over Ville and key_txt, ranked by the number of words found
		List<String> noms = lignes("REQ_Recherche_Arret_Ville", "key_text", new WDChaineU("gare clermont"));
		// key_text is built as name, space, town in brackets; Gare SNCF (Clermont) matches both
		// words and is ranked above Jaude (Clermont), which matches one.
		assertEquals(Arrays.asList("Gare SNCF (Clermont)", "Gare SNCF (Clermont)", "Jaude (Clermont)"), noms);
		assertEquals(Arrays.asList("L2", "L1", "L2"), lignes("REQ_Recherche_Arret_Ville", "id_ligne_rcs", new WDChaineU("gare clermont")));
		// A word found nowhere gives an empty result rather than a failed run.
		assertEquals(0, lignes("REQ_Recherche_Arret_Ville", "area_id", new WDChaineU("xyz")).size());
	}

	@Test
	public void unionKeepsBothBranchesSortedWithoutDuplicates()
	{
		// Both branches of the union are merged into one sorted list with no name repeated.
		assertEquals(Arrays.asList("A", "Navettes", "\"%TAD%\""), lignes("REQ_select_ligne", "ligne_name"));
	}

	@Test
	public void filesAreReadFirstNextAndByKey()
	{
		Table ligne = WDAPIHF.getFichierSansCasseNiAccent("ligne");
		List<String> ids = new ArrayList<String>();
		for (WDAPIHF.hLitPremier(ligne); WDAPIHF.hTrouve(ligne).getBoolean(); WDAPIHF.hLitSuivant(ligne))
			ids.add(ligne.getRubriqueSansCasseNiAccent("id_ligne_rcs").getString());
		// The lines are read in the order of their key, L1 to L4.
		assertEquals(Arrays.asList("L1", "L2", "L3", "L4"), ids);

		Table arret = WDAPIHF.getFichierSansCasseNiAccent("arret_phy");
		// Positions the file on the first record whose area_id is A2.
		WDAPIHF.hLitRecherchePremier(arret, WDAPIHF.getRubriqueSansCasseNiAccent("area_id"), new WDChaineU("A2"), 8L);
		assertTrue(WDAPIHF.hTrouve(arret).getBoolean());
		assertEquals("3.08 45.77", arret.getRubriqueSansCasseNiAccent("point_gps_arret").getString());
		// opPlus concatenates the items' values, here name, space and town.
		assertEquals("Jaude Clermont", arret.getRubriqueSansCasseNiAccent("key_txt").opPlus(" ").opPlus(arret.getRubriqueSansCasseNiAccent("ville")).getString());
		// The record's type, 'stop', is read through the PROP_TYPE property of the file.
		assertEquals("stop", arret.getProp(EWDPropriete.PROP_TYPE).getString());
		WDAPIHF.hLitRecherchePremier(arret, WDAPIHF.getRubriqueSansCasseNiAccent("area_id"), new WDChaineU("nope"), 8L);
		// A key that no record has leaves hTrouve false.
		assertFalse(WDAPIHF.hTrouve(arret).getBoolean());
	}

	@Test
	public void theRecordFoundByKeyIsTheOneDeleted()
	{
		Table arret = WDAPIHF.getFichierSansCasseNiAccent("arret_phy");
		WDAPIHF.hLitRecherchePremier(arret, WDAPIHF.getRubriqueSansCasseNiAccent("area_id"), new WDChaineU("A2"), 8L);
		// The deletion acts on the record the key search positioned, Jaude, so only that row
		// leaves the file.
		assertTrue(arret.deleteRecord(0L, 0L));
		List<String> restants = new ArrayList<String>();
		for (WDAPIHF.hLitPremier(arret); WDAPIHF.hTrouve(arret).getBoolean(); WDAPIHF.hLitSuivant(arret))
			restants.add(arret.getRubriqueSansCasseNiAccent("key_txt").getString());
		// The four other rows stay, in their original order.
		assertEquals(Arrays.asList("Gare SNCF", "Gare SNCF", "Gare routiere", "Stade"), restants);
	}

	@Test
	public void aReplacedFileIsReadAfterCloseAndReopen() throws Exception
	{
		Table tarif = WDAPIHF.getFichierSansCasseNiAccent("tarif");
		// The file is closed before its database file is deleted and replaced.
		WDAPIHF.hFerme(tarif);
		// The file's database is the lower-case table name with ".db", in the data directory.
		File f = new File(WDHF_Contexte.getInstance().getDataDirectory(), "tarif.db");
		assertTrue(f.delete());
		SQLiteDatabase nouveau = SQLiteDatabase.openOrCreateDatabase(f, null);
		// The new table has only two columns; order_aff is missing.
		nouveau.execSQL("CREATE TABLE Tarif (IDTarif INTEGER PRIMARY KEY, libelle TEXT)");
		nouveau.execSQL("INSERT INTO Tarif VALUES (7,'Pass')");
		nouveau.close();
		// "*" applies the directory and connection change to every file.
		WDAPIHF.hChangeRep(new WDChaineU("*"), WDHF_Contexte.getInstance().getDataDirectory());
		WDAPIHF.hChangeConnexion(new WDChaineU("*"), WDAPIHF.getConnexion("BDDLocal"));
		// After the structure update the replaced file reads normally: its one row, Pass, comes
		// back and the absent order_aff reads "0".
		assertTrue(WDAPIHF.hModifieStructure(tarif, 0).getBoolean());
		assertTrue(WDAPIHF.hReindexe(tarif, 4, null).getBoolean());
		WDAPIHF.hLitPremier(tarif);
		assertTrue(WDAPIHF.hTrouve(tarif).getBoolean());
		assertEquals("Pass", tarif.getRubriqueSansCasseNiAccent("libelle").getString());
		assertEquals("0", tarif.getRubriqueSansCasseNiAccent("order_aff").getString());
	}

	@Test
	public void aDirectoryChangedForOneFileMovesThatFileAlone() throws Exception
	{
		String donnees = WDHF_Contexte.getInstance().getDataDirectory();
		File autre = new File(dossier.getRoot(), "autre");
		// Only tarif is moved to the "autre" folder.
		assertTrue(WDAPIHF.hChangeRep(new WDChaineU("tarif"), autre.getPath()).getBoolean());
		Table tarif = WDAPIHF.getFichierSansCasseNiAccent("tarif");
		assertTrue(WDAPIHF.hOuvre(tarif).getBoolean());
		// Opening tarif creates its database in the new folder, so the file there starts empty and
		// the first read finds nothing.
		assertTrue(new File(autre, "tarif.db").exists());
		WDAPIHF.hLitPremier(tarif);
		assertFalse(WDAPIHF.hTrouve(tarif).getBoolean());
		// The context's data directory is unchanged and the breves file is still read from it.
		assertEquals(donnees, WDHF_Contexte.getInstance().getDataDirectory());
		assertEquals(Arrays.asList("Neuve", "Vieille"), lignes("REQ_breve", "Titre"));
	}

	@Test
	public void anIntReadFromNoRowIsZero()
	{
		SqliteConnection acces = (SqliteConnection) WDHF_Contexte.getInstance().getConnexion("BDDLocal").getAcces();
		// The query succeeds even though no tariff has id 99.
		assertTrue(acces.execute("SELECT IDTarif FROM Tarif WHERE IDTarif = 99", true));
		// Reading an int from a result without rows gives 0, not null.
		assertEquals(Integer.valueOf(0), acces.readInt(1, true));
	}
}
