/*
 * Checks the gauge controls on a host window shown by a Robolectric activity, with native graphics
 * so that drawing gives real pixels. The host holds a linear gauge set up with 0, 100 and 0, and a
 * circular gauge placed at (0, 40). The static host is shared, and each test builds a new activity
 * over it. Animation is checked by moving the main looper's clock forward in steps and reading the
 * bar's shown progress between them.
 */
package fr.pcsoft.wdjava.ui.champs.jauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ProgressBar;

import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A gauge given a new value slides its shown value towards it, then shows it; a circular gauge draws its dial.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WDJaugeTest
{
	static class Fenetre extends WDFenetre
	{
		WDJauge mWD_JAUGE;
		WDJaugeCirculaire mWD_CADRAN;

		@Override
		protected void creerChamps()
		{
			mWD_JAUGE = new WDJauge();
			mWD_CADRAN = new WDJaugeCirculaire();
		}

		@Override
		public void initialiserObjet()
		{
			mWD_JAUGE.setTailleInitiale(200, 20);
			// The mid-animation check below needs the bar to show less than 80 after the first 150
			// ms.
			mWD_JAUGE.setParamJauge(0, 100, 0, false, false);
			ajouter("JAUGE", mWD_JAUGE);
			mWD_CADRAN.setPositionInitiale(0, 40);
			mWD_CADRAN.setTailleInitiale(100, 100);
			ajouter("CADRAN", mWD_CADRAN);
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
	public void newValueIsReachedThroughAnAnimation()
	{
		Robolectric.buildActivity(Activite.class).setup();
		ProgressBar barre = (ProgressBar) fenetre.mWD_JAUGE.getVue();
		// getProgressValue returns the target at once, while the bar's own progress only catches
		// up through the animation.
		fenetre.mWD_JAUGE.setProgressValue(80);
		assertEquals(80, fenetre.mWD_JAUGE.getProgressValue());
		// After 150 ms the shown value must lie strictly between 0 and 80; after 300 ms more, 450
		// ms in all, it must be exactly 80.
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		int pendant = barre.getProgress();
		assertTrue("shown value " + pendant, pendant > 0 && pendant < 80);
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertEquals(80, barre.getProgress());
	}

	@Test
	public void circularGaugeDrawsItsDialAndNeedle()
	{
		Robolectric.buildActivity(Activite.class).setup();
		fenetre.mWD_CADRAN.setProgressValue(50);
		// 400 ms of looper time lets the needle's animation finish before the dial is drawn.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		View cadran = fenetre.mWD_CADRAN.getVue();
		// Bitmap sized to the view's laid-out width and height, so the whole dial is drawn into
		// it.
		Bitmap image = Bitmap.createBitmap(cadran.getWidth(), cadran.getHeight(), Bitmap.Config.ARGB_8888);
		cadran.draw(new Canvas(image));
		int aiguille = 0, graduations = 0;
		// Only pixels exactly equal to needleColor or tickColor are counted, so blended edge
		// pixels count for neither; the test asks for more than 20 needle pixels and more than 5
		// tick pixels.
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getPixel(x, y) == fenetre.mWD_CADRAN.needleColor)
					aiguille++;
				else if (image.getPixel(x, y) == fenetre.mWD_CADRAN.tickColor)
					graduations++;
		assertTrue(aiguille + " needle pixels", aiguille > 20);
		assertTrue(graduations + " tick pixels", graduations > 5);
	}

	@Test
	public void circularGaugeTakesItsParameters()
	{
		// Built without any window or view; the parameters are read back straight from its fields.
		WDJaugeCirculaire cadran = new WDJaugeCirculaire();
		cadran.setParamJauge(0, 200, 50, false, false);
		assertEquals(200, cadran.maxValue, 0);
		assertEquals(50, cadran.currentValue, 0);
	}
}
