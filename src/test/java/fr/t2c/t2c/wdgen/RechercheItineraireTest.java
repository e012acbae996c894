/*
 * Drives the itinerary window end to end under Robolectric. Each test starts a SearchServer on
 * port 0, points both search hosts at the port it got through a system property, launches the app
 * and clicks through to FEN_Itineraires. It then opens the search pane with taper, types with
 * chercher and reads CFI_IT's fields with libelle. chercher must finish before ZR_resultat is
 * read, because results arrive from a thread and a timer.
 */
package fr.t2c.t2c.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static fr.t2c.t2c.wdgen.NouveauLancement.attendre;
import static fr.t2c.t2c.wdgen.NouveauLancement.suivre;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.pcsoft.wdjava.api.WDAPIThread;
import fr.pcsoft.wdjava.core.utils.HostMapping;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.activite.WDLanceur;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import servers.SearchServer;

/**
 * Departure and arrival search (job A3): FEN_Itineraires, opened by the main window's button; its departure (arrival)
 * button opens FI_Recherche_Itineraire_Android; typing lists the stops of the stop table, the addresses and the places
 * of the search services (their stand-in) under their headers; picking a row fills CFI_IT's departure (arrival)
 * controls. The device is French, as the app's texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class RechercheItineraireTest
{
	private SearchServer recherche;
	private GWDFFEN_Itineraires fenetre;
	private GWDFIFI_Recherche_Itineraire_Android fi;

	@Before
	public void ouvrirItineraires() throws Exception
	{
		recherche = new SearchServer(Paths.get("stubs/data/search"));
		recherche.start(0);
		// The property holds host=ip:port pairs joined by commas, and both hosts go to the same
		// local server.
		System.setProperty(HostMapping.PROPRIETE, "api-adresse.data.gouv.fr=127.0.0.1:" + recherche.getPort() + ",photon.komoot.io=127.0.0.1:" + recherche.getPort());
		NouveauLancement.projetApresMiseAJour();

		Robolectric.buildActivity(WDLanceur.class).setup();
		// Waits out WDLanceur's launch-screen delay, so that FEN_Carte_Android exists before its
		// button is clicked.
		attendre(WDLanceur.DUREE_ECRAN_LANCEMENT);
		suivre();
		((WDControl) GWDPMobile_T2C.getInstance().getFEN_Carte_Android().mWD_BTN_Itineraires).getVue().performClick();
		suivre();
		// Fetched only after the click, so these are the window and internal window that the click
		// opened.
		fenetre = GWDPMobile_T2C.getInstance().getFEN_Itineraires();
		fi = GWDPMobile_T2C.getInstance().getFI_Recherche_Itineraire_Android();
	}

	@After
	public void arreter() throws Exception
	{
		recherche.stop();
		// Cleared so that the host mapping does not outlive this test's server.
		System.clearProperty(HostMapping.PROPRIETE);
	}

	@Test
	public void departureSearchListsStopsAddressesAndPlacesAndPickingAStopFillsTheDeparture() throws Exception
	{
		taper("mWD_BTN_depart");
		assertTrue(fenetre.mWD_CFI_Recherche_Android.isVisible());
		assertFalse(fenetre.mWD_CFI_IT.isVisible());

		List<String> lignes = chercher("Jaude");
		// Each group comes as a header row, then its results in the order the sources give them;
		// every main text starts with a space.
		assertEquals(Arrays.asList(" Arrêts", " Jaude", " Adresses", " Place de Jaude", " Points d'intérêt", " Centre Jaude", " Pharmacie de Jaude"), lignes);
		// On screen: a header in bold white on red, a place with its address
		ViewGroup vues = (ViewGroup) ((ViewGroup) fi.mWD_ZR_resultat.getVue()).getChildAt(0);
		// There is one child view per row, so child 2 is the third row, the Adresses header.
		assertEquals(lignes.size(), vues.getChildCount());
		TextView entete = texte(vues.getChildAt(2));
		assertEquals(" Adresses", entete.getText().toString());
		// ARGB values: 0xFFFFFFFF is opaque white and 0xFFBC0000 is opaque red.
		assertEquals(0xFFFFFFFF, entete.getCurrentTextColor());
		assertEquals(0xFFBC0000, ((ColorDrawable) entete.getBackground()).getColor());
		assertEquals(Typeface.BOLD, entete.getTypeface().getStyle());
		// Row 7 (1-based) is Pharmacie de Jaude, and its subtitle is its address.
		assertEquals("  4 Place de Jaude Clermont-Ferrand", fi.mWD_ZR_resultat.get(7).get("LIB_Soustitre").getString());

		// Child 1 is the stop row Jaude, the first row after the Arrêts header.
		vues.getChildAt(1).performClick();
		attendre(0);
		assertEquals(" Jaude", libelle("mWD_BTN_depart"));
		assertEquals("Jaude Clermont-Ferrand", libelle("mWD_LIB_depart_entier"));
		assertEquals("stop", libelle("mWD_LIB_Type_dep"));
		// Joins 0, the latitude and the longitude with '--'; Ma position gives "1" alone, as the
		// third test checks.
		assertEquals("0--45.7770--3.0822", libelle("mWD_LIB_Indi_position_dep"));
		assertTrue(fenetre.mWD_CFI_IT.isVisible());
		assertFalse(fenetre.mWD_CFI_Recherche_Android.isVisible());
	}

	@Test
	public void arrivalSearchPickingAnAddressFillsTheArrival() throws Exception
	{
		taper("mWD_BTN_arrivee");
		List<String> lignes = chercher("Rue Blatin");
		assertEquals(Arrays.asList(" Adresses", " 10 Rue Blatin", " Rue Blatin"), lignes);
		// Picks row 2, the first address, without a click; row 1 is the header.
		fi.mWD_ZR_resultat.selectionner(2);
		attendre(0);
		assertEquals(" 10 Rue Blatin", libelle("mWD_BTN_arrivee"));
		assertEquals("10 Rue Blatin 63000 Clermont-Ferrand", libelle("mWD_LIB_arrivee_entier"));
		assertEquals("road", libelle("mWD_LIB_Type_arrivee"));
		assertEquals("0--45.7745--3.0781", libelle("mWD_LIB_Indi_position_arr"));
		// The departure keeps its default text when only the arrival is picked.
		assertEquals("Départ", libelle("mWD_BTN_depart"));
	}

	@Test
	public void myPositionFillsTheDepartureWithMaPosition() throws Exception
	{
		taper("mWD_BTN_depart");
		((WDControl) fi.mWD_BTN_maposition).getVue().performClick();
		attendre(0);
		assertEquals("Ma position", libelle("mWD_BTN_depart"));
		assertEquals("Ma position", libelle("mWD_LIB_depart_entier"));
		assertEquals("", libelle("mWD_LIB_Type_dep"));
		assertEquals("1", libelle("mWD_LIB_Indi_position_dep"));
		assertFalse(fenetre.mWD_CFI_Recherche_Android.isVisible());
	}

	@Test
	public void backClosesTheSearchWithoutAChoice() throws Exception
	{
		taper("mWD_BTN_depart");
		chercher("Jaude");
		// Its image has two states side by side: the second shows while it is pressed
		Drawable image = ((TextView) ((WDControl) fi.mWD_BTN_Retour).getVue()).getCompoundDrawables()[0];
		Drawable repos = image.getCurrent();
		// 56 is the width of one state, not of the whole image that holds both states.
		assertEquals(56, repos.getIntrinsicWidth());
		image.setState(new int[] {android.R.attr.state_pressed});
		assertNotSame(repos, image.getCurrent());
		((WDControl) fi.mWD_BTN_Retour).getVue().performClick();
		attendre(0);
		assertEquals("Départ", libelle("mWD_BTN_depart"));
		assertEquals("", libelle("mWD_LIB_Type_dep"));
		assertTrue(fenetre.mWD_CFI_IT.isVisible());
		assertFalse(fenetre.mWD_CFI_Recherche_Android.isVisible());
	}

	private void taper(String bouton) throws InterruptedException
	{
		((WDControl) fenetre.mWD_CFI_IT.getElement(bouton)).getVue().performClick();
		attendre(0);
	}

	/** Types the text, lets the search thread and the timer run until every result is in the looper: its main texts. */
	private List<String> chercher(String texte) throws InterruptedException
	{
		((TextView) ((WDControl) fi.mWD_SAI_Recherche).getVue()).setText(texte);
		// The thread's name is ThCherche followed by the counter's value read after the text was
		// set.
		String thread = "ThCherche" + fi.vWD_gnNbthread.getInt();
		// Polls at most 200 times, 20 ms apart (about 4 s). It keeps waiting while the thread's
		// state is not -1, or while the table cell just past vWD_gnIndLecturetab in this thread's
		// column is not empty.
		for (int i = 0; i < 200 && (WDAPIThread.threadEtat(thread).getInt() != -1
				|| fi.vWD_gtabVarIndResultat.get(fi.vWD_gnNbthread, fi.vWD_gnIndLecturetab.getInt() + 1).opDiff("")); i++)
			attendre(20);
		List<String> lignes = new ArrayList<>();
		// ZR_resultat rows are 1-based, so the loop runs up to and including getNbLignes().
		for (int l = 1; l <= fi.mWD_ZR_resultat.getNbLignes(); l++)
			lignes.add(fi.mWD_ZR_resultat.get(l).get("LIB_Principal").getString());
		return lignes;
	}

	private String libelle(String champ)
	{
		return fenetre.mWD_CFI_IT.getElement(champ).getString();
	}

	/** The first text shown in the view. */
	private static TextView texte(View vue)
	{
		// Depth-first: a view that is not VISIBLE hides its whole subtree, and an empty TextView
		// is passed over. The result is null when no text is found.
		if (vue.getVisibility() != View.VISIBLE)
			return null;
		if (vue instanceof TextView)
			return ((TextView) vue).length() > 0 ? (TextView) vue : null;
		TextView t = null;
		for (int i = 0; t == null && vue instanceof ViewGroup && i < ((ViewGroup) vue).getChildCount(); i++)
			t = texte(((ViewGroup) vue).getChildAt(i));
		return t;
	}
}
