/*
 * Groups controls under a name only. It has no text, ignores any value, and both view factories
 * return null, so a window's creerVue adds no view for it.
 */
package fr.pcsoft.wdjava.ui.champs;

import android.content.Context;
import android.view.View;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.WDControl;

/**
 * Groupe de champs : un nom, sans vue.
 */
public class WDGroupe extends WDControl
{
	public void init(String nom)
	{
		setNom(nom);
	}

	@Override
	public String getTexte()
	{
		return "";
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
	}

	@Override
	public View creerVue(Context contexte)
	{
		return null;
	}

	@Override
	protected View creerVueNative(Context contexte)
	{
		return null;
	}
}
