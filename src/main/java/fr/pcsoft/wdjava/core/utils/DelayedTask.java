package fr.pcsoft.wdjava.core.utils;

import android.os.SystemClock;

import fr.pcsoft.wdjava.thread.ThreadUtils;

import java.util.ArrayList;

/**
 * Tâche répétée sur le thread principal : execute() passe toutes les delai ms jusqu'à cancel(). Les tâches dont
 * l'heure est venue peuvent aussi être passées par la pompe d'événements (voir runDueTasks).
 */
public abstract class DelayedTask implements Runnable
{
	private static final ArrayList<DelayedTask> planifiees = new ArrayList<DelayedTask>();

	private final int delai;
	private boolean running = false;
	private long prochaine = 0;

	public DelayedTask(int delai)
	{
		this.delai = delai;
	}

	public abstract void execute();

	public void start()
	{
		startDelayed(0);
	}

	public void startDelayed(int attente)
	{
		running = true;
		deplanifier();
		planifier(attente);
	}

	public boolean isRunning()
	{
		return running;
	}

	public void cancel()
	{
		if (!running)
			return;
		running = false;
		deplanifier();
		onCancel();
	}

	protected void onCancel()
	{
	}

	@Override
	public final void run()
	{
		if (!running)
			return;
		deplanifier();
		execute();
		if (running)
			planifier(delai);
	}

	private void planifier(int attente)
	{
		synchronized (planifiees)
		{
			prochaine = SystemClock.uptimeMillis() + attente;
			planifiees.add(this);
		}
		ThreadUtils.getMainHandler().postDelayed(this, attente);
	}

	private void deplanifier()
	{
		synchronized (planifiees)
		{
			planifiees.remove(this);
		}
		ThreadUtils.getMainHandler().removeCallbacks(this);
	}

	/**
	 * Passe les tâches dont l'heure est venue.
	 *
	 * @return true si une tâche est passée
	 */
	public static boolean runDueTasks()
	{
		ArrayList<DelayedTask> dues = new ArrayList<DelayedTask>();
		synchronized (planifiees)
		{
			long maintenant = SystemClock.uptimeMillis();
			for (DelayedTask tache : planifiees)
				if (tache.prochaine <= maintenant)
					dues.add(tache);
		}
		for (DelayedTask tache : dues)
			tache.run();
		return !dues.isEmpty();
	}
}
