/*
 * Listens to the orientation sensor and passes its three axis readings, cut to integers, to a
 * WDCallback. This happens whenever a watched axis has moved by more than a threshold since the
 * last event passed on. The setters fill in the mask, threshold, delay and callback.
 * updateRegistration then registers or unregisters the listener to match whether a callback is
 * set, and records the result in bSurveille.
 */
package fr.pcsoft.wdjava.device;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import fr.pcsoft.wdjava.core.WDCallback;

final class SensorWatcher implements
    SensorEventListener
{

	private boolean       bSurveille    = false;
	private WDCallback    callback      = null;
	/**
	 * Rate used at the next registration. Changing it while registered has no effect until the
	 * listener is registered again.
	 */
	private int           SensorDelay   = SensorManager.SENSOR_DELAY_GAME;

	// bit 1: X axis, bit 2: Y axis, bit 4: Z axis
	private int masqueAxe        = 0x07;
	
	/**
	 * Values from the last event passed on. Starting at Float.MAX_VALUE makes the first event
	 * exceed any threshold on every watched axis.
	 */
	private final float[] valeursAxes         = {Float.MAX_VALUE,Float.MAX_VALUE,Float.MAX_VALUE};
	private int          nVariationMin    = 0;
	
	public SensorWatcher()
	{
		super();
	}

	public void updateRegistration( SensorManager sensorManager )
	{
		// Registered without a callback means unregister, and unregistered with a callback means
		// register. The other two cases change nothing.
		if( this.bSurveille )
		{
			if( this.callback == null )
			{
				sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_ORIENTATION));
				this.bSurveille = false;
			}
		}
		else
		{
			if( this.callback != null )
			{
				sensorManager.registerListener(this, sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_ORIENTATION),this.SensorDelay);
				this.bSurveille = true;
			}			
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
	
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		if( event.sensor.getType() == android.hardware.Sensor.TYPE_ORIENTATION && this.callback != null )
		{
			int nb_params = this.callback.getParameterCount();			
			// Sized to the callback's own parameter count. A procedure with fewer than three
			// parameters gets only the first axes, and slots after the third stay null.
			fr.pcsoft.wdjava.core.types.WDEntier4[] param = new fr.pcsoft.wdjava.core.types.WDEntier4[nb_params];
			// the callback is only fired when a watched axis moved by more than the threshold
			boolean bDeclencher = false;
			if( ( this.masqueAxe & 1 ) == 1 )
			{
				if( nb_params >= 1 )
					param[0] = (fr.pcsoft.wdjava.core.types.WDEntier4)fr.pcsoft.wdjava.core.WDCallback.toWDObjet( (int)event.values[0] );
				// Example with threshold 5 and a last passed-on X of 10: a reading of 14 differs
				// by 4 and does not trigger, while 16 differs by 6 and does. The comparison is
				// strict.
				if( Math.abs(this.valeursAxes[0]-event.values[0]) > this.nVariationMin )
					bDeclencher = true;
			}
			else 
			{
				// An unwatched axis is still passed, as 0, and never triggers the callback.
				if( nb_params >= 1 )
					param[0] = (fr.pcsoft.wdjava.core.types.WDEntier4)fr.pcsoft.wdjava.core.WDCallback.toWDObjet( 0 );
			}
			if( ( this.masqueAxe & 2 ) == 2 )
			{
				if( nb_params >= 2 )
					param[1] = (fr.pcsoft.wdjava.core.types.WDEntier4)fr.pcsoft.wdjava.core.WDCallback.toWDObjet( (int)event.values[1] );
				if( Math.abs(this.valeursAxes[1]-event.values[1]) > this.nVariationMin )
					bDeclencher = true;
			}
			else 
			{
				if( nb_params >= 2 )
					param[1] = (fr.pcsoft.wdjava.core.types.WDEntier4)fr.pcsoft.wdjava.core.WDCallback.toWDObjet( 0 );
			}
			if( ( this.masqueAxe & 4 ) == 4 )
			{
				if( nb_params >= 3 )
					param[2] = (fr.pcsoft.wdjava.core.types.WDEntier4)fr.pcsoft.wdjava.core.WDCallback.toWDObjet( (int)event.values[2] );
				if( Math.abs(this.valeursAxes[2]-event.values[2]) > this.nVariationMin )
					bDeclencher = true;
			}
			else 
			{
				if( nb_params >= 3 )
					param[2] = (fr.pcsoft.wdjava.core.types.WDEntier4)fr.pcsoft.wdjava.core.WDCallback.toWDObjet( 0 );
			}
			
			if( bDeclencher )
			{
				this.callback.execute(param);
				
				// The baseline moves only when the callback fires, so slow drift adds up against
				// the last passed-on values until it crosses the threshold.
				this.valeursAxes[0] = event.values[0];
				this.valeursAxes[1] = event.values[1];
				this.valeursAxes[2] = event.values[2];
			}
			
		}
	}

	public void stop() throws DeviceException
	{
		SensorManager sensorManager = SensorController.getOrientationSensor();
		if( sensorManager != null )
		{
			sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_ORIENTATION));			
			if( this.callback != null )
			{
				this.callback.release();
				this.callback = null;
			}
		}
	}

	public void setAxisMask(int mask)
	{
		this.masqueAxe = mask;
	}
	
	public void setCallback(WDCallback callback)
	{
		this.callback = callback;
	}

	public final boolean isListening()
	{
		return this.bSurveille;
	}

	public void setSensorDelay(int delay)
	{
		// Code 2 selects the fastest rate, 3 the game rate, and any other value the normal rate.
		switch (delay)
		{
			case 2: {
				this.SensorDelay = SensorManager.SENSOR_DELAY_FASTEST;
				break;
			}
			case 3: {
				this.SensorDelay = SensorManager.SENSOR_DELAY_GAME;
				break;
			}
			default: {
				this.SensorDelay = SensorManager.SENSOR_DELAY_NORMAL;
				break;
			}
		}
	}

	public void setThreshold(int threshold)
	{
		this.nVariationMin = threshold;
	}

}
