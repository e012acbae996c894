package fr.pcsoft.wdjava.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.WDControl;
import fr.pcsoft.wdjava.ui.activite.ActivityProvider;

/**
 * Fonctions diverses de l'interface.
 */
public class WDAPIDivers
{
	/**
	 * ClavierVisible : montre ou cache le clavier de la fenêtre au premier plan.
	 */
	public static void clavierVisible(final boolean visible)
	{
		WDControl.surThreadUI(new Runnable()
		{
			@Override
			public void run()
			{
				Activity activite = ActivityProvider.getCurrentActivity();
				View vue = activite != null ? activite.getCurrentFocus() : null;
				if (vue == null)
					return;
				InputMethodManager clavier = (InputMethodManager) activite.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (visible)
					clavier.showSoftInput(vue, InputMethodManager.SHOW_IMPLICIT);
				else
					clavier.hideSoftInputFromWindow(vue.getWindowToken(), 0);
			}
		});
	}

	/**
	 * DonneFocus : donne le focus au champ.
	 */
	public static void donneFocus(WDObjet champ)
	{
		champ.checkType(WDControl.class).prendreFocus();
	}
}
