package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDChampFenetreInterne;

/**
 * Fonctions des champs fenêtre interne.
 */
public class WDAPIFenetreInterne
{
	/**
	 * ChangeFenêtreSource : charge dans le champ la fenêtre interne donnée (ou nommée) ; "" décharge le champ.
	 */
	public static void changeFenetreSource(WDObjet champ, WDObjet source)
	{
		champ.checkType(WDChampFenetreInterne.class).changerFenetreSource(source);
	}
}
