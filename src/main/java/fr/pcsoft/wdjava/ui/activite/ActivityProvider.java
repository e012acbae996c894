package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import fr.pcsoft.wdjava.core.application.ApplicationServices;

/**
 * Activité au premier plan (la fenêtre courante) et lancement d'activités.
 */
public final class ActivityProvider
{
	private static Activity courante = null;

	private ActivityProvider()
	{
	}

	static void setCurrentActivity(Activity activite)
	{
		courante = activite;
	}

	static void oublier(Activity activite)
	{
		if (courante == activite)
			courante = null;
	}

	public static Activity getCurrentActivity()
	{
		return courante;
	}

	/**
	 * @return l'activité courante, sinon le contexte de l'application
	 */
	public static Context getCurrentContext()
	{
		return courante != null ? courante : ApplicationServices.getInstance().getContext();
	}

	/**
	 * Lance l'activité depuis le contexte donné, sinon depuis l'activité courante ou le contexte de l'application.
	 */
	public static void startActivity(Intent intent, Context contexte)
	{
		if (contexte == null)
			contexte = getCurrentContext();
		if (!(contexte instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		contexte.startActivity(intent);
	}
}
