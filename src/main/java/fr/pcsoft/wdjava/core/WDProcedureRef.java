package fr.pcsoft.wdjava.core;

/**
 * Référence sur une procédure du langage.
 */
public interface WDProcedureRef
{
	/**
	 * Exécute la procédure.
	 * 
	 * @return la valeur renvoyée (un WDVoid si la procédure ne renvoie rien)
	 */
	WDObjet executer(WDObjet... parametres);

	/**
	 * @return le nombre de paramètres déclarés, -1 s'il n'est pas connu
	 */
	default int getNbParametres()
	{
		return -1;
	}
}
