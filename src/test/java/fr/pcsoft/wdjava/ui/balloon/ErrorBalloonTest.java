/*
 * Shows a window with one input field, attaches an ErrorBalloon to it, and finds the balloon's
 * icon as an ImageView sibling of the field in the window's AbsoluteContainer. The test checks the
 * icon's margins, and that touching the icon opens a BalloonPopup with the message. It also checks
 * that hiding the field detaches the icon, that showing the field reattaches the same view, and
 * that release removes it.
 */
package fr.pcsoft.wdjava.ui.balloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.AbsoluteContainer;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisieSimple;
import fr.pcsoft.wdjava.ui.utils.UiMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The icon of an invalid input: placed inside the field (bottom right by default), hidden with the field, and its
 * message shown in a balloon when it is touched.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ErrorBalloonTest
{
	static class Fenetre extends WDFenetre
	{
		WDChampSaisieSimple mWD_SAI;

		@Override
		protected void creerChamps()
		{
			mWD_SAI = new WDChampSaisieSimple();
		}

		@Override
		public void initialiserObjet()
		{
			mWD_SAI.setTailleInitiale(200, 40);
			ajouter("SAI", mWD_SAI);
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

	/**
	 * Returns the first ImageView among the root's children other than the field's own view, or
	 * null once the icon has been detached.
	 */
	private static ImageView icone(AbsoluteContainer racine, View saisie)
	{
		for (int i = 0; i < racine.getChildCount(); i++)
			if (racine.getChildAt(i) instanceof ImageView && racine.getChildAt(i) != saisie)
				return (ImageView) racine.getChildAt(i);
		return null;
	}

	@Test
	public void iconIsPlacedInTheFieldAndTouchingItShowsTheMessage()
	{
		Robolectric.buildActivity(Activite.class).setup();
		View saisie = fenetre.mWD_SAI.getVue();
		AbsoluteContainer racine = (AbsoluteContainer) saisie.getParent();

		ErrorBalloon bulle = new ErrorBalloon(fenetre.mWD_SAI);
		bulle.showIconAt(1);
		bulle.setText("Saisie invalide");
		assertTrue(bulle.isInsideField());
		// The icon is looked up only after the main looper has been idled.
		ShadowLooper.idleMainLooper();

		ImageView icone = icone(racine, saisie);
		assertTrue(bulle.isIconVisible());
		// Inside the field, at its right, centred vertically (the field is at the window's origin: the window layer's
		// fields are their own main component, whose offset ErrorBalloon would add twice)
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) icone.getLayoutParams();
		int taille = 24;
		// For a field measuring 200 by 40, the icon starts 200 - 24 - DEFAULT_MARGIN from the
		// left, with a top margin of 20 - 12 = 8.
		assertEquals(saisie.getWidth() - taille - UiMetrics.DEFAULT_MARGIN, lp.leftMargin);
		assertEquals(saisie.getHeight() / 2 - taille / 2, lp.topMargin);

		// A down then an up make a tap; the popup it opens is the latest one the shadow
		// application has seen.
		icone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		icone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		PopupWindow message = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(message instanceof BalloonPopup && message.isShowing());
		assertEquals("Saisie invalide", ((TextView) message.getContentView()).getText().toString());

		// Hidden with the field, shown again with it
		fenetre.mWD_SAI.setProp(EWDPropriete.PROP_VISIBLE, new WDBooleen(false));
		assertFalse(bulle.isIconVisible());
		assertNull(icone(racine, saisie));
		fenetre.mWD_SAI.setProp(EWDPropriete.PROP_VISIBLE, new WDBooleen(true));
		// The icon is expected back only after idling, and it is the same ImageView object under
		// the same root.
		ShadowLooper.idleMainLooper();
		assertSame(racine, icone.getParent());

		// release detaches the icon, and showing the field no longer matters to it.
		bulle.release();
		assertNull(icone(racine, saisie));
	}
}
