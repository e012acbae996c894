package fr.pcsoft.wdjava.core.parcours;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Curseur d'une boucle POUR TOUT : testParcours() avance, finParcours() est toujours appelé à la fin.
 */
public interface IWDParcours
{
	/**
	 * Passe à l'élément suivant.
	 * 
	 * @return false quand le parcours est terminé
	 */
	boolean testParcours();

	/**
	 * @return la variable de parcours (l'élément courant)
	 */
	WDObjet getVariableParcours();

	void finParcours();

	void reset();

	void release();

	/**
	 * @return l'indice (base 1) de l'élément courant
	 */
	int getIndex();

	Object getElementCourant();

	WDObjet getSource();
}
