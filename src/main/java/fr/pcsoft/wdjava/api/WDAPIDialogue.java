package fr.pcsoft.wdjava.api;

import android.app.AlertDialog;

import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.activite.ActivityProvider;

/**
 * Boîtes de dialogue.
 */
public class WDAPIDialogue
{
	/**
	 * Erreur : montre le message dans une boîte d'erreur avec un bouton OK.
	 */
	public static void erreur(final String message)
	{
		WDControl.surThreadUI(new Runnable()
		{
			@Override
			public void run()
			{
				new AlertDialog.Builder(ActivityProvider.getCurrentContext()).setIcon(android.R.drawable.ic_dialog_alert).setMessage(message)
						.setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}
}
