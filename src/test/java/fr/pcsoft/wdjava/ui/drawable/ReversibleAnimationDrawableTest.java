/*
 * Plays a three-frame ReversibleAnimationDrawable by hand, calling run() once per step instead of
 * using a scheduler, and records the colour of the current frame after start and after each step.
 * Each frame is a ColorDrawable whose colour 1, 2 or 3 gives its position, so the recorded list
 * shows the order of play. The listener appends to a per-instance log, which the first test
 * compares with start then end.
 */
package fr.pcsoft.wdjava.ui.drawable;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame animations played forwards, backwards and back and forth, with their start and end callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class ReversibleAnimationDrawableTest
{
	private final List<String> evenements = new ArrayList<>();

	/**
	 * finAller and inverse are passed as the third and fourth constructor arguments; the tests
	 * show that inverse plays 3, 2, 1 and that finAller adds the way back.
	 */
	private ReversibleAnimationDrawable animation(boolean finAller, boolean inverse)
	{
		Drawable[] images = {new ColorDrawable(1), new ColorDrawable(2), new ColorDrawable(3)};
		ReversibleAnimationDrawable a = new ReversibleAnimationDrawable(images, 100, finAller, inverse, false);
		a.setListener(new AnimationListener()
		{
			@Override
			public void onAnimationStart(ReversibleAnimationDrawable d)
			{
				evenements.add("debut");
			}

			@Override
			public void onAnimationEnd(ReversibleAnimationDrawable d)
			{
				evenements.add("fin");
			}
		});
		a.setVisible(true, false);
		return a;
	}

	/**
	 * Records the current frame once after start and once after each run() while isRunning is
	 * true; three frames played forward give [1, 2, 3].
	 */
	private List<Integer> jouer(ReversibleAnimationDrawable a)
	{
		List<Integer> couleurs = new ArrayList<>();
		a.start();
		couleurs.add(((ColorDrawable) a.getCurrent()).getColor());
		while (a.isRunning())
		{
			a.run();
			couleurs.add(((ColorDrawable) a.getCurrent()).getColor());
		}
		return couleurs;
	}

	@Test
	public void playsForwardsThenCallsTheEnd()
	{
		assertEquals("[1, 2, 3]", jouer(animation(false, false)).toString());
		assertEquals("[debut, fin]", evenements.toString());
	}

	@Test
	public void playsBackwardsAndBackAndForth()
	{
		assertEquals("[3, 2, 1]", jouer(animation(false, true)).toString());
		ReversibleAnimationDrawable allerRetour = animation(true, false);
		// The way back adds the two middle and first frames again: 3 + 2 = 5 frames.
		assertEquals(5, allerRetour.getNumberOfFrames());
		assertEquals("[1, 2, 3, 2, 1]", jouer(allerRetour).toString());
	}
}
