package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.persistence.AbstractStorage;
import fr.pcsoft.wdjava.persistence.PreferencesStorage;

/**
 * Paramètres persistants de l'application, gardés dans ses préférences.
 */
public class WDAPIPersist
{
	private static final AbstractStorage stockage = new PreferencesStorage("");

	/**
	 * SauveParamètre : garde la valeur du paramètre.
	 */
	public static void sauveParametre(String nom, String valeur)
	{
		stockage.saveKeyValue(nom, valeur);
	}

	/**
	 * ChargeParamètre : la valeur sauvée du paramètre, la valeur par défaut s'il n'a pas été sauvé.
	 */
	public static WDObjet chargeParametre(String nom, String defaut)
	{
		String valeur = stockage.readString(nom);
		return new WDChaineU(valeur != null ? valeur : defaut);
	}
}
