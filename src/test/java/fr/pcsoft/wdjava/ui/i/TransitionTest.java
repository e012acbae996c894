/*
 * Shows an overlay image over a rectangle of a window and then fades it out, and runs a
 * FrameAnimator to its last frame; both are driven by moving the main looper's clock forward. The
 * overlay is added as a child of the activity's decor view, so the test counts the decor's
 * children before, during and after. The host window holds one label and is shared through a
 * static field.
 */
package fr.pcsoft.wdjava.ui.i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;

import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Frame-by-frame animation, and the transition overlay shown over a window then faded out.
 */
@RunWith(RobolectricTestRunner.class)
public class TransitionTest
{
	static class Fenetre extends WDFenetre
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
			mWD_LIB.setLibelle("texte");
			mWD_LIB.setTailleInitiale(100, 20);
			ajouter("LIB", mWD_LIB);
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
	public void overlayCoversTheRectangleThenFadesAway()
	{
		WDActivite activite = Robolectric.buildActivity(Activite.class).setup().get();
		ViewGroup decor = (ViewGroup) activite.getWindow().getDecorView();
		// The count taken before the overlay lets the test check that one child is added and later
		// removed, whatever the decor already held.
		int avant = decor.getChildCount();

		TransitionHelper.afficherOverlay(fenetre, 0, 0, 50, 40);
		assertEquals(avant + 1, decor.getChildCount());
		// The overlay is appended last, at index avant, and its layout width is the 50 passed in.
		ImageView overlay = (ImageView) decor.getChildAt(avant);
		assertTrue(overlay.getDrawable() != null);
		assertEquals(50, overlay.getLayoutParams().width);

		// Fade of 0.1 s: the overlay stays until the fade ends
		TransitionHelper.masquerOverlay(0, 10);
		// Right after masquerOverlay the child is still there; 300 ms of looper time later the
		// count is back to avant.
		assertEquals(avant + 1, decor.getChildCount());
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertEquals(avant, decor.getChildCount());
	}

	@Test
	public void frameAnimatorDeliversFramesUpToTheLastOne()
	{
		final List<Float> valeurs = new ArrayList<>();
		// Records every value given to onFrame; returning true is the only answer this test gives.
		FrameAnimator animateur = new FrameAnimator(100)
		{
			@Override
			protected boolean onFrame(float value)
			{
				valeurs.add(value);
				return true;
			}
		};
		animateur.startDelayed(0);
		// isRunning is true right after startDelayed(0), before the looper has run; after 200 ms
		// of looper time it must be false.
		assertTrue(animateur.isRunning());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertFalse(animateur.isRunning());
		assertTrue(valeurs.size() > 2);
		// The last value delivered must be exactly 1, and there must be more than two values in
		// all.
		assertEquals(1f, valeurs.get(valeurs.size() - 1), 0f);
		// Durations are kept between 20 ms and 5 s, 0 stays 0
		assertEquals(20, DefaultAnimationSpec.clampDuration(5));
		assertEquals(5000, DefaultAnimationSpec.clampDuration(9000));
		assertEquals(0, DefaultAnimationSpec.clampDuration(0));
	}
}
