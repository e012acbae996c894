/*
 * Shows the message as a long toast in the current context, posting it to the UI thread so that
 * callers on any thread can use it.
 */
package fr.pcsoft.wdjava.api;

import android.widget.Toast;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.activite.ActivityProvider;

/**
 * Messages brefs (toasts).
 */
public class WDAPIToast
{
	/**
	 * ToastAffiche : montre le message un instant.
	 */
	public static void toastAffiche(WDObjet message)
	{
		final String texte = message.getString();
		WDControl.surThreadUI(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(ActivityProvider.getCurrentContext(), texte, Toast.LENGTH_LONG).show();
			}
		});
	}
}
