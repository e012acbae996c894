/*
 * Checks under Robolectric that PlatformCompat.getInstance picks NougatCompat for the emulated
 * system, and that getScreenSize reports the display width for both argument values. With true, it
 * must also give a height no smaller than the display metrics height. setBitmapMutable must set
 * inMutable. ApplicationServices is initialised and an activity resumed first, because the size is
 * taken from the window shown.
 */
package fr.pcsoft.wdjava.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.DisplayMetrics;

import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.ui.activite.ActiviteFenetreVide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Platform helpers: the helper picked for the running system gives the screen size from the window shown, and makes
 * decoded bitmaps mutable.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformCompatTest
{
	@Test
	public void screenSizeOfTheShownWindowAndMutableBitmaps() throws Exception
	{
		ApplicationServices.init(RuntimeEnvironment.getApplication());
		Robolectric.buildActivity(ActiviteFenetreVide.class).create().start().resume();
		PlatformCompat compat = PlatformCompat.getInstance();
		assertEquals(NougatCompat.class, compat.getClass());

		DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		Point taille = compat.getScreenSize(true);
		assertEquals(dm.widthPixels, taille.x);
		// Only a lower bound is asserted: the height given for true may exceed the metrics height.
		assertTrue(taille.y >= dm.heightPixels);
		assertEquals(dm.widthPixels, compat.getScreenSize(false).x);

		BitmapFactory.Options options = new BitmapFactory.Options();
		compat.setBitmapMutable(options, true);
		assertTrue(options.inMutable);
	}
}
