package fr.pcsoft.wdjava.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.Window;
import android.view.WindowManager;

import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.ui.activite.ActiviteFenetreVide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The brightness given to the window comes back to it when its activity returns to the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenBrightnessTest
{
	@Test
	public void theWindowGetsItsBrightnessBackWhenItReturns() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		ApplicationServices.init(app);
		// The permission's name is blank (README): the blank name is granted
		shadowOf(app).grantPermissions("");
		ActivityController<ActiviteFenetreVide> fenetre = Robolectric.buildActivity(ActiviteFenetreVide.class).create().start().resume();
		Window win = fenetre.get().getWindow();

		ScreenBrightness.setScreenBrightness(50);
		fenetre.pause();
		WindowManager.LayoutParams params = win.getAttributes();
		params.screenBrightness = -1f;
		win.setAttributes(params);
		fenetre.resume();
		assertEquals(127 / 255f, win.getAttributes().screenBrightness, 0.0001f);
	}
}
