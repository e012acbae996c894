package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.geo.map.WDMarqueur;
import fr.pcsoft.wdjava.ui.champs.carte.WDChampCarte;

/**
 * Stand-in (le SDK de cartographie n'est pas reconstruit) : fonctions du champ carte, sur le champ carte de
 * remplacement {@link WDChampCarte}.
 */
public class WDAPICarte
{
	/**
	 * CarteAjouteMarqueur : ajoute le marqueur à la carte.
	 */
	public static void carteAjouteMarqueur(WDObjet carte, WDObjet marqueur)
	{
		carte.checkType(WDChampCarte.class).ajouterMarqueur(marqueur.checkType(WDMarqueur.class));
	}

	/**
	 * CarteSupprimeMarqueur : supprime de la carte les marqueurs du nom donné.
	 */
	public static void carteSupprimeMarqueur(WDObjet carte, WDObjet nomMarqueur)
	{
		carte.checkType(WDChampCarte.class).supprimerMarqueur(nomMarqueur.getString());
	}

	/**
	 * CarteAffichePosition : centre la carte sur la position.
	 */
	public static void carteAffichePosition(WDObjet carte, WDObjet position)
	{
		carte.checkType(WDChampCarte.class).afficherPosition(position.checkType(WDGeoPosition.class));
	}
}
