package fr.pcsoft.wdjava.core.types.collection;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Collection parcourue par indice.
 */
public interface IWDCollection
{
	/**
	 * @param indice indice en base 0
	 * @return l'élément, ou null hors limites
	 */
	WDObjet getElementByIndice(long indice);

	long getNbElementTotal();
}
