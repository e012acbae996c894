package fr.pcsoft.wdjava.api;

import android.util.Log;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDEntier4;

import java.util.HashMap;
import java.util.Map;

/**
 * Threads nommés : chacun exécute une procédure désignée par son nom ("Element.procedure").
 */
public class WDAPIThread
{
	/**
	 * État rendu par threadEtat pour un nom qui ne désigne aucun thread en cours.
	 */
	public static final int THREAD_INEXISTANT = -1;
	/**
	 * État rendu par threadEtat pour un thread en cours d'exécution.
	 */
	public static final int THREAD_EN_COURS = 1;

	private static final Map<String, Thread> threads = new HashMap<String, Thread>();

	/**
	 * Levée par threadFin pour terminer le thread qui l'appelle : le lanceur du thread l'intercepte. C'est une Error pour
	 * que les blocs du code qui interceptent les erreurs du langage la laissent passer.
	 */
	private static final class FinThread extends Error
	{
		FinThread()
		{
			super(null, null, false, false);
		}
	}

	public static void threadExecute(String nom, int mode, WDObjet procedure)
	{
		threadExecute(nom, mode, procedure, new WDObjet[0]);
	}

	/**
	 * ThreadExécute : lance sous le nom donné un thread qui exécute la procédure avec les paramètres donnés. Le mode n'est
	 * pas distingué : le thread s'exécute dans le contexte commun.
	 */
	public static void threadExecute(final String nom, int mode, WDObjet procedure, final WDObjet[] parametres)
	{
		final String nomProcedure = procedure.getString();
		Thread t = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					WDAPIVM.executerProcedure(nomProcedure, parametres);
				}
				catch (FinThread fin)
				{
					// threadFin : fin normale du thread
				}
				catch (RuntimeException e)
				{
					// une erreur termine le thread seul
					Log.e("Thread", nom, e);
				}
				finally
				{
					synchronized (threads)
					{
						if (threads.get(nom) == Thread.currentThread())
							threads.remove(nom);
					}
				}
			}
		}, nom);
		synchronized (threads)
		{
			Thread existant = threads.get(nom);
			if (existant != null && existant.isAlive())
				WDErreurManager.raiseError("Le thread " + nom + " existe déjà.");
			threads.put(nom, t);
			t.start();
		}
	}

	/**
	 * ThreadEtat : {@link #THREAD_EN_COURS}, ou {@link #THREAD_INEXISTANT} si aucun thread de ce nom n'est en cours.
	 */
	public static WDObjet threadEtat(String nom)
	{
		Thread t;
		synchronized (threads)
		{
			t = threads.get(nom);
		}
		return new WDEntier4(t != null && t.isAlive() ? THREAD_EN_COURS : THREAD_INEXISTANT);
	}

	/**
	 * ThreadFin : termine le thread qui l'appelle ; ne revient pas.
	 */
	public static void threadFin()
	{
		throw new FinThread();
	}
}
