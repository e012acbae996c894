package fr.pcsoft.wdjava.core.allocation;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Crée les éléments d'un tableau ou d'une collection.
 */
public interface IWDAllocateur
{
	WDObjet creerInstance();

	Class getClasseWD();

	/**
	 * @return le code du type des éléments (37 instance de classe...)
	 */
	int getTypeWL();

	boolean isDynamique();
}
