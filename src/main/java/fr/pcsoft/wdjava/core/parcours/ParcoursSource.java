package fr.pcsoft.wdjava.core.parcours;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Interface représentant une source d'un parcours.
 */
public interface ParcoursSource {

	/**
	 * Type maximal.
	 */
	int MODE_MAX = 4;
	
	/**
	 * Type moyenne.
	 */
	int MODE_AVERAGE = 2;
	
	/**
	 * Type minimal.
	 */
	int MODE_MIN = 3;
	
	/**
	 * Type somme.
	 */
	int MODE_SUM = 1;

	/**
	 * Retourne la valeur par défaut de la source.
	 * 
	 * @return un WDObjet
	 */
	WDObjet getDefaultValue();

	/**
	 * Permet de créer un objet qui gérera le parcours en fonction de la variable de parcours fixée (si spécifiée ou de la source).
	 * 
	 * @param pSource
	 *            Source originale du parcours
	 * @param pVariableParcours
	 *            L'objet représentant la variable à utiliser pour afficher la valeur parcourue dans ma source.
	 * @param pValeurFin
	 *            Valeur de fin sous forme d'objet pour les formats compatibles. Cette valeur vaut <code>null</code> si elle n'est pas spécifiée.
	 * @param pValeurPas
	 *            Pas du parcours sous forme d'objet pour les formats compatibles. Cette valeur vaut <code>null</code> si elle n'est pas spécifiée.
	 * @param pAscendant
	 *            <code>true</code> si le parcours est croissant, <code>false</code> sinon.
	 * @param pBoucle
	 *            <code>true</code> si l'on peut boucler sur la fin de la source, <code>false</code> sinon.
	 * @return une instance connaissant l'état du parcours.
	 */
	IWDParcours createParcours(WDObjet pSource, WDObjet pVariableParcours, WDObjet pValeurFin, WDObjet pValeurPas, boolean pAscendant, boolean pBoucle);
	
	/**
	 * Permet de récupérer la source du parcours.
	 * 
	 * @return la source de l'objet parcouru.
	 */
	WDObjet getSourceParcours();

}
