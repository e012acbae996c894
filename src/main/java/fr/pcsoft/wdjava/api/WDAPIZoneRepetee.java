package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.zr.WDZoneRepetee;

/**
 * Fonctions des zones répétées.
 */
public class WDAPIZoneRepetee
{
	/**
	 * ZoneRépétéeAjouteLigne : ajoute une ligne vide à la fin.
	 *
	 * @return l'indice de la ligne ajoutée
	 */
	public static WDObjet zoneRepeteeAjouteLigne(WDObjet zone)
	{
		return new WDEntier4(zone.checkType(WDZoneRepetee.class).ajouterLigne());
	}

	/**
	 * ZoneRépétéeSupprimeTout : supprime toutes les lignes.
	 */
	public static void zoneRepeteeSupprimeTout(WDObjet zone)
	{
		zone.checkType(WDZoneRepetee.class).supprimerTout();
	}
}
