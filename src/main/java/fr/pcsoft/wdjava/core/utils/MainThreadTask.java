package fr.pcsoft.wdjava.core.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Tâche exécutée sur le thread principal (onRun) dont l'appelant attend le résultat (execute).
 */
public abstract class MainThreadTask<T>
{
	private T result = null;
	private CountDownLatch fin = null;
	private Exception error = null;
	private int mode = 0;
	private String id = null;

	/**
	 * Le travail de la tâche, sur le thread principal ; il donne son résultat par setResult.
	 */
	protected abstract void onRun();

	/**
	 * Exécute la tâche sur le thread principal et attend sa fin : la fin de onRun, ou en mode 1 son finish() (résultat
	 * arrivé après onRun : retour d'une activité, diffusion). Sur le thread principal, qui ne peut pas attendre, rend ce
	 * qu'onRun a donné.
	 *
	 * @return le résultat donné par la tâche
	 */
	public T execute()
	{
		fin = new CountDownLatch(1);
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			onRun();
			return result;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					onRun();
				}
				catch (RuntimeException e)
				{
					setError(e);
					finish();
					if (mode != 1)
						throw e;
				}
				if (mode != 1)
					finish();
			}
		});
		String nom = Thread.currentThread().getName();
		if (id != null)
			Thread.currentThread().setName(id);
		try
		{
			fin.await();
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		finally
		{
			Thread.currentThread().setName(nom);
		}
		return result;
	}

	/**
	 * Exécute la tâche en mode 1 (voir {@link #execute()}).
	 *
	 * @return le résultat donné par la tâche
	 * @throws Exception l'erreur donnée par la tâche (setError)
	 */
	public T executeAndWait() throws Exception
	{
		setMode(1);
		T res = execute();
		if (error != null)
			throw error;
		return res;
	}

	/**
	 * Mode d'exécution : 1 pour attendre le finish() de la tâche, 0 (par défaut) pour attendre la fin de onRun.
	 */
	public void setMode(int mode)
	{
		this.mode = mode;
	}

	/**
	 * Identifiant de la tâche, donné au thread qui l'attend pendant son exécution.
	 */
	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * Fin d'une tâche dont le résultat arrive après onRun (retour d'une activité, diffusion) : libère l'appelant qui attend.
	 */
	public void finish()
	{
		if (fin != null)
			fin.countDown();
	}

	public void setResult(T result)
	{
		this.result = result;
	}

	public void setError(Exception error)
	{
		this.error = error;
	}

	public T getResult()
	{
		return result;
	}
}
