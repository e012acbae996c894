package fr.pcsoft.wdjava.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.BatteryManager;
import android.view.WindowManager;

import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.ui.activite.ActiviteFenetreVide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Power: the standby setting chosen for the current power state (charging or on battery) is applied to the open
 * windows, the screen being kept on where standby is off.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryUtilTest
{
	private static boolean ecranGardeAllume(Activity a)
	{
		return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void standbyFollowsThePowerState()
	{
		Application app = RuntimeEnvironment.getApplication();
		ApplicationServices.init(app);
		Activity fenetre = Robolectric.buildActivity(ActiviteFenetreVide.class).create().start().resume().get();
		BatteryManager batterie = app.getSystemService(BatteryManager.class);

		shadowOf(batterie).setIsCharging(true);
		assertTrue(BatteryUtil.isDeviceCharging(app));
		// No standby while charging (flag 2); on battery it stays allowed
		BatteryUtil.setVeilleMode(false, 2);
		assertTrue(ecranGardeAllume(fenetre));
		assertFalse(ApplicationServices.getInstance().isVeilleActive());

		shadowOf(batterie).setIsCharging(false);
		BatteryUtil.setVeilleMode(false, 2);
		assertFalse(ecranGardeAllume(fenetre));
		assertEquals(true, ApplicationServices.getInstance().isVeilleActive());

		BatteryUtil.setVeilleMode(true, 3);
	}
}
