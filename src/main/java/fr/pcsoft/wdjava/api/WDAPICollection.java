package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Fonctions communes aux collections.
 */
public class WDAPICollection
{
	/**
	 * SupprimeTout : vide le tableau.
	 */
	public static void supprimeTout(WDObjet tableau)
	{
		WDAPITableau.collection(tableau).removeAll();
	}
}
