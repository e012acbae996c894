package fr.pcsoft.wdjava.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Thread principal : son Handler, le test d'être dessus et l'envoi d'une tâche.
 */
public final class ThreadUtils
{
	private static Handler mainHandler = null;

	private ThreadUtils()
	{
	}

	public static synchronized Handler getMainHandler()
	{
		if (mainHandler == null)
			mainHandler = new Handler(Looper.getMainLooper());
		return mainHandler;
	}

	public static boolean isMainThread()
	{
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * Exécute la tâche plus tard sur le thread principal.
	 */
	public static void post(Runnable task)
	{
		getMainHandler().post(task);
	}
}
