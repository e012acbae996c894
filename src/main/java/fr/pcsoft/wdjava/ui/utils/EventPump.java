package fr.pcsoft.wdjava.ui.utils;

import android.os.SystemClock;

import fr.pcsoft.wdjava.core.utils.DelayedTask;
import fr.pcsoft.wdjava.thread.ThreadUtils;

/**
 * Laisse passer le travail en attente pendant une attente active. Sur le thread principal, Android ne permet pas de
 * faire tourner sa boucle de messages de l'intérieur : ce sont les tâches du runtime (DelayedTask) qui passent ;
 * ailleurs, le thread cède la main au thread principal.
 */
public final class EventPump
{
	private EventPump()
	{
	}

	public static void processEvents()
	{
		processPendingEvents(0);
	}

	/**
	 * @param attenteMax attente en ms si rien n'est prêt (-1 : une courte attente)
	 */
	public static void processPendingEvents(int attenteMax)
	{
		if (ThreadUtils.isMainThread() && DelayedTask.runDueTasks())
			return;
		SystemClock.sleep(attenteMax < 0 ? 10 : Math.min(attenteMax, 10));
	}
}
