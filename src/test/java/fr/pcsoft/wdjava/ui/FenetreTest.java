/*
 * Builds windows the way generated ones are built and shows them through a Robolectric activity:
 * creerChamps makes the controls, and initialiserObjet configures them and registers each under a
 * name with ajouter. The tests check a label's value and visibility, a looper's rows and
 * selection, and the loading and unloading of an internal window. The window and the internal
 * window are static instances, so the activity always shows the same objects. The static
 * evenements list records what their callbacks did and is cleared before the tests that read it.
 */
package fr.pcsoft.wdjava.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.pcsoft.wdjava.api.WDAPIFenetreInterne;
import fr.pcsoft.wdjava.api.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDChampFenetreInterne;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;
import fr.pcsoft.wdjava.ui.champs.zr.WDZoneRepetee;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of the window layer that the app's jobs rest on, through a small window shaped like the generated ones.
 */
@RunWith(RobolectricTestRunner.class)
public class FenetreTest
{
	/**
	 * Filled by the internal window's callbacks and by the looper's selection callback, in the
	 * order the calls happen.
	 */
	static final List<String> evenements = new ArrayList<>();

	static class FI extends WDFenetreInterne
	{
		WDLibelle mWD_LIB_A;

		@Override
		protected void creerChamps()
		{
			mWD_LIB_A = new WDLibelle();
		}

		@Override
		public void initialiserObjet()
		{
			// Dereferences mWD_LIB_A, so it relies on creerChamps having already run.
			mWD_LIB_A.setNom("LIB_A");
			ajouter("LIB_A", mWD_LIB_A);
		}

		@Override
		public void init()
		{
			evenements.add("init FI");
		}

		@Override
		public void fermetureFenetre()
		{
			evenements.add("fermeture FI");
		}
	}

	static final FI fi = new FI();

	static class Fenetre extends WDFenetre
	{
		WDLibelle mWD_LIB_Info;
		WDZoneRepetee mWD_ZR;
		WDLibelle mWD_LIB_X;
		WDChampFenetreInterne mWD_CFI;

		@Override
		protected void creerChamps()
		{
			mWD_LIB_Info = new WDLibelle();
			mWD_LIB_X = new WDLibelle();
			mWD_ZR = new WDZoneRepetee()
			{
				@Override
				public void selectionLigne()
				{
					// Records the selected row number and the column control's value, which the
					// selection has loaded from that row.
					evenements.add("selection " + getInt() + " " + mWD_LIB_X.getString());
				}
			};
			mWD_CFI = new WDChampFenetreInterne();
		}

		@Override
		public void initialiserObjet()
		{
			mWD_LIB_Info.setLibelle("au départ");
			ajouter("LIB_Info", mWD_LIB_Info);
			mWD_ZR.setTailleInitiale(300, 200);
			mWD_ZR.setParamAffichage(0, 0, 1, 300, 40);
			mWD_ZR.ajouterChamp("LIB_X", mWD_LIB_X);
			mWD_ZR.activerEcouteurSelection();
			ajouter("ZR", mWD_ZR);
			mWD_CFI.setFenetre(this);
			ajouter("CFI", mWD_CFI);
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

	@Test
	public void controlValueAndVisibleShowInItsView()
	{
		// Creating, starting and resuming the activity builds the views, so getVue returns the
		// label's TextView.
		Robolectric.buildActivity(Activite.class).create().start().resume();
		TextView vue = (TextView) fenetre.mWD_LIB_Info.getVue();
		assertEquals("au départ", vue.getText().toString());

		fenetre.mWD_LIB_Info.setValeur("Mise à jour");
		assertEquals("Mise à jour", fenetre.mWD_LIB_Info.getString());
		assertEquals("Mise à jour", vue.getText().toString());
		assertTrue(fenetre.mWD_LIB_Info.opEgal("Mise à jour", 0));

		fenetre.mWD_LIB_Info.setProp(EWDPropriete.PROP_VISIBLE, false);
		assertFalse(fenetre.mWD_LIB_Info.getProp(EWDPropriete.PROP_VISIBLE).getBoolean());
		// Not visible maps to GONE, so the label also gives up its space in the layout.
		assertEquals(View.GONE, vue.getVisibility());
	}

	@Test
	public void looperRowsAreReadByColumnNameAndPickingARowSelectsIt()
	{
		Robolectric.buildActivity(Activite.class).create().start().resume();
		evenements.clear();
		WDAPIZoneRepetee.zoneRepeteeAjouteLigne(fenetre.mWD_ZR);
		WDAPIZoneRepetee.zoneRepeteeAjouteLigne(fenetre.mWD_ZR);
		// Rows are numbered from 1, and can be reached either by an int or by a string holding the
		// number.
		fenetre.mWD_ZR.get(1).get("LIB_X").setValeur("a");
		// Columns are read without regard to case
		fenetre.mWD_ZR.get(new WDChaineU("2")).get("LIB_x").setValeur("b");
		// Adding and filling rows selects none; -1 means no selection.
		assertEquals(-1, fenetre.mWD_ZR.getInt());

		// The looper's first child view holds one child per row, counted from 0, so child 1 is row
		// 2.
		ViewGroup lignes = (ViewGroup) ((ViewGroup) fenetre.mWD_ZR.getVue()).getChildAt(0);
		assertEquals(2, lignes.getChildCount());
		lignes.getChildAt(1).performClick();
		assertEquals("[selection 2 b]", evenements.toString());
		assertEquals("b", fenetre.mWD_LIB_X.getString());

		// Deleting all rows also removes their views and clears the selection back to -1.
		WDAPIZoneRepetee.zoneRepeteeSupprimeTout(fenetre.mWD_ZR);
		assertEquals(0, fenetre.mWD_ZR.getNbLignes());
		assertEquals(0, lignes.getChildCount());
		assertEquals(-1, fenetre.mWD_ZR.getInt());
	}

	@Test
	public void changeFenetreSourceLoadsTheInternalWindowAndEmptyUnloadsIt()
	{
		Robolectric.buildActivity(Activite.class).create().start().resume();
		evenements.clear();
		WDAPIFenetreInterne.changeFenetreSource(fenetre.mWD_CFI, fi);
		assertSame(fi, fenetre.mWD_CFI.getFenetreInterneChargee());
		// The loaded window's controls are reached by their field name, not by the LIB_A name
		// given to ajouter.
		assertSame(fi.mWD_LIB_A, fenetre.mWD_CFI.getElement("mWD_LIB_A"));
		assertEquals(1, ((ViewGroup) fenetre.mWD_CFI.getVue()).getChildCount());

		// An empty name unloads the window, and its closing callback runs after the init one
		// recorded at load.
		WDAPIFenetreInterne.changeFenetreSource(fenetre.mWD_CFI, new WDChaineU(""));
		assertNull(fenetre.mWD_CFI.getFenetreInterneChargee());
		assertEquals(0, ((ViewGroup) fenetre.mWD_CFI.getVue()).getChildCount());
		assertEquals("[init FI, fermeture FI]", evenements.toString());
	}
}
