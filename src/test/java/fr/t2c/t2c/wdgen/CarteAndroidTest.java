/*
 * Opens the main map window as the app does, from the launcher on a project already loaded with
 * network data, with only the search hosts mapped to a local stub. Tests click controls, type into
 * the search field and pick result rows. They then check the map's single temporary marker, its
 * centre and zoom, the toast, and which internal window each sliding panel loads. Helpers idle the
 * main looper after each action so its handlers run.
 */
package fr.t2c.t2c.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static fr.t2c.t2c.wdgen.NouveauLancement.attendre;
import static fr.t2c.t2c.wdgen.NouveauLancement.suivre;

import android.view.View;
import android.widget.TextView;

import fr.pcsoft.wdjava.api.WDAPIThread;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.utils.HostMapping;
import fr.pcsoft.wdjava.geo.map.WDMarqueur;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.activite.WDLanceur;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import servers.SearchServer;

/**
 * The main window FEN_Carte_Android, opened from the launcher: its map search, the left sliding window (job A4), and
 * its right sliding panel of lines or notification (job A5).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class CarteAndroidTest
{
	/**
	 * Controllers of the launcher and of every activity it started, in opening order; the cleanup
	 * pauses, stops and destroys each.
	 */
	private final List<ActivityController<?>> activites = new ArrayList<>();
	private SearchServer recherche;
	private GWDFFEN_Carte_Android carte;
	private GWDFIFI_Recherche_carte_Android fi;

	@Before
	public void ouvrirCarte() throws Exception
	{
		recherche = new SearchServer(Paths.get("stubs/data/search"));
		recherche.start(0);
		System.setProperty(HostMapping.PROPRIETE, "api-adresse.data.gouv.fr=127.0.0.1:" + recherche.getPort() + ",photon.komoot.io=127.0.0.1:" + recherche.getPort());
		// Network tables come from the stub zip and the update flag is cleared, so no network
		// server is needed while the map is open.
		NouveauLancement.projetApresMiseAJour();

		activites.add(Robolectric.buildActivity(WDLanceur.class).setup());
		// Sleeps the splash duration and idles the looper as long, so the launcher has finished
		// and queued the windows it started.
		attendre(WDLanceur.DUREE_ECRAN_LANCEMENT);
		activites.addAll(suivre());
		// Window objects are taken from the project singleton only after the activities exist, so
		// they are the ones on screen.
		carte = GWDPMobile_T2C.getInstance().getFEN_Carte_Android();
		fi = GWDPMobile_T2C.getInstance().getFI_Recherche_carte_Android();
	}

	@After
	public void arreter()
	{
		// The app ends: its windows close
		for (ActivityController<?> a : activites)
			a.pause().stop().destroy();
		recherche.stop();
		System.clearProperty(HostMapping.PROPRIETE);
	}

	@Test
	public void searchListsStopsAddressesAndPlacesAndPickingAnAddressMarksAndCentresTheMap() throws Exception
	{
		taper(carte.mWD_BTN_Recherche);
		assertTrue(carte.isFenetreCoulissanteVisible(1));

		// Section headers and results share one looper, and each text starts with a space. Rows
		// count from 1, so row 4 below is " Place de Jaude", after " Arrêts", " Jaude" and "
		// Adresses".
		assertEquals(Arrays.asList(" Arrêts", " Jaude", " Adresses", " Place de Jaude", " Points d'intérêt", " Centre Jaude", " Pharmacie de Jaude"), chercher("Jaude"));
		fi.mWD_ZR_resultat.selectionner(4);
		attendre(0);
		WDMarqueur marqueur = seulMarqueur();
		assertEquals(" Place de Jaude", marqueur.getDescription());
		// An address marker carries a click action, while the stop marker in the next test has an
		// empty one.
		assertEquals("FEN_Carte_Android.clic_Pin_Rue", marqueur.getActionClic());
		assertEquals(45.7772, marqueur.getPosition().getLatitude(), 1e-9);
		assertEquals(3.0823, marqueur.getPosition().getLongitude(), 1e-9);
		assertEquals(45.7772, carte.mWD_MaCarte.getCentre().getLatitude(), 1e-9);
		assertEquals(3.0823, carte.mWD_MaCarte.getCentre().getLongitude(), 1e-9);
		// Picking a result centres the map on it at zoom 15.
		assertEquals(15, carte.mWD_MaCarte.getZoom());
		// clic_Pin_Rue ran with the marker
		assertEquals(" Place de Jaude", ShadowToast.getTextOfLatestToast());
		assertFalse(carte.isFenetreCoulissanteVisible(1));

		// A second pick replaces the temporary marker: a place
		taper(carte.mWD_BTN_Recherche);
		chercher("Pharmacie");
		fi.mWD_ZR_resultat.selectionner(2);
		attendre(0);
		// seulMarqueur still finds a single MarqueurTempo, so the first pick's marker was replaced
		// rather than joined.
		assertEquals(" Pharmacie de Jaude", seulMarqueur().getDescription());
		assertEquals(45.7767, carte.mWD_MaCarte.getCentre().getLatitude(), 1e-9);
	}

	@Test
	public void pickingAStopMarksAndCentresTheMapOnTheStop() throws Exception
	{
		taper(carte.mWD_BTN_Recherche);
		// Only the first four rows are compared, so any later sections in the stub results do not
		// matter.
		assertEquals(Arrays.asList(" Arrêts", " Delille Montlosier", " Adresses", " 5 Place Delille"), chercher("Delille").subList(0, 4));
		fi.mWD_ZR_resultat.selectionner(2);
		attendre(0);
		WDMarqueur marqueur = seulMarqueur();
		assertEquals(" Delille Montlosier", marqueur.getDescription());
		assertEquals("", marqueur.getActionClic());
		assertEquals(45.7800, marqueur.getPosition().getLatitude(), 1e-9);
		assertEquals(3.0910, marqueur.getPosition().getLongitude(), 1e-9);
		assertEquals(45.7800, carte.mWD_MaCarte.getCentre().getLatitude(), 1e-9);
		assertEquals(15, carte.mWD_MaCarte.getZoom());
		// position_arret ran with the stop found in gtabDescriptionArret
		assertEquals("Delille Montlosier//stop//DELI1//DELI", GWDPMobile_T2C.getInstance().vWD_gtabDescriptionArret.get(carte.vWD_gnMarqueurRecherche).getString());
		assertEquals("Delille Montlosier", ShadowToast.getTextOfLatestToast());
		assertFalse(carte.isFenetreCoulissanteVisible(1));
	}

	@Test
	public void backButtonClosesTheSearchPanel() throws Exception
	{
		taper(carte.mWD_BTN_Recherche);
		chercher("Jaude");
		taper(fi.mWD_BTN_Retour);
		assertFalse(carte.isFenetreCoulissanteVisible(1));
		assertEquals(View.GONE, fi.getVue().getVisibility());
		// Closing without a pick leaves the map with no markers.
		assertTrue(carte.mWD_MaCarte.getMarqueurs().isEmpty());
	}

	@Test
	public void rightPanelShowsTheLinesOrTheInfoAndClosingItUnloadsIt() throws Exception
	{
		GWDFIFI_Fen_Coulissante_Droite droite = GWDPMobile_T2C.getInstance().getFI_Fen_Coulissante_Droite();
		taper(carte.mWD_BTN_Lignes);
		assertTrue(carte.isFenetreCoulissanteVisible(2));
		// The lines button loads FI_Select_Lignes into the right panel's internal window control.
		assertEquals(GWDPMobile_T2C.getInstance().mWD_FI_Select_Lignes, droite.mWD_CFI_Interne.getFenetreInterneChargee());
		GWDFIFI_Select_Lignes lignes = GWDPMobile_T2C.getInstance().getFI_Select_Lignes();
		List<String> noms = new ArrayList<>();
		for (int l = 1; l <= lignes.mWD_ZR_Lignes.getNbLignes(); l++)
			noms.add(lignes.mWD_ZR_Lignes.get(l).get("LIB_ligne_name").getString());
		assertEquals(Arrays.asList("A", "B", "C", "3", "Bus de nuit"), noms);

		// Called directly with 2, a message and a default integer; the asserts show the panel
		// switches its internal window to FI_Notification, whose label shows that message.
		droite.fWD_chargement(new WDEntier4(2), new WDChaineU("Ligne B déviée"), new WDEntier4());
		assertEquals(GWDPMobile_T2C.getInstance().mWD_FI_Notification, droite.mWD_CFI_Interne.getFenetreInterneChargee());
		assertEquals("Ligne B déviée", ((TextView) ((WDControl) GWDPMobile_T2C.getInstance().getFI_Notification().mWD_LIB_Info).getVue()).getText().toString());

		// The back key closes the panel, not the window
		activites.get(activites.size() - 1).get().onBackPressed();
		// One idle runs the back handling; the asserts show it hides the right panel, unloads its
		// internal window and leaves the map window open.
		attendre(0);
		assertTrue(carte.isOuverte());
		assertFalse(carte.isFenetreCoulissanteVisible(2));
		assertEquals(null, droite.mWD_CFI_Interne.getFenetreInterneChargee());
	}

	private WDMarqueur seulMarqueur()
	{
		// Fails unless exactly one marker exists and it is named MarqueurTempo.
		List<WDMarqueur> marqueurs = carte.mWD_MaCarte.getMarqueurs();
		assertEquals(1, marqueurs.size());
		assertEquals("MarqueurTempo", marqueurs.get(0).getNom());
		return marqueurs.get(0);
	}

	private static void taper(Object champ) throws InterruptedException
	{
		((WDControl) champ).getVue().performClick();
		// attendre(0) does not sleep and idles the looper for 1 ms, which lets the click's posted
		// work run.
		attendre(0);
	}

	/** Types the text, lets the search thread and the timer run until every result is in the looper: its main texts. */
	private List<String> chercher(String texte) throws InterruptedException
	{
		((TextView) ((WDControl) fi.mWD_SAI_Recherche).getVue()).setText(texte);
		// Results are tracked under a thread name built from the current thread count.
		String thread = "ThCherche" + fi.vWD_gnNbthread.getInt();
		// Waits in 20 ms steps while the search thread's state is not -1 or the next unread result
		// slot for this thread, at gnIndLecturetab plus one, is still non-empty. After 200 steps
		// it returns whatever rows are shown, with no assert of its own.
		for (int i = 0; i < 200 && (WDAPIThread.threadEtat(thread).getInt() != -1
				|| fi.vWD_gtabVarIndResultat.get(fi.vWD_gnNbthread, fi.vWD_gnIndLecturetab.getInt() + 1).opDiff("")); i++)
			attendre(20);
		List<String> lignes = new ArrayList<>();
		// Reads LIB_Principal of rows 1 through the row count.
		for (int l = 1; l <= fi.mWD_ZR_resultat.getNbLignes(); l++)
			lignes.add(fi.mWD_ZR_resultat.get(l).get("LIB_Principal").getString());
		return lignes;
	}
}
