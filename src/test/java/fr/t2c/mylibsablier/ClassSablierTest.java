/*
 * Shows the hourglass dialog from the ClassSablier singleton over a plain activity, finds it with
 * ShadowDialog.getLatestDialog and checks that it is a showing SpotsDialog whose progress layout
 * holds five spot views. Then it closes the dialog through the same singleton, without passing the
 * activity again.
 */
package fr.t2c.mylibsablier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClassSablierTest {

	@Test
	public void showDialogShowsTheSpotsAndDismissDialogTakesThemAway() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		ClassSablier.getInstance().showDialog(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof SpotsDialog);
		assertTrue(dialog.isShowing());
		ProgressLayout progress = (ProgressLayout) dialog.findViewById(R.id.spots_progress);
		// Five spots are expected, and the layout holds one child view for each of them.
		assertEquals(5, progress.getSpotsCount());
		assertEquals(5, progress.getChildCount());

		ClassSablier.getInstance().dismissDialog();
		assertFalse(dialog.isShowing());
	}
}
