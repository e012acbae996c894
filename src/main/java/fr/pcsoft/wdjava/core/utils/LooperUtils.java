package fr.pcsoft.wdjava.core.utils;

import android.os.Looper;

/**
 * Boucle de messages du thread courant.
 */
public final class LooperUtils
{
	private LooperUtils()
	{
	}

	/**
	 * Donne une boucle de messages au thread courant s'il n'en a pas (écouteurs Android appelés sur ce thread).
	 */
	public static void prepare()
	{
		if (Looper.myLooper() == null)
			Looper.prepare();
	}
}
