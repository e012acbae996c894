/*
 * Adds an orientation sensor to the shadow sensor manager, then sets up a SensorWatcher with an
 * axis mask, a threshold and a procedure that records each call as "x,y,z". Events are pushed
 * straight to the registered listeners, and the recorded calls show which movements were reported.
 * The watcher registers a listener only through updateRegistration, and once its callback is
 * removed the same call unregisters it.
 */
package fr.pcsoft.wdjava.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDProcedureRef;
import fr.pcsoft.wdjava.core.types.WDVoid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

/**
 * The orientation monitor calls its procedure with (x, y, z) only when a watched axis moves by more than the
 * threshold; an axis that is not watched is given as 0.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorWatcherTest
{
	@Test
	public void calledOnlyWhenAWatchedAxisMovesPastTheThreshold()
	{
		SensorManager capteurs = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(capteurs).addSensor(orientation);
		final List<String> appels = new ArrayList<>();
		WDProcedureRef proc = new WDProcedureRef()
		{
			@Override
			public WDObjet executer(WDObjet... p)
			{
				// Each call is recorded as its three integer parameters joined by commas.
				appels.add(p[0].getInt() + "," + p[1].getInt() + "," + p[2].getInt());
				return new WDVoid("");
			}

			@Override
			public int getNbParametres()
			{
				return 3;
			}
		};

		SensorWatcher watcher = new SensorWatcher();
		// The mask 1|2 watches x and y; z is left out, so it is always given as 0.
		watcher.setAxisMask(1 | 2);
		watcher.setThreshold(5);
		watcher.setCallback(WDCallback.create(proc, -1, true));
		// With a callback set, updateRegistration registers the listener on the sensor manager.
		watcher.updateRegistration(capteurs);
		assertTrue(watcher.isListening());

		// Trace: (90,10,7) is the first value and is reported as 90,10,0; (92,13,50) moves x by 2
		// and y by 3, neither above 5, and z is not watched, so nothing is called; (97,10,0) moves
		// x by 7 from the reported 90 and is reported.
		for (float[] valeurs : new float[][] {{90, 10, 7}, {92, 13, 50}, {97, 10, 0}})
			shadowOf(capteurs).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation).setValues(valeurs).build());
		assertEquals("[90,10,0, 97,10,0]", appels.toString());

		watcher.setCallback(null);
		// Without a callback the same call unregisters the listener.
		watcher.updateRegistration(capteurs);
		assertFalse(watcher.isListening());
	}
}
