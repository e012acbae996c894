/*
 * Drives internal windows through a host window and a Robolectric activity, using a static project
 * of three internal windows looked up by name. Each FI logs its template's global declarations and
 * its init into the shared list evenements, so a test clears that list before it creates the host.
 * The host places a single-window control set to FI_A and a paged control with pages FI_B and
 * FI_C. The fixtures are static, so the FI instances and the host keep their state from one test
 * to the next. The last test builds its own FI outside the project and checks which layout variant
 * each screen orientation selects.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import fr.pcsoft.wdjava.ui.activite.ActiviteFenetreVide;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.agencement.AgencementItem;
import fr.pcsoft.wdjava.ui.champs.agencement.AgencementManager;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;
import fr.pcsoft.wdjava.ui.champs.modelechamp.ChampModele;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Internal windows: the one named at design time is loaded when its host window has made its controls (with the
 * global declarations of its control templates), and a paged control shows one internal window per page.
 */
@RunWith(RobolectricTestRunner.class)
public class FenetreInterneTest
{
	/**
	 * One log shared by every FI and every test; the first test compares its exact contents and
	 * order, so it must be cleared before a window is created.
	 */
	static final List<String> evenements = new ArrayList<>();

	/**
	 * Internal window that records its template's global declarations and then its init, each
	 * entry tagged with the window's name.
	 */
	static class FI extends WDFenetreInterne
	{
		final String nom;
		WDLibelle mWD_LIB;
		ChampModele mWD_MODELE;

		FI(String nom)
		{
			this.nom = nom;
		}

		@Override
		protected void creerChamps()
		{
			mWD_LIB = new WDLibelle();
			// Anonymous template that overrides only what the test needs: the declarations log an
			// event, the text is empty, the value is ignored and the native view is a bare View.
			mWD_MODELE = new ChampModele()
			{
				@Override
				public void executerDeclarationGlobales()
				{
					// FI.this.nom is the enclosing internal window's name, so the log shows which
					// window declared the template.
					evenements.add("declaration " + FI.this.nom);
				}

				@Override
				public String getTexte()
				{
					return "";
				}

				@Override
				public void setValeur(fr.pcsoft.wdjava.core.WDObjet valeur)
				{
				}

				@Override
				protected View creerVueNative(android.content.Context contexte)
				{
					return new View(contexte);
				}
			};
		}

		@Override
		public void initialiserObjet()
		{
			setNom(nom);
			mWD_LIB.setLibelle(nom);
			ajouter("LIB", mWD_LIB);
			ajouter("MODELE", mWD_MODELE);
		}

		@Override
		public void init()
		{
			// The first test expects this entry after the template's declaration entry, with no
			// other entry in between.
			evenements.add("init " + nom);
		}
	}

	// The internal windows of the project, by name (the project's mWD_<name> members)
	static final Map<String, FI> projet = new HashMap<>();

	/**
	 * Filled once when the class loads, so every test sees the same three objects and assertSame
	 * can compare them with what a control loaded.
	 */
	static
	{
		for (String nom : new String[]{"FI_A", "FI_B", "FI_C"})
			projet.put(nom, new FI(nom));
	}

	/**
	 * Resolves the name given at design time from the project map; a name that is not in the map
	 * gives null, as HashMap.get does.
	 */
	static class Champ extends WDChampFenetreInterne
	{
		@Override
		WDFenetreInterne trouverFenetreInterne(String nom)
		{
			return projet.get(nom);
		}
	}

	static class Pages extends WDChampFenetreInterneExt
	{
		@Override
		WDFenetreInterne trouverFenetreInterne(String nom)
		{
			return projet.get(nom);
		}
	}

	/**
	 * Host window: creerChamps builds the two controls, and initialiserObjet ties each one to this
	 * window, gives it a 200 by 100 size, names its content and adds it.
	 */
	static class Fenetre extends WDFenetre
	{
		WDChampFenetreInterne mWD_CFI;
		WDChampFenetreInterneExt mWD_PAGES;

		@Override
		protected void creerChamps()
		{
			mWD_CFI = new Champ();
			mWD_PAGES = new Pages();
		}

		@Override
		public void initialiserObjet()
		{
			mWD_CFI.setFenetre(this);
			mWD_CFI.setTailleInitiale(200, 100);
			mWD_CFI.setFenetreInterne("FI_A");
			ajouter("CFI", mWD_CFI);
			mWD_PAGES.setFenetre(this);
			mWD_PAGES.setTailleInitiale(200, 100);
			// Pages are added in this order, so page 0 holds FI_B and page 1 holds FI_C, which the
			// second test relies on.
			mWD_PAGES.pageManager.addPage(new InternalPage("FI_B", null));
			mWD_PAGES.pageManager.addPage(new InternalPage("FI_C", null));
			ajouter("PAGES", mWD_PAGES);
		}
	}

	/**
	 * One host shared by all tests; Activite returns it from getFenetre, so each activity
	 * Robolectric builds shows this same window.
	 */
	static final Fenetre fenetre = new Fenetre();

	public static class Activite extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre()
		{
			return fenetre;
		}
	}

	@Test
	public void internalWindowNamedAtDesignTimeIsLoadedWithTheHostWindow()
	{
		evenements.clear();
		// creer(null) runs without any activity, which shows that loading and init need no view.
		fenetre.creer(null);
		// Loaded as soon as the host's controls exist, before any view
		assertSame(projet.get("FI_A"), fenetre.mWD_CFI.getFenetreInterneChargee());
		// Exactly two entries in this order: a second load, or an init before the declarations,
		// would change the string.
		assertEquals("[declaration FI_A, init FI_A]", evenements.toString());
	}

	@Test
	public void internalWindowShowsInItsControlAndPagesLoadTheirOwn()
	{
		evenements.clear();
		// setup() takes the activity through create, start and resume; idling the main looper then
		// runs whatever was posted during layout.
		Robolectric.buildActivity(Activite.class).setup();
		ShadowLooper.idleMainLooper();
		ViewGroup cfi = (ViewGroup) fenetre.mWD_CFI.getVue();
		// Child 0 of the control's view group is the loaded internal window's root view, the same
		// object that window returns from getVue.
		View racineFI = cfi.getChildAt(0);
		assertTrue(racineFI instanceof FenetreInterneContentView);
		assertSame(projet.get("FI_A").getVue(), racineFI);

		// The paged control made its current page and the next one; the current one is the control's window
		WDChampFenetreInterneExt pages = fenetre.mWD_PAGES;
		assertEquals(2, pages.viewPager.getChildCount());
		assertSame(projet.get("FI_C"), pages.pageManager.getPageAt(1).getFenetreInterne());
		assertSame(projet.get("FI_B"), pages.getFenetreInterneChargee());
		// displayedPageIndex holds the index of page 0, the page that is shown.
		assertEquals(pages.pageManager.getPageAt(0).getIndex(), pages.displayedPageIndex);
		assertTrue(evenements.contains("init FI_C"));

		pages.viewPager.setSwipeEnabled(false);
		// An ACTION_DOWN at (1, 1) with times and meta state 0; with swipe disabled, the pager's
		// onTouchEvent must return false.
		assertFalse(pages.viewPager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
	}

	@Test
	public void shownInternalWindowTakesTheVariantOfTheScreenOrientation()
	{
		// A fresh FI outside the project map, created without an activity so that its variants can
		// be added before any view exists.
		FI fi = new FI("FI_V");
		fi.creer(null);
		// A portrait variant and a landscape one, both smaller than the screen
		AgencementManager agencements = AgencementManager.findManager(fi);
		// Item 0 is added first and item 1 second; the loop expects index 0 to be selected in
		// portrait and index 1 in landscape.
		agencements.addItem(0, 200, 300, 0, 0, 1, AgencementItem.MODE_FIXED);
		agencements.addItem(0, 300, 200, 0, 0, 1, AgencementItem.MODE_GRID);
		for (String orientation : new String[] { "+port", "+land" })
		{
			// The activity is made again when the screen turns: the window is shown again
			RuntimeEnvironment.setQualifiers(orientation);
			Activity activite = Robolectric.buildActivity(ActiviteFenetreVide.class).setup().get();
			activite.setContentView(fi.creerVue(activite));
			ShadowLooper.idleMainLooper();
			// "+port" must give index 0 and "+land" index 1, so one variant showing in both
			// orientations fails one of the two passes.
			assertEquals(orientation.equals("+port") ? 0 : 1, agencements.getSelectedIndex());
		}
	}
}
