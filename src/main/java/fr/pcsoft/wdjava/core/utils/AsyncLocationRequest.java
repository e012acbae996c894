package fr.pcsoft.wdjava.core.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Tâche exécutée sur le thread principal (onRun) dont l'appelant attend le résultat (execute).
 */
public abstract class AsyncLocationRequest<T>
{
	private T result = null;
	private CountDownLatch fin = null;
	private Exception error = null;

	/**
	 * Le travail de la tâche, sur le thread principal ; il donne son résultat par setResult.
	 */
	protected abstract void onRun();

	/**
	 * Exécute la tâche sur le thread principal et attend sa fin.
	 *
	 * @return le résultat donné par la tâche
	 */
	public T execute()
	{
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			onRun();
			return result;
		}
		fin = new CountDownLatch(1);
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					onRun();
				}
				finally
				{
					fin.countDown();
				}
			}
		});
		try
		{
			fin.await();
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		return result;
	}

	/**
	 * Exécute la tâche sur le thread principal et attend son finish() (résultat arrivé après onRun : retour d'une
	 * activité, diffusion). Sur le thread principal, qui ne peut pas attendre, rend ce qu'onRun a donné.
	 *
	 * @return le résultat donné par la tâche
	 * @throws Exception l'erreur donnée par la tâche (setError)
	 */
	public T executeAndWait() throws Exception
	{
		fin = new CountDownLatch(1);
		if (Looper.myLooper() == Looper.getMainLooper())
			onRun();
		else
		{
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
					}
				}
			});
			fin.await();
		}
		if (error != null)
			throw error;
		return result;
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
