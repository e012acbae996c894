/*
 * Shows a window with a three-element WDCombo through a Robolectric activity. The tests check that
 * the elements and the value reach the native Spinner, and that input mode 1 stops a touch from
 * opening the list. They also check that ComboStyleHandler applies a style while recording what it
 * replaces.
 */
package fr.pcsoft.wdjava.ui.champs.combo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;
import android.widget.Spinner;

import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.StyleValues;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The native combo: its elements in a Spinner, its value the selected element, its style applied and reverted.
 */
@RunWith(RobolectricTestRunner.class)
public class WDComboTest
{
	static class Fenetre extends WDFenetre
	{
		WDCombo mWD_COMBO;

		@Override
		protected void creerChamps()
		{
			mWD_COMBO = new WDCombo();
		}

		@Override
		public void initialiserObjet()
		{
			mWD_COMBO.setTailleInitiale(200, 60);
			mWD_COMBO.setLibelle("Ligne");
			mWD_COMBO.ajouter("A");
			mWD_COMBO.ajouter("B");
			mWD_COMBO.ajouter("C");
			ajouter("COMBO", mWD_COMBO);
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
	public void elementsShowInTheSpinnerAndTheValueSelectsOne()
	{
		Robolectric.buildActivity(Activite.class).setup();
		WDCombo combo = fenetre.mWD_COMBO;
		Spinner spinner = (Spinner) combo.getCompPrincipal();
		assertEquals(3, spinner.getCount());
		// Values count from 1 and Spinner positions from 0, so value 2 is position 1, element B.
		combo.setValeur(new WDEntier4(2));
		assertEquals(1, spinner.getSelectedItemPosition());
		assertEquals("B", combo.getTexte());
		assertEquals(2, combo.getValeur().getInt());
		assertEquals("Ligne", combo.getCompLibelle().getText().toString());

		// Input mode 1: touching does not open the list
		combo.modeSaisie = 1;
		// With modeSaisie at 1 the Spinner does not consume the touch.
		assertFalse(spinner.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
	}

	@Test
	public void styleIsAppliedAndTheCurrentOneKeptForReverting()
	{
		Robolectric.buildActivity(Activite.class).setup();
		WDCombo combo = fenetre.mWD_COMBO;
		ComboStyleHandler styles = new ComboStyleHandler(combo, combo);
		StyleValues erreur = new StyleValues();
		erreur.couleurFond = 0x0000FF;
		erreur.couleurTexte = 0xFF0000;
		StyleValues courant = new StyleValues();
		// applyStyle applies the first style and fills the second with what was in place; the
		// plain RGB colours come out with a full alpha byte.
		styles.applyStyle(erreur, courant);
		assertEquals(0xFFFF0000, combo.couleurs.get(2).getColor());
		assertEquals(0xFF0000FF, combo.getCompLibelle().getCurrentTextColor());

		StyleValues retour = new StyleValues();
		// Applying the recorded style back fills retour with the error colours: the background as
		// given, and the text colour with its alpha.
		styles.applyStyle(courant, retour);
		assertEquals(0x0000FF, retour.couleurFond);
		assertEquals(0xFF0000FF, retour.couleurTexte);
	}
}
