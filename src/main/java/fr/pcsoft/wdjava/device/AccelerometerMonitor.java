/*
 * Passes accelerometer readings to registered procedures when a watched axis moves by more than
 * the tolerance since the last notification. Settings and callbacks are set first; register then
 * attaches or detaches the listener depending on whether any callback exists. Each event is
 * compared axis by axis under the mask, and every procedure receives up to three reals. stop
 * detaches the listener, releases every callback and empties the list.
 */
package fr.pcsoft.wdjava.device;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import fr.pcsoft.wdjava.core.WDCallback;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDReel;

import java.util.ArrayList;
import java.util.List;

/**
 * Surveillance de l'accéléromètre : les procédures reçoivent les valeurs des axes (x, y, z) quand un axe surveillé
 * varie de plus que la tolérance. Même fonctionnement que SensorWatcher (orientation).
 */
final class AccelerometerMonitor implements SensorEventListener
{
	private boolean bSurveille = false;
	private final List<WDCallback> callbacks = new ArrayList<>();
	private int sensorDelay = SensorManager.SENSOR_DELAY_GAME;
	// bit 1 : axe X, bit 2 : axe Y, bit 4 : axe Z
	private int masqueAxe = 0x07;
	private double tolerance = 0;
	/**
	 * Starting at Float.MAX_VALUE makes the first reading differ by more than any finite
	 * tolerance, so it notifies.
	 */
	private final float[] valeursAxes = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};

	AccelerometerMonitor(Object owner)
	{
	}

	void setAxes(int mask)
	{
		this.masqueAxe = mask;
	}

	// Code de délai, comme SensorWatcher.setSensorDelay
	void setInterval(int delay)
	{
		// Code 2 gives the fastest rate, 3 the game rate, and any other code the normal rate.
		this.sensorDelay = delay == 2 ? SensorManager.SENSOR_DELAY_FASTEST : delay == 3 ? SensorManager.SENSOR_DELAY_GAME : SensorManager.SENSOR_DELAY_NORMAL;
	}

	void setTolerance(double tolerance)
	{
		this.tolerance = tolerance;
	}

	// Procédure unique (null : plus de procédure, la surveillance s'arrête au prochain register)
	void setCallback(WDCallback callback)
	{
		callbacks.clear();
		if (callback != null)
			callbacks.add(callback);
	}

	void addCallback(WDCallback callback)
	{
		if (callback != null)
			callbacks.add(callback);
	}

	void register(SensorManager sensorManager)
	{
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Only changes of state act: a delay changed while already listening is not applied until
		// the listener is detached and attached again.
		if (bSurveille && callbacks.isEmpty())
		{
			sensorManager.unregisterListener(this, sensor);
			bSurveille = false;
		}
		else if (!bSurveille && !callbacks.isEmpty())
		{
			sensorManager.registerListener(this, sensor, sensorDelay);
			bSurveille = true;
		}
	}

	boolean isListening()
	{
		return bSurveille;
	}

	void stop() throws DeviceException
	{
		SensorManager sensorManager = SensorController.getAccelerometer();
		sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
		bSurveille = false;
		for (WDCallback callback : callbacks)
			callback.release();
		callbacks.clear();
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER || callbacks.isEmpty())
			return;
		boolean bDeclencher = false;
		// Example with mask 0x05 and tolerance 0.5: X going from 1.0 to 1.6 triggers, while a
		// change on Y alone is ignored.
		for (int i = 0; i < 3; i++)
			if ((masqueAxe & (1 << i)) != 0 && Math.abs(valeursAxes[i] - event.values[i]) > tolerance)
				bDeclencher = true;
		if (!bDeclencher)
			return;
		// Iterates over a copy, so a procedure can add or replace callbacks during its own call.
		for (WDCallback callback : new ArrayList<>(callbacks))
		{
			WDObjet[] param = new WDObjet[callback.getParameterCount()];
			// Unmasked axes are passed as 0; parameters past the third stay null, and a procedure
			// with fewer parameters gets only the first axes.
			for (int i = 0; i < param.length && i < 3; i++)
				param[i] = new WDReel((masqueAxe & (1 << i)) != 0 ? event.values[i] : 0);
			callback.execute(param);
		}
		// Reference values change only after a notification, so small drifts add up until they
		// cross the tolerance.
		System.arraycopy(event.values, 0, valeursAxes, 0, 3);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
}
