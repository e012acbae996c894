package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDHeure;

import java.util.Calendar;

/**
 * Fonctions de date et d'heure.
 */
public class WDAPIDate
{
	/**
	 * HeureSys : l'heure du système.
	 */
	public static WDObjet heureSys()
	{
		return new WDHeure(Calendar.getInstance());
	}

	/**
	 * HeureDifférence : la durée de la première heure à la seconde, en centièmes de seconde.
	 */
	public static WDObjet heureDifference(WDObjet heure1, WDObjet heure2)
	{
		return new WDEntier4((millisecondes(heure2) - millisecondes(heure1)) / 10);
	}

	private static int millisecondes(WDObjet heure)
	{
		WDHeure h = heure.checkType(WDHeure.class);
		if (h == null)
		{
			h = new WDHeure();
			h.setValeur(heure);
		}
		return h.getMillisecondes();
	}
}
