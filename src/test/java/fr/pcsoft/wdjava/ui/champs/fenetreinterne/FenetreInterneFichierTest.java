package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.database.sqlite.SQLiteDatabase;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.database.hf.WDHF_Connexion;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;
import fr.pcsoft.wdjava.database.hf.sqlite.SqliteConnection;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The file-bound paged internal window: one page per record of a file, in the order of its browsed item; turning the
 * page shows the next (or previous) record and puts the file on it.
 */
@RunWith(RobolectricTestRunner.class)
public class FenetreInterneFichierTest
{
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	// The internal window of the pages: its label shows the file's current record
	public static class Fiche extends WDFenetreInterne
	{
		WDLibelle mWD_LIB;

		@Override
		protected void creerChamps()
		{
			mWD_LIB = new WDLibelle();
		}

		@Override
		public void initialiserObjet()
		{
			setNom("FI_Fiche");
			ajouter("LIB", mWD_LIB);
		}

		@Override
		public void init()
		{
			mWD_LIB.setLibelle(WDAPIHF.getFichierSansCasseNiAccent("Ligne").getRubriqueSansCasseNiAccent("ligne_name").getString());
		}
	}

	static class Pages extends WDChampFenetreInterneFichier
	{
		// The project's internal window of that name
		@Override
		WDFenetreInterne trouverFenetreInterne(String nom)
		{
			return new Fiche();
		}
	}

	static class Fenetre extends WDFenetre
	{
		Pages mWD_PAGES;

		@Override
		protected void creerChamps()
		{
			mWD_PAGES = new Pages();
		}

		@Override
		public void initialiserObjet()
		{
			mWD_PAGES.setFenetre(this);
			mWD_PAGES.setTailleInitiale(200, 100);
			mWD_PAGES.lier("FI_Fiche", "Ligne", "ligne_name");
			ajouter("PAGES", mWD_PAGES);
		}
	}

	static final Fenetre fenetre = new Fenetre();

	public static class Activite extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre()
		{
			return fenetre;
		}
	}

	private static String texte(InternalPage page)
	{
		return ((Fiche) page.getFenetreInterne()).mWD_LIB.getTexte();
	}

	@Test
	public void onePagePerRecordAndTheNextPageShowsTheNextRecord() throws Exception
	{
		WDHF_Contexte ctx = WDHF_Contexte.getInstance();
		ctx.changerRepertoire(dossier.newFolder("bdd").getPath());
		ctx.addConnection(new WDHF_Connexion("BDDLocal", 0));
		ctx.ajouterAnalyse("CREATE TABLE Ligne (id_ligne_rcs TEXT, ligne_name TEXT)", "BDDLocal");
		WDAPIHF.hOuvre(WDAPIHF.getFichierSansCasseNiAccent("Ligne"));
		SQLiteDatabase db = ((SqliteConnection) ctx.getConnexion("BDDLocal").getAcces()).getDatabase();
		for (String sql : new String[] { "INSERT INTO Ligne VALUES ('L1','B')", "INSERT INTO Ligne VALUES ('L2','D')",
				"INSERT INTO Ligne VALUES ('L3','A')" })
			db.execSQL(sql);

		Robolectric.buildActivity(Activite.class).setup();
		ShadowLooper.idleMainLooper();
		Pages pages = fenetre.mWD_PAGES;
		FichierPagerAdapter adapter = pages.pagerAdapter;
		// One page per record; the first page and the next one are made, each with its own internal window
		assertEquals(3, adapter.getCount());
		assertEquals(2, pages.viewPager.getChildCount());
		assertEquals("A", texte(adapter.getPageAt(0)));
		assertEquals(adapter.getPageAt(0).getFenetreInterne(), pages.getFenetreInterneChargee());
		assertEquals("B", texte(adapter.getPageAt(1)));
		assertNotSame(adapter.getPageAt(0).getFenetreInterne(), adapter.getPageAt(1).getFenetreInterne());

		// The next page shows the next record, and the file is on it
		pages.viewPager.setCurrentItem(1, true);
		assertEquals("B", texte(adapter.getCurrentPage()));
		assertEquals(adapter.getCurrentPage().getFenetreInterne(), pages.getFenetreInterneChargee());
		assertEquals("L1", WDAPIHF.getFichierSansCasseNiAccent("Ligne").getRubriqueSansCasseNiAccent("id_ligne_rcs").getString());
		assertEquals("A", texte(adapter.getPageAt(0)));
		assertEquals("D", texte(adapter.getPageAt(2)));

		// On the last page the first one is gone; back one page, the previous record is shown again
		pages.viewPager.setCurrentItem(2, true);
		assertEquals("D", texte(adapter.getCurrentPage()));
		assertEquals(2, pages.viewPager.getChildCount());
		pages.viewPager.setCurrentItem(3, true);
		assertEquals("D", texte(adapter.getCurrentPage()));
		pages.viewPager.setCurrentItem(1, true);
		assertEquals("B", texte(adapter.getCurrentPage()));
		assertEquals("A", texte(adapter.getPageAt(0)));
		assertEquals("L1", WDAPIHF.getFichierSansCasseNiAccent("Ligne").getRubriqueSansCasseNiAccent("id_ligne_rcs").getString());
	}
}
