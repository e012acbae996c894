package fr.pcsoft.wdjava.api;

import android.util.Log;

/**
 * Fonction Trace : le message va dans le journal du système.
 */
public class WDAPITrace
{
	public static void trace(String message)
	{
		Log.i("Trace", message);
	}
}
