/*
 * Hote is a label that is its own AgencementHost. It reports a display size from its largeur and
 * hauteur fields, and records each variant change and each refresh code call in evenements. The
 * tests add variants to its AgencementManager and check which index is chosen for a given display
 * size. They also check that selecting an index beyond the list throws.
 */
package fr.pcsoft.wdjava.ui.champs.agencement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.graphics.Point;

import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout variants: the largest one that fits the display is chosen, its host told, and its refresh code run.
 */
@RunWith(RobolectricTestRunner.class)
public class AgencementManagerTest
{
	static class Hote extends WDLibelle implements AgencementHost
	{
		final AgencementManager manager = new AgencementManager(this);
		final List<String> evenements = new ArrayList<>();
		/**
		 * The display size that getDisplaySize returns; the tests change it to move the choice.
		 */
		int largeur = 400, hauteur = 800;

		@Override
		public void onAgencementChanged(AgencementItem ancien, AgencementItem nouveau, int indice)
		{
			evenements.add("agencement " + indice + " " + nouveau.getWidth());
		}

		@Override
		public AgencementManager getAgencementManager()
		{
			return manager;
		}

		@Override
		public void getDisplaySize(Point taille)
		{
			taille.set(largeur, hauteur);
		}

		@Override
		public int getAgencementComparisonFlags()
		{
			return AgencementManager.COMPARE_FLAG_LANDSCAPE;
		}

		@Override
		public int getIndexAgencement()
		{
			return manager.getSelectedIndex();
		}

		@Override
		public int getDisplayUnit()
		{
			return 0;
		}

		@Override
		public void appelPCode(int code)
		{
			evenements.add("pcode " + code);
		}
	}

	@Test
	public void largestVariantThatFitsIsSelectedAndRefreshed()
	{
		Hote hote = new Hote();
		hote.manager.addItem(0, 300, 600, 0, 0, 1, AgencementItem.MODE_FIXED);
		hote.manager.addItem(0, 500, 900, 0, 0, 1, AgencementItem.MODE_FIXED);
		hote.manager.addItem(0, 350, 700, 0, 0, 1, AgencementItem.MODE_FIXED);
		hote.manager.setDefaultIndex(0);
		// On 400 by 800, variant 1 (500 by 900) does not fit; of 0 and 2, the larger is 2 (350 by
		// 700).
		assertEquals(2, hote.manager.computeBestIndex());

		hote.manager.refresh();
		// The change callback and the refresh code call are expected only once the main looper has
		// been idled.
		ShadowLooper.idleMainLooper();
		assertEquals("[agencement 2 350, pcode 264]", hote.evenements.toString());
		assertEquals(2, hote.manager.getSelectedIndex());
		assertSame(hote.manager, AgencementManager.findManager(hote));

		// A smaller display: the first variant is chosen again when the layout is invalidated
		int version = hote.manager.getVersion();
		hote.largeur = 320;
		hote.hauteur = 640;
		// On 320 by 640 only variant 0 fits; invalider selects it again and raises the version by
		// one.
		hote.manager.invalider();
		assertEquals(0, hote.manager.getSelectedIndex());
		assertEquals(version + 1, hote.manager.getVersion());
	}

	@Test
	public void selectingAVariantThatDoesNotExistRaisesAnError()
	{
		Hote hote = new Hote();
		hote.manager.addItem(0, 300, 600, 0, 0, 1, AgencementItem.MODE_FIXED);
		try
		{
			// Only index 0 exists.
			hote.manager.select(3);
			fail();
		}
		catch (RuntimeException e)
		{
			// expected
		}
	}
}
